/*
 * Unpacks the AAR archives that the build copied under the target directory, then runs aapt once
 * to generate R and the packaged resources. For each main AAR, the .class files inside its
 * classes.jar go into target/classes, and its res/ tree goes into aar-res/<name>/res, which is
 * added as another -S directory. When the AAR has a non-empty R.txt, its manifest package is
 * collected. Test-only AARs that are not also main AARs only have their classes unpacked, into
 * test-aar-classes. The process exits with aapt's own exit code.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by the pom in generate-sources): unpacks the AARs that maven-dependency-plugin
 * copied to target/aars, then runs Debian's aapt once to make R and the resource package.
 * Arguments: the target directory, framework-res.apk.
 */
public class Aars {

    /**
     * Captures the value of the first package attribute in the manifest text; for package="a.b"
     * the group is a.b.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Path resRoot = target.resolve("aar-res");
        // Clears resources unpacked by an earlier run, so files an AAR no longer has are not
        // handed to aapt; target/classes is not cleared.
        deleteTree(resRoot);
        // The app's own src/main/res is the first -S, and aapt gives the leftmost matching
        // directory precedence. --auto-add-overlay lets the later AAR directories add resources
        // the app does not define. -J is where R.java is written and -F is the packaged resource
        // file.
        List<String> aapt = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m",
                "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml", "-I", args[1],
                "-J", mkdirs(target.resolve("generated-sources/r")).toString(),
                "-F", target.resolve("resources.ap_").toString(), "-S", "src/main/res"));
        List<String> packages = new ArrayList<>();
        // The names come back sorted, so the order of the -S directories and of the extra packages
        // is the same on every run.
        List<String> mainAars = names(target.resolve("aars/main"));
        for (String name : mainAars) {
            try (ZipFile aar = new ZipFile(target.resolve("aars/main").resolve(name).toFile())) {
                // Every main AAR unpacks into the same classes directory, so a later AAR
                // overwrites a class file of the same name.
                unpackClasses(aar, mkdirs(target.resolve("classes")));
                Path res = resRoot.resolve(name).resolve("res");
                // An AAR without res/ entries adds no -S directory, because aapt would get a path
                // that was never created.
                if (unpackRes(aar, res)) {
                    aapt.add("-S");
                    aapt.add(res.toString());
                }
                ZipEntry rTxt = aar.getEntry("R.txt");
                // A non-empty R.txt means the library has resources and needs its own R class. A
                // missing entry, an empty entry, or a size of -1 (unknown) all skip it.
                if (rTxt != null && rTxt.getSize() > 0) {
                    // An AAR with a non-empty R.txt must also carry AndroidManifest.xml, or this
                    // read fails.
                    String manifest = new String(aar.getInputStream(aar.getEntry("AndroidManifest.xml"))
                            .readAllBytes(), StandardCharsets.UTF_8);
                    Matcher m = PACKAGE.matcher(manifest);
                    // A manifest without a package attribute adds nothing.
                    if (m.find()) {
                        packages.add(m.group(1));
                    }
                }
            }
        }
        // Test-only AARs (androidx.test:monitor for Robolectric) go beside the test output, which
        // surefire would scan for tests.
        for (String name : names(target.resolve("aars/test"))) {
            // Names are compared as file names, so an AAR in both folders is unpacked only once,
            // as a main AAR.
            if (!mainAars.contains(name)) {
                try (ZipFile aar = new ZipFile(target.resolve("aars/test").resolve(name).toFile())) {
                    unpackClasses(aar, mkdirs(target.resolve("test-aar-classes")));
                }
            }
        }
        // Packages are joined with colons, for example a.b:c.d. The flag is left out entirely when
        // no AAR declared resources.
        if (!packages.isEmpty()) {
            aapt.add("--extra-packages");
            aapt.add(String.join(":", packages));
        }
        // inheritIO sends aapt's output to the build log. Exiting with aapt's code passes a
        // non-zero code on to the caller.
        int code = new ProcessBuilder(aapt).inheritIO().start().waitFor();
        System.exit(code);
    }

    /**
     * Returns the .aar file names in the directory in natural order. A missing directory gives an
     * empty list.
     */
    private static List<String> names(Path dir) throws IOException {
        List<String> names = new ArrayList<>();
        if (Files.isDirectory(dir)) {
            try (Stream<Path> files = Files.list(dir)) {
                files.filter(p -> p.toString().endsWith(".aar"))
                        .forEach(p -> names.add(p.getFileName().toString()));
            }
        }
        names.sort(null);
        return names;
    }

    /**
     * The nested classes.jar is read as a stream straight out of the AAR, without a temporary
     * file. An AAR without one unpacks nothing.
     */
    private static void unpackClasses(ZipFile aar, Path out) throws IOException {
        ZipEntry classes = aar.getEntry("classes.jar");
        if (classes == null) {
            return;
        }
        try (ZipInputStream jar = new ZipInputStream(aar.getInputStream(classes))) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                // Keeps only .class entries. Each one keeps its package path under out, for
                // example a/b/C.class becomes out/a/b/C.class.
                if (!e.isDirectory() && e.getName().endsWith(".class")) {
                    copy(jar, out.resolve(e.getName()));
                }
            }
        }
    }

    /**
     * Strips the four characters "res/", so res/values/values.xml becomes <res>/values/values.xml.
     * Returns whether at least one file was copied.
     */
    private static boolean unpackRes(ZipFile aar, Path res) throws IOException {
        boolean any = false;
        for (ZipEntry e : java.util.Collections.list(aar.entries())) {
            if (!e.isDirectory() && e.getName().startsWith("res/")) {
                copy(aar.getInputStream(e), res.resolve(e.getName().substring(4)));
                any = true;
            }
        }
        return any;
    }

    /**
     * Creates the parent directories first and overwrites an existing file.
     */
    private static void copy(InputStream in, Path to) throws IOException {
        mkdirs(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }

    private static Path mkdirs(Path dir) throws IOException {
        return Files.createDirectories(dir);
    }

    /**
     * Walks in reverse order so that a directory's contents come before the directory itself and
     * it is empty when deleted; failed deletes are ignored.
     */
    private static void deleteTree(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> all = Files.walk(dir)) {
                all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }
}

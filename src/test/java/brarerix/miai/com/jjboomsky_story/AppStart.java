package brarerix.miai.com.jjboomsky_story;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import brarerix.miai.com.jjboomsky_hybird.R;

/**
 * The app's start on this host (README: mvn -B test -Dtest=AppStart): the content server
 * stand-in serves, Robolectric creates StoryApplication from the manifest, the manifest's
 * MAIN/LAUNCHER activity is launched, the launch delay passes, and each screen reached is saved
 * as a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @BeforeClass
    public static void serve() throws IOException {
        TestHost.serve(TestHost.STORIES);
    }

    @Test
    public void start() throws Exception {
        // As on a device on a quick network, the story is in before the launcher starts the app.
        TestHost.awaitStory();
        StoryApplication app = TestHost.app();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launch = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        String cover = app.getStoryInfos().getCover_url();
        TestHost.idleUntil(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(
                Uri.parse("http://story-host.example:8877/assets/" + cover)));
        int placeholder = TestHost.color(launch.getDrawable(R.drawable.launch_back));
        TestHost.awaitPixel(launch.findViewById(R.id.launch_img), pixel -> pixel != placeholder);
        save(launch, "launch-screen.png");

        TestHost.idleFor(1500);
        save(TestHost.open(HybirdActivity.class), "main-screen.png");
    }

    private static void save(Activity screen, String name) throws IOException {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The first drawing starts the fade-ins, the second shows them ended.
        root.draw(new Canvas(bitmap));
        TestHost.idleFor(500);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name).getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(screen.getClass().getSimpleName() + " saved to " + file);
    }
}

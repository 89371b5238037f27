/*
 * Stand-in for the app's content server (story-host.example:8877 and story.example:8877), which
 * cannot be had here; stubs/hosts points both names at this machine. It listens on 127.0.0.1:8877:
 *   GET /apps/?id=ID  the story stored under ID in the data file, 404 for an unknown id
 *   GET /count?url=&appname=&channel_id=&ad_url=  records the census and answers how many it
 *                     has for that appname
 *   GET /assets/PATH  the file PATH under the assets folder, 404 when there is none
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StoryServer {

    public static final int PORT = 8877;

    private final JsonObject stories;
    private final Path assets;
    private final HttpServer server;
    private final List<Map<String, String>> censuses = new CopyOnWriteArrayList<>();

    /** Serves the stories of dataFile (a JSON object keyed by app id) and the files under assets. */
    public StoryServer(Path dataFile, Path assets) throws IOException {
        String data = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        this.stories = new JsonParser().parse(data).getAsJsonObject();
        this.assets = assets;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/apps/", this::story);
        server.createContext("/count", this::census);
        server.createContext("/assets/", this::asset);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Every census received so far, each as its query parameters. */
    public List<Map<String, String>> censuses() {
        return censuses;
    }

    private void story(HttpExchange exchange) throws IOException {
        JsonElement story = stories.get(String.valueOf(query(exchange).get("id")));
        if (story == null) {
            send(exchange, 404, "application/json", "{\"error\":\"unknown app\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json", story.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void census(HttpExchange exchange) throws IOException {
        Map<String, String> census = query(exchange);
        censuses.add(census);
        long count = censuses.stream().filter(c -> String.valueOf(c.get("appname")).equals(census.get("appname"))).count();
        JsonObject answer = new JsonObject();
        answer.addProperty("appname", census.get("appname"));
        answer.addProperty("count", count);
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void asset(HttpExchange exchange) throws IOException {
        Path file = assets.resolve(exchange.getRequestURI().getPath().substring("/assets/".length())).normalize();
        if (!file.startsWith(assets) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, Files.probeContentType(file), Files.readAllBytes(file));
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

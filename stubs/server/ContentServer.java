/*
 * Replacement for the app's content server: a small HTTP server on 127.0.0.1 (the JDK's httpserver) that
 * serves, from stubs/server/data, the remote-config values (app_data pointing back at this server), the
 * category and video lists for POST in the {"result": {"0": {...}}} shape the jobs read, one category's
 * videos for video_cat_url, and the files those lists name (thumbnails, preview videos, template zips).
 * A video's created_at is made from its "created_days_ago" at the time of the request.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class ContentServer {
    public static final int PAGE_SIZE = 10;
    private final HttpServer http;
    private final Path data;

    private ContentServer(Path data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free port over the given data folder. */
    public static ContentServer start(Path data) throws IOException {
        return new ContentServer(data);
    }

    public static ContentServer start() throws IOException {
        return start(Paths.get("stubs/server/data"));
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The address the remote config is fetched from. */
    public String configUrl() {
        return url() + "/config";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            boolean post = "POST".equals(exchange.getRequestMethod());
            if (path.equals("/config")) {
                send(exchange, 200, "application/json", config().toString().getBytes(StandardCharsets.UTF_8));
            } else if (post && path.equals("/api/categories")) {
                send(exchange, 200, "application/json", result(list("categories.json"), -1, 0).getBytes(StandardCharsets.UTF_8));
            } else if (post && path.equals("/api/videos")) {
                send(exchange, 200, "application/json", result(list("videos.json"), -1, 0).getBytes(StandardCharsets.UTF_8));
            } else if (post && path.equals("/api/category_videos")) {
                Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                int categoryId = Integer.parseInt(form.getOrDefault("category_id", "0"));
                int page = Integer.parseInt(form.getOrDefault("page", "1"));
                send(exchange, 200, "application/json", result(list("videos.json"), categoryId, page).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") && !path.contains("..") && Files.isRegularFile(data.resolve(path.substring(1)))) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(data.resolve(path.substring(1))));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | RuntimeException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject config() throws JSONException {
        JSONObject live = new JSONObject()
                .put("app_catagory_url", url() + "/api/categories")
                .put("app_video_url", url() + "/api/videos")
                .put("img_video_url", url() + "/files/")
                .put("video_cat_url", url() + "/api/category_videos")
                .put("fbAdShow", 0)
                .put("admobAdShow", 0);
        JSONObject appData = new JSONObject().put("live", new JSONArray().put(live));
        return new JSONObject().put("app_data", appData.toString());
    }

    private JSONArray list(String name) throws IOException, JSONException {
        return new JSONArray(new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8));
    }

    // The items numbered from "0"; with a category, only its videos and only the given page.
    private static String result(JSONArray items, int categoryId, int page) throws JSONException {
        JSONObject result = new JSONObject();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        int skip = categoryId < 0 ? 0 : (page - 1) * PAGE_SIZE;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            if (categoryId >= 0 && (item.getInt("category_id") != categoryId || skip-- > 0 || result.length() >= PAGE_SIZE)) {
                continue;
            }
            if (item.has("created_days_ago")) {
                long created = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(item.getLong("created_days_ago")) - TimeUnit.HOURS.toMillis(1);
                item.remove("created_days_ago");
                item.put("created_at", format.format(new Date(created)));
            }
            result.put(String.valueOf(result.length()), item);
        }
        return new JSONObject().put("result", result).toString();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

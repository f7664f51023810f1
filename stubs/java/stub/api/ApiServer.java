// Stand-in for the app's API server (it can't be had here): a small HTTP server on a loopback port.
package stub.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers GET /api?r=ROUTE&... from a JSON data file, read again for each request; a favourites delete
 * is written back to it. Images named in the data are served from the file's folder under /img/.
 * Start: java stub.api.ApiServer [data.json] [port]
 */
public class ApiServer implements HttpHandler {

    private final File dataFile;
    private final HttpServer server;

    public ApiServer(File dataFile, int port) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        File image = new File(dataFile.getAbsoluteFile().getParentFile(), new File(path).getName());
        if (path.startsWith("/img/") && !image.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        } else if (path.startsWith("/img/")) {
            body = Files.readAllBytes(image.toPath());
        } else {
            body = answer(query(exchange.getRequestURI().getRawQuery())).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    JsonObject answer(Map<String, String> params) throws IOException {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        String route = String.valueOf(params.get("r"));
        switch (route) {
            case "list/cates":
                return ok(data.get("categories"));
            case "home/cates":
                return ok(data.get("home_categories"));
            case "search/hot":
                return ok(data.get("hot_words"));
            case "home/float":
                return ok(data.get("float_ad"));
            case "home/notice":
                return ok(data.get("notice"));
            case "ddq/rounds":
                return ok(data.get("rounds"));
            case "ddq/goods":
                return ok(goodsWhere(data, "round", params.get("round")));
            case "nine/nav":
                return ok(data.get("nine_navigation"));
            case "nine/tabs":
                return ok(data.get("nine_tabs"));
            case "goods/list":
                return ok(goodsWhere(data, "tags", params.get("tag")));
        }
        JsonObject user = user(data, params.get("token"));
        if (route.startsWith("user/") && user == null) {
            return error(401, "not signed in");
        }
        switch (route) {
            case "user/sign":
                return ok(user.get("signed"));
            case "user/collect":
                return ok(user.get("favorites"));
            case "user/collect/delete":
                List<String> ids = Arrays.asList(String.valueOf(params.get("ids")).split(","));
                JsonArray kept = new JsonArray();
                for (JsonElement goods : user.getAsJsonArray("favorites")) {
                    if (!ids.contains(goods.getAsJsonObject().get("id").getAsString())) {
                        kept.add(goods);
                    }
                }
                int deleted = user.getAsJsonArray("favorites").size() - kept.size();
                user.add("favorites", kept);
                Files.write(dataFile.toPath(), new Gson().toJson(data).getBytes(StandardCharsets.UTF_8));
                return ok(new Gson().toJsonTree(deleted));
        }
        return error(404, "unknown route " + route);
    }

    private static JsonObject user(JsonObject data, String token) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("token").getAsString().equals(token)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The goods whose field (a value or a list of values) holds the given value. */
    private static JsonArray goodsWhere(JsonObject data, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement goods : data.getAsJsonArray("goods")) {
            JsonElement held = goods.getAsJsonObject().get(field);
            boolean match = held != null && (held.isJsonArray()
                    ? held.getAsJsonArray().contains(new Gson().toJsonTree(value)) : held.getAsString().equals(value));
            if (match) {
                found.add(goods);
            }
        }
        return found;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(int status, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        return answer;
    }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : "stubs/api-data.json");
        ApiServer server = new ApiServer(data, args.length > 1 ? Integer.parseInt(args[1]) : 8090);
        System.out.println("API server on " + server.url() + " serving " + data);
    }
}

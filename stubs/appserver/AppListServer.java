/*
 * Stand-in for the app-list server that the app posts to (the maker's server, not to be had here),
 * on this machine's loopback. POST /ApplictionList.php with {"package_name": "..."} answers
 * {"app_list": [...]}: every app of the data file but the one whose package asked. A body that is
 * not a JSON object or has no package_name gets {"error": "<why>"}.
 *
 * Runs by itself as: java appserver.AppListServer PORT DATA_FILE
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AppListServer {

    private final HttpServer server;
    private final JsonArray apps;

    /**
     * The data file is a JSON array of apps, each with appName, appLink and packageName.
     */
    public AppListServer(int port, Path dataFile) throws IOException {
        apps = JsonParser.parseString(Files.readString(dataFile)).getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ApplictionList.php", this::listApps);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void listApps(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        int status = HttpURLConnection.HTTP_OK;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new IllegalArgumentException("only POST is answered");
            }
            JsonElement request = JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!request.isJsonObject()) {
                throw new IllegalArgumentException("the request is not a JSON object");
            }
            if (!request.getAsJsonObject().has("package_name")) {
                throw new IllegalArgumentException("package_name is missing");
            }
            String asking = request.getAsJsonObject().get("package_name").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement app : apps) {
                if (!asking.equals(app.getAsJsonObject().get("packageName").getAsString())) {
                    list.add(app);
                }
            }
            reply.add("app_list", list);
        } catch (JsonSyntaxException e) {
            status = HttpURLConnection.HTTP_BAD_REQUEST;
            reply.addProperty("error", "the request is not JSON");
        } catch (IllegalArgumentException | IllegalStateException e) {
            status = HttpURLConnection.HTTP_BAD_REQUEST;
            reply.addProperty("error", e.getMessage());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        AppListServer server = new AppListServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        server.start();
        System.out.println("App-list server on 127.0.0.1:" + args[0]);
    }
}

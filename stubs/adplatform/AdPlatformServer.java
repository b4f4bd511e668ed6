package adplatform;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stand-in for the ad platform's HTTP API, on 127.0.0.1 with the JDK's HTTP server. It answers
 * what the SDK calls: api/getAdList.do pages the orders of orders.json in its folder by pageNum
 * and pageSize, or answers code 1 with no data when there is no orders.json;
 * api/eventReport.do prints each report's fields and keeps them in reports(). Any other path is a
 * file of the folder (the orders' images, APKs), served whole or from a byte offset. In
 * orders.json, {server} stands for this server's address.
 */
public final class AdPlatformServer {
    private static final Gson GSON = new Gson();

    private final File root;
    private final HttpServer server;
    private final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    /** Pause after each 8 KB of a served file, to give a slow network. */
    public volatile long chunkDelayMillis;

    public AdPlatformServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address that the SDK's API setting takes. */
    public String apiUrl() {
        return baseUrl() + "/api";
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public File root() {
        return root;
    }

    /** The fields of every event report received, oldest first. */
    public List<Map<String, String>> reports() {
        return reports;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/api/getAdList.do")) {
                sendJson(exchange, adList(form(exchange)));
            } else if (path.equals("/api/eventReport.do")) {
                Map<String, String> report = form(exchange);
                reports.add(report);
                System.out.println("[ad platform] eventReport " + report);
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 0);
                reply.addProperty("msg", "ok");
                sendJson(exchange, reply);
            } else {
                sendFile(exchange, new File(root, path));
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject adList(Map<String, String> request) throws IOException {
        File file = new File(root, "orders.json");
        if (!file.isFile()) {
            JsonObject refusal = new JsonObject();
            refusal.addProperty("code", 1);
            refusal.addProperty("msg", "no ad orders");
            return refusal;
        }
        JsonArray orders = GSON.fromJson(new String(Files.readAllBytes(file.toPath()),
                StandardCharsets.UTF_8).replace("{server}", baseUrl()), JsonArray.class);
        int pageNum = Integer.parseInt(request.get("pageNum"));
        int pageSize = Integer.parseInt(request.get("pageSize"));
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(orders.size(), pageNum * pageSize); i++) {
            page.add(orders.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("adFlowId", UUID.randomUUID().toString());
        data.add("adContent", page);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "ok");
        reply.add("data", data);
        System.out.println("[ad platform] getAdList page " + pageNum + ": " + page.size() + " orders");
        return reply;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static void sendJson(HttpExchange exchange, JsonObject reply) throws IOException {
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    /** Serves the file, from the offset of a "Range: bytes=N-" header when there is one. */
    private void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        long length = file.length();
        long offset = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            offset = Long.parseLong(range.substring(6, range.length() - 1));
            exchange.getResponseHeaders().set("Content-Range", "bytes " + offset + "-" + (length - 1) + "/" + length);
            exchange.sendResponseHeaders(206, length - offset);
        } else {
            exchange.sendResponseHeaders(200, length);
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(offset);
            OutputStream out = exchange.getResponseBody();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                out.flush();
                if (chunkDelayMillis > 0) {
                    Thread.sleep(chunkDelayMillis);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}

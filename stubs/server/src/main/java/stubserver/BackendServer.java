// Stand-in for the app's REST backend (the real one can't be had). It serves, on one port,
// the JSON API under /api/client/… and the picture/document files under /<path>, so that
// HOST = apiBase() and IMAGES_HOST = imagesBase(). Everything users send is kept in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** An answer other than 200: its status and JSON body. */
    static final class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, JsonObject body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }

        static Fail of(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            return new Fail(status, o);
        }
    }

    /** One API request, already parsed. */
    static final class Req {
        String method, path, pattern, token, base, rawPath, rawQuery, locale;
        int id = -1, status = 200;
        boolean multipart;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Bodies.Part> files = new ArrayList<>();
        JsonElement json;

        /** A body field, else a query parameter, else "". */
        String param(String name) {
            String v = params.get(name);
            if (v == null) v = query.get(name);
            return v == null ? "" : v;
        }

        /** This request's URL with page=n (the other query parameters kept as sent). */
        String urlForPage(int n) {
            StringBuilder q = new StringBuilder();
            boolean found = false;
            if (rawQuery != null && !rawQuery.isEmpty()) {
                for (String p : rawQuery.split("&")) {
                    if (p.isEmpty()) continue;
                    if (p.startsWith("page=")) {
                        p = "page=" + n;
                        found = true;
                    }
                    q.append(q.length() == 0 ? "" : "&").append(p);
                }
            }
            if (!found) q.insert(0, "page=" + n + (q.length() == 0 ? "" : "&"));
            return base + rawPath + "?" + q;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Api api = new Api(store);

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String apiBase() {
        return "http://127.0.0.1:" + port() + "/api";
    }

    public String imagesBase() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        String p = args.length > 0 ? args[0] : System.getProperty("stub.port", "8080");
        BackendServer s = start(Integer.parseInt(p.trim()));
        System.out.println("API base:    " + s.apiBase());
        System.out.println("Images base: " + s.imagesBase());
        // The server's dispatcher thread keeps the JVM running.
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (rawPath.equals("/api") || rawPath.startsWith("/api/")) {
                api(ex, rawPath, body);
            } else {
                file(ex, rawPath);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("message", "Internal failure: " + e);
            send(ex, 500, GSON.toJson(o).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String rawPath, byte[] body) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.rawPath = rawPath;
        r.rawQuery = ex.getRequestURI().getRawQuery();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host == null || host.isBlank() ? "127.0.0.1:" + port() : host);
        List<String> segs = new ArrayList<>();
        for (String s : rawPath.substring(4).split("/")) {
            if (s.isEmpty()) continue;
            if (s.matches("\\d{1,9}")) {
                if (r.id < 0) r.id = Integer.parseInt(s);
                segs.add("{id}");
            } else segs.add(Bodies.decode(s));
        }
        r.pattern = String.join("/", segs);
        if (r.rawQuery != null) r.query.putAll(Bodies.form(r.rawQuery));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) && !auth.substring(7).isBlank()) {
            r.token = auth.substring(7).trim();
        }
        r.locale = ex.getRequestHeaders().getFirst("Locale");
        parseBody(r, ex.getRequestHeaders().getFirst("Content-Type"), body);
        int status;
        String json;
        try {
            JsonElement out;
            synchronized (store) {
                out = api.handle(r);
            }
            status = r.status;
            json = GSON.toJson(out);
            // The app takes a login answer containing "error" anywhere for a failure: in a successful
            // one, escape a letter of any user text holding that word (the JSON value is the same).
            if (r.pattern.equals("client/login") && out.isJsonObject() && out.getAsJsonObject().has("token")) {
                json = json.replace("error", "\\u0065rror");
            }
        } catch (Fail f) {
            status = f.status;
            json = GSON.toJson(f.body);
        }
        send(ex, status, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** Multipart, JSON or a raw k=v&k=v form, by Content-Type; anything else is tolerated. */
    private static void parseBody(Req r, String contentType, byte[] body) {
        if (body.length == 0) return;
        String ct = contentType == null ? "" : contentType.toLowerCase();
        String boundary = Bodies.boundary(contentType);
        if (ct.startsWith("multipart/") && boundary != null) {
            Bodies.Parsed p = Bodies.multipart(body, boundary);
            r.multipart = true;
            r.params.putAll(p.fields);
            r.files.addAll(p.files);
        } else if (ct.contains("json")) {
            try {
                r.json = JsonParser.parseString(Bodies.text(body));
                if (r.json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) r.params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } catch (RuntimeException e) {
                r.json = null;
            }
        } else {
            r.params.putAll(Bodies.form(Bodies.text(body)));
        }
    }

    private void file(HttpExchange ex, String rawPath) throws IOException {
        String path = Bodies.decode(rawPath).replaceAll("^/+", "");
        if (path.isEmpty()) {
            JsonObject o = new JsonObject();
            o.addProperty("message", "Stand-in backend. API under /api, files under /<path>.");
            o.addProperty("api", apiBase());
            send(ex, 200, GSON.toJson(o).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            return;
        }
        byte[] data;
        synchronized (store) {
            data = store.file(path);
        }
        if (data == null) {
            JsonObject o = new JsonObject();
            o.addProperty("message", "Not found.");
            send(ex, 404, GSON.toJson(o).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            return;
        }
        String type = data.length > 4 && data[0] == (byte) 0x89 && data[1] == 'P' ? "image/png"
                : data.length > 2 && data[0] == (byte) 0xFF && data[1] == (byte) 0xD8 ? "image/jpeg"
                : data.length > 4 && data[0] == '%' && data[1] == 'P' ? "application/pdf" : "application/octet-stream";
        send(ex, 200, data, type);
    }

    private static void send(HttpExchange ex, int status, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}

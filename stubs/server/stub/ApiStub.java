package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's API servers (JDK HttpServer on 127.0.0.1, ephemeral port). Answers are
 * computed from the request and the catalogue in stubs/data; state (users, collects, history,
 * orders) lives in memory for the life of the server. Each area of the API is a {@link Module}
 * registered in {@link #MODULES}.
 */
public final class ApiStub {

    /** One part of the API: registers its routes on the server. */
    public interface Module {
        void register(ApiStub stub);
    }

    /** Computes an answer: an object sent as JSON, a {@link Raw} body, or null for 404. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A body sent as it is. */
    public static final class Raw {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** The request as handlers see it. */
    public static final class Req {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> vars = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;
        public final String remoteAddress;

        Req(String method, String path, byte[] body, String remoteAddress) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.remoteAddress = remoteAddress;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The JSON body, or the form / query fields as one object. */
        public JsonObject json() {
            String text = bodyText().trim();
            if (text.startsWith("{")) {
                return JsonParser.parseString(text).getAsJsonObject();
            }
            JsonObject o = new JsonObject();
            parseForm(text, o);
            query.forEach(o::addProperty);
            return o;
        }

        /** A field from the path, the query, then the body. */
        public String param(String name) {
            if (vars.containsKey(name)) return vars.get(name);
            if (query.containsKey(name)) return query.get(name);
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public String header(String name) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getKey().equalsIgnoreCase(name)) return h.getValue();
            }
            return null;
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        boolean matches(Req req) {
            if (!method.equals("*") && !method.equalsIgnoreCase(req.method)) return false;
            String[] p = req.path.split("/");
            if (p.length != parts.length) return false;
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < p.length; i++) {
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), decode(p[i]));
                } else if (!parts[i].equals(p[i])) {
                    return false;
                }
            }
            req.vars.putAll(vars);
            return true;
        }
    }

    /** Every module of the API; each area adds its own. */
    static final List<Module> MODULES = new ArrayList<>(List.of(
            new CoreModule(),
            new MainModule(),
            new VipModule(), new PersonalModule(), new WatchlistModule(),
            new StreamModule(),
            new UpgradeModule(),
            new VodModule(),
            new DataModule(),
            new LoginModule(),
            new OlderModule(),
            new SearchModule(),
            new SportModule()));

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final Path dataDir;
    private final Map<String, JsonElement> data = new ConcurrentHashMap<>();
    /** The requests answered, newest last, for the console and tests. */
    public final List<String> log = new java.util.concurrent.CopyOnWriteArrayList<>();

    private ApiStub(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        for (Module m : MODULES) {
            m.register(this);
        }
    }

    /** Starts a server over the catalogue in stubs/data. */
    public static ApiStub start() throws IOException {
        return start(Paths.get("stubs", "data"));
    }

    public static ApiStub start(Path dataDir) throws IOException {
        ApiStub stub = new ApiStub(dataDir);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the app's host setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** A catalogue file of stubs/data, parsed once; a test may put its own with {@link #putData}. */
    public JsonElement data(String name) {
        return data.computeIfAbsent(name, n -> {
            try {
                return JsonParser.parseString(Files.readString(dataDir.resolve(n + ".json")));
            } catch (IOException e) {
                throw new IllegalStateException("no catalogue file " + n, e);
            }
        });
    }

    public void putData(String name, JsonElement value) {
        data.put(name, value);
    }

    private void serve(HttpExchange ex) throws IOException {
        String rawPath = ex.getRequestURI().getRawPath();
        Req req = new Req(ex.getRequestMethod(), rawPath, readAll(ex.getRequestBody()),
                ex.getRemoteAddress().getAddress().getHostAddress());
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            JsonObject o = new JsonObject();
            parseForm(q, o);
            for (Map.Entry<String, JsonElement> e : o.entrySet()) req.query.put(e.getKey(), e.getValue().getAsString());
        }
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k, v.isEmpty() ? "" : v.get(0)));
        Object answer = null;
        int status = 200;
        try {
            for (Route r : routes) {
                req.vars.clear();
                if (r.matches(req)) {
                    answer = r.handler.handle(req);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        log.add(req.method + " " + rawPath + (q == null ? "" : "?" + q));
        Raw raw;
        if (answer == null) {
            raw = new Raw(404, "text/plain", ("no route " + req.method + " " + rawPath).getBytes(StandardCharsets.UTF_8));
        } else if (answer instanceof Raw) {
            raw = (Raw) answer;
        } else {
            raw = new Raw(status, "application/json; charset=utf-8",
                    (answer instanceof JsonElement ? answer.toString() : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", raw.contentType);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static void parseForm(String text, JsonObject into) {
        if (text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    /** Runs the server alone: prints its URL and serves until stopped. */
    public static void main(String[] args) throws Exception {
        ApiStub stub = start();
        System.out.println("API stand-in on " + stub.baseUrl());
        Thread.currentThread().join();
    }
}

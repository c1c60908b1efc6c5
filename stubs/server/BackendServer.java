package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement for the app's backend: a plain JDK HTTP server answering every /api/v2.0/ path the app
 * calls, whatever host the app named (HttpClient sends scheme/host/port here via "vehiclenetwork.server").
 * State lives in memory ({@link Store}), seeded from seed.json on the class path. Each area registers
 * its paths in its own class (UserApi, CarApi, ...).
 */
public class BackendServer {
    /** One endpoint: returns the reply to send. */
    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    final Store store;

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        UserApi.register(this);
        CarApi.register(this);
        TrackerApi.register(this);
        FenceApi.register(this);
        ParkingApi.register(this);
        ViolationApi.register(this);
        PointsApi.register(this);
        FilesApi.register(this);
        http.createContext("/", this::dispatch);
        http.setExecutor(executor);
    }

    /** Starts on 127.0.0.1:port (0 = a free port), seeded from seed.json. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer server = new BackendServer(http, Store.load(Seed.read()));
            http.start();
            log("backend listening on " + server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start: " + e, e);
        }
    }

    /** The last code "texted" to a phone and not yet used: what the phone's owner reads. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Registers a handler for a method and a path under /api/v2.0/ (e.g. "GET", "car") or an absolute path. */
    void route(String method, String path, Handler handler) {
        String full = path.startsWith("/") ? path : "/api/v2.0/" + path;
        routes.put(method + " " + full, handler);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        log(method + " " + path);
        Reply reply;
        try {
            Req req = Req.read(exchange);
            Handler handler = routes.get(method + " " + stripSlash(path));
            if (handler == null) handler = prefixRoute(method, path);
            if (handler == null) {
                reply = Reply.status(404, "no such path: " + method + " " + path);
            } else {
                synchronized (store) {
                    reply = handler.handle(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        reply.send(exchange);
    }

    /** Routes registered with a trailing "*" match any path with that prefix (served files). */
    private Handler prefixRoute(String method, String path) {
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("*") && (method + " " + path).startsWith(key.substring(0, key.length() - 1))) return e.getValue();
        }
        return null;
    }

    private static String stripSlash(String path) {
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    /** Runs on its own: java server.BackendServer [port], or -Dbackend.port=PORT (default 8080). */
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8080"));
        BackendServer server = start(port);
        System.out.println("Set -Dvehiclenetwork.server=" + server.baseUrl() + " for the app. Ctrl-C stops.");
        Thread.currentThread().join();
    }

    /** Reads seed.json from the class path (server/seed.json, copied there by the build). */
    static final class Seed {
        static String read() throws IOException {
            try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
                if (in != null) return new String(readAll(in), "UTF-8");
            }
            throw new IOException("seed.json not found on the class path (server/seed.json)");
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}

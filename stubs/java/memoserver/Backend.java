/*
 * Stand-in for the app's backend server (not rebuilt here; a small working replacement in stubs/).
 * An HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that takes the app's multipart POSTs,
 * dispatches on the field `command` to one handler per command code and answers one JSON object
 * computed from the data it holds (Store, loaded from seed.json). Files it receives are served back
 * by GET /files/{id}/{name}. Settings: backend.properties (port, seed, outbox), overridden by the
 * system properties memoserver.port / memoserver.seed / memoserver.outbox / memoserver.config.
 *
 * Use from a test: Backend b = Backend.start(0); ... b.url() ... b.store() ... b.stop();
 * Run: java -cp <classes>:<gson.jar> memoserver.Backend [path/to/backend.properties]
 */
package memoserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Backend {

    /** One command's handler: the parsed request in, the reply object out. */
    public interface Handler {
        JsonObject handle(Req r);
    }

    public static final String HOST = "127.0.0.1";

    private final HttpServer server;
    private final Store store;
    private final Path outbox;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final String url;

    private Backend(int port, Store store, Path outbox) throws IOException {
        this.store = store;
        this.outbox = outbox;
        this.server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        this.url = "http://" + HOST + ":" + server.getAddress().getPort() + "/";
        Context ctx = new Context(store, url, outbox);
        new AccountCommands(ctx).register(handlers);
        new LookupCommands(ctx).register(handlers);
        new MemoCommands(ctx).register(handlers);
        new CashCommands(ctx).register(handlers);
        new ReportCommands(ctx).register(handlers);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts on the port (0 = any free port) with the seed and outbox from the settings. */
    public static Backend start(int port) throws IOException {
        Properties p = settings(null);
        return start(port, loadSeed(p), outboxPath(p));
    }

    /** Starts on the port with a given store (e.g. Store.fromJson(...) in a test) and outbox file. */
    public static Backend start(int port, Store store, Path outbox) throws IOException {
        return new Backend(port, store, outbox);
    }

    /** The base URL to give the app (HttpRequest.URL / the remote config's serviceURL). */
    public String url() {
        return url;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The held data, for a test to look at. */
    public Store store() {
        return store;
    }

    /** The file the OTP mails are appended to. */
    public Path outbox() {
        return outbox;
    }

    /** Answers one request without HTTP (same path as a POST); for a test. */
    public JsonObject call(Req r) {
        return dispatch(r);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        startConfigured(args.length > 0 ? args[0] : null);
    }

    /** Starts as the settings say (port, seed, outbox); the settings file as in settings(path). */
    public static Backend startConfigured(String settingsPath) throws IOException {
        Properties p = settings(settingsPath);
        int port = Integer.parseInt(p.getProperty("port", "8089").trim());
        Backend b = start(port, loadSeed(p), outboxPath(p));
        System.out.println("memoserver listening on " + b.url() + " (outbox " + b.outbox() + ")");
        return b;
    }

    // ---- settings ----

    /**
     * Reads backend.properties: the given path, else system property memoserver.config, else
     * ./backend.properties, ./stubs/backend.properties, else /backend.properties on the class path.
     * System properties memoserver.<key> override each key. The file's folder is kept as "dir" so
     * relative seed/outbox paths resolve against it.
     */
    static Properties settings(String path) throws IOException {
        Properties p = new Properties();
        String given = path != null ? path : System.getProperty("memoserver.config");
        File f = null;
        if (given != null) {
            f = new File(given);
        } else if (new File("backend.properties").isFile()) {
            f = new File("backend.properties");
        } else if (new File("stubs/backend.properties").isFile()) {
            f = new File("stubs/backend.properties");
        }
        if (f != null && f.isFile()) {
            try (InputStream in = new FileInputStream(f)) {
                p.load(in);
            }
            p.setProperty("dir", f.getAbsoluteFile().getParent());
        } else {
            InputStream in = Backend.class.getResourceAsStream("/backend.properties");
            if (in != null) {
                try {
                    p.load(in);
                } finally {
                    in.close();
                }
            }
        }
        for (String key : new String[]{"port", "seed", "outbox"}) {
            String v = System.getProperty("memoserver." + key);
            if (v != null) {
                p.setProperty(key, v);
            }
        }
        return p;
    }

    static Path resolve(Properties p, String value) {
        Path v = Paths.get(value);
        if (v.isAbsolute() || p.getProperty("dir") == null) {
            return v;
        }
        return Paths.get(p.getProperty("dir")).resolve(v);
    }

    static Store loadSeed(Properties p) throws IOException {
        String seed = p.getProperty("seed", "seed.json").trim();
        Path path = resolve(p, seed);
        if (path.toFile().isFile()) {
            return Store.load(path);
        }
        return Store.loadResource("/" + Paths.get(seed).getFileName());
    }

    static Path outboxPath(Properties p) {
        String out = p.getProperty("outbox");
        boolean relative = out != null && !Paths.get(out.trim()).isAbsolute();
        if (out == null || out.trim().isEmpty() || relative && p.getProperty("dir") == null) {
            // no settings file folder to resolve against: a file in the temp folder
            return Paths.get(System.getProperty("java.io.tmpdir"), "memoserver-outbox.txt");
        }
        return resolve(p, out.trim());
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            if ("GET".equalsIgnoreCase(ex.getRequestMethod())) {
                serveFile(ex);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Req r = Req.parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
            JsonObject reply = dispatch(r);
            String json = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(reply);
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    JsonObject dispatch(Req r) {
        String code = r.command();
        Handler h = handlers.get(code);
        JsonObject reply;
        synchronized (store) {
            if (h == null) {
                reply = Context.fail(code.isEmpty() ? "0000" : code, "Unknown command: " + code);
            } else {
                try {
                    reply = h.handle(r);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = Context.fail(code, "Server error: " + e);
                }
            }
        }
        if (!reply.has("command")) {
            reply.addProperty("command", Context.failCode(code));
        }
        if (!reply.has("message")) {
            reply.addProperty("message", "");
        }
        return reply;
    }

    private void serveFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] parts = path.split("/");
        if ("/".equals(path)) {
            // a liveness answer for a start runner waiting for the server
            send(ex, 200, "text/plain; charset=utf-8", ("memoserver " + url).getBytes(StandardCharsets.UTF_8));
            return;
        }
        // /files/{id}/{name}
        if (parts.length >= 3 && "files".equals(parts[1])) {
            Store.StoredFile f = store.file(parts[2]);
            if (f != null) {
                send(ex, 200, Context.mimeOf(f.name, f.contentType), f.data);
                return;
            }
        }
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

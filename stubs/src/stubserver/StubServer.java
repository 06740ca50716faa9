// Stands in for the app's backend server: HTTP on 127.0.0.1:18080 (API, /share/ pages, /oss/ images).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The backend the app talks to, in one process: {@code start()} binds 127.0.0.1:18080 once and
 * returns the running instance; {@code reset()} drops all state and reloads stubs/seed.json.
 * Every API answer is {@code {"code","msg","data"}} with HTTP 200; see {@link Api} for the endpoints.
 */
public final class StubServer {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18080;
    /** Key under which a running server (from any class loader) leaves a way to stop it. */
    private static final String STOPPER = "stubserver.stopper";

    private static StubServer instance;

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Runnable stopper = this::stop;
    private Store store;
    private Api api;

    /** One uploaded file part. */
    static final class Upload {
        String field, filename, contentType;
        byte[] data;
    }

    /** A business error: a 4-character code with a readable message. */
    static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A body sent as is (HTML pages, images). */
    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** One request: query and urlencoded body merged, for every method; multipart files apart. */
    static final class Req {
        final String method, path;
        String tail = "";
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final List<Upload> uploads = new ArrayList<>();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        void add(String k, String v) {
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }

        /** First non-empty value among the keys, else "". */
        String s(String... keys) {
            for (String k : keys) {
                List<String> v = params.get(k);
                if (v != null) for (String x : v) if (x != null && !x.isEmpty()) return x;
            }
            return "";
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean is(String m) {
            return method.equalsIgnoreCase(m);
        }
    }

    private StubServer() throws IOException {
        http = bind();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        load();
        http.start();
        System.getProperties().put(STOPPER, stopper);
    }

    private static HttpServer bind() throws IOException {
        try {
            return HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
        } catch (BindException e) {
            // A server left by another class loader (e.g. another test sandbox) is stopped first.
            Object old = System.getProperties().remove(STOPPER);
            if (!(old instanceof Runnable)) throw e;
            ((Runnable) old).run();
            return HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
        }
    }

    /** Starts the server on 127.0.0.1:18080 unless it is running; returns the instance. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the stub server on " + PORT, e);
            }
        }
        return instance;
    }

    /** Stops the server and frees the port. */
    public synchronized void stop() {
        http.stop(0);
        pool.shutdownNow();
        System.getProperties().remove(STOPPER, stopper);
        synchronized (StubServer.class) {
            if (instance == this) instance = null;
        }
    }

    /** Drops every change and reloads the seed. */
    public synchronized void reset() {
        load();
    }

    private void load() {
        Store s = new Store();
        s.load(gson);
        store = s;
        api = new Api(s, gson);
    }

    /** The last SMS code the server generated for this phone (sent nowhere else), or null. */
    public synchronized String lastSmsCode(String phone) {
        return store.smsCodes.get(phone);
    }

    /** Base URL of the API, ending in "/". */
    public String baseUrl() {
        return "http://" + HOST + ":" + PORT + "/";
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server on http://" + HOST + ":" + PORT + "/ (Ctrl-C to stop)");
        Thread.currentThread().join();
    }

    // ---- HTTP ---------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        String body;
        String type = "application/json; charset=UTF-8";
        byte[] out;
        try {
            Req r = parse(ex);
            Object data;
            try {
                synchronized (this) {
                    data = api.handle(r);
                }
                if (data instanceof Raw) {
                    Raw raw = (Raw) data;
                    send(ex, 200, raw.type, raw.body);
                    return;
                }
                Map<String, Object> env = new LinkedHashMap<>();
                env.put("code", "000");
                env.put("msg", "success");
                env.put("data", data);
                body = gson.toJson(env);
            } catch (ApiError e) {
                Map<String, Object> env = new LinkedHashMap<>();
                env.put("code", e.code);
                env.put("msg", e.getMessage());
                body = gson.toJson(env);
            }
            out = body.getBytes(StandardCharsets.UTF_8);
        } catch (Api.NotFound e) {
            send(ex, 404, "text/plain; charset=UTF-8", ("no such path: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = ("{\"code\":\"50000\",\"msg\":\"" + String.valueOf(e).replace("\"", "'") + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
        }
        send(ex, 200, type, out);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, "HEAD".equals(ex.getRequestMethod()) ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!"HEAD".equals(ex.getRequestMethod())) os.write(body);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        while (path.startsWith("/")) path = path.substring(1);
        path = URLDecoder.decode(path, "UTF-8");
        Req r = new Req(ex.getRequestMethod(), path);
        urlencoded(r, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            multipart(r, body, ct);
        } else if (body.length > 0) {
            urlencoded(r, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    private static void urlencoded(Req r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                r.add(k, v);
            } catch (Exception e) {
                r.add(pair, "");
            }
        }
    }

    private static void multipart(Req r, byte[] body, String ct) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = ct.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = Math.max(headEnd + 4, next - 2);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, dataEnd);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename != null) {
                Upload u = new Upload();
                u.field = name;
                u.filename = filename;
                u.data = data;
                for (String line : head.split("\r\n"))
                    if (line.toLowerCase().startsWith("content-type:")) u.contentType = line.substring(13).trim();
                r.uploads.add(u);
            } else if (name != null) {
                r.add(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = head.indexOf('"', i) + 1;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A small solid PNG whose colour follows from the name, for seed images nobody uploaded. */
    static byte[] png(String name, int size) {
        int c = name.hashCode();
        byte[] rgb = {(byte) (0x40 | (c >> 16)), (byte) (0x40 | (c >> 8)), (byte) (0x40 | c)};
        byte[] raw = new byte[size * (1 + 3 * size)];
        for (int y = 0, p = 0; y < size; y++) {
            raw[p++] = 0;
            for (int x = 0; x < size; x++) for (byte b : rgb) raw[p++] = b;
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        ByteBuffer b = ByteBuffer.allocate(12 + data.length);
        b.putInt(data.length).put(t).put(data).putInt((int) crc.getValue());
        out.write(b.array(), 0, b.capacity());
    }
}

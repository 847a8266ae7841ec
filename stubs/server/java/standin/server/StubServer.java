// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in backend: HTTPS on 127.0.0.1:443 (the app's base URLs on
 * ssltointerface.company.example, mapped to 127.0.0.1 by the run's hosts file) and plain HTTP on
 * 127.0.0.1:18080 (the run's http.proxyHost/http.proxyPort, so plain-http requests come with
 * absolute-form request lines). Routing uses the URI path only, without the prefixes
 * /interfaceServer/rote_yxzy_inner and /interfaceServer/rote_yxzy_inputstream.
 *
 * <p>Tests: {@link #start()} (idempotent, one per JVM), {@link #received()}, {@link #reset()},
 * {@link #state()}. System properties (optional): standin.httpsPort, standin.httpPort,
 * standin.keystore (PKCS12, password "standin"), standin.verbose=true (one line per request on
 * stderr).
 */
public final class StubServer {

    public static final String INNER_PREFIX = "/interfaceServer/rote_yxzy_inner";
    public static final String FILE_PREFIX = "/interfaceServer/rote_yxzy_inputstream";
    private static final String PASSWORD = "standin";

    private static StubServer instance;
    private static State state;
    private static final List<Received> LOG = Collections.synchronizedList(new ArrayList<>());

    private final HttpsServer https;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Handlers handlers = new Handlers();
    private final boolean verbose = Boolean.getBoolean("standin.verbose");

    private StubServer(HttpsServer https, HttpServer http, ExecutorService pool) {
        this.https = https;
        this.http = http;
        this.pool = pool;
    }

    // ---- API for tests

    /**
     * Starts both servers once per JVM and returns the running instance; later calls return it
     * again. Fails when a port is taken or the keystore is missing.
     */
    public static synchronized StubServer start() {
        if (instance != null) return instance;
        state();
        int httpsPort = Integer.getInteger("standin.httpsPort", 443);
        int httpPort = Integer.getInteger("standin.httpPort", 18080);
        String address = System.getProperty("standin.address", "127.0.0.1");
        File keystore = new File(System.getProperty("standin.keystore", "target/standin/server.p12"));
        ExecutorService pool = Executors.newFixedThreadPool(6, daemonThreads());
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(address, httpsPort), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
            HttpServer http = HttpServer.create(new InetSocketAddress(address, httpPort), 50);
            StubServer server = new StubServer(https, http, pool);
            https.createContext("/", server::exchange);
            http.createContext("/", server::exchange);
            https.setExecutor(pool);
            http.setExecutor(pool);
            // The servers' dispatcher threads inherit the daemon flag of the thread that starts
            // them: started from a daemon thread they never keep a test JVM alive.
            Thread starter = new Thread(() -> {
                https.start();
                http.start();
            }, "standin-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            instance = server;
            return server;
        } catch (Exception e) {
            pool.shutdownNow();
            throw new IllegalStateException("stand-in server could not start (https " + address + ":" + httpsPort
                    + ", http " + address + ":" + httpPort + ", keystore " + keystore.getAbsolutePath() + "): " + e, e);
        }
    }

    /** Stops both servers (a later {@link #start()} starts new ones; state and log are kept). */
    public static synchronized void stop() {
        if (instance == null) return;
        instance.https.stop(0);
        instance.http.stop(0);
        instance.pool.shutdownNow();
        instance = null;
    }

    /** The server's data (seed and what the app sent); created on first use. */
    public static synchronized State state() {
        if (state == null) state = new State();
        return state;
    }

    /** Every request received since the last reset, oldest first (a copy). */
    public static List<Received> received() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    /** The requests received on one routed path (e.g. "/ngLogin"), oldest first. */
    public static List<Received> received(String path) {
        List<Received> out = new ArrayList<>();
        for (Received r : received()) if (r.path.equalsIgnoreCase(path)) out.add(r);
        return out;
    }

    /** Clears the request log and restores the seed state (tokens and uploads forgotten). */
    public static void reset() {
        LOG.clear();
        state().reset();
    }

    public int httpsPort() {
        return https.getAddress().getPort();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    /** Starts the stand-in and blocks (start command). */
    public static void main(String[] args) throws InterruptedException {
        System.setProperty("standin.verbose", System.getProperty("standin.verbose", "true"));
        StubServer s = start();
        System.err.println("stand-in server: https 127.0.0.1:" + s.httpsPort() + ", http 127.0.0.1:" + s.httpPort());
        Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
        new CountDownLatch(1).await();
    }

    // ---- plumbing

    private void exchange(HttpExchange ex) throws IOException {
        Received req = null;
        Handlers.Reply reply;
        try {
            byte[] body = readAll(ex.getRequestBody());
            req = parse(ex, body);
            LOG.add(req);
            reply = handlers.dispatch(req, state());
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("code", 500);
            o.addProperty("isOk", false);
            o.addProperty("msg", "stand-in error: " + e);
            o.addProperty("info", "stand-in error: " + e);
            reply = Handlers.json(500, o);
        }
        String text = reply.isText() ? new String(reply.body, StandardCharsets.UTF_8)
                : "<" + reply.contentType + ", " + reply.body.length + " bytes>";
        if (req != null) req.answered(reply.status, text);
        if (verbose) {
            System.err.println("[standin] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> "
                    + reply.status + " " + (text.length() > 300 ? text.substring(0, 300) + "..." : text));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static Received parse(HttpExchange ex, byte[] body) {
        URI uri = ex.getRequestURI();
        String path = route(uri.getPath());
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            if (!e.getValue().isEmpty()) headers.put(e.getKey(), e.getValue().get(0));
        }
        Map<String, List<String>> fields = new LinkedHashMap<>();
        List<Received.FilePart> files = new ArrayList<>();
        JsonObject json = null;
        parseForm(uri.getRawQuery(), fields);

        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String type = ct == null ? "" : ct.toLowerCase();
        if (body.length > 0) {
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            } else if (type.startsWith("multipart/")) {
                String boundary = param(ct, "boundary");
                if (boundary != null) parseMultipart(body, boundary, fields, files);
            } else if (type.startsWith("application/json") || type.startsWith("text/json")) {
                json = jsonObject(new String(body, StandardCharsets.UTF_8));
                if (json != null) {
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                        JsonElement v = e.getValue();
                        if (v == null || v.isJsonNull()) continue;
                        add(fields, e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } else {
                files.add(new Received.FilePart("body", "body", ct, body));
            }
        }
        return new Received(ex.getRequestMethod(), path, uri.toString(), headers, fields, files, json);
    }

    /** The endpoint path: the URI path without the app's interface prefixes. */
    static String route(String path) {
        if (path == null || path.isEmpty()) return "/";
        for (String prefix : new String[]{INNER_PREFIX, FILE_PREFIX}) {
            if (path.regionMatches(true, 0, prefix, 0, prefix.length())) {
                path = path.substring(prefix.length());
                break;
            }
        }
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path.isEmpty() ? "/" : path;
    }

    private static void parseForm(String text, Map<String, List<String>> fields) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            add(fields, decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s; // the app's getUrl appends values unencoded
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)(?:^|;)\\s*filename=\"([^\"]*)\"");

    private static void parseMultipart(byte[] body, String boundary, Map<String, List<String>> fields,
                                       List<Received.FilePart> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            pos += delim.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') break; // closing delimiter
            if (pos + 1 < body.length && body[pos] == '\r' && body[pos + 1] == '\n') pos += 2;
            int he = indexOf(body, headEnd, pos);
            if (he < 0) break;
            String head = new String(body, pos, he - pos, StandardCharsets.UTF_8);
            int start = he + headEnd.length;
            int end = indexOf(body, next, start);
            if (end < 0) break;
            byte[] content = Arrays.copyOfRange(body, start, end);
            String disposition = null;
            String partType = null;
            for (String line : head.split("\r\n")) {
                int c = line.indexOf(':');
                if (c < 0) continue;
                String hn = line.substring(0, c).trim();
                if (hn.equalsIgnoreCase("Content-Disposition")) disposition = line.substring(c + 1).trim();
                if (hn.equalsIgnoreCase("Content-Type")) partType = line.substring(c + 1).trim();
            }
            String name = match(NAME, disposition);
            String fileName = match(FILENAME, disposition);
            if (name != null) {
                if (fileName != null) files.add(new Received.FilePart(name, fileName, partType, content));
                else add(fields, name, new String(content, StandardCharsets.UTF_8));
            }
            pos = end + 2; // at the next "--boundary"
        }
    }

    private static String match(Pattern p, String s) {
        if (s == null) return null;
        Matcher m = p.matcher(s);
        return m.find() ? m.group(1) : null;
    }

    /** A parameter of a header value, e.g. boundary of a multipart Content-Type. */
    private static String param(String header, String name) {
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.regionMatches(true, 0, name + "=", 0, name.length() + 1)) {
                String v = p.substring(name.length() + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static JsonObject jsonObject(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void add(Map<String, List<String>> fields, String k, String v) {
        fields.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }

    private static SSLContext sslContext(File keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static java.util.concurrent.ThreadFactory daemonThreads() {
        AtomicInteger n = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, "standin-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }
}

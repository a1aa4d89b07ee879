package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's own backend (test scope; see stubs/README). One HTTP server on the port of
 * the system property "ddhapp.server" (default http://127.0.0.1:8765):
 * <ul>
 * <li>{@code /router...} (and {@code /} with parameters): the request methods of
 * common/Params.java, answered by {@link Store} ({@code {"code":0,"message":"ok",...}}). Query and
 * form/multipart parameters are merged; a path suffix after "/router" (as HttpRequest.uploadAsyn
 * appends the method) counts as the method.</li>
 * <li>{@code /batch...}: the usage stats (gsc/utils/GSCHttpUtil), POST with form field {@code batch} (Base64);
 * kept in {@link #stats()}.</li>
 * <li>{@code /camera...}: the dash-cam over Wi-Fi, answered by {@link CameraHandler}.</li>
 * <li>{@code /short_url...}: the link shortener the share bridge asks (HttpRequest.request2): parameter
 * {@code url_long}, answer {@code {"urls":[{"result":true,"url_short":BASE/s/HEX,"url_long":...}]}}.</li>
 * <li>{@code /files/NAME}: images the app uploaded; {@code /img/NAME}: a solid placeholder PNG.</li>
 * <li>anything else (e.g. {@code /html5/...}): a small HTML page naming the path.</li>
 * </ul>
 */
public final class Backend {

    public static final String PROPERTY = "ddhapp.server";
    public static final String DEFAULT = "http://127.0.0.1:8765";

    private static HttpServer server;
    private static int port;
    private static final List<String> STATS = Collections.synchronizedList(new ArrayList<String>());

    private Backend() {
    }

    /** Starts the server once per JVM on the port of ddhapp.server; returns the port. */
    public static synchronized int start() {
        if (server != null) {
            return port;
        }
        if (System.getProperty(PROPERTY) == null) {
            System.setProperty(PROPERTY, DEFAULT);
        }
        URI base = URI.create(System.getProperty(PROPERTY));
        port = base.getPort() < 0 ? 80 : base.getPort();
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(base.getHost(), port), 0);
            s.createContext("/", Backend::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (IOException e) {
            throw new IllegalStateException("backend cannot listen on " + base, e);
        }
        return port;
    }

    /** Base URL the server answers on, e.g. http://127.0.0.1:8765. */
    public static String base() {
        return System.getProperty(PROPERTY, DEFAULT);
    }

    /** The SMS code last issued to this mobile number (null if none). */
    public static String captcha(String mobile) {
        return Store.get().captcha(mobile);
    }

    /** The stats batches posted to /batch, in order. */
    public static List<String> stats() {
        return new ArrayList<String>(STATS);
    }

    public static Store store() {
        return Store.get();
    }

    /** Forgets what the app wrote, the sessions and the stats; the data file is read again; the camera's files come back. */
    public static void reset() {
        Store.reset();
        STATS.clear();
        CameraHandler.reset();
    }

    public static void main(String[] args) throws InterruptedException {
        int p = start();
        System.out.println("backend stand-in listening on port " + p + " (" + base() + ")");
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/camera")) {
                CameraHandler.handle(ex);
                return;
            }
            if (path.startsWith("/mapabc/")) { MapServiceHandler.handle(ex); return; }
            Map<String, String> params = params(ex);
            if (path.startsWith("/router") || path.equals("/") && !params.isEmpty()) {
                if (!params.containsKey("method") && path.length() > "/router".length()) {
                    params.put("method", path.substring("/router".length()).replaceFirst("^[/?]*(method=)?", ""));
                }
                send(ex, 200, "application/json;charset=UTF-8", Store.get().answer(params).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/batch")) {
                STATS.add(params.get("batch"));
                send(ex, 200, "application/json;charset=UTF-8", "{\"code\":0,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/short_url")) {
                String url = String.valueOf(params.get("url_long"));
                String json = "{\"urls\":[{\"result\":true,\"url_short\":\"" + base() + "/s/" + Integer.toHexString(url.hashCode())
                        + "\",\"url_long\":\"" + url.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}]}";
                send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                byte[] file = Store.get().file(path.substring("/files/".length()));
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/png", file);
                }
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", placeholder(path));
            } else {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + esc(path) + "</title></head><body><h1>"
                        + esc(path) + "</h1><p>" + esc(String.valueOf(ex.getRequestURI().getRawQuery())) + "</p></body></html>";
                send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Query parameters merged with a form-urlencoded or multipart body (body wins). */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        decode(ex.getRequestURI().getRawQuery(), map);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length > 0) {
            if (type.startsWith("multipart/")) {
                multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), map);
            } else {
                decode(new String(body, StandardCharsets.ISO_8859_1), map);
            }
        }
        return map;
    }

    private static void decode(String raw, Map<String, String> map) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> map) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String name = head.replaceFirst("(?s).*?name=\"([^\"]*)\".*", "$1");
            if (name.equals(head)) {
                continue;
            }
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                // a file part is kept the way the app sends images as text: "png@" + Base64
                map.put(name, "png@" + java.util.Base64.getEncoder().encodeToString(bytes));
            } else {
                map.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A 64x64 PNG of one colour taken from the path, so different images differ. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

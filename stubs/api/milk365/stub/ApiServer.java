/*
 * Stand-in for the shop's backend (not part of this project): a small HTTPS server (JDK only) on
 * 127.0.0.1:443 for every host the app names. It routes by the last path segment, reads the
 * app's form params, answers with JSON from the live State (seeded from stubs/api/seed.txt), and
 * serves a plain placeholder PNG for any image under /assets/.
 */
package milk365.stub;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class ApiServer {

    private static final char[] PASSWORD = "changeit".toCharArray();
    private static ApiServer instance;

    private final State state;
    private final Handlers handlers;
    private final HttpsServer server;
    private final Set<String> failing = ConcurrentHashMap.newKeySet();

    private ApiServer(State state) throws Exception {
        this.state = state;
        this.handlers = new Handlers(state);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-net/keystore.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        // Sets up the JDK's TLS classes now, before a host (Robolectric) puts its own provider first.
        tls.createSSLEngine();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("stub.ip", "127.0.0.1")), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts the server once per JVM, seeded from stub.seed (default stubs/api/seed.txt). */
    public static synchronized ApiServer startOnce() {
        if (instance == null) {
            try {
                instance = new ApiServer(new State(Paths.get(System.getProperty("stub.seed", "stubs/api/seed.txt"))));
            } catch (Exception e) {
                throw new IllegalStateException("API stand-in did not start", e);
            }
        }
        return instance;
    }

    public static void main(String[] args) throws InterruptedException {
        startOnce();
        System.out.println("API stand-in listening on https://" + System.getProperty("stub.ip", "127.0.0.1") + ":443");
        Thread.currentThread().join();
    }

    /** The code last issued to that number by signup, or null. */
    public String otpFor(String mobile) {
        return state.lastOtp(mobile);
    }

    public State state() {
        return state;
    }

    /** Answers those endpoints (last path segment) with HTTP 500, as a failing server would, until restore(). */
    public void fail(String... endpoints) {
        failing.addAll(Arrays.asList(endpoints));
    }

    public void restore() {
        failing.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String lower = path.toLowerCase();
            if (path.contains("/assets/") && (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg"))) {
                send(exchange, 200, "image/png", png(path.substring(path.lastIndexOf('/') + 1)));
                return;
            }
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            if (failing.contains(endpoint)) {
                send(exchange, 500, "application/json; charset=utf-8",
                        json(Handlers.obj("status", "500", "message", "Server error")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
            params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            Object answer = handlers.answer(endpoint, params);
            int code = 200;
            if (answer == null) {
                code = 404;
                answer = Handlers.obj("status", "404", "message", "Unknown endpoint " + endpoint);
            }
            send(exchange, code, "application/json; charset=utf-8", json(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8",
                    json(Handlers.obj("status", "500", "message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** URL-encoded "a=1&b=2&" (Volley adds the last "&"); a key may start with a space ("+mobile"). */
    static Map<String, String> form(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        if (text == null) {
            return params;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** A small square of one colour, chosen from the file name. */
    static byte[] png(String name) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.85f);
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- JSON -----------------------------------------------------------------------------

    /** Writes maps, lists, strings, numbers, booleans and null. */
    static String json(Object value) {
        StringBuilder out = new StringBuilder();
        write(value, out);
        return out.toString();
    }

    private static void write(Object value, StringBuilder out) {
        if (value instanceof Map) {
            out.append('{');
            String comma = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(comma);
                write(String.valueOf(e.getKey()), out);
                out.append(':');
                write(e.getValue(), out);
                comma = ",";
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            String comma = "";
            for (Object item : (List<?>) value) {
                out.append(comma);
                write(item, out);
                comma = ",";
            }
            out.append(']');
        } else if (value instanceof String) {
            out.append('"');
            for (char c : ((String) value).toCharArray()) {
                switch (c) {
                    case '"': out.append("\\\""); break;
                    case '\\': out.append("\\\\"); break;
                    case '\n': out.append("\\n"); break;
                    case '\r': out.append("\\r"); break;
                    case '\t': out.append("\\t"); break;
                    case '\b': out.append("\\b"); break;
                    case '\f': out.append("\\f"); break;
                    default:
                        if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                            out.append(String.format("\\u%04x", (int) c));
                        } else {
                            out.append(c);
                        }
                }
            }
            out.append('"');
        } else {
            out.append(value);
        }
    }

    /** Reads JSON text into maps, lists, strings (numbers and booleans too, as text) and null; null if malformed. */
    static Object parseJson(String text) {
        try {
            int[] at = {0};
            Object value = read(text, at);
            return skip(text, at) == text.length() ? value : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int skip(String text, int[] at) {
        while (at[0] < text.length() && Character.isWhitespace(text.charAt(at[0]))) {
            at[0]++;
        }
        return at[0];
    }

    private static Object read(String text, int[] at) {
        char c = text.charAt(skip(text, at));
        if (c == '{' || c == '[') {
            boolean object = c == '{';
            Map<String, Object> map = new LinkedHashMap<>();
            List<Object> list = new ArrayList<>();
            at[0]++;
            while (text.charAt(skip(text, at)) != (object ? '}' : ']')) {
                if (object) {
                    String key = (String) read(text, at);
                    skip(text, at);
                    at[0]++; // ':'
                    map.put(key, read(text, at));
                } else {
                    list.add(read(text, at));
                }
                if (text.charAt(skip(text, at)) == ',') {
                    at[0]++;
                }
            }
            at[0]++;
            return object ? map : list;
        }
        if (c == '"') {
            StringBuilder s = new StringBuilder();
            for (at[0]++; text.charAt(at[0]) != '"'; at[0]++) {
                char ch = text.charAt(at[0]);
                if (ch == '\\') {
                    char esc = text.charAt(++at[0]);
                    if (esc == 'u') {
                        s.append((char) Integer.parseInt(text.substring(at[0] + 1, at[0] + 5), 16));
                        at[0] += 4;
                    } else {
                        s.append("\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(esc)));
                    }
                } else {
                    s.append(ch);
                }
            }
            at[0]++;
            return s.toString();
        }
        int start = at[0];
        while (at[0] < text.length() && ",}] \t\r\n".indexOf(text.charAt(at[0])) < 0) {
            at[0]++;
        }
        String word = text.substring(start, at[0]);
        if (word.isEmpty()) {
            throw new IllegalArgumentException("JSON value expected at " + start);
        }
        return word.equals("null") ? null : word;
    }
}

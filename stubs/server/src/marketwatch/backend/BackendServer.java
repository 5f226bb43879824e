// Backend replacement (a stand-in for the app's unavailable server): HTTP entry point on 127.0.0.1.
package marketwatch.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.*;
import java.util.function.Function;

/**
 * Args (or system properties): [port backend.port=18080] [seed backend.seed]. The port answers HTTP and
 * the price WebSocket (see PriceFeed); the HTTP server itself listens on a free loopback port behind it.
 */
public final class BackendServer {
    static final String BASE = "/market-master-gateway/";

    /** One request: query and body fields, uploaded files, the caller's user and the path tail. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final List<String> rest = new ArrayList<>();
        String base;
        Store.Rec me;
        String p(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int n(String k, int def) { try { return Integer.parseInt(p(k)); } catch (NumberFormatException e) { return def; } }
    }

    public static void main(String[] a) throws Exception {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : Integer.getInteger("backend.port", 18080);
        if (a.length > 1 && a[1].matches("\\d+")) a = new String[] {a[0]};   // the former WebSocket port argument
        String seed = a.length > 1 ? a[1] : System.getProperty("backend.seed", "stubs/server/seed.json");
        Store store = new Store(Paths.get(seed));
        Map<String, Function<Req, Object>> routes = new Api(store).routes;
        new GameApi(store, routes);
        new PushApi(store, routes);
        new QaApi(store, routes);
        new PayApi(store, routes);
        new NewsApi(store, routes);
        new ChatApi(store, routes);
        new AccountApi(store, routes);
        new SettingApi(store, routes);
        Map<String, Function<Req, Object>> chat = new HashMap<>();
        new ChatServer(store, chat);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ChartFeed.start(http, store);
        for (Map<String, Function<Req, Object>> r : List.of(routes, chat))   // the chat service on its own path
            http.createContext(r == chat ? ChatServer.BASE : BASE, ex -> {
                try {
                    handle(ex, store, r);
                } catch (Throwable t) {
                    t.printStackTrace();
                    send(ex, 500, "application/json", Json.write(Map.of("code", "0301", "message", "system error")).getBytes(StandardCharsets.UTF_8));
                }
            });
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());   // signed-in chat devices wait in long polls
        http.start();
        new PriceFeed(store, port, http.getAddress().getPort()).start();
        System.out.println("backend on http://127.0.0.1:" + port + BASE + "  websocket ws://127.0.0.1:" + port + BASE + "webSocketServer");
    }

    private static void handle(HttpExchange ex, Store store, Map<String, Function<Req, Object>> routes) throws Exception {
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = ex.getHttpContext().getPath();
        r.base = "http://" + (host == null ? "127.0.0.1" : host) + base;
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        else if (type.startsWith("application/json") && body.length > 0) {
            Object o = Json.parse(new String(body, StandardCharsets.UTF_8));
            if (o instanceof Map) ((Map<?, ?>) o).forEach((k, v) -> r.p.put(k.toString(), String.valueOf(v)));
        } else parseForm(new String(body, StandardCharsets.UTF_8), r.p);
        String path = ex.getRequestURI().getPath().substring(base.length()).replaceAll("^/+|/+$", "");
        Function<Req, Object> h = routes.get(path);
        while (h == null && path.contains("/")) {
            r.rest.add(0, path.substring(path.lastIndexOf('/') + 1));
            path = path.substring(0, path.lastIndexOf('/'));
            h = routes.get(path);
        }
        Object out;
        synchronized (store) {
            r.me = store.userBy("_token", r.p("token"));
            out = h == null ? Map.of("code", "0404", "message", "unknown path") : h.apply(r);
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " " + r.p.keySet() + " -> "
                + (out instanceof Map ? ((Map<?, ?>) out).get("code") : "bytes"));
        if (out instanceof byte[]) send(ex, 200, "image/png", (byte[]) out);
        else if (out instanceof String) send(ex, 200, "text/html;charset=UTF-8", ((String) out).getBytes(StandardCharsets.UTF_8));
        else   // stored pictures are "img/<name>"; they go out as URLs on the host the caller used
            send(ex, h == null ? 404 : 200, "application/json;charset=UTF-8", Json.write(out).replace("\"img/", "\"" + r.base + "img/").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        in.transferTo(b);
        return b.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e <= 0) continue;
            into.put(URLDecoder.decode(kv.substring(0, e), StandardCharsets.UTF_8).trim(),
                    URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts become fields, parts with a filename become files. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            byte[] raw = data.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) r.files.put(m.group(1), raw);
            else r.p.put(m.group(1), new String(raw, StandardCharsets.UTF_8));
        }
    }
}

// Stand-in for the app's backend server (not available here): a small HTTP server on a loopback port that answers
// /tools/memberInfo.ashx, /tools/goodsinfo.ashx, /tools/Default.ashx and /tools/other.ashx by the "action"
// parameter, serves uploaded files at /files/<name> and queued push messages at /tools/push.ashx.
// Start alone: java -cp <classes + gson> com.valdaria.dada.server.BackendServer [port]
package com.valdaria.dada.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    private static final String[] PATHS = {"memberInfo", "goodsinfo", "Default", "other"};

    private final HttpServer http;
    private final Store store;
    private final Map<String, Map<String, Action>> actions = new HashMap<>();
    private ExecutorService pool;

    public BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        store = new Store(url());
        for (String p : PATHS) {
            actions.put(p, new LinkedHashMap<>());
            http.createContext("/tools/" + p + ".ashx", ex -> handle(p, ex));
        }
        http.createContext("/tools/push.ashx", this::push);
        http.createContext("/files/", this::file);
        MemberActions.register(this);
        OtherActions.register(this);
        GoodsActions.register(this);
    }

    /** Registers an action under a path: "memberInfo", "goodsinfo", "Default" or "other". */
    public void on(String path, String action, Action a) {
        Map<String, Action> m = actions.get(path);
        if (m == null) throw new IllegalArgumentException("unknown path " + path);
        m.put(action, a);
    }

    public void start() {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    public void stop() {
        http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    private void handle(String path, HttpExchange ex) throws IOException {
        String body;
        Req r = new Req();
        try {
            readParams(ex, r);
            r.action = r.p("action");
            r.baseUrl = url();
            System.out.println("[server] " + path + ".ashx " + r);
            Action a = r.action == null ? null : actions.get(path).get(r.action);
            if (a == null) {
                body = Reply.fail("未知的操作: " + r.action).toJson();
            } else {
                synchronized (store) { // one action at a time; the reply is written out under the same lock
                    Reply reply = a.handle(r);
                    body = (reply == null ? Reply.fail("无返回") : reply).toJson();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            body = Reply.fail("服务器错误: " + e).toJson();
        }
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** GET ?alias=..&tags=a,b: the queued messages for them, taken off the queue. */
    private void push(HttpExchange ex) throws IOException {
        Req r = new Req();
        readParams(ex, r);
        String tags = r.p("tags", "");
        List<PushMsg> msgs = store.takePush(r.p("alias"), Arrays.asList(tags.split(",")));
        JsonArray arr = new JsonArray();
        for (PushMsg m : msgs) {
            JsonObject o = new JsonObject();
            o.addProperty("Title", m.Title);
            o.addProperty("Content", m.Content);
            o.add("Extras", Reply.GSON.toJsonTree(m.Extras));
            arr.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("Messages", arr);
        if (!msgs.isEmpty()) System.out.println("[server] push.ashx delivered " + msgs.size() + " to " + r.params);
        send(ex, 200, "application/json; charset=utf-8", Reply.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] b;
        synchronized (store) {
            b = store.files.get(name);
        }
        if (b == null && !name.contains("/") && !name.contains("..")) {
            // the placeholder images of the data file
            try (InputStream in = BackendServer.class.getResourceAsStream("/server/files/" + name)) {
                if (in != null) b = in.readAllBytes();
            }
        }
        if (b == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg")
                ? "image/jpeg" : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        send(ex, 200, type, b);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query, then x-www-form-urlencoded or multipart body. */
    private static void readParams(HttpExchange ex, Req r) throws IOException {
        decodeForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            int i = type.indexOf("boundary=");
            if (i >= 0) {
                String boundary = type.substring(i + 9).split(";")[0].trim();
                if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
                parseMultipart(body, boundary, r);
            }
        } else {
            decodeForm(new String(body, StandardCharsets.ISO_8859_1), r.params);
        }
    }

    private static void decodeForm(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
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
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            if (name != null) {
                if (filename != null) {
                    r.files.put(name, data);
                    r.params.putIfAbsent(name + ".filename", filename);
                } else {
                    r.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(key + "=")) {
                    String v = part.substring(key.length() + 1);
                    return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] a) throws IOException {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 8080;
        BackendServer s = new BackendServer(port);
        s.start();
        System.out.println("Backend server at " + s.url());
    }
}

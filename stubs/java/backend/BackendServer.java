// Stands in for the app's backend, which can't be had here: the "housems" JSON API
// (POST /housems/appclient/<module>!<method>.action), its share pages, the upload/static file
// host behind every image and sound URL, the version check (/speedhouse/tbl_user_key/AppVersion.do)
// and the map provider's LBS cloud nearby search (/lbs/nearby). One server answers for all the
// app's host names, over HTTPS with the key in stubs/backend.p12; paths decide what is served. State lives in memory (see Store), seeded from
// stubs/data/seed.json (or -Dbackend.seed=<file>).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    /** One JSON endpoint: answers a parsed request, or throws Fail for an error flag. */
    interface Api {
        Reply call(Req r);
    }

    private static BackendServer instance;
    private static String appVersion = System.getProperty("backend.appVersion", "1.0");
    private static String appUrl = System.getProperty("backend.appUrl",
            "https://api.app-server.example:8080/housems_upload/app/latest.apk");

    final Store store;
    final Map<String, Api> apis = new HashMap<>();
    final Map<String, Function<Req, String>> pages = new HashMap<>();
    private final HttpsServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private BackendServer(int port) throws IOException {
        store = new Store(Paths.get(System.getProperty("backend.seed", "stubs/data/seed.json")),
                Paths.get(System.getProperty("backend.uploads", "target/backend-uploads")));
        AccountApi.register(this);
        CalloutApi.register(this);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** TLS with the key in stubs/backend.p12, whose certificate names every host in stubs/hosts. */
    private static SSLContext tls() throws IOException {
        char[] password = "backend".toCharArray();
        try (InputStream in = Files.newInputStream(Paths.get("stubs/backend.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Starts the server on the port, or returns the one already running in this JVM. */
    public static synchronized BackendServer start(int port) {
        if (instance == null) {
            try {
                instance = new BackendServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public void stop() {
        synchronized (BackendServer.class) {
            server.stop(0);
            executor.shutdownNow();
            instance = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend listening on 127.0.0.1:" + s.port());
    }

    // ---- test hooks (Java calls, never reachable over HTTPS) ----

    /** The last SMS code made for the phone (also printed to System.out). */
    public static String lastCode(String phone) {
        synchronized (instance.store) {
            return instance.store.codes.get(phone);
        }
    }

    /** Lets the user see paid details (isPayMoney=01 answers payMoneyStatus "00" from now on). */
    public static void markPaid(String phone) {
        synchronized (instance.store) {
            instance.store.user(phone).paid = true;
        }
    }

    /** Credits the user's advertising account, as a finished recharge would. */
    public static void creditBalance(String phone, double amount) {
        synchronized (instance.store) {
            instance.store.credit(phone, amount);
        }
    }

    /** Marks a saved rent payment (by its payOrderCode) as paid. */
    public static void markRentPaid(String payOrderCode) {
        synchronized (instance.store) {
            instance.store.rentPaid(payOrderCode);
        }
    }

    /** The version AppVersion.do answers; the app prompts when it is above its own versionName. */
    public static void setAppVersion(String version) {
        appVersion = version;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Req r = Req.parse(ex);
            if (path.startsWith("/housems/appclient/") && path.endsWith(".action")) {
                String name = path.substring("/housems/appclient/".length(), path.length() - ".action".length());
                Function<Req, String> page = pages.get(name);
                if (page != null && "GET".equals(ex.getRequestMethod())) {
                    String html;
                    synchronized (store) {
                        html = page.apply(r);
                    }
                    send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json;charset=UTF-8", answer(name, r).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/speedhouse/tbl_user_key/AppVersion.do")) {
                JsonObject o = new JsonObject();
                o.addProperty("appVersion", appVersion);
                o.addProperty("appUrl", appUrl);
                send(ex, 200, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/lbs/nearby")) {
                JsonObject o;
                synchronized (store) {
                    o = CalloutApi.nearby(store, r);
                }
                send(ex, 200, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                Path f = store.file(path.substring(1));
                if (f == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(f.toString()), Files.readAllBytes(f));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    /** Runs the endpoint and wraps its answer in the {flag, errorMsg, data{content,total,page}} envelope. */
    String answer(String name, Req r) {
        Reply reply;
        String msg = "";
        Api api = apis.get(name);
        try {
            if (api == null) {
                throw new Fail("F002", "未知接口：" + name);
            }
            synchronized (store) {
                reply = api.call(r);
            }
        } catch (Fail f) {
            reply = Reply.none();
            reply.flag = f.flag;
            msg = f.getMessage();
        }
        JsonObject data = new JsonObject();
        data.add("content", reply.content);
        data.addProperty("total", reply.total);
        data.addProperty("page", reply.page);
        JsonObject o = new JsonObject();
        o.addProperty("flag", reply.flag);
        o.addProperty("errorMsg", msg);
        o.add("data", data);
        return o.toString();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // No kept-alive connections: a client's pooled connection would outlive a restarted server.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".amr")) return "audio/amr";
        if (n.endsWith(".html")) return "text/html;charset=UTF-8";
        return "application/octet-stream";
    }

    // ---- request / reply ----

    /** A parsed request: query, form or multipart fields (names matched ignoring case) and file parts. */
    static final class Req {
        final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final List<Part> files = new ArrayList<>();

        static Req parse(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (m.find()) {
                    r.multipart(body, m.group(1));
                }
            } else {
                r.form(new String(body, StandardCharsets.UTF_8));
            }
            return r;
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i);
                String v = i < 0 ? "" : kv.substring(i + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
                start += 2;
                int next = indexOf(body, delim, start);
                int head = indexOf(body, blank, start);
                if (next < 0 || head < 0) break;
                String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, head + 4, next - 2);
                String name = attr(headers, "[;\\s]name"), file = attr(headers, "filename");
                if (file == null) {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                } else {
                    files.add(new Part(name, file, data));
                }
                pos = next;
            }
        }

        private static String attr(String headers, String key) {
            Matcher m = Pattern.compile(key + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = from; i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) {
                    if (a[i + j] != b[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        /** The first non-empty of the given fields. */
        String any(String... keys) {
            for (String k : keys) {
                if (!str(k).isEmpty()) return str(k);
            }
            return "";
        }

        long num(String key) {
            return (long) dbl(key);
        }

        double dbl(String key) {
            return Store.dbl(str(key));
        }

        /** The caller: the phonenumber field UEHttpClient adds for a logged-in user. */
        String user() {
            return str("phonenumber");
        }

        /** File parts named key, key[] or key<n>. */
        List<Part> files(String key) {
            List<Part> out = new ArrayList<>();
            for (Part p : files) {
                if (p.name.equals(key) || p.name.equals(key + "[]") || p.name.matches(Pattern.quote(key) + "\\d+")) {
                    out.add(p);
                }
            }
            return out;
        }
    }

    static final class Part {
        final String name, filename;
        final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    /** An answer: flag, content, total (rows over all pages) and page. */
    static final class Reply {
        String flag = "S000";
        JsonElement content = new JsonArray();
        int total;
        int page = 1;

        static Reply none() {
            return new Reply();
        }

        static Reply list(List<? extends JsonElement> rows) {
            Reply r = new Reply();
            JsonArray a = new JsonArray();
            rows.forEach(a::add);
            r.content = a;
            r.total = rows.size();
            return r;
        }

        static Reply one(JsonElement row) {
            return list(List.of(row));
        }

        /** One page of the rows (page is 1-based; no pagesize means all rows). */
        static Reply page(List<? extends JsonElement> rows, Req req) {
            int page = (int) Math.max(1, req.num("page"));
            int size = (int) req.num("pagesize");
            int from = size <= 0 ? 0 : Math.min(rows.size(), (page - 1) * size);
            int to = size <= 0 ? rows.size() : Math.min(rows.size(), from + size);
            Reply r = list(rows.subList(from, to));
            r.total = rows.size();
            r.page = page;
            return r;
        }

        Reply flag(String flag) {
            this.flag = flag;
            return this;
        }
    }

    /** An error answer: the flag (F002, F003, L002, REG01...) and its message. */
    static final class Fail extends RuntimeException {
        final String flag;

        Fail(String flag, String msg) {
            super(msg);
            this.flag = flag;
        }
    }
}

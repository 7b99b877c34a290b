/*
 * Stand-in for the cloud servers the app talks to (they can't be had here): one small HTTPS server
 * on 127.0.0.1 at an ephemeral port, with a self-signed certificate made at start. Requests are
 * routed by path through a map, one line per endpoint; state lives in memory.
 * Point the app at it: BaseApplication.appKey = host() + "/" and BLApiUrls.base = "https://" + host().
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class StandInServer {

    /** Answers one request: a String reply is sent as it is, anything else as JSON. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String path;
        public final String query;
        public final Headers headers;
        /** The body text; for a multipart form, the part named "data". */
        public final String text;

        Request(String path, String query, Headers headers, String text) {
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.text = text;
        }

        public JSONObject json() {
            JSONObject body = text.trim().isEmpty() ? null : JSON.parseObject(text);
            return body == null ? new JSONObject() : body;
        }

        public String param(String name) {
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.startsWith(name + "=")) {
                        return pair.substring(name.length() + 1);
                    }
                }
            }
            return null;
        }

        /** The user id whose live session the headers (userid, loginsession) carry, else null. */
        public String user() {
            String userid = headers.getFirst("userid");
            String session = headers.getFirst("loginsession");
            return userid != null && session != null && userid.equals(instance.sessions.get(session)) ? userid : null;
        }
    }

    private static StandInServer instance;

    private final HttpsServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** loginsession -> user id. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    final Accounts accounts = new Accounts(this);

    private StandInServer() throws IOException {
        HeldCertificate certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName("127.0.0.1")
                .addSubjectAlternativeName("localhost")
                .build();
        HandshakeCertificates certificates = new HandshakeCertificates.Builder()
                .heldCertificate(certificate)
                .build();
        trust(certificate);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(certificates.sslContext()));
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stand-in server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::serve);
        accounts.register();
        CloudAc.start();
        Pages.register(this);
        Weather.register(this);
        new Sharing(this).register();
        CloudTimers.register(this);
        route("/soft/app/version.html", request -> published);
    }

    /**
     * Makes this JVM's default trust store hold the certificate alone, as a phone trusts a real
     * server's: clients that verify with the platform's trust (the server-date probe) accept it.
     */
    private static void trust(HeldCertificate certificate) throws IOException {
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setCertificateEntry("stand-in", certificate.certificate());
            File file = File.createTempFile("stand-in-trust", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                store.store(out, "stand-in".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The newest app version the update server offers (version, versionName, updates), or null. */
    private volatile JSONObject published;

    /** Makes the update server offer this version. */
    public static void publish(int version, String versionName, String updates) {
        JSONObject offer = new JSONObject();
        offer.put("version", version);
        offer.put("versionName", versionName);
        offer.put("updates", updates);
        start().published = offer;
    }

    /** Starts the one server of this JVM, or gives the running one. */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // The server's dispatcher thread takes the daemon flag of the thread that starts it.
            Thread starter = new Thread(instance.server::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return instance;
    }

    /** "127.0.0.1:PORT". */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** Adds or replaces the handler of one path, e.g. "/account/login". */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The last verify code the server handed out for a phone number or email address, or null. */
    public static String lastCode(String phoneOrEmail) {
        return start().accounts.codes.get(phoneOrEmail);
    }

    /** A reply with the given error (0 = success) and message. */
    public static JSONObject reply(int error, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("error", error);
        reply.put("msg", msg);
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // The app glues its base onto a host name, so the first segment may be that host name: drop it.
        int next = path.indexOf('/', 1);
        if (next > 0 && path.substring(1, next).contains(".")) {
            path = path.substring(next);
        }
        Handler handler = routes.get(path);
        int status = 404;
        byte[] out = new byte[0];
        if (handler != null) {
            try {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Object reply = handler.handle(new Request(path, exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders(), formData(exchange.getRequestHeaders(), text)));
                if (reply != null) {
                    out = (reply instanceof String ? (String) reply : JSON.toJSONString(reply)).getBytes(StandardCharsets.UTF_8);
                    status = 200;
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    /** For a multipart form, the text of its "data" part; any other body as it is. */
    private static String formData(Headers headers, String text) {
        String type = headers.getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data")) {
            return text;
        }
        int part = text.indexOf("name=\"data\"");
        int start = text.indexOf("\r\n\r\n", part) + 4;
        return part < 0 ? "" : text.substring(start, text.indexOf("\r\n--", start));
    }
}

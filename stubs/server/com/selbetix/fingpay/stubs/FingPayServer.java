/*
 * Stand-in for the app's server (the FingPay back end, which can't be had here): a small working
 * replacement on the JDK's com.sun.net.httpserver, listening on 127.0.0.1 on a free port under
 * /fingpay/. start() runs one per JVM and sets the system property fingpay.baseUrl, which the app
 * reads once (FingPayUtils.baseUrl), so every request the app makes reaches it.
 *
 * Each request: the endpoint name is the path after /fingpay/; query parameters and headers are
 * parsed; an encrypted POST (eskey header) is decrypted (ServerCrypto) and its hash header checked
 * against the plain text, as is a plain POST's; the JSESSIONID + token headers name the session's
 * merchant. Replies are the JSON envelope {"status","message","statusCode","data"} with HTTP 200;
 * an endpoint that returns a byte[] (a page, FAQs.html) has it sent as is, with its own Content-Type.
 * State (merchants, registrations, transactions, ...) lives in memory in Store, seeded from
 * stubs/data/seed.json. Endpoint groups (LoginApi, ...) register their endpoints by name.
 */
package com.selbetix.fingpay.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FingPayServer {

    /** Status codes of the envelope, as the app's utils/Constants names them. */
    public static final long SUCCESS = 10000L;
    public static final long LIMIT_ERROR = 10001L;
    public static final long INVALID = 10002L;
    public static final long TIME_OUT = 10003L;
    public static final long EXCEPTION = 10004L;
    public static final long INCOMPLETE = 10005L;
    public static final long SESSION_EXPIRED = 10006L;

    /**
     * The digest behind mdHash. It must be the one the app's Utils.getMDHash uses: the seeded
     * password only logs in if both sides hash it alike.
     */
    static final String MD_ALGORITHM = "MD5";

    static final Gson GSON = new GsonBuilder().create();
    static final String ROOT = "/fingpay/";

    private static FingPayServer instance;

    private final HttpServer http;
    private final ServerCrypto crypto;
    private final Store store;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> lastOtps = new ConcurrentHashMap<>();
    private final Map<String, Integer> nextHttpStatus = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private FingPayServer() throws Exception {
        crypto = new ServerCrypto();
        store = Store.load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext(ROOT, this::handle);
    }

    /** Starts the server once per JVM (later calls return the same one) and points fingpay.baseUrl at it. */
    public static synchronized FingPayServer start() {
        if (instance == null) {
            try {
                FingPayServer s = new FingPayServer();

                // Endpoint groups, one line each.
                LoginApi.register(s);
                MasterDataApi.register(s);
                UpiApi.register(s);
                RegistrationApi.register(s);
                SupportApi.register(s);
                HistoryApi.register(s);
                TransactionApi.register(s);

                s.http.start();
                System.setProperty("fingpay.baseUrl", s.baseUrl());
                System.setProperty("fingpay.crashReportUri", s.baseUrl() + "CrashReport");
                log("listening at " + s.baseUrl());
                instance = s;
            } catch (Exception e) {
                throw new RuntimeException("server stand-in could not start", e);
            }
        }
        return instance;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + ROOT;
    }

    public Store store() {
        return store;
    }

    /** Registers an endpoint that needs a valid session; without one it answers SESSION_EXPIRED. */
    public void register(String name, Endpoint e) {
        routes.put(name, new Route(e, true));
    }

    /** Registers an endpoint that is served without a session (login, registration, ...). */
    public void registerOpen(String name, Endpoint e) {
        routes.put(name, new Route(e, false));
    }

    /**
     * The next call to the endpoint name is handled as usual but answered with the HTTP status
     * and no body, as a gateway that passed the request on might answer.
     */
    public void answerNextWith(String name, int httpStatus) {
        nextHttpStatus.put(name, httpStatus);
    }

    public static Envelope ok(Object data, String message) {
        return new Envelope(true, message, SUCCESS, data);
    }

    public static Envelope fail(long code, String message) {
        return new Envelope(false, message, code, null);
    }

    /** Opens a session for the merchant: returns {JSESSIONID, token}. */
    public String[] newSession(Merchant merchant) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder id = new StringBuilder();
        for (byte x : b) {
            id.append(String.format("%02X", x));
        }
        String token = UUID.randomUUID().toString();
        sessions.put(id.toString(), new Session(token, merchant));
        return new String[]{id.toString(), token};
    }

    /** The merchant of the request's JSESSIONID + token headers, or null when they name no session. */
    public Merchant session(Call call) {
        String id = call.header("JSESSIONID");
        Session s = id == null ? null : sessions.get(id);
        if (s != null && s.token.equals(call.header("token"))) {
            return s.merchant;
        }
        return null;
    }

    /** Ends the request's session, if it has one. */
    public void endSession(Call call) {
        if (session(call) != null) {
            sessions.remove(call.header("JSESSIONID"));
        }
    }

    /** "Sends" an OTP: logs it, as the SMS would reach the phone, and keeps it for lastOtp. */
    public void sendOtp(String mobile, String otp) {
        lastOtps.put(mobile, otp);
        log("SMS to " + mobile + ": your OTP is " + otp);
    }

    /** The last OTP sent to mobile, or null. */
    public String lastOtp(String mobile) {
        return lastOtps.get(mobile);
    }

    /** Lowercase hex of the MD_ALGORITHM digest of the UTF-8 bytes: what Utils.getMDHash sends for a password. */
    public static String mdHash(String plain) {
        try {
            byte[] d = MessageDigest.getInstance(MD_ALGORITHM).digest(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The trimmed text of key in o, or null when missing or empty. */
    static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        String t = e.getAsString().trim();
        return t.isEmpty() ? null : t;
    }

    static void log(String msg) {
        System.out.println("[server stand-in] " + msg);
    }

    /** A data file of the stand-in: from the class path (stubs/data is a test resource dir), else from stubs/data. */
    static InputStream openData(String name) throws IOException {
        InputStream in = FingPayServer.class.getResourceAsStream("/" + name);
        return in != null ? in : new FileInputStream(new File("stubs/data", name));
    }

    private void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(ROOT.length());
        String method = ex.getRequestMethod();
        Object reply;
        Call call = null;
        try {
            Route route = routes.get(name);
            if (route == null) {
                log(method + " " + name + " -> 404 (no such endpoint)");
                byte[] b = ("No such endpoint: " + name).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(404, b.length);
                ex.getResponseBody().write(b);
                ex.close();
                return;
            }
            byte[] raw;
            try (InputStream in = ex.getRequestBody()) {
                raw = ServerCrypto.readAll(in);
            }
            call = new Call(name, method, parseQuery(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders());
            call.body = readBody(raw, call);
            call.merchant = session(call);
            if (route.needsSession && call.merchant == null) {
                reply = fail(SESSION_EXPIRED, "Session expired, please log in again");
            } else {
                reply = route.endpoint.handle(call);
                if (!(reply instanceof Envelope) && !(reply instanceof byte[])) {
                    reply = ok(reply, "Success");
                }
            }
        } catch (Refused r) {
            reply = r.reply;
        } catch (Exception e) {
            e.printStackTrace();
            if (call != null) {
                call.replyHeaders.clear();
            }
            reply = fail(EXCEPTION, "Exception in server: " + e);
        }
        byte[] out;
        if (reply instanceof byte[]) {
            out = (byte[]) reply;
            log(method + " " + name + " -> page");
        } else {
            Envelope env = (Envelope) reply;
            log(method + " " + name + " -> " + env.statusCode + " " + env.message);
            out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        if (call != null) {
            for (Map.Entry<String, String> h : call.replyHeaders.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
        }
        Integer status = nextHttpStatus.remove(name);
        if (status != null) {
            log(method + " " + name + " -> HTTP " + status);
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The request's plain text, or Refused with the refusal envelope. Encrypted POST (eskey):
     * decrypt, then the hash header must match. Plain POST with a hash header: the hash is over the
     * body, or, for a POST without a body (postOtpData), over its ekycRegistrationId header. GETs
     * are not checked here.
     */
    private String readBody(byte[] raw, Call call) throws Exception {
        if (!"POST".equals(call.method())) {
            return "";
        }
        String hash = call.header("hash");
        String eskey = call.header("eskey");
        byte[] plain;
        if (eskey != null) {
            try {
                plain = crypto.decrypt(eskey, new String(raw, StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new Refused(fail(INVALID, "Cannot decrypt request: " + e.getMessage()));
            }
            if (hash == null || !hash.trim().equals(ServerCrypto.sha256Base64(plain))) {
                throw new Refused(fail(INVALID, "Hash mismatch"));
            }
        } else {
            plain = raw;
            if (hash != null) {
                byte[] covered = raw;
                String regId = call.header("ekycRegistrationId");
                if (raw.length == 0 && regId != null) {
                    covered = regId.getBytes(StandardCharsets.UTF_8);
                }
                if (!hash.trim().equals(ServerCrypto.sha256Base64(covered))) {
                    throw new Refused(fail(INVALID, "Hash mismatch"));
                }
            }
        }
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String raw) throws Exception {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return q;
    }

    private static class Route {
        final Endpoint endpoint;
        final boolean needsSession;

        Route(Endpoint endpoint, boolean needsSession) {
            this.endpoint = endpoint;
            this.needsSession = needsSession;
        }
    }

    private static class Refused extends Exception {
        final Envelope reply;

        Refused(Envelope reply) {
            super(reply.message);
            this.reply = reply;
        }
    }

    private static class Session {
        final String token;
        final Merchant merchant;

        Session(String token, Merchant merchant) {
            this.token = token;
            this.merchant = merchant;
        }
    }
}

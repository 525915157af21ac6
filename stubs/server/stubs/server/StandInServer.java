/*
 * Stand-in server for the web services the app calls, run on 127.0.0.1 (point the app at it with the
 * system property translate.host = baseUrl()). It answers the translation engines in their own formats:
 * Google web (GET /translate_a/single?client=gtx&dj=1&sl=..&tl=..&q=..) and Bing web (POST /ttranslatev3,
 * form fields fromLang, to, text), translating with Debian's apertium (English <-> Spanish); any other
 * pair gets the error answer. The feedback form (POST /feedback/post) answers {"code":0}. The app's back end (api/user/oauthlogin, api/user/getuinfo, api/uorder/checkpay)
 * takes and answers AES envelopes {_hdata, _ddata} under the manifest's appkey; checkpay is always unpaid.
 * More endpoints are added with handle(path, handler).
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.Gson;

import stubs.Apertium;

import java.util.Base64;
import java.util.function.BiFunction;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new Gson();
    /** The manifest meta-data appkey the app encrypts with. */
    public static final String APP_KEY = "t7Kp2xQ9mV4bN8sL";
    /** The more-apps wall's list (zk AppItem fields): the apps the program itself promotes. */
    static final String MORE_APPS = "[{\"title\":\"Vidlike\",\"pack_name\":\"videodownloader.video.download.vidlike\","
            + "\"btn_text\":\"Get\",\"star_count\":5,\"click_url\":\"market://details?id=videodownloader.video.download.vidlike\"}]";
    /** Signed-in users by token. */
    private final Map<String, Map<String, Object>> users = new HashMap<>();

    /** Port 0 picks a free port. */
    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(executor);
        handle("/translate_a/single", this::google);
        handle("/ttranslatev3", this::bing);
        handle("/feedback/post", this::feedback);
        handle("/jsoncfg/moreapp.json", exchange -> reply(exchange, 200, "application/json", MORE_APPS));
        handle("/api/user/oauthlogin", exchange -> backend(exchange, (hdata, ddata) -> {
            Map<String, Object> user = new HashMap<>(Map.of("userid", ddata.get("openid"), "isvip", 0, "viptime", 0));
            user.put("nickname", ddata.get("nickname"));
            user.put("faceurl", ddata.get("faceurl"));
            user.put("utoken", "token-" + ddata.get("openid"));
            users.put((String) user.get("utoken"), user);
            return Map.of("utoken", user.get("utoken"), "uinfo", user);
        }));
        handle("/api/user/getuinfo", exchange -> backend(exchange, (hdata, ddata) -> users.get(hdata.get("utoken"))));
        handle("/api/uorder/checkpay", exchange -> backend(exchange, (hdata, ddata) -> Map.of("pstatus", 0)));
    }

    /** Decrypts the request envelope, answers code 100 with the handler's data (or errcode -3 for none). */
    private void backend(HttpExchange exchange, BiFunction<Map<?, ?>, Map<?, ?>, Object> handler) throws IOException {
        Map<?, ?> request = gson.fromJson(aes(Cipher.DECRYPT_MODE, new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)), Map.class);
        Map<?, ?> ddata = request.get("_ddata") == null ? Map.of() : (Map<?, ?>) request.get("_ddata");
        Object data = handler.apply((Map<?, ?>) request.get("_hdata"), ddata);
        Map<String, Object> answer = data == null
                ? Map.of("_hdata", Map.of("errcode", -3, "errmsg", "token expired"), "_ddata", Map.of("code", 0, "codemsg", ""))
                : Map.of("_hdata", Map.of("errcode", 0, "errmsg", ""), "_ddata", Map.of("code", 100, "codemsg", "", "data", data));
        reply(exchange, 200, "application/json", aes(Cipher.ENCRYPT_MODE, gson.toJson(answer)));
    }

    /** AES/ECB/PKCS5 under APP_KEY, Base64 text on the wire (as the app's AesUtils). */
    public static String aes(int mode, String text) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(APP_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return mode == Cipher.ENCRYPT_MODE
                    ? Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)))
                    : new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public StandInServer() throws IOException {
        this(0);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Adds (or replaces) the handler of a path. */
    public void handle(String path, HttpHandler handler) {
        try {
            server.removeContext(path);
        } catch (IllegalArgumentException noneYet) {
            // first handler of this path
        }
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                reply(exchange, 500, "text/plain", String.valueOf(e));
            }
        });
    }

    private void google(HttpExchange exchange) throws IOException {
        Map<String, String> q = parse(exchange.getRequestURI().getRawQuery());
        String text = q.getOrDefault("q", "");
        String source = source(q.get("sl"), q.get("tl"));
        String trans = source == null ? null : Apertium.translate(source, q.get("tl"), text);
        if (trans == null) {
            reply(exchange, 400, "text/html", "<title>Error 400 (Bad Request)!!1</title>");
        } else if ("1".equals(q.get("dj"))) {
            reply(exchange, 200, "application/json", gson.toJson(Map.of(
                    "sentences", new Object[]{Map.of("trans", trans, "orig", text, "backend", 1)},
                    "src", source, "confidence", 1.0)));
        } else {
            reply(exchange, 200, "application/json",
                    gson.toJson(new Object[]{new Object[]{new Object[]{trans, text, null, null, 1}}, null, source}));
        }
    }

    private void bing(HttpExchange exchange) throws IOException {
        Map<String, String> f = parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        String to = f.get("to");
        String source = source(f.get("fromLang"), to);
        String trans = source == null ? null : Apertium.translate(source, to, f.getOrDefault("text", ""));
        if (trans == null) {
            reply(exchange, 400, "application/json",
                    gson.toJson(Map.of("StatusCode", 400, "errorMessage", "The language pair is not supported.")));
        } else {
            reply(exchange, 200, "application/json", gson.toJson(Map.of("StatusCode", 0,
                    "detectedLanguage", Map.of("language", source, "score", 1.0),
                    "translations", new Object[]{Map.of("text", trans, "to", to)})));
        }
    }

    /** The app's feedback form: code 0 when it has content or tags, else 1 (content refused). */
    private void feedback(HttpExchange exchange) throws IOException {
        Map<String, String> f = parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        boolean ok = !f.getOrDefault("content", "").isBlank() || !f.getOrDefault("tags", "[]").equals("[]");
        reply(exchange, 200, "application/json", gson.toJson(Map.of("code", ok ? 0 : 1)));
    }

    /** The source language: as given, or for auto detection the other one of apertium's pair. */
    private static String source(String given, String target) {
        if (given != null && !given.isEmpty() && !given.startsWith("auto")) {
            return given;
        }
        return "es".equals(target) ? "en" : "en".equals(target) ? "es" : null;
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server alone: java stubs.server.StandInServer [port] */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println(server.baseUrl());
    }
}

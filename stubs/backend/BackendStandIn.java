// Stand-in for the app's servers (the channel/version config server and the API server behind its `domain`), which can't
// be had here: a small HTTP server on a free localhost port. It keeps SMS codes, users and tokens in memory, reads the
// fixed accounts from stubs/backend/users.txt, and answers in the shapes the app parses (ChannelVersionAppConfig,
// HttpData{status, message, data}, User). Run alone: mvn -q exec:java -Dexec.mainClass=backend.BackendStandIn
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendStandIn {

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final int codeLength;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    private BackendStandIn(int codeLength, Path usersFile) throws IOException {
        this.codeLength = codeLength;
        for (String line : Files.readAllLines(usersFile, StandardCharsets.UTF_8)) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 3 && !fields[0].startsWith("#")) {
                addUser(fields[0], fields[1], fields[2]);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/config", this::config);
        server.createContext("/Login/GetCode", exchange -> post(exchange, this::getCode));
        server.createContext("/Register/App", exchange -> post(exchange, this::register));
        server.createContext("/Login/App", exchange -> post(exchange, this::login));
        server.createContext("/PlayerUser/GetUserInfo", exchange -> post(exchange, this::userInfo));
        server.start();
    }

    /** Starts on a free port of 127.0.0.1; SMS codes get codeLength digits. */
    public static BackendStandIn start(int codeLength) throws IOException {
        return new BackendStandIn(codeLength, Paths.get("stubs/backend/users.txt"));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The last code sent to this mobile, as its SMS inbox would show it. */
    public String sentCode(String mobile) {
        return codes.get(mobile);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized Map<String, Object> addUser(String userName, String password, String nickName) {
        int id = 10000 + users.size() + 1;
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("Id", id);
        user.put("HeadUrl", "/avatar/" + id + ".png");
        user.put("UserName", userName);
        user.put("NickName", nickName);
        user.put("PlayerApi", "/player/" + id);
        user.put("Code", Integer.toString(id, 36).toUpperCase());
        users.put(userName, user);
        passwords.put(userName, password);
        return user;
    }

    /** GET /app/config[/dev]?channel&launchId&version&timestamp: the channel's config, its domain this server. */
    private void config(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        for (String key : new String[]{"channel", "launchId", "version", "timestamp"}) {
            if (query.getOrDefault(key, "").isEmpty()) {
                send(exchange, 400, "{\"error\":\"missing " + key + "\"}");
                return;
            }
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("review", false);
        config.put("is_cancel_native_login", false);
        config.put("is_native", true);
        config.put("domain", baseUrl());
        config.put("reviewDomain", baseUrl());
        config.put("tabs", new Object[0]);
        send(exchange, 200, GSON.toJson(config));
    }

    private Map<String, Object> getCode(Map<String, String> form) {
        String mobile = form.getOrDefault("Mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            return reply(false, "手机号格式不正确", null);
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < codeLength; i++) {
            code.append(RANDOM.nextInt(10));
        }
        codes.put(mobile, code.toString());
        System.out.println("[SMS to " + mobile + "] 验证码 " + code);
        return reply(true, "验证码已发送", null);
    }

    private Map<String, Object> register(Map<String, String> form) {
        String mobile = form.getOrDefault("Mobile", "");
        String code = codes.get(mobile);
        if (code == null || !code.equals(form.get("Password"))) {
            return reply(false, "验证码错误", null);
        }
        codes.remove(mobile);
        Map<String, Object> user = users.get(mobile);
        if (user == null) {
            user = addUser(mobile, UUID.randomUUID().toString(), "用户" + mobile.substring(7));
        }
        return signIn(user);
    }

    private Map<String, Object> login(Map<String, String> form) {
        String userName = form.getOrDefault("UserName", "");
        Map<String, Object> user = users.get(userName);
        if (user == null || !passwords.get(userName).equals(form.get("Password"))) {
            return reply(false, "账号或密码错误", null);
        }
        return signIn(user);
    }

    private Map<String, Object> userInfo(Map<String, String> form) {
        String userName = tokens.get(form.getOrDefault("AppToken", ""));
        if (userName == null) {
            return reply(false, "登录已失效，请重新登录", null);
        }
        return reply(true, "", users.get(userName));
    }

    private Map<String, Object> signIn(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, (String) user.get("UserName"));
        Map<String, Object> data = new HashMap<>();
        data.put("AppToken", token);
        data.put("Id", user.get("Id"));
        return reply(true, "登录成功", data);
    }

    private static Map<String, Object> reply(boolean status, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    private interface Action {
        Map<String, Object> run(Map<String, String> form);
    }

    private void post(HttpExchange exchange, Action action) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "{}");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        send(exchange, 200, GSON.toJson(action.run(parse(body))));
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        BackendStandIn backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 6);
        System.out.println("Backend stand-in at " + backend.baseUrl() + " (config: -Dapp.config.url=" + backend.baseUrl() + ")");
        Thread.currentThread().join();
    }
}

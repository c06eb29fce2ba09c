// Stand-in for the app's server (not available here): answers the app's /locating/ endpoints, keeping
// users, codes and tokens in memory and reading config.json and recharge-items.json from its data folder.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class StubServer {

    private static final String PREFIX = "/locating/";
    private static final Set<String> AUTHORIZED = Set.of("user/Info", "user/AddFriend", "user/AddRemind",
            "user/AuditFriend", "user/Question", "user/DestroyAccount");

    private final File dataDir;
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final List<Map<String, Object>> questions = new ArrayList<>();

    private static class User {
        final String phone;
        long etm;
        boolean deleted;
        final List<Map<String, Object>> friends = new ArrayList<>();
        final List<Map<String, Object>> reminders = new ArrayList<>();
        final List<Map<String, Object>> approvals = new ArrayList<>();

        User(String phone) {
            this.phone = phone;
        }
    }

    public StubServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        int bound = new StubServer(new File("stubs/server")).start(port);
        System.out.println("Stub server on http://127.0.0.1:" + bound);
    }

    /** Starts listening on the loopback address; port 0 picks a free port. Returns the bound port. */
    public synchronized int start(int port) {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized void setVipUntil(String phone, long etmSeconds) {
        users.computeIfAbsent(phone, User::new).etm = etmSeconds;
    }

    public synchronized List<Map<String, Object>> friends(String phone) {
        User user = users.get(phone);
        return user == null ? new ArrayList<>() : new ArrayList<>(user.friends);
    }

    public synchronized List<Map<String, Object>> reminders(String phone) {
        User user = users.get(phone);
        return user == null ? new ArrayList<>() : new ArrayList<>(user.reminders);
    }

    public synchronized List<Map<String, Object>> approvals(String phone) {
        User user = users.get(phone);
        return user == null ? new ArrayList<>() : new ArrayList<>(user.approvals);
    }

    public synchronized List<Map<String, Object>> questions() {
        return new ArrayList<>(questions);
    }

    public synchronized boolean isDeleted(String phone) {
        User user = users.get(phone);
        return user != null && user.deleted;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject params = body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
        JSONObject reply = path.startsWith(PREFIX)
                ? answer(path.substring(PREFIX.length()), exchange.getRequestHeaders().getFirst("token"), params)
                : null;
        byte[] bytes = reply == null ? new byte[0] : reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Returns the reply for one call, or null for an unknown path. */
    private synchronized JSONObject answer(String name, String token, JSONObject params) throws IOException {
        if (name.equals("config/ConfigInfo")) {
            return reply(0, "", read("config.json"));
        }
        if (name.equals("user/GetSMSCode")) {
            String phone = params.getString("phone");
            if (!isPhone(phone)) {
                return reply(1, "请输入正确的11位手机号", "");
            }
            String code = String.valueOf(100000 + random.nextInt(900000));
            codes.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            return reply(0, "", "");
        }
        if (name.equals("user/Login")) {
            String phone = params.getString("phone");
            String code = phone == null ? null : codes.get(phone);
            if (code == null || !code.equals(params.getString("vc"))) {
                return reply(1, "验证码错误", "");
            }
            User user = users.computeIfAbsent(phone, User::new);
            String newToken = UUID.randomUUID().toString().replace("-", "");
            tokens.put(newToken, phone);
            JSONObject data = new JSONObject();
            data.put("token", newToken);
            return user.deleted ? reply(2, "该账号已注销，是否恢复？", data.toJSONString()) : reply(0, "", data.toJSONString());
        }
        if (name.equals("user/RechargeItem")) {
            JSONObject data = new JSONObject();
            data.put("list", JSON.parseArray(read("recharge-items.json")));
            return reply(0, "", data.toJSONString());
        }
        if (name.equals("user/AddFriend") && token == null) {
            // A visitor adds a friend before logging in: stored under the UserId the body carries.
            return addFriend(users.computeIfAbsent(String.valueOf(params.getOrDefault("UserId", "")), User::new), params);
        }
        if (!AUTHORIZED.contains(name)) {
            return null;
        }
        String phone = token == null ? null : tokens.get(token);
        User user = phone == null ? null : users.get(phone);
        if (user == null) {
            return reply(1, "请先登录", "");
        }
        if (user.deleted && !name.equals("user/DestroyAccount")) {
            return reply(1, "账号已注销", "");
        }
        switch (name) {
            case "user/Info": {
                JSONObject data = new JSONObject();
                data.put("ph", user.phone);
                data.put("etm", user.etm);
                return reply(0, "", data.toJSONString());
            }
            case "user/AddFriend":
                return addFriend(user, params);
            case "user/AddRemind":
                user.reminders.add(params);
                return reply(0, "", "");
            case "user/AuditFriend":
                user.approvals.add(params);
                return reply(0, "", "");
            case "user/Question":
                questions.add(params);
                return reply(0, "", "");
            default: { // user/DestroyAccount
                Integer type = params.getInteger("type");
                if (type == null || (type != 0 && type != 1)) {
                    return reply(1, "不支持的操作", "");
                }
                user.deleted = type == 0;
                return reply(0, "", "");
            }
        }
    }

    private static JSONObject addFriend(User user, JSONObject params) {
        if (!isPhone(params.getString("FriendPhone"))) {
            return reply(1, "请输入正确的11位手机号", "");
        }
        user.friends.add(params);
        return reply(0, "", "");
    }

    private String read(String fileName) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, fileName).toPath()), StandardCharsets.UTF_8);
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("\\d{11}");
    }

    private static JSONObject reply(int error, String message, String data) {
        JSONObject reply = new JSONObject();
        reply.put("error", error);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }
}

package accountserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A small local replacement for the account server (the SDK's account_server_url points at it):
 * it keeps accounts, their tokens and their data in memory. A visitor login makes one account per
 * device; a login with another platform's account makes one per platform account, or binds it to
 * the visitor account named by userId (unless another player has it); a token login finds the
 * token's account; cancel deletes the token's account with its data (ids are never handed out
 * twice). Each account lists the accounts it is signed in with. Answers are JSON {"code", "msg",
 * "data"}; code "0" is success.
 */
public class AccountServer {
    private final HttpServer server;
    private final Map<String, Map<String, Object>> accountsByKey = new HashMap<>();
    private final Map<String, Map<String, Object>> accountsByToken = new HashMap<>();
    private final Map<String, Map<String, Object>> accountsById = new HashMap<>();
    private final Map<String, String> data = new HashMap<>();
    private int nextId = 100000;

    public AccountServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/account/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath().substring("/account/".length());
        Map<String, Object> answer = answer(path, form);
        byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> answer(String path, Map<String, String> form) {
        switch (path) {
            case "login/visitor":
                Map<String, Object> device = account("device:" + form.get("deviceId"), form.get("type"), true);
                if (((List<?>) device.get("loginAccounts")).isEmpty()) {
                    addLoginAccount(device, form.get("type"), (String) device.get("userId"), (String) device.get("userId"));
                }
                return ok(device);
            case "login/token":
                Map<String, Object> byToken = accountsByToken.get(form.get("token"));
                return byToken != null ? ok(byToken) : fail("1001", "token invalid");
            case "login/third":
                String openId = form.containsKey("openId") ? form.get("openId") : form.get("unionCode");
                if (openId == null || openId.isEmpty()) {
                    return fail("1002", "no account id");
                }
                String key = form.get("type") + ":" + openId;
                Map<String, Object> visitor = accountsById.get(form.get("userId"));
                if (visitor != null && accountsByKey.containsKey(key) && accountsByKey.get(key) != visitor) {
                    return fail("1004", "account bound to another player");
                }
                if (visitor != null && !accountsByKey.containsKey(key)) {
                    visitor.put("visitorFlag", false);
                    visitor.put("loginType", form.get("type"));
                    accountsByKey.put(key, visitor);
                    addLoginAccount(visitor, form.get("type"), openId, form.get("name"));
                }
                Map<String, Object> third = account(key, form.get("type"), false);
                if (((List<?>) third.get("loginAccounts")).isEmpty()) {
                    addLoginAccount(third, form.get("type"), openId, form.get("name"));
                }
                return ok(third);
            case "cancel":
                Map<String, Object> cancelled = accountsByToken.get(form.get("token"));
                if (cancelled == null || !cancelled.get("userId").equals(form.get("userId"))) {
                    return fail("1001", "token invalid");
                }
                accountsByToken.values().remove(cancelled);
                accountsById.values().remove(cancelled);
                accountsByKey.values().removeIf(account -> account == cancelled);
                data.keySet().removeIf(dataKey -> dataKey.startsWith(form.get("userId") + "/"));
                return ok(null);
            case "data/upload":
            case "data/download":
                Map<String, Object> owner = accountsByToken.get(form.get("token"));
                if (owner == null || !owner.get("userId").equals(form.get("userId"))) {
                    return fail("1001", "token invalid");
                }
                String dataKey = form.get("userId") + "/" + form.get("key");
                if (path.equals("data/upload")) {
                    data.put(dataKey, form.get("value"));
                    return ok(null);
                }
                return data.containsKey(dataKey) ? ok(data.get(dataKey)) : fail("1003", "no data");
            default:
                return fail("404", "unknown call " + path);
        }
    }

    private Map<String, Object> account(String key, String type, boolean visitor) {
        Map<String, Object> account = accountsByKey.get(key);
        if (account == null) {
            account = new HashMap<>();
            account.put("userId", String.valueOf(nextId++));
            account.put("token", UUID.randomUUID().toString());
            account.put("loginType", type);
            account.put("visitorFlag", visitor);
            account.put("loginAccounts", new ArrayList<Map<String, Object>>());
            accountsByKey.put(key, account);
            accountsById.put((String) account.get("userId"), account);
            accountsByToken.put((String) account.get("token"), account);
        }
        return account;
    }

    @SuppressWarnings("unchecked")
    private static void addLoginAccount(Map<String, Object> account, String type, String openId, String name) {
        Map<String, Object> info = new HashMap<>();
        info.put("type", Integer.parseInt(type));
        info.put("subType", 0);
        info.put("openId", openId);
        info.put("unionId", openId);
        info.put("name", name != null ? name : openId);
        ((List<Map<String, Object>>) account.get("loginAccounts")).add(info);
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = fail("0", "");
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }
}

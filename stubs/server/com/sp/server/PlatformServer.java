/* Stand-in (stubs/) for the platform server, at BASE_URL + "api": it answers from what it keeps. */
package com.sp.server;

import com.huawei.hms.iap.Iap;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class PlatformServer {
    private final HttpServer mServer;
    private final Map<String, String> mPasswords = new HashMap<>();
    private final Map<String, String> mPhones = new HashMap<>();
    private final Map<String, String> mTokens = new HashMap<>();
    private final Map<String, String> mCodes = new HashMap<>();
    private final List<String> mSessions = new ArrayList<>();
    private final Map<String, String> mOrderProducts = new HashMap<>();
    private final List<String> mCheckedOrders = new ArrayList<>();

    /** Starts the server on the port; 0 takes a free one. */
    public PlatformServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/api", this::handle);
        mServer.start();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    public synchronized String sentCode(String target) {
        return mCodes.get(target);
    }

    public synchronized List<String> checkedOrders() {
        return new ArrayList<>(mCheckedOrders);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                reply = route(new JSONObject(URLDecoder.decode(body.substring(body.indexOf("data=") + 5), "UTF-8")));
            }
        } catch (Exception e) {
            reply = reply(400, "请求无效：" + e.getMessage());
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject route(JSONObject req) throws JSONException {
        String path = req.optString("path");
        String account = req.optString("account");
        String password = req.optString("password");
        String phone = req.optString("phone");
        if (path.startsWith("/user/open_auth/login/")) {
            String playerId = req.optString("playerId");
            if (playerId.isEmpty() || !Iap.sign(playerId + req.optString("ts")).equals(req.optString("playerSSign"))) {
                return reply(10, "玩家签名校验失败");
            }
            String session = UUID.randomUUID().toString();
            mSessions.add(session);
            return reply(0, "登录成功").put("data", new JSONObject().put("session_id", session).put("user_name", "hw_" + playerId));
        } else if (path.startsWith("/pay/order/")) {
            if (!mSessions.contains(req.optString("session_id"))) {
                return reply(11, "请先登录");
            }
            String orderId = "SP" + UUID.randomUUID();
            mOrderProducts.put(orderId, "goods_" + req.optString("money"));
            return reply(0, "下单成功").put("data", new JSONObject().put("order_id", orderId).put("product_id", mOrderProducts.get(orderId)));
        } else if (path.startsWith("/pay/open_auth/callback/")) {
            String data = req.optString("InAppPurchaseData");
            if (!Iap.sign(data).equals(req.optString("inAppDataSignature"))) {
                return reply(20, "签名校验失败");
            }
            JSONObject purchase = new JSONObject(data);
            String orderId = purchase.optString("developerPayload");
            mCheckedOrders.add(orderId);
            if (!purchase.optString("productId").equals(mOrderProducts.get(orderId))) {
                return reply(21, "订单不存在");
            }
            return reply(0, "发货成功");
        } else if (path.equals("/user/register")) {
            if (account.isEmpty() || password.isEmpty() || mPasswords.containsKey(account)) {
                return reply(1, "账号不可用");
            }
            mPasswords.put(account, password);
            return signIn(account, "注册成功");
        } else if (path.equals("/user/login")) {
            return password.isEmpty() || !password.equals(mPasswords.get(account)) ? reply(3, "账号或密码错误") : signIn(account, "登录成功");
        } else if (path.equals("/user/send_code") || path.equals("/user/find_password") && req.optInt("step") == 1) {
            String target = phone.isEmpty() ? account : phone;
            if (target.isEmpty() || phone.isEmpty() && !mPasswords.containsKey(account)) {
                return reply(5, "账号不存在");
            }
            mCodes.put(target, String.format("%06d", new Random().nextInt(1000000)));
            return reply(0, "验证码已发送");
        } else if (path.equals("/user/phone_login")) {
            if (!takeCode(phone, req)) {
                return reply(4, "验证码错误");
            }
            for (Map.Entry<String, String> bound : mPhones.entrySet()) {
                if (bound.getValue().equals(phone)) {
                    return signIn(bound.getKey(), "登录成功");
                }
            }
            return reply(5, "手机号未绑定账号");
        } else if (path.equals("/user/find_password")) {
            if (password.isEmpty() || !takeCode(account, req)) {
                return reply(4, "验证码错误");
            }
            mPasswords.put(account, password);
            return reply(0, "密码已重置");
        }
        String token = req.optString("access_token");
        String user = mTokens.get(token);
        if (user == null) {
            return reply(6, "登录已失效");
        }
        switch (path) {
            case "/user/refresh_token":
                mTokens.remove(token);
                JSONObject refreshed = signIn(user, "刷新成功");
                return refreshed.put("access_token", refreshed.getJSONObject("data").getString("access_token"));
            case "/user/account":
                return reply(0, "查询成功").put("data", new JSONObject().put("user_name", user));
            case "/user/modify_password":
                if (password.isEmpty() || !req.optString("old_password").equals(mPasswords.get(user))) {
                    return reply(3, "原密码错误");
                }
                mPasswords.put(user, password);
                return reply(0, "密码已修改");
            case "/user/bind_phone":
                if (!takeCode(phone, req)) {
                    return reply(4, "验证码错误");
                }
                mPhones.put(user, phone);
                return reply(0, "绑定成功");
            case "/user/id_card":
                boolean valid = !req.optString("real_name").isEmpty() && req.optString("id_card").matches("\\d{17}[\\dXx]");
                return valid ? reply(0, "认证成功") : reply(7, "身份信息有误");
            case "/user/logout":
                mTokens.remove(token);
                return reply(0, "已退出登录");
            case "/user/delete":
                mPasswords.remove(user);
                mPhones.remove(user);
                mTokens.values().removeIf(user::equals);
                return reply(0, "账号已删除");
            default:
                return reply(404, "未知接口 " + path);
        }
    }

    private JSONObject signIn(String account, String msg) throws JSONException {
        String token = UUID.randomUUID().toString();
        mTokens.put(token, account);
        return reply(0, msg).put("data", new JSONObject().put("user_name", account).put("access_token", token));
    }

    private boolean takeCode(String target, JSONObject req) {
        return !target.isEmpty() && req.optString("code").equals(mCodes.get(target)) && mCodes.remove(target) != null;
    }

    private static JSONObject reply(int status, String msg) {
        try {
            return new JSONObject().put("status", status).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

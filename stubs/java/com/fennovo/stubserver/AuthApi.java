// Stand-in for the backend's account endpoints: auth/*, the user's profile and SMS.
package com.fennovo.stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.UUID;

public class AuthApi {
    public static void install(StubServer server) {
        server.route("POST", "auth/login", AuthApi::login);
        server.route("POST", "user", req -> StubServer.ok(userInfo(req.store, req.user())));
        server.route("POST", "common/sms/send", AuthApi::sendSms);
        server.route("POST", "auth/register", req -> stepKey(req, "register", "register_key"));
        server.route("POST", "auth/set_password", AuthApi::setPassword);
        server.route("POST", "auth/sms_login", req -> {
            Store.Account a = registered(req);
            checkCode(req, "login");
            return loginReply(req.store, a);
        });
        server.route("POST", "auth/forgot", req -> stepKey(req, "forgot", "forgot_key"));
        server.route("POST", "auth/reset", req -> {
            Store.Account a = registered(req);
            String password = newPassword(req, "password", "password_confirmation");
            useKey(req, "forgot", req.param("forgot_key"));
            a.password = password;
            return StubServer.ok();
        });
        server.route("POST", "user/change_password", req -> {
            Store.Account a = req.user();
            if (!req.need("old_password", "请输入原密码").equals(a.password)) return StubServer.fail("原密码错误");
            a.password = newPassword(req, "new_password", "new_password_confirmation");
            return StubServer.ok();
        });
        server.route("POST", "user/profile", req -> {
            Store.Account a = req.user();
            a.name = req.need("name", "请输入昵称");
            String avatar = req.param("avatar");
            if (avatar != null && !avatar.isEmpty()) a.avatar = avatar;
            return StubServer.ok();
        });
        server.route("POST", "common/file/upload", AuthApi::upload);
        server.route("POST", "user/logout", req -> {
            req.store.logout(req.token);
            return StubServer.ok();
        });
        server.route("POST", "user/cancellation", req -> {
            Store.Account a = req.user();
            req.store.accounts.remove(a);
            req.store.tokens.values().removeIf(id -> id == a.id);
            return StubServer.ok();
        });
    }

    private static final String[] SMS_EVENTS = {"register", "login", "forgot"};

    /** Makes and logs a code for a mobile and event; register wants a new mobile, the others a known one. */
    static Object sendSms(StubServer.Req req) {
        String mobile = req.need("mobile", "请输入手机号码");
        String event = req.need("event", "缺少短信类型");
        if (!mobile.matches("1\\d{10}")) return StubServer.fail("手机号码格式不正确");
        if (!Arrays.asList(SMS_EVENTS).contains(event)) return StubServer.fail("短信类型有误");
        if ("register".equals(event) && req.store.account(mobile) != null) return StubServer.fail("该手机号已注册");
        if (!"register".equals(event)) registered(req);
        req.store.sendSms(mobile, event);
        return StubServer.ok();
    }

    /** The first step of register and reset: a right code gives a one-time key for the second step. */
    static Object stepKey(StubServer.Req req, String event, String keyName) {
        String mobile = req.need("mobile", "请输入手机号码");
        if ("register".equals(event) && req.store.account(mobile) != null) return StubServer.fail("该手机号已注册");
        if (!"register".equals(event)) registered(req);
        checkCode(req, event);
        String key = UUID.randomUUID().toString().replace("-", "");
        req.store.stepKeys.put(key, event + "|" + mobile);
        JsonObject o = new JsonObject();
        o.addProperty(keyName, key);
        return StubServer.ok(o);
    }

    static Object setPassword(StubServer.Req req) {
        String mobile = req.need("mobile", "请输入手机号码");
        if (req.store.account(mobile) != null) return StubServer.fail("该手机号已注册");
        String password = newPassword(req, "password", "password_confirmation");
        useKey(req, "register", req.param("register_key"));
        Store.Account a = req.store.addAccount(mobile, password, "用户" + mobile.substring(mobile.length() - 4));
        return loginReply(req.store, a);
    }

    private static Store.Account registered(StubServer.Req req) {
        Store.Account a = req.store.account(req.need("mobile", "请输入手机号码"));
        if (a == null) throw new StubServer.Fail("该手机号未注册");
        return a;
    }

    private static void checkCode(StubServer.Req req, String event) {
        String code = req.need("code", "请输入验证码");
        if (!req.store.checkSms(req.param("mobile"), event, code)) throw new StubServer.Fail("验证码错误");
    }

    /** Uses up a step key; it must have been given for this event and the request's mobile. */
    private static void useKey(StubServer.Req req, String event, String key) {
        if (key == null || !(event + "|" + req.param("mobile")).equals(req.store.stepKeys.get(key))) {
            throw new StubServer.Fail("请重新获取验证码");
        }
        req.store.stepKeys.remove(key);
    }

    /** The new password of two fields: both given, equal and at least 6 characters. */
    private static String newPassword(StubServer.Req req, String name, String confirmName) {
        String password = req.need(name, "请输入密码");
        if (!password.equals(req.param(confirmName))) throw new StubServer.Fail("两次输入密码不一致");
        if (password.length() < 6) throw new StubServer.Fail("密码至少6位");
        return password;
    }

    /** Stores the part "file" under a new name and answers its URL as path. */
    static Object upload(StubServer.Req req) {
        req.user();
        StubServer.Part file = req.files.get("file");
        if (file == null || file.data.length == 0) return StubServer.fail("请选择文件");
        String type = req.param("type") == null ? "file" : req.param("type").replaceAll("\\W", "");
        int dot = file.filename.lastIndexOf('.');
        String name = type + "_" + req.store.nextId() + (dot < 0 ? "" : file.filename.substring(dot).replaceAll("[^.\\w]", ""));
        req.store.files.put(name, file.data);
        JsonObject o = new JsonObject();
        o.addProperty("path", req.store.baseUrl + "files/" + name);
        return StubServer.ok(o);
    }

    static Object login(StubServer.Req req) {
        String mobile = req.need("mobile", "请输入手机号");
        String password = req.need("password", "请输入密码");
        Store.Account a = req.store.account(mobile);
        if (a == null) return StubServer.fail("该手机号未注册");
        if (!password.equals(a.password)) return StubServer.fail("密码错误");
        return loginReply(req.store, a);
    }

    /** LoginData with a newly issued token. */
    public static JsonObject loginReply(Store store, Store.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", store.login(a));
        return StubServer.ok(o);
    }

    /** UserInfoData: the profile, with order counts and purchase totals from the account's orders. */
    public static JsonObject userInfo(Store store, Store.Account a) {
        MeApi.earnScores(store, a);
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("name", a.name);
        o.addProperty("nickname", a.name);
        o.addProperty("mobile", a.mobile);
        o.addProperty("avatar", a.avatar);
        o.addProperty("grade", a.grade);
        o.addProperty("consume_score", String.valueOf(a.score));
        int[] counts = new int[5];
        int bought = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (Store.Order order : store.ordersOf(a.id)) {
            counts[order.status + 1]++;
            if (order.status >= Store.PAID) {
                bought++;
                amount = amount.add(order.amount);
            }
        }
        JsonObject orders = new JsonObject();
        orders.addProperty("pay", counts[Store.UNPAID + 1]);
        orders.addProperty("delivery", counts[Store.PAID + 1]);
        orders.addProperty("receiving", counts[Store.SHIPPED + 1]);
        o.add("order", orders);
        o.addProperty("total_buy_num", bought);
        o.addProperty("total_buy_amount", amount.setScale(2, java.math.RoundingMode.HALF_UP));
        if (a.salesmanId != null) o.add("salesman", store.seedItem("salesmen", String.valueOf(a.salesmanId)));
        return o;
    }
}

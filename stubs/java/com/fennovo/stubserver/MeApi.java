// Stand-in for the backend's "me" area endpoints: favourites, points, salesmen, winners, invoices, messages.
package com.fennovo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Records kept in the Store lists: favourites {id, user_id, goods_id}; scores {id, user_id,
 * order_id, info, score, created_at}; invoices {id, user_id, order_id, trade_no, amount, org_name,
 * code, address, mobile, opening_bank, bank_account, status_str, created_at}; messages {id,
 * user_id, type (1 system, 2 logistics, 3 activity), title, content, date, is_read}.
 */
public class MeApi {
    private static final String[] MSG_TYPES = {"system", "logistics", "activity"};
    private static final String[] INVOICE_FIELDS = {"org_name", "code", "address", "mobile", "opening_bank", "bank_account"};

    public static void install(StubServer server) {
        server.route("GET", "user/collect", MeApi::collects);
        server.route("DELETE", "user/collect/remove", MeApi::removeCollects);
        server.route("GET", "user/score", req -> {
            Store.Account a = req.user();
            earnScores(req.store, a);
            return StubServer.page(req.store.recordsOf(req.store.scores, a.id), req);
        });
        server.route("GET", "salesman", req -> {
            req.user();
            return StubServer.page(list(req.store.seedList("salesmen")), req);
        });
        server.route("PATCH", "salesman/bind/{id}", req -> {
            Store.Account a = req.user();
            if (req.store.seedItem("salesmen", req.var("id")) == null) return StubServer.fail("业务员不存在");
            a.salesmanId = Integer.valueOf(req.var("id"));
            return StubServer.ok();
        });
        server.route("POST", "common/getWinOrder", MeApi::winOrders);
        server.route("GET", "user/bill", req -> StubServer.page(req.store.recordsOf(req.store.invoices, req.user().id), req));
        server.route("GET", "user/bill/orders", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (Store.Order o : invoiceable(req.store, req.user())) out.add(OrderApi.orderJson(req.store, o));
            return StubServer.page(out, req);
        });
        server.route("PUT", "user/bill/submit", MeApi::submitBill);
        server.route("GET", "user/message/home", MeApi::messageHome);
        server.route("GET", "user/message", req -> {
            String type = req.need("type", "缺少消息类型");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : req.store.recordsOf(req.store.messages, req.user().id)) {
                if (m.get("type").getAsString().equals(type)) out.add(m);
            }
            return StubServer.page(out, req);
        });
        server.route("GET", "user/message/{id}", req -> {
            for (JsonObject m : req.store.recordsOf(req.store.messages, req.user().id)) {
                if (m.get("id").getAsString().equals(req.var("id"))) {
                    m.addProperty("is_read", true);
                    return StubServer.ok(m);
                }
            }
            return StubServer.fail("消息不存在");
        });
    }

    private static List<JsonElement> list(JsonArray array) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e);
        return out;
    }

    /** The user's favourites, newest first, each as {goods: {...}} with the product's current figures. */
    static Object collects(StubServer.Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : req.store.recordsOf(req.store.favourites, req.user().id)) {
            JsonObject g = req.store.product(f.get("goods_id").getAsString());
            if (g == null) continue;
            JsonObject goods = new JsonObject();
            for (String k : new String[]{"id", "name", "image", "unit", "round_num", "sale_num", "round_sale_num"}) {
                if (g.has(k)) goods.add(k, g.get(k));
            }
            goods.addProperty("stock", g.get("stock").getAsString());
            goods.addProperty("price", Store.money(CatalogApi.lowest(req.store, g)));
            JsonObject item = new JsonObject();
            item.add("goods", goods);
            out.add(item);
        }
        return StubServer.page(out, req);
    }

    /** Removes the favourites of the comma-joined goods ids in "id". */
    static Object removeCollects(StubServer.Req req) {
        Store.Account a = req.user();
        List<String> ids = Arrays.asList(req.need("id", "请选择商品").split(","));
        boolean removed = req.store.favourites.removeIf(f -> f.get("user_id").getAsInt() == a.id
                && ids.contains(f.get("goods_id").getAsString()));
        return removed ? StubServer.ok() : StubServer.fail("收藏不存在");
    }

    /**
     * Points: one per whole yuan of each paid (not cancelled) order, recorded once per order and
     * added to the account's score.
     */
    public static void earnScores(Store store, Store.Account a) {
        for (Store.Order o : store.ordersOf(a.id)) {
            if (o.status < Store.PAID) continue;
            boolean recorded = false;
            for (JsonObject s : store.recordsOf(store.scores, a.id)) {
                if (s.has("order_id") && s.get("order_id").getAsInt() == o.id) recorded = true;
            }
            int points = o.amount.setScale(0, RoundingMode.DOWN).intValue();
            if (recorded || points <= 0) continue;
            JsonObject s = new JsonObject();
            s.addProperty("id", store.nextId());
            s.addProperty("user_id", a.id);
            s.addProperty("order_id", o.id);
            s.addProperty("info", "订单" + o.orderNo + "消费获得");
            s.addProperty("score", "+" + points);
            s.addProperty("created_at", Store.time(o.paidAt > 0 ? o.paidAt : o.createdAt));
            store.scores.add(s);
            a.score += points;
        }
    }

    /** Won orders of everyone, latest draw first: the product and round, the masked winner, the winning codes. */
    static Object winOrders(StubServer.Req req) {
        List<Store.Order> won = new ArrayList<>();
        for (Store.Order o : req.store.orders) if (o.drawn && LotteryApi.isWin(o)) won.add(o);
        won.sort((x, y) -> Long.compare(y.winAt, x.winAt));
        List<JsonObject> out = new ArrayList<>();
        for (Store.Order o : won) {
            List<String> codes = new ArrayList<>();
            JsonArray goods = new JsonArray();
            for (int i = 0; i < o.drawCodes.size(); i++) {
                if (!o.winningCodes.contains(o.drawCodes.get(i))) continue;
                codes.add(o.drawCodes.get(i));
                String[] round = o.codeRounds.get(i).split("#");
                JsonObject g = new JsonObject();
                g.addProperty("id", round[0]);
                g.addProperty("name", req.store.product(round[0]).get("name").getAsString());
                g.addProperty("round_num", round[1]);
                goods.add(g);
            }
            JsonObject w = new JsonObject(), user = new JsonObject();
            String name = req.store.accountById(o.userId).name;
            user.addProperty("name", name == null || name.isEmpty() ? "**" : name.charAt(0) + "**");
            w.add("goods", goods);
            w.add("user", user);
            w.addProperty("draw_codes", String.join(",", codes));
            out.add(w);
        }
        return StubServer.page(out, req);
    }

    /** The user's paid, not cancelled orders that have no invoice yet. */
    static List<Store.Order> invoiceable(Store store, Store.Account a) {
        List<Store.Order> out = new ArrayList<>();
        for (Store.Order o : store.ordersOf(a.id)) {
            if (o.status < Store.PAID) continue;
            boolean billed = false;
            for (JsonObject b : store.recordsOf(store.invoices, a.id)) {
                if (b.get("order_id").getAsInt() == o.id) billed = true;
            }
            if (!billed) out.add(o);
        }
        return out;
    }

    static Object submitBill(StubServer.Req req) {
        Store.Account a = req.user();
        String orderId = req.need("order_id", "缺少订单号");
        Store.Order order = null;
        for (Store.Order o : invoiceable(req.store, a)) if (String.valueOf(o.id).equals(orderId)) order = o;
        if (order == null) return StubServer.fail("该订单不可开票");
        JsonObject b = new JsonObject();
        for (String k : INVOICE_FIELDS) b.addProperty(k, req.need(k, "请填写完整的开票信息"));
        b.addProperty("id", req.store.nextId());
        b.addProperty("user_id", a.id);
        b.addProperty("order_id", order.id);
        b.addProperty("trade_no", order.orderNo);
        b.addProperty("amount", Store.money(order.amount));
        b.addProperty("status_str", "审核中");
        b.addProperty("created_at", Store.time(System.currentTimeMillis()));
        req.store.invoices.add(b);
        return StubServer.ok();
    }

    /** For each message type: the newest message and date ("" when none) and the unread count. */
    static Object messageHome(StubServer.Req req) {
        List<JsonObject> mine = req.store.recordsOf(req.store.messages, req.user().id);
        JsonObject home = new JsonObject();
        for (int t = 0; t < MSG_TYPES.length; t++) {
            JsonObject latest = null;
            int unread = 0;
            for (JsonObject m : mine) {
                if (m.get("type").getAsInt() != t + 1) continue;
                if (latest == null || m.get("date").getAsString().compareTo(latest.get("date").getAsString()) > 0) latest = m;
                if (!m.has("is_read") || !m.get("is_read").getAsBoolean()) unread++;
            }
            JsonObject s = new JsonObject();
            s.addProperty("message", latest == null ? "暂无消息" : latest.get("content").getAsString());
            s.addProperty("date", latest == null ? "" : latest.get("date").getAsString());
            s.addProperty("unread_num", unread);
            home.add(MSG_TYPES[t], s);
        }
        return StubServer.ok(home);
    }
}

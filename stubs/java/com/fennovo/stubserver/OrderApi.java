// Stand-in for the backend's order endpoints: the user's orders by status, detail, cancel, confirm receipt, logistics, comments and returns.
package com.fennovo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderApi {
    /** The stand-in's shipping rule: a paid order ships once this long has passed since it was paid. */
    public static final long SHIP_AFTER_MS = 60_000L;

    public static void install(StubServer server) {
        server.route("GET", "user/order", OrderApi::list);
        server.route("GET", "user/order/{id}", req -> StubServer.ok(orderJson(req.store, order(req, req.var("id")))));
        server.route("PATCH", "user/order/cancel", OrderApi::cancel);
        server.route("PATCH", "user/order/confirm", OrderApi::confirm);
        server.route("GET", "user/order/logistics", OrderApi::logistics);
        server.route("POST", "user/order/comment", OrderApi::comment);
        server.route("POST", "order/return/preview", OrderApi::returnPreview);
        server.route("POST", "order/return/calc", req -> {
            BigDecimal price = BigDecimal.ZERO;
            for (Object[] p : picked(req, returnable(req))) price = price.add((BigDecimal) p[2]);
            JsonObject o = new JsonObject();
            o.addProperty("price", Store.money(price));
            return StubServer.ok(o);
        });
        server.route("PUT", "order/return/apply", OrderApi::returnApply);
        server.route("GET", "user/order/return", OrderApi::returnList);
        server.route("GET", "user/order/return/{id}", req -> {
            for (JsonObject r : req.store.recordsOf(req.store.returns, req.user().id)) {
                if (r.get("id").getAsString().equals(req.var("id"))) return StubServer.ok(r);
            }
            return StubServer.fail("售后单不存在");
        });
    }

    /** The user's order after shipping what is due; a failure when it is not theirs. */
    static Store.Order order(StubServer.Req req, String id) {
        ship(req.store);
        return req.store.order(req.user().id, id);
    }

    /** Ships every paid order whose payment is SHIP_AFTER_MS old, recording the step. */
    static void ship(Store store) {
        long now = System.currentTimeMillis();
        for (Store.Order o : store.orders) {
            if (o.status == Store.PAID && now - (o.paidAt != 0 ? o.paidAt : o.createdAt) >= SHIP_AFTER_MS) {
                o.status = Store.SHIPPED;
                step(o, "商品已出库，快递运输中，运单号 SF" + o.orderNo);
            }
        }
    }

    static void step(Store.Order o, String text) {
        o.track.add(new String[]{Store.time(System.currentTimeMillis()), text});
    }

    static Object list(StubServer.Req req) {
        ship(req.store);
        String status = req.param("status");
        List<JsonObject> out = new ArrayList<>();
        for (Store.Order o : req.store.ordersOf(req.user().id)) {
            if (status == null || status.isEmpty() || status.equals(String.valueOf(o.status))) out.add(orderJson(req.store, o));
        }
        return StubServer.page(out, req);
    }

    /** OrderData: the order with its goods, amounts, address, review flag and lottery fields. */
    public static JsonObject orderJson(Store store, Store.Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("id", String.valueOf(o.id));
        j.addProperty("trade_no", o.orderNo);
        j.addProperty("status", o.status);
        j.addProperty("status_str", o.statusStr());
        j.addProperty("created_at", Store.time(o.createdAt));
        JsonArray goods = new JsonArray();
        int num = 0;
        for (Store.Line l : o.lines) {
            goods.add(goodsJson(store, l));
            num += l.num;
        }
        j.addProperty("goods_num", num);
        j.add("goods", goods);
        j.addProperty("goods_amount", Store.money(o.goodsAmount));
        j.addProperty("delivery_fee", Store.money(o.deliveryFee));
        j.addProperty("amount", Store.money(o.amount));
        j.addProperty("remark", o.remark == null ? "" : o.remark);
        j.add("address", o.address);
        j.addProperty("is_comment", o.commented ? 1 : 0);
        LotteryApi.addOrderFields(store, o, j);
        return j;
    }

    /** OrderData.Goods for one line: the product as it is now, with the line's SKU, count and unit price. */
    static JsonObject goodsJson(Store store, Store.Line l) {
        JsonObject g = store.product(l.productId), item = new JsonObject(), sku = new JsonObject();
        item.addProperty("id", l.productId);
        for (String k : new String[]{"name", "image", "unit", "length_unit"}) item.add(k, g.get(k));
        item.addProperty("stock", g.get("stock").getAsString());
        if (g.has("round_num")) item.addProperty("sale_num", g.get("sale_num").getAsString());
        sku.add("key_name", StubServer.GSON.toJsonTree(l.keyName));
        sku.addProperty("num", String.valueOf(l.num));
        sku.addProperty("price", Store.money(l.price));
        item.add("sku_price", sku);
        return item;
    }

    static Object cancel(StubServer.Req req) {
        Store.Order o = order(req, req.need("id", "缺少订单号"));
        if (o.status != Store.UNPAID && o.status != Store.PAID) return StubServer.fail("订单当前状态不能取消");
        o.status = Store.CANCELLED;
        // Stock goes back to the shelf; a lottery round keeps its count (its codes just drop out of the draw).
        for (Store.Line l : o.lines) {
            JsonObject g = req.store.product(l.productId);
            if (g.has("round_num")) continue;
            g.addProperty("stock", g.get("stock").getAsInt() + l.num);
            g.addProperty("sale_num", g.get("sale_num").getAsInt() - l.num);
        }
        step(o, "订单已取消");
        JsonObject reply = StubServer.ok();
        reply.addProperty("message", "订单已取消");
        return reply;
    }

    static Object confirm(StubServer.Req req) {
        Store.Order o = order(req, req.need("id", "缺少订单号"));
        if (o.status != Store.SHIPPED) return StubServer.fail("订单当前状态不能确认收货");
        o.status = Store.DONE;
        step(o, "已签收，感谢您的购买");
        return StubServer.ok();
    }

    /** WuliuData steps, newest first: submitted, paid, then each step recorded as the order moved. */
    static Object logistics(StubServer.Req req) {
        Store.Order o = order(req, req.need("id", "缺少订单号"));
        List<JsonObject> steps = new ArrayList<>();
        steps.add(wuliu(Store.time(o.createdAt), "订单已提交"));
        if (o.paidAt != 0) steps.add(wuliu(Store.time(o.paidAt), "订单已付款，等待发货"));
        for (String[] s : o.track) steps.add(wuliu(s[0], s[1]));
        Collections.reverse(steps);
        return StubServer.listReply(steps, req);
    }

    private static JsonObject wuliu(String time, String text) {
        JsonObject w = new JsonObject();
        w.addProperty("status", time);
        w.addProperty("context", text);
        return w;
    }

    /** JSON body {id, comments: [{goods_id, star, content}]}: each becomes a comment on its product. */
    static Object comment(StubServer.Req req) {
        Store.Account user = req.user();
        JsonObject body = req.json != null && req.json.isJsonObject() ? req.json.getAsJsonObject() : new JsonObject();
        if (!body.has("id") || !body.has("comments")) return StubServer.fail("缺少评价内容");
        Store.Order o = order(req, body.get("id").getAsString());
        if (o.status != Store.DONE) return StubServer.fail("订单完成后才能评价");
        if (o.commented) return StubServer.fail("该订单已评价");
        List<JsonObject> made = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            String goodsId = c.has("goods_id") ? c.get("goods_id").getAsString() : "";
            String content = c.has("content") ? c.get("content").getAsString().trim() : "";
            boolean inOrder = false;
            for (Store.Line l : o.lines) inOrder |= l.productId.equals(goodsId);
            if (!inOrder) return StubServer.fail("商品不在该订单中");
            if (content.isEmpty()) return StubServer.fail("请填写评价内容");
            JsonObject u = new JsonObject(), record = new JsonObject();
            u.addProperty("name", user.name);
            u.addProperty("avatar", user.avatar);
            record.addProperty("id", req.store.nextId());
            record.addProperty("goods_id", Integer.parseInt(goodsId));
            record.add("user", u);
            record.addProperty("star", Math.max(1, Math.min(5, c.has("star") ? c.get("star").getAsInt() : 5)));
            record.addProperty("content", content);
            record.addProperty("created_at", Store.time(System.currentTimeMillis()));
            made.add(record);
        }
        if (made.isEmpty()) return StubServer.fail("缺少评价内容");
        for (JsonObject c : made) req.store.seedList("comments").add(c);
        o.commented = true;
        return StubServer.ok();
    }

    /** Units of a line already asked back by the order's returns. */
    static int returned(Store store, Store.Order o, String skuPriceId) {
        int n = 0;
        for (JsonObject r : store.returns) {
            if (!r.has("order_id") || r.get("order_id").getAsInt() != o.id) continue;
            for (JsonElement e : r.getAsJsonArray("list")) {
                JsonObject sku = e.getAsJsonObject().getAsJsonObject("sku_price");
                if (sku.get("id").getAsString().equals(skuPriceId)) n += sku.get("num").getAsInt();
            }
        }
        return n;
    }

    static Store.Order returnable(StubServer.Req req) {
        Store.Order o = order(req, req.need("order_id", "缺少订单号"));
        if (o.status < Store.PAID) throw new StubServer.Fail("该订单不能申请售后");
        return o;
    }

    /** OrderReturnData per line that still has units to return. */
    static Object returnPreview(StubServer.Req req) {
        Store.Order o = returnable(req);
        List<JsonObject> out = new ArrayList<>();
        for (Store.Line l : o.lines) {
            int max = l.num - returned(req.store, o, l.skuPriceId);
            if (max <= 0) continue;
            JsonObject sku = req.store.sku(l.skuPriceId), s = new JsonObject(), item = new JsonObject();
            s.addProperty("id", l.skuPriceId);
            s.add("key", sku.get("key"));
            s.add("key_name", StubServer.GSON.toJsonTree(l.keyName));
            s.addProperty("price", Store.money(l.price));
            s.addProperty("num", String.valueOf(l.num));
            s.addProperty("max_num", max);
            s.addProperty("select_num", 0);
            s.addProperty("total", Store.money(l.total));
            s.addProperty("is_length", sku.has("is_length") && sku.get("is_length").getAsBoolean());
            s.addProperty("length", l.length);
            s.addProperty("is_discount", false);
            item.add("goods", goodsJson(req.store, l));
            item.add("sku_price", s);
            out.add(item);
        }
        return StubServer.page(out, req);
    }

    /**
     * The lines asked back: param goods is a JSON array [{id: sku_price id, num}]; each entry is
     * {line, count, refund}, the refund being the line's share of what was paid for it.
     */
    static List<Object[]> picked(StubServer.Req req, Store.Order o) {
        List<Object[]> out = new ArrayList<>();
        JsonArray goods;
        try {
            goods = new com.google.gson.JsonParser().parse(req.need("goods", "请选择退货商品")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new StubServer.Fail("请选择退货商品");
        }
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject();
            int n = g.get("num").getAsInt();
            if (n <= 0) continue;
            Store.Line line = null;
            for (Store.Line l : o.lines) if (l.skuPriceId.equals(g.get("id").getAsString())) line = l;
            if (line == null) throw new StubServer.Fail("商品不在该订单中");
            if (n > line.num - returned(req.store, o, line.skuPriceId)) throw new StubServer.Fail("退货数量超过可退数量");
            BigDecimal refund = line.total.multiply(BigDecimal.valueOf(n)).divide(BigDecimal.valueOf(line.num), 2, RoundingMode.HALF_UP);
            out.add(new Object[]{line, n, refund});
        }
        if (out.isEmpty()) throw new StubServer.Fail("请选择退货商品");
        return out;
    }

    /** Makes a return (OrderReturnListData) waiting for review from the picked lines, reason, remark and photos. */
    static Object returnApply(StubServer.Req req) {
        Store.Order o = returnable(req);
        List<Object[]> picked = picked(req, o);
        String reason = req.need("reason", "请选择退货原因");
        JsonObject r = new JsonObject();
        JsonArray list = new JsonArray(), images = new JsonArray();
        int num = 0;
        BigDecimal price = BigDecimal.ZERO;
        for (Object[] p : picked) {
            Store.Line l = (Store.Line) p[0];
            JsonObject g = req.store.product(l.productId), goods = new JsonObject(), sku = new JsonObject(), item = new JsonObject();
            for (String k : new String[]{"name", "image", "unit", "length_unit"}) goods.add(k, g.get(k));
            sku.addProperty("id", l.skuPriceId);
            sku.add("key_name", StubServer.GSON.toJsonTree(l.keyName));
            sku.addProperty("is_length", l.length != null);
            sku.addProperty("length", l.length);
            sku.addProperty("num", String.valueOf(p[1]));
            sku.addProperty("price", Store.money((BigDecimal) p[2]));
            item.add("goods", goods);
            item.add("sku_price", sku);
            list.add(item);
            num += (Integer) p[1];
            price = price.add((BigDecimal) p[2]);
        }
        String imgs = req.param("images");
        if (imgs != null) for (String s : imgs.split(",")) if (!s.trim().isEmpty()) images.add(s.trim());
        r.addProperty("id", String.valueOf(req.store.nextId()));
        r.addProperty("user_id", o.userId);
        r.addProperty("order_id", o.id);
        r.addProperty("trade_no", o.orderNo);
        r.addProperty("status", 0);
        r.addProperty("status_str", "待审核");
        r.addProperty("created_at", Store.time(System.currentTimeMillis()));
        r.addProperty("return_num", String.valueOf(num));
        r.addProperty("price", Store.money(price));
        r.addProperty("reason", reason);
        r.addProperty("remark", req.param("remark") == null ? "" : req.param("remark"));
        r.add("images", images);
        r.add("list", list);
        req.store.returns.add(r);
        return StubServer.ok();
    }

    static Object returnList(StubServer.Req req) {
        String status = req.param("status");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : req.store.recordsOf(req.store.returns, req.user().id)) {
            if (status == null || status.isEmpty() || status.equals(r.get("status").getAsString())) out.add(r);
        }
        return StubServer.page(out, req);
    }
}

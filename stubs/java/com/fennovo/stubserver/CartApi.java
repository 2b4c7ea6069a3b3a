// Stand-in for the backend's cart and checkout endpoints: cart, addresses, order preview, delivery, submit and payment.
package com.fennovo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CartApi {
    /** Door delivery costs this below FREE_DELIVERY of goods; pickup is free. */
    static final BigDecimal DELIVERY_FEE = new BigDecimal("10.00"), FREE_DELIVERY = new BigDecimal("200");
    /** Delivery slots: key sent back, hours of the slot's end, shown text. */
    static final String[][] SLOTS = {{"09:00-12:00", "12", "上午 09:00-12:00"}, {"14:00-18:00", "18", "下午 14:00-18:00"}};
    /** Ways to pay: the online ones go to billing, "offline" is a bank transfer. */
    static final String[][] WAYS = {{"wechat", "微信支付"}, {"alipay", "支付宝支付"}, {"offline", "线下转账"}};

    public static void install(StubServer server) {
        server.route("GET", "user/shop_cart", CartApi::cart);
        server.route("PUT", "user/shop_cart/add", req -> {
            req.store.addToCart(req.user().id, req.need("sku_price_id", "请选择规格"),
                    req.intParam("num", 0), length(req.param("length")));
            return StubServer.ok();
        });
        server.route("PATCH", "user/shop_cart/update", CartApi::update);
        server.route("DELETE", "user/shop_cart/remove", req -> {
            List<Store.CartLine> lines = linesOf(req, req.need("sku_price_id", "请选择商品"));
            req.store.cart.removeAll(lines);
            return StubServer.ok();
        });
        server.route("POST", "user/shop_cart/calc", req -> {
            BigDecimal sum = BigDecimal.ZERO;
            for (Store.CartLine c : linesOf(req, req.need("sku_price_id", "请选择商品"))) {
                sum = sum.add(req.store.lineTotal(req.store.sku(c.skuPriceId), c.num, c.length));
            }
            JsonObject o = new JsonObject();
            o.addProperty("price", Store.money(sum));
            return StubServer.ok(o);
        });
        server.route("GET", "user/address", req -> StubServer.page(req.store.recordsOf(req.store.addresses, req.user().id), req));
        server.route("POST", "user/address", CartApi::addAddress);
        server.route("PUT", "user/address/{id}", CartApi::editAddress);
        server.route("DELETE", "user/address/{id}", req -> {
            JsonObject a = address(req, req.var("id"));
            req.store.addresses.remove(a);
            List<JsonObject> left = req.store.recordsOf(req.store.addresses, req.user().id);
            if (a.get("is_default").getAsBoolean() && !left.isEmpty()) makeDefault(req, left.get(0));
            return StubServer.ok();
        });
        server.route("GET", "order/address", req -> {
            for (JsonObject a : req.store.recordsOf(req.store.addresses, req.user().id)) {
                if (a.get("is_default").getAsBoolean()) return StubServer.ok(a);
            }
            return StubServer.ok();
        });
        server.route("POST", "order/preview", CartApi::preview);
        server.route("POST", "order/delivery", CartApi::delivery);
        server.route("GET", "common/notes", req -> StubServer.page(list(req.store.seedList("notes")), req));
        server.route("PUT", "order/submit", CartApi::submit);
        server.route("POST", "order/pay", CartApi::pay);
        server.route("POST", "common/account", req -> StubServer.ok(req.store.seed.get("pay_account")));
    }

    /** The length of a line: "1" unless a positive number is given (entries not sold by length ignore it). */
    static String length(String s) {
        try {
            return new BigDecimal(s).signum() > 0 ? s : "1";
        } catch (RuntimeException e) {
            return "1";
        }
    }

    /** The user's cart lines whose price entry is one of the comma-joined ids; none found is a failure. */
    static List<Store.CartLine> linesOf(StubServer.Req req, String ids) {
        List<String> wanted = Arrays.asList(ids.split(","));
        List<Store.CartLine> out = new ArrayList<>();
        for (Store.CartLine c : req.store.cartOf(req.user().id)) if (wanted.contains(c.skuPriceId)) out.add(c);
        if (out.isEmpty()) throw new StubServer.Fail("购物车里没有这些商品");
        return out;
    }

    /** CartData: the user's lines grouped by product, each line one sku entry. */
    static Object cart(StubServer.Req req) {
        Map<String, JsonObject> goods = new LinkedHashMap<>();
        for (Store.CartLine c : req.store.cartOf(req.user().id)) {
            JsonObject g = goods.get(c.productId);
            if (g == null) {
                JsonObject p = req.store.product(c.productId);
                g = new JsonObject();
                for (String k : new String[]{"id", "name", "image", "unit", "sale_num", "stock", "round_num", "round_sale_num"}) {
                    if (p.has(k)) g.add(k, p.get(k));
                }
                g.add("sku", new JsonArray());
                goods.put(c.productId, g);
            }
            JsonObject sku = req.store.sku(c.skuPriceId), s = new JsonObject();
            s.addProperty("id", c.skuPriceId);
            s.addProperty("num", String.valueOf(c.num));
            s.addProperty("length", c.length);
            s.add("key_name", sku.get("key_name"));
            s.addProperty("unit_price", Store.money(req.store.unitPrice(sku)));
            g.getAsJsonArray("sku").add(s);
        }
        JsonObject o = new JsonObject();
        o.add("data", StubServer.GSON.toJsonTree(goods.values()));
        return StubServer.ok(o);
    }

    /** type 1 sets the length, type 2 the count, of the user's line of a price entry. */
    static Object update(StubServer.Req req) {
        Store.CartLine c = linesOf(req, req.need("sku_price_id", "请选择商品")).get(0);
        String value = req.need("value", "请输入数量");
        if (req.intParam("type", 0) == 1) {
            c.length = length(value);
        } else if (req.intParam("type", 0) == 2) {
            int num = req.intParam("value", 0);
            if (num < 1) throw new StubServer.Fail("数量有误");
            if (num > req.store.product(c.productId).get("stock").getAsInt()) throw new StubServer.Fail("库存不足");
            c.num = num;
        } else {
            throw new StubServer.Fail("参数有误");
        }
        return StubServer.ok();
    }

    // ---- addresses: records {id, user_id, consignee, mobile, address, detail, lat, lng, is_default} ----

    static final String[] ADDRESS_FIELDS = {"consignee", "mobile", "address", "detail", "lat", "lng"};

    static JsonObject address(StubServer.Req req, String id) {
        for (JsonObject a : req.store.recordsOf(req.store.addresses, req.user().id)) {
            if (a.get("id").getAsString().equals(id)) return a;
        }
        throw new StubServer.Fail("地址不存在");
    }

    static void makeDefault(StubServer.Req req, JsonObject chosen) {
        for (JsonObject a : req.store.recordsOf(req.store.addresses, req.user().id)) {
            a.addProperty("is_default", a == chosen);
        }
    }

    /** Sets the given fields on the record, checking the ones a person types. */
    static void fill(StubServer.Req req, JsonObject a) {
        for (String k : ADDRESS_FIELDS) if (req.param(k) != null) a.addProperty(k, req.param(k));
        if (a.get("consignee").getAsString().isEmpty()) throw new StubServer.Fail("请输入收货人");
        if (!a.get("mobile").getAsString().matches("1\\d{10}")) throw new StubServer.Fail("请输入正确的手机号");
        if (a.get("address").getAsString().isEmpty() || a.get("detail").getAsString().isEmpty()) {
            throw new StubServer.Fail("请填写完整地址");
        }
    }

    /** The first address, or one asked to be, becomes the default. */
    static Object addAddress(StubServer.Req req) {
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(req.store.nextId()));
        a.addProperty("user_id", req.user().id);
        for (String k : ADDRESS_FIELDS) a.addProperty(k, "");
        a.addProperty("is_default", false);
        fill(req, a);
        boolean first = req.store.recordsOf(req.store.addresses, req.user().id).isEmpty();
        req.store.addresses.add(a);
        if (first || "1".equals(req.param("is_default"))) makeDefault(req, a);
        return StubServer.ok(a);
    }

    /** Changes only the fields sent; is_default 1 moves the default here (it is never cleared). */
    static Object editAddress(StubServer.Req req) {
        JsonObject a = address(req, req.var("id")), copy = a.deepCopy();
        fill(req, copy);
        for (Map.Entry<String, JsonElement> e : copy.entrySet()) a.add(e.getKey(), e.getValue());
        if ("1".equals(req.param("is_default"))) makeDefault(req, a);
        return StubServer.ok(a);
    }

    // ---- checkout ----

    /** The lines of a compose "skuPriceId:num:length,...", new lines that leave the cart as it is. */
    static List<Store.CartLine> compose(StubServer.Req req) {
        List<Store.CartLine> out = new ArrayList<>();
        for (String part : req.need("compose", "请选择商品").split(",")) {
            String[] f = part.split(":");
            if (f.length < 2 || req.store.sku(f[0]) == null) throw new StubServer.Fail("商品规格不存在");
            Store.CartLine line = new Store.CartLine();
            line.userId = req.user().id;
            line.skuPriceId = f[0];
            line.productId = req.store.productOfSku(f[0]).get("id").getAsString();
            line.length = length(f.length > 2 ? f[2] : null);
            try {
                line.num = Integer.parseInt(f[1]);
            } catch (NumberFormatException e) {
                line.num = 0;
            }
            if (line.num < 1) throw new StubServer.Fail("数量有误");
            out.add(line);
        }
        return out;
    }

    static BigDecimal deliveryFee(String deliveryType, BigDecimal goodsAmount) {
        return "1".equals(deliveryType) && goodsAmount.compareTo(FREE_DELIVERY) < 0 ? DELIVERY_FEE : BigDecimal.ZERO;
    }

    static Object preview(StubServer.Req req) {
        JsonArray goods = new JsonArray();
        BigDecimal amount = BigDecimal.ZERO;
        for (Store.CartLine c : compose(req)) {
            JsonObject p = req.store.productOfSku(c.skuPriceId), sku = req.store.sku(c.skuPriceId);
            JsonObject g = new JsonObject(), s = new JsonObject();
            for (String k : new String[]{"id", "name", "image", "unit", "length_unit"}) g.add(k, p.get(k));
            s.add("key_name", sku.get("key_name"));
            s.addProperty("price", Store.money(req.store.unitPrice(sku)));
            s.addProperty("num", String.valueOf(c.num));
            g.add("sku", s);
            goods.add(g);
            amount = amount.add(req.store.lineTotal(sku, c.num, c.length));
        }
        JsonObject o = new JsonObject();
        o.add("goods", goods);
        o.addProperty("goods_amount", Store.money(amount));
        o.addProperty("order_amount", Store.money(amount.add(deliveryFee(req.param("delivery_type"), amount))));
        return StubServer.ok(o);
    }

    /** Delivery dates from today for three days, each with the slots that have not ended yet. */
    static Object delivery(StubServer.Req req) {
        address(req, req.need("address_id", "请先添加收货地址"));
        JsonArray dates = new JsonArray();
        Calendar day = Calendar.getInstance();
        String[] names = {"今天", "明天", "后天"};
        for (int i = 0; i < 3; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            JsonArray times = new JsonArray();
            for (String[] slot : SLOTS) {
                if (i > 0 || day.get(Calendar.HOUR_OF_DAY) < Integer.parseInt(slot[1])) {
                    JsonObject t = new JsonObject();
                    t.addProperty("key", slot[0]);
                    t.addProperty("val", slot[2]);
                    times.add(t);
                }
            }
            if (times.size() == 0) continue;
            JsonObject d = new JsonObject();
            Date when = day.getTime();
            d.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(when));
            d.addProperty("str", names[i] + " " + new SimpleDateFormat("MM-dd").format(when));
            d.add("times", times);
            dates.add(d);
        }
        JsonObject o = new JsonObject();
        o.add("dates", dates);
        return StubServer.ok(o);
    }

    static Object submit(StubServer.Req req) {
        JsonObject address = address(req, req.need("address_id", "请选择收货地址")).deepCopy();
        String type = req.need("delivery_type", "请选择配送方式");
        if (!type.equals("1") && !type.equals("2")) throw new StubServer.Fail("请选择配送方式");
        String delivery = (type.equals("1") ? "送货上门" : "自提") + " " + req.need("delivery_date", "请选择配送日期")
                + " " + req.need("delivery_time", "请选择配送时间");
        List<Store.CartLine> lines = compose(req);
        BigDecimal amount = BigDecimal.ZERO;
        for (Store.CartLine c : lines) amount = amount.add(req.store.lineTotal(req.store.sku(c.skuPriceId), c.num, c.length));
        Store.Order o = req.store.createOrder(req.user(), lines, address, delivery,
                req.param("remark") == null ? "" : req.param("remark"), deliveryFee(type, amount));
        JsonObject r = new JsonObject();
        r.addProperty("order_id", String.valueOf(o.id));
        r.add("draw_codes", StubServer.GSON.toJsonTree(o.drawCodes));
        return StubServer.ok(r);
    }

    /**
     * Without pay_type: the ways to pay the unpaid order. With "offline": the order waits for the
     * transfer. With an online way: billing is not reachable here, so the order stays unpaid.
     */
    static Object pay(StubServer.Req req) {
        Store.Order o = req.store.order(req.user().id, req.need("id", "订单不存在"));
        if (o.status != Store.UNPAID) throw new StubServer.Fail("订单不是待付款状态");
        String type = req.param("pay_type");
        JsonObject r = new JsonObject();
        r.addProperty("is_paid", false);
        if (type == null || type.isEmpty()) {
            JsonArray ways = new JsonArray();
            for (String[] w : WAYS) {
                JsonObject way = new JsonObject();
                way.addProperty("type", w[0]);
                way.addProperty("name", w[1]);
                ways.add(way);
            }
            r.add("ways", ways);
            return StubServer.ok(r);
        }
        boolean known = false;
        for (String[] w : WAYS) known |= w[0].equals(type);
        if (!known) throw new StubServer.Fail("不支持的支付方式");
        if (type.equals("offline")) o.payWay = type;
        return StubServer.ok(r);
    }

    static List<JsonElement> list(JsonArray a) {
        List<JsonElement> out = new ArrayList<>();
        for (Iterator<JsonElement> it = a.iterator(); it.hasNext(); ) out.add(it.next());
        return out;
    }
}

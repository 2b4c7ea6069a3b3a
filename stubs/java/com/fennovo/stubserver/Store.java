// Stand-in for the backend's data: accounts, tokens, SMS codes, carts, orders and the rest, kept in memory and seeded from stubserver/seed.json.
package com.fennovo.stubserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    public static final int CANCELLED = -1, UNPAID = 0, PAID = 1, SHIPPED = 2, DONE = 3;
    private static final String[] STATUS_STR = {"已取消", "待付款", "待发货", "待收货", "已完成"};
    private static final Gson SNAKE = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    public static class Account {
        public int id, score;
        public String mobile, password, name, avatar, grade;
        public Integer salesmanId;
        public long createdAt;
    }

    public static class CartLine {
        public int id, userId, num;
        public String productId, skuPriceId, length;
    }

    public static class Line {
        public String productId, skuPriceId, length;
        public List<String> keyName;
        public BigDecimal price, total;
        public int num;
    }

    public static class Order {
        public int id, userId, status;
        public String orderNo, delivery, remark;
        /** "offline" once the buyer chose a bank transfer: the unpaid order waits for it. */
        public String payWay;
        public JsonObject address;
        public final List<Line> lines = new ArrayList<>();
        public final List<String> drawCodes = new ArrayList<>();
        /** Lottery (LotteryApi): each draw code's round, the round's winning codes, draw time, claim. */
        public final List<String> codeRounds = new ArrayList<>(), winningCodes = new ArrayList<>();
        public boolean drawn, receivePrizes;
        public long winAt;
        /** Orders (OrderApi): when it was paid (0: at creation), whether it was reviewed, its logistics steps {time, text}. */
        public long paidAt;
        public boolean commented;
        public final List<String[]> track = new ArrayList<>();
        public BigDecimal goodsAmount = BigDecimal.ZERO, deliveryFee = BigDecimal.ZERO, amount = BigDecimal.ZERO;
        public long createdAt;

        public String statusStr() {
            if (status == UNPAID && "offline".equals(payWay)) return "待确认转账";
            return STATUS_STR[status + 1];
        }
    }

    /** Base URL of the running server; "{base}" in seed.json becomes this. */
    public String baseUrl = "http://localhost:18765/";
    /** The seed as loaded: goods, categories, brands, banners, comments, configs, pages, salesmen, ... */
    public JsonObject seed;
    /** When the seed was loaded; activity hours in the seed count from here. */
    public long seededAt;
    public final List<Account> accounts = new ArrayList<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    /** One-time keys of the two-step register and reset: key to "event|mobile". */
    public final Map<String, String> stepKeys = new HashMap<>();
    public final List<CartLine> cart = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    /** Records of the other areas, each a JsonObject with "id" and "user_id"; seed lists of the same names fill them. */
    public final List<JsonObject> addresses = new ArrayList<>(), favourites = new ArrayList<>(),
            scores = new ArrayList<>(), invoices = new ArrayList<>(), returns = new ArrayList<>(),
            messages = new ArrayList<>();
    /** Uploaded files by name, served at files/{name}. */
    public final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId;

    /** Drops all state and loads the seed again. */
    public synchronized void reset() {
        accounts.clear();
        tokens.clear();
        smsCodes.clear();
        stepKeys.clear();
        cart.clear();
        orders.clear();
        addresses.clear();
        favourites.clear();
        scores.clear();
        invoices.clear();
        returns.clear();
        messages.clear();
        files.clear();
        nextId = 1000;
        seededAt = System.currentTimeMillis();
        try (Reader r = new InputStreamReader(resource("stubserver/seed.json"), StandardCharsets.UTF_8)) {
            StringWriter w = new StringWriter();
            char[] buf = new char[8192];
            for (int n; (n = r.read(buf)) > 0; ) w.write(buf, 0, n);
            seed = new JsonParser().parse(w.toString().replace("{base}", baseUrl)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            Account a = SNAKE.fromJson(e, Account.class);
            a.createdAt = seededAt;
            accounts.add(a);
        }
        String[] keys = {"addresses", "favourites", "scores", "invoices", "returns", "messages"};
        List<List<JsonObject>> lists = Arrays.asList(addresses, favourites, scores, invoices, returns, messages);
        for (int i = 0; i < keys.length; i++) {
            if (seed.has(keys[i])) for (JsonElement e : seed.getAsJsonArray(keys[i])) lists.get(i).add(e.getAsJsonObject());
        }
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(name);
        if (in == null) throw new IOException("missing class path resource " + name);
        return in;
    }

    public synchronized int nextId() {
        return ++nextId;
    }

    public JsonArray seedList(String key) {
        return seed.getAsJsonArray(key);
    }

    /** The seed record in list key whose "id" is id, or null. */
    public JsonObject seedItem(String key, String id) {
        for (JsonElement e : seedList(key)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- accounts and tokens ----

    public synchronized Account account(String mobile) {
        for (Account a : accounts) if (a.mobile.equals(mobile)) return a;
        return null;
    }

    public synchronized Account accountById(int id) {
        for (Account a : accounts) if (a.id == id) return a;
        return null;
    }

    public synchronized Account accountByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : accountById(id);
    }

    public synchronized Account addAccount(String mobile, String password, String name) {
        Account a = new Account();
        a.id = nextId();
        a.mobile = mobile;
        a.password = password;
        a.name = name;
        a.grade = "普通会员";
        a.createdAt = System.currentTimeMillis();
        accounts.add(a);
        return a;
    }

    /** Issues a new random token for the account. */
    public synchronized String login(Account a) {
        String token = hex(16);
        tokens.put(token, a.id);
        return token;
    }

    public synchronized void logout(String token) {
        tokens.remove(token);
    }

    // ---- SMS codes ----

    public static String smsLogFile() {
        return System.getProperty("stub.smslog", new File(System.getProperty("java.io.tmpdir"), "stub-sms.log").getPath());
    }

    /** Makes a random code for mobile and event, logs it to stdout and the SMS log file. */
    public synchronized String sendSms(String mobile, String event) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "|" + event, code);
        String line = time(System.currentTimeMillis()) + " SMS to " + mobile + " (" + event + "): " + code;
        System.out.println("[stub] " + line);
        try (OutputStream out = new FileOutputStream(smsLogFile(), true)) {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.out.println("[stub] cannot write " + smsLogFile() + ": " + e);
        }
        return code;
    }

    /** True when code is the last one sent for mobile and event; a matched code is used up. */
    public synchronized boolean checkSms(String mobile, String event, String code) {
        String key = mobile + "|" + event;
        if (code == null || !code.equals(smsCodes.get(key))) return false;
        smsCodes.remove(key);
        return true;
    }

    // ---- catalogue ----

    public JsonObject product(String id) {
        return seedItem("goods", id);
    }

    /** The product that holds the price entry (sku_price) with this id, or null. */
    public JsonObject productOfSku(String skuPriceId) {
        for (JsonElement g : seedList("goods")) {
            if (skuIn(g.getAsJsonObject(), skuPriceId) != null) return g.getAsJsonObject();
        }
        return null;
    }

    /** The price entry (sku_price) with this id, or null. */
    public JsonObject sku(String skuPriceId) {
        JsonObject g = productOfSku(skuPriceId);
        return g == null ? null : skuIn(g, skuPriceId);
    }

    private static JsonObject skuIn(JsonObject product, String skuPriceId) {
        for (JsonElement p : product.getAsJsonArray("prices")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(skuPriceId)) return p.getAsJsonObject();
        }
        return null;
    }

    /** -1 for no activity, 0 before it starts, 1 while it runs, 2 after it ended. */
    public int activityStep(JsonObject sku) {
        JsonObject act = sku.getAsJsonObject("activity");
        if (act == null) return -1;
        long now = System.currentTimeMillis();
        return now < activityTime(act, "starts_in_hours") ? 0 : now < activityTime(act, "ends_in_hours") ? 1 : 2;
    }

    /** Absolute time in ms of an activity's "starts_in_hours" or "ends_in_hours". */
    public long activityTime(JsonObject act, String key) {
        return seededAt + (long) (act.get(key).getAsDouble() * 3600_000L);
    }

    /** Price of one unit: the activity price while the activity runs, else the entry's price. */
    public BigDecimal unitPrice(JsonObject sku) {
        JsonObject src = activityStep(sku) == 1 ? sku.getAsJsonObject("activity") : sku;
        return new BigDecimal(src.get("price").getAsString());
    }

    /** Price of a line: unit price times count, times length for entries sold by length. */
    public BigDecimal lineTotal(JsonObject sku, int num, String length) {
        BigDecimal t = unitPrice(sku).multiply(BigDecimal.valueOf(num));
        if (sku.has("is_length") && sku.get("is_length").getAsBoolean()) t = t.multiply(new BigDecimal(length));
        return t.setScale(2, RoundingMode.HALF_UP);
    }

    // ---- cart and orders ----

    public synchronized List<CartLine> cartOf(int userId) {
        List<CartLine> out = new ArrayList<>();
        for (CartLine c : cart) if (c.userId == userId) out.add(c);
        return out;
    }

    /** Adds count of a price entry to the user's cart, merging with a line of the same entry and length. */
    public synchronized CartLine addToCart(int userId, String skuPriceId, int num, String length) {
        JsonObject product = productOfSku(skuPriceId);
        if (product == null) throw new StubServer.Fail("商品规格不存在");
        if (num < 1) throw new StubServer.Fail("数量有误");
        for (CartLine c : cartOf(userId)) {
            if (c.skuPriceId.equals(skuPriceId) && String.valueOf(c.length).equals(String.valueOf(length))) {
                c.num += num;
                return c;
            }
        }
        CartLine c = new CartLine();
        c.id = nextId();
        c.userId = userId;
        c.productId = product.get("id").getAsString();
        c.skuPriceId = skuPriceId;
        c.num = num;
        c.length = length;
        cart.add(c);
        return c;
    }

    /**
     * Makes an unpaid order from lines (cart lines or lines built for "buy now"): prices each line,
     * checks and takes stock, gives lottery products one draw code per unit, and removes the lines
     * from the cart.
     */
    public synchronized Order createOrder(Account user, List<CartLine> lines, JsonObject address,
                                          String delivery, String remark, BigDecimal deliveryFee) {
        if (lines.isEmpty()) throw new StubServer.Fail("请选择商品");
        for (CartLine c : lines) {
            JsonObject g = productOfSku(c.skuPriceId);
            if (g == null) throw new StubServer.Fail("商品规格不存在");
            if (g.get("stock").getAsInt() < c.num) throw new StubServer.Fail(g.get("name").getAsString() + " 库存不足");
        }
        Order o = new Order();
        o.id = nextId();
        o.userId = user.id;
        o.status = UNPAID;
        o.createdAt = System.currentTimeMillis();
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.createdAt)) + o.id;
        o.address = address;
        o.delivery = delivery;
        o.remark = remark;
        for (CartLine c : lines) {
            JsonObject g = productOfSku(c.skuPriceId), sku = skuIn(g, c.skuPriceId);
            Line l = new Line();
            l.productId = g.get("id").getAsString();
            l.skuPriceId = c.skuPriceId;
            l.keyName = new ArrayList<>();
            for (JsonElement k : sku.getAsJsonArray("key_name")) l.keyName.add(k.getAsString());
            l.num = c.num;
            l.length = c.length;
            l.price = unitPrice(sku);
            l.total = lineTotal(sku, c.num, c.length);
            o.lines.add(l);
            o.goodsAmount = o.goodsAmount.add(l.total);
            g.addProperty("stock", g.get("stock").getAsInt() - c.num);
            g.addProperty("sale_num", g.get("sale_num").getAsInt() + c.num);
            if (g.has("round_num")) {
                for (int i = 0; i < c.num; i++) {
                    int sold = g.get("round_sale_num").getAsInt() + 1;
                    g.addProperty("round_sale_num", sold);
                    o.drawCodes.add(String.format("%d%05d", g.get("round_num").getAsInt(), sold));
                }
            }
        }
        o.deliveryFee = deliveryFee == null ? BigDecimal.ZERO : deliveryFee;
        o.amount = o.goodsAmount.add(o.deliveryFee);
        // The ordered entries leave the buyer's cart: its lines of the same price entry and length.
        cart.removeIf(c -> c.userId == user.id && lines.stream().anyMatch(l -> l.skuPriceId.equals(c.skuPriceId)
                && (l.length == null || l.length.equals(c.length))));
        orders.add(o);
        LotteryApi.afterOrder(this, o);
        return o;
    }

    /** The user's orders, newest first. */
    public synchronized List<Order> ordersOf(int userId) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) if (o.userId == userId) out.add(0, o);
        return out;
    }

    /** The user's order with this id, or a failure "订单不存在". */
    public synchronized Order order(int userId, String id) {
        for (Order o : orders) if (o.userId == userId && String.valueOf(o.id).equals(id)) return o;
        throw new StubServer.Fail("订单不存在");
    }

    /** The records of one user in a list such as addresses or messages, newest first. */
    public synchronized List<JsonObject> recordsOf(List<JsonObject> list, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : list) if (r.get("user_id").getAsInt() == userId) out.add(0, r);
        return out;
    }

    // ---- formatting ----

    public static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}

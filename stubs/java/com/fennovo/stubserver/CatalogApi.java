// Stand-in for the backend's catalogue endpoints: home, categories, brands, product lists, detail, comments, favourite.
package com.fennovo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CatalogApi {
    private static final String[] SUMMARY = {"id", "name", "image", "unit", "length_unit", "stock", "sale_num", "round_num", "round_sale_num"};

    public static void install(StubServer server) {
        server.route("GET", "index", req -> {
            JsonObject o = new JsonObject();
            o.add("banners", req.store.seedList("banners"));
            o.add("categories", req.store.seedList("categories"));
            o.add("forges", forges(req.store));
            return StubServer.ok(o);
        });
        server.route("GET", "category", req -> StubServer.page(list(req.store.seedList("categories")), req));
        server.route("GET", "common/brand", req -> StubServer.page(list(req.store.seedList("brands")), req));
        server.route("GET", "goods", CatalogApi::goods);
        server.route("GET", "goods/new", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement g : req.store.seedList("goods")) {
                if (g.getAsJsonObject().get("is_new").getAsBoolean()) out.add(summary(req.store, g.getAsJsonObject()));
            }
            return StubServer.page(out, req);
        });
        server.route("GET", "goods/presale", req -> StubServer.page(activities(req.store, "presale"), req));
        server.route("GET", "goods/discount", req -> StubServer.page(activities(req.store, "discount"), req));
        server.route("GET", "goods/{id}", CatalogApi::detail);
        server.route("GET", "goods/{id}/comments", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement c : req.store.seedList("comments")) {
                if (c.getAsJsonObject().get("goods_id").getAsString().equals(req.var("id"))) out.add(0, c.getAsJsonObject());
            }
            return StubServer.page(out, req);
        });
        server.route("PUT", "goods/collect", req -> {
            Store.Account a = req.user();
            JsonObject g = product(req, req.need("id", "请选择商品"));
            if (favourite(req.store, a.id, g) != null) return StubServer.fail("已收藏");
            JsonObject f = new JsonObject();
            f.addProperty("id", req.store.nextId());
            f.addProperty("user_id", a.id);
            f.add("goods_id", g.get("id"));
            req.store.favourites.add(f);
            return StubServer.ok();
        });
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject product(StubServer.Req req, String id) {
        JsonObject g = req.store.product(id);
        if (g == null) throw new StubServer.Fail("商品不存在");
        return g;
    }

    static JsonObject favourite(Store store, int userId, JsonObject g) {
        for (JsonObject f : store.recordsOf(store.favourites, userId)) {
            if (f.get("goods_id").getAsString().equals(g.get("id").getAsString())) return f;
        }
        return null;
    }

    /** The lowest price a unit sells at now. */
    static BigDecimal lowest(Store store, JsonObject g) {
        BigDecimal min = null;
        for (JsonElement p : g.getAsJsonArray("prices")) {
            BigDecimal v = store.unitPrice(p.getAsJsonObject());
            if (min == null || v.compareTo(min) < 0) min = v;
        }
        return min == null ? BigDecimal.ZERO : min;
    }

    static JsonObject summary(Store store, JsonObject g) {
        JsonObject o = new JsonObject();
        for (String k : SUMMARY) if (g.has(k)) o.add(k, g.get(k));
        o.addProperty("price", Store.money(lowest(store, g)));
        return o;
    }

    /** Products of a category, brand and keyword (each optional), sorted by "sales", "price_asc" or "price_desc". */
    static Object goods(StubServer.Req req) {
        String category = req.param("category_id"), brand = req.param("brand_id"), keyword = req.param("keyword");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : req.store.seedList("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (!blank(category) && !g.get("category_id").getAsString().equals(category)) continue;
            if (!blank(brand) && !g.get("brand_id").getAsString().equals(brand)) continue;
            if (!blank(keyword) && !g.get("name").getAsString().toLowerCase().contains(keyword.toLowerCase())) continue;
            out.add(summary(req.store, g));
        }
        String sort = String.valueOf(req.param("sort"));
        Comparator<JsonObject> byPrice = Comparator.comparing(o -> new BigDecimal(o.get("price").getAsString()));
        if (sort.equals("sales")) out.sort(Comparator.comparing((JsonObject o) -> o.get("sale_num").getAsInt()).reversed());
        else if (sort.equals("price_asc")) out.sort(byPrice);
        else if (sort.equals("price_desc")) out.sort(byPrice.reversed());
        return StubServer.page(out, req);
    }

    static boolean blank(String s) {
        return s == null || s.isEmpty();
    }

    /** Presale (not yet ended) or running discount entries, as the home lists show them. */
    static List<JsonObject> activities(Store store, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.seedList("goods")) {
            JsonObject g = e.getAsJsonObject();
            for (JsonElement pe : g.getAsJsonArray("prices")) {
                JsonObject p = pe.getAsJsonObject(), act = p.getAsJsonObject("activity");
                int step = store.activityStep(p);
                if (act == null || !act.get("type").getAsString().equals(type) || step > 1 || (type.equals("discount") && step != 1)) continue;
                JsonObject o = new JsonObject();
                o.add("id", p.get("id"));
                o.add("sku_price_id", p.get("id"));
                o.add("goods", summary(store, g));
                o.add("price", act.get("price"));
                o.add("raw_price", p.get("raw_price"));
                o.add("image", g.get("image"));
                o.addProperty("sku_name", String.join(" ", strings(p.getAsJsonArray("key_name"))));
                o.addProperty("step", String.valueOf(step));
                o.addProperty("sale_time", String.valueOf(store.activityTime(act, "starts_in_hours") / 1000));
                o.addProperty("end_time", String.valueOf(store.activityTime(act, "ends_in_hours") / 1000));
                o.add("sale_num", g.get("sale_num"));
                out.add(o);
            }
        }
        return out;
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    /** ProductData: the product with its price entries (activity state now), favourite flag, recommendations. */
    static Object detail(StubServer.Req req) {
        JsonObject g = product(req, req.var("id"));
        JsonObject o = summary(req.store, g);
        for (String k : new String[]{"images", "content", "warehouse", "prizes", "sku"}) if (g.has(k)) o.add(k, g.get(k));
        Store.Account a = req.userOrNull();
        o.addProperty("is_collect", a != null && favourite(req.store, a.id, g) != null);
        JsonArray prices = new JsonArray();
        for (JsonElement pe : g.getAsJsonArray("prices")) {
            JsonObject p = pe.getAsJsonObject().deepCopy(), act = p.getAsJsonObject("activity");
            p.remove("activity");
            int step = req.store.activityStep(pe.getAsJsonObject());
            p.addProperty("is_activity", step == 0 || step == 1);
            if (step == 0 || step == 1) {
                JsonObject data = new JsonObject(), con = new JsonObject();
                data.addProperty("step", step);
                data.add("price", act.get("price"));
                data.addProperty("sale_time", String.valueOf(req.store.activityTime(act, "starts_in_hours") / 1000));
                data.addProperty("end_time", String.valueOf(req.store.activityTime(act, "ends_in_hours") / 1000));
                con.add("type", act.get("type"));
                con.add("data", data);
                p.add("activity_con", con);
            }
            prices.add(p);
        }
        o.add("prices", prices);
        JsonArray recommend = new JsonArray();
        for (JsonElement e : req.store.seedList("goods")) {
            JsonObject other = e.getAsJsonObject();
            if (other != g && other.get("category_id").equals(g.get("category_id"))) recommend.add(summary(req.store, other));
        }
        o.add("recommend", recommend);
        o.add("hot_category", req.store.seedList("categories"));
        return StubServer.ok(o);
    }

    /** The home ticker: the latest paid purchases (the buyer masked, the first product), then the seeded ones. */
    static JsonArray forges(Store store) {
        JsonArray out = new JsonArray();
        for (int i = store.orders.size() - 1; i >= 0 && out.size() < 10; i--) {
            Store.Order o = store.orders.get(i);
            Store.Account buyer = store.accountById(o.userId);
            if (o.status < Store.PAID || buyer == null || o.lines.isEmpty()) continue;
            JsonObject f = new JsonObject();
            f.addProperty("nickname", buyer.name == null || buyer.name.isEmpty() ? "**" : buyer.name.charAt(0) + "**");
            f.addProperty("name", store.product(o.lines.get(0).productId).get("name").getAsString());
            f.addProperty("avatar", buyer.avatar);
            out.add(f);
        }
        out.addAll(store.seedList("forges"));
        return out;
    }
}

// Stand-in for the backend's lottery rule: draw codes per round, the draw when a round sells out, claiming the prize.
package com.fennovo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LotteryApi {
    static final long CLAIM_DAYS_MS = 7 * 24 * 3600_000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void install(StubServer server) {
        server.route("PATCH", "user/order/receive", LotteryApi::claim);
    }

    /**
     * Called by Store.createOrder once the order is stored: notes the round ("productId#round") of
     * each draw code the order got, and draws every round the order sold out.
     */
    static void afterOrder(Store store, Store.Order o) {
        List<JsonObject> soldOut = new ArrayList<>();
        for (Store.Line l : o.lines) {
            JsonObject g = store.product(l.productId);
            if (!g.has("round_num")) continue;
            for (int i = 0; i < l.num; i++) o.codeRounds.add(roundKey(g));
            if (g.get("stock").getAsInt() <= 0 && !soldOut.contains(g)) soldOut.add(g);
        }
        for (JsonObject g : soldOut) draw(store, g);
    }

    /**
     * The draw: one winning code for every 10 codes of the round (at least one), picked at random
     * without repeats from the round's codes held by orders that are not cancelled. Each order of
     * the round is marked drawn with the winning codes; then the next round opens with the same size.
     */
    static void draw(Store store, JsonObject g) {
        String key = roundKey(g);
        int size = g.get("round_sale_num").getAsInt() + g.get("stock").getAsInt();
        List<String> pool = new ArrayList<>();
        List<Store.Order> round = new ArrayList<>();
        for (Store.Order o : store.orders) {
            for (int i = 0; i < o.codeRounds.size(); i++) {
                if (!o.codeRounds.get(i).equals(key)) continue;
                if (!round.contains(o)) round.add(o);
                if (o.status != Store.CANCELLED) pool.add(o.drawCodes.get(i));
            }
        }
        Collections.shuffle(pool, RANDOM);
        List<String> winning = pool.subList(0, Math.min(pool.size(), Math.max(1, size / 10)));
        long now = System.currentTimeMillis();
        for (Store.Order o : round) {
            o.drawn = true;
            o.winAt = now;
            o.winningCodes.addAll(winning);
        }
        g.addProperty("round_num", g.get("round_num").getAsInt() + 1);
        g.addProperty("round_sale_num", 0);
        g.addProperty("stock", size);
    }

    private static String roundKey(JsonObject g) {
        return g.get("id").getAsString() + "#" + g.get("round_num").getAsInt();
    }

    static boolean isWin(Store.Order o) {
        for (String c : o.drawCodes) if (o.winningCodes.contains(c)) return true;
        return false;
    }

    /** Adds OrderData's lottery keys to an order's JSON, and each lottery goods entry's round and prizes. */
    public static void addOrderFields(Store store, Store.Order o, JsonObject out) {
        out.addProperty("draw_codes", String.join(",", o.drawCodes));
        out.addProperty("winning_codes", String.join(",", o.winningCodes));
        out.addProperty("is_drawn", o.drawn);
        out.addProperty("is_win", isWin(o));
        out.addProperty("is_receive_prizes", o.receivePrizes);
        out.addProperty("win_at", o.drawn ? Store.time(o.winAt) : "");
        if (!out.has("goods")) return;
        for (JsonElement e : out.getAsJsonArray("goods")) {
            JsonObject goods = e.getAsJsonObject(), g = store.product(goods.get("id").getAsString());
            if (g == null || !g.has("round_num")) continue;
            for (String k : new String[]{"round_num", "round_sale_num", "stock", "prizes"}) {
                if (!goods.has(k) && g.has(k)) goods.add(k, g.get(k));
            }
        }
    }

    /** Claims the prize of a won order (within seven days of the draw). */
    static Object claim(StubServer.Req req) {
        Store.Order o = req.store.order(req.user().id, req.need("id", "缺少订单号"));
        if (!o.drawn) return StubServer.fail("尚未开奖");
        if (!isWin(o)) return StubServer.fail("该订单未中奖");
        if (o.receivePrizes) return StubServer.fail("奖品已领取");
        if (System.currentTimeMillis() - o.winAt > CLAIM_DAYS_MS) return StubServer.fail("奖品已过期");
        o.receivePrizes = true;
        return StubServer.ok();
    }
}

/*
 * Drives the order screens under the main screen's me tab through Robolectric: each test seeds
 * orders straight into the Store from store(), taps through the UI, then checks both the shown
 * text and the Store's order objects. The helpers chain together. meTab starts from SplashActivity
 * with a stored login, orders taps one of the me tab's entries to open OrderFragment, page selects
 * a tab and waits for its child fragment, rows reads that fragment's RecyclerView, and orderNos
 * combines them. A ViewPager page is found by its "android:switcher:" tag only after it has been
 * created, so rows must come after page or orderNos for the same tab.
 */
package com.fennovo.tianshi.order;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.widget.pullrecycler.PullRecycler;
import com.fennovo.stubserver.OrderApi;
import com.fennovo.stubserver.Store;
import com.fennovo.tianshi.AppTestBase;
import com.fennovo.tianshi.MainActivity;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.login.SplashActivity;
import com.fennovo.tianshi.product.CommentListFragment;
import com.fennovo.tianshi.tab4.PayFragment;
import com.fennovo.tianshi.tuihuo.OrderReturnDetailFragment;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.fennovo.tianshi.R.id.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My orders from the me tab: tabs by status, actions, detail, logistics, comments and returns, against the server stand-in. */
public class OrderTest extends AppTestBase {

    @Test
    public void theTabsListEachStatusAndAnUnpaidOrderIsCancelled() {
        // Every SKU line gets 2 units, so the shipped order holds 2 of 201 and 2 of 401.
        Store.Order unpaid = order(Store.UNPAID, "201"), paid = order(Store.PAID, "401"), shipped = order(Store.SHIPPED, "201", "401");
        // A fresh paidAt keeps the paid order on tab 2. The logistics test shows that a paidAt
        // older by OrderApi.SHIP_AFTER_MS moves a paid order to the awaiting-receipt tab.
        paid.paidAt = System.currentTimeMillis();
        // The stock is read before any UI step because cancelling the unpaid order, which holds 2
        // units, is expected to raise product 2's stock by exactly 2.
        int stock = store().product("2").get("stock").getAsInt();
        OrderFragment orders = orders(meTab(), layour_order_1);
        assertEquals(asList(unpaid.orderNo), orderNos(orders, 1));
        assertEquals(asList(paid.orderNo), orderNos(orders, 2));
        assertEquals(asList(shipped.orderNo), orderNos(orders, 3));
        // Tab 0 lists all three orders with the last-created one first. The adapter count is
        // checked because it also covers rows that are not laid out as children.
        assertEquals(shipped.orderNo, orderNos(orders, 0).get(0));
        assertEquals(3, rows(orders, 0).getAdapter().getItemCount());

        // Selects tab 1 again and waits for its rows, so the click below lands on a row that is
        // laid out.
        orderNos(orders, 1);
        click(rows(orders, 1).getChildAt(0), "取消订单");
        // The row leaves tab 1 only after the server replies, so the Store's status is checked
        // after this wait.
        waitUntil("the cancel", () -> rows(orders, 1).getChildCount() == 0);
        assertEquals(Store.CANCELLED, unpaid.status);
        assertEquals(stock + 2, store().product("2").get("stock").getAsInt());
    }

    @Test
    public void anOfflineTransferShowsOnTheOrderListAtOnce() {
        order(Store.UNPAID, "201");
        OrderFragment orders = orders(meTab(), layour_order_1);
        orderNos(orders, 1);
        click(rows(orders, 1).getChildAt(0), "立即支付");
        PayFragment pay = nextScreen(orders.getActivity(), PayFragment.class);
        payOffline(pay);
        // The same RecyclerView is polled, so the new status must reach the row without the list
        // being reopened.
        waitUntil("the list's new status", () -> "待确认转账".equals(text(rows(orders, 1).getChildAt(0), tv_status)));
    }

    @Test
    public void aShippedOrderShowsItsLogisticsAndIsConfirmed() {
        Store.Order o = order(Store.PAID, "201");
        // Backdating paidAt by the ship delay lists the still-PAID order on tab 3 as awaiting
        // receipt.
        o.paidAt = System.currentTimeMillis() - OrderApi.SHIP_AFTER_MS;
        OrderFragment orders = orders(meTab(), layour_order_3);
        assertEquals(asList(o.orderNo), orderNos(orders, 3));
        View row = rows(orders, 3).getChildAt(0);
        assertEquals("待收货", text(row, tv_status));

        click(row, "查看物流");
        WuliuDetailFragment wuliu = nextScreen(orders.getActivity(), WuliuDetailFragment.class);
        // Steps come newest first, and the newest text has a variable tail, so only its prefix is
        // compared.
        waitUntil("the steps", () -> texts(wuliu.getView(), tv_info).size() == 3);
        List<String> steps = texts(wuliu.getView(), tv_info);
        assertTrue(steps.get(0).startsWith("商品已出库"));
        assertEquals(asList("订单已付款，等待发货", "订单已提交"), steps.subList(1, 3));

        // The row view captured before the logistics screen opened is tapped again, so it must
        // still be the row on tab 3.
        click(row, "确认收货");
        waitUntil("the receipt", () -> rows(orders, 3).getChildCount() == 0);
        assertEquals(Store.DONE, o.status);
        // Each track entry is an array whose second element holds the step text. Receipt appends
        // the signed step last.
        assertEquals("已签收，感谢您的购买", o.track.get(o.track.size() - 1)[1]);
    }

    @Test
    public void theOrderDetailShowsTheOrderAsTheServerHoldsIt() {
        Store.Order o = order(Store.UNPAID, "201", "401");
        OrderFragment orders = orders(meTab(), tv_more);
        orderNos(orders, 0);
        rows(orders, 0).getChildAt(0).performClick();
        OrderDetailFragment detail = nextScreen(orders.getActivity(), OrderDetailFragment.class);
        View v = detail.getView();
        waitUntil("the detail", () -> o.orderNo.equals(text(v, tv_order_no)));
        assertEquals("待付款", text(v, tv_status));
        assertEquals("张三", text(v, tv_consignee));
        assertEquals("上海市浦东新区世纪大道1号", text(v, tv_address));
        assertEquals(asList("86型五孔插座面板", "套筒扳手组合套装"), texts(v.findViewById(layout_pro), tv_pro_name));
        // Two SKUs at 2 units each give 161.00 for the goods.
        assertEquals("¥161.00", text(v, tv_goods_amount));
        // 161.00 goods plus the 10.00 delivery passed to createOrder in order() gives 171.00.
        assertEquals("¥171.00", text(v, tv_amount));
        assertEquals("请尽快发货", text(v, tv_remark));
        // Only the visible action labels are collected, in layout order, so this pins both which
        // actions an unpaid order offers and their order.
        assertEquals(asList("取消订单", "立即支付"), texts(v.findViewById(layout_action), tv_action));
    }

    @Test
    public void aCommentOnAReceivedOrderShowsOnTheProduct() {
        Store.Order o = order(Store.DONE, "201");
        OrderFragment orders = orders(meTab(), tv_more);
        orderNos(orders, 0);
        click(rows(orders, 0).getChildAt(0), "评价一下");
        CommentFragment comment = nextScreen(orders.getActivity(), CommentFragment.class);
        LinearLayout products = comment.getView().findViewById(layout_pro);
        // One SKU in the order gives one product row to comment on.
        waitUntil("the products", () -> products.getChildCount() == 1);
        ((EditText) products.getChildAt(0).findViewById(et_content)).setText("面板很结实");
        comment.getView().findViewById(tv_submit).performClick();
        waitUntil("the comment", () -> o.commented);
        // The comment action must drop from the already loaded row once the Store has recorded the
        // comment.
        waitUntil("the row", () -> !texts(rows(orders, 0).getChildAt(0), tv_action).contains("评价一下"));

        android.os.Bundle args = new android.os.Bundle();
        args.putString(AppDefs.ARG_ID, "2");
        CommentListFragment list = openScreen(CommentListFragment.class, args);
        // A count of 2 means the new comment joins one other held for product 2, and it is listed
        // first.
        waitUntil("the product's comments", () -> texts(list.getView(), tv_content).size() == 2);
        assertEquals("面板很结实", texts(list.getView(), tv_content).get(0));
        assertEquals("演示用户", texts(list.getView(), tv_name).get(0));
    }

    @Test
    public void anAppliedReturnShowsInTheReturnsListAndDetail() {
        Store.Order o = order(Store.DONE, "201");
        MainActivity main = meTab();
        ApiService api = Api.getInstance().getApiService();
        Map<String, String> p = new HashMap<>();
        p.put("order_id", String.valueOf(o.id));
        // The order holds 2 units of 201, so at most 2 can be returned.
        assertEquals(2, api.getOrderReturn(p).blockingFirst().getContent().getContent().get(0).getSku_price().getMax_num());
        p.put("goods", "[{\"id\":\"201\",\"num\":1}]");
        // The same map is reused and grown step by step, so each call also carries the keys added
        // before it.
        assertEquals("12.50", api.calcReturnPrices(p).blockingFirst().getContent().getPrice());
        p.put("reason", "质量问题");
        p.put("remark", "外壳裂了");
        p.put("images", store().baseUrl + "files/return_1.png");
        // A code of 1 means the return was accepted and now holds 1 of the 2 units.
        assertEquals(1, api.putOrderReturn(p).blockingFirst().getCode());
        p.put("goods", "[{\"id\":\"201\",\"num\":2}]");
        // After the accepted return of 1, only 1 of the 2 units is left, so asking for 2 is
        // refused with this message.
        assertEquals("退货数量超过可退数量", api.putOrderReturn(p).blockingFirst().getMessage());

        OrderFragment orders = orders(main, layour_order_4);
        // Tab 4 lists returns, and its rows are read from the page fragment that page returns.
        RecyclerView rows = ((PullRecycler) page(orders, 4).getView().findViewById(pull_recycler)).getRecyclerView();
        waitUntil("the return", () -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals(o.orderNo, text(row, tv_order_no));
        assertEquals("待审核", text(row, tv_status));
        // The count and price match the single unit returned at 12.50.
        assertEquals("退1件商品", text(row, tv_pro_count));
        assertEquals("¥12.50", text(row, tv_total_price));

        row.performClick();
        OrderReturnDetailFragment detail = nextScreen(orders.getActivity(), OrderReturnDetailFragment.class);
        View v = detail.getView();
        waitUntil("the detail", () -> "质量问题".equals(text(v, tv_reason)));
        assertEquals("待审核", text(v, tv_status));
        assertEquals("外壳裂了", text(v, tv_remark));
        assertEquals(asList("86型五孔插座面板"), texts(v.findViewById(layout_pro), tv_pro_name));
        // One image URL was sent with the return, so one item is expected in the detail's image
        // list.
        assertEquals(1, ((RecyclerView) v.findViewById(recyclerView)).getAdapter().getItemCount());
    }

    // ---- the way through the app ----

    /** An order of 2 of each price entry by the demo account, with an address, remark and 10.00 delivery. */
    private Store.Order order(int status, String... skus) {
        List<Store.CartLine> lines = new ArrayList<>();
        for (String sku : skus) {
            Store.CartLine line = new Store.CartLine();
            line.skuPriceId = sku;
            line.num = 2;
            lines.add(line);
        }
        JsonObject address = new JsonObject();
        address.addProperty("consignee", "张三");
        address.addProperty("mobile", "13800000000");
        address.addProperty("address", "上海市浦东新区");
        address.addProperty("detail", "世纪大道1号");
        // The order is created by the demo account with address type "1", the remark and 10.00
        // delivery.
        Store.Order o = store().createOrder(store().account("13800000000"), lines, address, "1", "请尽快发货", new BigDecimal("10.00"));
        // The status is overwritten after creation, so a test can seed any stage without paying or
        // shipping through the app.
        o.status = status;
        return o;
    }

    /** The main screen's me tab after a start with the demo account's stored login. */
    private MainActivity meTab() {
        logInDemo();
        // "0" is the value StartTest shows agreeing writes, so the launch below skips the
        // agreement dialog.
        MMKV.defaultMMKV().encode(AppDefs.MMKV_FIRST_ENTER, "0");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Gives the splash screen a second of idle time before the MainActivity it starts is read.
        idleFor(1000);
        MainActivity main = next(splash, MainActivity.class);
        main.findViewById(tab_me).performClick();
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("tab4");
        // The demo user's name on the me tab shows that the account data has loaded, so the order
        // entries work from here on.
        waitUntil("the me tab", () -> "演示用户".equals(text(me.getView(), tv_name)));
        return main;
    }

    /** My orders, opened by one of the me tab's order entries. */
    private OrderFragment orders(MainActivity main, int entry) {
        main.findViewById(entry).performClick();
        return nextScreen(main, OrderFragment.class);
    }

    private static Fragment page(OrderFragment orders, int tab) {
        ((TabLayout) orders.getView().findViewById(tab_layout)).getTabAt(tab).select();
        // FragmentPagerAdapter tags each page as "android:switcher:" plus the pager's view id and
        // the position, and a page exists only after it has been selected or preloaded.
        waitUntil("tab " + tab, () -> orders.getChildFragmentManager().findFragmentByTag("android:switcher:" + view_pager + ":" + tab) != null);
        return orders.getChildFragmentManager().findFragmentByTag("android:switcher:" + view_pager + ":" + tab);
    }

    private static RecyclerView rows(OrderFragment orders, int tab) {
        // Neither selects the tab nor waits, so if the page was never created the lookup returns
        // null and the next call throws.
        Fragment list = orders.getChildFragmentManager().findFragmentByTag("android:switcher:" + view_pager + ":" + tab);
        return ((PullRecycler) list.getView().findViewById(pull_recycler)).getRecyclerView();
    }

    /** Selects the tab and gives the order numbers its list shows once loaded. */
    private static List<String> orderNos(OrderFragment orders, int tab) {
        page(orders, tab);
        waitUntil("the orders of tab " + tab, () -> rows(orders, tab).getChildCount() > 0);
        return texts(rows(orders, tab), tv_order_no);
    }

    private static void click(View root, String text) {
        // Every visible action whose text matches is clicked. When none matches nothing happens,
        // and the test's later wait fails instead.
        for (View v : views(root, tv_action)) {
            if (((TextView) v).getText().toString().equals(text)) v.performClick();
        }
    }

    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : views(root, id)) out.add(((TextView) v).getText().toString());
        return out;
    }

    private static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        // Only visible TextViews count, the root included, gathered depth-first in child order,
        // which is why lists from texts follow the screen order.
        if (root.getId() == id && root instanceof TextView && root.getVisibility() == View.VISIBLE) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    private static String text(View root, int id) {
        // Returns null for a null root or a missing or non-text view, so waitUntil lambdas can
        // poll before a screen has loaded.
        View v = root == null ? null : root.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }
}

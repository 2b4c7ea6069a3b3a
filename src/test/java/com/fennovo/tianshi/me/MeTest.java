/*
 * Checks the me tab and the screens it opens: profile and unread mark, favourites, points,
 * salesman binding, winners, invoices and messages. Each test seeds the stub server's Store
 * directly, with favourites, paid orders or drawn rounds. It then starts MainActivity with the
 * demo account's stored login through meTab and moves on by clicks. open clicks a view by id or a
 * menu entry by title and hands back the next screen once its list holds at least one item. row
 * runs the main looper's pending work first, so the child at that index has been laid out. Because
 * of that, a screen opened with open must have data, or the wait for its list is never met.
 */
package com.fennovo.tianshi.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.WebViewFragment;
import com.fennovo.baselibrary.widget.pullrecycler.PullRecycler;
import com.fennovo.stubserver.Store;
import com.fennovo.tianshi.AppTestBase;
import com.fennovo.tianshi.MainActivity;
import com.fennovo.tianshi.info.InfoDetailFragment;
import com.fennovo.tianshi.info.InfoFragment;
import com.fennovo.tianshi.info.InfoListFragment;
import com.fennovo.tianshi.product.ProductFragment;
import com.fennovo.tianshi.tab5.BindResultFragment;
import com.fennovo.tianshi.tab5.CollectListFragment;
import com.fennovo.tianshi.tab5.JifenListFragment;
import com.fennovo.tianshi.tab5.WinOrderListFragment;
import com.fennovo.tianshi.tab5.YewuyuanListFragment;
import com.fennovo.tianshi.tab5.invoice.InvoiceCommitFragment;
import com.fennovo.tianshi.tab5.invoice.InvoiceListFragment;
import com.fennovo.tianshi.tab5.invoice.InvoiceResultFragment;
import com.fennovo.tianshi.tab5.settings.SettingsFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import static com.fennovo.tianshi.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab and its screens, from the app's start with the demo account, against the server stand-in. */
public class MeTest extends AppTestBase {

    @Test
    public void theMeTabShowsTheUserAndTheUnreadCount() {
        // The level and the seeded 120 points come with the me tab's first load. The unread mark
        // arrives later, so it is waited for.
        Fragment me = meTab();
        assertEquals("金牌会员", text(me.getView(), tv_level));
        assertEquals("120", text(me.getView(), tv_jf_count));
        waitUntil("the unread mark", () -> me.getView().findViewById(iv_msg_indicator).getVisibility() == View.VISIBLE);
    }

    @Test
    public void favouritesListWhatWasFavouritedOpensItAndRemovesIt() {
        // Favourites are added as JSON straight into the store. The id is the list size plus one,
        // so they get ids 1 and 2.
        for (String goods : new String[]{"2", "7"}) {
            JsonObject fav = new JsonObject();
            fav.addProperty("id", store().favourites.size() + 1);
            fav.addProperty("user_id", 1);
            fav.addProperty("goods_id", goods);
            store().favourites.add(fav);
        }
        Fragment me = meTab();
        waitUntil("the count", () -> "2".equals(text(me.getView(), tv_sc_count)));
        CollectListFragment list = open(me, layout_sc, CollectListFragment.class);
        View row = row(list, 0);
        // The list shows the favourite added last first: row 0 is product 7, in round 3.
        assertEquals(store().product("7").get("name").getAsString(), text(row, tv_title));
        assertEquals("第3轮", text(row, tv_round));
        row.performClick();
        Intent intent = shadowOf(list.getActivity()).getNextStartedActivity();
        // A row tap starts the host activity, naming ProductFragment under "extra_fragment" and
        // carrying the goods id in the "extra_args" bundle.
        assertEquals(ProductFragment.class.getName(), intent.getStringExtra("extra_fragment"));
        assertEquals("7", intent.getBundleExtra("extra_args").getSerializable(AppDefs.ARG_ID));

        // The toolbar button enters edit mode. Select all counts 2, a second tap clears the
        // selection, and a row tap then selects only product 7 before deleting it.
        list.getView().findViewById(toolbar_right_tv).performClick();
        list.getView().findViewById(cb_select_all).performClick();
        assertEquals("删除(2)", text(list.getView(), tv_action));
        list.getView().findViewById(cb_select_all).performClick();
        row(list, 0).performClick();
        list.getView().findViewById(tv_action).performClick();
        // The removal must reach both the store and the adapter before product 2 can be checked as
        // row 0.
        waitUntil("the removal", () -> store().favourites.size() == 1 && rows(list).getAdapter().getItemCount() == 1);
        assertEquals(store().product("2").get("name").getAsString(), text(row(list, 0), tv_title));
        assertEquals("a product of no round shows none", "", text(row(list, 0), tv_round));
        // Leaving edit mode clears the selection. After idling, the delete label counts 0 again.
        list.getView().findViewById(toolbar_right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除(0)", text(list.getView(), tv_action));
    }

    @Test
    public void paidOrdersEarnPointsShownWithTheRules() {
        paidOrder();
        JifenListFragment list = open(meTab(), layout_jf, JifenListFragment.class);
        // 2 units at 99.00 make 198 points. The seeded 120 plus 198 gives the 318 total.
        assertEquals("+198", text(row(list, 0), tv_score));
        assertEquals("318", text(list.getView(), tv_jifen));
        list.getView().findViewById(toolbar_right_tv).performClick();
        waitUntil("the rules", () -> shadowOf(list.getActivity()).peekNextStartedActivity() != null);
        WebViewFragment rules = nextScreen(list.getActivity(), WebViewFragment.class);
        // The rules page's title comes from the seed's score_rule page.
        assertEquals(store().seed.getAsJsonObject("pages").getAsJsonObject("score_rule").get("title").getAsString(),
                text(rules.getView(), toolbar_title));
    }

    @Test
    public void bindingASalesmanShowsWhoOnTheResult() {
        Fragment me = meTab();
        me.getView().findViewById(iv_settings).performClick();
        SettingsFragment settings = nextScreen(me.getActivity(), SettingsFragment.class);
        YewuyuanListFragment list = open(settings, layout_salesman, YewuyuanListFragment.class);
        // Row 1 is the salesman to bind, and the bind is confirmed in the library's dialog.
        View row = row(list, 1);
        assertEquals("吴业务", text(row, tv_name));
        row.findViewById(tv_bind).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.fennovo.baselibrary.R.id.tv_dialog_yes).performClick();
        waitUntil("the result", () -> shadowOf(list.getActivity()).peekNextStartedActivity() != null);
        BindResultFragment result = nextScreen(list.getActivity(), BindResultFragment.class);
        assertEquals("吴业务", text(result.getView(), tv_name));
        assertEquals("13900000002", text(result.getView(), tv_mobile));
        // Binding stores salesman id 2 on the demo account. Settings later shows the new name when
        // it refreshes.
        assertEquals(Integer.valueOf(2), store().account("13800000000").salesmanId);
        waitUntil("settings to show the new salesman", () -> text(settings.getView(), tv_salesman).startsWith("吴业务"));
    }

    @Test
    public void theWinnersListShowsADrawnRound() {
        String lucky = "801";
        // Buying the product's whole stock sells out its round, so the order is drawn.
        int stock = store().productOfSku(lucky).get("stock").getAsInt();
        int round = store().productOfSku(lucky).get("round_num").getAsInt();
        Store.Order o = store().createOrder(store().account("13800000000"), Collections.singletonList(line(lucky, stock)), null, "1", "", null);
        WinOrderListFragment list = open(meTab(), "得运信息", WinOrderListFragment.class);
        View row = row(list, 0);
        assertEquals("第" + round + "轮", text(row, tv_round));
        // The winner's name is masked in the list.
        assertEquals("演**", text(row, tv_win_user_value));
        // The win number field may hold several codes separated by commas; the first must be one
        // of the order's winning codes.
        assertTrue(o.winningCodes.contains(text(row, tv_win_num_value).split(",")[0]));
    }

    @Test
    public void anInvoiceIsAppliedForShownAndTheOrderLeavesTheList() {
        Store.Order order = paidOrder();
        InvoiceListFragment list = open(meTab(), "开票信息", InvoiceListFragment.class);
        assertEquals(order.orderNo, text(row(list, 0), tv_title));
        row(list, 0).performClick();
        InvoiceCommitFragment form = nextScreen(list.getActivity(), InvoiceCommitFragment.class);
        // The amount shows as the yen sign and 198.00, the 2 units at 99.00.
        assertEquals("\u00a5198.00", text(form.getView(), tv_7));
        int[] fields = {ed_1, ed_2, ed_3, ed_4, ed_5, ed_6};
        // Each field gets "值" plus its own view id, so every value is different and ed_1's value
        // can be found later.
        for (int id : fields) ((EditText) form.getView().findViewById(id)).setText("值" + id);
        // Submit stays disabled until the agreement checkbox is ticked.
        assertFalse(form.getView().findViewById(tv_action).isEnabled());
        form.getView().findViewById(checkbox).performClick();
        form.getView().findViewById(tv_action).performClick();
        // A good submit finishes the form's activity and starts the result screen. The order then
        // leaves the list.
        waitUntil("the result", () -> form.getActivity().isFinishing());
        nextScreen(form.getActivity(), InvoiceResultFragment.class);
        waitUntil("the order to leave", () -> rows(list).getAdapter().getItemCount() == 0);

        // The second tab lists invoices, titled by the first field and shown as under review.
        list.getView().findViewById(tv_tab_2).performClick();
        waitUntil("the invoice", () -> rows(list).getAdapter().getItemCount() == 1);
        assertEquals("值" + ed_1, text(row(list, 0), tv_title));
        assertEquals("审核中", text(row(list, 0), tv_status));
    }

    @Test
    public void anUnpaidOrderIsRefusedAnInvoice() {
        Store.Order order = paidOrder();
        // The order is flipped back to unpaid after it was made, so the server refuses it.
        order.status = Store.UNPAID;
        logInDemo();
        Bundle args = new Bundle();
        args.putString(AppDefs.ARG_ID, String.valueOf(order.id));
        args.putString(AppDefs.ARG_DATA, "198.00");
        InvoiceCommitFragment form = openScreen(InvoiceCommitFragment.class, args);
        for (int id : new int[]{ed_1, ed_2, ed_3, ed_4, ed_5, ed_6}) ((EditText) form.getView().findViewById(id)).setText("x");
        form.getView().findViewById(checkbox).performClick();
        form.getView().findViewById(tv_action).performClick();
        waitUntil("the refusal", () -> "该订单不可开票".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store().invoices.isEmpty());
        // After the refusal, no invoice is stored and the form stays open.
        assertFalse(form.getActivity().isFinishing());
    }

    @Test
    public void messagesByTypeOpenTheirDetailAndReadingLowersTheCount() {
        Fragment me = meTab();
        me.getView().findViewById(iv_msg).performClick();
        InfoFragment home = nextScreen(me.getActivity(), InfoFragment.class);
        // Type 1 has one unread message. The list opens with layout_1.
        waitUntil("the counts", () -> "1".equals(text(home.getView(), tv_count_1)));
        InfoListFragment list = open(home, layout_1, InfoListFragment.class);
        assertEquals("欢迎加入", text(row(list, 0), tv_title));
        row(list, 0).performClick();
        InfoDetailFragment detail = nextScreen(list.getActivity(), InfoDetailFragment.class);
        waitUntil("the detail", () -> text(detail.getView(), tv_msg).startsWith("欢迎使用"));
        // Reading the message hides the type 1 count, while the type 3 count stays at 1.
        waitUntil("the count to fall", () -> home.getView().findViewById(tv_count_1).getVisibility() == View.INVISIBLE);
        assertEquals("1", text(home.getView(), tv_count_3));
    }

    // ---- the way through the app ----

    /** The me tab of the main screen, started with the demo account's stored login. */
    private Fragment meTab() {
        logInDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab_me).performClick();
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("tab4");
        waitUntil("the me tab", () -> "演示用户".equals(text(me.getView(), tv_name)));
        return me;
    }

    /** Clicks the view with the id on the screen and gives the screen it opened with its first page loaded. */
    private static <F extends Fragment> F open(Fragment from, int id, Class<F> type) {
        from.getView().findViewById(id).performClick();
        return loaded(nextScreen(from.getActivity(), type));
    }

    /** Clicks the me tab's menu entry with this title. */
    private static <F extends Fragment> F open(Fragment me, String title, Class<F> type) {
        RecyclerView items = me.getView().findViewById(recyclerView);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (title.equals(text(items.getChildAt(i), tv_title))) items.getChildAt(i).performClick();
        }
        return loaded(nextScreen(me.getActivity(), type));
    }

    /**
     * Waits for at least one adapter item, so it suits only screens whose list has data.
     */
    private static <F extends Fragment> F loaded(F screen) {
        waitUntil("the list", () -> rows(screen).getAdapter().getItemCount() > 0);
        return screen;
    }

    private static RecyclerView rows(Fragment list) {
        return ((PullRecycler) list.getView().findViewById(pull_recycler)).getRecyclerView();
    }

    /**
     * The index counts laid-out child views, not adapter positions. Idling first lets pending
     * binds and layout finish.
     */
    private static View row(Fragment list, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        return rows(list).getChildAt(index);
    }

    /** An order of the demo account for 2 units of a 99.00 product, paid. */
    private Store.Order paidOrder() {
        // SKU 701, two units, set straight to PAID without any payment step.
        Store.Order o = store().createOrder(store().account("13800000000"), new ArrayList<>(Collections.singletonList(line("701", 2))), null, "1", "", null);
        o.status = Store.PAID;
        return o;
    }

    private static Store.CartLine line(String sku, int num) {
        Store.CartLine line = new Store.CartLine();
        line.skuPriceId = sku;
        line.num = num;
        return line;
    }

    /**
     * Gives null when root is null or the first view with the id is missing or is not a TextView.
     */
    private static String text(View root, int id) {
        View v = root == null ? null : root.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }
}

/*
 * Checks the lottery screens: the codes an order earned, the lottery list and detail, the draw
 * screen, and the rules page. Each test first puts orders straight into the stub server's Store,
 * usually through buy, which makes a paid order of the lottery SKU for the demo account. It then
 * reaches the screens either through the pay screen after an offline transfer (drawCodes,
 * drawScreen) or through the me tab's lottery entry (lotteryList). The round sizes in the tests
 * are worked out from the seed product's 5 sold codes out of 50. Two tests hold the store's
 * monitor so that a tap comes before the server has answered. texts and collect read every visible
 * TextView with one id, and the code-list checks depend on that.
 */
package com.fennovo.tianshi.lottery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.WebViewFragment;
import com.fennovo.baselibrary.widget.pullrecycler.PullRecycler;
import com.fennovo.stubserver.Store;
import com.fennovo.tianshi.AppTestBase;
import com.fennovo.tianshi.MainActivity;
import com.fennovo.tianshi.tab4.DrawCodesFragment;
import com.fennovo.tianshi.tab4.DrawLotteryFragment;
import com.fennovo.tianshi.tab4.PayFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.fennovo.tianshi.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lottery screens, from the me tab or from the codes an order earned, against the server stand-in. */
public class LotteryTest extends AppTestBase {
    /** Seed product 8: a lottery product in round 1 with 5 of its 50 codes sold. */
    private static final String LUCKY = "801";

    /**
     * The codes screen shows exactly the order's codes. The list and detail show this order's
     * round, status and codes.
     */
    @Test
    public void anOrdersCodesAreShownAndTheLotteryListAndDetailHoldIt() {
        Store.Order order = buy(2);
        assertEquals(order.drawCodes, texts(drawCodes(order).getView(), tv_code));
        // A second paid order, for SKU 201, is added for the same account. The list must still
        // show one row, the lottery order.
        store().createOrder(store().account("13800000000"), lines("201", 1), null, "1", "", null).status = Store.PAID;

        LotteryListFragment list = lotteryList();
        waitUntil("the order and totals", () -> rows(list).getChildCount() == 1 && "2次".equals(text(list.getView(), tv_value_1)));
        View row = rows(list).getChildAt(0);
        assertEquals(order.orderNo, text(row, tv_order_no));
        assertEquals("未开喜", text(row, tv_status));
        // The row shows the order's codes in one line, separated by a space.
        assertEquals("100006 100007", text(row, tv_code));
        assertEquals(10, ((ProgressBar) list.getView().findViewById(progress_bar_1)).getProgress());

        LotteryDetailFragment detail;
        // The server stand-in answers nothing while its store is held: the copy is tapped before the order has come.
        synchronized (store()) {
            row.performClick();
            detail = nextScreen(list.getActivity(), LotteryDetailFragment.class);
            detail.getView().findViewById(tv_copy).performClick();
        }
        waitUntil("the detail", () -> order.orderNo.equals(text(detail.getView(), tv_order_no)));
        assertEquals("未开喜", text(detail.getView(), tv_status));
        assertEquals("100006 100007", text(detail.getView(), tv_code));
        // Before a draw, the winning-code section stays hidden.
        assertEquals(View.GONE, detail.getView().findViewById(layout_win_code).getVisibility());
        assertEquals("智能吸顶灯", text(detail.getView().findViewById(layout_pro_2), tv_pro_name));
    }

    @Test
    public void beforeTheDrawTheDrawScreenShowsTheCodesAndTheRoundsProgress() {
        // The seed's 5 sold codes plus these 10 make 15 of 50, which is the 30 percent the
        // progress bar waits for.
        Store.Order order = buy(10);
        DrawCodesFragment codes = drawCodes(order);
        codes.getView().findViewById(btn_action).performClick();
        DrawLotteryFragment draw = nextScreen(codes.getActivity(), DrawLotteryFragment.class);
        View v = draw.getView();
        waitUntil("the progress", () -> ((ProgressBar) v.findViewById(progress_bar_1)).getProgress() == 30);
        assertEquals("我的随喜码", text(v, tv_info_1));
        assertEquals("智能吸顶灯", text(v, tv_jp_title));
        // Before the draw, the draw screen shows no action button.
        assertEquals(View.GONE, v.findViewById(btn_action).getVisibility());
        // At first only 8 codes are visible. tvViewMore switches between all codes and the first
        // 8, and it stays visible after expanding.
        waitUntil("eight codes", () -> texts(v, tvCode).equals(order.drawCodes.subList(0, 8)));
        v.findViewById(tvViewMore).performClick();
        waitUntil("all codes", () -> texts(v, tvCode).equals(order.drawCodes));
        assertEquals(View.VISIBLE, v.findViewById(tvViewMore).getVisibility());
        v.findViewById(tvViewMore).performClick();
        waitUntil("eight codes again", () -> texts(v, tvCode).equals(order.drawCodes.subList(0, 8)));
    }

    @Test
    public void aSoldOutRoundIsDrawnAndTheWonPrizeIsClaimed() {
        // 45 plus the seed's 5 fill the round of 50, so createOrder draws it at once.
        Store.Order order = buy(45);
        assertTrue(order.drawn);
        LotteryListFragment list = lotteryList();
        waitUntil("the order", () -> rows(list).getChildCount() == 1);
        assertEquals("随喜未领取", text(rows(list).getChildAt(0), tv_status));

        rows(list).getChildAt(0).findViewById(tv_action).performClick();
        DrawLotteryFragment draw = nextScreen(list.getActivity(), DrawLotteryFragment.class);
        View v = draw.getView();
        TextView claim = v.findViewById(btn_action);
        waitUntil("the draw", () -> "去领奖".equals(claim.getText().toString()) && !texts(v, tvCode).isEmpty());
        assertEquals("随喜号码", text(v, tv_info_1));
        List<String> winning = texts(v, tvCode);
        // After a draw, the tvCode views hold the winning codes in the store's order, not the
        // order's own codes.
        assertEquals(order.winningCodes, winning);
        assertEquals(5, winning.size());
        assertTrue(order.drawCodes.containsAll(winning));
        int primary = draw.getResources().getColor(com.fennovo.tianshi.R.color.colorPrimary);
        // findViewById gives the first tvCode, and a winning code shown there takes the primary
        // colour.
        assertEquals(primary, ((TextView) v.findViewById(tvCode)).getCurrentTextColor());

        // Claiming sets receivePrizes on the store's order and disables the button. The list,
        // still alive behind the draw screen, refreshes its row status.
        claim.performClick();
        waitUntil("the claim", () -> "已领奖".equals(claim.getText().toString()));
        assertTrue(order.receivePrizes);
        assertFalse(claim.isEnabled());
        waitUntil("the list", () -> "已领取".equals(text(rows(list).getChildAt(0), tv_status)));
    }

    @Test
    public void theRulesPageOpensFromTheLotteryListOnceTheRulesHaveCome() {
        MainActivity main = lotteryEntryTapped();
        LotteryListFragment list;
        // The server stand-in answers nothing while its store is held: the rules are tapped before they come.
        synchronized (store()) {
            list = nextScreen(main, LotteryListFragment.class);
            list.getView().findViewById(toolbar_right_tv).performClick();
            // Before the configs arrive, the rules tap starts nothing.
            assertNull(shadowOf(list.getActivity()).getNextStartedActivity());
        }
        // The "0次" total shows that the configs answer has arrived, so the rules content is now
        // there.
        waitUntil("the configs", () -> "0次".equals(text(list.getView(), tv_value_1)));
        list.getView().findViewById(toolbar_right_tv).performClick();
        WebViewFragment page = nextScreen(list.getActivity(), WebViewFragment.class);
        assertEquals("得运规则", text(page.getView(), toolbar_title));
        // The page's content argument is the seed's prize_rule text, passed through unchanged.
        assertEquals(store().seed.getAsJsonObject("configs").get("prize_rule").getAsString(),
                page.getArguments().getString(AppDefs.ARG_CONTENT));
    }

    @Test
    public void theDrawTakesTheRoundsOrdersOfAllBuyersAndOpensTheNextRound() {
        // Another buyer's 40, the seed's 5 and mine 5 make 50, so the round is drawn with other
        // buyers' codes in it. The next buy(1) opens round 2 at 1 of 50, which is 2 percent.
        Store.Account other = store().addAccount("13900000001", "123456", "别人");
        store().createOrder(other, lines(LUCKY, 40), null, "1", "", null);
        Store.Order mine = buy(5);
        buy(1);

        DrawLotteryFragment draw = drawScreen(mine);
        TextView action = draw.getView().findViewById(btn_action);
        // The draw is not fixed, so the expected button text and enabled state come from whether
        // any of my codes won.
        boolean won = !Collections.disjoint(mine.drawCodes, mine.winningCodes);
        waitUntil("the draw", () -> action.getVisibility() == View.VISIBLE);
        assertEquals(won ? "去领奖" : "未随喜，下次继续努力", action.getText().toString());
        assertEquals(won, action.isEnabled());
        waitUntil("the next round's progress", () -> ((ProgressBar) draw.getView().findViewById(progress_bar_1)).getProgress() == 2);
    }

    // ---- the way through the app ----

    /** An order of count units of the lottery product by the demo account, paid (as a confirmed transfer). */
    private Store.Order buy(int count) {
        // The status is set directly to PAID, standing for a confirmed transfer. No payment call
        // is made.
        Store.Order o = store().createOrder(store().account("13800000000"), lines(LUCKY, count), null, "1", "", null);
        o.status = Store.PAID;
        return o;
    }

    private static List<Store.CartLine> lines(String skuPriceId, int count) {
        Store.CartLine line = new Store.CartLine();
        line.skuPriceId = skuPriceId;
        line.num = count;
        // singletonList cannot be changed, so it is wrapped in an ArrayList that can be.
        return new ArrayList<>(Collections.singletonList(line));
    }

    /**
     * The codes screen, reached as after a submit: the pay screen with the order's codes, offline
     * transfer chosen; the transfer then counts as confirmed.
     */
    private DrawCodesFragment drawCodes(Store.Order order) {
        // The pay screen is opened as if the order were still unpaid.
        order.status = Store.UNPAID;
        Bundle args = new Bundle();
        args.putString(AppDefs.ARG_ID, String.valueOf(order.id));
        args.putString(AppDefs.ARG_DATA_1, order.amount.toString());
        args.putStringArrayList(AppDefs.ARG_DRAW_CODES, new ArrayList<>(order.drawCodes));
        logInDemo();
        PayFragment pay = openScreen(PayFragment.class, args);
        payOffline(pay);
        // peek leaves the started intent in place for nextScreen to take. Only after the codes
        // screen has started is the order marked paid, standing for the confirmed transfer.
        waitUntil("the codes screen", () -> shadowOf(pay.getActivity()).peekNextStartedActivity() != null);
        order.status = Store.PAID;
        DrawCodesFragment codes = nextScreen(pay.getActivity(), DrawCodesFragment.class);
        waitUntil("the codes", () -> !texts(codes.getView(), tv_code).isEmpty());
        return codes;
    }

    /**
     * The draw screen is reached through the codes screen's action button, so the order's codes
     * are already known.
     */
    private DrawLotteryFragment drawScreen(Store.Order order) {
        DrawCodesFragment codes = drawCodes(order);
        codes.getView().findViewById(btn_action).performClick();
        return nextScreen(codes.getActivity(), DrawLotteryFragment.class);
    }

    /** The lottery list from the me tab's entry, the demo account logged in. */
    private LotteryListFragment lotteryList() {
        return nextScreen(lotteryEntryTapped(), LotteryListFragment.class);
    }

    /** The main screen, the demo account logged in, once its me tab's lottery entry is tapped. */
    private MainActivity lotteryEntryTapped() {
        logInDemo();
        // setup runs the activity through create, start and resume, so its fragments exist before
        // the tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab_me).performClick();
        // The me tab's fragment is found by the tag "tab4".
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("tab4");
        waitUntil("the me tab", () -> "演示用户".equals(text(me.getView(), tv_name)));
        RecyclerView items = me.getView().findViewById(recyclerView);
        for (int i = 0; i < items.getChildCount(); i++) {
            // There is no break, so every entry with this title is clicked, not only the first.
            if ("幸运记录".equals(text(items.getChildAt(i), tv_title))) items.getChildAt(i).performClick();
        }
        return main;
    }

    /**
     * The rows sit inside the PullRecycler's own RecyclerView.
     */
    private static RecyclerView rows(LotteryListFragment list) {
        return ((PullRecycler) list.getView().findViewById(pull_recycler)).getRecyclerView();
    }

    /** The texts of the views with this id under root, in order. */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    /**
     * Walks the tree depth first in child order and keeps only visible TextViews with the id.
     * Codes hidden behind "view more" therefore drop out of the list.
     */
    private static void collect(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), id, out);
        }
    }

    /**
     * Gives null when root is null or the first view with the id is missing or is not a TextView.
     */
    private static String text(View root, int id) {
        View v = root == null ? null : root.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }
}

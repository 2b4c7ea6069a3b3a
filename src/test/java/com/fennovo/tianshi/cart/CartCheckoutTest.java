/*
 * Drives the cart tab, checkout, the address and map screens, and the payment screen under
 * Robolectric, checking views and the records kept by store(). Tests that start from MainActivity
 * go through open(), which logs in, builds the activity and keeps it in main, so checkout() and
 * nextScreen can follow the screens it starts. row() and click() pause the looper before they read
 * or press a view, and results that depend on server replies are polled with waitUntil. One test
 * moves the default time zone, and restoreTimeZone puts back the zone captured when the test
 * instance was built. The payment test also registers the instance on the default EventBus to
 * collect ActionEvent codes.
 */
package com.fennovo.tianshi.cart;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.widget.pullrecycler.PullRecycler;
import com.fennovo.stubserver.Store;
import com.fennovo.tianshi.AppTestBase;
import com.fennovo.tianshi.MainActivity;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.tab4.AddressEditFragment;
import com.fennovo.tianshi.tab4.AddressListFragment;
import com.fennovo.tianshi.tab4.CommitOrderFragment;
import com.fennovo.tianshi.tab4.MapSelectFragment;
import com.fennovo.tianshi.tab4.PayFragment;
import com.fennovo.tianshi.tab4.Tab4Fragment;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartCheckoutTest extends AppTestBase {
    /**
     * Set by open(). It stays null in the payment test, which never calls open().
     */
    private MainActivity main;
    /**
     * JUnit builds a new instance for each test, so this holds the default zone as it was before
     * the test body ran.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        // Runs after every test, so the zone moved by the delivery test does not carry into the
        // next one.
        TimeZone.setDefault(zone);
    }

    private Store.Account me() {
        return store().account("13800000000");
    }

    private MainActivity open(int tab) {
        logInDemo();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tab is a view id in MainActivity's layout, such as R.id.tab_cart, and clicking it
        // selects that tab.
        main.findViewById(tab).performClick();
        return main;
    }

    private Tab4Fragment cartTab() {
        // The cart tab's fragment is tagged tab3.
        return (Tab4Fragment) open(R.id.tab_cart).getSupportFragmentManager().findFragmentByTag("tab3");
    }

    private static RecyclerView list(Fragment f) {
        return ((PullRecycler) f.getView().findViewById(R.id.pull_recycler)).getRecyclerView();
    }

    private static View row(RecyclerView rv, int i) {
        // 50 ms of looper time let the rows bind first. An unbound position has no view holder,
        // and reading itemView would throw.
        idleFor(50);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        // The 20 ms pause comes before the click, so work already posted, such as rows binding,
        // finishes first.
        idleFor(20);
        root.findViewById(id).performClick();
    }

    private static void type(Fragment f, int id, String s) {
        ((EditText) f.getView().findViewById(id)).setText(s);
    }

    private JsonObject address(String name, boolean isDefault) {
        // Every field is added as a string except is_default, which is a boolean. The object
        // placed in store().addresses is the one returned, so a test can read the changes the app
        // makes to it.
        JsonObject a = new JsonObject();
        String[][] fields = {{"id", "" + store().nextId()}, {"user_id", "" + me().id}, {"consignee", name},
                {"mobile", "13900000000"}, {"address", "上海市黄浦区"}, {"detail", "1号"}};
        for (String[] f : fields) a.addProperty(f[0], f[1]);
        a.addProperty("is_default", isDefault);
        store().addresses.add(a);
        return a;
    }

    /** From the cart tab, the first line chosen and taken to checkout, its preview loaded. */
    private CommitOrderFragment checkout() {
        // The line for SKU 201 is added before the tab opens, so the first load already shows it.
        store().addToCart(me().id, "201", 1, "1");
        Tab4Fragment cart = cartTab();
        waitUntil("the cart", () -> list(cart).getAdapter().getItemCount() == 1);
        // Checking the row gives tv_action a line to take to checkout.
        click(row(list(cart), 0), R.id.googs_cb);
        click(cart.getView(), R.id.tv_action);
        CommitOrderFragment commit = nextScreen(main, CommitOrderFragment.class);
        // mProductLayout gets one child per line once the preview reply arrives.
        waitUntil("the preview", () -> commit.mProductLayout.getChildCount() == 1);
        return commit;
    }

    @Test
    public void theCartTabShowsALineAddedWhileItWasAway() {
        store().addToCart(me().id, "201", 1, "1");
        Tab4Fragment cart = cartTab();
        waitUntil("the cart", () -> list(cart).getAdapter().getItemCount() == 1);
        main.findViewById(R.id.tab_home).performClick();
        // The line for 401 is added while the home tab shows, so returning to the cart tab must
        // reload the list from one row to two.
        store().addToCart(me().id, "401", 1, "1");
        main.findViewById(R.id.tab_cart).performClick();
        waitUntil("the new line", () -> list(cart).getAdapter().getItemCount() == 2);
    }

    @Test
    public void scrollingALongCartChangesNoCount() {
        String[] skus = {"201", "101", "102", "103", "202", "301", "302", "401", "402"};
        // Nine lines, 201 with count 2 and the rest with 1, make the list taller than the screen.
        for (String sku : skus) store().addToCart(me().id, sku, sku.equals("201") ? 2 : 1, "1");
        RecyclerView rv = list(cartTab());
        waitUntil("the cart", () -> rv.getAdapter().getItemCount() == skus.length);
        // Down past every row and back, quicker than a count update is sent.
        for (int step : new int[]{60, -60}) {
            // 30 steps of 60 px each way. Row views are reused for other lines as they scroll, and
            // this must not send a count change for any line.
            for (int i = 0; i < 30; i++) rv.scrollBy(0, step);
        }
        idleFor(500);
        assertEquals("2", text(row(rv, 0), R.id.ed_count));
        // One second of wall-clock time passes, so any delayed count update would reach the store
        // before the counts are checked.
        long end = System.currentTimeMillis() + 1000;
        waitUntil("any update to reach the server", () -> System.currentTimeMillis() > end);
        for (Store.CartLine line : store().cartOf(me().id)) {
            // Each line must keep the count it was added with: 2 for 201 and 1 for the others.
            assertEquals(line.skuPriceId, line.skuPriceId.equals("201") ? 2 : 1, line.num);
        }
    }

    @Test
    public void cartListsChangesACountAndRemovesALine() {
        store().addToCart(me().id, "201", 1, "1");
        store().addToCart(me().id, "401", 1, "1");
        Tab4Fragment cart = cartTab();
        RecyclerView rv = list(cart);
        waitUntil("the cart", () -> rv.getAdapter().getItemCount() == 2);
        assertEquals("86型五孔插座面板", text(row(rv, 0), R.id.tv_product_name));

        click(row(rv, 0), R.id.googs_cb);
        // The checked line is one unit of 201, so the estimate reads ¥12.50.
        waitUntil("the estimate", () -> text(cart.getView(), R.id.tv_total_price).equals("¥12.50"));
        click(row(rv, 0), R.id.iv_add_count);
        // A + press is sent after a delay, so the looper runs 150 ms before the store is checked
        // for num 2.
        idleFor(150);
        waitUntil("the new count", () -> store().cartOf(me().id).get(0).num == 2);
        // The reload drops the selection.
        waitUntil("the reload", () -> !((CheckBox) row(rv, 0).findViewById(R.id.googs_cb)).isChecked());
        click(row(rv, 0), R.id.googs_cb);
        // Checked again after the reload, two units price at ¥25.00, twice 12.50.
        waitUntil("the estimate", () -> text(cart.getView(), R.id.tv_total_price).equals("¥25.00"));

        // toolbar_right_tv switches to edit mode, where tv_action reads 删除 and the number of
        // checked lines. Pressing it removes the checked 201 line and leaves 401.
        click(cart.getView(), R.id.toolbar_right_tv);
        assertEquals("删除(1)", text(cart.getView(), R.id.tv_action));
        click(cart.getView(), R.id.tv_action);
        waitUntil("the removal", () -> store().cartOf(me().id).size() == 1);
        assertEquals("401", store().cartOf(me().id).get(0).skuPriceId);
        waitUntil("the list", () -> rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void selectAllPricesEveryLineAndCountsChangedInTwoRowsBothReachTheServer() {
        store().addToCart(me().id, "201", 1, "1");
        store().addToCart(me().id, "401", 1, "1");
        Tab4Fragment cart = cartTab();
        RecyclerView rv = list(cart);
        waitUntil("the cart", () -> rv.getAdapter().getItemCount() == 2);
        // Select-all is pressed in edit mode, and edit mode is then left. The estimate covers both
        // lines: ¥12.50 for 201 plus ¥68.00 for 401 gives ¥80.50.
        click(cart.getView(), R.id.toolbar_right_tv);
        click(cart.getView(), R.id.cb_select_all);
        click(cart.getView(), R.id.toolbar_right_tv);
        waitUntil("the estimate", () -> text(cart.getView(), R.id.tv_total_price).equals("¥80.50"));

        // The second row's + comes within the first one's delay.
        click(row(rv, 0), R.id.iv_add_count);
        // Both + presses come before the looper runs. Each line must still reach 2, so the second
        // row's pending update must not replace the first row's.
        click(row(rv, 1), R.id.iv_add_count);
        idleFor(200);
        waitUntil("both counts", () -> store().cartOf(me().id).get(0).num == 2 && store().cartOf(me().id).get(1).num == 2);
    }

    /** The map screen from the me tab's addresses, as a new address's area is chosen. */
    private MapSelectFragment mapFromTheMeTab() {
        open(R.id.tab_me);
        // clickText returns false until the me tab shows 收货地址, so waitUntil retries it until the
        // text appears.
        waitUntil("the me tab", () -> clickText(main.getWindow().getDecorView(), "收货地址"));
        AddressListFragment addresses = nextScreen(main, AddressListFragment.class);
        click(addresses.getView(), R.id.tv_add);
        AddressEditFragment edit = nextScreen(addresses.getActivity(), AddressEditFragment.class);
        click(edit.getView(), R.id.tv_area);
        return nextScreen(edit.getActivity(), MapSelectFragment.class);
    }

    @Test
    public void theMapStartsOnceLocationIsAllowedInTheSettings() {
        Application app = RuntimeEnvironment.getApplication();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Both location permissions start denied, so the map screen opens with a dialog asking for
        // them.
        shadowOf(app).denyPermissions(location);
        MapSelectFragment map = mapFromTheMeTab();
        Activity host = map.getActivity();
        // Asked, the system refuses; the user goes to the settings and allows location there.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_yes);
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        // The permission result is delivered by hand, with both permissions denied, one per
        // permission asked for.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The second dialog's yes starts the settings screen for a result, and its request code is
        // kept to answer it.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_yes);
        int settings = shadowOf(host).peekNextStartedActivityForResult().requestCode;
        shadowOf(app).grantPermissions(location);
        // Settings hands back RESULT_CANCELED whatever was done there.
        ReflectionHelpers.callInstanceMethod(host, "onActivityResult", ClassParameter.from(int.class, settings),
                ClassParameter.from(int.class, Activity.RESULT_CANCELED), ClassParameter.from(Intent.class, null));
        RecyclerView places = map.getView().findViewById(R.id.recyclerView);
        waitUntil("places near here", () -> places.getAdapter().getItemCount() > 0);
    }

    @Test
    public void withoutAFixTheMapSearchesOnlyOnceItIsDragged() {
        // With "off" no location arrives. The property is cleared in finally.
        System.setProperty("stub.location", "off");
        try {
            MapSelectFragment map = mapFromTheMeTab();
            RecyclerView places = map.getView().findViewById(R.id.recyclerView);
            // A failed fix searches nowhere, and a search before the map has a centre leaves no
            // progress dialog that nothing would end.
            idleFor(100);
            assertEquals(0, places.getAdapter().getItemCount());
            type(map, R.id.ed_search, "广场");
            click(map.getView(), R.id.tv_search);
            Dialog progress = ShadowDialog.getLatestDialog();
            // Passes whether no dialog was shown or a dialog was shown and then closed.
            assertFalse(progress != null && progress.isShowing());

            // A drag gives the map its centre, and searches run from then on.
            View mapView = map.getView().findViewById(R.id.map);
            // The action codes are stored as floats and cast back to int. In obtain(downTime,
            // eventTime, action, x, y, metaState), x goes from 300 to 200 at y 300, a 100 px
            // sideways drag.
            float[][] drag = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}};
            for (float[] e : drag) mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) e[0], e[1], 300, 0));
            click(map.getView(), R.id.tv_search);
            // Once the map has a centre, the search lists four places.
            waitUntil("the places", () -> places.getAdapter().getItemCount() == 4);
        } finally {
            System.clearProperty("stub.location");
        }
    }

    @Test
    public void checkoutWithoutAddressAsksForOneAndAMapPickedOneBecomesTheDefault() {
        // Location is granted at the start, so the map lists nearby places with no permission
        // dialogs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CommitOrderFragment commit = checkout();
        Activity commitHost = commit.getActivity();
        // With no address yet the add-address layout shows, and submitting only gives a toast.
        assertEquals(View.VISIBLE, commit.mAddAddressLayout.getVisibility());
        click(commit.getView(), R.id.tv_action);
        assertEquals("请添加地址", ShadowToast.getTextOfLatestToast());

        click(commit.getView(), R.id.layout_address_root);
        // peek reads the request code without taking the intent off the queue, so nextScreen can
        // still open that screen.
        int pick = shadowOf(commitHost).peekNextStartedActivityForResult().requestCode;
        AddressListFragment addresses = nextScreen(commitHost, AddressListFragment.class);
        click(addresses.getView(), R.id.tv_add);
        AddressEditFragment edit = nextScreen(addresses.getActivity(), AddressEditFragment.class);
        click(edit.getView(), R.id.tv_area);
        MapSelectFragment map = nextScreen(edit.getActivity(), MapSelectFragment.class);
        RecyclerView places = map.getView().findViewById(R.id.recyclerView);
        waitUntil("places near here", () -> places.getAdapter().getItemCount() > 0);
        // Row 0 is chosen, and the map's toolbar_right_tv hands the place back to the edit
        // screen's tv_area. That text is kept for the final check.
        row(places, 0).performClick();
        click(map.getView(), R.id.toolbar_right_tv);
        String area = text(edit.getView(), R.id.tv_area);

        type(edit, R.id.ed_name, "张三");
        type(edit, R.id.ed_phone, "13911112222");
        type(edit, R.id.ed_detail, "2号楼301");
        click(edit.getView(), R.id.tv_save);
        waitUntil("the new row", () -> list(addresses).getAdapter().getItemCount() == 1);
        // The first address saved becomes the default without being asked to.
        assertTrue(store().addresses.get(0).get("is_default").getAsBoolean());

        // Clicking the row sets the picker activity's result code and intent, which the test then
        // passes on.
        row(list(addresses), 0).performClick();
        Activity picker = addresses.getActivity();
        // As the system hands the result back (a fragment's request code carries its index).
        ReflectionHelpers.callInstanceMethod(commitHost, "onActivityResult", ClassParameter.from(int.class, pick),
                ClassParameter.from(int.class, shadowOf(picker).getResultCode()),
                ClassParameter.from(Intent.class, shadowOf(picker).getResultIntent()));
        assertEquals("张三", commit.mAddressName.getText().toString());
        // The shown address joins the area text and the detail with no separator.
        assertEquals(area + "2号楼301", commit.mAddressTv.getText().toString());
    }

    @Test
    public void checkoutWithDeliveryAndRemarkSubmitsTheOrderAndOpensPayment() {
        // The clock at 15:00, when today has only the afternoon slot left and tomorrow both.
        int utcHour = Instant.now().atZone(ZoneOffset.UTC).getHour();
        // Sets the local hour to 15. For utcHour 10, floorMod(15 - 10 + 12, 24) - 12 = 5 gives
        // "GMT+5". The floorMod and minus 12 keep the offset between -12 and +11, and the minutes
        // are left unchanged.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", Math.floorMod(15 - utcHour + 12, 24) - 12)));
        address("张三", true);
        CommitOrderFragment commit = checkout();
        // Submitting before a delivery way is chosen is refused, and no order is created.
        click(commit.getView(), R.id.tv_action);
        waitUntil("the refusal", () -> "请选择配送方式".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store().orders.isEmpty());

        click(commit.getView(), R.id.layout_peisong);
        waitUntil("the delivery sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // view_pst_1 picks home delivery, and the date and time lists appear.
        click(sheet.getWindow().getDecorView(), R.id.view_pst_1);
        // Tomorrow's afternoon, then today.
        RecyclerView dates = sheet.findViewById(R.id.recyclerView_p), times = sheet.findViewById(R.id.recyclerView_c);
        row(dates, 1).performClick();
        row(times, 1).performClick();
        // After switching back to today, the order must still hold the 14:00-18:00 slot, the only
        // slot left today at 15:00.
        row(dates, 0).performClick();
        click(sheet.getWindow().getDecorView(), R.id.tv_ok);
        // The line alone was ¥12.50, so the 22.50 total shows a delivery fee of 10.00.
        waitUntil("the total with the delivery fee", () -> commit.mTotalPriceTv.getText().toString().equals("22.50"));

        click(commit.getView(), R.id.layout_beizhu);
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.ed_beizhu)).setText("送货前请电话联系");
        click(remark.getWindow().getDecorView(), R.id.tv_ok);
        click(commit.getView(), R.id.tv_action);
        // Submitting starts the pay activity. By then store().orders holds the order with its
        // remark and delivery text, and the cart is empty.
        waitUntil("the pay screen", () -> shadowOf(commit.getActivity()).peekNextStartedActivity() != null);

        Store.Order order = store().orders.get(0);
        assertEquals("送货前请电话联系", order.remark);
        // SimpleDateFormat takes the moved default zone, so today's date agrees with the app's.
        assertEquals("送货上门 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 14:00-18:00", order.delivery);
        assertEquals("22.50", Store.money(order.amount));
        assertTrue(store().cartOf(me().id).isEmpty());
        PayFragment pay = nextScreen(commit.getActivity(), PayFragment.class);
        // The pay screen receives the order id and the amount as strings.
        assertEquals(String.valueOf(order.id), pay.getArguments().getString(AppDefs.ARG_ID));
        assertEquals("22.50", pay.getArguments().getString(AppDefs.ARG_DATA_1));
    }

    @Test
    public void addressListEditsDeletesAndMovesTheDefault() {
        // 张三 is the default, yet 李四 is the first row in the list.
        JsonObject first = address("张三", true);
        JsonObject second = address("李四", false);
        open(R.id.tab_me);
        waitUntil("the me tab", () -> clickText(main.getWindow().getDecorView(), "收货地址"));
        AddressListFragment addresses = nextScreen(main, AddressListFragment.class);
        RecyclerView rv = list(addresses);
        waitUntil("the addresses", () -> rv.getAdapter().getItemCount() == 2);
        assertEquals("李四", text(row(rv, 0), R.id.tv_name));

        click(row(rv, 0), R.id.tv_edit);
        AddressEditFragment edit = nextScreen(addresses.getActivity(), AddressEditFragment.class);
        type(edit, R.id.ed_name, "李四四");
        click(edit.getView(), R.id.tv_save);
        waitUntil("the edit", () -> text(row(rv, 0), R.id.tv_name).equals("李四四"));
        assertEquals("李四四", second.get("consignee").getAsString());

        // Row 1, the default 张三, is deleted. The default then moves to 李四, checked on the store's
        // own object.
        click(row(rv, 1), R.id.tv_delete);
        waitUntil("the deletion", () -> rv.getAdapter().getItemCount() == 1);
        assertFalse(store().addresses.contains(first));
        assertTrue(second.get("is_default").getAsBoolean());
    }

    private static boolean clickText(View v, String text) {
        // Searches depth first for a TextView whose text equals text exactly, then climbs the
        // parents to the first clickable view and clicks it. The return value tells callers
        // whether anything was clicked.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View p = v;
            while (!p.isClickable()) p = (View) p.getParent();
            p.performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Filled by on() while this instance is registered on the default EventBus.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void on(ActionEvent e) {
        // Only the action code of each ActionEvent is kept, in the order posted.
        events.add(e.getAction());
    }

    @Test
    public void payScreenShowsTheWaysAndTheAccountOnlineStaysUnpaidOfflineWaitsForTheTransfer() {
        logInDemo();
        Store.CartLine line = store().addToCart(me().id, "401", 2, "1");
        // Two units of 401 at 68.00 each make the 136.00 passed as ARG_DATA_1. The delivery way is
        // 自提.
        Store.Order order = store().createOrder(me(), Collections.singletonList(line), address("张三", true), "自提", "", null);
        // Registering before the screen opens lets the event posted by the offline payment be
        // caught.
        EventBus.getDefault().register(this);
        Bundle args = new Bundle();
        args.putString(AppDefs.ARG_ID, String.valueOf(order.id));
        args.putString(AppDefs.ARG_DATA_1, "136.00");
        PayFragment pay = openScreen(PayFragment.class, args);
        RadioGroup ways = pay.getView().findViewById(R.id.rg_pay);
        waitUntil("the ways", () -> ways.getChildCount() == 3);
        waitUntil("the account", () -> text(pay.getView(), R.id.tv_account_no).contains("6222"));

        // The online way gives the 支付未完成 reply and the screen stays open.
        assertTrue(clickText(ways, "微信支付"));
        click(pay.getView(), R.id.tv_pay);
        waitUntil("the reply", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.getActivity().isFinishing());

        // Choosing the transfer shows the account block. Paying then finishes the screen, the
        // order's status string becomes 待确认转账, and exactly one EVENT_PAY_OFFLINE is posted.
        assertTrue(clickText(ways, "线下转账"));
        assertEquals(View.VISIBLE, pay.getView().findViewById(R.id.layout_account).getVisibility());
        click(pay.getView(), R.id.tv_pay);
        waitUntil("the transfer", () -> pay.getActivity().isFinishing());
        assertEquals("待确认转账", order.statusStr());
        assertEquals(Collections.singletonList(ActionEvent.EVENT_PAY_OFFLINE), events);
    }
}

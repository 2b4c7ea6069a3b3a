/*
 * Drives the main screen's home tab, the city picker, search, the product list and product detail
 * under Robolectric, checking views and the records kept by store(). Each test first calls home(),
 * which logs in and builds a resumed MainActivity, then reaches the tab fragments by their "tab"
 * plus index tags. Data from the server arrives later, so checks on loaded lists poll with
 * waitUntil. Clicks go through click(), which runs the main looper after each one. Tests that stop
 * the server or set the stub.location property undo this in finally blocks, so later tests start
 * from the same state.
 */
package com.fennovo.tianshi.browse;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.ContainerActivity;
import com.fennovo.baselibrary.widget.pullrecycler.PullRecycler;
import com.fennovo.stubserver.Store;
import com.fennovo.tianshi.AppTestBase;
import com.fennovo.tianshi.MainActivity;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.product.CommentListFragment;
import com.fennovo.tianshi.product.KfImageViewerFragment;
import com.fennovo.tianshi.product.ProductFragment;
import com.fennovo.tianshi.tab1.CitySelectActivity;
import com.fennovo.tianshi.tab2.ProductListFragment;
import com.fennovo.tianshi.tab2.SearchFragment;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import com.zaaach.citypicker.CityPickerDialogFragment;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseTest extends AppTestBase {

    /**
     * Logging in comes before the activity is built, so the create, start and resume steps run by
     * setup() already have the demo login.
     */
    private MainActivity home() {
        logInDemo();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Looks the fragment up by the tag "tab" + i, so i = 1 gives "tab1". findFragmentByTag returns
     * null for an unknown tag, and getView() would then throw.
     */
    private static View tab(MainActivity main, int i) {
        return main.getSupportFragmentManager().findFragmentByTag("tab" + i).getView();
    }

    /**
     * Returns zero while no adapter is set, so a waitUntil predicate can poll a list before its
     * first load without throwing.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * The fragment's layout must hold a PullRecycler with id pull_recycler. This serves the
     * category, search-result and comment lists alike.
     */
    private static RecyclerView list(Fragment f) {
        return ((PullRecycler) f.getView().findViewById(R.id.pull_recycler)).getRecyclerView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the list out and gives row pos. */
    private static View row(RecyclerView rv, int pos) {
        // The width is exactly 1080 and the height at most 20000 px, so the list can grow tall
        // enough for the wanted row to bind. A position past that height gets no view holder, and
        // reading itemView would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** A click, then the main looper runs (clicks are debounced until it does). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsTheServersSectionsAndOpensCategories() {
        // Paying an order for SKU 401 gives the latest-purchase list a row. That row is expected
        // to read the masked prefix 演** and then the product's name taken from productOfSku.
        Store.Account me = store().account("13800000000");
        store().createOrder(me, Collections.singletonList(store().addToCart(me.id, "401", 1, "1")), null, "1", "", null).status = Store.PAID;
        MainActivity main = home();
        View root = tab(main, 1);
        RecyclerView cates = root.findViewById(R.id.cate_recyclerview), goods = root.findViewById(R.id.recyclerview);
        // Both lists must fill before any row is read: four categories and four goods.
        waitUntil("home data", () -> count(cates) == 4 && count(goods) == 4);
        View latest = row((RecyclerView) root.findViewById(R.id.for_recyclerview), 0);
        assertEquals("演**购买了" + store().productOfSku("401").get("name").getAsString(),
                text(latest, R.id.tv_name) + text(latest, R.id.tv_info));
        // The news banner's first child is a ViewPager, and its adapter should hold three pages.
        assertEquals(3, ((ViewPager) ((ViewGroup) root.findViewById(R.id.news_banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals("套筒扳手组合套装", text(row(goods, 0), R.id.tv_title));

        // home_types_2 reloads the same goods list with two items, the first priced ¥11.90.
        click(root.findViewById(R.id.home_types_2));
        waitUntil("discounts", () -> count(goods) == 2);
        assertEquals("¥11.90", text(row(goods, 0), R.id.tv_price));

        // The first category row opens a ProductListFragment on a new screen, narrowed to two
        // goods.
        click(row(cates, 0));
        ProductListFragment byCategory = nextScreen(main, ProductListFragment.class);
        waitUntil("category 1", () -> count(list(byCategory)) == 2);

        // tv_more_cate opens no screen. It switches MainActivity to tab index 2, whose fragment is
        // a ProductListFragment.
        click(root.findViewById(R.id.tv_more_cate));
        assertEquals(2, shownTab(main));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab2") instanceof ProductListFragment);
    }

    /** Starts the server stand-in again after it was stopped, with 7 more new goods (two pages of them) and the demo login. */
    private void serverBack() {
        server.start(server.port());
        // Seven copies of product 4, ids 100 to 106, join the goods seed list. The home_types_3
        // list then needs two pages: ten rows, then one more.
        for (int i = 0; i < 7; i++) {
            JsonObject copy = store().product("4").deepCopy();
            copy.addProperty("id", 100 + i);
            store().seedList("goods").add(copy);
        }
        logInDemo();
    }

    @Test
    public void theHomeGoesOnAfterRequestsFail() {
        // Whatever happens inside, finally stops and restarts the server, so the next test finds
        // it running.
        try {
            server.stop();
            // The server is down while the activity is built, so the home tab's first requests
            // fail.
            MainActivity main = home();
            View root = tab(main, 1);
            // No configs came, so the service button has no image to open.
            click(root.findViewById(R.id.layout_kf));
            assertNull(shadowOf(main).getNextStartedActivity());

            serverBack();
            RecyclerView goods = root.findViewById(R.id.recyclerview);
            NestedScrollView scroll = root.findViewById(R.id.nested_scrollview);
            // With the goods added by serverBack, home_types_3 fills a first page of ten.
            click(root.findViewById(R.id.home_types_3));
            waitUntil("page 1", () -> count(goods) == 10);
            // Page 2 fails; once the server is back, scrolling asks for it again.
            server.stop();
            ShadowToast.reset();
            // NestedScrollView clamps the large offset to the content's end, and reaching the end
            // asks for page 2.
            scroll.scrollTo(0, 100000);
            waitUntil("the failure", () -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
            serverBack();
            // Scrolling to the top first makes the next jump to the bottom a real change of
            // position. Repeating the same scrollTo would not scroll, and page 2 would not be
            // asked for again.
            scroll.scrollTo(0, 0);
            scroll.scrollTo(0, 100000);
            waitUntil("page 2", () -> count(goods) == 11);
        } finally {
            // The stop and start run even if a wait failed while the server was down.
            server.stop();
            server.start(server.port());
        }
    }

    @Test
    public void theHomeShowsTheCityWhereItIsLocated() {
        // The property is set before home() builds the activity and is cleared in finally, so it
        // cannot reach other tests.
        System.setProperty("stub.location", "39.90,116.40,北京市,北京市,010");
        try {
            MainActivity main = home();
            waitUntil("the located city", () -> "北京市".equals(text(tab(main, 1), R.id.city_tv)));
        } finally {
            System.clearProperty("stub.location");
        }
    }

    @Test
    public void aFailedLocationKeepsTheCityAndOffersARetry() {
        // With the value "off" no location arrives, so the city text keeps 上海市 and the picker's
        // first item offers a retry.
        System.setProperty("stub.location", "off");
        try {
            MainActivity main = home();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("上海市", text(tab(main, 1), R.id.city_tv));
            click(tab(main, 1).findViewById(R.id.city_tv));
            CitySelectActivity cities = next(main, CitySelectActivity.class);
            // 500 ms of looper time pass before the picker is looked up by its CityPicker tag. The
            // fragment's view is cast to ListView.
            idleFor(500);
            ListView picker = (ListView) ((CityPickerDialogFragment) cities.getSupportFragmentManager()
                    .findFragmentByTag("CityPicker")).getView();
            assertEquals("定位城市：定位失败，点击重试", picker.getAdapter().getItem(0));
        } finally {
            System.clearProperty("stub.location");
        }
    }

    @Test
    public void aChosenCityShowsOnTheHomeTab() {
        MainActivity main = home();
        click(tab(main, 1).findViewById(R.id.city_tv));
        CitySelectActivity cities = next(main, CitySelectActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ListView picker = (ListView) ((CityPickerDialogFragment) cities.getSupportFragmentManager()
                .findFragmentByTag("CityPicker")).getView();
        // Item 3 is chosen through the listener, with no laid-out row view. It is 广州市, which must
        // then show on the home tab and be saved under the MMKV key "city", and the picker
        // activity must finish.
        picker.getOnItemClickListener().onItemClick(picker, null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("广州市", text(tab(main, 1), R.id.city_tv));
        assertEquals("广州市", MMKV.defaultMMKV().decodeString("city"));
        assertTrue(cities.isFinishing());
    }

    @Test
    public void searchListsMatchesAndKeepsAHistoryThatCanBeCleared() {
        MainActivity main = home();
        // layout_search opens SearchFragment on a new screen.
        click(tab(main, 1).findViewById(R.id.layout_search));
        SearchFragment search = nextScreen(main, SearchFragment.class);
        EditText box = search.getView().findViewById(R.id.ed_search);
        TagFlowLayout history = search.getView().findViewById(R.id.id_flowlayout_1);

        // IME_ACTION_DONE runs the search and adds a ProductListFragment under
        // ProductListFragment.TAG. The second term's results are polled on that same instance.
        box.setText("插座");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment results = search.getFragmentManager().findFragmentByTag(ProductListFragment.TAG);
        waitUntil("results", () -> count(list(results)) == 1);
        box.setText("电");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil("second results", () -> count(list(results)) == 2);
        // The history is kept under key_history as the terms joined by %, first search first, with
        // one tag per term in the flow layout.
        assertEquals("插座%电", MMKV.defaultMMKV().decodeString("key_history"));
        assertEquals(2, history.getChildCount());

        // Back returns to the search view with its history. Pressing done again searches the box's
        // current text, 电, so two matches come back.
        search.getActivity().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.getView().findViewById(R.id.layout_history).getVisibility());
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up again after back, and the wait allows for it being null.
        Fragment again = search.getFragmentManager().findFragmentByTag(ProductListFragment.TAG);
        waitUntil("results again", () -> again != null && count(list(again)) == 2);

        // Deleting the history asks for confirmation in a base-library dialog. Its yes button
        // empties key_history and removes every tag.
        click(search.getView().findViewById(R.id.iv_del));
        ShadowDialog.getLatestDialog().findViewById(com.fennovo.baselibrary.R.id.tv_dialog_yes).performClick();
        assertEquals("", MMKV.defaultMMKV().decodeString("key_history"));
        assertEquals(0, history.getChildCount());
    }

    @Test
    public void productListFiltersByCategoryAndBrandSortsAndPages() {
        // Five copies of product 4, ids 100 to 104, make 13 goods: ten on page 1 and three on page
        // 2.
        for (int i = 0; i < 5; i++) {
            JsonObject copy = store().product("4").deepCopy();
            copy.addProperty("id", 100 + i);
            store().seedList("goods").add(copy);
        }
        MainActivity main = home();
        // tab_category shows MainActivity's tab2, a ProductListFragment on the same screen.
        click(main.findViewById(R.id.tab_category));
        ProductListFragment products = (ProductListFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        View root = products.getView();
        RecyclerView types = root.findViewById(R.id.recyclerView_type);
        waitUntil("page 1", () -> count(list(products)) == 10);
        // A large scroll of the RecyclerView itself reaches its end, and that loads the next page.
        list(products).scrollBy(0, 100000);
        waitUntil("page 2", () -> count(list(products)) == 13);

        // expand_view_3 fills recyclerView_type with nine filter rows. Row 8 leaves the three
        // goods of brand 3.
        click(root.findViewById(R.id.expand_view_3));
        waitUntil("filters", () -> count(types) == 9);
        click(row(types, 8));
        waitUntil("brand 3", () -> count(list(products)) == 3);
        // The brand choice stays in force when row 4 is picked after reopening expand_view_3,
        // narrowing the list to two goods.
        click(root.findViewById(R.id.expand_view_3));
        click(row(types, 4));
        waitUntil("brand 3 in category 4", () -> count(list(products)) == 2);

        // expand_view_1 opens the sort choices. Row 3 orders by price from high to low, putting
        // ¥199.00 before ¥6.90.
        click(root.findViewById(R.id.expand_view_1));
        click(row(types, 3));
        waitUntil("price order", () -> "¥199.00".equals(text(row(list(products), 0), R.id.tv_price)));
        assertEquals("¥6.90", text(row(list(products), 1), R.id.tv_price));
    }

    @Test
    public void productDetailChoosesSkuFavouritesAddsToCartAndListsComments() {
        MainActivity main = home();
        RecyclerView goods = tab(main, 1).findViewById(R.id.recyclerview);
        click(tab(main, 1).findViewById(R.id.home_types_2));
        waitUntil("discounts", () -> count(goods) == 2);
        // Row 1 of the two discounted goods opens its detail on a new screen.
        click(row(goods, 1));
        ProductFragment product = nextScreen(main, ProductFragment.class);
        View p = product.getView();
        waitUntil("detail", () -> text(p, R.id.tv_title).equals("LED节能球泡灯"));
        // Before a SKU is chosen, the detail shows 6.90 with ¥10.00 in tv_price_del_2.
        assertEquals("6.90", text(p, R.id.tv_g_price));
        assertEquals("¥10.00", text(p, R.id.tv_price_del_2));

        // Opening the spec panel and clicking the second tag in the second spec row picks the SKU
        // shown as 9W,暖光. Its price 8.50 replaces 6.90, tv_price_del_2 hides and its warehouse
        // name appears.
        click(p.findViewById(R.id.item_guige));
        ViewGroup skuRows = p.findViewById(R.id.layout_sku);
        ((ViewGroup) skuRows.getChildAt(1).findViewById(R.id.id_flowlayout_1)).getChildAt(1).performClick();
        assertEquals("8.50", text(p, R.id.tv_g_price));
        assertEquals("9W,暖光", text(p, R.id.tv_guige_result));
        assertEquals(View.GONE, p.findViewById(R.id.tv_price_del_2).getVisibility());
        assertEquals("华南中心仓", text(p, R.id.tv_cangku_name));
        ((EditText) p.findViewById(R.id.ed_count)).setText("");
        click(p.findViewById(R.id.iv_add_count));
        click(p.findViewById(R.id.iv_add_count));
        click(p.findViewById(R.id.tv_add_to_cart));
        int me = store().account("13800000000").id;
        waitUntil("cart line", () -> store().cartOf(me).size() == 1);
        Store.CartLine line = store().cartOf(me).get(0);
        assertEquals("602", line.skuPriceId);
        assertEquals(2, line.num);

        // layout_col toggles the favourite. The first click adds a favourites record and selects
        // iv_collect, and the second click removes the record.
        click(p.findViewById(R.id.layout_col));
        waitUntil("favourite", () -> store().recordsOf(store().favourites, me).size() == 1);
        waitUntil("favourite shown", () -> p.findViewById(R.id.iv_collect).isSelected());
        click(p.findViewById(R.id.layout_col));
        waitUntil("favourite off", () -> store().recordsOf(store().favourites, me).isEmpty());

        // The comment count opens CommentListFragment from the product's own activity, with one
        // comment.
        waitUntil("comment count", () -> text(p, R.id.tv_comment_count).equals("1条评论"));
        click(p.findViewById(R.id.tv_comment_count));
        CommentListFragment comments = nextScreen(product.getActivity(), CommentListFragment.class);
        waitUntil("comments", () -> count(list(comments)) == 1);

        // layout_cart switches MainActivity to tab 3 and finishes the product's activity.
        click(p.findViewById(R.id.layout_cart));
        assertEquals(3, shownTab(main));
        assertTrue(product.getActivity().isFinishing());
    }

    @Test
    public void theCustomerServiceImageOpensFromTheConfigs() {
        MainActivity main = home();
        RecyclerView goods = tab(main, 1).findViewById(R.id.recyclerview);
        // Once configs have loaded, this product's layout_kf starts an activity, while in the
        // failing-home test the home tab's layout_kf started nothing.
        waitUntil("new goods", () -> count(goods) == 4);
        click(row(goods, 0));
        ProductFragment product = nextScreen(main, ProductFragment.class);
        click(product.getView().findViewById(R.id.layout_kf));
        waitUntil("the image screen", () -> shadowOf(product.getActivity()).peekNextStartedActivity() != null);

        // Robolectric does not launch a started intent by itself, so the intent is fed to a new
        // ContainerActivity. The fragment in its container must carry the kf_image config as
        // ARG_URL.
        ActivityController<ContainerActivity> screen = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(product.getActivity()).getNextStartedActivity()).setup();
        KfImageViewerFragment kf = (KfImageViewerFragment) screen.get().getSupportFragmentManager()
                .findFragmentById(com.fennovo.baselibrary.R.id.container);
        assertEquals(store().seed.getAsJsonObject("configs").get("kf_image").getAsString(),
                kf.getArguments().getString(AppDefs.ARG_URL));
        assertEquals("客服", text(kf.getView(), R.id.toolbar_title));

        // Save, then leave before the image is saved: the outcome still shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Write permission is granted beforehand, so the save does not stop at a permission
        // request.
        click(kf.getView().findViewById(R.id.btn_save));
        screen.pause().stop().destroy();
        waitUntil("the save's outcome", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存"));
    }
}

package com.fennovo.tianshi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.ApplicationDelegate;
import com.fennovo.baselibrary.base.ContainerActivity;
import com.fennovo.stubserver.Store;
import com.fennovo.stubserver.StubServer;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.common.UserInfoManager;
import com.fennovo.tianshi.tab4.PayFragment;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the server stand-in runs on this machine on a free port, once per JVM,
 * and the app's base URL points at it; its state is reset before each test, and the process-wide
 * singletons that a real process would start anew (EventBus, UserInfoManager) are dropped too.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = new StubServer();
            server.start(0);
        }
    }

    @Before
    public void resetState() throws Exception {
        server.store().reset();
        ApplicationDelegate.getInstance().init(RuntimeEnvironment.getApplication(), server.baseUrl(), ApiService.class);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(UserInfoManager.class, "sUserInfoManager", null);
        // A test that ended within a click's frame leaves ButterKnife's clicks switched off.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // Location is allowed, so the home locates itself instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected Store store() {
        return server.store();
    }

    /** Runs the main looper until the condition holds, while requests go to the server. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, for delayed posts. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Stores the credentials and token of a login of the seeded demo account, as a login does. */
    protected String logInDemo() {
        String mobile = "13800000000";
        String token = store().login(store().account(mobile));
        MMKV.defaultMMKV().encode(AppDefs.MMKV_TOKEN, token);
        MMKV.defaultMMKV().encode(AppDefs.MMKV_LOGIN_TYPE, "APP");
        MMKV.defaultMMKV().encode(AppDefs.MMKV_MOBILE, mobile);
        return token;
    }

    /** On the pay screen, once its ways have loaded, chooses the offline transfer and pays. */
    protected static void payOffline(PayFragment pay) {
        RadioGroup ways = pay.getView().findViewById(R.id.rg_pay);
        waitUntil("the ways", () -> ways.getChildCount() > 0);
        for (int i = 0; i < ways.getChildCount(); i++) {
            if (PayFragment.PAY_OFFLINE.equals(ways.getChildAt(i).getTag())) ways.getChildAt(i).performClick();
        }
        pay.getView().findViewById(R.id.tv_pay).performClick();
    }

    /** The number of the tab whose screen the main screen shows (1 home ... 4 me), or 0. */
    protected static int shownTab(MainActivity main) {
        for (int i = 1; i <= 4; i++) {
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (tab != null && tab.isVisible()) {
                return i;
            }
        }
        return 0;
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen that the given activity opened last and gives its fragment. */
    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F nextScreen(Activity from, Class<F> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        ContainerActivity host = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        Fragment fragment = host.getSupportFragmentManager().findFragmentById(com.fennovo.baselibrary.R.id.container);
        if (!type.isInstance(fragment)) {
            fail("opened " + (fragment == null ? null : fragment.getClass().getName()) + ", not " + type.getName());
        }
        return (F) fragment;
    }

    /** Opens a screen as UIDevice does, hosted in its container activity. */
    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F openScreen(Class<F> type, android.os.Bundle args) {
        Intent intent = ContainerActivity.intentFor(RuntimeEnvironment.getApplication(), type.getName(), args);
        FragmentActivity host = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        return (F) host.getSupportFragmentManager().findFragmentById(com.fennovo.baselibrary.R.id.container);
    }
}

/*
 * Checks the app's start and login handling with Robolectric: the agreement dialog a first
 * SplashActivity launch shows, the pages its links open, login from stored credentials, and how a
 * rejected token or an account-only tab leads to LoginFragment. State passes between launches only
 * through MMKV keys from AppDefs. Tests write these keys to set up a launch and read them back,
 * comparing tokens and page texts with the data in store().
 */
package com.fennovo.tianshi.start;

import android.app.Dialog;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.TextView;

import com.fennovo.baselibrary.R;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.WebViewFragment;
import com.fennovo.baselibrary.util.MyClickableSpan;
import com.fennovo.tianshi.AppTestBase;
import com.fennovo.tianshi.MainActivity;
import com.fennovo.tianshi.common.UserInfoManager;
import com.fennovo.tianshi.login.LoginFragment;
import com.fennovo.tianshi.login.SplashActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    /**
     * Nothing is written to MMKV first, so the splash screen treats this as a first launch and
     * shows the agreement dialog.
     */
    private SplashActivity firstLaunch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void firstLaunchShowsTheAgreementAndAgreeReachesTheMainScreen() {
        SplashActivity splash = firstLaunch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("用户声明和隐私声明", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());

        dialog.findViewById(R.id.tv_dialog_yes).performClick();

        // Agreeing stores "0", the same value OrderTest seeds to skip the dialog.
        assertEquals("0", MMKV.defaultMMKV().decodeString(AppDefs.MMKV_FIRST_ENTER));
        MainActivity main = next(splash, MainActivity.class);
        assertEquals(1, shownTab(main));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingTheAgreementCloses() {
        SplashActivity splash = firstLaunch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_no).performClick();

        assertTrue(splash.isFinishing());
        // Refusing leaves the first-enter key unset, so the next launch asks again, and no
        // activity is started.
        assertNull(MMKV.defaultMMKV().decodeString(AppDefs.MMKV_FIRST_ENTER));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void eachAgreementLinkShowsItsPageFromTheServer() {
        SplashActivity splash = firstLaunch();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        Spanned text = (Spanned) message.getText();
        // Exactly two link spans are expected, in the same order as the pages array below.
        MyClickableSpan[] links = text.getSpans(0, text.length(), MyClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = {"register_agreement", "privacy_policy"};
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(message);
            // Opening a page is asynchronous, so the test waits for the started activity before
            // reading the fragment.
            waitUntil("the page", () -> shadowOf(splash).peekNextStartedActivity() != null);
            WebViewFragment page = nextScreen(splash, WebViewFragment.class);
            String title = store().seed.getAsJsonObject("pages").getAsJsonObject(pages[i]).get("title").getAsString();
            assertEquals(title, ((TextView) page.getView().findViewById(R.id.toolbar_title)).getText().toString());
            WebView web = page.getView().findViewById(R.id.webview);
            String content = store().seed.getAsJsonObject("pages").getAsJsonObject(pages[i]).get("content").getAsString();
            // The page body is loaded with loadDataWithBaseURL and must equal the seeded content
            // verbatim.
            assertEquals(content, shadowOf(web).getLastLoadDataWithBaseURL().data);
        }
    }

    @Test
    public void storedCredentialsLogInAgainAndKeepTheServersToken() {
        MMKV.defaultMMKV().encode(AppDefs.MMKV_FIRST_ENTER, "0");
        // The login type, mobile and password together are what the splash screen uses to log in
        // again on its own.
        MMKV.defaultMMKV().encode(AppDefs.MMKV_LOGIN_TYPE, "APP");
        MMKV.defaultMMKV().encode(AppDefs.MMKV_MOBILE, "13800000000");
        MMKV.defaultMMKV().encode(AppDefs.MMKV_PASS, "123456");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        waitUntil("the stored token", () -> MMKV.defaultMMKV().decodeString(AppDefs.MMKV_TOKEN) != null);
        String token = MMKV.defaultMMKV().decodeString(AppDefs.MMKV_TOKEN);
        // The stored token must be one the Store has mapped to the demo account's id.
        assertEquals(store().account("13800000000").id, (int) store().tokens.get(token));
        assertNull("the password is not kept", MMKV.defaultMMKV().decodeString(AppDefs.MMKV_PASS));
        idleFor(1000);
        next(splash, MainActivity.class);

        // The second launch has the token but no password, so reaching the main screen shows it
        // reuses the token.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(1000);
        next(again, MainActivity.class);
        assertEquals("the next start keeps the token", token, MMKV.defaultMMKV().decodeString(AppDefs.MMKV_TOKEN));
    }

    @Test
    public void aRequestWithoutAValidTokenReachesTheLoginScreen() {
        MMKV.defaultMMKV().encode(AppDefs.MMKV_TOKEN, "no-such-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        UserInfoManager.getInstance().init(); // a second request beside the one getInstance makes
        waitUntil("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);

        nextScreen(main, LoginFragment.class);
        // The rejected token is cleared from MMKV.
        assertNull(MMKV.defaultMMKV().decodeString(AppDefs.MMKV_TOKEN));
        long end = System.currentTimeMillis() + 1000;
        // Waits a second so the reply to the second request also arrives. It must not open a
        // second login screen.
        waitUntil("the other reply", () -> System.currentTimeMillis() > end);
        assertNull("one login screen for both", shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theTabsThatNeedAnAccountOpenTheLoginScreenWithoutOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // With no token set, the cart tab asks for an account.
        main.findViewById(com.fennovo.tianshi.R.id.tab_cart).performClick();

        // The shown tab stays 1 while LoginFragment is started.
        assertEquals(1, shownTab(main));
        nextScreen(main, LoginFragment.class);
    }
}

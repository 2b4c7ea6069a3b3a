/*
 * Drives the account flows through the real screens, the way a person would, and checks both the
 * UI and the server's Store: registration, password and SMS login, password reset and change,
 * profile editing, logout and account closing. Every test enters through start, which skips the
 * first launch and follows the splash to MainActivity, kept in mMain. loginScreen and settings
 * then reach the login or settings screen from the me tab, either logged out or with the demo
 * account logged in. click idles the main looper after every tap, and nextScreen turns a tap into
 * the screen it opened. loggedIn checks that the stored token belongs to the expected account and
 * that no password was saved.
 */
package com.fennovo.tianshi.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovo.baselibrary.R;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.stubserver.Store;
import com.fennovo.tianshi.AppTestBase;
import com.fennovo.tianshi.MainActivity;
import com.fennovo.tianshi.login.ForgetPasswordFragment;
import com.fennovo.tianshi.login.Login2Fragment;
import com.fennovo.tianshi.login.LoginFragment;
import com.fennovo.tianshi.login.RegisterFragment;
import com.fennovo.tianshi.login.SplashActivity;
import com.fennovo.tianshi.tab5.settings.ChangePassFragment;
import com.fennovo.tianshi.tab5.settings.ProfileFragment;
import com.fennovo.tianshi.tab5.settings.SettingsFragment;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.fennovo.tianshi.R.id.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens, from the app's start, against the server stand-in. */
public class AccountTest extends AppTestBase {
    /**
     * This is the seeded account that logInDemo logs into; the tests use 123456 as its starting
     * password.
     */
    private static final String DEMO = "13800000000";

    @Test
    public void registerWithTheSmsCodeLandsLoggedInOnTheMainScreen() {
        LoginFragment login = loginScreen();
        click(login, tv_register);
        RegisterFragment reg = nextScreen(login.getActivity(), RegisterFragment.class);
        type(reg, ed_phone, "13912345678");
        type(reg, ed_sms_code, smsCode(reg, "13912345678", "register"));
        // The code has been typed but the agreement box is still unchecked, so the next button
        // stays disabled until the box is checked.
        assertFalse(reg.mNextBtn.isEnabled());
        reg.mCheckBox.setChecked(true);
        click(reg, btn_next);
        // Step two is a second view inside the same fragment, shown once the server accepts the
        // code, so the test waits on mView2 rather than on a new screen.
        waitUntil("step two", () -> reg.mView2.getVisibility() == View.VISIBLE);
        type(reg, ed_pass_1, "abc123");
        type(reg, ed_pass_2, "abc123");
        click(reg, btn_next_2);
        loggedIn(reg, "13912345678");
    }

    @Test
    public void aRegisteredMobileGetsNoRegisterCode() {
        // The mobile is already registered, so the server refuses to send a code. The button stays
        // enabled because no countdown starts.
        RegisterFragment reg = nextScreen(loginScreen().getActivity(), RegisterFragment.class, tv_register);
        type(reg, ed_phone, DEMO);
        click(reg, tv_get_sms_code);
        waitUntil("the message", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reg.mGetSmsCodeTv.isEnabled());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnSmsCodeLogsIn() {
        LoginFragment login = loginScreen();
        type(login, ed_phone, DEMO);
        type(login, ed_pass, "wrong1");
        click(login, btn_login);
        waitUntil("the message", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(token());

        // toolbar_right_tv comes from the base library's R and moves from password login to SMS
        // login.
        Login2Fragment sms = nextScreen(login.getActivity(), Login2Fragment.class, R.id.toolbar_right_tv);
        type(sms, ed_phone, DEMO);
        type(sms, ed_sms_code, smsCode(sms, DEMO, "login"));
        // smsCode returns once the button is disabled, and the countdown then reads 30. Running 32
        // seconds of looper time lets it reach the end, restores the label and enables the button
        // again.
        assertEquals("30秒后重新获取", sms.mGetSmsCodeTv.getText().toString());
        idleFor(32000);
        assertEquals("获取验证码", sms.mGetSmsCodeTv.getText().toString());
        assertTrue(sms.mGetSmsCodeTv.isEnabled());
        // Asked again with a second tap before the first reply: one countdown, from 30 again.
        click(sms, tv_get_sms_code);
        click(sms, tv_get_sms_code);
        // This wait uses real time, not looper time, because both requests need real time for
        // their replies. 500 ms is the allowance.
        long asked = System.currentTimeMillis();
        waitUntil("both replies", () -> System.currentTimeMillis() - asked > 500);
        // Two taps must still give a single countdown: after both replies the text still reads 30,
        // and one looper second later it reads 29.
        assertEquals("30秒后重新获取", sms.mGetSmsCodeTv.getText().toString());
        idleFor(1000);
        assertEquals("29秒后重新获取", sms.mGetSmsCodeTv.getText().toString());
        // The code is read straight from the Store because the second request may have replaced
        // the one smsCode returned earlier.
        type(sms, ed_sms_code, store().smsCodes.get(DEMO + "|login"));
        click(sms, btn_next);
        loggedIn(sms, DEMO);
        // Logging in from the SMS screen also finishes the activity of the login screen underneath
        // it.
        assertTrue(login.getActivity().isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetInTwoStepsThenLogsIn() {
        LoginFragment login = loginScreen();
        ForgetPasswordFragment forget = nextScreen(login.getActivity(), ForgetPasswordFragment.class, tv_forget_pass);
        assertEquals("注册的手机号", forget.mInfoTv.getText().toString());
        type(forget, ed_phone, DEMO);
        String code = smsCode(forget, DEMO, "forgot");
        // Adding one and wrapping at six digits always gives a different code: 123456 becomes
        // 123457, and 999999 becomes 000000.
        type(forget, ed_sms_code, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        click(forget, btn_next);
        waitUntil("the message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, ed_sms_code, code);
        click(forget, btn_next);
        waitUntil("step two", () -> forget.mView2.getVisibility() == View.VISIBLE);
        type(forget, ed_pass_1, "reset1");
        type(forget, ed_pass_2, "reset1");
        click(forget, btn_confirm);
        // After the reset, the original login screen is reused to prove the new password works.
        waitUntil("the reset", () -> forget.getActivity().isFinishing());

        logIn(login, "reset1");
    }

    @Test
    public void changePasswordChecksItsFieldsThenTheNewOneLogsIn() {
        ChangePassFragment change = nextScreen(settings().getActivity(), ChangePassFragment.class, layout_change_pass);
        // The empty form is refused before any request is sent, so the toast is checked right
        // after the click with no wait.
        click(change, tv_action);
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        type(change, ed_old_pass, "123456");
        type(change, ed_new_pass, "654321");
        type(change, ed_repeat_pass, "654320");
        click(change, tv_action);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(change, ed_repeat_pass, "654321");
        click(change, tv_action);
        waitUntil("the change", () -> change.getActivity().isFinishing());
        // No password may be left in MMKV. loginScreen then removes the token, so the new password
        // is proven by a fresh login.
        assertTrue("no password is kept", TextUtils.isEmpty(MMKV.defaultMMKV().decodeString(AppDefs.MMKV_PASS)));

        logIn(loginScreen(), "654321");
    }

    @Test
    public void aNewNicknameAndAvatarAreSavedAndShownOnTheMeTab() throws Exception {
        SettingsFragment settings = settings();
        ProfileFragment profile = nextScreen(settings.getActivity(), ProfileFragment.class, layout_profile);
        waitUntil("the profile", () -> "演示用户".equals(text(profile, tv_name)));
        // Camera and storage are granted so that tapping the avatar opens the picker straight away
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(profile, iv_avatar);
        ShadowActivity host = shadowOf(profile.getActivity());
        // The picker is started for a result, and the test answers it with a file Uri pointing to
        // bytes it wrote to the cache directory.
        ShadowActivity.IntentForResult pick = host.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        host.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        type(profile, tv_name, "新昵称");
        click(profile, tv_action);
        waitUntil("the save", () -> profile.getActivity().isFinishing());

        Store.Account a = store().account(DEMO);
        assertEquals("新昵称", a.name);
        // The last path segment of the account's avatar URL is the key of the uploaded file, and
        // that file must hold exactly the bytes written.
        assertArrayEquals(bytes, store().files.get(a.avatar.substring(a.avatar.lastIndexOf('/') + 1)));
        Fragment me = mMain.getSupportFragmentManager().findFragmentByTag("tab4");
        waitUntil("the me tab", () -> "新昵称".equals(text(me, tv_name)));
    }

    @Test
    public void logOutAndCloseTheAccountFromSettings() {
        SettingsFragment settings = settings();
        String token = token();
        click(settings, tv_logout);
        // Logout finishes settings, drops the token stored on the device, deletes it on the server
        // and leaves the main screen on tab 1.
        waitUntil("the logout", () -> settings.getActivity().isFinishing());
        assertNull(token());
        assertFalse(store().tokens.containsKey(token));
        assertEquals(1, shownTab(mMain));

        logInDemo();
        mMain.findViewById(tab_me).performClick();
        // The me tab loads again; its progress dialog comes before the settings' own dialog.
        waitUntil("the me tab", () -> "演示用户".equals(text(mMain.getSupportFragmentManager().findFragmentByTag("tab4"), tv_name)));
        // -1 makes the helper tap the me tab's settings icon instead of a view in the given
        // activity.
        SettingsFragment again = nextScreen(mMain, SettingsFragment.class, -1);
        click(again, layout_cancellation);
        // Closing the account is confirmed in a dialog, accepted here with its yes button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_yes).performClick();
        waitUntil("the closing", () -> again.getActivity().isFinishing());
        assertNull(token());

        // With no token stored, the me tab opens login, and the closed account's mobile now gets
        // the server's not-registered message.
        mMain.findViewById(tab_me).performClick();
        LoginFragment login = nextScreen(mMain, LoginFragment.class);
        type(login, ed_phone, DEMO);
        type(login, ed_pass, "123456");
        click(login, btn_login);
        waitUntil("the message", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(token());
    }

    // ---- the way through the app ----

    private MainActivity mMain;

    /** Starts the app past its first launch; a stored login keeps its token, as the splash does. */
    private MainActivity start() {
        // Marking the first launch as done skips that step. With a login type stored, one second
        // of looper time is run before the test looks for the started activity.
        MMKV.defaultMMKV().encode(AppDefs.MMKV_FIRST_ENTER, "0");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        if (MMKV.defaultMMKV().decodeString(AppDefs.MMKV_LOGIN_TYPE) != null) {
            idleFor(1000);
        }
        mMain = next(splash, MainActivity.class);
        return mMain;
    }

    /** The me tab of a new start without an account opens the login screen. */
    private LoginFragment loginScreen() {
        // Both login keys are removed so that the app starts logged out.
        MMKV.defaultMMKV().removeValueForKey(AppDefs.MMKV_LOGIN_TYPE);
        MMKV.defaultMMKV().removeValueForKey(AppDefs.MMKV_TOKEN);
        start().findViewById(tab_me).performClick();
        return nextScreen(mMain, LoginFragment.class);
    }

    /** Settings, from the me tab's settings entry of the logged-in demo account. */
    private SettingsFragment settings() {
        // The login is stored before start, so the splash finds it and the me tab shows the
        // account.
        logInDemo();
        start().findViewById(tab_me).performClick();
        return nextScreen(mMain, SettingsFragment.class, -1);
    }

    private void logIn(LoginFragment login, String password) {
        type(login, ed_phone, DEMO);
        type(login, ed_pass, password);
        click(login, btn_login);
        loggedIn(login, DEMO);
    }

    /** The screen went on to the main screen with a token of the mobile's account stored, and no password. */
    private void loggedIn(Fragment screen, String mobile) {
        // peek leaves the started intent in place, so that next can consume it and build
        // MainActivity.
        waitUntil("the main screen", () -> shadowOf(screen.getActivity()).peekNextStartedActivity() != null);
        next(screen.getActivity(), MainActivity.class);
        // The stored token must map, in the server's token table, to the id of the account with
        // this mobile. A missing token makes the unboxing throw, which fails the test.
        assertEquals(store().account(mobile).id, (int) store().tokens.get(token()));
        assertTrue("no password is kept", TextUtils.isEmpty(MMKV.defaultMMKV().decodeString(AppDefs.MMKV_PASS)));
    }

    /** Asks for a code with the screen's button and reads it where the server logs it. */
    private String smsCode(Fragment screen, String mobile, String event) {
        click(screen, tv_get_sms_code);
        // A disabled button means the reply came and the countdown began. The code is then read
        // from smsCodes under a key like mobile|login.
        waitUntil("the code", () -> !screen.getView().findViewById(tv_get_sms_code).isEnabled());
        return store().smsCodes.get(mobile + "|" + event);
    }

    /** Clicks the view with the id in the screen (-1: the me tab's settings), then opens what it opened. */
    private <F extends Fragment> F nextScreen(Activity from, Class<F> type, int id) {
        // For -1 the settings icon is found in the me tab's fragment, tab4, in mMain, whatever
        // activity is passed in.
        if (id == -1) {
            Fragment me = mMain.getSupportFragmentManager().findFragmentByTag("tab4");
            me.getView().findViewById(iv_settings).performClick();
        } else {
            from.findViewById(id).performClick();
        }
        // The looper is run so that the click's start is recorded before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return nextScreen(from, type);
    }

    private static String token() {
        return MMKV.defaultMMKV().decodeString(AppDefs.MMKV_TOKEN);
    }

    /**
     * setText replaces the whole field, so typing into it again overwrites the earlier text
     * instead of appending to it.
     */
    private static void type(Fragment screen, int id, String text) {
        ((EditText) screen.getView().findViewById(id)).setText(text);
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /** A click, then the main looper runs, as the click handlers take one click per frame. */
    private static void click(Fragment screen, int id) {
        // Idling after each tap matters because ButterKnife's debouncing listeners turn clicks off
        // until the next frame, so without it a second tap in a row would be ignored.
        screen.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Decides where the app goes at launch. On the first launch, marked by an empty first-enter flag
 * in MMKV, it shows an agreement dialog whose two links fetch policy pages; agreeing stores the
 * flag and continues, declining closes the activity. Continuing, loginCheck opens the main screen
 * at once when no login type is stored. Otherwise it tries to restore the session from the stored
 * mobile and password, or passes the openid and unique values to loginBy. It then opens the main
 * screen after one second, whether or not the login has finished.
 */
package com.fennovo.tianshi.login;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseActivity;
import com.fennovo.baselibrary.base.WebViewFragment;
import com.fennovo.baselibrary.base.entity.BaseResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.MyClickableSpan;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.MyDialog;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.common.Navigator;
import com.fennovo.tianshi.common.UserInfoManager;
import com.fennovo.tianshi.entity.LoginData;
import com.fennovo.tianshi.entity.XieyiData;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置状态栏背景透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            View decorView = getWindow().getDecorView();
            //设置非全屏，显示状态栏
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw behind the status bar while
            // the bar stays visible; below API 21 this block is skipped and the default bar
            // remains.
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initViews() {

        // Any non-empty value counts as past the first launch; the dialog's agree button is what
        // writes it.
        String firstString = MMKV.defaultMMKV().decodeString(AppDefs.MMKV_FIRST_ENTER);


        // Null and empty both mean first launch, since TextUtils.isEmpty accepts null.
        if (TextUtils.isEmpty(firstString)) {
            shouXieyi();
        } else {
            loginCheck();
        }
    }

    /**
     * Routes after the agreement step. No stored login type means no session to restore, so the
     * main screen opens immediately with no delay.
     */
    private void loginCheck(){
        String login_type = MMKV.defaultMMKV().decodeString(AppDefs.MMKV_LOGIN_TYPE);
        if (login_type == null || TextUtils.isEmpty(login_type)){
            Navigator.navigatorToMain(this);
            finish();
        } else {
            String mobile = MMKV.defaultMMKV().decodeString(AppDefs.MMKV_MOBILE);
            String pass = MMKV.defaultMMKV().decodeString(AppDefs.MMKV_PASS);
            // The stored password is removed before it is used, so one launch consumes it. A later
            // launch retries a phone login only if something writes the password again.
            MMKV.defaultMMKV().removeValueForKey(AppDefs.MMKV_PASS);
            // Phone login runs only for type "APP" with both mobile and password non-empty;
            // RegisterFragment stores an empty password, so after a registration this falls to the
            // else branch.
            if (login_type.equals("APP") && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(pass)){
                //手机号登录
                ApiService apiService = Api.getInstance().getApiService();

                CGHashMap<String, String> params = new CGHashMap<>();
                params.put("mobile", mobile);
                params.put("password", pass);
                addSubscription(Api.toSubscribe(apiService.userLogin(params),
                        new BaseObserver<BaseResult<LoginData>>(new SubscriberOnNextListener<BaseResult<LoginData>>() {
                            @Override
                            public void onNext(BaseResult<LoginData> loginDataBaseResult) {
                                // Only a result code of 1 counts as success; any other code posts
                                // no event and leaves the stored token unchanged.
                                if (loginDataBaseResult.getCode() == 1){
                                    EventBus.getDefault().post(new ActionEvent<Object>(ActionEvent.EVENT_LOGIN_SUCCESS));
                                    UserInfoManager.getInstance().init();
                                    //保存登录token
                                    MMKV.defaultMMKV().encode(AppDefs.MMKV_TOKEN, loginDataBaseResult.getContent().getAccess_token());
                                }
                            }
                        })));
            } else {
                String openid = MMKV.defaultMMKV().decodeString(AppDefs.MMKV_OPENID);
                String unique = MMKV.defaultMMKV().decodeString(AppDefs.MMKV_UNIQUE);
                loginBy(login_type, openid, unique);
            }
            //跳转主页
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    redirectTo();
                }
            }, 1000);
        }
    }

    private void redirectTo() {
        Navigator.navigatorToMain(this);
        finish();
    }

    private void loginBy(String login_type, String openid, String unique) {
    }

    /**
     * Builds and shows the first-launch agreement dialog; no routing happens until one of its
     * buttons is pressed.
     */
    private void shouXieyi() {
        //首次进来提示用户协议
        MyDialog myDialog = new MyDialog(this, R.style.MyDialog);
        //设置标题
        myDialog.setTitle("用户声明和隐私声明");

        MyClickableSpan textClick1 = new MyClickableSpan(this, new MyClickableSpan.OnActionListener() {
            @Override
            public void onTextClick() {
                userAgreement();
            }
        });

        MyClickableSpan textClick2 = new MyClickableSpan(this, new MyClickableSpan.OnActionListener() {
            @Override
            public void onTextClick() {
                yinsi();
            }
        });
        //设置内容
        String content = "请你务必审慎阅读、充分理解\"服务协议\"和\"隐私政策\"各条款。你可阅读" +
                "《用户声明》" +
                "和" +
                "《隐私声明》" +
                "了解详细信息。如你同意，请点击\"同意\"并开始接受我们的服务。";

        // Span offsets count chars of content. The text before the first 《…》 link is 34 chars,
        // each link is 6 chars including its brackets, and the single char between them puts the
        // second at 41. So the links cover 34 to 40 and 41 to 47, and editing the text means
        // recounting.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        // Two separate color spans are needed because a span object attached again to the same
        // Spannable is moved rather than duplicated.
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));

        spannableStringBuilder.setSpan(foregroundColorSpan1, 34, 40, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(textClick1, 34, 40, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(foregroundColorSpan2, 41, 47, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(textClick2, 41, 47, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        myDialog.setMessage(spannableStringBuilder);

        //确认按钮文案
        myDialog.setYesOnclickListener("同意", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // Marks the first launch as done before routing, so the dialog is not shown on
                // later launches.
                MMKV.defaultMMKV().encode(AppDefs.MMKV_FIRST_ENTER, "0");
                myDialog.dismiss();
                loginCheck();
            }
        });
        myDialog.setNoOnclickListener("不同意", new MyDialog.onNoOnclickListener() {

            @Override
            public void onNoClick() {
                myDialog.dismiss();
                // Declining closes the splash without storing the flag, so the dialog appears
                // again on the next launch.
                finish();
            }
        });
        myDialog.show();
    }

    /**
     * Loads the "register_agreement" page and shows its title and content in WebViewFragment via
     * UIDevice.showAdaptiveUI, the same flow RegisterFragment uses.
     */
    private void userAgreement() {
        ApiService apiService = Api.getInstance().getApiService();
        CGHashMap<String, String> params = new CGHashMap<>();
        params.put("name", "register_agreement");
        addSubscription(Api.toSubscribe(apiService.getCommonPage(params).map(new Api.HttpResultFunc<XieyiData>()),

                new BaseObserver<XieyiData>(new SubscriberOnNextListener<XieyiData>() {
                    @Override
                    public void onNext(XieyiData xieyiData) {
                        Bundle args = new Bundle();
                        args.putString(AppDefs.ARG_TITLE, xieyiData.getTitle());
                        args.putString(AppDefs.ARG_CONTENT, xieyiData.getContent());
                        UIDevice.showAdaptiveUI(SplashActivity.this, WebViewFragment.class.getName(), args);
                    }
                })));
    }

    /**
     * Same as userAgreement, for the "privacy_policy" page.
     */
    private void yinsi() {
        ApiService apiService = Api.getInstance().getApiService();
        CGHashMap<String, String> params = new CGHashMap<>();
        params.put("name", "privacy_policy");
        addSubscription(Api.toSubscribe(apiService.getCommonPage(params).map(new Api.HttpResultFunc<XieyiData>()),

                new BaseObserver<XieyiData>(new SubscriberOnNextListener<XieyiData>() {
                    @Override
                    public void onNext(XieyiData xieyiData) {
                        Bundle args = new Bundle();

                        args.putString(AppDefs.ARG_TITLE, xieyiData.getTitle());
                        args.putString(AppDefs.ARG_CONTENT, xieyiData.getContent());

                        UIDevice.showAdaptiveUI(SplashActivity.this, WebViewFragment.class.getName(), args);
                    }
                })));
    }
}

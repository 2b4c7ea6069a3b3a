/*
 * Drives a two-step phone registration screen. Step one, in mView1, takes a phone number, an SMS
 * code and an agreement tick, and calls CommonApi.register. Its result is kept in mRegis1Data and
 * the screen swaps to mView2. Step two takes the password twice and calls
 * CommonApi.registerStepTwo with the register key from step one. It then stores the returned token
 * and login details in MMKV, posts a login-success event and opens the main screen. Text watchers
 * keep each step's button enabled only while its fields are filled, and the agreement line holds
 * two tappable links that fetch and show policy pages.
 */
package com.fennovo.tianshi.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.WebViewFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.MyClickableSpan;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.common.BaseSmsFragment;
import com.fennovo.tianshi.common.CommonApi;
import com.fennovo.tianshi.common.Navigator;
import com.fennovo.tianshi.common.OnApiResultListener;
import com.fennovo.tianshi.common.UserInfoManager;
import com.fennovo.tianshi.entity.LoginData;
import com.fennovo.tianshi.entity.Regis1Data;
import com.fennovo.tianshi.entity.XieyiData;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

public class RegisterFragment extends BaseSmsFragment {


    /**
     * Container of step one; hidden once step one succeeds.
     */
    public View mView1;
    /**
     * Container of step two; shown after step one succeeds and hidden again when step two
     * succeeds.
     */
    public View mView2;

    /**
     * Must be ticked before mNextBtn is enabled; onNextClick itself does not read it.
     */
    public CheckBox mCheckBox;
    public TextView mXieyiTv;

    public EditText mPass1Ed;
    public EditText mPass2Ed;

    public Button mNextBtn;
    public Button mNextBtn2;

    /**
     * Result of step one, null until CommonApi.register succeeds; its register key is sent in step
     * two, so onNext2Click relies on step one having succeeded first.
     */
    Regis1Data mRegis1Data;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(View view) {
        // super.initViews runs first; the watchers below attach to mPhoneNumEd and mSmsCodeEd,
        // which come from BaseSmsFragment.
        super.initViews(view);

        mPhoneNumEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluates mNextBtn after every phone edit, deletions included.
                checkNextButtonEnable();
            }
        });

        mSmsCodeEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkNextButtonEnable();
            }
        });

        // Toggling the agreement box also re-evaluates mNextBtn, so unticking disables it even
        // with both fields filled.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkNextButtonEnable();
            }
        });

        mPass1Ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Password fields drive only mNextBtn2; each step's button is checked by its own
                // method.
                checkNextButton2Enable();
            }
        });

        mPass2Ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkNextButton2Enable();
            }
        });
    }

    /**
     * Enables mNextBtn only when phone and SMS code are both non-empty and the box is checked; any
     * one missing disables it. Only emptiness is tested, not length or format.
     */
    private void checkNextButtonEnable(){
        String phone = mPhoneNumEd.getText().toString();
        String code = mSmsCodeEd.getText().toString();
        boolean checked = mCheckBox.isChecked();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && checked){
            mNextBtn.setEnabled(true);
        } else {
            mNextBtn.setEnabled(false);
        }
    }

    /**
     * Enables mNextBtn2 when both password fields are non-empty; whether they match is checked
     * later in onNext2Click, so a mismatch still leaves the button enabled.
     */
    private void checkNextButton2Enable(){
        String pass1 = mPass1Ed.getText().toString();
        String pass2 = mPass2Ed.getText().toString();

        if (!TextUtils.isEmpty(pass1) && !TextUtils.isEmpty(pass2)){
            mNextBtn2.setEnabled(true);
        } else {
            mNextBtn2.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Tapping the first link loads the user agreement page, the second the privacy page.
        MyClickableSpan textClick1 = new MyClickableSpan(getActivity(), new MyClickableSpan.OnActionListener() {
            @Override
            public void onTextClick() {
                userAgreement();
            }
        });

        MyClickableSpan textClick2 = new MyClickableSpan(getActivity(), new MyClickableSpan.OnActionListener() {
            @Override
            public void onTextClick() {
                yinsi();
            }
        });

        StringBuilder sb = new StringBuilder();

        // Offsets below count chars of this text: the lead-in has 7, the first link text 5
        // including its trailing comma, the second 4.
        sb.append("我已阅读并同意")
                .append("用户声明、")
                .append("隐私声明");
        SpannableStringBuilder ssb = new SpannableStringBuilder(sb.toString());

        // Worked through: the first link covers 7 to 12 and the second 12 to 16, the end of the
        // 16-char string. Changing any appended piece means recounting these numbers.
        int xieyiStart = 7;
        int xieyiEnd = xieyiStart + 5;
        int yinsiStart = xieyiEnd;
        int yinsiEnd = xieyiEnd + 4;

        ForegroundColorSpan foreColor = new ForegroundColorSpan(
                getResources().getColor(R.color.colorPrimary));

        // One color span covers both links together, the separating comma included, while the
        // click spans split that range at 12.
        ssb.setSpan(foreColor, xieyiStart, yinsiEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(textClick1, xieyiStart, xieyiEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(textClick2, yinsiStart, yinsiEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mXieyiTv.setText(ssb);
        mXieyiTv.setVisibility(View.VISIBLE);
        // Without LinkMovementMethod the TextView would not pass taps on to the clickable spans.
        mXieyiTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Handles mNextBtn. A missing phone or code shows a toast and returns early, before any
     * request is made.
     */
    public void onNextClick(){
        String mobile = mPhoneNumEd.getText().toString();
        if (TextUtils.isEmpty(mobile)){
            showToast("请输入手机号码");
            return;
        }

        String sms_code = mSmsCodeEd.getText().toString();
        if (TextUtils.isEmpty(sms_code)){
            showToast("请输入验证码");
            return;
        }

        // On success the result is stored before mView2 is revealed, which is what lets step two
        // read the register key.
        addSubscription(CommonApi.register(mobile, sms_code, new OnApiResultListener<Regis1Data>() {
            @Override
            public void onNext(Regis1Data regis1Data) {
                mRegis1Data = regis1Data;
                mView1.setVisibility(View.GONE);
                mView2.setVisibility(View.VISIBLE);
            }
        }));
    }

    /**
     * Handles mNextBtn2. Both passwords must be non-empty and equal by TextUtils.equals; otherwise
     * a toast says which check failed and nothing is sent.
     */
    public void onNext2Click(){
        String mobile = mPhoneNumEd.getText().toString();
        String sms_code = mSmsCodeEd.getText().toString();
        String pass1 = mPass1Ed.getText().toString();
        if (TextUtils.isEmpty(pass1)){
            showToast("请输入密码");
            return;
        }
        String pass2 = mPass2Ed.getText().toString();
        if (TextUtils.isEmpty(pass2)){
            showToast("请再次输入密码");
            return;
        }

        if (!TextUtils.equals(pass1, pass2)){
            showToast("两次输入密码不一致");
            return;
        }

        // Both password copies are sent with the register key from step one; mRegis1Data is
        // dereferenced here, so this path needs step one to have succeeded.
        addSubscription(CommonApi.registerStepTwo(mobile, mRegis1Data.getRegister_key(), pass1, pass2, new OnApiResultListener<LoginData>() {
            @Override
            public void onNext(LoginData loginData) {

                //隐藏注册界面
                mView1.setVisibility(View.GONE);
                // Both step views are hidden before the event is posted and storage is written.
                mView2.setVisibility(View.GONE);
                //发出登录结果
                showToast("登录成功");
                EventBus.getDefault().post(new ActionEvent<Object>(ActionEvent.EVENT_LOGIN_SUCCESS));
                //保存登录信息
                MMKV.defaultMMKV().encode(AppDefs.MMKV_TOKEN, loginData.getAccess_token());
                MMKV.defaultMMKV().encode(AppDefs.MMKV_LOGIN_TYPE, "APP");
                MMKV.defaultMMKV().encode(AppDefs.MMKV_MOBILE, mobile);
                MMKV.defaultMMKV().encode(AppDefs.MMKV_PASS, "");
                MMKV.defaultMMKV().encode(AppDefs.MMKV_UNIQUE, "");
                MMKV.defaultMMKV().encode(AppDefs.MMKV_OPENID, "");
                //获取用户信息
                UserInfoManager.getInstance().init();
                //跳转主页
                Navigator.navigatorToMain(getActivity());
                // Finishes the hosting activity right after starting the main screen, so Back does
                // not return to registration.
                getActivity().finish();
            }
        }));
    }


    /**
     * Fetches the common page named "register_agreement". HttpResultFunc maps the response to its
     * XieyiData payload, and on success the title and content go in a Bundle to WebViewFragment
     * through UIDevice.showAdaptiveUI.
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

                        UIDevice.showAdaptiveUI(getActivity(), WebViewFragment.class.getName(), args);
                    }
                })));
    }

    /**
     * Same flow as userAgreement, for the page named "privacy_policy".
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

                        UIDevice.showAdaptiveUI(getActivity(), WebViewFragment.class.getName(), args);
                    }
                })));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_register;
    }


    /**
     * SMS type this screen reports to BaseSmsFragment.
     */
    @Override
    public String getSmsType() {
        return "register";
    }
}

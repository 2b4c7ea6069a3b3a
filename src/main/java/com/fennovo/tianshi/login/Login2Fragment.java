/*
 * Logs in with a phone number and an SMS code. Watchers on the inherited phone and code fields
 * enable mNextBtn only while both are filled. onNextClick checks both again, posts them as mobile
 * and code to userSmsLogin, and unwraps the response through Api.HttpResultFunc. A successful
 * login broadcasts EVENT_LOGIN_SUCCESS and saves the access token to MMKV while blanking the other
 * stored credentials. It then reinitialises UserInfoManager, opens the main screen and finishes
 * the host activity.
 */
package com.fennovo.tianshi.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.common.BaseSmsFragment;
import com.fennovo.tianshi.common.Navigator;
import com.fennovo.tianshi.common.UserInfoManager;
import com.fennovo.tianshi.entity.LoginData;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

public class Login2Fragment extends BaseSmsFragment {
    public Button mNextBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mPhoneNumEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after each edit, including deletions, so emptying a field disables the
                // button.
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
    }

    /**
     * Enabled only when neither field is empty; the contents themselves are not validated.
     */
    private void checkNextButtonEnable() {
        String phone = mPhoneNumEd.getText().toString();
        String code = mSmsCodeEd.getText().toString();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            mNextBtn.setEnabled(true);
        } else {
            mNextBtn.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void onNextClick() {
        // Each missing field stops the click with its own toast, phone before code.
        String phone = mPhoneNumEd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }

        String code = mSmsCodeEd.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }

        ApiService apiService = Api.getInstance().getApiService();
        // The request body uses the keys "mobile" and "code".
        CGHashMap params = new CGHashMap();
        params.put("mobile", phone);
        params.put("code", code);
        // map applies HttpResultFunc to the raw response, so onNext receives the LoginData itself.
        addSubscription(Api.toSubscribe(apiService.userSmsLogin(params).
                map(new Api.HttpResultFunc<>())
                , new BaseObserver<>(new SubscriberOnNextListener<LoginData>() {
            @Override
            public void onNext(LoginData data) {
                showToast("登录成功");
                // LoginFragment's onEvent finishes its own activity on this action.
                EventBus.getDefault().post(new ActionEvent<>(ActionEvent.EVENT_LOGIN_SUCCESS));
                MMKV.defaultMMKV().encode(AppDefs.MMKV_TOKEN, data.getAccess_token());
                // Login type, mobile, password, unique and openid are overwritten with empty
                // strings, so only the token survives from this login; LoginFragment instead
                // stores the type "APP" and the mobile.
                MMKV.defaultMMKV().encode(AppDefs.MMKV_LOGIN_TYPE, "");
                MMKV.defaultMMKV().encode(AppDefs.MMKV_MOBILE, "");
                MMKV.defaultMMKV().encode(AppDefs.MMKV_PASS, "");
                MMKV.defaultMMKV().encode(AppDefs.MMKV_UNIQUE, "");
                MMKV.defaultMMKV().encode(AppDefs.MMKV_OPENID, "");
                // Placed after the MMKV writes, so it runs with the new token already in storage.
                UserInfoManager.getInstance().init();

                Navigator.navigatorToMain(getActivity());
                getActivity().finish();
            }
        })));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_2;
    }

    /**
     * SMS type string for this screen; ForgetPasswordFragment reports "forgot".
     */
    @Override
    public String getSmsType() {
        return "login";
    }
}

/*
 * Password login screen that also links to SMS login, registration and password reset. Watchers
 * keep mLoginBtn enabled only while phone and password are both filled. onLoginButtonClick checks
 * them, hides the keyboard and calls CommonApi.login. On success it posts EVENT_LOGIN_SUCCESS and
 * stores the token, login type "APP" and the mobile in MMKV. It then reinitialises
 * UserInfoManager, opens the main screen and finishes the activity. The EventBus handler also
 * finishes the activity when any sender, such as Login2Fragment, posts EVENT_LOGIN_SUCCESS.
 */
package com.fennovo.tianshi.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.common.CommonApi;
import com.fennovo.tianshi.common.Navigator;
import com.fennovo.tianshi.common.OnApiResultListener;
import com.fennovo.tianshi.common.UserInfoManager;
import com.fennovo.tianshi.entity.LoginData;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginFragment extends BaseFragment implements IEventBus {

    public EditText mPhoneNumEd;
    public EditText mPasswordEd;

    public Button mLoginBtn;

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // This toolbar text is the view LoginFragment_ViewBinding wires to onLogin2Click.
        setToolbarRightText("验证码登录");
        setRightTextColor(R.color.colorPrimary);
        mPhoneNumEd.addTextChangedListener(new TextWatcher() {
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

        mPasswordEd.addTextChangedListener(new TextWatcher() {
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
     * Login is enabled only when neither field is empty; no format check is made.
     */
    private void checkNextButtonEnable() {
        String phone = mPhoneNumEd.getText().toString();
        String password = mPasswordEd.getText().toString();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            mLoginBtn.setEnabled(true);
        } else {
            mLoginBtn.setEnabled(false);
        }
    }


    public void onLoginButtonClick() {
        // Declared final because the success callback below reads mobile.
        final String mobile = mPhoneNumEd.getText().toString();
        final String password = mPasswordEd.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        // The keyboard is hidden only after both empty checks pass.
        AndroidUtil.hideSoftKeyboard(getActivity(), mPhoneNumEd);
        addSubscription(CommonApi.login(mobile, password, new OnApiResultListener<LoginData>() {
            @Override
            public void onNext(LoginData data) {
                showToast("登录成功");
                EventBus.getDefault().post(new ActionEvent<>(ActionEvent.EVENT_LOGIN_SUCCESS));
                MMKV.defaultMMKV().encode(AppDefs.MMKV_TOKEN, data.getAccess_token());
                MMKV.defaultMMKV().encode(AppDefs.MMKV_LOGIN_TYPE, "APP");
                MMKV.defaultMMKV().encode(AppDefs.MMKV_MOBILE, mobile);
                // Password is stored empty; only the token, type and mobile keep values.
                MMKV.defaultMMKV().encode(AppDefs.MMKV_PASS, "");
                MMKV.defaultMMKV().encode(AppDefs.MMKV_UNIQUE, "");
                MMKV.defaultMMKV().encode(AppDefs.MMKV_OPENID, "");
                UserInfoManager.getInstance().init();

                Navigator.navigatorToMain(getActivity());
                getActivity().finish();
            }
        }));
    }

    public void onForgetPassClick() {
        Bundle bundle = new Bundle();
        // Passes TYPE_FORGET_PASS explicitly; ForgetPasswordFragment uses the same value when the
        // key is absent.
        bundle.putInt(AppDefs.ARG_TYPE, ForgetPasswordFragment.TYPE_FORGET_PASS);

        UIDevice.showAdaptiveUI(getActivity(), ForgetPasswordFragment.class.getName(), bundle);

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Subscribe
    public void onEvent(ActionEvent event) {
        // Null events are ignored.
        if (event == null) {
            return;
        }
        switch (event.getAction()) {
            // Error-code events are accepted, but nothing is done with them.
            case ActionEvent.EVENT_ERROR_CODE:
                break;
            case ActionEvent.EVENT_LOGIN_SUCCESS:
                // getActivity() returns null once the fragment is detached, and then the finish is
                // skipped.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The register and SMS login screens open with an empty bundle.
     */
    public void onRegisterClick() {
        Bundle bundle = new Bundle();
        UIDevice.showAdaptiveUI(getActivity(), RegisterFragment.class.getName(), bundle);
    }

    public void onLogin2Click() {
        Bundle bundle = new Bundle();
        UIDevice.showAdaptiveUI(getActivity(), Login2Fragment.class.getName(), bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login;
    }
}

/*
 * Runs a two-step password reset on one screen. Step one sends the phone number and SMS code from
 * the inherited fields to CommonApi.resetPassword1. Its success stores the returned forgot_key and
 * swaps the visible panel from mView1 to mView2. Step two checks that the two new passwords match,
 * then sends phone, forgot_key and both passwords to CommonApi.resetPassword, and finishes the
 * host activity on success. Text watchers keep each step's button enabled only while both of its
 * fields hold text, and requests go out only when getType() is TYPE_FORGET_PASS.
 */
package com.fennovo.tianshi.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.entity.NullObjectData;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.common.BaseSmsFragment;
import com.fennovo.tianshi.common.CommonApi;
import com.fennovo.tianshi.common.OnApiResultListener;
import com.fennovo.tianshi.entity.Forget1Data;

public class ForgetPasswordFragment extends BaseSmsFragment {

    /**
     * Containers for the two steps; step one's success is the only place their visibility changes
     * here.
     */
    public View mView1;
    public View mView2;
    public EditText mPass1Ed;
    public EditText mPass2Ed;
    public TextView mInfoTv;

    public Button mNextBtn;
    public Button mConfirmBtn;

    /**
     * Screen type read from the arguments under AppDefs.ARG_TYPE, and also the value getType()
     * falls back to.
     */
    public static final int TYPE_FORGET_PASS = 100;//忘记密码

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        // mPhoneNumEd and mSmsCodeEd are inherited from BaseSmsFragment; their watchers drive the
        // next button.
        mPhoneNumEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-checked after every edit, including deletions, so clearing either field
                // disables the button again.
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

        // The password pair drives the confirm button, separately from the phone and code pair.
        mPass1Ed.addTextChangedListener(new TextWatcher() {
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
     * Enables mNextBtn only when phone and code are both non-empty; for example, a filled phone
     * with an empty code gives disabled. No format or length is checked.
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

    /**
     * Same rule for the confirm button; the two passwords are compared only in onConfirmClick.
     */
    private void checkNextButton2Enable() {
        String p1 = mPass1Ed.getText().toString();
        String p2 = mPass2Ed.getText().toString();
        if (!TextUtils.isEmpty(p1) && !TextUtils.isEmpty(p2)) {
            mConfirmBtn.setEnabled(true);
        } else {
            mConfirmBtn.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Only the forget-password type changes the label; any other type keeps the layout's own
        // text.
        if (getType() == TYPE_FORGET_PASS) {
            mInfoTv.setText("注册的手机号");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_forget_password;
    }

    /**
     * SMS type this screen reports through the BaseSmsFragment override; Login2Fragment reports
     * "login" instead.
     */
    @Override
    public String getSmsType() {
        return "forgot";
    }


    /**
     * With no arguments, or no ARG_TYPE key in them, this returns TYPE_FORGET_PASS, so a fragment
     * opened without a bundle still acts as forget-password.
     */
    private int getType() {
        if (getArguments() != null && getArguments().containsKey(AppDefs.ARG_TYPE)) {
            return getArguments().getInt(AppDefs.ARG_TYPE);
        }
        return TYPE_FORGET_PASS;
    }

    /**
     * Key handed from step one to step two; it stays empty until resetPassword1 succeeds.
     */
    String forgot_key = "";

    /**
     * 点击下一步
     */
    public void onNextClick() {
        if (getType() == TYPE_FORGET_PASS) {
            // Missing fields stop the click with a toast before any request, phone checked first,
            // then code.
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
            addSubscription(CommonApi.resetPassword1(phone, code, new OnApiResultListener<Forget1Data>() {
                @Override
                public void onNext(Forget1Data data) {
                    // The key is saved before the panels swap, so it is already set by the time
                    // step two is shown.
                    forgot_key = data.getForgot_key();
                    mView1.setVisibility(View.GONE);
                    mView2.setVisibility(View.VISIBLE);
                }
            }));
        }
    }

    public void onConfirmClick() {
        // Phone is read again from step one's field, which keeps its text while that panel is
        // hidden.
        String phone = mPhoneNumEd.getText().toString();
        String pass1 = mPass1Ed.getText().toString();
        if (TextUtils.isEmpty(pass1)) {
            showToast("请输入密码");
            return;
        }
        String pass2 = mPass2Ed.getText().toString();
        if (TextUtils.isEmpty(pass2)) {
            showToast("请再次输入密码");
            return;
        }

        // TextUtils.equals compares contents, so "abc" and "abc" pass, while "abc" and "abd" stop
        // with a mismatch toast.
        if (!TextUtils.equals(pass1, pass2)) {
            showToast("两次输入密码不一致");
            return;
        }
        if (getType() == TYPE_FORGET_PASS) {
            // forgot_key is whatever step one stored, or empty if step one never succeeded on this
            // fragment.
            addSubscription(CommonApi.resetPassword(phone, forgot_key, pass1, pass2, new OnApiResultListener<NullObjectData>() {
                @Override
                public void onNext(NullObjectData data) {
                    showToast("重置密码成功");
                    // Finishes the whole host activity, not just this fragment.
                    getActivity().finish();
                }
            }));
        }
    }


}

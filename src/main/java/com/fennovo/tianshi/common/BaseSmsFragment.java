/*
 * Base fragment for screens that ask for an SMS verification code. A click on the get-code view
 * checks the phone field, then calls CommonApi.getSmsCode with the subclass's getSmsType(). On
 * success the view is disabled and a handler-driven countdown starts. The click callback and the
 * handler share mTimerCount: the handler reposts message 1 every second until the counter drops
 * below zero, then restores the label and re-enables the view.
 */
package com.fennovo.tianshi.common;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.tianshi.R;

public abstract class BaseSmsFragment extends BaseFragment {
    public static final int TIMER_COUNT = 30;
    @BindView(R.id.ed_phone)
    public EditText mPhoneNumEd;
    @BindView(R.id.ed_sms_code)
    public EditText mSmsCodeEd;
    @BindView(R.id.tv_get_sms_code)
    public TextView mGetSmsCodeTv;

    /**
     * Trace from 30: the ticks show 30, 29 … 0. The next tick sees -1 and restores the view. After
     * that reset the decrement leaves the counter at 29, but onNext sets it back to 30 before the
     * next countdown.
     */
    private int mTimerCount = TIMER_COUNT;
    // Ticks once per second until the code can be requested again.
    @SuppressLint("HandlerLeak")
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // isDestroyed() needs API 17, hence the version check. Returning here also skips the
            // repost and the decrement, so the countdown stops for a dying activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && getActivity() != null
                    && (getActivity().isFinishing() || getActivity().isDestroyed())) {
                return;
            }

            if (mTimerCount < 0) {
                // When the view is null nothing is reposted, so the loop ends here too.
                if (mGetSmsCodeTv != null) {
                    mGetSmsCodeTv.setText(getString(R.string.get_verification_code));
                    mGetSmsCodeTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mGetSmsCodeTv.setEnabled(true);
                    mTimerCount = TIMER_COUNT;
                }
            } else {
                if (mGetSmsCodeTv != null) {

                    mGetSmsCodeTv.setText(getString(R.string.reget_time_count, mTimerCount));
                    mGetSmsCodeTv.setTextColor(getResources().getColor(R.color.colorB2));
                    Message m = mHandler.obtainMessage(1);
                    mHandler.sendMessageDelayed(m, 1000);
                }
            }
            mTimerCount--;
        }
    };

    /**
     * Supplies the "event" parameter sent with the SMS request.
     */
    public abstract String getSmsType();

    @OnClick(R.id.tv_get_sms_code)
    public void getVerificationCode() {
        String phone = mPhoneNumEd.getText().toString();
        // An empty phone shows a toast and sends no request.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }
        addSubscription(CommonApi.getSmsCode(phone, getSmsType(), new OnApiResultListener() {
            @Override
            public void onNext(Object o) {
                mGetSmsCodeTv.setEnabled(false);
                mTimerCount = TIMER_COUNT;
                // Dropping any pending tick first keeps a second request from running two
                // countdown loops that both decrement the shared counter.
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessage(1);
            }
        }));
    }
}

/*
 * Builds the payment choices from the server and pays the order named in the arguments. initData
 * asks for the ways and turns each one into a radio button whose tag holds the way's type. It also
 * loads the transfer account at the same time. Checking a button stores that type in payType and
 * shows the account block only for the offline way. pay() sends the chosen type with the order id.
 * On success it posts a pay event and moves on to the draw codes, unless an online way comes back
 * unpaid.
 */
package com.fennovo.tianshi.tab4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.entity.PayAccountData;
import com.fennovo.tianshi.entity.PayData;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Pays the order in ARG_ID (amount in ARG_DATA_1) in one of the ways order/pay offers. "offline"
 * is a bank transfer to the account from common/account; the others are paid online.
 */
public class PayFragment extends BaseFragment {

    /**
     * Tag of the transfer way. payType is compared against it to show the account block and to
     * skip the is_paid check.
     */
    public static final String PAY_OFFLINE = "offline";

    @BindView(R.id.tv_price)
    TextView mPriceTv;
    @BindView(R.id.rg_pay)
    RadioGroup mPayRg;
    @BindView(R.id.layout_account)
    LinearLayout mAccountLayout;
    @BindView(R.id.tv_account_name)
    TextView mAccountNameTv;
    @BindView(R.id.tv_account_bank)
    TextView mAccountBankTv;
    @BindView(R.id.tv_account_no)
    TextView mAccountNoTv;

    private String orderId;
    /**
     * Null until a radio button is checked, and pay() stops with a toast while it is null.
     */
    private String payType;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pay;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText("支付订单");
        // getArguments() must be non-null here, because both the id and the amount are read from
        // it.
        orderId = getArguments().getString(AppDefs.ARG_ID);
        // The amount is shown exactly as passed, so "128.00" becomes ¥128.00 with no formatting.
        mPriceTv.setText("¥" + getArguments().getString(AppDefs.ARG_DATA_1));
        mPayRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tag set in setWays maps the checked button back to its way type.
                payType = (String) group.findViewById(checkedId).getTag();
                mAccountLayout.setVisibility(PAY_OFFLINE.equals(payType) ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        ApiService apiService = Api.getInstance().getApiService();
        CGHashMap<String, Object> params = new CGHashMap<>();
        params.put("id", orderId);
        // Both requests share params, which at this point hold only the order id.
        addSubscription(Api.toSubscribe(apiService.getPayData(params).map(new Api.HttpResultFunc<PayData>()),
                new ProgressObserver<>(new SubscriberOnNextListener<PayData>() {
                    @Override
                    public void onNext(PayData payData) {
                        setWays(payData.getWays());
                    }
                })));
        // Runs alongside the ways request. The account texts are filled whenever it answers, even
        // while the account block is hidden.
        addSubscription(Api.toSubscribe(apiService.getPayAccountData(params).map(new Api.HttpResultFunc<PayAccountData>()),
                new BaseObserver<>(new SubscriberOnNextListener<PayAccountData>() {
                    @Override
                    public void onNext(PayAccountData account) {
                        mAccountNameTv.setText("户名：" + account.getName());
                        mAccountBankTv.setText("开户行：" + account.getBank());
                        mAccountNoTv.setText("账号：" + account.getAccount());
                    }
                })));
    }

    private void setWays(List<PayData.Way> ways) {
        // Clears earlier buttons so that a second answer does not duplicate the choices.
        mPayRg.removeAllViews();
        for (PayData.Way way : ways) {
            RadioButton rb = new RadioButton(getActivity());
            // RadioGroup tracks the checked button by id, so each button needs its own id, which
            // generateViewId provides.
            rb.setId(View.generateViewId());
            rb.setTag(way.getType());
            rb.setText(way.getName());
            // A 48 dp minimum height, converted to pixels by dip2px for the device.
            rb.setMinHeight(AndroidUtil.dip2px(getActivity(), 48));
            mPayRg.addView(rb);
        }
    }

    @OnClick(R.id.tv_pay)
    public void pay() {
        if (payType == null) {
            showToast("请选择支付方式");
            return;
        }
        ApiService apiService = Api.getInstance().getApiService();
        CGHashMap<String, Object> params = new CGHashMap<>();
        params.put("id", orderId);
        params.put("pay_type", payType);
        // The same endpoint as initData, now with pay_type added. Its is_paid flag decides the
        // outcome of an online way.
        addSubscription(Api.toSubscribe(apiService.getPayData(params).map(new Api.HttpResultFunc<PayData>()),
                new ProgressObserver<>(new SubscriberOnNextListener<PayData>() {
                    @Override
                    public void onNext(PayData payData) {
                        // Offline skips the is_paid check, because the user makes the transfer
                        // later, so the order moves on right away.
                        if (PAY_OFFLINE.equals(payType)) {
                            showToast("请向收款账户转账，到账后订单开始处理");
                            postEvent(ActionEvent.EVENT_PAY_OFFLINE);
                            showDrawCodes();
                        } else if (payData.getIs_paid()) {
                            postEvent(ActionEvent.EVENT_PAY_SUCCESS);
                            showDrawCodes();
                        } else {
                            // The screen stays open, so the user can pick another way or pay
                            // again.
                            showToast("支付未完成");
                        }
                    }
                })));
    }

    /**
     * Once the order is paid or its transfer is on its way, the codes it earned at submit are
     * shown, and this screen closes.
     */
    private void showDrawCodes() {
        // These are the codes passed in when the screen opened. With a null or empty list, the
        // screen just closes.
        List<String> codes = getArguments().getStringArrayList(AppDefs.ARG_DRAW_CODES);
        if (codes != null && !codes.isEmpty()) {
            // The whole bundle goes on: the draw screens read ARG_ID from it.
            UIDevice.showAdaptiveUI(getActivity(), DrawCodesFragment.class.getName(), getArguments());
        }
        // Reached in every case, so this screen closes whether or not the draw codes screen was
        // opened.
        getActivity().finish();
    }
}

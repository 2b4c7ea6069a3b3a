/*
 * Collects invoice details for one order (organisation name, code, address, phone, opening bank
 * and account), submits them, and remembers them locally for the next visit. initViews prefills
 * the six fields from MMKV under the MMKV_INVOICE keys, and onActionClick writes them back under
 * the same keys only after a successful submit. The submit view stays enabled only while all six
 * fields are non-empty and the agreement checkbox is ticked, and every text or checkbox change
 * re-runs checkBtnEnable. xieyi fetches the agreement page and shows it in a web view. The
 * fragment reads ARG_DATA and ARG_ID from its arguments.
 */
package com.fennovo.tianshi.tab5.invoice;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.base.WebViewFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.entity.XieyiData;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;

public class InvoiceCommitFragment extends BaseFragment implements TextWatcher {

    /**
     * Keys 1 to 6 map, in order, to org name, code, address, mobile, opening bank and bank
     * account, both when read in initViews and when written after submit.
     */
    public static String MMKV_INVOICE_1 = "mmkv_invoice_1";
    public static String MMKV_INVOICE_2 = "mmkv_invoice_2";
    public static String MMKV_INVOICE_3 = "mmkv_invoice_3";
    public static String MMKV_INVOICE_4 = "mmkv_invoice_4";
    public static String MMKV_INVOICE_5 = "mmkv_invoice_5";
    public static String MMKV_INVOICE_6 = "mmkv_invoice_6";
    EditText mOrgNameEd;
    EditText mCodeEd;
    EditText mAddressEd;
    EditText mMobileEd;
    EditText mOpeningBankEd;
    EditText mBankAccountEd;
    TextView mAmountTv;
    CheckBox mCheckBox;
    TextView mActionTv;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText("提交开票信息");
        // ARG_DATA holds the amount as a string, shown after a yen sign, so "120.00" appears as
        // ¥120.00.
        mAmountTv.setText("\u00a5"+getArguments().getString(AppDefs.ARG_DATA));
        // The fragment itself watches all six fields, so afterTextChanged fires for an edit in any
        // of them.
        mOrgNameEd.addTextChangedListener(this);
        mCodeEd.addTextChangedListener(this);
        mAddressEd.addTextChangedListener(this);
        mMobileEd.addTextChangedListener(this);
        mOpeningBankEd.addTextChangedListener(this);
        mBankAccountEd.addTextChangedListener(this);

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkBtnEnable();
            }
        });

        // On first use nothing has been stored under these keys yet.
        final String org_name = MMKV.defaultMMKV().decodeString(MMKV_INVOICE_1);
        final String code = MMKV.defaultMMKV().decodeString(MMKV_INVOICE_2);
        final String address = MMKV.defaultMMKV().decodeString(MMKV_INVOICE_3);
        final String mobile = MMKV.defaultMMKV().decodeString(MMKV_INVOICE_4);
        final String opening_bank = MMKV.defaultMMKV().decodeString(MMKV_INVOICE_5);
        final String bank_account = MMKV.defaultMMKV().decodeString(MMKV_INVOICE_6);

        // The watchers were attached above, so each setText here fires afterTextChanged and the
        // button state reflects the prefilled values.
        mOrgNameEd.setText(org_name);
        mCodeEd.setText(code);
        mAddressEd.setText(address);
        mMobileEd.setText(mobile);
        mOpeningBankEd.setText(opening_bank);
        mBankAccountEd.setText(bank_account);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_invoice_commit;
    }

    public void onActionClick() {
        // The order id from the arguments is sent as order_id.
        final String id = getArguments().getString(AppDefs.ARG_ID);
        // The values are captured in finals so that the success callback saves exactly what was
        // submitted, even if the fields change while the request runs.
        final String org_name = mOrgNameEd.getText().toString();
        final String code = mCodeEd.getText().toString();
        final String address = mAddressEd.getText().toString();
        final String mobile = mMobileEd.getText().toString();
        final String opening_bank = mOpeningBankEd.getText().toString();
        final String bank_account = mBankAccountEd.getText().toString();

        ApiService service = Api.getInstance().getApiService();
        CGHashMap params = new CGHashMap();
        params.put("order_id", id);
        params.put("org_name", org_name);
        params.put("code", code);
        params.put("address", address);
        params.put("bank_account", bank_account);
        params.put("mobile", mobile);
        params.put("opening_bank", opening_bank);
        Observable observable = service.putBill(params).map(new Api.HttpResultFunc());
        SubscriberOnNextListener<Object> listener = new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object result) {
                showToast("提交成功");

                postEvent(ActionEvent.EVENT_INVOICE_UPDATE);
                UIDevice.showAdaptiveUI(getActivity(), InvoiceResultFragment.class.getName(), null);

                // These values are stored only on success, so a failed submit leaves the
                // previously saved details in place.
                MMKV.defaultMMKV().encode(MMKV_INVOICE_1, org_name);
                MMKV.defaultMMKV().encode(MMKV_INVOICE_2, code);
                MMKV.defaultMMKV().encode(MMKV_INVOICE_3, address);
                MMKV.defaultMMKV().encode(MMKV_INVOICE_4, mobile);
                MMKV.defaultMMKV().encode(MMKV_INVOICE_5, opening_bank);
                MMKV.defaultMMKV().encode(MMKV_INVOICE_6, bank_account);

                // Finishes the host activity after the result screen has been opened.
                getActivity().finish();
            }
        };
        addSubscription(Api.toSubscribe(observable, new ProgressObserver<Object>(listener)));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        checkBtnEnable();
    }

    /**
     * Enables the action view only when all seven conditions hold. For example, five filled fields
     * plus a ticked box keeps it disabled. A single space counts as filled, because
     * TextUtils.isEmpty checks only for null or zero length.
     */
    private void checkBtnEnable() {
        String ed1 = mOrgNameEd.getText().toString();
        String ed2 = mCodeEd.getText().toString();
        String ed3 = mAddressEd.getText().toString();
        String ed4 = mMobileEd.getText().toString();
        String ed5 = mOpeningBankEd.getText().toString();
        String ed6 = mBankAccountEd.getText().toString();

        if (!TextUtils.isEmpty(ed1) && !TextUtils.isEmpty(ed2) && !TextUtils.isEmpty(ed3) && !TextUtils.isEmpty(ed4) && !TextUtils.isEmpty(ed5) && !TextUtils.isEmpty(ed6) && mCheckBox.isChecked()) {
            mActionTv.setEnabled(true);
        } else {
            mActionTv.setEnabled(false);
        }
    }

    /**
     * Requests the common page named invoice_agreement and opens its title and content in
     * WebViewFragment.
     */
    public void xieyi() {
        ApiService service = Api.getInstance().getApiService();
        CGHashMap params = new CGHashMap();
        params.put("name", "invoice_agreement");
        Observable observable = service.getCommonPage(params).map(new Api.HttpResultFunc());
        SubscriberOnNextListener<XieyiData> listener = new SubscriberOnNextListener<XieyiData>() {
            @Override
            public void onNext(XieyiData xieyiData) {
                Bundle bundle = new Bundle();
                bundle.putString(AppDefs.ARG_TITLE, xieyiData.getTitle());
                bundle.putString(AppDefs.ARG_CONTENT, xieyiData.getContent());
                UIDevice.showAdaptiveUI(getActivity(), WebViewFragment.class.getName(), bundle);

            }
        };
        addSubscription(Api.toSubscribe(observable, new BaseObserver<XieyiData>(listener)));
    }
}

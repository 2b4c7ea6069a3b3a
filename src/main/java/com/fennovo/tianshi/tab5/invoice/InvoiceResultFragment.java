/*
 * Success screen for an invoice application. Its only action, reached from tv_action through its
 * view binding, finishes the host activity.
 */
package com.fennovo.tianshi.tab5.invoice;

import android.view.View;

import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.tianshi.R;

/**
 * Shown after an invoice application was accepted; 完成 closes it.
 */
public class InvoiceResultFragment extends BaseFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_invoice_result;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText("提交成功");
    }

    public void onActionClick() {
        // Closes the whole activity, not just this fragment.
        getActivity().finish();
    }
}

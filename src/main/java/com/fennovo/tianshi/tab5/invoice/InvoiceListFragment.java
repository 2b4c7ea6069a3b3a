/*
 * One BaseListFragment list serves two tabs by switching isBillTab. requestData picks the endpoint
 * from that flag, and the row holder picks what each text shows from the item's runtime type:
 * BillData, or else OrderData. A tab switch empties the list at once and reloads it. An answer for
 * a tab that is no longer shown is dropped. Only order rows react to taps.
 */
package com.fennovo.tianshi.tab5.invoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseListFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.entity.BillData;
import com.fennovo.tianshi.entity.OrderData;

import java.util.ArrayList;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;

/**
 * 开票信息: tab 1 lists the orders that can still be invoiced (a row opens InvoiceCommitFragment
 * with the order id in ARG_ID and its amount in ARG_DATA), tab 2 the invoices applied for. Both
 * reload when an application is submitted.
 */
public class InvoiceListFragment extends BaseListFragment<Object> implements IEventBus {

    TextView mTab1Tv;
    TextView mTab2Tv;
    /**
     * False means the order tab and true the bill tab. Only onTabClick changes it.
     */
    private boolean isBillTab = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_invoice_list;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText("开票信息");
        setBackgroundColor(getResources().getColor(R.color.color_f8));
        // Starts on the order tab, which matches isBillTab being false.
        mTab1Tv.setSelected(true);
    }

    public void onTabClick(View view) {
        // Any view other than tv_tab_2 counts as the order tab.
        isBillTab = view.getId() == R.id.tv_tab_2;
        mTab1Tv.setSelected(!isBillTab);
        mTab2Tv.setSelected(isBillTab);
        // Cleared before the reload, so rows of the other type are not shown while the new page
        // loads.
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        refreshData();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_invoice_list, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    protected void requestData() {
        ApiService service = Api.getInstance().getApiService();
        // The page goes as a string in both cases; page 1 is sent as "1".
        Observable observable = isBillTab ? service.getBillList("" + mPageIndex)
                : service.getBillOrderList("" + mPageIndex);
        // The tab at request time, kept so the answer can be compared with the tab shown when it
        // arrives.
        final boolean billTab = isBillTab;
        addSubscription(Api.toSubscribe(observable.map(new Api.HttpResultFunc()),
                new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<Object>>() {
                    @Override
                    public void onNext(BaseListResult<Object> result) {
                        // A page of the tab left meanwhile is dropped.
                        if (billTab == isBillTab) {
                            // Copied into an ArrayList to fit the list's element type. A null
                            // content is passed on to setListData as null.
                            setListData(result.getContent() == null ? null : new ArrayList<>(result.getContent()),
                                    result.getCurrent_page() < result.getLast_page());
                        }
                    }
                })));
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        // Reloads whichever tab is shown at the moment.
        if (event != null && event.getAction() == ActionEvent.EVENT_INVOICE_UPDATE) {
            refreshData();
        }
    }

    class ListViewHolder extends BaseViewHolder {
        TextView mTitleTv;
        TextView mInfoTv;
        TextView mAmountTv;
        TextView mStatusTv;

        public ListViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            Object item = mDataList.get(position);
            // Anything that is not BillData is cast to OrderData.
            if (item instanceof BillData) {
                BillData bill = (BillData) item;
                mTitleTv.setText(bill.getOrg_name());
                mInfoTv.setText(bill.getTrade_no() + "  " + bill.getCreated_at());
                mAmountTv.setText("\u00a5" + bill.getAmount());
                mStatusTv.setText(bill.getStatus_str());
            } else {
                OrderData order = (OrderData) item;
                mTitleTv.setText(order.getTrade_no());
                mInfoTv.setText(order.getCreated_at());
                mAmountTv.setText("\u00a5" + order.getAmount());
                // Order rows show a fixed status text that invites the user to apply for an
                // invoice.
                mStatusTv.setText("申请开票");
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            Object item = mDataList.get(position);
            // Bill rows have no tap action.
            if (item instanceof OrderData) {
                Bundle bundle = new Bundle();
                bundle.putString(AppDefs.ARG_ID, ((OrderData) item).getId());
                // The amount is passed as the same string shown in the row.
                bundle.putString(AppDefs.ARG_DATA, ((OrderData) item).getAmount());
                UIDevice.showAdaptiveUI(getActivity(), InvoiceCommitFragment.class.getName(), bundle);
            }
        }
    }
}

/*
 * Shows the user's addresses page by page through BaseListFragment, which calls requestData and
 * takes each page back through setListData. The delete and make-default row actions call the
 * server and then reload the whole list with refreshData, so local rows are never edited in place.
 * Adding and editing both open AddressEditFragment, and the list reloads whenever
 * EVENT_ADDRESS_UPDATE arrives on the event bus. In select mode a row tap ends the host activity
 * with the tapped address as its result.
 */
package com.fennovo.tianshi.tab4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseListFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.entity.AddressData;

import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;

/**
 * The user's addresses. With ARG_DATA true (from order commit) a tapped row is handed back under
 * ARG_ADDRESS; with false the rows are only managed: add, edit, delete and make default.
 */
public class AddressListFragment extends BaseListFragment<AddressData> implements IEventBus {

    /**
     * Read once in onCreate. It sets the toolbar title and decides whether a row tap returns a
     * result.
     */
    private boolean isSelectMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing arguments bundle and an absent ARG_DATA key both mean manage mode, because
        // getBoolean defaults to false.
        isSelectMode = getArguments() != null && getArguments().getBoolean(AppDefs.ARG_DATA);
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        setToolbarTitleText(isSelectMode ? "选择收货地址" : "收货地址");
        mEmptyTv.setText("还没有收货地址");
        // Inflated with no parent, so it is attached to mBottomView by hand on the next line.
        View bottom = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bottom_address, null, false);
        mBottomView.addView(bottom);
        mBottomView.setVisibility(View.VISIBLE);
        bottom.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null bundle means no ARG_ADDRESS is passed, unlike the row's edit action,
                // which passes the row's address.
                UIDevice.showAdaptiveUI(getActivity(), AddressEditFragment.class.getName(), null);
            }
        });
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_address, parent, false));
    }

    @Override
    protected void requestData() {
        ApiService apiService = Api.getInstance().getApiService();
        CGHashMap<String, Object> params = new CGHashMap<>();
        // mPageIndex belongs to BaseListFragment and is sent as a string.
        params.put("page", mPageIndex + "");
        addSubscription(Api.toSubscribe(apiService.getAddressList(params)
                        .map(new Api.HttpResultFunc<BaseListResult<AddressData>>()),
                new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<AddressData>>() {
                    @Override
                    public void onNext(BaseListResult<AddressData> result) {
                        // The second argument tells the base class whether more pages exist. On
                        // page 2 of 3 it is true; on page 3 of 3 it is false, so loading more
                        // stops.
                        setListData(result.getContent(), result.getCurrent_page() < result.getLast_page());
                    }
                })));
    }

    /**
     * Deletes on the server and reloads the list from onNext. The row is not removed locally, so a
     * call that delivers no result leaves the list unchanged.
     */
    private void deleteAddress(String id) {
        ApiService apiService = Api.getInstance().getApiService();
        addSubscription(Api.toSubscribe(apiService.delAddress(id).map(new Api.HttpResultFunc<Object>()),
                new ProgressObserver<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        refreshData();
                    }
                })));
    }

    /**
     * Sends only is_default=1 for this id and then reloads, so every row's checkbox is redrawn
     * from the server's list.
     */
    private void setDefault(String id) {
        ApiService apiService = Api.getInstance().getApiService();
        CGHashMap<String, Object> params = new CGHashMap<>();
        params.put("is_default", "1");
        addSubscription(Api.toSubscribe(apiService.editAddress(id, params).map(new Api.HttpResultFunc<Object>()),
                new ProgressObserver<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        refreshData();
                    }
                })));
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        // Other actions on the bus are ignored, and a null event is tolerated.
        if (event != null && event.getAction() == ActionEvent.EVENT_ADDRESS_UPDATE) {
            refreshData();
        }
    }

    class ListViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_name)
        TextView mNameTv;
        @BindView(R.id.tv_phone)
        TextView mPhoneTv;
        @BindView(R.id.tv_address)
        TextView mAddressTv;
        @BindView(R.id.cb_default)
        CheckBox mDefaultCb;
        @BindView(R.id.tv_edit)
        TextView mEditTv;
        @BindView(R.id.tv_delete)
        TextView mDeleteTv;

        public ListViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            // Final so that the click listeners below capture this row's address as it was when
            // the row was bound.
            final AddressData data = mDataList.get(position);
            mNameTv.setText(data.getConsignee());
            mPhoneTv.setText(data.getMobile());
            // The two parts are joined with no separator in between.
            mAddressTv.setText(data.getAddress() + data.getDetail());
            mDefaultCb.setChecked(data.getIs_default());
            // The default is moved by the server; a tap on the default row changes nothing.
            mDefaultCb.setEnabled(!data.getIs_default());
            // Only a non-default row can fire this, because the default row's box is disabled.
            mDefaultCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDefault(data.getId());
                }
            });
            mEditTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    // The whole address goes under ARG_ADDRESS, which is the only difference from
                    // the add button's call.
                    b.putSerializable(AppDefs.ARG_ADDRESS, data);
                    UIDevice.showAdaptiveUI(getActivity(), AddressEditFragment.class.getName(), b);
                }
            });
            mDeleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No confirmation is asked, so a tap deletes at once.
                    deleteAddress(data.getId());
                }
            });
        }

        @Override
        public void onItemClick(View view, int position) {
            // In manage mode a tap on the row body does nothing; only the buttons act.
            if (isSelectMode) {
                Intent intent = new Intent();
                // AddressData is Serializable, since it also goes into a Bundle through
                // putSerializable, so it fits in the Intent as a serializable extra.
                intent.putExtra(AppDefs.ARG_ADDRESS, mDataList.get(position));
                getActivity().setResult(Activity.RESULT_OK, intent);
                // Finishing returns RESULT_OK and the address to the screen that started this
                // activity for a result.
                getActivity().finish();
            }
        }
    }
}

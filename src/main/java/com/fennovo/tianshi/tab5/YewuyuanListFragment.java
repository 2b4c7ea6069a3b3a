/*
 * Lists salesmen page by page and lets the user bind to one of them. Paging works as in the
 * win-order list: requestData calls getData for the page in mPageIndex, and setListData receives
 * the rows plus a has-more flag. Each row stores its SalemanData as the bind button's tag. A tap
 * calls pre_bind, which asks for confirmation, reads the tag back and calls bind. A successful
 * bind posts a user-info update event, opens the bind result screen with the chosen salesman and
 * finishes the host activity.
 */
package com.fennovo.tianshi.tab5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseListFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.MyDialog;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.entity.SalemanData;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

public class YewuyuanListFragment extends BaseListFragment<SalemanData> {
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        int margin = AndroidUtil.dip2px(getActivity(), 10);
        // Only vertical padding is set, so rows span the full width, unlike the win-order list,
        // which pads all four sides.
        setRecyclerViewPadding(0, margin, 0, margin);
        setBackgroundColor(getResources().getColor(R.color.color_f8));
        setToolbarTitleText("业务员绑定");
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_yewuyuan_list, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    protected void requestData() {
        getData();
    }

    private void getData() {
        ApiService service = Api.getInstance().getApiService();
        Observable observable = service.getSalesmanList("" + mPageIndex).map(new Api.HttpResultFunc());
        SubscriberOnNextListener<BaseListResult<SalemanData>> listener = new SubscriberOnNextListener<BaseListResult<SalemanData>>() {
            @Override
            public void onNext(BaseListResult<SalemanData> data) {
                // Same has-more rule as elsewhere: true only while current_page is below
                // last_page.
                setListData(data.getContent(), data.getCurrent_page() < data.getLast_page());
            }
        };
        addSubscription(Api.toSubscribe(observable, new BaseObserver<BaseListResult<SalemanData>>(listener)));
    }


    class ListViewHolder extends BaseViewHolder {

        ImageView mAvatarIv;
        TextView mNameTv;
        TextView mBindTv;

        public ListViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            SalemanData data = mDataList.get(position);
            GlideUtil.loadAvatar(getActivity(), data.getAvatar(), mAvatarIv);
            mNameTv.setText(data.getRealname());
            // The tag is the only link from the tapped button back to its row's data. It is set on
            // every bind because a recycled row reuses the same button for a different salesman.
            mBindTv.setTag(data);
        }

        @Override
        public void onItemClick(View view, int i) {

        }

        /**
         * Shows a confirm/cancel dialog. Both buttons dismiss it, and only confirm leads to bind.
         */
        public void pre_bind(View view) {
            MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
            myDialog.setTitle("您确定要绑定吗？");
            myDialog.setRightTextColor(getResources().getColor(R.color.color222));
            myDialog.setYesOnclickListener("确定", new MyDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    // Reads whatever salesman onBindViewHolder last stored on this button.
                    SalemanData salemanData = (SalemanData) view.getTag();
                    bind(salemanData);
                    myDialog.dismiss();
                }
            });
            myDialog.setNoOnclickListener("取消", new MyDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    myDialog.dismiss();
                }
            });

            myDialog.show();
        }

        /**
         * Sends the salesman id to the server. The client does nothing further until the request
         * succeeds and the listener runs.
         */
        public void bind(final SalemanData salemanData) {
            ApiService service = Api.getInstance().getApiService();
            Observable observable = service.bindSalesman(salemanData.getId()).map(new Api.HttpResultFunc());
            SubscriberOnNextListener<Object> listener = new SubscriberOnNextListener<Object>() {
                @Override
                public void onNext(Object result) {
                    // Posts the update event before this screen closes, so any subscriber holding
                    // user info is told of the change.
                    EventBus.getDefault().post(new ActionEvent(ActionEvent.EVENT_USER_INFO_UPDATE));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(AppDefs.ARG_DATA, salemanData);
                    // Passes the chosen salesman as a Serializable under ARG_DATA to the result
                    // screen.
                    UIDevice.showAdaptiveUI(getActivity(), BindResultFragment.class.getName(), bundle);
                    // Closes this list's activity after the result screen is opened.
                    getActivity().finish();
                }
            };
            addSubscription(Api.toSubscribe(observable, new BaseObserver<Object>(listener)));
        }
    }
}

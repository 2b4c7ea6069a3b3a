/*
 * Shows a paged list of messages of one type on top of BaseListFragment. initViews reads the type,
 * then titles the screen from it. requestData fetches the page at mPageIndex for that type, and
 * setListData hands back the rows plus whether more pages remain. ListViewHolder binds each row
 * from mDataList and, on click, opens InfoDetailFragment with that message's id.
 */
package com.fennovo.tianshi.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseListFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.entity.MsgData;

/**
 * Messages of one type (ARG_TYPE: 1 system, 2 logistics, 3 activity), page by page. A row opens
 * its detail.
 */
public class InfoListFragment extends BaseListFragment<MsgData> {

    private static final String[] TITLES = {"系统消息", "物流消息", "活动消息"};
    private int mType;

    @Override
    protected void initViews(View view) {
        // A missing ARG_TYPE falls back to 1; the arguments bundle itself must be present or this
        // call throws.
        mType = getArguments().getInt(AppDefs.ARG_TYPE, 1);
        super.initViews(view);
        // The modulo keeps types above 3 in range, for example type 4 gives (4-1)%3 = 0, the first
        // title; a type of 0 or below gives a negative index and throws.
        setToolbarTitleText(TITLES[(mType - 1) % TITLES.length]);
        setBackgroundColor(getResources().getColor(R.color.color_f8));
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_info_list, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    protected void requestData() {
        ApiService service = Api.getInstance().getApiService();
        // Page index and type both go to getMsgList as text, so page 2 of type 3 sends "2" and
        // "3"; HttpResultFunc maps the response to the BaseListResult.
        addSubscription(Api.toSubscribe(service.getMsgList("" + mPageIndex, "" + mType)
                        .map(new Api.HttpResultFunc<BaseListResult<MsgData>>()),
                new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<MsgData>>() {
                    @Override
                    public void onNext(BaseListResult<MsgData> result) {
                        // More pages are reported only while current_page is below last_page, so
                        // on page 3 of 3 the flag passed is false.
                        setListData(result.getContent(), result.getCurrent_page() < result.getLast_page());
                    }
                })));
    }

    class ListViewHolder extends BaseViewHolder {
        TextView mTitleTv;
        TextView mTimeTv;
        TextView mMsgTv;

        public ListViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            MsgData data = mDataList.get(position);
            mTitleTv.setText(data.getTitle());
            mTimeTv.setText(data.getDate());
            mMsgTv.setText(data.getContent());
        }

        @Override
        public void onItemClick(View view, int position) {
            Bundle bundle = new Bundle();
            // Only the message id travels in the bundle, under ARG_ID.
            bundle.putString(AppDefs.ARG_ID, mDataList.get(position).getId());
            UIDevice.showAdaptiveUI(getActivity(), InfoDetailFragment.class.getName(), bundle);
        }
    }
}

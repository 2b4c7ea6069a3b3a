/*
 * Shows a paged list of win orders fetched from the server, with one row per order giving the
 * goods name, winning user, round and draw codes. The base list fragment calls requestData for
 * each page. getData asks for the page number held in mPageIndex and hands the rows to
 * setListData, together with a flag saying whether more pages exist. getViewHolder inflates each
 * row, and ListViewHolder fills it from the shared mDataList.
 */
package com.fennovo.tianshi.tab5;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovo.baselibrary.base.BaseListFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.entity.WinOrder;

import io.reactivex.Observable;

public class WinOrderListFragment extends BaseListFragment<WinOrder> {

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Ten dp converted to pixels, used as equal padding on all four sides of the list.
        int margin = AndroidUtil.dip2px(getActivity(), 10);
        setRecyclerViewPadding(margin, margin, margin, margin);
        setBackgroundColor(getResources().getColor(R.color.color_f8));
        setToolbarTitleText("得运信息");
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_win_order_list, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Replaces the default divider line with this drawable between rows.
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider_h_10));
        return itemDecoration;
    }

    @Override
    protected void requestData() {
        getData();
    }

    private void getData() {
        ApiService service = Api.getInstance().getApiService();
        // The page index is sent as a string, and the response passes through Api.HttpResultFunc
        // before it reaches the listener.
        Observable observable = service.getWinOrderList(""+mPageIndex).map(new Api.HttpResultFunc());
        SubscriberOnNextListener<BaseListResult<WinOrder>> listener = new SubscriberOnNextListener<BaseListResult<WinOrder>>() {
            @Override
            public void onNext(BaseListResult<WinOrder> baseListResult) {
                // More pages remain only while the current page is below the last page. For
                // example, current 2 and last 3 gives true, while current 3 and last 3 gives
                // false.
                setListData(baseListResult.getContent(), baseListResult.getCurrent_page() < baseListResult.getLast_page());
            }
        };
        // Subscribes through Api.toSubscribe with a BaseObserver that forwards each result to the
        // listener above.
        addSubscription(Api.toSubscribe(observable, new BaseObserver<BaseListResult<WinOrder>>(listener)));
    }


    class ListViewHolder extends BaseViewHolder {
        TextView mGoodsNameTv;
        TextView mUserValueTv;
        TextView mRoundTv;
        TextView mWinNumTv;

        public ListViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            // Only the first goods entry of an order is shown. The round label puts that entry's
            // round number into the format string, so round 5 gives 第5轮.
            WinOrder winOrder = mDataList.get(position);
            mGoodsNameTv.setText(winOrder.getGoods().get(0).getName());
            mUserValueTv.setText(winOrder.getUser().getName());
            mWinNumTv.setText(winOrder.getDraw_codes());
            mRoundTv.setText(String.format("第%s轮", winOrder.getGoods().get(0).getRound_num()));

        }

        @Override
        public void onItemClick(View view, int i) {

        }
    }
}

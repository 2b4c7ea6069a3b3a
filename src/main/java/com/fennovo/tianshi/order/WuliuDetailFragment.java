/*
 * Shows a vertical timeline of progress entries for one order. The order id comes from the
 * fragment arguments, and getData requests the entries for it. The response replaces mDataList
 * before the adapter is told to redraw. MyAdapter and MyViewHolder both read mDataList at the
 * moment they run, so swapping the list reference is enough to show new data. Each row highlights
 * itself when it is the first entry and hides the connector lines that would run past either end.
 */
package com.fennovo.tianshi.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.entity.WuliuData;

import java.util.ArrayList;
import java.util.List;

public class WuliuDetailFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Starts empty, so getItemCount returns 0 until the first response arrives; onNext replaces
     * this reference rather than filling it.
     */
    List<WuliuData> mDataList = new ArrayList<>();

    MyAdapter mMyAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_wuliu;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setToolbarTitleText("物流进度");

        mMyAdapter = new MyAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mMyAdapter);
        // The list is still empty at this point, so nothing is drawn yet; rows appear after
        // onNext.
        mMyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        super.initData();

        getData();
    }

    /**
     * 获取物流信息
     */
    private void getData() {
        // The raw response passes through HttpListResultFunc to yield the entry list, and the
        // subscription is handed to addSubscription. onNext relies on mMyAdapter having been
        // created in initViews.
        addSubscription(Api.toSubscribe(((ApiService) Api.getInstance().getApiService()).getWuliuList(getOrderId())
                .map(new Api.HttpListResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<List<WuliuData>>() {
            @Override
            public void onNext(List<WuliuData> dataList) {

                mDataList = dataList;
                mMyAdapter.notifyDataSetChanged();
            }
        })));
    }

    private String getOrderId() {
        // Needs arguments carrying an "order_id" string; with no arguments set, getArguments
        // returns null and this call throws.
        return getArguments().getString("order_id");
    }

    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_wuliu, null);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.onBindViewHolder(position);
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }

    class MyViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_dot)
        ImageView mDotIv;

        @BindView(R.id.tv_time)
        TextView mTimeTv;

        @BindView(R.id.tv_info)
        TextView mInfoTv;

        @BindView(R.id.view_top)
        View mViewTop;

        @BindView(R.id.view_bottom)
        View mViewBottom;

        public MyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {

            WuliuData data = mDataList.get(position);
            mTimeTv.setText(data.getStatus());
            mInfoTv.setText(data.getContext());

            // Entry 0 gets the selected state on the dot and both texts and loses its upper line;
            // every later entry is unselected with the upper line shown.
            if (position == 0) {
                mDotIv.setSelected(true);
                mTimeTv.setSelected(true);
                mInfoTv.setSelected(true);

                mViewTop.setVisibility(View.GONE);
            } else {
                mDotIv.setSelected(false);
                mTimeTv.setSelected(false);
                mInfoTv.setSelected(false);

                mViewTop.setVisibility(View.VISIBLE);
            }

            // With three entries, row 0 hides its top line, row 2 hides its bottom line and row 1
            // shows both; a single entry hides both lines.
            if (position == mDataList.size() - 1) {
                mViewBottom.setVisibility(View.GONE);
            } else {
                mViewBottom.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onItemClick(View v, int position) {

        }
    }
}

/*
 * Shows one after-sale return fetched by its id. initViews sets the title, the back arrow and a
 * four-column grid for the return's photos. initData reads ARG_ID from the arguments, requests
 * that return through ApiService, unwraps the reply with Api.HttpResultFunc and passes the data to
 * updateView, registering the subscription through addSubscription. updateView fills the text
 * fields, rebuilds one inflated row per returned product and hands the image list to the grid's
 * adapter.
 */
package com.fennovo.tianshi.tuihuo;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.StringUtils;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.entity.OrderReturnListData;

/**
 * One return (ARG_ID) as the server holds it: status, returned products, order number (copyable),
 * time, reason, remark and the photos sent with it.
 */
public class OrderReturnDetailFragment extends BaseFragment {

    /**
     * These view fields are package-visible because OrderReturnDetailFragment_ViewBinding assigns
     * them directly, and its unbind sets them back to null.
     */
    TextView mStatusTv;
    LinearLayout mProductLayout;
    TextView mOrderNoTv;
    TextView mOrderTimeTv;
    TextView mRemarkTv;
    TextView mReasonTv;
    AppBarLayout mAppBarLayout;
    Toolbar mToolbar;
    TextView mTitleTv;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    View mViewBg;
    RecyclerView mRecyclerView;

    private ReturnImageAdapter mImageAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order_return_detail;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mTitleTv.setText("售后详情");
        mToolbar.setNavigationIcon(R.mipmap.ic_back_black);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackButtonClick();
            }
        });
        mImageAdapter = new ReturnImageAdapter(getActivity());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRecyclerView.setAdapter(mImageAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The fragment must be created with arguments that carry a string under AppDefs.ARG_ID.
        // With no arguments, getArguments() returns null and this call throws.
        addSubscription(Api.toSubscribe(((ApiService) Api.getInstance().getApiService())
                        .getOrderReturnDetail(getArguments().getString(AppDefs.ARG_ID)).map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<OrderReturnListData>() {
                    @Override
                    public void onNext(OrderReturnListData data) {
                        updateView(data);
                    }
                })));
    }

    private void updateView(OrderReturnListData data) {
        mStatusTv.setText(data.getStatus_str());
        mOrderNoTv.setText(data.getTrade_no());
        mOrderTimeTv.setText(data.getCreated_at());
        mReasonTv.setText(data.getReason());
        mRemarkTv.setText(data.getRemark());
        // Old rows are removed first, so a second reply replaces the products instead of stacking
        // them. An empty list leaves the layout empty.
        mProductLayout.removeAllViews();
        for (OrderReturnListData.RList item : data.getList()) {
            View pv = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_detail_pro_2, mProductLayout, false);
            mProductLayout.addView(pv);
            OrderReturnListData.Goods goods = item.getGoods();
            // Each row reads goods and sku_price without checks, so both must be present. key_name
            // is joined with spaces for the first spec line, and the count line puts the length
            // unit straight after the number, so num 3 with unit m ends in 3m.
            OrderReturnListData.Sku sku = item.getSku_price();
            GlideUtil.loadWithCorners(getActivity(), goods.getImage(), pv.findViewById(R.id.iv_pro), 4);
            ((TextView) pv.findViewById(R.id.tv_pro_name)).setText(goods.getName());
            ((TextView) pv.findViewById(R.id.tv_guige1)).setText(StringUtils.join(sku.getKey_name(), " "));
            ((TextView) pv.findViewById(R.id.tv_guige2)).setText("退货数量：" + sku.getNum() + goods.getLength_unit());
            ((TextView) pv.findViewById(R.id.tv_price)).setText("¥" + sku.getPrice());
        }
        mImageAdapter.setData(data.getImages());
    }

    /**
     * Copies whatever mOrderNoTv currently shows, which is the layout's own text until the reply
     * has arrived. The copy view's click calls this through the view binding.
     */
    public void copy() {
        AndroidUtil.copy(getActivity(), mOrderNoTv.getText().toString());
    }
}

/*
 * Lists the comments for one product in a list screen supplied by BaseListFragment. The product id
 * is read once in onCreate, and requestData fetches that product's comments. Each response is
 * handed to setListData together with a flag telling whether further pages exist. Rows are
 * inflated from the comment layout and filled by position from the shared mDataList.
 */
package com.fennovo.tianshi.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseListFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.entity.CommentData;

public class CommentListFragment extends BaseListFragment<CommentData> {

    /**
     * Replaced in onCreate by the id argument; the request uses whatever value this holds when it
     * runs.
     */
    private String mProductId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the ARG_ID argument to be a String or absent; with no arguments set at
        // all, getArguments returns null and this line throws.
        mProductId = (String)getArguments().get(AppDefs.ARG_ID);
    }


    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        setToolbarTitleText("商品评价");
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_comment, null, false);
        return new ViewHolder(v);
    }

    @Override
    protected void requestData() {
        getData();
    }

    /**
     * 获取商品评论
     */
    private void getData() {
        addSubscription(Api.toSubscribe(((ApiService) Api.getInstance().getApiService()).getProductComments(mProductId)
                .map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<CommentData>>() {
            @Override
            public void onNext(BaseListResult<CommentData> result) {
                // More pages are reported while the current page is below the last one: page 2 of
                // 5 gives true, and page 5 of 5 gives false.
                setListData(result.getContent(), result.getCurrent_page() < result.getLast_page());
            }
        })));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_name)
        TextView mTitleTv;

        @BindView(R.id.tv_time)
        TextView mTimeTv;

        @BindView(R.id.tv_content)
        TextView mMsgTv;

        @BindView(R.id.iv_avatar)
        ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {

            CommentData vo = mDataList.get(position);
            mTitleTv.setText(vo.getUser().getName());
            mTimeTv.setText(vo.getCreated_at());
            mMsgTv.setText(vo.getContent());

            // The avatar is loaded with the activity as context, the user's avatar address and
            // this row's image view.
            GlideUtil.loadAvatar(getActivity(), vo.getUser().getAvatar(), mImageView);
        }

        @Override
        public void onItemClick(View v, int position) {

        }
    }
}

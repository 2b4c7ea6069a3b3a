/*
 * Shows a list of ProductData as product rows in a RecyclerView and opens a product's detail
 * screen when a row is clicked. The list is the adapter's only shared state: setDataList,
 * addDataList and clearDataList change it, and each then asks for a full redraw, which the
 * RecyclerView answers by calling getItemCount and onBindViewHolder. The ViewHolder reads the row
 * at its position from that same list, both when filling the name, price, unit, image, sales,
 * round and progress views and when handling a click.
 */
package com.fennovo.tianshi.tab1;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.widget.RatioImageView;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.common.Navigator;
import com.fennovo.tianshi.entity.ProductData;
import com.fennovo.tianshi.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeType3Adapter extends RecyclerView.Adapter<HomeType3Adapter.ViewHolder> {
    private Context mContext;
    private List<ProductData> mDataList;
    private OnActionListener mOnActionListener;

    public void setOnActionListener(OnActionListener onActionListener) {
        mOnActionListener = onActionListener;
    }

    public HomeType3Adapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses this one layout; attachToRoot is false because
        // the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_type_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.onBindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return mDataList != null ? mDataList.size() : 0;
    }

    public void setDataList(List<ProductData> list) {
        // The caller's list is kept as it is, so later addDataList or clearDataList calls change
        // that same list object.
        mDataList = list;
        notifyDataSetChanged();
    }

    public void addDataList(List<ProductData> list) {
        // The list is created on first append, so adding works even if setDataList was never
        // called.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearDataList(){
        if(mDataList != null){
            mDataList.clear();
        }
        // The redraw is requested even when there was no list to clear.
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder {
        RatioImageView mRatioImageView;
        TextView mTitleTv;
        TextView mPriceTv;
        TextView mSalesCountTv;
        TextView mUnitTv;
        TextView mRoundTv;
        ProgressBar mProgressBar;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            // The row view carries its position under tag_key_pos, so code that reads this tag can
            // map the view back to its index.
            itemView.setTag(R.id.tag_key_pos, position);
            mRatioImageView.setRatio(1f);
            ProductData data = mDataList.get(position);
            mTitleTv.setText(data.getName());
            // The price and unit come out as one label, for example price 12 and unit kg give
            // "¥12" and "/kg".
            mPriceTv.setText("¥" + data.getPrice());
            mUnitTv.setText("/" + data.getUnit());
            GlideUtil.loadWithCorners(mContext, data.getImage(),
                    mRatioImageView, 6, true, true, false, false);
            mSalesCountTv.setText("已销" + data.getSale_num());
            mRoundTv.setText(String.format("第%d轮", data.getRound_num()));
            // The bar shows the round's sales measured against stock, as calculated by CommonUtil.
            mProgressBar.setProgress(CommonUtil.calculateJPProgress(data.getRound_sale_num(), data.getStock()));
        }

        @Override
        public void onItemClick(View view, int position) {
            // The item is looked up again at click time, so the list's current contents at that
            // index decide which product id is opened.
            ProductData data = mDataList.get(position);
            Navigator.navigatorToProductDetail(mContext, data.getId());
        }
    }

    public interface OnActionListener {
        void onItemClick(Object data);
    }
}

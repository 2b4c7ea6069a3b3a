/*
 * Shows TejiaData special-price rows: a corner-rounded goods image, the goods name, the price with
 * "¥", "/" plus the unit, and "已销" plus the sale count. The owner replaces, appends to or clears
 * the list, and each change redraws everything. A tap opens the product detail page for the row's
 * goods and sku price.
 */
package com.fennovo.tianshi.tab1;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.widget.RatioImageView;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.common.Navigator;
import com.fennovo.tianshi.entity.TejiaData;

import java.util.ArrayList;
import java.util.List;

public class HomeType2Adapter extends RecyclerView.Adapter<HomeType2Adapter.ViewHolder>{

    private Context mContext;

    public void setOnActionListener(OnActionListener onActionListener) {
        mOnActionListener = onActionListener;
    }

    public interface OnActionListener{

        void onItemClick(Object obj);
    }

    private OnActionListener mOnActionListener;

    /**
     * Null until setDataList or addDataList is called; the item count is 0 until then.
     */
    private List<TejiaData> mDataList;

    public HomeType2Adapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_type_2, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.onBindViewHolder(i);
    }

    @Override
    public int getItemCount() {
        return mDataList != null?mDataList.size():0;
    }

    /**
     * Stores the caller's list itself, so addDataList and clearDataList later change that same
     * list.
     */
    public void setDataList(List<TejiaData> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Creates a list when none exists, so appending to a fresh adapter works.
     */
    public void addDataList(List<TejiaData> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void clearDataList() {
        if (mDataList != null) {
            mDataList.clear();
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder{

        RatioImageView mRatioImageView;
        TextView mTitleTv;
        TextView mPriceTv;
        TextView mSalesCountTv;
        TextView mUnitTv;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            itemView.setTag(R.id.tag_key_pos, position);
            // 设置图片比例
            mRatioImageView.setRatio(1f);

            // The position comes straight from the adapter, so it must stay within mDataList's
            // current size.
            TejiaData tejia = mDataList.get(position);
            mTitleTv.setText(tejia.getGoods().getName());
            mPriceTv.setText("¥"+tejia.getPrice());
            mUnitTv.setText("/"+tejia.getGoods().getUnit());
            // 加载图片
            GlideUtil.loadWithCorners(mContext,tejia.getGoods().getImage(),mRatioImageView,6,true,true,false,false);

            // The sale count is appended as it is, with no formatting.
            mSalesCountTv.setText("已销"+tejia.getGoods().getSale_num());
        }

        @Override
        public void onItemClick(View v, int pos) {
            TejiaData data = mDataList.get(pos);
            // The detail id is "goodsId:skuPriceId". For example, goods 12 with sku price 34 gives
            // "12:34".
            Navigator.navigatorToProductDetail(mContext, data.getGoods().getId()+":"+data.getSku_price_id());
        }
    }
}

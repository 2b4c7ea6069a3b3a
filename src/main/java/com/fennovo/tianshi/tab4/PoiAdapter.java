/*
 * Shows AMap PoiItem entries, each with its title and snippet, and keeps at most one row selected.
 * The owner fills the list with addDataList and empties it with clearDataList. A row's onItemClick
 * records its position, redraws every row so the select icon shows only there, and hands the item
 * to the OnActionListener. getSelectData returns the chosen item, or null when none is chosen.
 */
package com.fennovo.tianshi.tab4;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.MyViewHolder> {

    Context mContext;
    List<PoiItem> mDataList = new ArrayList<>();

    OnActionListener mOnActionListener;
    /**
     * Index into mDataList of the selected row, or -1 for none; it is the only selection state.
     */
    private int mSelectPos = -1;
    public PoiAdapter(Context c, OnActionListener onActionListener) {
        mContext = c;
        mOnActionListener = onActionListener;
    }

    public PoiItem getSelectData() {
        if (mSelectPos == -1) return null;
        return mDataList.get(mSelectPos);
    }

    interface OnActionListener {
        void onItemClick(PoiItem poiItem);
    }

    public void clearDataList() {
        mDataList.clear();
        // Reset with the data, since an old position would otherwise index into an empty or
        // refilled list.
        mSelectPos = -1;
        notifyDataSetChanged();
    }

    public void addDataList(List<PoiItem> items) {
        // New items go after the existing ones, so the positions already shown, and the selection,
        // stay valid.
        mDataList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_poi, null);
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

    class MyViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.tv_info)
        TextView mInfoTv;
        @BindView(R.id.iv_select)
        ImageView mSelectIv;

        public MyViewHolder(View v) {
            super(v);
        }

        @Override
        public void onBindViewHolder(int position) {
            PoiItem item = mDataList.get(position);
            mTitleTv.setText(item.getTitle());
            mInfoTv.setText(item.getSnippet());
            mSelectIv.setVisibility(mSelectPos == position ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onItemClick(View v, int position) {
            PoiItem item = mDataList.get(position);
            mSelectPos = position;
            // A full redraw is needed because the previously selected row must hide its icon, not
            // only this row show it.
            notifyDataSetChanged();
            if (mOnActionListener != null) {
                mOnActionListener.onItemClick(item);
            }
        }
    }

}

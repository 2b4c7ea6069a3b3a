/*
 * Shows a grid of picked image URLs plus one trailing add cell, and reports add and remove taps to
 * its owner through OnActionListener. The item count is always one more than the list size. The
 * position equal to mData.size(), or any position while mData is null, is the add cell. Each bind
 * stores the cell's position as a view tag. The click handlers read that tag back to either open
 * the full-size viewer, call onAddClick, or remove that URL and redraw. setData keeps the caller's
 * list and getData returns that same list.
 */
package com.fennovo.tianshi.tab5.renzheng;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BigImageViewerFragment;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.RatioImageView;
import com.fennovo.tianshi.R;

import java.util.ArrayList;
import java.util.List;

public class AddImageAdapter extends RecyclerView.Adapter<AddImageAdapter.ViewHolder> {

    private List<String> mData;
    private Context mContext;
    /**
     * Package-private so the holder can call it. onAddClick is invoked without a null check, so a
     * listener must be passed in before the add cell is tapped.
     */
    OnActionListener mOnActionListener;

    public AddImageAdapter(Context context, OnActionListener onActionListener) {
        this.mContext = context;
        this.mOnActionListener = onActionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_eva_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Example: with 3 URLs the count is 4, positions 0 to 2 are images and position 3 is the
        // add cell. With null data the count is 1 and only the add cell shows.
        if (mData != null) {
            return 1 + mData.size();
        }
        return 1;
    }

    /**
     * Stores the passed list itself, so removals made through the remove icon also change the
     * caller's list.
     */
    public void setData(List mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void addAllData(List list) {
        // Creates the list on first use so appending works before any setData call.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public List<String> getData() {
        return mData;
    }

    public void clearData() {
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        RatioImageView mRatioImageView;
        @BindView(R.id.iv_remove)
        ImageView mRemoveIv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The tag is rewritten on every bind, so a recycled view always reports the
                    // position it was last bound to.
                    int pos = (int) view.getTag(R.id.tag_key_pos);
                    if (mData == null || pos == mData.size()) {
                        mOnActionListener.onAddClick();
                    } else {
                        Bundle args = new Bundle();
                        args.putString(AppDefs.ARG_URL, mData.get(pos));
                        UIDevice.showAdaptiveUI(mContext, BigImageViewerFragment.class.getName(), args);
                    }
                }
            });
        }

        public void bind(int position) {
            itemView.setTag(R.id.tag_key_pos, position);
            mRemoveIv.setTag(R.id.tag_key_pos, position);
            // A ratio of 1.0 keeps every cell square.
            mRatioImageView.setRatio(1.0f);
            if (mData == null || position == mData.size()) {
                mRatioImageView.setImageResource(R.mipmap.ic_renz_upload);
                mRemoveIv.setVisibility(View.GONE);
            } else {
                mRemoveIv.setVisibility(View.VISIBLE);
                GlideUtil.loadWithCorners(mContext,
                        mData.get(position), mRatioImageView, 4);
            }
        }

        @OnClick(R.id.iv_remove)
        public void onRemoveClick(View view) {
            int pos = (int) view.getTag(R.id.tag_key_pos);
            if (mOnActionListener != null) {
                // The listener is given the URL before it is taken out of the list.
                mOnActionListener.onRemoveClick(mData.get(pos));
            }
            mData.remove(pos);
            // A full refresh is needed because every later cell's position tag shifts down by one
            // after the removal.
            notifyDataSetChanged();
        }
    }

    public interface OnActionListener {
        void onRemoveClick(String imageUrl);

        void onAddClick();
    }
}

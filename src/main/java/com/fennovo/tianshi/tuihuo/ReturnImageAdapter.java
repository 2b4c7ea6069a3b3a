/*
 * Shows a grid-style list of image URLs, each loaded as a square thumbnail with rounded corners.
 * Tapping one opens a full-size viewer. The adapter holds the list given to setData(), or one it
 * creates in addAllData(). Holders read that list at click and bind time by the position stored in
 * the view tag. Every mutator calls notifyDataSetChanged(), so the whole list redraws after any
 * change.
 */
package com.fennovo.tianshi.tuihuo;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BigImageViewerFragment;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.RatioImageView;
import com.fennovo.tianshi.R;

import java.util.ArrayList;
import java.util.List;

public class ReturnImageAdapter extends RecyclerView.Adapter<ReturnImageAdapter.ViewHolder> {

  private List<String> mData;

  private Context mContext;

  public ReturnImageAdapter(Context context) {
    this.mContext = context;
  }

  @Override
  public ReturnImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_add_eva_image, parent, false);
    return new ViewHolder(itemView);
  }

  @Override public void onBindViewHolder(ReturnImageAdapter.ViewHolder holder, int position) {
    holder.bind(position);
  }

  @Override public int getItemCount() {
    // With no list set yet, the adapter reports zero rows instead of failing.
    return mData != null ? mData.size() : 0;
  }

  /**
   * Stores the caller's list itself, so a later clearData() or addAllData() changes the caller's
   * list too.
   */
  public void setData(List mData) {
    this.mData = mData;
    notifyDataSetChanged();
  }

  public void addAllData(List data) {
    // Creates the backing list on first use, so adding works without a prior setData().
    if (this.mData == null) {
      this.mData = new ArrayList();
    }
    this.mData.addAll(data);
    notifyDataSetChanged();
  }

  public List<String> getData() {
    return mData;
  }

  public void clearData() {
    if (this.mData != null) {
      this.mData.clear();
    }
    notifyDataSetChanged();
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    RatioImageView mRatioImageView;
    ImageView mRemoveIv;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // The remove icon comes from the shared item layout; this adapter only displays images, so
      // the icon stays hidden.
      mRemoveIv.setVisibility(View.GONE);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          // The position comes from the tag set in bind(), not from the holder, so the click
          // always uses the row's most recent binding.
          int position = (int) view.getTag(R.id.tag_key_pos);
          Bundle bundle = new Bundle();
          bundle.putString(AppDefs.ARG_URL, mData.get(position));
          UIDevice.showAdaptiveUI(mContext, BigImageViewerFragment.class.getName(), bundle);
        }
      });
    }

    public void bind(int position) {
      itemView.setTag(R.id.tag_key_pos, position);
      mRemoveIv.setTag(R.id.tag_key_pos, position);
      // A ratio of 1 makes each thumbnail square; the final argument 4 is the corner radius passed
      // to the loader.
      mRatioImageView.setRatio(1);
      mRemoveIv.setVisibility(View.GONE);
      GlideUtil.loadWithCorners(mContext, mData.get(position), mRatioImageView, 4);
    }
  }
}

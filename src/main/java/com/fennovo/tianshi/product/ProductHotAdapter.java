/*
 * Shows a list of CategoryData as rows. setDataList swaps in a list and redraws, getItemCount
 * reports 0 while no list is set, and each ViewHolder, an inner class, reads the adapter's current
 * list and context when it binds or is clicked. A bound row gets a square image loaded through
 * GlideUtil and the category title, and a click opens ProductListFragment with that category's id.
 */
package com.fennovo.tianshi.product;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.entity.CategoryData;
import com.fennovo.tianshi.tab2.ProductListFragment;

import java.util.List;

public class ProductHotAdapter extends RecyclerView.Adapter<ProductHotAdapter.ViewHolder> {

  private Context mContext;
  private OnActionListener mOnActionListener;
  private List<CategoryData> mDataList;

  public void setOnActionListener(OnActionListener onActionListener) {
    mOnActionListener = onActionListener;
  }

  public ProductHotAdapter(Context context){
    mContext = context;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_product_hot, parent,false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder viewHolder, int i) {
    viewHolder.onBindViewHolder(i);
  }

  @Override
  public int getItemCount() {
    return mDataList != null ? mDataList.size() : 0;
  }

  public void setDataList(List<CategoryData> dataList) {
    // The caller's list is kept by reference, so later changes the caller makes to it appear only
    // after another notify.
    mDataList = dataList;
    notifyDataSetChanged();
  }

  class ViewHolder extends BaseViewHolder {

    @BindView(R.id.img_product) ImageView mRatioImageView;
    @BindView(R.id.tv_title) TextView mTitleTv;

    private int mWidth;

    public ViewHolder(View itemView) {
      super(itemView);
      // Sets the side of one square image: screen width minus 96 dp, split five ways with integer
      // division. For example, a 1080 px screen where dip2px gives 288 yields 792 / 5 = 158 px. It
      // is computed once per holder and reused on every bind.
      mWidth  = (AndroidUtil.getScreenWidth(mContext) - AndroidUtil.dip2px(mContext, 96)) / 5 ;
    }

    @Override
    public void onBindViewHolder(int i) {
      // Holders are recycled across positions, so the tag is rewritten on every bind.
      itemView.setTag(R.id.tag_key_pos, i);
      // A fresh params object replaces the one from the layout file, dropping any margins or
      // weight set there.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth, mWidth);
      mRatioImageView.setLayoutParams(params);

      CategoryData category = mDataList.get(i);
      GlideUtil.loadWithCorners(mContext, category.getImage(), mRatioImageView,
                  6, true,true,true,true);
      mTitleTv.setText(category.getTitle());
    }

    @Override
    public void onItemClick(View v, int i) {
      CategoryData dataInfo = mDataList.get(i);

      Bundle bundle = new Bundle();
      bundle.putString(AppDefs.ARG_CATEGORY_ID,dataInfo.getId());
      UIDevice.showAdaptiveUI(mContext, ProductListFragment.class.getName(),bundle);
    }
  }

  public interface OnActionListener {
    void onItemClick(Object obj);
  }
}

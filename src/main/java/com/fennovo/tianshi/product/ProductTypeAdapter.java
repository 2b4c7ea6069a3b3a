/*
 * Shows a list of ProductData as rows with a square image, name, price and unit. setDataList swaps
 * the list and redraws, getItemCount reports 0 until a list is set, and each inner ViewHolder
 * reads the adapter's current list and context. Tapping a row opens ProductFragment with the
 * product's id under AppDefs.ARG_ID, and ProductFragment_ViewBinding binds that fragment's views.
 */
package com.fennovo.tianshi.product;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.RatioImageView;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.entity.ProductData;

import java.util.List;

public class ProductTypeAdapter extends RecyclerView.Adapter<ProductTypeAdapter.ViewHolder> {

  private Context mContext;
  private OnActionListener mOnActionListener;
  private List<ProductData> mDataList;

  public void setOnActionListener(OnActionListener onActionListener) {
    mOnActionListener = onActionListener;
  }

  public ProductTypeAdapter(Context context){
    mContext = context;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_product_type, parent,false);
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

  public void setDataList(List<ProductData> dataList) {
    // The list is held by reference, so the caller's later edits appear only after another notify.
    mDataList = dataList;
    notifyDataSetChanged();
  }

  class ViewHolder extends BaseViewHolder {

    @BindView(R.id.img_product) RatioImageView mRatioImageView;
    @BindView(R.id.tv_title) TextView mTitleTv;
    @BindView(R.id.tv_price) TextView mPriceTv;
    @BindView(R.id.tv_unit) TextView mUnitTv;

    private int mWidth;

    public ViewHolder(View itemView) {
      super(itemView);
      // Screen width minus 64 dp, split three ways with integer division. For example, a 1080 px
      // screen where dip2px gives 192 yields 888 / 3 = 296 px per image. It is computed once in
      // the constructor and reused on every bind.
      mWidth  = (AndroidUtil.getScreenWidth(mContext) - AndroidUtil.dip2px(mContext, 64)) / 3 ;
    }

    @Override
    public void onBindViewHolder(int i) {
      itemView.setTag(R.id.tag_key_pos, i);
      // The ratio and square size are applied again on each bind. The new RelativeLayout params
      // drop any margins or alignment rules the layout file gave the image.
      mRatioImageView.setRatio(1.0f);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidth, mWidth);
      mRatioImageView.setLayoutParams(params);

      ProductData product = mDataList.get(i);
      GlideUtil.loadWithCorners(mContext, product.getImage(), mRatioImageView,
                  6, true,true,true,true);
      mTitleTv.setText(product.getName());
      // For example, a price of 12.5 and a unit of kg show as ¥12.5 and /kg.
      mPriceTv.setText("¥" +product.getPrice());
      mUnitTv.setText("/"+ product.getUnit());
    }

    @Override
    public void onItemClick(View v, int i) {
      ProductData dataInfo = mDataList.get(i);

      Bundle bundle = new Bundle();
      bundle.putString(AppDefs.ARG_ID, dataInfo.getId());
      UIDevice.showAdaptiveUI(mContext, ProductFragment.class.getName(), bundle);
    }
  }

  public interface OnActionListener {
    void onItemClick(Object obj);
  }
}

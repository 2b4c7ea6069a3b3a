/*
 * Finds one ProductTypeAdapter row's image, title, price and unit views under source and writes
 * them into the holder's fields. unbind() nulls the same four and then target, so calling it twice
 * throws. The image must be a RatioImageView, since the holder calls setRatio on it, and a missing
 * id or other type throws at construction.
 */
package com.fennovo.tianshi.product;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.baselibrary.widget.RatioImageView;
import com.fennovo.tianshi.R;

public class ProductTypeAdapter$ViewHolder_ViewBinding<T extends ProductTypeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ProductTypeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mRatioImageView = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'mRatioImageView'", RatioImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
    target.mUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mUnitTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRatioImageView = null;
    target.mTitleTv = null;
    target.mPriceTv = null;
    target.mUnitTv = null;

    this.target = null;
  }
}

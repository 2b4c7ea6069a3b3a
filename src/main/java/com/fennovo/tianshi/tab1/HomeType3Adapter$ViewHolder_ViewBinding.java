/*
 * Binds the views of one product row to a HomeType3Adapter.ViewHolder by id, and releases them
 * again. The constructor does all the binding at once: the five required lookups throw if the id
 * is missing or has another type, while the round text and progress bar are optional and may stay
 * null. unbind nulls every field so the holder stops referencing the views.
 */
package com.fennovo.tianshi.tab1;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.baselibrary.widget.RatioImageView;
import com.fennovo.tianshi.R;

public class HomeType3Adapter$ViewHolder_ViewBinding<T extends HomeType3Adapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * The target is kept so unbind can later clear the same holder's fields.
   */
  public HomeType3Adapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mRatioImageView = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'mRatioImageView'", RatioImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
    target.mSalesCountTv = Utils.findRequiredViewAsType(source, R.id.tv_sales_count, "field 'mSalesCountTv'", TextView.class);
    target.mUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mUnitTv'", TextView.class);
    target.mRoundTv = Utils.findOptionalViewAsType(source, R.id.tv_round, "field 'mRoundTv'", TextView.class);
    target.mProgressBar = Utils.findOptionalViewAsType(source, R.id.progress_bar_1, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRatioImageView = null;
    target.mTitleTv = null;
    target.mPriceTv = null;
    target.mSalesCountTv = null;
    target.mUnitTv = null;
    target.mRoundTv = null;
    target.mProgressBar = null;

    this.target = null;
  }
}

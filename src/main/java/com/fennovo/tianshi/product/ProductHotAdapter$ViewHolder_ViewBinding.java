/*
 * Finds the image and title views of one ProductHotAdapter row under source and stores them in the
 * holder's fields. unbind() nulls both and then target, so a second call throws
 * IllegalStateException. A missing id or a wrong view type throws during construction.
 */
package com.fennovo.tianshi.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class ProductHotAdapter$ViewHolder_ViewBinding<T extends ProductHotAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ProductHotAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mRatioImageView = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'mRatioImageView'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRatioImageView = null;
    target.mTitleTv = null;

    this.target = null;
  }
}

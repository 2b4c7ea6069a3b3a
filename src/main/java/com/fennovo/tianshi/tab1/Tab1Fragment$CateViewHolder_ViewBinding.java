/*
 * Binds the title TextView (tv_product) and the ImageView (iv_product) of a CateViewHolder from
 * its item view when constructed. unbind nulls both fields and the target.
 */
package com.fennovo.tianshi.tab1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class Tab1Fragment$CateViewHolder_ViewBinding<T extends Tab1Fragment.CateViewHolder> implements Unbinder {
  protected T target;

  public Tab1Fragment$CateViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'mTitleTv'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mImageView = null;

    // Clearing target makes a second unbind fail the null check above and throw.
    this.target = null;
  }
}

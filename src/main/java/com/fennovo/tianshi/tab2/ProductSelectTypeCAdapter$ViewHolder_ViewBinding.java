/*
 * Binds the two optional views of a ProductSelectTypeCAdapter row holder and clears them again on
 * unbind.
 */
package com.fennovo.tianshi.tab2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;
import com.fennovo.tianshi.widget.ProductSelectTypeView;

public class ProductSelectTypeCAdapter$ViewHolder_ViewBinding<T extends ProductSelectTypeCAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductSelectTypeCAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Optional lookup: if the inflated row layout has no view with this id, the field stays null
    // instead of the constructor throwing, which is why the holder null-checks mTypeTv.
    target.mTypeTv = Utils.findOptionalViewAsType(source, R.id.type_view, "field 'mTypeTv'", ProductSelectTypeView.class);
    target.mTitleTv = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTypeTv = null;
    target.mTitleTv = null;

    this.target = null;
  }
}

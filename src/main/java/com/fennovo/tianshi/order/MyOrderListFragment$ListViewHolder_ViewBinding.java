/*
 * Binds the order-list row holder's seven view fields to child views of an inflated row, and
 * clears them again. The constructor looks up every field from the source view by resource id.
 * unbind nulls all the fields and drops the target, so unbind is meant to follow construction
 * exactly once.
 */
package com.fennovo.tianshi.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class MyOrderListFragment$ListViewHolder_ViewBinding<T extends MyOrderListFragment.ListViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is absent from source or the view has a different class, so the
   * row layout must contain all seven ids with matching types.
   */
  public MyOrderListFragment$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mOrderNoTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTv'", TextView.class);
    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.layout_product, "field 'mProductLayout'", LinearLayout.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPriceTv'", TextView.class);
    target.mProCountTv = Utils.findRequiredViewAsType(source, R.id.tv_pro_count, "field 'mProCountTv'", TextView.class);
    target.mActionLayout = Utils.findRequiredViewAsType(source, R.id.layout_action, "field 'mActionLayout'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderNoTv = null;
    target.mStatusTv = null;
    target.mProductLayout = null;
    target.mTimeTv = null;
    target.mTotalPriceTv = null;
    target.mProCountTv = null;
    target.mActionLayout = null;

    this.target = null;
  }
}

/*
 * Binds the six views of one returned-order list row to the row holder's fields. unbind() nulls
 * them again. Every id is required, so a missing view or a wrong class throws while the holder is
 * being built.
 */
package com.fennovo.tianshi.tuihuo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class TuihuoListFragment$ListViewHolder_ViewBinding<T extends TuihuoListFragment.ListViewHolder> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind(); a null value means the bindings are
   * already cleared.
   */
  protected T target;

  public TuihuoListFragment$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mOrderNoTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTv'", TextView.class);
    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.layout_product, "field 'mProductLayout'", LinearLayout.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPriceTv'", TextView.class);
    target.mProCountTv = Utils.findRequiredViewAsType(source, R.id.tv_pro_count, "field 'mProCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), which would otherwise silently repeat the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderNoTv = null;
    target.mStatusTv = null;
    target.mProductLayout = null;
    target.mTimeTv = null;
    target.mTotalPriceTv = null;
    target.mProCountTv = null;

    this.target = null;
  }
}

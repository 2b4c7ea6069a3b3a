/*
 * Binds the six TextView fields of a lottery list row holder to views found by id in the row
 * layout, and clears them again. The constructor fills the fields from the given source view, and
 * unbind() nulls them and the stored target, so a second unbind() throws IllegalStateException.
 */
package com.fennovo.tianshi.lottery;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class LotteryListFragment$ListViewHolder_ViewBinding<T extends LotteryListFragment.ListViewHolder> implements Unbinder {
  protected T target;

  public LotteryListFragment$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is not in the row layout or the
    // view found is not a TextView.
    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mOrderNoTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mProCountTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mProCountTv'", TextView.class);
    target.mCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mCodeTv'", TextView.class);
    target.mActionTv = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mActionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderNoTv = null;
    target.mStatusTv = null;
    target.mNameTv = null;
    target.mProCountTv = null;
    target.mCodeTv = null;
    target.mActionTv = null;

    this.target = null;
  }
}

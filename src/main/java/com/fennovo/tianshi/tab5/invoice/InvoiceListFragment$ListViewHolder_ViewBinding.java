/*
 * Ties the ids tv_title, tv_info, tv_amount and tv_status to the fields of InvoiceListFragment's
 * ListViewHolder, which carry no annotations of their own. unbind nulls those fields and may run
 * only once.
 */
package com.fennovo.tianshi.tab5.invoice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

/**
 * Fills the four text views of one item_invoice_list row.
 */
public class InvoiceListFragment$ListViewHolder_ViewBinding<T extends InvoiceListFragment.ListViewHolder> implements Unbinder {
  protected T target;

  public InvoiceListFragment$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mInfoTv'", TextView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mAmountTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mInfoTv = null;
    target.mAmountTv = null;
    target.mStatusTv = null;

    this.target = null;
  }
}

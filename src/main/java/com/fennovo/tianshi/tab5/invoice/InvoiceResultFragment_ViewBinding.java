/*
 * Wires tv_action to onActionClick through a debounced listener and keeps the view so that unbind
 * can detach it. No fields of the fragment are set.
 */
package com.fennovo.tianshi.tab5.invoice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

/**
 * Sends clicks on tv_action to onActionClick.
 */
public class InvoiceResultFragment_ViewBinding<T extends InvoiceResultFragment> implements Unbinder {
  protected T target;

  private View actionView;

  public InvoiceResultFragment_ViewBinding(final T target, View source) {
    this.target = target;

    actionView = Utils.findRequiredView(source, R.id.tv_action, "method 'onActionClick'");
    actionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Checks the field directly, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    actionView.setOnClickListener(null);
    actionView = null;

    // Clearing target marks this binding as used up.
    this.target = null;
  }
}

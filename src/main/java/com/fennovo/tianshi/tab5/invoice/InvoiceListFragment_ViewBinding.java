/*
 * Finds each tab by id, casts it into mTab1Tv or mTab2Tv and attaches a debounced click listener
 * that passes the clicked view on. That lets onTabClick tell the tabs apart by id. The views are
 * kept so that unbind can remove those listeners.
 */
package com.fennovo.tianshi.tab5.invoice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

/**
 * Binds the two tabs; a click on either goes to onTabClick with the tab's view.
 */
public class InvoiceListFragment_ViewBinding<T extends InvoiceListFragment> implements Unbinder {
  protected T target;

  private View tab1View;

  private View tab2View;

  public InvoiceListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_tab_1, "field 'mTab1Tv' and method 'onTabClick'");
    // castView fails with the quoted description if tv_tab_1 is not a TextView.
    target.mTab1Tv = Utils.castView(view, R.id.tv_tab_1, "field 'mTab1Tv'", TextView.class);
    tab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_2, "field 'mTab2Tv' and method 'onTabClick'");
    target.mTab2Tv = Utils.castView(view, R.id.tv_tab_2, "field 'mTab2Tv'", TextView.class);
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTab1Tv = null;
    target.mTab2Tv = null;

    // The listeners are removed before the references are dropped, so a click after unbind reaches
    // nothing.
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;

    this.target = null;
  }
}

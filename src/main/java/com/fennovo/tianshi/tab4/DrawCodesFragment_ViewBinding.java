/*
 * Sets DrawCodesFragment's recycler view field and routes action-button clicks to onActionClick
 * when constructed, and releases both in unbind, which may run only once.
 */
package com.fennovo.tianshi.tab4;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class DrawCodesFragment_ViewBinding<T extends DrawCodesFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener, which captures the fragment.
   */
  private View actionView;

  public DrawCodesFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_action, "method 'onActionClick'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    actionView.setOnClickListener(null);
    actionView = null;

    this.target = null;
  }
}

/*
 * Connects a CommentFragment to its layout. The constructor finds the product layout and the
 * submit view, and keeps the submit view so unbind can detach its click listener before dropping
 * both references.
 */
package com.fennovo.tianshi.order;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

/**
 * Binds CommentFragment's product list and submit click. unbind() may run only once.
 */
public class CommentFragment_ViewBinding<T extends CommentFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the fragment has no field for this view.
   */
  private View submitView;

  public CommentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.layout_pro, "field 'mProductLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    submitView = view;
    // DebouncingOnClickListener drops a second click that arrives while the first is still being
    // handled, which limits duplicate submits from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProductLayout = null;

    // Removing the listener before dropping the reference stops the view from holding the fragment
    // through the anonymous listener.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}

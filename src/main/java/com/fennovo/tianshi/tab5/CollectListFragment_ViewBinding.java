/*
 * Binds the collect list's toolbar right-hand text view to onRightClick through a debouncing
 * listener, so repeated taps in quick succession are dropped rather than each flipping edit mode;
 * unbind removes the listener and drops the target.
 */
package com.fennovo.tianshi.tab5;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class CollectListFragment_ViewBinding<T extends CollectListFragment> implements Unbinder {
  protected T target;

  private View toolbarRightTvView;

  public CollectListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'onRightClick'");
    toolbarRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    toolbarRightTvView.setOnClickListener(null);
    toolbarRightTvView = null;

    this.target = null;
  }
}

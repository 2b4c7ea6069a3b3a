/*
 * Connects the toolbar's right-hand text view to the fragment's onRightClick through a debouncing
 * click listener, and removes that listener on unbind. The constructor looks the view up in
 * source, so the layout must contain toolbar_right_tv.
 */
package com.fennovo.tianshi.tab4;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class Tab4Fragment_ViewBinding<T extends Tab4Fragment> implements Unbinder {
  protected T target;

  private View toolbarRightTvView;

  public Tab4Fragment_ViewBinding(final T target, View source) {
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    toolbarRightTvView.setOnClickListener(null);
    toolbarRightTvView = null;

    this.target = null;
  }
}

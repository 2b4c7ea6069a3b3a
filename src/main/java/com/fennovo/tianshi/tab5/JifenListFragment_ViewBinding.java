/*
 * Binds the fragment's tv_jifen view to mJifenTv and routes clicks on toolbar_right_tv to
 * onRightClick through a debouncing listener. The clicked view is kept so that unbind can detach
 * its listener. Unbind clears the field and the listener and may run only once.
 */
package com.fennovo.tianshi.tab5;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class JifenListFragment_ViewBinding<T extends JifenListFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can reach the view whose listener it set.
   */
  private View toolbarRightTvView;

  public JifenListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mJifenTv = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'mJifenTv'", TextView.class);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mJifenTv = null;

    // Removing the listener drops the view's reference to the anonymous listener, which captures
    // the target fragment.
    toolbarRightTvView.setOnClickListener(null);
    toolbarRightTvView = null;

    this.target = null;
  }
}

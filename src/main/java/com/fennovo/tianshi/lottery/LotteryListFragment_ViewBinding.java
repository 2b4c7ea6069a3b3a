/*
 * Finds the fragment's toolbar right text view by id and routes its clicks to userAgreement()
 * through a debouncing listener. unbind() removes the listener and drops both references, and it
 * throws if it is called a second time.
 */
package com.fennovo.tianshi.lottery;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class LotteryListFragment_ViewBinding<T extends LotteryListFragment> implements Unbinder {
  protected T target;

  private View toolbarRightView;

  public LotteryListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    toolbarRightView = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'userAgreement'");
    // A DebouncingOnClickListener drops repeated clicks that arrive before the first one has been
    // handled, so quick taps do not open the rules screen more than once.
    toolbarRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userAgreement();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;

    this.target = null;
  }
}

/*
 * Binds Login2Fragment's next button on top of the SMS views bound by the superclass and sends
 * debounced clicks to onNextClick; unbind clears the field and detaches the listener.
 */
package com.fennovo.tianshi.login;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;
import com.fennovo.tianshi.common.BaseSmsFragment_ViewBinding;

public class Login2Fragment_ViewBinding<T extends Login2Fragment> extends BaseSmsFragment_ViewBinding<T> {
  private View nextBtnView;

  public Login2Fragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNextBtn' and method 'onNextClick'");
    target.mNextBtn = Utils.castView(view, R.id.btn_next, "field 'mNextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken before super.unbind() so mNextBtn can still be cleared.
    T target = this.target;
    super.unbind();

    target.mNextBtn = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}

/*
 * Butter Knife binding for ForgetPasswordFragment. After the superclass binds the shared SMS
 * views, it looks up the step containers, password fields, info label and both buttons by id and
 * assigns them to the fragment's public fields. Clicks on the two buttons are routed to
 * onNextClick and onConfirmClick. unbind reverses this by clearing those fields and detaching both
 * listeners.
 */
package com.fennovo.tianshi.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;
import com.fennovo.tianshi.common.BaseSmsFragment_ViewBinding;

public class ForgetPasswordFragment_ViewBinding<T extends ForgetPasswordFragment> extends BaseSmsFragment_ViewBinding<T> {
  /**
   * Kept so unbind can detach the click listeners after the target's button fields are cleared.
   */
  private View nextBtnView;

  private View confirmBtnView;

  public ForgetPasswordFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws if the id is absent under source; the quoted text names the field in
    // that error.
    target.mView1 = Utils.findRequiredView(source, R.id.layout_1, "field 'mView1'");
    target.mView2 = Utils.findRequiredView(source, R.id.layout_2, "field 'mView2'");
    target.mPass1Ed = Utils.findRequiredViewAsType(source, R.id.ed_pass_1, "field 'mPass1Ed'", EditText.class);
    target.mPass2Ed = Utils.findRequiredViewAsType(source, R.id.ed_pass_2, "field 'mPass2Ed'", EditText.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mInfoTv'", TextView.class);
    // One view fills both the mNextBtn field and the click binding; castView checks that it is a
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNextBtn' and method 'onNextClick'");
    target.mNextBtn = Utils.castView(view, R.id.btn_next, "field 'mNextBtn'", Button.class);
    nextBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not reach
    // onNextClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmBtn' and method 'onConfirmClick'");
    target.mConfirmBtn = Utils.castView(view, R.id.btn_confirm, "field 'mConfirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind() so the fields below can still be
    // cleared afterwards.
    T target = this.target;
    super.unbind();

    target.mView1 = null;
    target.mView2 = null;
    target.mPass1Ed = null;
    target.mPass2Ed = null;
    target.mInfoTv = null;
    target.mNextBtn = null;
    target.mConfirmBtn = null;

    // Removing the listeners drops the views' references to the fragment held by the anonymous
    // listeners.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}

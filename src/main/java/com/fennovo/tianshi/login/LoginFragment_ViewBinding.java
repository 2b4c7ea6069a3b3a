/*
 * Butter Knife binding for LoginFragment. It has no superclass binding, so it holds the target
 * itself. It assigns the phone field, password field and login button by id. Debounced clicks from
 * the login button, forgot-password text, register text and toolbar right text go to the matching
 * fragment methods. unbind clears the fields, detaches all four listeners and nulls target, so a
 * second unbind throws IllegalStateException.
 */
package com.fennovo.tianshi.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  protected T target;

  private View loginBtnView;

  private View forgetPassView;

  private View registerView;

  private View toolbarRightView;

  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPhoneNumEd = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'mPhoneNumEd'", EditText.class);
    target.mPasswordEd = Utils.findRequiredViewAsType(source, R.id.ed_pass, "field 'mPasswordEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'onLoginButtonClick'");
    target.mLoginBtn = Utils.castView(view, R.id.btn_login, "field 'mLoginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClick();
      }
    });
    // Click-only bindings: these views have no fragment field, so the binding keeps them itself in
    // order to detach their listeners later.
    view = Utils.findRequiredView(source, R.id.tv_forget_pass, "method 'onForgetPassClick'");
    forgetPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPassClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onRegisterClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    // toolbar_right_tv must be found under source, or the lookup throws.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'onLogin2Click'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin2Click();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneNumEd = null;
    target.mPasswordEd = null;
    target.mLoginBtn = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    forgetPassView.setOnClickListener(null);
    forgetPassView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;

    // Cleared last, after the listeners are detached, so the guard above trips only on a later
    // call.
    this.target = null;
  }
}

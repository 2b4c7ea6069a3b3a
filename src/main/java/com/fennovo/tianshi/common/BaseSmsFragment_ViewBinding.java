/*
 * ButterKnife binding that fills the fragment's three view fields from a root view and sends
 * debounced clicks on the get-code view to getVerificationCode(); unbind() reverses both steps.
 */
package com.fennovo.tianshi.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class BaseSmsFragment_ViewBinding<T extends BaseSmsFragment> implements Unbinder {
  protected T target;

  private View getSmsCodeView;

  @UiThread
  public BaseSmsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mPhoneNumEd = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'mPhoneNumEd'", EditText.class);
    target.mSmsCodeEd = Utils.findRequiredViewAsType(source, R.id.ed_sms_code, "field 'mSmsCodeEd'", EditText.class);
    View view;
    // A required view throws if it is absent from the layout, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'mGetSmsCodeTv' and method 'getVerificationCode'");
    target.mGetSmsCodeTv = Utils.castView(view, R.id.tv_get_sms_code, "field 'mGetSmsCodeTv'", TextView.class);
    // Kept so unbind() can detach the click listener.
    getSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerificationCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneNumEd = null;
    target.mSmsCodeEd = null;
    target.mGetSmsCodeTv = null;

    getSmsCodeView.setOnClickListener(null);
    getSmsCodeView = null;

    this.target = null;
  }
}

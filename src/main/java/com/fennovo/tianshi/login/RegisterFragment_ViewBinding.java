/*
 * Binds RegisterFragment's views by id into its public fields and wires its two buttons to
 * onNextClick and onNext2Click, after the base class binds the shared SMS fields. unbind reverses
 * this by nulling each field and detaching both click listeners, so the fragment keeps no view
 * references afterwards.
 */
package com.fennovo.tianshi.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;
import com.fennovo.tianshi.common.BaseSmsFragment_ViewBinding;

public class RegisterFragment_ViewBinding<T extends RegisterFragment> extends BaseSmsFragment_ViewBinding<T> {
  /**
   * Button views kept only so unbind can detach their listeners.
   */
  private View nextBtnView;

  private View nextBtn2View;

  public RegisterFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // Each required lookup fails at bind time if the id is absent from the layout, naming the
    // field in its message.
    target.mView1 = Utils.findRequiredView(source, R.id.layout_1, "field 'mView1'");
    target.mView2 = Utils.findRequiredView(source, R.id.layout_2, "field 'mView2'");
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mXieyiTv = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'mXieyiTv'", TextView.class);
    target.mPass1Ed = Utils.findRequiredViewAsType(source, R.id.ed_pass_1, "field 'mPass1Ed'", EditText.class);
    target.mPass2Ed = Utils.findRequiredViewAsType(source, R.id.ed_pass_2, "field 'mPass2Ed'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNextBtn' and method 'onNextClick'");
    target.mNextBtn = Utils.castView(view, R.id.btn_next, "field 'mNextBtn'", Button.class);
    nextBtnView = view;
    // The debouncing listener ignores a tap that follows too closely on an earlier one, so quick
    // double taps do not fire onNextClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_2, "field 'mNextBtn2' and method 'onNext2Click'");
    target.mNextBtn2 = Utils.castView(view, R.id.btn_next_2, "field 'mNextBtn2'", Button.class);
    nextBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext2Click();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind() runs, so the fields below can still be
    // cleared.
    T target = this.target;
    super.unbind();
    target.mView1 = null;
    target.mView2 = null;
    target.mCheckBox = null;
    target.mXieyiTv = null;
    target.mPass1Ed = null;
    target.mPass2Ed = null;
    target.mNextBtn = null;
    target.mNextBtn2 = null;

    // Listeners are removed before the stored button views are dropped.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    nextBtn2View.setOnClickListener(null);
    nextBtn2View = null;
  }
}

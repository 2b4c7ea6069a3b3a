/*
 * Connects InvoiceCommitFragment's fields to the views of its layout and wires two clickable
 * views: tv_action calls onActionClick and tv_xieyi calls xieyi. The ids ed_1 to ed_6 map, in
 * order, to org name, code, address, mobile, opening bank and bank account, and tv_7 holds the
 * amount. Both click views are kept so that unbind can remove their listeners; unbind also nulls
 * every field and throws if called twice.
 */
package com.fennovo.tianshi.tab5.invoice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class InvoiceCommitFragment_ViewBinding<T extends InvoiceCommitFragment> implements Unbinder {

  protected T target;

  private View mActionView;
  private View mXieyiView;

  public InvoiceCommitFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mOrgNameEd = Utils.findRequiredViewAsType(source, R.id.ed_1, "field 'mOrgNameEd'", EditText.class);
    target.mCodeEd = Utils.findRequiredViewAsType(source, R.id.ed_2, "field 'mCodeEd'", EditText.class);
    target.mAddressEd = Utils.findRequiredViewAsType(source, R.id.ed_3, "field 'mAddressEd'", EditText.class);
    target.mMobileEd = Utils.findRequiredViewAsType(source, R.id.ed_4, "field 'mMobileEd'", EditText.class);
    target.mOpeningBankEd = Utils.findRequiredViewAsType(source, R.id.ed_5, "field 'mOpeningBankEd'", EditText.class);
    target.mBankAccountEd = Utils.findRequiredViewAsType(source, R.id.ed_6, "field 'mBankAccountEd'", EditText.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'mAmountTv'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    View view;
    // The action view is both a field and a click target, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'mActionTv' and method 'onActionClick'");
    target.mActionTv = Utils.castView(view, R.id.tv_action, "field 'mActionTv'", TextView.class);
    mActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActionClick();
      }
    });
    // tv_xieyi is bound only to a method, so no fragment field holds it and only mXieyiView keeps
    // a reference.
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'xieyi'");
    mXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xieyi();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrgNameEd = null;
    target.mCodeEd = null;
    target.mAddressEd = null;
    target.mMobileEd = null;
    target.mOpeningBankEd = null;
    target.mBankAccountEd = null;
    target.mAmountTv = null;
    target.mCheckBox = null;
    target.mActionTv = null;

    // Removing the listeners releases the references they hold to the fragment.
    mActionView.setOnClickListener(null);
    mActionView = null;
    mXieyiView.setOnClickListener(null);
    mXieyiView = null;
  }
}

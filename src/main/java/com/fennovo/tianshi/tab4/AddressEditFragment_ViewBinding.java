/*
 * Assigns the address form's five view fields from the inflated root and routes taps on the area
 * text to selectArea() and on the save button to save(). The two clicked views are kept in fields
 * so unbind() can remove their listeners after nulling the fragment's fields.
 */
package com.fennovo.tianshi.tab4;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

/**
 * unbind() may run only once, because the second call finds target null and throws.
 */
public class AddressEditFragment_ViewBinding<T extends AddressEditFragment> implements Unbinder {
  protected T target;

  private View areaView;

  private View saveView;

  public AddressEditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mNameEd = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'mNameEd'", EditText.class);
    target.mPhoneEd = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'mPhoneEd'", EditText.class);
    // tv_area is both a field and a click target, so it is found once and then cast for the field.
    // The cast throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'mAreaTv' and method 'selectArea'");
    target.mAreaTv = Utils.castView(view, R.id.tv_area, "field 'mAreaTv'", TextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectArea();
      }
    });
    target.mDetailEd = Utils.findRequiredViewAsType(source, R.id.ed_detail, "field 'mDetailEd'", EditText.class);
    target.mDefaultCb = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'mDefaultCb'", CheckBox.class);
    // The save button has no field, and only its view is kept so the listener can be removed.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameEd = null;
    target.mPhoneEd = null;
    target.mAreaTv = null;
    target.mDetailEd = null;
    target.mDefaultCb = null;

    areaView.setOnClickListener(null);
    areaView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}

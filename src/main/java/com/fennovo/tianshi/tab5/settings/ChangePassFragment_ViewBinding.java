/*
 * Binds ChangePassFragment's old, new and repeat password fields and routes taps on the action
 * view to onSave. unbind clears the three fields, detaches the click listener and drops target.
 * Only the action view is kept in this binding, because it is the one view whose listener must be
 * removed later.
 */
package com.fennovo.tianshi.tab5.settings;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class ChangePassFragment_ViewBinding<T extends ChangePassFragment> implements Unbinder {
  protected T target;

  private View actionView;

  public ChangePassFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mOldPEd = Utils.findRequiredViewAsType(source, R.id.ed_old_pass, "field 'mOldPEd'", EditText.class);
    target.mNewPEd = Utils.findRequiredViewAsType(source, R.id.ed_new_pass, "field 'mNewPEd'", EditText.class);
    target.mRepeatPEd = Utils.findRequiredViewAsType(source, R.id.ed_repeat_pass, "field 'mRepeatPEd'", EditText.class);
    View view;
    // The action view is needed only as a click source, so it is not assigned to any fragment
    // field.
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'onSave'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mOldPEd = null;
    target.mNewPEd = null;
    target.mRepeatPEd = null;

    actionView.setOnClickListener(null);
    actionView = null;

    this.target = null;
  }
}

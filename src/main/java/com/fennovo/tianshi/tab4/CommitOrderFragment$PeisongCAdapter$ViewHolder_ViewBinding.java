/*
 * Binds the two views of a delivery-time row holder. The constructor finds the time label and
 * checkbox in the row view and stores them on the holder. unbind() clears both fields and then
 * drops the holder.
 */
package com.fennovo.tianshi.tab4;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class CommitOrderFragment$PeisongCAdapter$ViewHolder_ViewBinding<T extends CommitOrderFragment.PeisongCAdapter.ViewHolder> implements Unbinder{
  protected T target;

  public CommitOrderFragment$PeisongCAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override public void unbind() {
   T target = this.target;
    // unbind() clears target last, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.mTimeTv = null;
    target.mCheckBox = null;

    this.target = null;
  }
}

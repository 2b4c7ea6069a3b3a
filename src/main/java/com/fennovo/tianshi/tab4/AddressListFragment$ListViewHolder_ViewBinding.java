/*
 * Fills a ListViewHolder's six row views from the row's root view and clears them again in
 * unbind().
 */
package com.fennovo.tianshi.tab4;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

/**
 * The constructor needs the row's own root, because each id is looked up in source and a missing
 * or wrongly typed view throws.
 */
public class AddressListFragment$ListViewHolder_ViewBinding<T extends AddressListFragment.ListViewHolder> implements Unbinder {
  protected T target;

  public AddressListFragment$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTv'", TextView.class);
    target.mDefaultCb = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'mDefaultCb'", CheckBox.class);
    target.mEditTv = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mEditTv'", TextView.class);
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mDeleteTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameTv = null;
    target.mPhoneTv = null;
    target.mAddressTv = null;
    target.mDefaultCb = null;
    target.mEditTv = null;
    target.mDeleteTv = null;

    // Nulling target last makes the check above fire on any later call.
    this.target = null;
  }
}

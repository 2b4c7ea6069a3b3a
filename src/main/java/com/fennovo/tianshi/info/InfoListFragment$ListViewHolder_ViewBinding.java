/*
 * Wires one ListViewHolder to its row views. The constructor looks up three required views in the
 * row and stores them in the holder's fields. unbind clears those fields again and drops the
 * holder reference.
 */
package com.fennovo.tianshi.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

/**
 * Fills the title, time and message views of one item_info_list row.
 */
public class InfoListFragment$ListViewHolder_ViewBinding<T extends InfoListFragment.ListViewHolder> implements Unbinder {
  protected T target;

  public InfoListFragment$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the row or the
    // view has another type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mMsgTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mMsgTv = null;

    this.target = null;
  }
}

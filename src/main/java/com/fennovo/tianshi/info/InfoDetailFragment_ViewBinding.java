/*
 * Binds InfoDetailFragment's two TextViews with butterknife. The constructor looks up tv_time and
 * tv_msg in the source view and assigns them, and unbind clears them.
 */
package com.fennovo.tianshi.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class InfoDetailFragment_ViewBinding<T extends InfoDetailFragment> implements Unbinder {
  protected T target;

  public InfoDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView.
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mMsgTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTimeTv = null;
    target.mMsgTv = null;

    this.target = null;
  }
}

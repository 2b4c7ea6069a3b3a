/*
 * Looks up five views of a timeline row by id in the given root view and stores them in the
 * holder's fields. On unbind it sets those fields back to null. The string passed with each id
 * names the field in the error ButterKnife raises when a required view is absent.
 */
package com.fennovo.tianshi.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class WuliuDetailFragment$MyViewHolder_ViewBinding<T extends WuliuDetailFragment.MyViewHolder> implements Unbinder {
  protected T target;

  public WuliuDetailFragment$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mDotIv = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'mDotIv'", ImageView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mInfoTv'", TextView.class);
    target.mViewTop = Utils.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    target.mViewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second unbind call fail here instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDotIv = null;
    target.mTimeTv = null;
    target.mInfoTv = null;
    target.mViewTop = null;
    target.mViewBottom = null;

    this.target = null;
  }
}

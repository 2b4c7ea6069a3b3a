/*
 * Finds the name, time, content and avatar views of a comment row by id and assigns them to the
 * holder, failing with an error that names the field if any is absent. unbind nulls those four
 * fields and drops the holder.
 */
package com.fennovo.tianshi.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class CommentListFragment$ViewHolder_ViewBinding<T extends CommentListFragment.ViewHolder> implements Unbinder {
  protected T target;

  public CommentListFragment$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mMsgTv'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mMsgTv = null;
    target.mImageView = null;

    this.target = null;
  }
}

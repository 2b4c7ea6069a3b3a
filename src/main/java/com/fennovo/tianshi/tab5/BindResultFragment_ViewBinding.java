/*
 * Looks up the bind-result views in source, assigns the avatar, name and mobile fields of the
 * target, and attaches debouncing click listeners that call call() on the mobile view and
 * onRightClick() on the toolbar's right text. unbind clears the fields and listeners and drops the
 * target; a second unbind throws.
 */
package com.fennovo.tianshi.tab5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class BindResultFragment_ViewBinding<T extends BindResultFragment> implements Unbinder {
  protected T target;

  private View mobileTvView;

  private View toolbarRightTvView;

  public BindResultFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_mobile, "field 'mMobileTv' and method 'call'");
    target.mMobileTv = Utils.castView(view, R.id.tv_mobile, "field 'mMobileTv'", TextView.class);
    mobileTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'onRightClick'");
    toolbarRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mMobileTv = null;

    // Listeners are removed so the views no longer reference the target through the anonymous
    // classes.
    mobileTvView.setOnClickListener(null);
    mobileTvView = null;
    toolbarRightTvView.setOnClickListener(null);
    toolbarRightTvView = null;

    this.target = null;
  }
}

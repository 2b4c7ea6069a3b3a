/*
 * Binds ProfileFragment's name field, phone text and avatar image, and routes taps on the avatar
 * to onAvatarClick and taps on the action view to onSave. The avatar view is both a field and a
 * click source, so it is found once, cast for the field and kept as avatarView. unbind nulls the
 * three fields, removes both listeners and clears target, after which a second call throws.
 */
package com.fennovo.tianshi.tab5.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder {
  protected T target;

  private View avatarView;

  private View actionView;

  public ProfileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mNameEd = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameEd'", EditText.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarIv' and method 'onAvatarClick'");
    // castView throws if the view under iv_avatar is not an ImageView, so a layout change fails
    // here rather than later.
    target.mAvatarIv = Utils.castView(view, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAvatarClick();
      }
    });
    // The local view is reused for the action view, which serves only as a click source and is
    // kept only in this binding.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mNameEd = null;
    target.mPhoneTv = null;
    target.mAvatarIv = null;

    // Listeners are detached before the references are dropped, so the views stop calling into a
    // fragment whose fields are now null.
    avatarView.setOnClickListener(null);
    avatarView = null;
    actionView.setOnClickListener(null);
    actionView = null;

    this.target = null;
  }
}

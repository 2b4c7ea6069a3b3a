/*
 * Binds the avatar, name and bind-button views of a salesman row to the holder's fields, and
 * routes taps on the bind button to the holder's pre_bind. The button view is kept in mBindView so
 * that unbind can detach its click listener. unbind also nulls the fields and can run only once.
 */
package com.fennovo.tianshi.tab5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class YewuyuanListFragment$ListViewHolder_ViewBinding<T extends YewuyuanListFragment.ListViewHolder> implements Unbinder {

  protected T target;

  private View mBindView;

  public YewuyuanListFragment$ListViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'mBindTv' and method 'pre_bind'");
    target.mBindTv = Utils.castView(view, R.id.tv_bind, "field 'mBindTv'", TextView.class);
    mBindView = view;
    // The debouncing listener drops rapid repeat taps before they reach pre_bind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pre_bind(clicked);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mBindTv = null;

    // Clearing the listener removes its reference to the holder along with the binding's own
    // references.
    mBindView.setOnClickListener(null);
    mBindView = null;
  }
}

/*
 * Assigns the six view fields of an ItemAdapter row holder from its item view and nulls them on
 * unbind. Only lookups happen here; the switch listener is set on each bind by the holder.
 */
package com.fennovo.tianshi.tab5;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class ItemAdapter$ViewHolder_ViewBinding<T extends ItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The divider is looked up as a plain View, so no type cast is checked for it, unlike the
    // other fields.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mIconIv = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIconIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mInfoTv'", TextView.class);
    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.switch_compat, "field 'mSwitchCompat'", SwitchCompat.class);
    target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mArrowIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewDivider = null;
    target.mIconIv = null;
    target.mTitleTv = null;
    target.mInfoTv = null;
    target.mSwitchCompat = null;
    target.mArrowIv = null;

    this.target = null;
  }
}

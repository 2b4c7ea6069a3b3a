/*
 * Sets the title, info and select-icon fields of a PoiAdapter.MyViewHolder from views found by id
 * in its row view, and sets them back to null on unbind.
 */
package com.fennovo.tianshi.tab4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class PoiAdapter$MyViewHolder_ViewBinding<T extends PoiAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public PoiAdapter$MyViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(view, R.id.tv_info, "field 'mInfoTv'", TextView.class);
    target.mSelectIv = Utils.findRequiredViewAsType(view, R.id.iv_select, "field 'mSelectIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once per binding: target is cleared at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mInfoTv = null;
    target.mSelectIv = null;

    this.target = null;
  }
}

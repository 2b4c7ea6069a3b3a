/*
 * Fills the seven view fields of a collect-list row holder from its item view, and nulls them
 * again on unbind. No listeners are attached here; row taps go to the holder's onItemClick and the
 * checkbox state is set when the row binds.
 */
package com.fennovo.tianshi.tab5;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class CollectListFragment$ListViewHolder_ViewBinding<T extends CollectListFragment.ListViewHolder> implements Unbinder {
  protected T target;

  public CollectListFragment$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in the row layout and the view to be of the given
    // class; Butter Knife throws otherwise, naming the field in the message.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mProIv = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'mProIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
    target.mUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mUnitTv'", TextView.class);
    target.mRoundTv = Utils.findRequiredViewAsType(source, R.id.tv_round, "field 'mRoundTv'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_1, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckBox = null;
    target.mProIv = null;
    target.mTitleTv = null;
    target.mPriceTv = null;
    target.mUnitTv = null;
    target.mRoundTv = null;
    target.mProgressBar = null;

    this.target = null;
  }
}

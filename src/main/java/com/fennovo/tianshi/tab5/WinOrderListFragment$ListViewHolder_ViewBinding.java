/*
 * Wires the four text views of a win-order list row into the holder's fields, and clears them
 * again on unbind. The constructor looks up each view by id inside the row's root view and fails
 * if one is missing or has the wrong type.
 */
package com.fennovo.tianshi.tab5;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class WinOrderListFragment$ListViewHolder_ViewBinding<T extends WinOrderListFragment.ListViewHolder> implements Unbinder {

  protected T target;

  public WinOrderListFragment$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mGoodsNameTv = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mGoodsNameTv'", TextView.class);
    target.mUserValueTv = Utils.findRequiredViewAsType(source, R.id.tv_win_user_value, "field 'mUserValueTv'", TextView.class);
    target.mRoundTv = Utils.findRequiredViewAsType(source, R.id.tv_round, "field 'mRoundTv'", TextView.class);
    target.mWinNumTv = Utils.findRequiredViewAsType(source, R.id.tv_win_num_value, "field 'mWinNumTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsNameTv = null;
    target.mUserValueTv = null;
    target.mRoundTv = null;
    target.mWinNumTv = null;
  }
}

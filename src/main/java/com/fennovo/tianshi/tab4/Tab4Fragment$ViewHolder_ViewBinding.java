/*
 * Sets the cart row fields of a Tab4Fragment.ViewHolder from views found by id in the row view,
 * and sets all of them back to null on unbind.
 */
package com.fennovo.tianshi.tab4;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class Tab4Fragment$ViewHolder_ViewBinding<T extends Tab4Fragment.ViewHolder> implements Unbinder {
  protected T target;

  public Tab4Fragment$ViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    // The nine views from the checkbox through the plus icon are required, so a layout without any
    // of them fails here when the row is bound.
    target.goodsCb = Utils.findRequiredViewAsType(view, R.id.googs_cb, "field 'goodsCb'", CheckBox.class);
    target.goodsIv = Utils.findRequiredViewAsType(view, R.id.iv_product, "field 'goodsIv'", ImageView.class);
    target.goodsTv = Utils.findRequiredViewAsType(view, R.id.tv_product_name, "field 'goodsTv'", TextView.class);
    target.guigeTv = Utils.findRequiredViewAsType(view, R.id.tv_guige, "field 'guigeTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'priceTv'", TextView.class);
    target.unitTv = Utils.findRequiredViewAsType(view, R.id.tv_unit, "field 'unitTv'", TextView.class);
    target.countEd = Utils.findRequiredViewAsType(view, R.id.ed_count, "field 'countEd'", EditText.class);
    target.jianCountIv = Utils.findRequiredViewAsType(view, R.id.iv_jian_count, "field 'jianCountIv'", ImageView.class);
    target.jiaCountIv = Utils.findRequiredViewAsType(view, R.id.iv_add_count, "field 'jiaCountIv'", ImageView.class);
    // The round label and progress bar are looked up as optional: when the layout lacks them, the
    // fields are left null instead of failing.
    target.mRoundTv = Utils.findOptionalViewAsType(view, R.id.tv_round, "field 'mRoundTv'", TextView.class);
    target.mProgressBar = Utils.findOptionalViewAsType(view, R.id.progress_bar_1, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Each binding can be cleared once; target is nulled at the end, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsCb = null;
    target.goodsIv = null;
    target.goodsTv = null;
    target.guigeTv = null;
    target.priceTv = null;
    target.unitTv = null;
    target.countEd = null;
    target.jianCountIv = null;
    target.jiaCountIv = null;
    target.mRoundTv = null;
    target.mProgressBar = null;

    this.target = null;
  }
}

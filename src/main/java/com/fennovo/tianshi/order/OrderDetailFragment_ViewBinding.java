/*
 * Looks up the order detail screen's twelve views in the given root and stores each in the
 * matching field of OrderDetailFragment. unbind() sets those fields back to null, so the fragment
 * no longer holds the views. The constructor needs the inflated layout, and unbind() follows it
 * once.
 */
package com.fennovo.tianshi.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

/**
 * Binds OrderDetailFragment's views. unbind() may run only once.
 */
public class OrderDetailFragment_ViewBinding<T extends OrderDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception naming the field, taken from its description string, when
   * source has no view with that id or the view is not of the given class. So every id here must
   * exist in the fragment's layout.
   */
  public OrderDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTv'", TextView.class);
    target.mConsigneeTv = Utils.findRequiredViewAsType(source, R.id.tv_consignee, "field 'mConsigneeTv'", TextView.class);
    target.mMobileTv = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mMobileTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTv'", TextView.class);
    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.layout_pro, "field 'mProductLayout'", LinearLayout.class);
    target.mGoodsAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount, "field 'mGoodsAmountTv'", TextView.class);
    target.mDeliveryFeeTv = Utils.findRequiredViewAsType(source, R.id.tv_delivery_fee, "field 'mDeliveryFeeTv'", TextView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mAmountTv'", TextView.class);
    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mOrderNoTv'", TextView.class);
    target.mOrderTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mOrderTimeTv'", TextView.class);
    target.mRemarkTv = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mRemarkTv'", TextView.class);
    target.mActionLayout = Utils.findRequiredViewAsType(source, R.id.layout_action, "field 'mActionLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStatusTv = null;
    target.mConsigneeTv = null;
    target.mMobileTv = null;
    target.mAddressTv = null;
    target.mProductLayout = null;
    target.mGoodsAmountTv = null;
    target.mDeliveryFeeTv = null;
    target.mAmountTv = null;
    target.mOrderNoTv = null;
    target.mOrderTimeTv = null;
    target.mRemarkTv = null;
    target.mActionLayout = null;

    // Clearing target last is what makes the next unbind() call throw.
    this.target = null;
  }
}

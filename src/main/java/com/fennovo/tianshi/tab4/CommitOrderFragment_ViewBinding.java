/*
 * Binds a CommitOrderFragment layout's views into the fragment's fields and sends clicks on four
 * areas to the fragment's methods. unbind undoes all of it. The constructor needs an already
 * inflated source view, because every lookup searches inside it. unbind may run only once: it
 * clears the fragment's fields, detaches the four listeners so the views no longer reach the
 * fragment, and then drops its own reference to the target.
 */
package com.fennovo.tianshi.tab4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class CommitOrderFragment_ViewBinding<T extends CommitOrderFragment> implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; it is set to null at the end of unbind, which
   * is how a second call is detected.
   */
  protected T target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners; the text and
   * layout views are stored on the target instead.
   */
  private View addressRootView;

  private View beizhuView;

  private View peisongView;

  private View actionView;

  public CommitOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name in its message if the id is absent
    // from source. A layout that drops one of these ids therefore fails here, not later through a
    // null field.
    target.mAddAddressLayout = Utils.findRequiredView(source, R.id.tv_add_ddr, "field 'mAddAddressLayout'");
    target.mAddressLayout = Utils.findRequiredView(source, R.id.layout_address, "field 'mAddressLayout'");
    target.mAddressName = Utils.findRequiredViewAsType(source, R.id.tv_addr_name, "field 'mAddressName'", TextView.class);
    target.mAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_addr_phone, "field 'mAddressPhone'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTv'", TextView.class);
    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.layout_product, "field 'mProductLayout'", LinearLayout.class);
    target.mGoodsAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_count_1, "field 'mGoodsAmountTv'", TextView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPriceTv'", TextView.class);
    target.mPeisongInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_peisong_info, "field 'mPeisongInfoTv'", TextView.class);
    target.mBeizhuTv = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'mBeizhuTv'", TextView.class);
    View view;
    // The local view variable is reused for each clickable id; storing it in a field before
    // attaching the listener is what lets unbind reach it again.
    view = Utils.findRequiredView(source, R.id.layout_address_root, "method 'openAddressList'");
    addressRootView = view;
    // The debouncing listener drops repeat clicks arriving in quick succession, so a rapid double
    // tap reaches the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAddressList();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_beizhu, "method 'showBeizhuDialog'");
    beizhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBeizhuDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_peisong, "method 'getPeiSongData'");
    peisongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPeiSongData();
      }
    });
    // With debouncing, a double tap on the action view calls commit once rather than twice.
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'commit'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAddAddressLayout = null;
    target.mAddressLayout = null;
    target.mAddressName = null;
    target.mAddressPhone = null;
    target.mAddressTv = null;
    target.mProductLayout = null;
    target.mGoodsAmountTv = null;
    target.mTotalPriceTv = null;
    target.mPeisongInfoTv = null;
    target.mBeizhuTv = null;

    // Each anonymous listener captures target, so leaving them attached would keep the fragment
    // reachable through its views.
    addressRootView.setOnClickListener(null);
    addressRootView = null;
    beizhuView.setOnClickListener(null);
    beizhuView = null;
    peisongView.setOnClickListener(null);
    peisongView = null;
    actionView.setOnClickListener(null);
    actionView = null;

    this.target = null;
  }
}

/*
 * Connects Tab5Fragment to its layout. Eleven fields are looked up by id, each lookup failing if
 * its view is absent or of the wrong type. Nine views get debouncing click listeners that call
 * gotoMsg, onScClick, onJfClick, onOrderClick, settings or gotoOrderList. Each clicked view is
 * kept in its own field so that unbind can remove its listener. Unbind nulls all fields and
 * listeners and then the target, so a second call throws.
 */
package com.fennovo.tianshi.tab5;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class Tab5Fragment_ViewBinding<T extends Tab5Fragment> implements Unbinder {
  protected T target;

  /**
   * The nine view fields below exist only so that unbind can remove the click listeners set on
   * them.
   */
  private View msgView;

  private View scView;

  private View jfView;

  private View moreView;

  private View settingsView;

  private View order1View;

  private View order2View;

  private View order3View;

  private View order4View;

  public Tab5Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mLevelTv = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mLevelTv'", TextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mCount1tv = Utils.findRequiredViewAsType(source, R.id.tv_count_1, "field 'mCount1tv'", TextView.class);
    target.mCount2tv = Utils.findRequiredViewAsType(source, R.id.tv_count_2, "field 'mCount2tv'", TextView.class);
    target.mCount3tv = Utils.findRequiredViewAsType(source, R.id.tv_count_3, "field 'mCount3tv'", TextView.class);
    // iv_msg is both the mInfoIv field and the gotoMsg click target, so it is found once and then
    // cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'mInfoIv' and method 'gotoMsg'");
    target.mInfoIv = Utils.castView(view, R.id.iv_msg, "field 'mInfoIv'", ImageView.class);
    msgView = view;
    // The debouncing listener drops rapid repeat clicks before calling the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMsg();
      }
    });
    target.mMsgIndicatorIv = Utils.findRequiredViewAsType(source, R.id.iv_msg_indicator, "field 'mMsgIndicatorIv'", ImageView.class);
    target.mJFCountTv = Utils.findRequiredViewAsType(source, R.id.tv_jf_count, "field 'mJFCountTv'", TextView.class);
    target.mSCCountTv = Utils.findRequiredViewAsType(source, R.id.tv_sc_count, "field 'mSCCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sc, "method 'onScClick'");
    scView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_jf, "method 'onJfClick'");
    jfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJfClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onOrderClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_settings, "method 'settings'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settings();
      }
    });
    // The four order tabs all call gotoOrderList with the clicked view, and its id selects order
    // index 1 to 4 there.
    view = Utils.findRequiredView(source, R.id.layour_order_1, "method 'gotoOrderList'");
    order1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOrderList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layour_order_2, "method 'gotoOrderList'");
    order2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOrderList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layour_order_3, "method 'gotoOrderList'");
    order3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOrderList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layour_order_4, "method 'gotoOrderList'");
    order4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOrderList(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once mNameTv is null, Tab5Fragment.onNext skips its update, which covers user info arriving
    // after unbind.
    target.mNameTv = null;
    target.mLevelTv = null;
    target.mAvatarIv = null;
    target.mRecyclerView = null;
    target.mCount1tv = null;
    target.mCount2tv = null;
    target.mCount3tv = null;
    target.mInfoIv = null;
    target.mMsgIndicatorIv = null;
    target.mJFCountTv = null;
    target.mSCCountTv = null;

    // Each listener is removed before its view field is cleared, since every listener captures the
    // target fragment.
    msgView.setOnClickListener(null);
    msgView = null;
    scView.setOnClickListener(null);
    scView = null;
    jfView.setOnClickListener(null);
    jfView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    order1View.setOnClickListener(null);
    order1View = null;
    order2View.setOnClickListener(null);
    order2View = null;
    order3View.setOnClickListener(null);
    order3View = null;
    order4View.setOnClickListener(null);
    order4View = null;

    // Clearing target last makes any later unbind throw.
    this.target = null;
  }
}

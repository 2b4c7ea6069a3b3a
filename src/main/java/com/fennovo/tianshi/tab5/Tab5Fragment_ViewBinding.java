package com.fennovo.tianshi.tab5;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

/**
 * Binds eleven views of fragment_tab_5 and nine click targets. A missing id makes the constructor
 * throw, and a view of the wrong type makes the cast throw.
 */
public class Tab5Fragment_ViewBinding<T extends Tab5Fragment> implements Unbinder {
  protected T target;

  /**
   * Each of these fields keeps one clicked view so unbind can remove its listener later.
   */
  private View view2131821559;

  private View view2131821153;

  private View view2131821154;

  private View view2131821550;

  private View view2131821545;

  private View view2131821547;

  private View view2131821549;

  private View view2131821551;

  private View view2131821553;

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
    // iv_msg is both a field and a click target. It is fetched once as a plain View, then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'mInfoIv' and method 'gotoMsg'");
    target.mInfoIv = Utils.castView(view, R.id.iv_msg, "field 'mInfoIv'", ImageView.class);
    // Stored before the shared local is reassigned by the next lookup.
    view2131821559 = view;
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
    view2131821153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_jf, "method 'onJfClick'");
    view2131821154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJfClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onOrderClick'");
    view2131821550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_settings, "method 'settings'");
    view2131821545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settings();
      }
    });
    // The four order layouts share gotoOrderList and pass the clicked view, so the method can
    // switch on its id.
    view = Utils.findRequiredView(source, R.id.layour_order_1, "method 'gotoOrderList'");
    view2131821547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOrderList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layour_order_2, "method 'gotoOrderList'");
    view2131821549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOrderList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layour_order_3, "method 'gotoOrderList'");
    view2131821551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOrderList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layour_order_4, "method 'gotoOrderList'");
    view2131821553 = view;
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
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these lets Tab5Fragment.onNext and onEvent detect that views are gone, and stops the
    // fragment keeping them.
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

    // Listeners are detached through the saved references before those references are dropped.
    view2131821559.setOnClickListener(null);
    view2131821559 = null;
    view2131821153.setOnClickListener(null);
    view2131821153 = null;
    view2131821154.setOnClickListener(null);
    view2131821154 = null;
    view2131821550.setOnClickListener(null);
    view2131821550 = null;
    view2131821545.setOnClickListener(null);
    view2131821545 = null;
    view2131821547.setOnClickListener(null);
    view2131821547 = null;
    view2131821549.setOnClickListener(null);
    view2131821549 = null;
    view2131821551.setOnClickListener(null);
    view2131821551 = null;
    view2131821553.setOnClickListener(null);
    view2131821553 = null;

    this.target = null;
  }
}

/*
 * Binds `LotteryDetailFragment`'s view fields by id from the inflated layout and wires clicks on
 * `tv_action` to `action()` and on `tv_copy` to `copy()`. `unbind` later nulls those fields and
 * detaches both listeners. It must run at most once after construction, because a second call
 * throws.
 */
package com.fennovo.tianshi.lottery;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class LotteryDetailFragment_ViewBinding<T extends LotteryDetailFragment> implements Unbinder {
  /**
   * Cleared in `unbind`; a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * The clickable views are kept only so `unbind` can remove their listeners.
   */
  private View actionView;

  private View copyView;

  @UiThread
  public LotteryDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, and the message names the
    // field that failed.
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTv'", TextView.class);
    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.layout_pro, "field 'mProductLayout'", LinearLayout.class);
    target.mProductLayout2 = Utils.findRequiredViewAsType(source, R.id.layout_pro_2, "field 'mProductLayout2'", LinearLayout.class);
    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mOrderNoTv'", TextView.class);
    target.mActionLayout = Utils.findRequiredViewAsType(source, R.id.layout_action, "field 'mActionLayout'", LinearLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mCodeTv'", TextView.class);
    target.mWinTv = Utils.findRequiredViewAsType(source, R.id.tv_win_code, "field 'mWinTv'", TextView.class);
    // `tv_action` is found once as a `View`, then cast for the field; the same instance gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'mActionTv' and method 'action'");
    target.mActionTv = Utils.castView(view, R.id.tv_action, "field 'mActionTv'", TextView.class);
    actionView = view;
    // `DebouncingOnClickListener` collapses rapid repeated clicks into a single `action()` call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action();
      }
    });
    target.mWinCodeLayout = Utils.findRequiredView(source, R.id.layout_win_code, "field 'mWinCodeLayout'");
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
    // `tv_copy` has no field on the fragment and is looked up only to attach the `copy()` click.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'copy'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copy();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling `unbind` a second time fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStatusTv = null;
    target.mProductLayout = null;
    target.mProductLayout2 = null;
    target.mOrderNoTv = null;
    target.mActionLayout = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mTitleTv = null;
    target.mCodeTv = null;
    target.mWinTv = null;
    target.mActionTv = null;
    target.mWinCodeLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mViewBg = null;

    // Removing the listeners stops the views from keeping the binding and its target reachable.
    actionView.setOnClickListener(null);
    actionView = null;
    copyView.setOnClickListener(null);
    copyView = null;

    this.target = null;
  }
}

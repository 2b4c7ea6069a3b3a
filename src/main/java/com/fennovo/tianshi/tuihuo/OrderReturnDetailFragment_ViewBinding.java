/*
 * Wires a returned-order detail fragment's layout to that fragment's fields and routes taps on the
 * copy view to its copy() method. The constructor looks up every view from the source layout, and
 * unbind() later releases them. unbind() must come after construction and may run only once. The
 * target reference doubles as the guard: it is nulled last, so a second call finds it empty and
 * throws.
 */
package com.fennovo.tianshi.tuihuo;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

/**
 * Binds the views of OrderReturnDetailFragment to its fields and wires the copy click. Every id is
 * required, so a missing view or a wrong type throws during construction.
 */
public class OrderReturnDetailFragment_ViewBinding<T extends OrderReturnDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can detach the click listener that was set in the constructor.
   */
  private View tvCopyView;

  public OrderReturnDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTv'", TextView.class);
    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.layout_pro, "field 'mProductLayout'", LinearLayout.class);
    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mOrderNoTv'", TextView.class);
    target.mOrderTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mOrderTimeTv'", TextView.class);
    target.mRemarkTv = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mRemarkTv'", TextView.class);
    target.mReasonTv = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mReasonTv'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // Looked up without a type check, so any View subclass at this id is accepted.
    target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'copy'");
    tvCopyView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // processed, so a quick double tap calls copy() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind(), or one after the target was cleared, fails here instead of silently
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStatusTv = null;
    target.mProductLayout = null;
    target.mOrderNoTv = null;
    target.mOrderTimeTv = null;
    target.mRemarkTv = null;
    target.mReasonTv = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mTitleTv = null;
    target.mCollapsingToolbarLayout = null;
    target.mViewBg = null;
    target.mRecyclerView = null;

    // Removing the listener drops the anonymous class's hold on the target, which otherwise keeps
    // the fragment reachable from the view.
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;

    this.target = null;
  }
}

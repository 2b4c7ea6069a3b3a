/*
 * Wires the views of a ProductListFragment layout into its fields and routes their clicks to its
 * handler methods, then undoes all of it on unbind. The constructor looks up each view under the
 * given root and stores it in the target's field. For each clickable view it also keeps a private
 * reference, so unbind can detach that listener later. Every lookup is required, so a layout
 * missing any of these ids fails at construction rather than later on a null field.
 */
package com.fennovo.tianshi.tab2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;
import com.fennovo.tianshi.widget.ExpandTypeView;

public class ProductListFragment_ViewBinding<T extends ProductListFragment> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here so unbind can remove their listeners; the message and search
   * views have no field on the target at all.
   */
  private View clickView1;

  private View clickView3;

  private View clickViewShowType;

  private View clickViewMsg;

  private View clickViewSearch;

  @UiThread
  public ProductListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing-view error says which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.expand_view_1, "field 'mExpandTypeView1' and method 'onSelect1click'");
    target.mExpandTypeView1 = Utils.castView(view, R.id.expand_view_1, "field 'mExpandTypeView1'", ExpandTypeView.class);
    clickView1 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so
    // onSelect1click runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect1click();
      }
    });
    view = Utils.findRequiredView(source, R.id.expand_view_3, "field 'mExpandTypeView3' and method 'onSelect3click'");
    target.mExpandTypeView3 = Utils.castView(view, R.id.expand_view_3, "field 'mExpandTypeView3'", ExpandTypeView.class);
    clickView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect3click();
      }
    });
    target.mCRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_type, "field 'mCRecyclerView'", RecyclerView.class);
    // Bound as a plain View, with no cast and no click listener.
    target.mSelectView = Utils.findRequiredView(source, R.id.layout_select, "field 'mSelectView'");
    view = Utils.findRequiredView(source, R.id.iv_show_type, "field 'mShowTypeIv' and method 'showTypeClick'");
    target.mShowTypeIv = Utils.castView(view, R.id.iv_show_type, "field 'mShowTypeIv'", ImageView.class);
    clickViewShowType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTypeClick();
      }
    });
    // Only the listener is bound; the fragment holds no field for this view, so clickViewMsg is
    // the only reference kept.
    view = Utils.findRequiredView(source, R.id.iv_msg, "method 'gotoMsg'");
    clickViewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onSearchClick'");
    clickViewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mExpandTypeView1 = null;
    target.mExpandTypeView3 = null;
    target.mCRecyclerView = null;
    target.mSelectView = null;
    target.mShowTypeIv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture target.
    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickViewShowType.setOnClickListener(null);
    clickViewShowType = null;
    clickViewMsg.setOnClickListener(null);
    clickViewMsg = null;
    clickViewSearch.setOnClickListener(null);
    clickViewSearch = null;

    this.target = null;
  }
}

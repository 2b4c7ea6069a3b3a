/*
 * Wires MapSelectFragment's views and click handlers from its layout and clears them again. The
 * constructor fills the three view fields and routes taps on the search button and the toolbar's
 * right text to onSearchClick and select through debouncing listeners, which suppress rapid repeat
 * clicks. unbind nulls the fields and listeners, and a second call throws IllegalStateException
 * because target is already null.
 */
package com.fennovo.tianshi.tab4;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.fennovo.tianshi.R;

public class MapSelectFragment_ViewBinding<T extends MapSelectFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View searchView;

  private View toolbarRightView;

  /**
   * Each required lookup fails when the id is missing from the layout, naming the field or method
   * in its message.
   */
  public MapSelectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchEd = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'mSearchEd'", EditText.class);
    searchView = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearchClick'");
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchClick();
      }
    });
    toolbarRightView = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'select'");
    toolbarRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.select();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.mRecyclerView = null;
    target.mSearchEd = null;

    searchView.setOnClickListener(null);
    searchView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;

    this.target = null;
  }
}

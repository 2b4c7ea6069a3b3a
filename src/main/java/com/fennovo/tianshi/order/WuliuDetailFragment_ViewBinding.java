/*
 * Assigns WuliuDetailFragment's RecyclerView from the inflated root. unbind() sets that field and
 * the target back to null, so a second unbind() finds target null and throws.
 */
package com.fennovo.tianshi.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

/**
 * Binds WuliuDetailFragment's list. unbind() may run only once.
 */
public class WuliuDetailFragment_ViewBinding<T extends WuliuDetailFragment> implements Unbinder {
  protected T target;

  public WuliuDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws an exception naming mRecyclerView if the layout has no RecyclerView under that id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}

/*
 * A GridLayoutManager that satisfies ILayoutManager by returning itself from getLayoutManager, so
 * code that holds the interface gets this same grid instance with its column count.
 */
package com.fennovo.baselibrary.widget.pullrecycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A grid of the given number of columns.
 */
public class MyGridLayoutManager extends GridLayoutManager implements ILayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }
}

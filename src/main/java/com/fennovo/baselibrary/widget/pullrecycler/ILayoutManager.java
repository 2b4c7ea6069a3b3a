package com.fennovo.baselibrary.widget.pullrecycler;

import android.support.v7.widget.RecyclerView;

/**
 * A layout manager of a list, handed to its RecyclerView.
 */
public interface ILayoutManager {
    RecyclerView.LayoutManager getLayoutManager();
}

// Stand-in for flowlayout (com.zhy): makes one view per tag and holds the positions to show as chosen at first.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> mData;
    final Set<Integer> mPreChecked = new HashSet<>();

    public TagAdapter(List<T> data) {
        mData = data;
    }

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /** Replaces the positions chosen when the adapter is set on a TagFlowLayout. */
    public void setSelectedList(int... positions) {
        mPreChecked.clear();
        for (int p : positions) {
            mPreChecked.add(p);
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}

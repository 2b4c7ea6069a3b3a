// Stand-in for flowlayout (com.zhy): a FlowLayout of tags from a TagAdapter; a tap toggles the tag in the chosen set (max_select attribute, -1 = no limit) and is reported.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private int mMaxSelect = -1;
    private final Set<Integer> mSelected = new HashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("max_select".equals(attrs.getAttributeName(i))) {
                mMaxSelect = attrs.getAttributeIntValue(i, -1);
            }
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        mSelected.clear();
        mSelected.addAll(adapter.mPreChecked);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Each adapter view is added directly here, whereas the library wraps it in its own
            // checkable container and also notifies the adapter of selection changes.
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(v, position);
                }
            });
            addView(tag);
        }
        showSelection();
    }

    private void onTagClicked(View tag, int position) {
        boolean changed = true;
        if (mSelected.contains(position)) {
            mSelected.remove(position);
        } else if (mMaxSelect == 1 && mSelected.size() == 1) {
            mSelected.clear();
            mSelected.add(position);
        } else if (mMaxSelect <= 0 || mSelected.size() < mMaxSelect) {
            mSelected.add(position);
        } else {
            changed = false;
        }
        if (changed) {
            showSelection();
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelected(new HashSet<>(mSelected));
            }
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(tag, position, this);
        }
    }

    /** Chosen tags are selected (and checked, if Checkable), so state_selected drawables show them. */
    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View tag = getChildAt(i);
            tag.setSelected(mSelected.contains(i));
            if (tag instanceof Checkable) {
                ((Checkable) tag).setChecked(mSelected.contains(i));
            }
        }
    }
}

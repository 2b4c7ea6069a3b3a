/*
 * Custom RelativeLayout with a title and an info line from item_pei_song_type, styled as a
 * selectable card. setSelected swaps the text colors and swaps the whole view's background between
 * bg_cp_r8 and bg_f8_r8.
 */
package com.fennovo.tianshi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennovo.tianshi.R;

public class PeiSTypeView extends RelativeLayout {

    TextView mTitleTv;
    TextView mInfoTv;

    public PeiSTypeView(Context context) {
        super(context);
        init();
    }

    public PeiSTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PeiSTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PeiSTypeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        View mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_pei_song_type, this);
        mTitleTv = mRoot.findViewById(R.id.tv_title);
        mInfoTv = mRoot.findViewById(R.id.tv_info);
        // Applies the unselected look at creation. It must follow the two findViewById calls,
        // because setSelected dereferences both text views.
        setSelected(false);
    }

    /**
     * Each line is updated only when its argument is non-null.
     */
    public void setText(String title, String desc) {
        if (mTitleTv != null && title != null) {
            mTitleTv.setText(title);
        }
        if (mInfoTv != null && desc != null) {
            mInfoTv.setText(desc);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selected: both lines turn white over the bg_cp_r8 background, which is set on this view
        // itself rather than on a child.
        if (selected) {
            mTitleTv.setTextColor(getContext().getResources().getColor(R.color.white));
            mInfoTv.setTextColor(getContext().getResources().getColor(R.color.white));
            this.setBackgroundResource(R.drawable.bg_cp_r8);
        } else {
            // Unselected: the title is color222 and the info line colorPrimary, over bg_f8_r8.
            mTitleTv.setTextColor(getContext().getResources().getColor(R.color.color222));
            mInfoTv.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            this.setBackgroundResource(R.drawable.bg_f8_r8);
        }
    }

}

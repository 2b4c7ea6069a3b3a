/*
 * Custom RelativeLayout with a title and an info line inflated from item_home_type. setText fills
 * either line and skips nulls, and setSelected restyles both lines to mark the chosen entry.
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

public class HomeTypeView extends RelativeLayout {

    TextView mTitleTv;
    TextView mInfoTv;

    public HomeTypeView(Context context) {
        super(context);
        init();
    }

    public HomeTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HomeTypeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflating with this as parent attaches the layout to this view. No selection style is
     * applied here, so the layout's own look shows until setSelected runs.
     */
    private void init() {
        setGravity(Gravity.CENTER);
        View mRoot = LayoutInflater.from(getContext())
                .inflate(R.layout.item_home_type, this);
        mTitleTv = mRoot.findViewById(R.id.tv_title);
        mInfoTv = mRoot.findViewById(R.id.tv_info);
    }

    /**
     * Title and description are set independently, and a null value leaves that line unchanged.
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
        // Selected: the title is colorPrimary and the info line is white on the bg_cp_r10
        // background.
        if (selected) {
            mTitleTv.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            mInfoTv.setTextColor(getContext().getResources().getColor(R.color.white));
            mInfoTv.setBackgroundResource(R.drawable.bg_cp_r10);
        } else {
            // Unselected: the title is color222 and the info line colorB2, and the info background
            // is removed by passing null.
            mTitleTv.setTextColor(getContext().getResources().getColor(R.color.color222));
            mInfoTv.setTextColor(getContext().getResources().getColor(R.color.colorB2));
            mInfoTv.setBackground(null);
        }
    }

}

/*
 * Custom RelativeLayout holding one title inflated from item_expand_type. setText fills the title,
 * and setSelected switches its color between colorPrimary and color222 and its trailing arrow
 * between the up and down icons.
 */
package com.fennovo.tianshi.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennovo.tianshi.R;

public class ExpandTypeView extends RelativeLayout {

    TextView mTitleTv;

    public ExpandTypeView(Context context) {
        super(context);
        init();
    }

    public ExpandTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ExpandTypeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor ends here. Inflating with this as parent attaches the layout as children,
     * so mRoot is this view and tv_title is found among them.
     */
    private void init() {
        setGravity(Gravity.CENTER);
        View mRoot = LayoutInflater.from(getContext())
                .inflate(R.layout.item_expand_type, this);
        mTitleTv = mRoot.findViewById(R.id.tv_title);
    }

    /**
     * A null title is ignored, and the previous text stays.
     */
    public void setText(String title) {
        if (mTitleTv != null && title != null) {
            mTitleTv.setText(title);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // The superclass call keeps the view's selected state in step before the title is
        // restyled. mTitleTv must already have been set by init.
        super.setSelected(selected);
        Drawable drawable;
        if (selected) {
            mTitleTv.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            drawable = getResources().getDrawable(R.mipmap.ic_arrow_up_red);
        } else {
            mTitleTv.setTextColor(getContext().getResources().getColor(R.color.color222));
            drawable = getResources().getDrawable(R.mipmap.ic_arrow_down);
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The arrow is placed in the right-hand slot, after the title text.
        mTitleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

}

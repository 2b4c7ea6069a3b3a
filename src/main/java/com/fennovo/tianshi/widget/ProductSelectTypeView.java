/*
 * Custom RelativeLayout with one title inflated from item_product_select_type, styled like a chip.
 * setSelected changes the title's text color and the title's own background, not the container's.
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

public class ProductSelectTypeView extends RelativeLayout {

    TextView mTitleTv;

    public ProductSelectTypeView(Context context) {
        super(context);
        init();
    }

    public ProductSelectTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductSelectTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ProductSelectTypeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflating with this as parent attaches the layout. No initial selection style is set, so the
     * layout defines the first look.
     */
    private void init() {
        setGravity(Gravity.CENTER);
        View mRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_product_select_type, this);
        mTitleTv = mRoot.findViewById(R.id.tv_title);
    }

    /**
     * A null title is ignored.
     */
    public void setText(String title) {
        if (mTitleTv != null && title != null) {
            mTitleTv.setText(title);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // super.setSelected runs first, so the view's selected state is updated along with the
        // styling.
        super.setSelected(selected);
        // Selected: colorPrimary text on the bg_cp_r2_stroke background. Unselected: color444 text
        // on bg_f5_r2.
        if (selected) {
            mTitleTv.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            mTitleTv.setBackgroundResource(R.drawable.bg_cp_r2_stroke);
        } else {
            mTitleTv.setTextColor(getContext().getResources().getColor(R.color.color444));
            mTitleTv.setBackgroundResource(R.drawable.bg_f5_r2);
        }
    }

}

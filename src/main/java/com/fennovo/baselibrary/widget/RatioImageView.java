/*
 * Measures as a normal ImageView, then replaces the measured height with the width times mRatio,
 * so the height spec is ignored.
 */
package com.fennovo.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image whose height is its width times the ratio (1 makes it square).
 */
public class RatioImageView extends ImageView {
    private float mRatio = 1f;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        // Forces a new measure pass so the new ratio takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The cast truncates: a width of 301 at ratio 0.5 gives 150.
        setMeasuredDimension(width, (int) (width * mRatio));
    }
}

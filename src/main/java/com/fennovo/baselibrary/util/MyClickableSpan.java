/*
 * Reports taps on a span of text to an OnActionListener and draws that span without an underline.
 */
package com.fennovo.baselibrary.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable part of a text, such as a link to an agreement.
 */
public class MyClickableSpan extends ClickableSpan {
    private Context mContext;
    private OnActionListener mListener;

    public interface OnActionListener {
        void onTextClick();
    }

    public MyClickableSpan(Context context, OnActionListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * With a null listener, a tap does nothing.
     */
    @Override
    public void onClick(@NonNull View widget) {
        if (mListener != null) {
            mListener.onTextClick();
        }
    }

    /**
     * The super call is skipped, so ClickableSpan's default link colour is never applied and the
     * span keeps the text's own colour.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}

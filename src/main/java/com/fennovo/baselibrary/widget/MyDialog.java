/*
 * Collects a title, a message, button texts, colours and tap listeners through setters that only
 * store them, then copies them into the dialog_my views in onCreate. Dialog runs onCreate on its
 * first show, so the setters must be called before then; a later call changes a field that nothing
 * reads again. A tap on either button goes only to that button's listener, and nothing here
 * dismisses the dialog, so the listener has to.
 */
package com.fennovo.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.fennovo.baselibrary.R;

/**
 * A dialog with a title, a message and two buttons: "no" on the left, "yes" on the right.
 */
public class MyDialog extends Dialog {
    private TextView mTitleTv;
    private TextView mMessageTv;
    private TextView mNoTv;
    private TextView mYesTv;

    private String mTitle;
    private CharSequence mMessage;
    private String mYesText;
    private String mNoText;
    /**
     * Boxed so that null means no colour was set and the layout's own colour stays.
     */
    private Integer mLeftTextColor;
    private Integer mRightTextColor;
    private onYesOnclickListener mYesListener;
    private onNoOnclickListener mNoListener;

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my);
        // Only a tap outside is blocked here; whether the dialog is cancelable is left unchanged.
        setCanceledOnTouchOutside(false);
        mTitleTv = findViewById(R.id.tv_dialog_title);
        mMessageTv = findViewById(R.id.tv_dialog_message);
        mNoTv = findViewById(R.id.tv_dialog_no);
        mYesTv = findViewById(R.id.tv_dialog_yes);
        // Lets ClickableSpans in the message, such as MyClickableSpan links, respond to taps.
        mMessageTv.setMovementMethod(LinkMovementMethod.getInstance());
        mNoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNoListener != null) {
                    mNoListener.onNoClick();
                }
            }
        });
        mYesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mYesListener != null) {
                    mYesListener.onYesOnclick();
                }
            }
        });
        // A null title or message is passed through as is, which a TextView shows as empty text.
        mTitleTv.setText(mTitle);
        mMessageTv.setText(mMessage);
        // A null button text leaves the layout's own text in place.
        if (mYesText != null) {
            mYesTv.setText(mYesText);
        }
        if (mNoText != null) {
            mNoTv.setText(mNoText);
        }
        if (mLeftTextColor != null) {
            mNoTv.setTextColor(mLeftTextColor);
        }
        if (mRightTextColor != null) {
            mYesTv.setTextColor(mRightTextColor);
        }
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) rather than overriding it: a String argument lands
     * here and only fills the custom title view.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
    }

    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        mYesText = text;
        mYesListener = listener;
    }

    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        mNoText = text;
        mNoListener = listener;
    }

    public void setLeftTextColor(int color) {
        mLeftTextColor = color;
    }

    public void setRightTextColor(int color) {
        mRightTextColor = color;
    }
}

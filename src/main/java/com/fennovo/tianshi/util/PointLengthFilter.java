/*
 * InputFilter for a text field that blocks typing beyond pointLength digits after the decimal
 * point.
 */
package com.fennovo.tianshi.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class PointLengthFilter implements InputFilter {

    private int pointLength = 1;

    public PointLengthFilter(int pointLength) {
        this.pointLength = pointLength;
    }

    public void setPointLength(int pointLength) {
        this.pointLength = pointLength;
    }

    @Override
    public CharSequence filter(CharSequence source,
                               int start,
                               int end,
                               Spanned dest,
                               int dstart,
                               int dend) {
        String str = source.toString();
        // An empty source means a deletion, and returning null keeps it unchanged.
        if ("".equals(str)) {
            return null;
        }
        String text = dest.toString();
        if (TextUtils.isEmpty(text)) {
            return source;
        }
        String[] arr = text.split("\\."); // 这里是转义的"."
        // Only edits after an existing dot are checked. With pointLength 2, the text 3.1 still
        // takes a digit, since 1 + 1 - 2 = 0. The text 3.14 rejects one, since 2 + 1 - 2 = 1, and
        // returning an empty string drops the input.
        if (arr != null && arr.length > 1 && dend > text.indexOf(".")) {
            if (arr[1].length() + 1 - pointLength > 0) {
                return "";
            }
        }
        return source;
    }

}

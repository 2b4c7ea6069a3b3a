// Stand-in for RichText: renders the given HTML into a TextView with android.text.Html (links clickable, images not loaded).
package com.zzhoujay.richtext;

import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {

    private final String mHtml;

    private RichText(String html) {
        mHtml = html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html == null ? "" : html);
    }

    @SuppressWarnings("deprecation")
    public void into(TextView textView) {
        textView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(mHtml, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(mHtml));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

// Stand-in for JPush: an outside push service; the calls succeed and do nothing more.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
    }
}

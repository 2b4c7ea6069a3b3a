/*
 * Static helpers: one blanks the stored login values in the default MMKV store on logout, the
 * other turns sold and remaining counts into a whole-number percentage sold.
 */
package com.fennovo.tianshi.util;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.util.MathExtend;
import com.tencent.mmkv.MMKV;

public class CommonUtil {

    /**
     * Writes an empty string over each of the seven login keys instead of removing them.
     */
    public static void clearUserDataWhenLogout() {
        MMKV.defaultMMKV().encode(AppDefs.MMKV_TOKEN, "");
        MMKV.defaultMMKV().encode(AppDefs.MMKV_MOBILE, "");
        MMKV.defaultMMKV().encode(AppDefs.MMKV_PASS, "");
        MMKV.defaultMMKV().encode(AppDefs.MMKV_UNIQUE, "");
        MMKV.defaultMMKV().encode(AppDefs.MMKV_OPENID, "");
        MMKV.defaultMMKV().encode(AppDefs.MMKV_LOGIN_TYPE, "");
        MMKV.defaultMMKV().encode(AppDefs.MMKV_USER_ID, "");
    }

    public static int calculateJPProgress(int sold, int left) {
        int progress = 0;
        double total = MathExtend.add(sold, left);
        // If sold plus left is not above zero, progress stays 0 and no division runs.
        if (total > 0) {
            // Percent share of sold, rounded to a whole percent: 29 of 100 gives 29.
            progress = (int) Math.round(MathExtend.round(MathExtend.divide(sold, total), 2) * 100);
        }
        return progress;
    }

}

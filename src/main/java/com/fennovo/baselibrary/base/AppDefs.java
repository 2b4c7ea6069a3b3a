/*
 * Shared string keys in two groups. ARG_ keys name entries in the argument Bundles that screens
 * read: WebViewFragment reads ARG_TITLE and ARG_CONTENT, and BigImageViewerFragment reads ARG_URL.
 * MMKV_ keys name stored values.
 */
package com.fennovo.baselibrary.base;

/**
 * Keys of the screens' arguments and of the values kept in MMKV.
 */
public class AppDefs {
    /**
     * The sender and the receiver must use the same constant, because a Bundle read under a key
     * that was never put gives null.
     */
    public static final String ARG_ID = "arg_id";
    public static final String ARG_TYPE = "arg_type";
    public static final String ARG_TITLE = "arg_title";
    public static final String ARG_CONTENT = "arg_content";
    public static final String ARG_URL = "arg_url";
    public static final String ARG_DATA = "arg_data";
    public static final String ARG_DATA_1 = "arg_data_1";
    public static final String ARG_DATA_2 = "arg_data_2";
    public static final String ARG_ADDRESS = "arg_address";
    public static final String ARG_ADD_CART = "arg_add_cart";
    public static final String ARG_CATEGORY_ID = "arg_category_id";
    public static final String ARG_KEYWORD = "arg_keyword";
    public static final String ARG_SEARCH = "arg_search";
    public static final String ARG_DRAW_CODES = "arg_draw_codes";

    /**
     * Stored values are looked up by these exact strings, so changing one leaves anything saved
     * under the old text unreachable.
     */
    public static final String MMKV_TOKEN = "mmkv_token";
    public static final String MMKV_LOGIN_TYPE = "mmkv_login_type";
    public static final String MMKV_MOBILE = "mmkv_mobile";
    public static final String MMKV_PASS = "mmkv_pass";
    public static final String MMKV_OPENID = "mmkv_openid";
    public static final String MMKV_UNIQUE = "mmkv_unique";
    public static final String MMKV_USER_ID = "mmkv_user_id";
    public static final String MMKV_FIRST_ENTER = "mmkv_first_enter";
    public static final String MMKV_FIRST_GET_LOCATION = "mmkv_first_get_location";
    public static final String MMKV_PRODUCT_TUIJIAN = "mmkv_product_tuijian";
}

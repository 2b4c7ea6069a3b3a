/*
 * Wrappers over Glide start each load from a Context or a Fragment. They differ only in the
 * options applied: a placeholder, a circle crop or rounded corners.
 */
package com.fennovo.baselibrary.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into views with Glide.
 */
public class GlideUtil {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Glide.with(fragment) ties the load to the fragment's lifecycle, so it stops when the
     * fragment does.
     */
    public static void load(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        // The same image is shown while loading and when the load fails.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadWithCorners(Context context, String url, ImageView imageView, int radiusDp) {
        // CenterCrop runs before RoundedCorners so the corners are cut on the cropped image that
        // fills the view. radiusDp is in dp, so 8dp at density 2 gives 16px.
        Glide.with(context).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(AndroidUtil.dip2px(context, radiusDp))))
                .into(imageView);
    }

    /**
     * With any corner flag set the image gets rounded corners; with none it is loaded square.
     */
    public static void loadWithCorners(Context context, String url, ImageView imageView, int radiusDp,
                                       boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        if (leftTop || rightTop || leftBottom || rightBottom) {
            // All four corners get the same radius whichever flags are set.
            loadWithCorners(context, url, imageView, radiusDp);
        } else {
            load(context, url, imageView);
        }
    }
}

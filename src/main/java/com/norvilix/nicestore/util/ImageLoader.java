/*
 * Thin wrappers that use Glide, tied to the given context, to load a URL or drawable resource into
 * an ImageView.
 */
package com.norvilix.nicestore.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    public static void load(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadUrlWithDefault(Context context, ImageView imageView, String url, int defaultRes) {
        // The default drawable shows while loading and again if the load fails.
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    public static void loadResource(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }
}

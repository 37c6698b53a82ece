/*
 * The static helpers start Glide requests for an ImageView in three ways: with no options, with a
 * placeholder that also serves on error, or with that placeholder plus a circle crop. As an
 * abstract ImageLoaderInterface the class gives the banner plain ImageViews and leaves
 * displayImage to subclasses.
 */
package com.telriria.gamingcommunity.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoaderInterface;

/**
 * Glide image loading; also the base of the banner's image loader.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public static void load(Context context, ImageView imageView, String url) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    public static void load(Context context, ImageView imageView, String url, @DrawableRes int placeholder) {
        loadWithPlaceholder(context, imageView, url, placeholder);
    }

    /**
     * A placeholder of -1 means none.
     */
    public static void loadWithPlaceholder(Context context, ImageView imageView, String url, @DrawableRes int placeholder) {
        RequestOptions options = new RequestOptions();
        if (placeholder != -1) {
            // The same drawable shows while loading and when the load fails.
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadAvatar(Context context, ImageView imageView, String url, @DrawableRes int placeholder) {
        // The circle crop applies to the loaded image only. The placeholder is shown as it is.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).transform(new CircleTransform()))
                .into(imageView);
    }
}

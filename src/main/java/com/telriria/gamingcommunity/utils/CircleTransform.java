/*
 * Delegates the circle crop to Glide's TransformationUtils, and defines its identity for Glide's
 * caches through a fixed key and class-based equality.
 */
package com.telriria.gamingcommunity.utils;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation that crops an image to a circle.
 */
public class CircleTransform extends BitmapTransformation {

    /**
     * These bytes go into the disk cache key, so circle-cropped results are stored apart from the
     * plain image.
     */
    private static final byte[] ID = "com.telriria.gamingcommunity.utils.CircleTransform".getBytes();

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The pool lets Glide reuse a bitmap for the output, which is sized to outWidth by
        // outHeight.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }

    /**
     * Every instance is equal and shares one hash code, so a new CircleTransform for each request
     * still matches Glide's memory cache entries.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return CircleTransform.class.getName().hashCode();
    }
}

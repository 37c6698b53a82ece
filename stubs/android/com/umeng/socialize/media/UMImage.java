package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng Share's UMImage: an image to share, by URL or by drawable resource.
 */
public class UMImage {

    private final Object source;

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    /**
     * The URL or the resource id given.
     */
    public Object getSource() {
        return source;
    }
}

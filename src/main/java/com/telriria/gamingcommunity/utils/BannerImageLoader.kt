/*
 * Image loader that gives each banner item a plain ImageView and fills it through Glide, so path
 * can be any source Glide's load accepts.
 */
package com.telriria.gamingcommunity.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.telriria.gamingcommunity.utils.ImageLoader

// image loader for the banner
class BannerImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        Glide.with(context).load(path).into(imageView)
    }

    override fun createImageView(context: Context): ImageView {
        return ImageView(context)
    }
}

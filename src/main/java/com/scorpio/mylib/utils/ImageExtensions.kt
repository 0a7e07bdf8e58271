package com.scorpio.mylib.utils

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads the image at url into imageView.
 */
fun displayImage(url: String?, imageView: ImageView) {
    Glide.with(imageView).load(url).into(imageView)
}

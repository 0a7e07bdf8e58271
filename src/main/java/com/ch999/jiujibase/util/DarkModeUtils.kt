package com.ch999.jiujibase.util

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Night mode: whether it is on, and the dimming of bright images and buttons in it.
 */
object DarkModeUtils {
    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** Dims view in night mode. */
    @JvmStatic
    fun setDarkModeAlpha(view: View) {
        if (isDarkMode(view.context)) view.alpha = 0.8f
    }
}

fun Context.isDarkMode(): Boolean = DarkModeUtils.isDarkMode(this)

fun ImageView.adjustImageStyle() = DarkModeUtils.setDarkModeAlpha(this)

fun TextView.adjustButtonStyle() = DarkModeUtils.setDarkModeAlpha(this)

package com.ch999.jiujibase.util

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Drawables made in code.
 */
object DrawableUtil {
    /** A gradient from startColor to endColor with corners of radius px. */
    fun createGradientDrawable(radius: Int, orientation: GradientDrawable.Orientation, startColor: Int, endColor: Int): Drawable =
        GradientDrawable(orientation, intArrayOf(startColor, endColor)).apply { cornerRadius = radius.toFloat() }
}

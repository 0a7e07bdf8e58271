/*
 * Builds a filled GradientDrawable with the given colour and a corner radius in pixels. Each call
 * returns a new drawable.
 */
package com.ch999.jiujibase.view

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * A solid background with round corners.
 */
class RoundDrawable {
    companion object {
        fun create(radius: Int, color: Int): Drawable = GradientDrawable().apply {
            cornerRadius = radius.toFloat()
            setColor(color)
        }
    }
}

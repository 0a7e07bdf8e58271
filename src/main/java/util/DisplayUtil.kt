package util

import android.content.Context
import androidx.annotation.DimenRes

/**
 * Sizes of the chat screen.
 */
object DisplayUtil {
    /** Where the chat keeps the keyboard height it last measured (px). */
    const val PREFS = "display"
    const val KEY_KEYBOARD_HEIGHT = "keyboard_height"

    /** The stored keyboard height, 260 dp until one is measured. */
    fun getKeyboardHeight(context: Context): Int = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        .getInt(KEY_KEYBOARD_HEIGHT, (260 * context.resources.displayMetrics.density).toInt())

    /** The screen's height in pixels. */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** A dimension as a text size in sp. */
    fun getDimenTextSize(context: Context, @DimenRes id: Int): Float =
        context.resources.getDimension(id) / context.resources.displayMetrics.scaledDensity
}

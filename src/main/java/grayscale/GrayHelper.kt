package grayscale

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

/**
 * Draws a view in grey (a colour filter on its layer) and back in colour.
 */
object GrayHelper {
    fun gray(view: View) {
        val grey = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
        view.setLayerType(View.LAYER_TYPE_HARDWARE, Paint().apply { colorFilter = grey })
    }

    fun unGray(view: View) {
        view.setLayerType(View.LAYER_TYPE_NONE, null)
    }
}

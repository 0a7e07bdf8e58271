/*
 * Gives every item of the RecyclerView the same inset on all four sides, 4 dp converted to whole
 * pixels.
 */
package com.ch999.product.helper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The gap around each product row or cell.
 */
class ProductSearchItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // At density 2.75, 4 × 2.75 = 11 px; toInt drops the fraction, so density 1.5 gives 6.
        val gap = (4 * view.resources.displayMetrics.density).toInt()
        outRect.set(gap, gap, gap, gap)
    }
}

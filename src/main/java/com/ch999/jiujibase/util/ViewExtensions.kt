package com.ch999.jiujibase.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ch999.jiujibase.view.DividerView

/**
 * Common set-ups of views.
 */
object ViewExtensions {
    /** A dashed divider: dash effects are drawn in software. */
    fun styleDivider(divider: DividerView) {
        divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    /** A list inside a scrolling page: it does not scroll or animate on its own. */
    fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView.itemAnimator = null
    }
}

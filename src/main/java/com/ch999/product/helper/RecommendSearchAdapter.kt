package com.ch999.product.helper

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.product.adapter.SearchListAdapter

/**
 * The search list's adapter: switches between the list (LAYOUT_LINEAR) and the grid, with
 * headers and footers spanning the grid.
 */
class RecommendSearchAdapter(context: Context, searchType: String, callback: Callback?) :
    SearchListAdapter(context, searchType, callback) {
    private var attached: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attached = recyclerView
        grid = recyclerView.layoutManager is GridLayoutManager
    }

    /** LAYOUT_LINEAR while a list, LAYOUT_GRID while a grid. */
    fun getLayoutType(): Int = if (grid) LAYOUT_GRID else LAYOUT_LINEAR

    fun changeLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        grid = layoutManager is GridLayoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (getItemViewType(position) in setOf(HEADER_VIEW, FOOTER_VIEW, EMPTY_VIEW)) layoutManager.spanCount else 1
            }
        }
        attached?.layoutManager = layoutManager
        notifyDataSetChanged()
    }

    /** Shows or hides the footers (hidden while the list is empty). */
    fun setFooterEnabled(enabled: Boolean) {
        if (hasFooterLayout()) footerLayout?.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    companion object {
        const val LAYOUT_LINEAR = 3
        const val LAYOUT_GRID = 4
    }
}

/*
 * Grid dividers. getItemOffsets reserves room to the right of and below each cell, using its
 * adapter position and the span count. onDraw paints the drawable into that room for each visible
 * child. Both use the same last-column and last-row tests, so the painted lines match the gaps.
 * Each item counts as one span wide, and a null drawable turns both off.
 */
package com.ch999.home.view.widget

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws divider between the cells of a grid: right of each cell but the last in its row, and
 * below each cell but those of the last row.
 */
class RecyclerViewGridDecoration(private val divider: Drawable?) : RecyclerView.ItemDecoration() {

    /**
     * Any layout manager other than GridLayoutManager counts as one column, so every cell is then
     * last in its row.
     */
    private fun spans(parent: RecyclerView) = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1

    /**
     * With 3 spans, positions 2, 5 and 8 are last in their rows.
     */
    private fun isLastColumn(position: Int, spans: Int) = position % spans == spans - 1

    /**
     * A cell is in the last row when it shares a row with the final item. With 3 spans and 7
     * items, (7-1)/3 = 2, so only position 6 is in the last row; position 4 is in row 1.
     */
    private fun isLastRow(position: Int, count: Int, spans: Int) = position / spans == (count - 1) / spans

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        val position = parent.getChildAdapterPosition(view)
        val spans = spans(parent)
        outRect.set(0, 0,
            if (isLastColumn(position, spans)) 0 else divider.intrinsicWidth,
            if (isLastRow(position, state.itemCount, spans)) 0 else divider.intrinsicHeight)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        val spans = spans(parent)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (!isLastColumn(position, spans)) {
                // Fills the gap that getItemOffsets left to the child's right, over the child's
                // full height.
                divider.setBounds(child.right, child.top, child.right + divider.intrinsicWidth, child.bottom)
                divider.draw(canvas)
            }
            if (!isLastRow(position, state.itemCount, spans)) {
                divider.setBounds(child.left, child.bottom, child.right, child.bottom + divider.intrinsicHeight)
                divider.draw(canvas)
            }
        }
    }
}

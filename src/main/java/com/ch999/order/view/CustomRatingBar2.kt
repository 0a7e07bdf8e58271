package com.ch999.order.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.ch999.order.R

/**
 * Five stars. A tap on a star rates that many and tells the listener; tapping the rated star
 * again clears the rating unless the bar is unselectable. A bar that is not clickable is locked.
 */
class CustomRatingBar2(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var star = 0f
    private var unSelectable = false
    private var listener: ((Float) -> Unit)? = null
    private val stars = List(5) { index ->
        ImageView(context).apply {
            val size = (28 * resources.displayMetrics.density).toInt()
            layoutParams = LayoutParams(size, size).apply { marginEnd = size / 4 }
            setOnClickListener { onStarClick(index + 1f) }
        }.also { addView(it) }
    }

    init {
        isClickable = true
        setStar(0f)
    }

    private fun onStarClick(rating: Float) {
        if (!isClickable) return
        setStar(if (rating == star && !unSelectable) 0f else rating)
        listener?.invoke(star)
    }

    /** Shows star stars, without telling the listener. */
    fun setStar(star: Float) {
        this.star = star
        stars.forEachIndexed { index, view ->
            view.setImageResource(if (index < star) R.mipmap.ic_star_on else R.mipmap.ic_star_off)
        }
    }

    fun setUnSelectable(unSelectable: Boolean) {
        this.unSelectable = unSelectable
    }

    fun setOnRatingChangeListener(listener: (Float) -> Unit) {
        this.listener = listener
    }
}

/*
 * A centred text view with 12 dp padding. It remembers the text set through setPromptText so
 * refreshPrompt can put it back.
 */
package com.ch999.product.widget

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * The wish prompt above or below the second-hand list.
 */
class SearchWishesPromptView(context: Context) : AppCompatTextView(context) {
    /**
     * Starts empty, so refreshPrompt before any setPromptText clears the text.
     */
    private var promptText = ""

    init {
        gravity = Gravity.CENTER
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    fun setPromptText(text: String) {
        promptText = text
        this.text = text
    }

    fun refreshPrompt() {
        text = promptText
    }
}

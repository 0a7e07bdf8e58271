package com.ch999.jiujibase.util

import android.view.View

/**
 * Clicks on the view reach listener at most once in 500 ms.
 */
fun View.setOnSingleClickListener(listener: View.OnClickListener) {
    var last = 0L
    setOnClickListener {
        val now = android.os.SystemClock.elapsedRealtime()
        if (now - last >= 500) {
            last = now
            listener.onClick(it)
        }
    }
}

/*
 * Drives the record button from raw touch events. It takes the whole gesture and swaps its label
 * between the hold, release and cancel prompts. On lift it tells the listener whether to end or
 * cancel. Only the lift is reported; the press reaches no listener.
 */
package com.ch999.im.imui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton

/**
 * Press and hold to record a voice message: releasing on the button ends the recording, sliding
 * off it and releasing (or a cancelled touch) cancels it.
 */
class IMRecordVoiceButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    interface RecordListener {
        fun onRecordEnded()
        fun onRecordCancelled()
    }

    private var recordListener: RecordListener? = null

    fun setRecordListener(listener: RecordListener) {
        recordListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                text = "松开 结束"
            }
            MotionEvent.ACTION_MOVE -> text = if (isInside(event)) "松开 结束" else "松开手指，取消发送"
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                text = "按住 说话"
                // A cancelled touch always cancels, even when it ends over the button.
                if (event.action == MotionEvent.ACTION_UP && isInside(event)) recordListener?.onRecordEnded()
                else recordListener?.onRecordCancelled()
            }
        }
        // Returning true for every action keeps the move and up events coming to this view. No
        // click listener is run.
        return true
    }

    /**
     * Event coordinates are relative to the view, so inside means 0..width by 0..height, edges
     * included.
     */
    private fun isInside(event: MotionEvent) = event.x in 0f..width.toFloat() && event.y in 0f..height.toFloat()
}

package com.ch999.im.imui.kulakeyboard.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The chat's text box.
 */
class EmoticonsEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)

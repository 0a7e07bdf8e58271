package com.ch999.order.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ch999.order.model.bean.ProductCommentBean
import com.google.android.flexbox.FlexboxLayout

/**
 * The review box: the picked forecast tags as chips (tap one to remove it) above the typed
 * text. Its content is the chips' names followed by the text.
 */
class EvaluateMultiEditText(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val chips = FlexboxLayout(context)
    private val edit = EditText(context).apply {
        hint = "说说你的使用感受吧"
        minLines = 3
    }
    private val picked = mutableListOf<ProductCommentBean.TagBean>()
    private var onItemRemoved: ((ProductCommentBean.TagBean) -> Unit)? = null
    private var onTextChange: ((Boolean, String, Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(chips)
        addView(edit)
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = notifyChange()
        })
    }

    /** The typed text, without the chips. */
    val defaultText: String get() = edit.text.toString()

    /** The whole review: chips then text. */
    var text: String
        get() = (picked.map { it.name } + defaultText).filter { it.isNotEmpty() }.joinToString(" ")
        set(value) = edit.setText(value)

    private fun notifyChange() {
        val content = text
        onTextChange?.invoke(edit.hasFocus(), content, content.length)
    }

    fun setOnItemRemoved(listener: (ProductCommentBean.TagBean) -> Unit) {
        onItemRemoved = listener
    }

    fun setOnTextChangeListener(listener: (hasFocus: Boolean, content: String, count: Int) -> Unit) {
        onTextChange = listener
    }

    /** A forecast tag was picked: it becomes a chip. */
    fun onForecastTagClick(tag: ProductCommentBean.TagBean) {
        if (picked.any { it.id == tag.id }) return
        picked += tag
        chips.addView(TextView(context).apply {
            text = "${tag.name} ×"
            setPadding(16, 8, 16, 8)
            setOnClickListener {
                picked.remove(tag)
                chips.removeView(this)
                onItemRemoved?.invoke(tag)
                notifyChange()
            }
        })
        notifyChange()
    }

    /** Restores the typed text of a draft. */
    fun bindLocalContent(localContent: ProductCommentBean.LocalContentBean?) {
        localContent?.let { edit.setText(it.content) }
    }
}

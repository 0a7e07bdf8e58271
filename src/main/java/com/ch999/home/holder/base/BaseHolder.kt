package com.ch999.home.holder.base

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A holder of the home feed: it sets its views up once (initViews) and binds a bean to them.
 */
abstract class BaseHolder<T>(itemView: View) : BaseViewHolder(itemView) {
    init {
        @Suppress("LeakingThis")
        initViews(itemView)
    }

    abstract fun initViews(itemView: View)

    abstract fun bindData(data: T)
}

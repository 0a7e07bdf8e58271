package com.ch999.order.adapter

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * A list whose item layout is a data binding layout: each item is bound to the layout's variable
 * getVariableId().
 */
abstract class BaseQuickDataBindingAdapter<T>(layoutResId: Int, data: List<T>?) :
    BaseQuickAdapter<T, BaseDataBindingHolder<ViewDataBinding>>(layoutResId, data?.toMutableList()) {

    abstract fun getVariableId(): Int

    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: T) {
        holder.dataBinding?.apply {
            setVariable(getVariableId(), item)
            executePendingBindings()
        }
    }
}

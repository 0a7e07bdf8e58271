package com.ch999.lib.tools.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * A tools screen laid out from its view binding: onCreate inflates it, then runs initTitle and
 * initView.
 */
abstract class BaseViewBindingActivity<VB : ViewBinding> : BaseUtilActivity() {
    private lateinit var activityBinding: VB

    fun getBinding(): VB = activityBinding

    protected abstract fun inflateBinding(inflater: LayoutInflater): VB

    protected open fun initTitle() {}

    protected open fun initView() {}

    fun setTitleText(title: String) {
        setTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = inflateBinding(layoutInflater)
        setContentView(activityBinding.root)
        initTitle()
        initView()
    }
}

/*
 * Inflates the subclass's ViewBinding in onCreateView, runs initView and then initData once the
 * view exists, and drops the binding in onDestroyView.
 */
package com.ch999.lib.tools.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingFragment<VB: ViewBinding>: BaseUtilFragment() {
    private var _binding: VB? = null

    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView.
     */
    protected val binding get() = _binding!!

    protected abstract fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): VB

    protected open fun initView() {}
    protected open fun initData() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack, so clearing the
        // binding lets the old views be released.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }
}

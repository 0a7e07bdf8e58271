/*
 * Hosts one fragment in the layout's fragmentContainer; subclasses supply it through
 * createFragment, which initView adds only when the container is empty, and replaceFragment swaps
 * it for another.
 */
package com.ch999.lib.tools.base.fragment

import android.view.LayoutInflater

import androidx.fragment.app.Fragment

import com.ch999.lib.tools.base.BaseViewBindingActivity
import com.ch999.lib.tools.function.databinding.ActivityCommonFragmentBinding

abstract class CommonFragmentActivity: BaseViewBindingActivity<ActivityCommonFragmentBinding>() {
    protected abstract fun createFragment(): Fragment

    override fun inflateBinding(inflater: LayoutInflater): ActivityCommonFragmentBinding {
        return ActivityCommonFragmentBinding.inflate(inflater)
    }

    override fun initView() {
        super.initView()
        // A recreated screen already has the fragment that the manager restored.
        if (supportFragmentManager.findFragmentById(getBinding().fragmentContainer.id) == null) addFragment(createFragment())
    }

    private fun addFragment(fragment: Fragment) {
        // commit schedules the transaction, so the fragment is attached later and not by the time
        // this returns.
        supportFragmentManager.beginTransaction().add(getBinding().fragmentContainer.id, fragment).commit()
    }

    fun replaceFragment(fragment: Fragment) {
        // No back stack entry is added, so pressing back does not bring the previous fragment
        // back.
        supportFragmentManager.beginTransaction().replace(getBinding().fragmentContainer.id, fragment).commit()
    }
}

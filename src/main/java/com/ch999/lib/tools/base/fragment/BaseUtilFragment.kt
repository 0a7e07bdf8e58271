/*
 * Forwards loading, message and toast calls to the host activity when it is a BaseUtilActivity;
 * under any other host they do nothing and loadWithLoading returns null.
 */
package com.ch999.lib.tools.base.fragment

import androidx.fragment.app.Fragment

import com.ch999.lib.tools.base.BaseUtilActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

open class BaseUtilFragment: Fragment() {

    fun loadWithLoading(keepLoading: Boolean = false, load: suspend CoroutineScope.() -> Unit): Job? {
        return getUtilActivity()?.loadWithLoading(keepLoading, load)
    }

    protected fun getUtilActivity(): BaseUtilActivity? {
        // requireActivity throws if the fragment is detached, so these helpers must be called only
        // while it is attached.
        val activity = requireActivity()
        return if (activity is BaseUtilActivity) activity else null
    }

    /**
     * Shows the failure's message, if there is one, and returns the same Result so calls can be
     * chained.
     */
    fun <T> Result<T>.reportResultError(): Result<T> {
        exceptionOrNull()?.also { showException(it) }
        return this
    }

    fun showMessage(msg: String?) {
        getUtilActivity()?.showMessage(msg)
    }

    fun showException(e: Throwable) {
        showMessage(e.localizedMessage)
    }

    fun showToast(msg: String?) = getUtilActivity()?.showToast(msg)
}

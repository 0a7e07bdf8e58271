package com.ch999.lib.tools.base

import android.app.Dialog
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A tools screen that loads with a loading dialog and shows messages and toasts.
 */
open class BaseUtilActivity : BaseActivity() {

    private val loadingDialog by lazy {
        Dialog(this).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
        }
    }

    /**
     * Runs load in the screen's scope with the loading dialog shown; the dialog stays after it
     * ends when keepLoading is true.
     */
    fun loadWithLoading(keepLoading: Boolean = false, load: suspend CoroutineScope.() -> Unit): Job {
        loadingDialog.show()
        return lifecycleScope.launch {
            try {
                load()
            } finally {
                if (!keepLoading) loadingDialog.dismiss()
            }
        }
    }

    fun showMessage(msg: String?) {
        AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", null).show()
    }

    fun showToast(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}

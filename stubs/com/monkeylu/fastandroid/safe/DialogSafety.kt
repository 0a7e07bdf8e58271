/*
 * Stand-in for the fastandroid library's DialogSafety, which no registry serves: shows and
 * dismisses a dialog only while its activity is alive.
 */
package com.monkeylu.fastandroid.safe

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper

object DialogSafety {
    private fun alive(dialog: Dialog): Boolean {
        var context = dialog.context
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        return (context as? Activity)?.let { !it.isFinishing && !it.isDestroyed } ?: true
    }

    fun show(dialog: Dialog) {
        if (alive(dialog) && !dialog.isShowing) dialog.show()
    }

    fun dismiss(dialog: Dialog) {
        if (alive(dialog) && dialog.isShowing) dialog.dismiss()
    }
}

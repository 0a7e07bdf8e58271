/*
 * Wraps the InputMethodManager calls and focus changes that a chat input needs. requestFocus makes
 * the field focusable in touch mode before asking for focus. hideSoftInput works from the field's
 * window token, so it can only act while the field is attached to a window.
 */
package keyboard

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Shows and hides the soft keyboard.
 */
object KeyboardUtil {
    fun showSoftInput(context: Context, editText: EditText) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun requestFocus(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
    }

    fun loseFocus(editText: EditText) {
        editText.clearFocus()
    }

    fun hideSoftInput(context: Context, editText: EditText) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(editText.windowToken, 0)
    }
}

package com.ch999.jiujibase.data

import android.content.Context
import com.ch999.commonUI.ToastHelper
import java.io.Serializable

/**
 * A server answer handed to the screens: whether it succeeded, its message and its data.
 */
class BaseObserverData<T>(val isSucc: Boolean, val msg: String, val data: T? = null) : Serializable {
    fun toastErrorMsg(context: Context) {
        ToastHelper.showToast(context, msg)
    }
}

/*
 * Stand-in for the obfuscated panel interface of the KulaKeyboard library the chat input bar
 * implements: keyboard closed (P) and opened (b), the panel's height, reset, and its listeners.
 */
package com.freddy.kulakeyboard.library

interface b_2 {
    fun P()
    fun b()
    fun getPanelHeight(): Int
    fun reset()
    fun setOnInputStateChangedListener(listener: g_2?)
    fun setOnLayoutAnimatorHandleListener(listener: ((panelType: h_2, lastPanelType: h_2, fromValue: Float, toValue: Float, fromValueByList: Float, toValueByList: Float) -> Unit)?)
}

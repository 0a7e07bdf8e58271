/*
 * Stand-in for the obfuscated height info of the KulaKeyboard library: `d_2.t` holds the
 * keyboard's height and each panel's own height (px), which the chat screen sets when it measures
 * them, and the visible height of the message list the panels push up.
 */
package com.freddy.kulakeyboard.library

class d_2 {
    var blankHeight = 0
    var expressionHeight = 0
    var keyboardHeight = 0
    var moreHeight = 0
    var listHeight = 0
    var commonWordHeight = 0

    fun a() = blankHeight
    fun b() = expressionHeight
    fun c() = keyboardHeight
    fun e() = moreHeight
    fun f() = listHeight
    fun g() = commonWordHeight

    companion object {
        val t = d_2()
    }
}

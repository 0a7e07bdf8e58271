/*
 * Stand-in for the obfuscated input state listener of the KulaKeyboard library: which panel the
 * input bar switched to.
 */
package com.freddy.kulakeyboard.library

interface g_2 {
    /** The blank panel. */
    fun a()
    /** The voice button. */
    fun b()
    /** The more panel. */
    fun c()
    /** The common words panel. */
    fun d()
    /** The emoji panel. */
    fun e()
    /** The keyboard. */
    fun f()
}

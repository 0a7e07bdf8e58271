/*
 * Stand-in for the obfuscated panel type of the KulaKeyboard library.
 */
package com.freddy.kulakeyboard.library

enum class h_2 {
    NONE, INPUT_MOTHOD, EXPRESSION, MORE, COMMON_WORD, VOICE, BLANK
}

package com.ch999.lib.tools.base

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the tools screens.
 */
open class BaseActivity : AppCompatActivity()

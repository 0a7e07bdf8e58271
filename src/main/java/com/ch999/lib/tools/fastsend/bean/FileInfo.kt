package com.ch999.lib.tools.fastsend.bean

/**
 * A file offered in a transfer: its name and size in bytes.
 */
data class FileInfo(val name: String, val size: Long)

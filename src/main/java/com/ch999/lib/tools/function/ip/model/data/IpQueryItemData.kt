package com.ch999.lib.tools.function.ip.model.data

/**
 * One row of a tools result table.
 */
data class IpQueryItemData(val title: String, val value: String?)

package com.ch999.lib.tools.function.ip.model.data

/**
 * What the backend knows of an IP address.
 */
data class IpQueryData(
    val ip: String? = null,
    val area: String? = null,
    val operator: String? = null,
    val latitude: String? = null,
    val longitude: String? = null
)

package com.ch999.lib.tools.fastsend.bean

/**
 * Another device running the app on the local network: where its transfer service listens.
 */
data class Device(val id: String, val name: String, val host: String, val port: Int)

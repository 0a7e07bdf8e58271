package com.ch999.lib.tools.helper

import android.content.Context
import android.net.ConnectivityManager
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * What network the device is on.
 */
object NetworkInfoHelper {
    /** The type of the active network (WIFI, 移动网络, …), or null when not connected. */
    @Suppress("DEPRECATION")
    fun networkType(context: Context): String? {
        val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo?.takeIf { it.isConnected } ?: return null
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> "WIFI"
            ConnectivityManager.TYPE_MOBILE -> "移动网络"
            ConnectivityManager.TYPE_ETHERNET -> "以太网"
            else -> info.typeName ?: "其他"
        }
    }

    /** The device's first IPv4 address that is not a loopback one. */
    fun ipAddress(): String? = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        .flatMap { it.inetAddresses.toList() }
        .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress
}

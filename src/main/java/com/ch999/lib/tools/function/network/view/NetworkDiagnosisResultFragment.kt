/*
 * Diagnosis screen built as a bare RecyclerView. When its view is created, it runs three checks
 * one after another in a coroutine tied to the view lifecycle. check() times each check and
 * appends a row to the shared IpQueryAdapter as soon as that check finishes, so rows appear in
 * order and a slow DNS lookup delays the HTTP check.
 */
package com.ch999.lib.tools.function.network.view

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.lib.tools.base.fragment.BaseUtilFragment
import com.ch999.lib.tools.function.ip.model.data.IpQueryItemData
import com.ch999.lib.tools.function.ip.view.adapter.IpQueryAdapter
import com.ch999.lib.tools.helper.NetworkInfoHelper
import config.HostConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL

/**
 * Runs the network diagnosis when it opens: the connection, the API host's DNS and whether the
 * API host answers, each with its result and the time it took.
 */
class NetworkDiagnosisResultFragment : BaseUtilFragment() {
    private val adapter = IpQueryAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@NetworkDiagnosisResultFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val apiHost = HostConfig.getApiHost()
        // The DNS check needs the bare host name from the API base URL. A malformed base URL
        // throws here, before any check runs.
        val hostName = URL(apiHost).host
        // The view lifecycle's scope cancels any pending checks when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            check("网络连接") {
                // Throwing turns a missing connection into a 失败 row; the later checks still run
                // because check() catches the failure.
                NetworkInfoHelper.networkType(requireContext()) ?: throw IllegalStateException("未连接网络")
            }
            check("DNS解析 $hostName") {
                withContext(Dispatchers.IO) {
                    InetAddress.getAllByName(hostName).joinToString { it.hostAddress.orEmpty() }
                }
            }
            check("接口连通 $apiHost") {
                withContext(Dispatchers.IO) {
                    val connection = URL(apiHost).openConnection() as HttpURLConnection
                    // Only the connect phase is limited to 5 s. Reading responseCode sends the
                    // request and waits for the status line, and any HTTP status, even 500, counts
                    // as 成功.
                    connection.connectTimeout = 5000
                    try {
                        "HTTP ${connection.responseCode}"
                    } finally {
                        connection.disconnect()
                    }
                }
            }
        }
    }

    /** Runs one check and adds its row: 成功 or 失败 with what it found and its time. */
    private suspend fun check(title: String, run: suspend () -> String) {
        val start = SystemClock.elapsedRealtime()
        // runCatching catches any exception from the check, so one failing check never stops the
        // next one.
        val result = runCatching { run() }
        val time = SystemClock.elapsedRealtime() - start
        val value = result.fold(
            { "成功 $it (${time}ms)" },
            { "失败 ${it.localizedMessage ?: it.javaClass.simpleName} (${time}ms)" }
        )
        adapter.addData(IpQueryItemData(title, value))
    }
}

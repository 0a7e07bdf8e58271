/*
 * Screen that lists devices found on the local network and keeps a log of incoming transfer
 * requests. Both are driven by the listener callbacks it overrides from BaseActivity; each
 * callback changes in-memory state and then redraws the whole text view.
 */
package com.ch999.lib.tools.fastsend.view

import android.os.Bundle
import android.widget.TextView
import com.ch999.lib.tools.fastsend.R
import com.ch999.lib.tools.fastsend.base.BaseActivity
import com.ch999.lib.tools.fastsend.bean.Device
import com.ch999.lib.tools.fastsend.bean.FileInfoList
import router.RouterGroup
import router.RouterPath
import tracking.ScreenTrackable

/**
 * Fast send: the devices found on the local network and the transfer requests received.
 */
@RouterGroup("tools")
@RouterPath("app/native/tools/fastSend")
class FastSendActivity : BaseActivity(), ScreenTrackable {
    override val screenUrl = "app/native/tools/fastSend"

    /**
     * Keyed by device id, so a found or updated device replaces its old entry and keeps its place,
     * while a device that is lost and later found again moves to the end.
     */
    private val devices = linkedMapOf<String, Device>()
    private val requests = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fast_send)
        setStatusBar()
        showDevices()
    }

    override fun onDeviceFound(item: Device) {
        devices[item.id] = item
        showDevices()
    }

    /**
     * An update is handled like a find: the entry under the same id is overwritten.
     */
    override fun onDeviceUpdated(item: Device) = onDeviceFound(item)

    override fun onDeviceLost(item: Device) {
        devices.remove(item.id)
        showDevices()
    }

    override fun onTransferRequest(device: Device, fileInfoList: FileInfoList) {
        // Adds one log line per request. For example, a.jpg of 1024 bytes and b.txt of 10 bytes
        // give "<name> 请求发送 2 个文件：a.jpg (1024B)、b.txt (10B)".
        requests += "${device.name} 请求发送 ${fileInfoList.files.size} 个文件：" +
            fileInfoList.files.joinToString("、") { "${it.name} (${it.size}B)" }
        showRequests()
    }

    override fun onDisconnected() {
        requests += "连接已断开"
        showRequests()
    }

    private fun showDevices() {
        findViewById<TextView>(R.id.tvDevices).text =
            devices.values.joinToString("\n") { "${it.name} ${it.host}" }.ifEmpty { "正在查找附近的设备…" }
    }

    private fun showRequests() {
        findViewById<TextView>(R.id.tvRequests).text = requests.joinToString("\n")
    }
}

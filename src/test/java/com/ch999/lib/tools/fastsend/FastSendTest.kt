/*
 * Tests the fast-send screen over real loopback sockets, with the DatagramSocket peer acting as
 * the other device. The @Before method writes shared preferences that set the app's listen port
 * and point its announcements at the peer. The app announces itself to the peer over UDP, and
 * appTcpPort reads that announcement to learn the app's TCP port. The peer then announces itself
 * by UDP to appPort and sends transfer requests as one JSON line over TCP.
 * RecordingFastSendActivity overrides BaseActivity's callbacks to log the order of events and
 * whether each one ran on the main looper.
 */
package com.ch999.lib.tools.fastsend

import android.content.Context
import android.os.Looper
import android.widget.TextView
import com.ch999.Screens
import com.ch999.lib.tools.fastsend.base.BaseActivity
import com.ch999.lib.tools.fastsend.bean.Device
import com.ch999.lib.tools.fastsend.bean.FileInfoList
import com.ch999.lib.tools.fastsend.helper.ServiceHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.Socket

/** Records each event with whether it came on the UI thread. */
class RecordingFastSendActivity : BaseActivity() {
    /**
     * Each entry pairs an event label with true when the callback ran on the main looper's thread.
     */
    val events = mutableListOf<Pair<String, Boolean>>()
    private fun record(name: String) {
        events += name to (Looper.myLooper() == Looper.getMainLooper())
    }
    override fun onDeviceFound(item: Device) = record("found ${item.name}")
    override fun onTransferRequest(device: Device, fileInfoList: FileInfoList) = record("request")
    override fun onConnectionChanged(connected: Boolean) = record("connected $connected")
    override fun onDisconnected() = record("disconnected")
}

@RunWith(RobolectricTestRunner::class)
class FastSendTest {
    /** The other device: its UDP socket, which the app announces to. */
    private val peer = DatagramSocket(0, InetAddress.getLoopbackAddress())
    /**
     * Binds port 0 and closes the socket at once, keeping only the number so the app can bind that
     * port itself.
     */
    private val appPort = DatagramSocket(0).use { it.localPort }

    @Before
    fun settings() {
        // Uses commit, which is synchronous, so the values are stored before the activity opens
        // and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences(ServiceHelper.PREFS, Context.MODE_PRIVATE).edit()
            .putInt(ServiceHelper.KEY_LISTEN_PORT, appPort)
            .putString(ServiceHelper.KEY_ANNOUNCE_HOST, "127.0.0.1")
            .putInt(ServiceHelper.KEY_ANNOUNCE_PORT, peer.localPort).commit()
    }

    @After
    fun close() = peer.close()

    /**
     * The id stays "peer-1" on every call, so a second announcement refers to the same device
     * under a new name.
     */
    private fun announce(name: String) = datagram("""{"id":"peer-1","name":"$name","port":9}""")

    private fun datagram(json: String) {
        val data = json.toByteArray()
        peer.send(DatagramPacket(data, data.size, InetAddress.getLoopbackAddress(), appPort))
    }

    /** The TCP port from the app's own announcement. */
    private fun appTcpPort(): Int {
        // Uses a 1024-byte buffer, so a longer announcement would be cut off. The 5-second timeout
        // makes a missing announcement throw instead of blocking the test.
        val packet = DatagramPacket(ByteArray(1024), 1024)
        peer.soTimeout = 5000
        peer.receive(packet)
        // Takes the first "port":digits match in the received text. The !! throws if the text has
        // none.
        return Regex("\"port\":(\\d+)").find(String(packet.data, 0, packet.length))!!.groupValues[1].toInt()
    }

    /**
     * The newline ends the JSON line. use closes the socket right after writing, which the screen
     * then reports as a disconnect.
     */
    private fun request(port: Int, line: String =
        """{"id":"peer-1","name":"Pixel 2","files":[{"name":"a.jpg","size":10},{"name":"b.mp4","size":20}]}""") =
        Socket("127.0.0.1", port).use { it.getOutputStream().write("$line\n".toByteArray()) }

    @Test
    fun fastSendListsPeersAndTheirRequests() {
        val activity = Screens.open("app/native/tools/fastSend").get()
        val devices = activity.findViewById<TextView>(R.id.tvDevices)
        val requests = activity.findViewById<TextView>(R.id.tvRequests)
        val tcpPort = appTcpPort()
        // This datagram has no id, and the wait below only ever sees the announced peer in the
        // device list.
        datagram("""{"name":"printer-beacon","port":631}""")
        announce("Pixel")
        Screens.idleUntil { devices.text == "Pixel 127.0.0.1" }
        // The same id with a new name replaces the shown name rather than adding a second device.
        announce("Pixel 2")
        Screens.idleUntil { devices.text == "Pixel 2 127.0.0.1" }
        // A request with no id and an empty file list only logs the disconnect line.
        request(tcpPort, """{"name":"printer","files":[]}""")
        Screens.idleUntil { requests.text == "连接已断开" }
        request(tcpPort)
        Screens.idleUntil { requests.text.endsWith("文件：a.jpg (10B)、b.mp4 (20B)\n连接已断开") }
        // The full log holds the first request's disconnect, the second request's summary with
        // byte sizes, and the second request's disconnect.
        assertEquals("连接已断开\nPixel 2 请求发送 2 个文件：a.jpg (10B)、b.mp4 (20B)\n连接已断开", requests.text)
        Screens.idleUntil { devices.text == "正在查找附近的设备…" }
        assertFalse(activity.isFinishing)
        assertFalse((activity as BaseActivity).isDarkMode())
    }

    @Test
    @Config(qualifiers = "night")
    fun eventsReachTheScreenOnTheUiThread() {
        val activity = Robolectric.buildActivity(RecordingFastSendActivity::class.java).setup().get()
        assertTrue(activity.isDarkMode())
        val tcpPort = appTcpPort()
        announce("Pixel")
        // One event means the device-found callback has fired.
        Screens.idleUntil { activity.events.size == 1 }
        request(tcpPort)
        Screens.idleUntil { activity.events.size == 5 }
        assertEquals(
            listOf("found Pixel", "connected true", "request", "connected false", "disconnected"),
            activity.events.map { it.first })
        // Every callback, including the ones caused by socket traffic, must arrive on the main
        // looper.
        assertTrue(activity.events.all { it.second })
    }
}

/*
 * Runs the fast send network service for one device. start() opens a UDP socket for discovery and
 * a TCP server socket on a free port, then starts background work that reports through the
 * ServiceHelperListener. A scheduled task sends this device's announcement each second and drops
 * peers whose last announcement is older than LOST_AFTER_MS. The discovery thread records each
 * announcement in devices with its arrival time. Each accepted TCP connection gets its own thread,
 * which parses the first line as a request and then drains the stream until the peer closes;
 * start() must run before stop() or any of this.
 */
package com.ch999.lib.tools.fastsend.helper

import android.content.Context
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ch999.lib.tools.fastsend.bean.Device
import com.ch999.lib.tools.fastsend.bean.FileInfo
import com.ch999.lib.tools.fastsend.bean.FileInfoList
import com.google.gson.Gson
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * The fast send service. It announces this device over UDP every second, finds the other devices
 * running the app from their announcements (a device silent for LOST_AFTER_MS is lost), and
 * accepts a peer's TCP connection, whose first line is its transfer request.
 *
 * Protocol: an announcement is the JSON datagram {"id","name","port"} (port: the TCP port); a
 * request is one JSON line {"id","name","files":[{"name","size"}]} on the TCP connection.
 * The UDP port it listens on and the address it announces to are settings (PREFS).
 */
class ServiceHelper(private val context: Context, private val listener: ServiceHelperListener) {

    /**
     * These callbacks are invoked from the service's background threads (timer, discovery or
     * connection threads), not from the main thread.
     */
    interface ServiceHelperListener {
        fun onDeviceFound(item: Device)
        fun onDeviceLost(item: Device)
        fun onTransferRequest(device: Device, fileInfoList: FileInfoList)
        fun onTransferAccepted(device: Device, fileInfoList: FileInfoList, accept: Boolean)
        fun onConnectionChanged(connected: Boolean)
        fun onFileStarted(device: Device?, file: FileInfo)
        fun onDeviceUpdated(item: Device)
        fun onTransferProgress(device: Device, file: FileInfoList, progress: Int)
        fun onFileCompleted(device: Device?, file: FileInfoList)
        fun onDisconnected()
    }

    private class Announcement(val id: String, val name: String, val port: Int)
    private class Request(val id: String, val name: String, val files: List<FileInfo>)

    /**
     * A random id created for each instance and sent in every announcement, so the receiver can
     * skip its own announcements if they come back to it.
     */
    private val id = UUID.randomUUID().toString()
    private val gson = Gson()
    /**
     * Maps a peer id to its device and last-seen time in milliseconds. The map is concurrent
     * because the discovery thread writes to it while the timer thread filters and removes
     * entries.
     */
    private val devices = ConcurrentHashMap<String, Pair<Device, Long>>()
    private val timer = Executors.newSingleThreadScheduledExecutor()
    private lateinit var udp: DatagramSocket
    private lateinit var tcp: ServerSocket

    fun start() {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // The default is the limited broadcast address, which reaches every host on the local
        // segment; the settings can point it at one host instead.
        val target = InetAddress.getByName(prefs.getString(KEY_ANNOUNCE_HOST, "255.255.255.255"))
        val targetPort = prefs.getInt(KEY_ANNOUNCE_PORT, DEFAULT_PORT)
        // broadcast must be enabled before sends to a broadcast address are allowed. This one
        // socket both sends this device's announcements and receives those of its peers.
        udp = DatagramSocket(prefs.getInt(KEY_LISTEN_PORT, DEFAULT_PORT)).apply { broadcast = true }
        // Port 0 lets the system pick a free port, and the chosen localPort is the one the
        // announcement advertises.
        tcp = ServerSocket(0)
        (context as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = stop()
        })
        // The announcement is serialized once, since the id, model and port do not change after
        // start, e.g. {"id":"<uuid>","name":"<model>","port":41234}.
        val announcement = gson.toJson(Announcement(id, Build.MODEL, tcp.localPort)).toByteArray()
        // The first run is immediate, and each later run starts one second after the previous one
        // finishes. A failed send is swallowed, so the expiry check below still runs.
        timer.scheduleWithFixedDelay({
            runCatching { udp.send(DatagramPacket(announcement, announcement.size, target, targetPort)) }
            val now = System.currentTimeMillis()
            // A peer last seen at t=10000 is removed at the first tick where now exceeds 13000,
            // which is roughly three missed announcements.
            devices.values.filter { now - it.second > LOST_AFTER_MS }.forEach { (device, _) ->
                devices.remove(device.id)
                listener.onDeviceLost(device)
            }
        }, 0, 1, TimeUnit.SECONDS)
        thread(isDaemon = true, name = "fastsend-discovery") { receiveAnnouncements() }
        thread(isDaemon = true, name = "fastsend-accept") {
            while (!tcp.isClosed) {
                // accept() throws once stop() closes tcp; runCatching turns that into null, which
                // ends the loop.
                val socket = runCatching { tcp.accept() }.getOrNull() ?: break
                thread(isDaemon = true, name = "fastsend-connection") { serve(socket) }
            }
        }
    }

    private fun stop() {
        timer.shutdownNow()
        udp.close()
        tcp.close()
    }

    private fun receiveAnnouncements() {
        // A datagram longer than 2048 bytes is cut to fit the buffer. Its JSON then fails to
        // parse, and the packet is skipped.
        val buffer = ByteArray(2048)
        while (!udp.isClosed) {
            // A new packet is made for each receive so its length starts at the full buffer; a
            // reused packet would keep the shorter length of the previous datagram.
            val packet = DatagramPacket(buffer, buffer.size)
            // receive() throws when stop() closes the socket, which ends this thread.
            if (runCatching { udp.receive(packet) }.isFailure) break
            val device = runCatching {
                // The host comes from the packet's source address, not from the JSON, and the port
                // is the advertised TCP port. A packet that fails to parse or convert is skipped.
                gson.fromJson(String(packet.data, 0, packet.length), Announcement::class.java)
                    .let { Device(it.id, it.name, packet.address.hostAddress.orEmpty(), it.port) }
            }.getOrNull() ?: continue
            if (device.id == id) continue
            // put refreshes the last-seen time and returns the previous entry. No previous entry
            // means a new peer. A different Device (changed name, host or port) means an update.
            // An identical one fires no callback.
            val known = devices.put(device.id, device to System.currentTimeMillis())?.first
            when {
                known == null -> listener.onDeviceFound(device)
                known != device -> listener.onDeviceUpdated(device)
            }
        }
    }

    private fun serve(socket: Socket) {
        listener.onConnectionChanged(true)
        socket.use {
            val reader = it.getInputStream().bufferedReader()
            runCatching {
                // Only the first line is the request. If that line is missing or is not valid
                // JSON, no transfer request is reported, but the connection is still drained
                // below.
                gson.fromJson(reader.readLine(), Request::class.java).let { request ->
                    val device = devices[request.id]?.first
                        ?: Device(request.id, request.name, it.inetAddress.hostAddress.orEmpty(), 0)
                    device to FileInfoList(request.files)
                }
            }.getOrNull()?.let { (device, files) -> listener.onTransferRequest(device, files) }
            // Reads and discards lines until the peer closes or a read fails, so the connection
            // callbacks span the whole time the peer keeps it open.
            while (runCatching { reader.readLine() }.getOrNull() != null) Unit
        }
        // These two callbacks run after use has closed the socket, whether or not a request was
        // parsed.
        listener.onConnectionChanged(false)
        listener.onDisconnected()
    }

    companion object {
        const val PREFS = "fastsend"
        const val KEY_LISTEN_PORT = "listen_port"
        const val KEY_ANNOUNCE_HOST = "announce_host"
        const val KEY_ANNOUNCE_PORT = "announce_port"
        const val DEFAULT_PORT = 47600
        const val LOST_AFTER_MS = 3000L
    }
}

/*
 * Finds devices on the local network by multicast. sendMulticast sends from the same socket that
 * startListenerStartResult reads, so devices answering the sender's address and port reach the
 * listener. The listener blocks its caller until setSearchDevice(false), so it needs its own
 * thread, with sends made from elsewhere.
 */
package com.ixroto.add.device

import java.net.DatagramPacket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.MulticastSocket
import java.nio.charset.StandardCharsets

/**
 * 向局域网组播搜索设备。设备收到 [SEARCH] 后回复 "did,devName"，ip 取自回复包的来源地址。
 */
class SearchDeviceByMulticast(
    private val group: String = GROUP,
    private val port: Int = PORT
) {

    companion object {
        const val GROUP = "239.255.255.250"
        const val PORT = 8600
        const val SEARCH = "SEARCH_DEVICE"
    }

    @Volatile
    private var isSearch = false

    @Volatile
    private var socket: MulticastSocket? = null

    /**
     * Synchronized so the listener and sender threads share a single socket. Port 0 lets the
     * system pick a free port. The 500 ms timeout lets the loop recheck isSearch.
     */
    private fun socket(): MulticastSocket = synchronized(this) {
        socket ?: MulticastSocket(null as java.net.SocketAddress?).also {
            it.reuseAddress = true
            it.soTimeout = 500
            it.bind(InetSocketAddress(0))
            socket = it
        }
    }

    fun setSearchDevice(search: Boolean) {
        isSearch = search
    }

    /**
     * 监听设备回复，直到 setSearchDevice(false)
     */
    fun startListenerStartResult(result: (ip: String, devName: String, did: String) -> Unit) {
        isSearch = true
        val s = socket()
        val buf = ByteArray(1024)
        while (isSearch) {
            try {
                val packet = DatagramPacket(buf, buf.size)
                s.receive(packet)
                val text = String(packet.data, 0, packet.length, StandardCharsets.UTF_8).trim()
                val parts = text.split(",")
                // A reply "ABC123,Cam" gives did ABC123 and name Cam. A reply without a comma, or
                // with an empty first part, is dropped.
                if (parts.size >= 2 && parts[0].isNotEmpty()) {
                    result(packet.address.hostAddress ?: "", parts[1], parts[0])
                }
            } catch (e: Exception) {
                // 超时，继续监听
            }
        }
        // After this close, the next send or listen creates a new socket on a new port.
        synchronized(this) {
            socket?.close()
            socket = null
        }
    }

    /**
     * 发送一次组播搜索
     */
    fun sendMulticast() {
        try {
            val data = SEARCH.toByteArray(StandardCharsets.UTF_8)
            socket().send(DatagramPacket(data, data.size, InetAddress.getByName(group), port))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

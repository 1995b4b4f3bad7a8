/*
 * Listens for device announcements on a fixed UDP port, blocking the caller until stopSearchDevice
 * is called. The 1 s receive timeout bounds how long the stop takes to be noticed.
 */
package com.ixroto.add.device

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.util.Arrays

/**
 * 监听设备在局域网 8899 端口的 UDP 通告（did 位于包头 12 字节之后、包尾 12 字节之前）
 */
class SearchDeviceByUDP(private val port: Int = PORT) {

    companion object {
        const val PORT = 8899
    }

    @Volatile
    private var isStop = false

    @Volatile
    private var sender: DatagramSocket? = null

    fun startSearchDevice(result: (did: String) -> Unit) {
        isStop = false
        try {
            // The socket is kept across calls and built only when none exists.
            if (sender == null) {
                sender = DatagramSocket(null).apply {
                    reuseAddress = true
                    soTimeout = 1000
                    bind(InetSocketAddress(this@SearchDeviceByUDP.port))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        while (!isStop) {
            try {
                val inPacket = DatagramPacket(ByteArray(1024), 1024)
                // If the socket was cleared elsewhere, the loop ends.
                sender?.receive(inPacket) ?: break
                // For example, a 40-byte packet yields bytes 12 to 27, a 16-byte did. At 24 bytes
                // or fewer nothing remains. The did is decoded with the platform default charset.
                if (inPacket.length > 24) {
                    val did = String(Arrays.copyOfRange(inPacket.data, 12, inPacket.length - 12)).trim()
                    if (did.isNotEmpty()) result(did)
                }
            } catch (e: Exception) {
                // 超时，继续监听
            }
        }
        sender?.close()
        sender = null
    }

    fun stopSearchDevice() {
        isStop = true
    }
}

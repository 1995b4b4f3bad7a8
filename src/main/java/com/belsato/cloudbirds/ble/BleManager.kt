package com.belsato.cloudbirds.ble

import android.app.Activity
import android.bluetooth.le.ScanResult
import com.ixroto.base.bluetoooth.BluetoothDeviceManager

/**
 * The older add-device screens' Bluetooth link, on the current app's [BluetoothDeviceManager]:
 * the cameras a scan finds (by their Bluetooth address), the connection to one, and the frames
 * sent to it and answered by it. One callback at a time, the last registered.
 */
class BleManager private constructor() {

    interface BleCallback {
        fun onDeviceFound(device: BleDevice)

        /** A frame from the camera; [state] is -1 once every piece of the last frame sent is written. */
        fun onDataReceived(data: ByteArray, state: Int)

        fun onConnected()

        fun onScanFinished()
    }

    private val manager = BluetoothDeviceManager.getInstance()
    private val found = HashMap<String, ScanResult>()
    private var callback: BleCallback? = null

    fun registerCallback(callback: BleCallback?) {
        this.callback = callback
    }

    /** Starts a scan; false when Bluetooth is off. */
    fun startScan(activity: Activity): Boolean {
        manager.setBleSearch(object : BluetoothDeviceManager.BleSearch {
            override fun bleStart() {}

            override fun bleStop() {
                callback?.onScanFinished()
            }
        })
        manager.setBleScannerResult { device ->
            val address = device.result.device.address
            found[address] = device.result
            callback?.onDeviceFound(BleDevice().apply {
                deviceId = device.deviceName
                this.address = address
                name = device.deviceName
            })
        }
        manager.setBleOperateResult(object : BluetoothDeviceManager.BleOperateResult {
            override fun bleReadData(data: ByteArray, sendLength: Int) {
                callback?.onDataReceived(data, sendLength)
            }

            override fun bleReady() {
                callback?.onConnected()
            }

            override fun bleScannerTimeOut() {}

            override fun bleConnectFail() {}
        })
        return manager.init(activity)
    }

    fun stopScan(activity: Activity) = manager.destroy(activity)

    /** Connects to a camera the scan found; one it did not find is not connected. */
    fun connect(activity: Activity, address: String?, name: String?) {
        val result = found[address] ?: return
        manager.connectBleDevice(activity, result, BluetoothDeviceManager.DEFAULT_SEND_LENGTH)
    }

    fun sendData(data: ByteArray) = manager.sendData(data)

    fun disconnect() = manager.disconnect()

    companion object {
        private val shared by lazy { BleManager() }

        @JvmStatic
        fun getInstance() = shared
    }
}

/*
 * Finds cameras over BLE and carries byte frames to and from the one the user picks. init runs a
 * scan for up to TIMEOUT_MS and passes matching advertisers to the scanner listener;
 * connectBleDevice ends that scan, opens GATT, and service discovery then picks the
 * characteristics and switches the camera's answers on before bleReady. sendData queues a frame as
 * pieces, and each confirmed write in onCharacteristicWrite drops the head and writes the next.
 * The single shared instance holds the listeners, the GATT handle, the writer and the queue, and
 * closeGatt resets all connection state at once.
 */
package com.ixroto.base.bluetoooth

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ixroto.base.utils.DeviceUtil
import java.util.UUID

/**
 * The BLE side of adding a camera: scans for cameras (advertised names that are this app's DIDs),
 * connects to one, and exchanges frames with it over its GATT service (a write characteristic
 * for the app's frames, a notify characteristic for the camera's answers). A frame longer than
 * the device's sendLength goes out in pieces, one write after the other.
 */
@SuppressLint("MissingPermission")
class BluetoothDeviceManager private constructor() {

    /**
     * bleStart follows a started scan; bleStop comes only when the scan ends by timeout or
     * failure, not from connectBleDevice or destroy.
     */
    interface BleSearch {
        fun bleStart()
        fun bleStop()
    }

    /**
     * bleConnectFail covers a failed discovery and a disconnect before ready or with an error
     * status; a connection that is not ready after TIMEOUT_MS is reported through
     * bleScannerTimeOut.
     */
    interface BleOperateResult {
        /** A frame from the camera; sendLength is -1 once every piece of the last frame sent is written. */
        fun bleReadData(data: ByteArray, sendLength: Int)
        fun bleReady()
        fun bleScannerTimeOut()
        fun bleConnectFail()
    }

    companion object {
        /** A scan and a connection attempt each end after this long. */
        const val TIMEOUT_MS = 20_000L
        /** What one write carries when nothing else is known: the default ATT MTU less its header. */
        const val DEFAULT_SEND_LENGTH = 20
        /**
         * Descriptor of the notify characteristic: writing ENABLE_NOTIFICATION_VALUE to it lets
         * the camera send, and its write callback is what raises bleReady.
         */
        private val CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        /**
         * One lazily built instance for the whole process, so listeners set by one screen stay in
         * place until replaced or cleared in destroy.
         */
        private val manager by lazy { BluetoothDeviceManager() }

        @JvmStatic
        fun getInstance() = manager
    }

    /**
     * Main-looper handler that runs both timeouts.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var bleSearch: BleSearch? = null
    private var scannerResult: ((BluetoothDevice) -> Unit)? = null
    private var operateResult: BleOperateResult? = null
    private var scanning: ScanCallback? = null
    private var context: Context? = null
    private var gatt: BluetoothGatt? = null
    private var writer: BluetoothGattCharacteristic? = null
    private var sendLength = DEFAULT_SEND_LENGTH
    /**
     * Pieces of the frames sent so far; the head is the piece being written and leaves only once
     * its write callback arrives. It is locked because sendData and the GATT callbacks can run on
     * different threads.
     */
    private val pieces = ArrayDeque<ByteArray>()
    private val stopScan = Runnable {
        stopScanning()
        bleSearch?.bleStop()
    }
    /**
     * A null writer means discovery has not yet found usable characteristics; once it has, this
     * runnable is also removed.
     */
    private val connectTimeout = Runnable {
        if (writer == null) {
            closeGatt()
            operateResult?.bleScannerTimeOut()
        }
    }

    fun setBleSearch(bleSearch: BleSearch) {
        this.bleSearch = bleSearch
    }

    fun setBleScannerResult(result: (BluetoothDevice) -> Unit) {
        scannerResult = result
    }

    fun setBleOperateResult(result: BleOperateResult) {
        operateResult = result
    }

    /** Starts a scan; false when Bluetooth is off (or missing), so the caller asks to turn it on. */
    fun init(activity: Activity): Boolean {
        // The application context is kept so that later stopScanning calls do not hold on to the
        // screen.
        context = activity.applicationContext
        val adapter = (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        if (adapter == null || !adapter.isEnabled) return false
        // Also false when the adapter gives no LE scanner.
        val scanner = adapter.bluetoothLeScanner ?: return false
        // Ends any earlier scan, so only one callback is registered at a time.
        stopScanning()
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // Advertised name first, then the cached device name; results with neither are
                // skipped. Repeated advertisements of one camera are each reported here,
                // unfiltered.
                val name = result.scanRecord?.deviceName ?: result.device.name ?: return
                if (DeviceUtil.checkDidIsMyDid(name)) {
                    scannerResult?.invoke(BluetoothDevice(name, result, DEFAULT_SEND_LENGTH))
                }
            }

            override fun onScanFailed(errorCode: Int) {
                // The pending timeout is cancelled and run at once, so bleStop fires only once for
                // this scan.
                handler.removeCallbacks(stopScan)
                stopScan.run()
            }
        }
        scanning = callback
        scanner.startScan(callback)
        bleSearch?.bleStart()
        // A timeout left from an earlier scan could otherwise end this one early.
        handler.removeCallbacks(stopScan)
        handler.postDelayed(stopScan, TIMEOUT_MS)
        return true
    }

    private fun stopScanning() {
        val callback = scanning ?: return
        scanning = null
        val adapter = (context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        // With the adapter off, the callback is only dropped.
        if (adapter?.isEnabled == true) adapter.bluetoothLeScanner?.stopScan(callback)
    }

    /** Connects to the scanned camera; bleReady once its answers are subscribed to. */
    fun connectBleDevice(activity: Activity, result: ScanResult, sendLength: Int) {
        context = activity.applicationContext
        handler.removeCallbacks(stopScan)
        stopScanning()
        // Closing an earlier connection also empties the queue, so pieces queued while not
        // connected are discarded here.
        closeGatt()
        // Zero or negative falls back to 20 bytes per write.
        this.sendLength = if (sendLength > 0) sendLength else DEFAULT_SEND_LENGTH
        gatt = result.device.connectGatt(activity.applicationContext, false, gattCallback)
        // closeGatt in the line above has already removed any earlier connect timeout.
        handler.postDelayed(connectTimeout, TIMEOUT_MS)
    }

    /** Sends one frame to the connected camera, in pieces of sendLength bytes. */
    fun sendData(data: ByteArray) {
        synchronized(pieces) {
            // A 45-byte frame with sendLength 20 gives the pieces 0..19, 20..39 and 40..44; an
            // empty frame queues nothing.
            var i = 0
            while (i < data.size) {
                pieces.addLast(data.copyOfRange(i, minOf(data.size, i + sendLength)))
                i += sendLength
            }
        }
        writeNext()
    }

    @Suppress("DEPRECATION")
    private fun writeNext() {
        val g = gatt ?: return
        val w = writer ?: return
        // The head is only read here, not removed, so a piece stays queued until its write is
        // confirmed.
        val piece = synchronized(pieces) { pieces.firstOrNull() } ?: return
        w.value = piece
        // Writes with response, so each piece brings onCharacteristicWrite, which in turn sends
        // the next.
        w.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        g.writeCharacteristic(w)
    }

    /** Stops the scan and drops the listeners this screen set. */
    fun destroy(activity: Activity) {
        // The connection and operateResult are left as they are; only disconnect closes the link.
        handler.removeCallbacks(stopScan)
        stopScanning()
        bleSearch = null
        scannerResult = null
    }

    fun disconnect() = closeGatt()

    private fun closeGatt() {
        handler.removeCallbacks(connectTimeout)
        gatt?.close()
        gatt = null
        writer = null
        synchronized(pieces) { pieces.clear() }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                g.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                val wasReady = writer != null
                closeGatt()
                // A disconnect after bleReady with GATT_SUCCESS reports nothing.
                if (!wasReady || status != BluetoothGatt.GATT_SUCCESS) operateResult?.bleConnectFail()
            }
        }

        @Suppress("DEPRECATION")
        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
            // The first writable and the first notifying or indicating characteristic across all
            // services are used; these may be the same characteristic.
            val chars = g.services.flatMap { it.characteristics }
            val write = chars.firstOrNull {
                it.properties and (BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
            }
            val notify = chars.firstOrNull {
                it.properties and (BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0
            }
            if (status != BluetoothGatt.GATT_SUCCESS || write == null || notify == null) {
                closeGatt()
                operateResult?.bleConnectFail()
                return
            }
            g.setCharacteristicNotification(notify, true)
            val config = notify.getDescriptor(CLIENT_CONFIG)
            writer = write
            // The connect timeout stops here, once both characteristics are found.
            handler.removeCallbacks(connectTimeout)
            if (config != null) {
                config.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                g.writeDescriptor(config)
            } else {
                // Without the descriptor nothing more is written, so the link is ready at once.
                operateResult?.bleReady()
            }
        }

        override fun onDescriptorWrite(g: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            if (descriptor.uuid == CLIENT_CONFIG) operateResult?.bleReady()
        }

        override fun onCharacteristicWrite(g: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            // The head is removed whatever the status, then the next piece goes out.
            synchronized(pieces) { pieces.removeFirstOrNull() }
            writeNext()
        }

        @Suppress("DEPRECATION")
        override fun onCharacteristicChanged(g: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            // For example, with two pieces still queued the listener gets 2; with none it gets -1.
            val left = synchronized(pieces) { pieces.size }
            operateResult?.bleReadData(characteristic.value ?: return, if (left == 0) -1 else left)
        }
    }
}

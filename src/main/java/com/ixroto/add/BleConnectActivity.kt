/*
 * Drives Bluetooth Wi-Fi provisioning for one device. It takes the BluetoothDevice passed in the
 * intent, asks BluetoothDeviceManager to connect, and registers a callback that parses the
 * device's replies. Connection results are posted on EventBus as Event.BleConnect. This activity's
 * own subscriber reacts to the success state by replacing BleConnectFragment with
 * WifiInfoInputFragment. Replies to the sent Wi-Fi data trigger delayed status queries and, after
 * the Wi-Fi connection succeeds, a finish message. The isAppBackGround and jumpWifiInfo flags hold
 * a success that arrives while the activity is stopped until the next onResume.
 */
package com.ixroto.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.add.databinding.AddBleConnectActivityBinding
import org.greenrobot.eventbus.Subscribe
import com.ixroto.add.fragment.BleConnectFragment
import com.ixroto.add.fragment.WifiInfoInputFragment
import com.ixroto.add.viewmode.AddStepViewMode
import com.ixroto.base.BaseActivity
import com.ixroto.base.bluetoooth.BluetoothDevice
import com.ixroto.base.bluetoooth.BluetoothDeviceManager
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.sdk.debug.LogUtils
import java.nio.ByteBuffer

class BleConnectActivity : BaseActivity<AddBleConnectActivityBinding>() {

    /**
     * Activity-scoped step model; showWifiInfoInputFragment moves it to step 2.
     */
    val stepViewMode by lazy { ViewModelProvider(this).get(AddStepViewMode::class.java) }

    companion object {
        /**
         * The only entry point shown that puts the "device" extra that onDate requires.
         */
        fun startBleConnectActivity(activity: Activity, bluetoothDevice: BluetoothDevice) {
            val intent = Intent(activity, BleConnectActivity::class.java)
            intent.putExtra("device", bluetoothDevice)
            activity.startActivity(intent)
        }

        const val BLE_STATE_FAIL = 1
        const val BLE_STATE_TIMEOUT = 2
        const val BLE_STATE_SUCCESS = 3
    }

    /**
     * Set true in onStop and false in onResume; decides whether a success event switches fragments
     * now or waits.
     */
    private var isAppBackGround = false;
    /**
     * Pending-switch flag: onBleConnectEvent sets it while the activity is in the background, and
     * onResume consumes it once.
     */
    private var jumpWifiInfo = false;

    private lateinit var bluetoothDevice: BluetoothDevice

    private val bleConnectFragment: BleConnectFragment by lazy { BleConnectFragment() }
    private val wifiInfoInputFragment: WifiInfoInputFragment by lazy { WifiInfoInputFragment() }
    private val bluetoothDeviceManager: BluetoothDeviceManager by lazy { BluetoothDeviceManager.getInstance() }
    override fun getViewBind(): AddBleConnectActivityBinding {
        return AddBleConnectActivityBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        // The non-null assertion throws if the activity was started without the "device" extra.
        bluetoothDevice = intent.getParcelableExtra("device")!!
        // sendLength is passed through as given; the callback later receives -1 once the last
        // piece of data has been sent.
        bluetoothDeviceManager.connectBleDevice(
            this, bluetoothDevice.result, bluetoothDevice.sendLength
        )
        setBleOperateResult()
    }

    override fun onViewBing() {
        showFragment(bleConnectFragment, com.belsato.cloudbirds.add.R.id.fl_fragment_container)
    }

    override fun setTitle() = com.belsato.cloudbirds.res.R.string.ble_connect

    private fun setBleOperateResult() {
        bluetoothDeviceManager
            .setBleOperateResult(object : BluetoothDeviceManager.BleOperateResult {
                override fun bleReadData(data: ByteArray, sendLength: Int) {
                    // Byte 1 selects the command and byte 6 the state; a packet of six bytes or
                    // fewer reaches no branch.
                    val cmdId = data[1]
                    if (data.size > 6) {
                        val stateType = data[6]
                        when (cmdId) {
                            2.toByte() -> {
                                if (stateType == 0x00.toByte()) {//wifi配网信息发送成功
                                    LogUtils.e("蓝牙:wifi配网信息发送成功")
                                    // Earlier pieces only log; the status query is scheduled only
                                    // after the final piece, which is marked by sendLength -1.
                                    if (sendLength == -1) {//当最后一条信息发送完成后查询wifi状态
                                        getWifiState()
                                    }
                                } else {
                                    LogUtils.e("蓝牙:wifi配网信息发送失败")
                                }
                            }

                            4.toByte() -> {
                                if (stateType == 0x00.toByte()) {//蓝牙初始化成功
                                    LogUtils.e("蓝牙:蓝牙初始化成功")
                                } else if (stateType == 0x01.toByte()) {//蓝牙收到wifi信息正在配网
                                    LogUtils.e("蓝牙:蓝牙收到wifi信息正在配网")
                                    // If the device answers the query with this same state,
                                    // another query is scheduled, so queries repeat every 2 s
                                    // until a different state arrives.
                                    getWifiState()
                                } else if (stateType == 0x02.toByte()) {//wifi连接成功
                                    LogUtils.e("蓝牙:wifi连接成功")
                                    // This branch posts no event; the switch to the Wi-Fi input
                                    // screen comes from the BLE_STATE_SUCCESS posted in bleReady.
                                    bluetoothDeviceManager.sendData(finishBleMsg())
                                } else if (stateType == 0x03.toByte()) {//wifi连接失败
                                    LogUtils.e("蓝牙:wifi连接失败")
                                    // This activity's subscriber ignores every state except
                                    // success, so a failure here only reaches other subscribers,
                                    // if any.
                                    EventBusUtil.eventBus.post(
                                        Event.BleConnect(
                                            BLE_STATE_FAIL
                                        )
                                    )
                                } else if (stateType == 0x04.toByte()) {//蓝牙正在关闭
                                    LogUtils.e("蓝牙:蓝牙正在关闭")
                                }
                            }
                        }
                    }
                }

                override fun bleReady() {
                    LogUtils.e("蓝牙:bleReady>>>")
                    // onBleConnectEvent picks this up and opens the Wi-Fi input screen, or defers
                    // that if the activity is stopped.
                    EventBusUtil.eventBus.post(Event.BleConnect(BLE_STATE_SUCCESS))
                }

                override fun bleScannerTimeOut() {
                    LogUtils.e("蓝牙:bleScannerTimeOut>>>")
                    EventBusUtil.eventBus.post(Event.BleConnect(BLE_STATE_TIMEOUT))
                }

                override fun bleConnectFail() {
                    LogUtils.e("蓝牙:bleConnectFail>>>")
                    EventBusUtil.eventBus.post(Event.BleConnect(BLE_STATE_FAIL))
                }
            })
    }

    /*
    *蓝牙连接成功后，在界面上设置wifi信息
     */
    fun showWifiInfoInputFragment() {
        setTitleStr(getString(com.belsato.cloudbirds.res.R.string.go_to_connect_your_network))
        // postValue queues the update for the main thread, so this also works when called from
        // another thread.
        stepViewMode.currentStep.postValue(2)
        // The Wi-Fi input fragment receives the device name as its did.
        wifiInfoInputFragment.did = bluetoothDevice.deviceName
        showFragment(wifiInfoInputFragment, com.belsato.cloudbirds.add.R.id.fl_fragment_container)
    }

    //查询wifi配网状态
    private fun getWifiState() {
        // Posting on the root view runs the send on the main thread 2000 ms later; each call
        // queues its own send, so two calls within the delay send two queries.
        binding.root.postDelayed({
            bluetoothDeviceManager.sendData(checkWifiStateMsg())
        }, 2000)
    }

    /**
     * 查询wifi配网状态的消息
     */
    private fun checkWifiStateMsg(): ByteArray {
        // Six bytes are written as three two-byte puts, which leaves the position at 6.
        // position(0) rewinds it so remaining() is 6 and the copy gets all six bytes; without the
        // rewind the array would be empty.
        val commond = ByteBuffer.allocateDirect(6)
        commond.put(byteArrayOf(0, 3))
        commond.put(byteArrayOf(0, 0))
        commond.put(
            byteArrayOf(
                0,
                0x06
            )
        )
        commond.position(0)
        val array = ByteArray(commond.remaining())
        commond[array]
        LogUtils.e("蓝牙:${array.contentToString()}")
        return array
    }

    //完成配网的消息
    private fun finishBleMsg(): ByteArray {
        // Built the same way as checkWifiStateMsg; only the second byte differs.
        val byteBuffer = ByteBuffer.allocateDirect(6)
        byteBuffer.put(byteArrayOf(0, 5))
        byteBuffer.put(byteArrayOf(0, 0))
        byteBuffer.put(byteArrayOf(0, 0x06))
        byteBuffer.position(0)
        val array = ByteArray(byteBuffer.remaining())
        byteBuffer[array]
        LogUtils.e("蓝牙:${array.contentToString()}")
        return array
    }

    override fun onResume() {
        super.onResume()
        isAppBackGround = false;
        // The flag is cleared before switching, so each deferred success shows the fragment once.
        if (jumpWifiInfo) {
            jumpWifiInfo = false
            showWifiInfoInputFragment()
        }
    }

    override fun onStop() {
        super.onStop()
        isAppBackGround = true;
    }

    @Subscribe
    fun onBleConnectEvent(event: Event.BleConnect) {
        if (event.state == BLE_STATE_SUCCESS) {
            // While the activity is stopped, the switch is recorded and left for onResume instead
            // of changing fragments.
            if (isAppBackGround) {
                jumpWifiInfo = true
                return
            }
            runOnUiThread {
                showWifiInfoInputFragment()
            }

        }
    }

    override fun isRegisterEvent() = true

    override fun canShowAd() = false
}

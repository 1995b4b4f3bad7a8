/*
 * Connects to a camera through P2pSDK and registers itself as the command callback, so
 * connectDevice must run first and onCmdCall then drives the handshake. A login reply (16)
 * requests device info and pushes the phone's time zone. A device-info reply (817) stores codec
 * flags, asks for the device type and starts a 3-second fallback. Either the device-type reply
 * (39274) or that fallback calls sendDeviceInfo, which releases the connection and posts a
 * DeviceInfo carrying the resolved type string.
 */
package com.ixroto.mine.viewmodel

import android.icu.util.Calendar
import android.icu.util.TimeZone

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.utils.DeviceUtil
import com.sdk.bean.Device
import com.sdk.debug.LogUtils

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.text.Charsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ppcs.sdk.P2pSDK
import ppcs.sdk.cmd.CMD
import ppcs.sdk.interfaces.CmdCallBack

class ApDirectViewMode:ViewModel(),CmdCallBack {
    val deviceInfoLiveData by lazy { MutableLiveData<DeviceInfo>() }
    private val p2pSDK by lazy { P2pSDK.getInstance() }
    /**
     * The device-type reply sets this to false so the 3-second fallback skips sending.
     * connectDevice resets it to true for each connection.
     */
    private var delayResetPass = true;
    private var connectedDid: String? = null
    /**
     * This two-digit code ends up in the posted DeviceInfo. It may be overwritten by the login
     * flag, then the model letters, then the device-type reply.
     */
    private var type = "01"

    fun connectDevice(deviceInfo:DeviceInfo) {
        delayResetPass = true
        type = "01"
        var device = Device();
        device.cameraMode =
            DeviceUtil.checkDeviceCameraType(deviceInfo.devType);
        device.did = deviceInfo.did;
        device.pwd = deviceInfo.pwd;
        device.type = deviceInfo.devType;
        device.isShareDevice = deviceInfo.isSharedDev;
        device.connectMode = 1;
        device.userId = 0;
        p2pSDK.connect(device)
        p2pSDK.setCmdCallBack(deviceInfo.did,this)
        connectedDid = deviceInfo.did
    }

    private fun release(did: String) {
        p2pSDK.removeCallBack(did, this)
        // This ends every connection held by the SDK instance, not only the one for did.
        p2pSDK.disConnectAll();
        connectedDid = null
    }

    override fun onCleared() {
        connectedDid?.let { release(it) }
        super.onCleared()
    }

    private fun getDevType(did: String) {
        p2pSDK.getDeviceType(did)
    }

    private fun getDevInfo(did: String) {
        p2pSDK.getDeviceInfo(did, false)
    }

    private fun sendDeviceInfo(did: String) {
        val deviceInfo = DeviceInfo()
        deviceInfo.did = did
        deviceInfo.pwd = "123"
        deviceInfo.devType = type
        deviceInfo.devName = "IPCAMERA"
        deviceInfo.id = -1L
        deviceInfo.cstoSuitState = "0"
        deviceInfo.isCsto = true
        deviceInfo.isSharedDev = false
        // Releasing before posting means observers get the info only after the callback is removed
        // and the connections are closed.
        release(did)
        deviceInfoLiveData.postValue(deviceInfo)
    }

    private fun sendTimeZone(did: String) {
        // The hour offset uses integer division, so half-hour zones truncate toward zero. UTC+5:30
        // (19,800,000 ms) gives 5 and UTC-3:30 gives -3. Daylight saving is included because
        // getOffset takes the current instant.
        val tz =
            TimeZone.getDefault()

        // 获取当前系统时间戳
        val timeInMillis = System.currentTimeMillis()

        // 计算时区偏移量（毫秒），转换为小时
        val gmtHours = tz.getOffset(timeInMillis) / (1000 * 60 * 60)

        // 格式化时间为 "yyyy-MM-dd;HH:mm:ss"
        val dateFormat =
            SimpleDateFormat("yyyy-MM-dd;HH:mm:ss", Locale.ENGLISH)
        // The string uses the default time zone, so it is local wall-clock time, while the seconds
        // argument below is UTC epoch time.
        val concatenatedTimeFrEN = dateFormat.format(timeInMillis)

        // 获取 UTC 时区的时间戳
        val calendar =
            Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // A calendar's epoch millis do not depend on its zone, so this is the current epoch time,
        // and dividing by 1000 gives seconds.
        val utcTimeInMillis = calendar.getTimeInMillis()

        // 将格式化时间转换为字节数组
        val concatenatedTimeUTFBytes = concatenatedTimeFrEN
            .toByteArray(Charsets.UTF_8)

        // 设置设备时区，传入 GMT 时区小时偏移量、转换后的时间字节数组和 UTC 时间戳（秒）
        p2pSDK.setDeviceTimeZone(
            did,
            gmtHours,
            concatenatedTimeUTFBytes,
            (utcTimeInMillis / 1000).toInt(),
            0
        )
    }

    override fun onCmdCall(did: String, cmdType: Int, cmd: Any) {
        when (cmdType) {
            // device info response
            817 ->{
                // Scans positions 0 to 15 of model for "T0", "T1" or "T2", which map to "19", "20"
                // and "21". The first match wins, and model[i+1] reads up to index 16.
                val devResp = cmd as CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP
                for (i in 0 until 16) {
                    val v = devResp.model[i]
                    if (v == 'T'.code.toByte() && devResp.model[i+1] == '0'.code.toByte()) {
                        type = "19"
                        break
                    }
                    if (v == 'T'.code.toByte()  && devResp.model[i+1] == '1'.code.toByte() ) {
                        type = "20"
                        break
                    }
                    if (v == 'T'.code.toByte()  && devResp.model[i+1] == '2'.code.toByte()) {
                        type = "21"
                        break
                    }
                }
                DeviceInfoSp.setIsSupportH2654(did, devResp.isSupportH265)
                DeviceInfoSp.setDeviceIsSupportNewEncoder(did, devResp.isSupportNewDecoder)
                DeviceInfoSp.setDeviceIsNewH264(did, devResp.isSupportNewH264)
                DeviceInfoSp.setDeviceIsNewMjpeg(did, devResp.isSupportNewMjpeg)
                getDevType(did)
                // If no device-type reply clears delayResetPass within 3 seconds, the info is sent
                // with the type found so far. GlobalScope means onCleared does not cancel this.
                GlobalScope.launch(Dispatchers.IO) {
                    delay(3000)
                    if (delayResetPass) {
                        sendDeviceInfo(did)
                    }
                }
            }
            // login response
            16 -> {
                val devResp = cmd as CMD.IOCTRL_LOGIN.IOCTRL_DEV_LOGIN
                if (devResp.ret == 0) {
                    // On a successful login, bit 0x02 of rev[3] selects "16". For example, 0x03
                    // sets it and 0x01 leaves the type unchanged.
                    if ((devResp.rev[3].toInt() and 0x02) == 2) {
                        type = "16"
                    }
                }
                getDevInfo(did)
                sendTimeZone(did)
            }
            // device type response
            39274 -> {
                delayResetPass = false
                val response = cmd as CMD.IOTYPE_USER_IPCAM_GET_DEVICE_TYPE.IOTYPE_USER_IPCAM_GET_DEVICE_TYPE_RESP
                // Positive types are padded to two digits, so 7 becomes "07" and 21 stays "21".
                // Zero or a negative value keeps the earlier type.
                type = if (response.deviceType > 0) {
                    if (response.deviceType < 10) {
                        "0" + response.deviceType
                    } else {
                        response.deviceType.toString()
                    }
                } else {
                    type
                }
                LogUtils.e("type:$type")
                sendDeviceInfo(did)
            }
        }
    }
}

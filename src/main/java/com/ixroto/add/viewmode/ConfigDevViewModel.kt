/*
 * Backs a device configuration screen by pairing HTTP requests (cloud order state, share-user
 * list, push setting), each answered through a callback, with a P2P session to one device.
 * setCmdCallBack must run first: it parses the device JSON, connects, registers this object for
 * command replies and requests device info. Replies arrive in onCmdCall, which saves TF-card
 * state, posts work-mode replies to the two LiveData fields and clears a purchase flag when the
 * cloud switch succeeds. release unregisters the callback and drops the connection for low-power
 * devices.
 */
package com.ixroto.add.viewmode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.ixroto.base.bean.ShareUser
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.shop.CloudStorage
import com.ixroto.base.extra.asBoolean
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.http.HttpClient
import com.ixroto.base.utils.DeviceUtil
import com.sdk.bean.Device
import com.sdk.debug.LogUtils
import ppcs.sdk.P2pSDK
import ppcs.sdk.cmd.CMD
import ppcs.sdk.interfaces.CmdCallBack

class ConfigDevViewModel : ViewModel(), CmdCallBack {

    private val p2pSdk: P2pSDK by lazy { P2pSDK.getInstance() }
    /**
     * Filled only by onCmdCall through postValue, so observers get the reply that follows a
     * getWorkMode call.
     */
    val getWorkModeLiveData by lazy {
        MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_BATTRY_WORK_MODE.IOTYPE_USER_IPCAM_GET_BATTRY_WORK_MODE_RESP?>()
    }
    val setWorkModeLiveData by lazy {
        MutableLiveData<CMD.IOTYPE_USER_IPCAM_SET_BATTRY_WORK_MODE.IOTYPE_USER_IPCAM_SET_BATTRY_WORK_MODE_RESP?>()
    }

    fun checkCloudOrder(orderNo: String, result: (Boolean) -> Unit) {
        val params = mapOf(
            "token" to SharedPreferencesUtil.getString("token"), "orderNo" to orderNo
        )
        httpRequest({ HttpClient.api.checkCloudOrder(params) }, {
            // `result` gets the order state on success, and false on error.
            result(it.state.asBoolean())
        }, { _, _ ->
            result(false)
        }, {

        })
    }

    /**
     * On error the callback gets an empty list, so callers cannot tell a failed request from a
     * device with no shared users.
     */
    fun queryShareUserList(did: String, result: (List<ShareUser>) -> Unit) {
        val params = mapOf(
            "did" to did, "token" to SharedPreferencesUtil.getString("token"), "platform" to "ANDROID"
        )
        httpRequest({ HttpClient.api.queryShareUserList(params) }, {
            result(it)
        }, { _, _ ->
            result(arrayListOf())
        }, {

        })
    }

    fun updatePush(mid: String, open: Boolean, result: () -> Unit) {
        val params = mapOf(
            "platform" to "ANDROID",
            "ispush" to if (open) "0" else "1",
            "mid" to mid,
        )
        httpRequest({ HttpClient.api.updatePush(params) }, {
        }, { _, _ ->
        }, {
            // result is passed only in the last block, not in the success or error handlers.
            result()
        })
    }

    fun setCmdCallBack(dev: String) {
        // Gson returns null for empty input, and device?.let then skips connecting and
        // registering.
        val device = Gson().fromJson(dev, Device::class.java)
        LogUtils.e("devConnect:$dev")
        device?.let {
            p2pSdk.also {
                p2pSdk.connect(device)
                p2pSdk.setCmdCallBack(device.did, this)
                //获取设备t卡信息
                p2pSdk.getDeviceInfo(device.did, true)
            }
        }
    }

    fun getWorkMode(did: String) {
        p2pSdk.getWorkMode(did)
    }

    fun setWorkMode(did: String, mode: Int) {
        p2pSdk.setWorkMode(did, mode)
    }

    //是否开启云存储
    fun notifyCloudStorage(did: String, open: Int) {
        p2pSdk.setRecordSwitch(did, open)
    }

    /**
     * Dispatches on the type code and casts cmd to the matching reply class; codes not listed here
     * are ignored.
     */
    override fun onCmdCall(did: String, cmdType: Int, cmd: Any) {
        when (cmdType) {
            //设备信息
            817 -> {
                val result = cmd as CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP
                DeviceInfoSp.setDeviceTfState(did, result.isHaveTF)
                LogUtils.e("设备消息 ${result.isHaveTF} _ did $did")
            }
            //获取工作模式
            1537 -> {
                val result = cmd as CMD.IOTYPE_USER_IPCAM_GET_BATTRY_WORK_MODE.IOTYPE_USER_IPCAM_GET_BATTRY_WORK_MODE_RESP
                getWorkModeLiveData.postValue(result)
            }
            //设置工作模式回调
            1539 -> {
                val result = cmd as CMD.IOTYPE_USER_IPCAM_SET_BATTRY_WORK_MODE.IOTYPE_USER_IPCAM_SET_BATTRY_WORK_MODE_RESP
                setWorkModeLiveData.postValue(result)
            }
            //云存储开关回调
            39204 -> {
                cmd as CMD.IOTYPE_USER_IPCAM_SET_CLOUD_RECORD_SWITCH.IOTYPE_USER_IPCAM_SET_ClOUD_RECORD_SWITCH_RESP
                LogUtils.e("云存储刷新:${cmd.result}" + "_did:$did")
                // Only a result of 0 clears the purchase flag for this did; any other result
                // leaves it set.
                if (cmd.result == 0) {
                    CloudStorage.setNowBuyDid(did, false)
                }
            }
        }
    }

    fun release(did: String) {
        p2pSdk.removeCallBack(did, this)
        val device = p2pSdk.getDevice(did)
        // Only low-power devices are disconnected and removed; other devices stay connected after
        // release and just lose this callback.
        if (device != null && DeviceUtil.isLowPowerDevice(device.type)) {
            device.let {
                //退出并删除通道
                p2pSdk.disConnect(did)
                p2pSdk.removeConnect(did)
            }
        }
    }
}

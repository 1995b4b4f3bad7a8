package com.ixroto.setting.viewmode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixroto.base.bean.DeviceVer
import com.ixroto.base.bean.EmergencyConfig
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.jsonObject
import com.ixroto.base.http.HttpClient
import com.ixroto.base.utils.AesUtil
import com.ixroto.base.utils.CountTime
import com.ixroto.base.utils.DeviceUtil
import com.sdk.debug.LogUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import ppcs.sdk.P2pSDK
import ppcs.sdk.cmd.CMD
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack

class SettingViewMode : ViewModel(), DeviceConnectCallBack, CmdCallBack {

    var settingFromWhere: Int = 0

    val checkDeviceFlashUpdateLiveData: MutableLiveData<DeviceVer> by lazy { MutableLiveData() }
    val setFeedPetPlan: MutableLiveData<Int> by lazy { MutableLiveData() }

    /**
     * 返回的基础信息
     */
    val getFeedPetPlanNodes: MutableLiveData<List<CMD.IOTYPE_USER_FEED_PET_PLAN.FeedPetPlanNode>> by lazy { MutableLiveData() }

    val addFeedingPlan: MutableLiveData<Event.AddFeedingPlan> by lazy { MutableLiveData() }
    val planList: MutableLiveData<Event.FeedingPlanList> by lazy { MutableLiveData() }

    val deviceConnectStatus: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    private var isLastGetBg = false
    private var isChangeDeviceTime = false
    val getAiState: MutableLiveData<Int> by lazy { MutableLiveData() }
    val setAiState: MutableLiveData<Int> by lazy { MutableLiveData() }

    /**
     * A no-op default lets callers invoke this without a null check before a listener is assigned.
     */
    var getDeviceLogLiveData: ((CMD.IOTYPE_USER_GET_DEVICE_LOG.IOTYPE_USER_GET_DEVICE_LOG_RESP) -> Unit) = {

    }

    /**
     * 音量
     */
    val getDeviceVoiceLiveData: MutableLiveData<CMD.IOTYPE_USER_GET_DEVICE_VOICE.IOTYPE_USER_GET_DEVICE_VOICE_RESP> by lazy {
        MutableLiveData()
    }

    val setDeviceVoiceLiveData: MutableLiveData<CMD.IOTYPE_USER_SET_DEVICE_VOICE.IOTYPE_USER_SET_DEVICE_VOICE_RESP> by lazy {
        MutableLiveData()
    }

    val getDeviceFlashLanguageListLiveData: MutableLiveData<List<String>> by lazy {
        MutableLiveData()
    }

    val getPtzInfoLiveData: MutableLiveData<CMD.IOTYPE_GET_PTZ_INFO.IOTYPE_GET_PTZ_INFO_RESP> by lazy {
        MutableLiveData<CMD.IOTYPE_GET_PTZ_INFO.IOTYPE_GET_PTZ_INFO_RESP>()
    }

    private val countTimeHeart: CountTime by lazy {
        CountTime().apply {
            setTime(-1L, 1L, TimeUnit.SECONDS)
        }
    }

    private val p2pSdk: P2pSDK by lazy {
        P2pSDK.getInstance()
    }

    private val functionMap: ConcurrentHashMap<String, DeviceFunction> by lazy {
        ConcurrentHashMap()
    }

    val getWhiteLightLiveData: MutableLiveData<CMD.IOTYPE_USER_GET_WHITE_LIGHT_EN.IOTYPE_USER_GET_WHITE_LIGHT_EN_RESP> by lazy {
        MutableLiveData()
    }

    val setWhiteLightLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    private fun keepTimeActive() {
        // A running timer already sends keep-lives, so a second call returns here and no duplicate
        // timer or callback is started.
        if (countTimeHeart.isCountTiming()) {
            return
        }

        // Low-power devices get one keep-live at once, before the timer's first tick.
        if (DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
            p2pSdk.keepDeviceLive(deviceInfo.did, 10)
        }
        // The callback gets the tick count. With one tick per second, a keep-live with 10 goes out
        // on every fifth tick: 0, 5, 10 and so on.
        countTimeHeart.call { l, _ ->
            if (l % 5 == 0L) {
                p2pSdk.keepDeviceLive(deviceInfo.did, 10)
                LogUtils.e("keepLive:心跳发送")
            }
        }
        countTimeHeart.start()
    }

    private fun keepStopActive() {
        // Cancel first so that no later tick sends 10 after the final call with 1.
        countTimeHeart.cancel()
        p2pSdk.keepDeviceLive(deviceInfo.did, 1)
    }

    /**
     * 登录后需要获取的信息
     */
    private fun loginAfterNeedGetInfo() {
        getLightMode()
        getWorkMode()
        getPersonDetect(0)
        getFaceDetect()
        getDeviceInfo_2()
        getVideoFlip()
        getFlowMotion()
        getLedStatus()
        getPtzInfo()

        if (isGoogleTag()) {
            isChangeDeviceTime = true
            getDeviceTimeZone()
        }

        // The flag is set before the request, so the background is asked for at most once per
        // ViewModel, however often login repeats.
        if (!isLastGetBg) {
            //发起请求，获取最新背景
            isLastGetBg = true
            getDevicePic(121)
        }

        // Battery is only queried on low-power devices, and SIM only on LTE devices.
        if (DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
            getDeviceBattery()
        }

        if (DeviceUtil.isLTE(deviceInfo.devType)) {
            getSim()
        }
    }

    /**
     * 检查设备版本
     */
    fun checkDeviceVer(did: String, version: String) {
        val param = mapOf(
            "did" to did,
            "version" to version
        )
        // The body holds a single did/version pair, so the success handler reads only the first
        // entry of the returned list.
        val dev = JsonArray().apply {
            add(param.jsonObject())
        }

        val body = JsonObject().apply {
            this.add("verList", dev)
            addProperty("verType", "2")
        }

        httpRequest(
            {
                HttpClient.api.checkDeviceVer(body)
            },
            { list ->
                checkDeviceFlashUpdateLiveData.postValue(list.first())
            },
            { _, _ -> },
            { }
        )
    }

    /**
     * 更改设备名称
     */
    fun updateDevName(devName: String, error: (String, String) -> Unit, compiler: () -> Unit) {
        val param = mapOf(
                "utoken" to SharedPreferencesUtil.getString("token"),
                "did" to AesUtil.encrypt(deviceInfo.did, "YOUR_AES_KEY_16B"),
                "name" to devName,
                "platform" to "ANDROID"
        )
        httpRequest(
                {
                    HttpClient.api.updateDevName(param)
                },
                {
                    // The local record and the LiveData change only after the server accepts the
                    // new name.
                    RoomDataBase.updateDeviceDevName(deviceInfo.did, devName)
                    updateDevNameLiveData.postValue(devName)
                },
                { code, msg -> error(code, msg) },
                { compiler() }
        )
    }

    /**
     * The sharing fields go to the server as given, so shared and owned devices are removed
     * through the same call.
     */
    fun deleteDeviceInfo(result: () -> Unit, error: (String, String) -> Unit, compiler: () -> Unit) {
        val param = mapOf(
                "utoken" to SharedPreferencesUtil.getString("token"),
                "did" to AesUtil.encrypt(deviceInfo.did, "YOUR_AES_KEY_16B"),
                "isShareDevice" to deviceInfo?.isSharedDev.toString(),
                "shareDeviceId" to deviceInfo?.sharedDevId,
                "masterId" to deviceInfo?.fromId,
                "platform" to "ANDROID",
        )
        httpRequest(
                {
                    HttpClient.api.deleteDevice(param)
                },
                {
                    // Push unmapping starts after the server confirms deletion. Its outcome is
                    // ignored, and result() runs without waiting for it.
                    unMappingPush()
                    result()
                },
                { code, msg -> error(code, msg) },
                { compiler() }
        )
    }

    /**
     * 解除绑定
     */
    private fun unMappingPush() {
        val param = mapOf(
                "platform" to "ANDROID",
                "mid" to DeviceInfoSp.getPushMid(deviceInfo.did),
        )
        httpRequest(
                {
                    HttpClient.api.unMappingPush(param)
                },
                { },
                { _, _ -> },
                { }
        )
    }

    fun updatePush(mid: String, open: Boolean, result: () -> Unit, error: (String, String) -> Unit, compiler: () -> Unit) {
        val param = mapOf(
                "platform" to "ANDROID",
                "ispush" to if (open) "0" else "1",
                "mid" to mid
        )
        httpRequest(
                {
                    HttpClient.api.updatePush(param)
                },
                { result() },
                { code, msg -> error(code, msg) },
                { compiler() }
        )
    }

    //################EmergencyConfig################

    fun getEmergencyConfig(result: (EmergencyConfig) -> Unit, compiler: () -> Unit) {
        // Errors are dropped here. Only the completion callback runs after a failure, so callers
        // must not wait on result().
        httpRequest(
            {
                HttpClient.api.getEmergencyConfig(did = deviceInfo.did.aesEncrypt("YOUR_AES_KEY_16B"))
            },
            { result(it) },
            { _, _ -> },
            { compiler() }
        )
    }
}

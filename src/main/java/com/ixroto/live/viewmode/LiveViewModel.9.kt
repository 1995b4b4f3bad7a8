package com.ixroto.live.viewmode

import android.animation.ValueAnimator
import android.app.Activity
import androidx.lifecycle.ViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixroto.base.app.App
import com.ixroto.base.bean.AdMarket
import com.ixroto.base.bean.DeviceConfig
import com.ixroto.base.bean.PetHandlePage
import com.ixroto.base.bean.SummariesList
import com.ixroto.base.data.database.OrderDataBase
import com.ixroto.base.data.entity.AlarmOrderInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.jsonObject
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.HttpClient
import com.ixroto.base.third.UmengManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.live.dialog.AdMarketDialog
import ppcs.sdk.interfaces.AovStateCallBack
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack
import ppcs.sdk.interfaces.LaggingReConnectCallBack
import ppcs.sdk.interfaces.LiveInfoCallBack
import ppcs.sdk.interfaces.LogCallBack
import ppcs.sdk.interfaces.PlayBackTimeStampCallBack
import ppcs.sdk.interfaces.VideoDataComeCallBack

class LiveViewModel : ViewModel(), CmdCallBack, DeviceConnectCallBack,
    VideoDataComeCallBack, LiveInfoCallBack, PlayBackTimeStampCallBack, LogCallBack,
    LaggingReConnectCallBack, AovStateCallBack {

    private var pushFlag = false


    /** 获取设备配置 */
    fun getDeviceConfig() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("did", deviceInfo.did)
        jsonObject.addProperty("devType", deviceInfo.devType)
        val jsonArray = JsonArray()
        jsonArray.add(jsonObject)
        val paramsJson = JsonObject()
        paramsJson.add("list", jsonArray)
        httpRequest(
            { HttpClient.api.getDeviceConfig(paramsJson) },
            { list: List<DeviceConfig> ->
                if (list.size > 0) {
                    // Only the first returned config is stored. An empty list leaves the stored
                    // value unchanged.
                    DeviceInfoSp.setDeviceConfigOnCloud(deviceInfo.did, list[0].fl.safeToInt())
                }
            },
            { _, _ -> },
            { }
        )
    }

    fun getPublicFileList(result: (List<AdMarket>) -> Unit) {
        // Nothing is requested unless the per-device display check passes and pushFlag is false;
        // in that case result is never called.
        if (DeviceInfoSp.getAdMarketTimeShow(deviceInfo.did) && !pushFlag) {
            val params = mutableMapOf<String, String>()
            params["token"] = SharedPreferencesUtil.getString("token")
            params["platform"] = "ANDROID"
            params["fgroup"] = "marketAlert"
            params["type"] = "img"
            params["dtype"] = deviceInfo.devType
            params["did"] = deviceInfo.did
            params["lang"] = LanguageUtil.getNowLanguage()
            // The server is sent lowercase "4g"/"wifi", but dealPublicFileListResp compares
            // codeName against uppercase "4G"/"WIFI".
            params["fcode"] = if (DeviceUtil.isLTE(deviceInfo.devType)) "4g" else "wifi"
            if (!deviceInfo.simType.isNullOrEmpty()) {
                params["ctype"] = deviceInfo.simType
            }
            if (!deviceInfo.iccid.isNullOrEmpty()) {
                params["iccid"] = deviceInfo.iccid
            }
            httpRequest(
                { HttpClient.api.getPublicFileList(params) },
                { result(it) },
                { _, _ -> },
                { }
            )
        }
    }

    fun dealPublicFileListResp(activity:Activity, adMarketList: List<AdMarket>) {
        var defaultAdMarket : AdMarket? = null
        var forcedAdMarket : AdMarket? = null
        // 优先显示第一个带链接的广告，否则显示第一个匹配当前网络类型且状态为0的广告
        adMarketList.forEach {adMarket ->
            val netType = if (DeviceUtil.isLTE(deviceInfo.devType)) "4G" else "WIFI"
            if (!adMarket.hrefUrl.isNullOrEmpty() && defaultAdMarket == null) {
                defaultAdMarket = adMarket
            }
            if (netType == adMarket.codeName) {
                if (adMarket.state == 0) {
                    if (forcedAdMarket == defaultAdMarket) {
                        forcedAdMarket = adMarket
                    }
                }
            }
        }

        // At most one dialog is shown, and an entry with a link always wins over the
        // network-matched one.
        if (defaultAdMarket != null) {
            val adMarketDialog = AdMarketDialog(activity)
            adMarketDialog.deviceInfo = deviceInfo
            adMarketDialog.adMarket = defaultAdMarket
            adMarketDialog.activity = activity
            adMarketDialog.show()
        } else if (forcedAdMarket != null) {
            val adMarketDialog = AdMarketDialog(activity)
            adMarketDialog.deviceInfo = deviceInfo
            adMarketDialog.adMarket = forcedAdMarket
            adMarketDialog.activity = activity
            adMarketDialog.show()
        }
    }

    fun getSummaryList(did: String, msgDate: String) {
        // did and userId are encrypted, while msgDate is sent as plain text.
        val params = mapOf(
            "did" to aesEncrypt(did, "PLACEHOLDER_KEY_"),
            "userId" to aesEncrypt(AppSettingSp.loginInfo.id.toString(), "PLACEHOLDER_KEY_"),
            "msgDate" to msgDate
        )

        httpRequest(
            { HttpClient.api.getSummaryList(params) },
            { list: SummariesList ->
                summariesListData.postValue(list)
            },
            { _, _ -> },
            { }
        )
    }

    private var animator: ValueAnimator? = null

    fun startDotAnimation(result:(Int)->Unit) {
        // Emits 0 through 4 over each 1.5 s cycle and repeats forever, so it keeps running until
        // cancelDotAnimation is called.
        animator = ValueAnimator.ofInt(0, 4).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation ->
                val dotCount = animation.animatedValue as Int
                result(dotCount)
            }
        }
        animator?.start()
    }

    fun cancelDotAnimation() {
        animator?.cancel()
    }

    fun setAiDeviceState(state: Int) {
        p2pSDK.setSIoctrlAIState(deviceInfo.did, state)
    }

    /**
     * 编辑设备配置
     *
     * @param isAiVoice true 小杜ai开启的
     */
    fun editDevConfigXiaoDuAi(isAiVoice: Boolean) {
        // Returns early when the value is unchanged, so no request is sent.
        if (deviceInfo.isAiVoice == isAiVoice) return
        val params = mapOf(
            "platform" to "ANDROID",
            "token" to SharedPreferencesUtil.getString("token"),
            "did" to deviceInfo.did,
            "isAiVoice" to if (isAiVoice) "1" else "2"
        )
        // The local flag is set before the request and is not restored if the request fails.
        deviceInfo.isAiVoice = isAiVoice

        httpRequest(
            { HttpClient.api.editDevConfig(params) },
            { },
            { _, _ -> },
            { }
        )
    }

    fun getSdShowState(result: (Boolean) -> Unit) {
        httpRequest(
            { HttpClient.api.getSdShowState(deviceInfo.did) },
            { result(true) },
            { _, _ -> },
            { }
        )
    }

    override fun onSdkLog(log: String?) {
        // postValue lets the log arrive from any thread.
        logLiveData.postValue(log)
    }

    override fun onLaggingReConnectCallBack(
        did: String,
        devType: String,
        iccid: String,
        serviceIp: String,
        localIp: String
    ) {
        val jsonObject = JsonObject().also {
            it.addProperty("devType", devType)
            it.addProperty("iccid", iccid)
            it.addProperty("serviceIp", serviceIp)
            it.addProperty("localIp", localIp)
            it.addProperty("phoneNetType", App.getApp().getNetWorkOperatorName())
            // Records the phone's current network type, which can differ from the device's own
            // network.
            it.addProperty("connectNetType", if (App.getApp().checkNetWorkIsWifi()) "wifi" else "lte")
        }
        UmengManager.onEvent(did,jsonObject.toJson())
    }

    fun getPetHandleFoodMsg(
        msgDate: String,
        page: Int,
        result: (PetHandlePage) -> Unit,
        finish: () -> Unit
    ) {
        // Pages hold 20 entries; page is passed unchanged as a string.
        val params = mapOf(
            "userId" to aesEncrypt(AppSettingSp.loginInfo.id.toString(), "PLACEHOLDER_KEY_"),
            "did" to aesEncrypt(deviceInfo.did, "PLACEHOLDER_KEY_"),
            "msgDate" to msgDate,
            "count" to "20",
            "page" to "$page"
        )

        httpRequest(
            { HttpClient.api.getPetHandleFoodMsg(params) },
            { result(it) },
            { _, _ -> },
            { finish() }
        )
    }

    /** 获取定时计划 */
    fun getFeedPetPlan() {
        p2pSDK.getFeedPetPlan(deviceInfo.did)
    }

    fun getOrderReminders(result:(AlarmOrderInfo)->Unit) {
        // Uses value, not postValue, so the order is cleared at once. This must run on the main
        // thread. Devices without AI alarm support keep it null.
        deviceAlarmOrder.value = null
        if (!deviceInfo.isSupportAiAlarm()) return
        val orderInfo =  OrderDataBase.getAlarmOrderInfo(deviceInfo.did)
        // A locally stored order answers immediately and skips the network request.
        if (orderInfo != null) {
            deviceAlarmOrder.postValue(orderInfo)
            result.invoke(orderInfo)
            return
        }
        val userId = AppSettingSp.loginInfo.id.toString()
        // For a shared device the owner's fromId is sent instead of the current user's id.
        val fromId = if (deviceInfo.isSharedDev) deviceInfo.fromId else userId
        val deviceInfoJsonArray = JsonArray().also {
            it.add(
                jsonObject(
                    mapOf(
                        "did" to deviceInfo.did,
                        "devType" to deviceInfo.devType,
                        "fromId" to fromId
                    )
                )
            )
        }
        val jsonObject = JsonObject().also {
            it.add("devices", deviceInfoJsonArray)
        }
        httpRequest(
            { HttpClient.api.getOrderReminders(jsonObject) },
            { list: List<AlarmOrderInfo> ->
                if (list.isNotEmpty()) {
                    // Only the first order is used. Storing it lets later calls return from the
                    // local database.
                    OrderDataBase.insertAlarmOrderInfo(deviceInfo.did, list[0])
                    deviceAlarmOrder.postValue(list[0])
                    result.invoke(list[0])
                }
            },
            { _, _ -> },
            { }
        )
    }
}

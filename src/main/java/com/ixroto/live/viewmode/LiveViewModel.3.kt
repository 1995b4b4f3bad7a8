package com.ixroto.live.viewmode

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixroto.base.bean.Message
import com.ixroto.base.bean.Suit
import com.ixroto.base.bean.Tags
import com.ixroto.base.data.database.OrderDataBase
import com.ixroto.base.data.entity.CloudOrderInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.convertCloudOrderInfo
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.http.HttpClient
import com.ixroto.base.utils.DeviceUtil
import ppcs.sdk.interfaces.AovStateCallBack
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack
import ppcs.sdk.interfaces.LaggingReConnectCallBack
import ppcs.sdk.interfaces.LiveInfoCallBack
import ppcs.sdk.interfaces.LogCallBack
import ppcs.sdk.interfaces.PlayBackTimeStampCallBack
import ppcs.sdk.interfaces.VideoDataComeCallBack

class LiveViewModel : ViewModel(), CmdCallBack, DeviceConnectCallBack, VideoDataComeCallBack,
    LiveInfoCallBack, PlayBackTimeStampCallBack, LogCallBack ,LaggingReConnectCallBack,AovStateCallBack{

    var heartbeatInterVal = 15

    private val heartbeatHandler by lazy {
        Handler(Looper.getMainLooper())
    }

   //设备信息
    val deviceInfo: DeviceInfo by lazy {
        // Parsed once on first access. liveRoomActivity must already be set, and later changes to
        // the intent are not seen.
        Gson().fromJson(liveRoomActivity.intent.getSerializableExtra(Extra.DATA)?.toString(), DeviceInfo::class.java).apply {
            //强制视频锁定开启
            videoLock = "1"
        }
    }

    //设置接口统一返回
    val setApiback  by lazy {
        MutableLiveData<SetBack>()
    }

    //设置接口统一返回
    val setBateryApiback  by lazy {
        MutableLiveData<SetBack>()
    }

    /**
     * Each call registers another observer tied to liveRoomActivity's lifecycle. Null values are
     * skipped, so calling this twice runs result twice per update.
     */
    inline fun setApiback(crossinline result: SetBack.() -> Unit) {
        setApiback.observe(liveRoomActivity){
            it ?: return@observe
            result(it)
        }
    }

    /**deviceInfo接口返回 专用*/
    @PublishedApi
    internal val deviceInfoliveData  by lazy {
        MutableLiveData<DeviceInfo>()
    }

    /**
     * Same pattern as setApiback: one new observer per call, and null DeviceInfo values are
     * skipped.
     */
    inline fun deviceInfoliveData(crossinline result: DeviceInfo.() -> Unit) {
        deviceInfoliveData.observe(liveRoomActivity){
            it ?: return@observe
            result(it)
        }
    }

    /**天气专用*/
    val weatherLiveData  by lazy {
        MutableLiveData<Weather?>()
    }

    val refreshTfCardLiveData  by lazy {
        MutableLiveData<Unit>()
    }

    /**本地存储设备设置*/
    val localStorageSettingLiveData  by lazy {
        MutableLiveData<MutableList<SettingItem<out Any>>?>()
    }


    //MQTT 当前设备Status
    val deviceStatusLiveData  by lazy {
        MutableLiveData<Datas>()
    }

    val playBackTimeStampLiveDate = MutableLiveData<Int>()
    val onlineMemberLiveDate = MutableLiveData<Int>()
    val doorBellRingLiveData = MutableLiveData<Boolean?>()

    val snapShotSuccessLiveData = MutableLiveData<Unit>()
    val recordVideoSuccessLiveData = MutableLiveData<Unit>()

    val battery = MutableLiveData<Int>()

    val reportLimitSpeedPayingSuccess by lazy {
        MutableLiveData<Unit?>()
    }

    var currentPlayMode = PlayMode.NORMAL.mode
    //设备在线标识
    val deviceOnLineLiveData  by lazy {
        MutableLiveData<Boolean>()
    }

    val deviceOnLineFirst by lazy {
        MutableLiveData<Unit?>()
    }

    val deviceHisVers by lazy{
        MutableLiveData<List<WifiInfoChioceBean>?>()
    }



    fun reportLimitSpeedPaying() {
        // Only LTE devices report. For other types, reportLimitSpeedPayingSuccess is never posted.
        if (DeviceUtil.isLTE(deviceInfo.devType)) {
            val map = mapOf(
                "token" to SharedPreferencesUtil.getString("token"),
                "iccid" to deviceInfo.iccid,
                "devType" to deviceInfo.devType,
                "platform" to "ANDROID",
            )
            httpRequest(
                {
                    HttpClient.api.reportLimitSpeedPaying(map)
                }, {
                    reportLimitSpeedPayingSuccess.postValue(Unit)
                }, { _, _ -> }, {}
            )
        }
    }

    //套餐信息请求
    val deviceSuitTimeLiveData by lazy {
        MutableLiveData<Suit>()
    }

    fun queryDeviceSuitTime() {

        // For non-cloud devices no request is made and deviceSuitTimeLiveData keeps its last
        // value.
        if (!deviceInfo.isSupportCloud()) {
            return
        }

        httpRequest(
            {
                HttpClient.api.queryDeviceSuitTime(aesEncrypt(deviceInfo.did, "YOUR_AES_KEY"))
            }, { suit ->
                deviceSuitTimeLiveData.postValue(suit)
            }, { _, _ -> }, {}
        )
    }

    //云服务订单
    val deviceOrderLiveData by lazy {
        MutableLiveData<CloudOrderInfo>()
    }

    fun queryDeviceOrder(state: String, result: (CloudOrderInfo?) -> Unit) {

        // Clear the previous order first so observers never see another device's order while the
        // lookup runs. This uses setValue, so it must be called on the main thread.
        deviceOrderLiveData.value = null

        // For devices without cloud support, result is never invoked and the LiveData stays null.
        if (!deviceInfo.isSupportCloud()) {
            return
        }

        // Use the cached order if there is one, otherwise ask the server
        OrderDataBase.getCloudOrderInfo(deviceInfo.did)?.apply {
            deviceOrderLiveData.postValue(this)
            result(this)
            return
        }

        httpRequest(
            {
                HttpClient.api.queryCloudOrderList(
                    aesEncrypt(deviceInfo.did, "YOUR_AES_KEY"),
                    state,
                    if (deviceInfo.isSharedDev) "1" else "0",
                    deviceInfo.devType
                )
            },
            { orderList ->
                if (orderList.size > 0) {
                    // Only the first order in the list is converted, cached and published. Later
                    // orders are ignored.
                    orderList[0].convertCloudOrderInfo().apply {
                        OrderDataBase.insertCloudOrderInfo(this)
                        deviceOrderLiveData.postValue(this)
                        result(this)
                    }
                } else {
                    // An empty list leaves deviceOrderLiveData at the null set above and reports
                    // null to the caller.
                    result(null)
                }

            }, { _, _ -> },
            {}
        )
    }

    //设备Did获取标签
    val deviceTagListLiveData by lazy {
        MutableLiveData<Tags>()
    }

    fun getTagByDid(did: String) {
        httpRequest(
            {
                HttpClient.api.getTagByDid(did)
            },
            { tags ->
                deviceTagListLiveData.postValue(tags)
            },
            { _, _ -> },
            {}
        )
    }

    //获取消息列表
    val messageListLiveData = MutableLiveData<Message?>()

    fun getMessageList(
        did: String,
        currentDay: String,
        tags: JsonArray,
        page: Int,
        beginMsgTime: Long,
        endMsgTime: Long
    ) {
        val params = JsonObject()
        params.addProperty("userId", aesEncrypt(AppSettingSp.loginInfo.id.toString(), "YOUR_AES_KEY"))
        params.addProperty("did", aesEncrypt(did, "YOUR_AES_KEY"))
        params.addProperty("msgDate", currentDay)
        params.add("tags", tags)
        params.addProperty("page", page.toString())
        // The page size is fixed at 10, so page counts from the caller assume 10 messages per
        // page.
        params.addProperty("count", "10")
        params.addProperty("msgTimeUTC", System.currentTimeMillis().toString())

        // A negative beginMsgTime omits both time bounds, so endMsgTime is ignored in that case.
        if (beginMsgTime >= 0) {
            params.addProperty("beginMsgTime", beginMsgTime)
            params.addProperty("endMsgTime", endMsgTime)
        }

        httpRequest(
            {
                HttpClient.api.getMessageList(params)
            },
            { message -> messageListLiveData.postValue(message) },
            { _, _ -> },
            {}
        )
    }

    //全局搜索

    val searchMessageListLiveData by lazy {
        MutableLiveData<Message?>()
    }

    fun searchMessageByText(
        did: String, currentDay: String, searchText: String,beginMsgTime: Long, endMsgTime: Long,
        finish: () -> Unit
    ) {
        val map = mapOf(
            "did" to aesEncrypt(did, "YOUR_AES_KEY"),
            "userId" to aesEncrypt(AppSettingSp.loginInfo.id.toString(), "YOUR_AES_KEY"),
            "msgDate" to currentDay,
            "timeStamp" to System.currentTimeMillis().toString(),
            "searchText" to searchText,
            "beginMsgTime" to beginMsgTime.toString(),
            "endMsgTime" to endMsgTime.toString(),
            "platform" to "ANDROID",
        )

        httpRequest(
            {
                HttpClient.api.searchMessageByText(map)
            },
            { message -> searchMessageListLiveData.postValue(message) },
            { code, _ ->
                // Error code 10002 is shown as an empty result list
                if (code == "10002") {
                    searchMessageListLiveData.postValue(Message(0, 0, ArrayList()))
                }
            },
            { finish() }
        )
    }



}

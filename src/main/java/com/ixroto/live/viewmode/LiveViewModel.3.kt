/*
 * Holds the live-view screen's state as LiveData holders that the hosting activity observes, plus
 * a main-looper handler for heartbeat timing. Device info is parsed from the activity intent's
 * serialized extra with Gson, and its video lock is always forced to "1". The inline observe
 * helpers register on liveRoomActivity and skip null values before running the caller's block.
 * Holders declared with lazy are created only on first access.
 */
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

    /**
     * Bound to the main looper, so heartbeat work posted here runs on the UI thread.
     */
    private val heartbeatHandler by lazy {
        Handler(Looper.getMainLooper())
    }

   //设备信息
    val deviceInfo: DeviceInfo by lazy {
        // Parsing runs once, on first access, so the activity intent must already hold the extra;
        // whatever videoLock the JSON carried is overwritten afterwards.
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
     * Each call adds a new observer tied to liveRoomActivity's lifecycle, so calling it twice runs
     * the block twice for every posted value.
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

    /**
     * These holders are created eagerly with the view model, unlike the lazy ones above.
     */
    val playBackTimeStampLiveDate = MutableLiveData<Int>()
    val onlineMemberLiveDate = MutableLiveData<Int>()
    val doorBellRingLiveData = MutableLiveData<Boolean?>()

    val snapShotSuccessLiveData = MutableLiveData<Unit>()
    val recordVideoSuccessLiveData = MutableLiveData<Unit>()

    val battery = MutableLiveData<Int>()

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
}

package com.ixroto.live.viewmode

import androidx.lifecycle.ViewModel
import com.ixroto.base.bean.M3u8Record
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.http.HttpClient
import com.ixroto.base.utils.AesUtil
import ppcs.sdk.interfaces.AovStateCallBack
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack
import ppcs.sdk.interfaces.LaggingReConnectCallBack
import ppcs.sdk.interfaces.LiveInfoCallBack
import ppcs.sdk.interfaces.LogCallBack
import ppcs.sdk.interfaces.PlayBackTimeStampCallBack
import ppcs.sdk.interfaces.VideoDataComeCallBack

class LiveViewModel : ViewModel(),
    CmdCallBack, DeviceConnectCallBack, VideoDataComeCallBack, LiveInfoCallBack,
    PlayBackTimeStampCallBack, LogCallBack, LaggingReConnectCallBack, AovStateCallBack {//直播Vm

    fun getMessageMonthFlag(did: String, currentDay: String) { //获取当月有消息的日期列表
        val map = mapOf(
            "dids" to did,
            "msgDate" to currentDay,
            "userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt("YOUR_AES_KEY_16B")
        )
        httpRequest(
            { HttpClient.api.getMessageMonthFlag(map) },
            {
                // postValue can be called from any thread and delivers the value later on the main
                // thread; only a successful response reaches observers.
                messageMonthFlagLiveData.postValue(it)
            },
            { _, _ -> }
        ) { }
    }

    fun deleteDeviceInfo(
        result: () -> Unit,
        error: (String, String) -> Unit,
        compiler: () -> Unit
    ) {
        // The token and platform are sent as they are; only the device id is encrypted, with the
        // same key as the user id above.
        val map = mapOf(
            "utoken" to SharedPreferencesUtil.getString("token"),
            "did" to AesUtil.encrypt(
                deviceInfo.did, "YOUR_AES_KEY_16B"
            ),
            "isShareDevice" to deviceInfo?.isSharedDev.toString(),
            "shareDeviceId" to deviceInfo?.sharedDevId,
            "masterId" to deviceInfo?.fromId,
            "platform" to "ANDROID"
        )
        httpRequest({ HttpClient.api.deleteDevice(map) },
            { result.invoke() },
            { code, msg -> error.invoke(code, msg) },
            { compiler.invoke() })
    }

    fun getCouldMonthFlg(
        ym: String,
        result: (List<String>) -> Unit,
        error: (String, String) -> Unit,
        compiler: () -> Unit
    ) {//获取当月有消息的天数据
        httpRequest(
            {
                // The device id, user id and token are passed as plain strings, not encrypted.
                HttpClient.api.getMonthFlg(
                    deviceInfo.did,
                    ym,
                    AppSettingSp.loginInfo.id.toString(),
                    SharedPreferencesUtil.getString("token")
                )
            },
            { result.invoke(it) },
            { code, msg -> error.invoke(code, msg) },
            { compiler.invoke() }
        )
    }

    fun getCouldCardMonthFlg(
        ym: String,
        result: (List<String>) -> Unit,
        error: (String, String) -> Unit,
        compiler: () -> Unit
    ) {//获取当月有消息的天数据云卡
        httpRequest({ HttpClient.api.getCloudCardMonthFlg(deviceInfo.did, ym) }, {
            // The day list goes to monthDayList observers and to the caller, so both see the same
            // days.
            monthDayList.postValue(it.monthFlgs)
            result.invoke(it.monthFlgs)
        }, { code, msg -> error.invoke(code, msg) }, { compiler.invoke() })
    }

    fun deleteTs(
        date: String,
        ts: String,
        result: () -> Unit,
        error: (String, String) -> Unit,
        compiler: () -> Unit
    ) {//删除ts
        httpRequest({ HttpClient.api.deleteTs(deviceInfo.did, date, ts) },
            { result.invoke() },
            { code, msg -> error.invoke(code, msg) },
            { compiler.invoke() })
    }

    fun getDownTsUrl(
        date: String,
        ts: String,
        tslt: String,
        result: (List<String>) -> Unit,
        error: (String, String) -> Unit,
        compiler: () -> Unit
    ) {//下载部分ts
        httpRequest(
            { HttpClient.api.downTs(deviceInfo.did, date, ts, tslt) },
            { result.invoke(it) },
            { code, msg -> error.invoke(code, msg) },
            { compiler.invoke() }
        )
    }

    fun getCloudPlay(
        date: String, result: (M3u8Record) -> Unit,
        error: (String, String) -> Unit,
        compiler: () -> Unit
    ) {//获取云回播
        // The raw response is wrapped in M3u8Record before it reaches the caller.
        httpRequest({ HttpClient.api.getPlayUrl(deviceInfo.did, date) },
            { result.invoke(M3u8Record(it)) },
            { code, msg -> error.invoke(code, msg) },
            { compiler.invoke() })
    }

}

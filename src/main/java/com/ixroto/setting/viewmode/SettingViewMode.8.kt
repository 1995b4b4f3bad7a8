package com.ixroto.setting.viewmode

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixroto.base.bean.CloudTfFree
import com.ixroto.base.bean.PetHandlePage
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.realHttpRequest
import com.ixroto.base.http.HttpClient
import com.sdk.bean.Device
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack

class SettingViewMode : ViewModel(), DeviceConnectCallBack, CmdCallBack {
    //获取微信un_id
    fun getWeChatAccount(context: Context, result: (String) -> Unit) {
        val map = mapOf(
            "token" to SharedPreferencesUtil.getString("token"),
            "did" to deviceInfo.did,
            "devType" to deviceInfo.devType,
            "appkey" to context.packageName,
            "platform" to "ANDROID"
        )
        realHttpRequest(
            { HttpClient.api.getWeChatAccount(map) },
            { result(it) },
            { _, _ -> },
            {}
        )
    }

    //关注微信公众号
    fun subscribeWxAccount(accessToken: String, wxMsg: String) {
        realHttpRequest(
            { HttpClient.api.subscribeWxAccount(accessToken, wxMsg) },
            {},
            { _, _ -> },
            {}
        )
    }

    //修改云存接口
    fun editDeviceIsCloud(did: String, isCloud: Boolean) {
        val map = mapOf(
            "platform" to "ANDROID",
            "token" to SharedPreferencesUtil.getString("token"),
            "did" to did,
            "isCloud" to if (isCloud) "1" else "2"
        )
        httpRequest(
            { HttpClient.api.editDeviceIsCloud(map) },
            {},
            { _, _ -> },
            {}
        )
    }

    //查询设备日志
    fun getDeviceLog() {
        p2pSdk.getDeviceLog(deviceInfo.did)
    }

    //查询设备语音
    fun getDeviceVoice() {
        p2pSdk.getDeviceVoice(deviceInfo.did)
    }

    //设置设备语音
    fun setDeviceVoice(code: String) {
        p2pSdk.setDeviceVoice(deviceInfo.did, code)
    }

    //在线获取flash语言
    fun getDeviceFlashLanguage(voiceCodeNow: String) {
        httpRequest({
            HttpClient.api.getDeviceFlashLanguage(
                deviceInfo.did,
                deviceInfo.devType,
                voiceCodeNow,
                DeviceInfoSp.getDeviceFlashVersion(deviceInfo.did)
            )
        }, {
            // Only a comma-separated reply is posted, e.g. "en,zh" becomes ["en", "zh"]; an empty
            // or single-code reply posts nothing.
            if (it.isNotEmpty() && it.contains(",")) {
                getDeviceFlashLanguageListLiveData.postValue(it.split(",").toMutableList())
            }
        }, { _, _ -> }, {})
    }

    fun getDevice(): Device {
        // When the SDK holds no device for this did, a new Device marked CONNECT_PASSWORD_ERROR is
        // returned, so callers never get null and can treat it as not connectable.
        if (p2pSdk.getDevice(deviceInfo.did) == null) {
            return Device().apply {
                status = DeviceConnectCallBack.ConnectStatus.CONNECT_PASSWORD_ERROR
            }
        }
        return p2pSdk.getDevice(deviceInfo.did)
    }

    //修改小度音箱
    fun editDevConfigXiaoDuAi(isAiVoice: Boolean) {
        // Skips the request when the flag is unchanged.
        if (deviceInfo.isAiVoice != isAiVoice) {
            val map = mapOf(
                "platform" to "ANDROID",
                "token" to SharedPreferencesUtil.getString("token"),
                "did" to deviceInfo.did,
                "isAiVoice" to if (isAiVoice) "1" else "2"
            )
            // The local flag changes before the request is sent, and the empty error callback
            // leaves it changed.
            deviceInfo.isAiVoice = isAiVoice
            httpRequest(
                { HttpClient.api.editDevConfigXiaoDuAi(map) },
                {},
                { _, _ -> },
                {}
            )
        }
    }

    //狗粮喂食详情
    fun getPetHandleFoodMsg(
        msgDate: String,
        page: Int,
        result: (petHandlePage: PetHandlePage) -> Unit,
        finish: () -> Unit
    ) {
        // Only userId and did are encrypted; msgDate and page go in plain text, 20 records per
        // page.
        val map = mapOf(
            "userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt("AES_KEY_PLACEHOLDER"),
            "did" to deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER"),
            "msgDate" to msgDate,
            "count" to "20",
            "page" to page.toString()
        )
        httpRequest(
            { HttpClient.api.getPetHandleFoodMsg(map) },
            { result(it) },
            { _, _ -> },
            { finish() }
        )
    }

    //删除云卡
    fun delCloudCard(did: String) {
        // Stays -1 unless the success callback runs; the last callback posts it either way.
        var res = -1
        httpRequest({ HttpClient.api.delCloudCard(did) }, {
            res = it
        }, { _, _ -> }, {
            tfLiveData.postValue(res)
        })
    }

    val getCloudTfRecordModeLiveData by lazy { MutableLiveData<Int>() }

    //获取云卡录像模式
    fun getCloudTfRecordMode(did: String, defMode: Int) {
        // Stays -1 unless the success callback runs, so observers read -1 as a failed query.
        var res = -1
        httpRequest(
            { HttpClient.api.getCloudTfRecordMode(did) },
            {
                res = it
                // The device is pushed to defMode when the server reports another mode, yet the
                // LiveData still receives the server's value, not defMode.
                if (it != defMode) {
                    p2pSdk.setCloudRecordMode(did, defMode)
                }
            },
            { _, _ -> },
            {
                getCloudTfRecordModeLiveData.postValue(res)
            }
        )
    }

    val setCloudTfRecordModeLiveData by lazy { MutableLiveData<Int>() }

    //设置云卡录像模式
    fun setCloudTfRecordMode(did: String, recordMode: Int) {
        // Stays -1 unless the success callback runs, so observers read -1 as a failed update.
        var res = -1
        httpRequest(
            { HttpClient.api.setCloudTfRecordMode(did, recordMode) },
            {
                res = it
            },
            { _, _ -> },
            {
                setCloudTfRecordModeLiveData.postValue(res)
            }
        )
    }

    //获取云存容量
    fun getCloudCardCapacity(
        did: String,
        result: (cloudTfFree: CloudTfFree) -> Unit,
        error: (code: String, message: String?) -> Unit,
        compiler: () -> Unit
    ) {
        httpRequest(
            { HttpClient.api.getCloudCardCapacity(did) },
            { result(it) },
            { code, message -> error(code, message) },
            { compiler() }
        )
    }
}

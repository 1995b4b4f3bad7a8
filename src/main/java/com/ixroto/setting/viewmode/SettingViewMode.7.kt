package com.ixroto.setting.viewmode

import android.content.Context
import androidx.lifecycle.ViewModel
import com.belsato.cloudbirds.res.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixroto.base.bean.AiDeviceSuit
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.http.HttpClient
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.setting.dialog.AiCheckBuyDialog
import ppcs.sdk.cmd.CMD
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack

class SettingViewMode : ViewModel(), DeviceConnectCallBack, CmdCallBack {

    //设备数据
    lateinit var deviceInfo: DeviceInfo

    /**
     * Runs for every status change. Every status goes to connectStatusLiveData, but only
     * CONNECT_SUCCESS also posts true to deviceConnectStatus.
     */
    override fun onConnectStatus(did: String, status: DeviceConnectCallBack.ConnectStatus, reConnect: Boolean) {
        if (status == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS) {
            //p2p连上之后再发信令给设备
            if (DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
                keepTimeActive()
                // A DeviceFunction entry is created at most once per did, and only while the
                // stored upload flag for that did is false. An existing entry is never replaced.
                if (!functionMap.containsKey(did)) {
                    if (!DeviceInfoSp.getDeviceFunctionUpload(did)) {
                        functionMap[did] = DeviceFunction(did)
                    }
                }
                // Runs only for low-power devices, after keepTimeActive and the function entry
                // check.
                loginAfterNeedGetInfo()
            }
            deviceConnectStatus.postValue(true)
        }
        connectStatusLiveData.postValue(status)
    }


    fun getDevicePic(seq: Int) {
        p2pSdk.getDevicePic(deviceInfo.did, seq)
    }

    fun setDevicePic(
        seq: Int,
        width: Int,
        height: Int,
        picLength: IntArray,
        picData: ByteArray
    ) {
        p2pSdk.setDevicePic(deviceInfo.did, seq, width, height, picLength, picData)
    }

    fun getDeviceAiSuit() {
        p2pSdk.getAiInfo(deviceInfo.did)
    }

    /**
     * 获取报警铃声类型
     */
    fun getAlarmSoundList() {
        p2pSdk.getAlarmSrc(deviceInfo.did)
    }

    /**
     * 设置报警铃声类型
     */
    fun setAlarmSound(index: Int) {
        p2pSdk.setAlarmSrc(deviceInfo.did, index)
    }

    //根据did获取AI分组信息
    fun getTagByDid(did: String) {
        httpRequest(
            { HttpClient.api.getTagByDid(did) },
            {
                deviceTagListLiveData.postValue(it)
            },
            { _, _ -> },
            {}
        )
    }

    fun getDefaultPreviewTag(did: String) {
        httpRequest(
            { HttpClient.api.getDefaultPreviewTag(did) },
            {
                defaultPreviewTag.postValue(it)
            },
            { _, _ -> },
            {}
        )
    }

    /**
     * AI报警图片推送设置
     */
    fun setTagPushSwitch(
        pushList: JsonArray,
        result: () -> Unit,
        error: (String?, String?) -> Unit
    ) {
        // did and userId are both AES-encrypted with the same key before sending. pushList is
        // added unchanged.
        val params = JsonObject().apply {
            //did 需aes加密
            addProperty("did", deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER"))
            //userId 需aes加密
            addProperty("userId", AppSettingSp.loginInfo.id.toString().aesEncrypt("AES_KEY_PLACEHOLDER"))
            //tag数组
            add("tagPushList", pushList)
        }
        // Failures are passed to error with their code and message. result runs only on success.
        httpRequest(
            { HttpClient.api.setTagPushSwitch(params) },
            { result.invoke() },
            { code, msg -> error.invoke(code, msg) },
            {}
        )
    }


    fun showAiAlarmNotActivatedDialog(context: Context, imageType: Int, fromTyoe: Int) {
        val aiCheckBuyDialog = AiCheckBuyDialog(context)
        // Reads deviceInfo, so it must already be set before the dialog is built.
        aiCheckBuyDialog.setDeviceInfo(deviceInfo)
        val str = context.getString(R.string.buy_cloud)
        aiCheckBuyDialog.setBtnMsg(str)
        aiCheckBuyDialog.type = imageType
        aiCheckBuyDialog.setFromType(fromTyoe)
        aiCheckBuyDialog.show()
    }



    /**
     * 获取 AI抓拍图的 sd卡录像流
     **/
    fun getTFCardRecordStream() {
        p2pSdk.getTFCardRecordStream(deviceInfo.did)
    }

    /**
     *  设置 AI抓拍图的 sd卡录制流
     */
    fun setTFCardRecordStream(videoRecordChn: Byte) {
        p2pSdk.setTFCardRecordStream(deviceInfo.did, videoRecordChn)
    }

    /**
     * 设置摇头机安装环境
     */
    fun setEnvironment(mode: CMD.IOCTRL_USER_SET_IPCAM_ENVIRONMENT.IENUM_ENVIRONMENT_MODE) {
        p2pSdk.setEnvironment(deviceInfo.did, mode)
    }

    /**
     * 获取摇头机安装环境
     */
    fun getEnvironment() {
        p2pSdk.getEnvironment(deviceInfo.did)
    }


    /**
     * 小宠物追踪开关
     *
     */
    fun getPetTrackSwitch() {
        p2pSdk.getPetTrackSwitch(deviceInfo.did)
    }

    /**
     * 设置小宠物追踪开关
     *
     */
    fun setPetTrackSwitch(state : Int) {
        p2pSdk.setPetTrackSwitch(deviceInfo.did,state )
    }

    /**
     *查询消息推送间隔
     */
    fun queryPushIntervalTime(result: (String) -> Unit) {
        // The failure callback does nothing, so result is never called when the request fails.
        httpRequest(
            { HttpClient.api.queryPushTime(deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER")) },
            {
                result.invoke(it)
            },
            { _, _ -> },
            {}
        )
    }

    /**
     * 修改消息推送间隔
     */
    fun updatePushIntervalTime(limitTime: Int, result: () -> Unit) {
        // limitTime is sent as text, so 30 becomes "30".
        val map = mapOf(
            "did" to deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER"),
            "limitTime" to limitTime.toString()
        )
        httpRequest(
            { HttpClient.api.updatePushTime(map) },
            { result.invoke() },
            { _, _ -> },
            {}
        )
    }

    //设置Tag统计开关
    fun setTagStatsSwitch(date: Map<String, String>, result: () -> Unit) {
        // date is sent as given, with no encryption here. Failures are ignored, so result runs
        // only on success.
        httpRequest(
            { HttpClient.api.setTagStatsSwitch(date) },
            { result.invoke() },
            { _, _ -> },
            {}
        )
    }

    /**
     * 获取最新分组Tag
     */
    fun getTagsDefaultGroup(trainType: Int) {
        httpRequest(
            { HttpClient.api.getTagsDefaultScene(deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER"), trainType) },
            {
                deviceGroupTagsListData.postValue(it)
            },
            { _, _ -> },
            {}
        )
    }

    /**
     * 自定义AI默认预览Tag或事件报警Tag
     */
    fun setAddTag(
        tagList: JsonArray,
        trainType: Int,
        result: () -> Unit,
        error: (String?, String?) -> Unit
    ) {
        val params = JsonObject().apply {
            addProperty("did", deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER"))
            addProperty("userId", AppSettingSp.loginInfo.id.toString().aesEncrypt("AES_KEY_PLACEHOLDER"))
            // trainType is added as a JSON number, unlike limitTime in updatePushIntervalTime.
            addProperty("trainType", trainType)
            add("tagList", tagList)
        }
        httpRequest(
            { HttpClient.api.setAddTag(params) },
            { result.invoke() },
            { code, msg -> error.invoke(code, msg) },
            {}
        )
    }

    //判断是否支持AI
    fun getAiDeviceSuit(result: (AiDeviceSuit?) -> Unit) {
        httpRequest(
            { HttpClient.api.getAiDeviceSuit(deviceInfo.did.aesEncrypt("AI_AES_KEY_PLACEHOLDER")) },
            { result.invoke(it) },
            { _, _ -> },
            {}
        )
    }

    /**
     * 获取AI检测开关
     */
    fun getAiDeviceState(){
        p2pSdk.getSIoctrlAIState(deviceInfo.did)
    }


    /**
     * 开启/关闭AI检测开关
     */
    fun setAiDeviceState(state: Int){
        p2pSdk.setSIoctrlAIState(deviceInfo.did,state)
    }

}

/*
 * Builds request bodies for a device's message list, semantic search, deletion, summaries, tags,
 * alerts and subscription lookups, then sends each through httpRequest and hands the reply either
 * to a LiveData field or to a caller's callback. The user id, and in most calls the did, are
 * encrypted with aesEncrypt before they go into a body. Subscription lookups read OrderDataBase
 * first and go to the network only on a miss, storing what comes back, while free-storage and
 * scene lookups keep their answer in DeviceInfoSp. The error callbacks leave state untouched,
 * except in the search call, so a failed call usually leaves its LiveData as it was and its
 * callback uncalled. A repeating dot animation is also held here and is canceled when the
 * ViewModel is cleared.
 */
package com.ixroto.news.viewmodel

import android.animation.ValueAnimator
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belsato.cloudbirds.res.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixroto.base.bean.EmergencyConfig
import com.ixroto.base.bean.EmergencyList
import com.ixroto.base.bean.Message
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.MonthFlg
import com.ixroto.base.bean.PushNotify
import com.ixroto.base.bean.Scenes
import com.ixroto.base.bean.SummariesList
import com.ixroto.base.bean.SummaryDetail
import com.ixroto.base.bean.Tag
import com.ixroto.base.bean.TagId
import com.ixroto.base.bean.Tags
import com.ixroto.base.data.database.Interface.ObserverSelect
import com.ixroto.base.data.database.OrderDataBase
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.AlarmOrderInfo
import com.ixroto.base.data.entity.CloudOrderInfo
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.convertCloudOrderInfo
import com.ixroto.base.extra.convertAlalrmOrderInfo
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.jsonObject

class NewsViewMode : ViewModel() {

    companion object {
        /**
         * Key passed to aesEncrypt for every encrypted field in this class: userId, most did
         * values, and msgId in the video-URL call.
         */
        private const val AES_KEY = "YOUR_AES_KEY_16B"
        private const val PLATFORM = "ANDROID"
    }

    /**
     * Each LiveData here is created on first access by lazy, and each is filled with postValue,
     * which is allowed from any thread.
     */
    val messageListLiveData: MutableLiveData<Message> by lazy { MutableLiveData() }

    /*
    * MSG 消息列表
     */
     fun getMessageList(
         did: String,
         currentDay: String,
         tags: JsonArray,
         page:Int,
         beginMsgTime:Long=0,
         endMsgTime:Long=0,
         userTags:JsonArray= JsonArray(),
         finish:()->Unit
    ) {

        // Pages are fixed at 10 items each, and the page number is sent as a string.
        val jsonObject = JsonObject().apply {

            addProperty("userId", AppSettingSp.loginInfo.id.toString().aesEncrypt(AES_KEY))
            addProperty("did",did.aesEncrypt(AES_KEY))
            addProperty("msgDate", currentDay)
            add("tags",tags)
            addProperty("page",page.toString())
            addProperty("count","10")
            add("userTags",userTags)
            addProperty("msgTimeUTC", System.currentTimeMillis().toString())
            // The time window is added only when beginMsgTime is positive: beginMsgTime=0 leaves
            // out both keys, while beginMsgTime=5 with endMsgTime=0 sends both, with end as 0.
            if (beginMsgTime>0){
                addProperty("beginMsgTime", beginMsgTime)
                addProperty("endMsgTime", endMsgTime)
            }

        }

        // The did goes in plain as the first argument and encrypted inside the body; finish is
        // handed over as the last httpRequest callback, not as the success one.
        httpRequest({ CloudPlattform.getMessageList(did, jsonObject) }, {
            messageListLiveData.postValue(it)
        }, { _, _ -> }, {
            finish()
        })
    }

    val deviceTagListLiveData: MutableLiveData<Tags> by lazy { MutableLiveData() }
    fun getTagByDid(did: String) {

        // A failure is ignored, so observers keep the previous tag list.
        httpRequest({ CloudPlattform.getTagByDid(did) }, {
            deviceTagListLiveData.postValue(it)

        }, { _, _ -> }, { })
    }

    /*获取全部设备数据*/
    val allDeviceListLiveData: MutableLiveData<List<DeviceInfo>> by lazy { MutableLiveData() }
    fun getNowAllDeviceList() {
        // The database answers through a callback, and postValue lets that callback run on any
        // thread.
        RoomDataBase.getAllDeviceInfo(object :ObserverSelect{
            override fun onSelect(deviceList: List<DeviceInfo>) {
                allDeviceListLiveData.postValue(deviceList)
            }
        })

    }


    /*获取消息月份签到*/
    val messageMonthFlagLiveData: MutableLiveData<List<MonthFlg>> by lazy { MutableLiveData() }
     fun getMessageMonthFlag( did: String,
                              currentDay: String) {
        // The did goes in plain under the plural key "dids", while the user id is encrypted.
        val map = mapOf(
            "dids" to did,
            "msgDate" to currentDay,
            "userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt(AES_KEY)
        )
        httpRequest({ CloudPlattform.getMessageMonthFlagDate(map) }, {
            messageMonthFlagLiveData.postValue(it)
        }, { _, _ -> }, { })
    }

    /*获取免费搜索次数*/
    val freeSearchCountLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }

    fun getFreeSearchCount(did:String){

        // Posts the count as received; failures post nothing.
        httpRequest({CloudPlattform.getFreeSearchCount(did)},{
            freeSearchCountLiveData.postValue(it)
        },{ _, _ -> },{ })
    }


    /*语义搜索*/
    val searchMessageListLiveData: MutableLiveData<Message> by lazy { MutableLiveData() }
   fun searchMessageByText(did:String,currentDay:String,searchText:String,finish:()->Unit){
     
        val map = mapOf(
            "did" to did.aesEncrypt(AES_KEY),
            "userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt(AES_KEY),
            "msgDate" to currentDay,
            "timeStamp" to System.currentTimeMillis().toString(),
            "searchText" to searchText,
            "platform" to PLATFORM
        )
        // Success posts the result list; of all failures, only code "10002" posts anything.
        httpRequest({CloudPlattform.searchMessageByText(map)},{
            searchMessageListLiveData.postValue(it)
         },{code,msg->
            if (code=="10002"){
                // For that code an empty Message is posted, so observers clear their list instead
                // of keeping the last results.
                searchMessageListLiveData.postValue(Message(0,0,ArrayList()))
            }

         },{
             finish()
         })
    }
    /*语义搜索结果上报*/
    fun reportSearchRecord(did:String,currentDay:String,searchText:String,msgTime:String,isRight:Boolean){
        val map = mapOf(
            "did" to did.aesEncrypt(AES_KEY),
            "userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt(AES_KEY),
            "msgDate" to currentDay,
            "searchText" to searchText,
            "msgTime" to msgTime,
            "platform" to PLATFORM,
            "isRight" to isRight.toString()
        )
        // Success and failure are both ignored, so the caller gets no feedback.
        httpRequest({CloudPlattform.reportSearchRecord(map)},{

        },{ _, _ -> },{ })
    }


    /*删除消息*/
    val deleteMessageLiveData: MutableLiveData<Any> by lazy { MutableLiveData() }
     fun deleteMessage(ids: String, msgDate: String, msgTimes: String, did: String, finish: () -> Unit) {

        // ids and msgTimes are passed through as already-formatted strings, so the caller decides
        // how several messages are joined.
        val map= mapOf(
            "userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt(AES_KEY),
            "ids" to ids,
            "msgDate" to msgDate,
            "msgTimes" to msgTimes,
            "did" to did.aesEncrypt(AES_KEY)
        )

        httpRequest({ CloudPlattform.deleteMessage(map) }, {
            // Posts 1 only as a signal that the delete succeeded; observers should not read
            // meaning into the value.
            deleteMessageLiveData.postValue(1)
        }, { _, _ -> }, {
            finish()
        })
    }

    /*设备云消息订阅*/
    val deviceOrderLiveData:MutableLiveData<CloudOrderInfo> by lazy { MutableLiveData() }

    fun queryDeviceOrder(deviceInfo: DeviceInfo, state: String, result: (CloudOrderInfo?)->Unit) {
        // setValue must run on the main thread, and it clears the last order at once so observers
        // do not show another device's data; calling this from a background thread throws.
        deviceOrderLiveData.value=null
        // Devices without cloud support return here without calling result, so callers must not
        // wait on it.
        if (!deviceInfo.isSupportCloud()){
            return
        }
        // A stored order wins, and no request is made.
        OrderDataBase.getCloudOrderInfo(deviceInfo.did)?.let{
            deviceOrderLiveData.postValue(it)
            result(it)
            return
        }

        httpRequest( { CloudPlattform.queryPermissionsByDid(deviceInfo,state) }, {
            // Only the first entry is converted and stored, so later lookups for this did hit the
            // database; an empty list calls result(null) and leaves the LiveData null.
            if (it.size>0){
                //存储
                val cloudOrderInfo = it[0].convertCloudOrderInfo()
                OrderDataBase.insertCloudOrderInfo(cloudOrderInfo)
                deviceOrderLiveData.postValue(cloudOrderInfo)
                result(cloudOrderInfo)

            }else{
                result(null)
            }
        }, { _, _ -> }, { })
    }

    /*单个设备体验服务*/
    fun queryFreeStorageByDid(did: String, result: (Boolean)->Unit) {
        // The first call per did asks the server; after one successful reply the stored state is
        // returned.
        if (DeviceInfoSp.getWifiDeviceFreeCloudFirstReq(did).not()) {
            val jsonArray = JsonArray().apply {
                add(did.aesEncrypt(AES_KEY))
            }
            val jsonObject = JsonObject().apply {
                add("dids", jsonArray)
            }
            httpRequest({ CloudPlattform.queryFreeStorageByDid(jsonObject) }, {
                //保存状态
                DeviceInfoSp.setDeviceFreeCloudState(did, it.firstOrNull()?.state ?: false)
                // The flag is set only on success, so a failed first request is retried on the
                // next call and result is not called for it.
                DeviceInfoSp.setWifiDeviceFreeCloudFirstReq(did, true)
                result( it.firstOrNull()?.state ?: false)
            }, { _, _ -> }, { })
        } else {
            result(  DeviceInfoSp.getDeviceFreeCloudState(did))
        }

    }

    /*查询摘要工单*/
    val summariesListData: MutableLiveData<SummariesList> by lazy { MutableLiveData() }

    fun getSummaryList(did: String, msgDate: String) {
        val signMap = mapOf(
            "did" to did.aesEncrypt(AES_KEY),
            "userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt(AES_KEY),
            "msgDate" to msgDate
        )
        // Posts the summary list, or leaves the old one on failure.
        httpRequest({ CloudPlattform.getSummaryList(signMap) }, {
            summariesListData.postValue(it)
        }, { _, _ -> }, { })
    }

    /*查询摘要详情*/
    val summaryDetailList: MutableLiveData<List<SummaryDetail>> by lazy { MutableLiveData() }

    fun getSummaryDetail(did: String,
                         msgDate: String,
                         eventId: String) {
        val signMap = mapOf(
            "did" to did.aesEncrypt(AES_KEY),
            "userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt(AES_KEY),
            "msgDate" to msgDate,
            "eventId" to eventId
        )
        httpRequest({ CloudPlattform.getSummaryDetail(signMap) }, {
            // Only the reply's data list is posted, not the wrapper around it.
            summaryDetailList.postValue(it.data)
        }, { _, _ -> }, { })
    }

    private var animator: ValueAnimator? = null
     /**
      * Cancels any running animator first, so only one drives result at a time.
      */
     fun startDotAnimation(result: (Int)->Unit) {
        animator?.cancel()
        // Emits whole numbers from 0 to 4 in each 1500 ms cycle and repeats until canceled, which
        // lets the caller choose how many dots to show.
        animator = ValueAnimator.ofInt(0, 4).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                val animatedValue = it.getAnimatedValue() as Int
                animatedValue
                result(animatedValue)
            }
        }
        animator?.start()
    }

     fun cancelDotAnimation() {
        animator?.cancel()
    }

    override fun onCleared() {
        // The animator repeats forever, so canceling here stops it calling result after the
        // ViewModel is gone.
        animator?.cancel()
        super.onCleared()
    }

    /*获取设备订阅订单*/
    val deviceAlarmOrder: MutableLiveData<AlarmOrderInfo> by lazy { MutableLiveData() }

     fun getOrderReminders( deviceInfo: DeviceInfo, result: (AlarmOrderInfo)->Unit) {
        // Same main-thread rule as queryDeviceOrder: the LiveData is cleared at once before any
        // lookup.
        deviceAlarmOrder.value=null
        // Only an explicit false stops here, and result is then never called.
        if (deviceInfo.isSupportAiAlarm() == false) return
        OrderDataBase.getAlarmOrderInfo(deviceInfo.did)?.let{
            deviceAlarmOrder.postValue(it)
            result(it)
            return
        }
        val userId = AppSettingSp.loginInfo.id.toString()
        // Shared devices send the id stored as fromId on the device; own devices send the current
        // user's id.
        val fromId = if (deviceInfo.isSharedDev) {
            deviceInfo.fromId
        } else {
            userId
        }
        // Here the did goes in plain inside a one-element devices array, together with devType and
        // fromId.
        val jsonArray = JsonArray().apply {
            val json = mapOf(
                "did" to deviceInfo.did,
                "devType" to deviceInfo.devType,
                "fromId" to fromId
            ).let { it.jsonObject() }
            add(json)
        }

        val jsonObject = JsonObject().apply {
            this.add("devices", jsonArray)
        }

        httpRequest({ CloudPlattform.getOrderReminders(jsonObject) }, {
            // Only the first entry is used; if it is missing or converts to null, nothing is
            // stored and result is not called.
            if (it.size>0){
               it[0].convertAlalrmOrderInfo()?.let {
                   OrderDataBase.insertAlarmOrderInfo(it)
                   deviceAlarmOrder.postValue(it)
                   result(it)
               }
            }

        }, { _, _ -> }, { })
    }

    /*智能预警*/
    val emergencyEventList: MutableLiveData<EmergencyList> by lazy { MutableLiveData() }
    fun getEmergencyList( did: String, msgDate: String) {


        val signMap = mapOf(
            "did" to did.aesEncrypt(AES_KEY),
            "userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt(AES_KEY),
            "msgDate" to msgDate
        )
        // The did goes both plain as an argument and encrypted in the signed map.
        httpRequest({ CloudPlattform.getEmergencyList(did,signMap) }, {
            emergencyEventList.postValue(it)
        }, { _, _ -> }, { })
    }

    /*获取预警配置*/
    fun getEmergencyConfig(did: String, result: (EmergencyConfig)->Unit) {
        // result runs only on success, with the config as received.
        httpRequest({ CloudPlattform.getEmergencyConfig(did) }, {
            result(it)

        }, { _, _ -> }, { })
    }

     /*获取设置场景列表*/
    fun getBeSettingSceneList(did: String, result: (List<Scenes>)->Unit) {
        // Scenes are fetched once per did; once the list is stored, the stored list is returned.
        if (DeviceInfoSp.getNewsSettingCustomScenes(did).isNullOrEmpty()){
            httpRequest( { CloudPlattform.getBeSettingSceneList(did) }, {
                //保存本地 (the stored list also marks the did as fetched)
                DeviceInfoSp.setDeviceSettingCustomScenes(did, it)
                result(it)
            }, { _, _ -> }, { })
        }else{
            result(DeviceInfoSp.getDeviceSettingCustomScenes(did))


        }

    }

    /*  标签红点 */
    val deviceTagRed: MutableLiveData<List<TagId>> by lazy { MutableLiveData() }
    fun getTagRed(deviceInfo: DeviceInfo?, msgDate: String) {

        // A request is made only for a non-null device that passes both capability checks;
        // otherwise the red-dot LiveData keeps its last value.
        if (deviceInfo != null && deviceInfo.isSupportSecurityAlarm() && deviceInfo.isHaveSoundSmartAlarm()) {
            val map = mapOf(
                "did" to deviceInfo.did.aesEncrypt(AES_KEY),
                "userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt(AES_KEY),
                "msgDate" to msgDate
            )
            httpRequest({ CloudPlattform.getTagRed(map) }, {
                deviceTagRed.postValue(it)
            }, { _, _ -> }, { })

        }
    }

    val defaultPreviewTag: MutableLiveData<List<Tag>> by lazy { MutableLiveData() }
    fun getDefaultPreviewTag(did:String) {

        httpRequest( { CloudPlattform.getDefaultPreviewTag(did) }, {
            defaultPreviewTag.postValue(it)
        },{ _, _ -> },{ })
    }

    fun setTagStatsBatch(did:String, listTag:List<Tag>, result: ()->Unit) {
        val jsonArray=JsonArray()

        // Each tag becomes one object with its id, status, etype, display name and train type; an
        // empty list still sends an empty tagStatusList.
        for(i in listTag){
            val jsonObject = JsonObject().apply {
                addProperty("tagId",i.id)
                addProperty("status",i.status)
                addProperty("etype",i.etype)
                addProperty("tagShowName",i.tagShowName)
                addProperty("trainType",i.trainType)
            }
            jsonArray.add(jsonObject)
        }
        val jsonObject = JsonObject().apply {
            addProperty("did", did.aesEncrypt(AES_KEY))
            add("tagStatusList",jsonArray)
        }


        // result runs only on success, with no argument.
        httpRequest({ CloudPlattform.setTagStatsBatch(jsonObject) }, {
            result()
        }, { _, _ -> }, { })

    }
    /*获取消息视频播放地址*/
    fun getMessageVideoUrl(pushNotify: PushNotify, did: String,result: (MessageDetail)->Unit) {

        // Unlike the other calls, msgId is encrypted too, while msgDate and msgTime go in plain
        // from the push.
        val map = mapOf("userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt(AES_KEY),
            "msgId" to pushNotify.msgId.aesEncrypt(AES_KEY),
            "platform" to  PLATFORM,
            "msgDate" to pushNotify.msgDate,
            "msgTime" to pushNotify.msgTime,
            "did" to did.aesEncrypt(AES_KEY )
        )
        httpRequest({ CloudPlattform.getMessageVideoUrl(map) }, {
            result(it)
        }, { _, _ -> }, { })
    }

    /*ai数据上报*/
    fun getUpAiAlarmFeedback(
        did          : String,
        feedbackLevel: Int,
        feedbackType : Int,
        evaluateType : Int,
        evaluateStr  : String,
        searchDate   : String,
        searchResult : String,
        searchVideoList: JsonArray,
        finish       : () -> Unit) {
        val jsonObject = JsonObject().apply {
            addProperty("userId", AppSettingSp.loginInfo.id.toString().aesEncrypt(AES_KEY))
            addProperty("did", did.aesEncrypt(AES_KEY))
            addProperty("platform", PLATFORM)
            addProperty("feedbackLevel", feedbackLevel)
            addProperty("feedbackType", feedbackType)
            addProperty("evaluateType", evaluateType)
            addProperty("evaluateStr", evaluateStr)
            addProperty("searchDate", searchDate)
            add("searchVideoList", searchVideoList)
            // The same searchResult text is sent under a key chosen by feedbackType: 1 sends
            // searchResult, and any other value, for example 2, sends it as searchStr.
            if (feedbackType==1){
                addProperty("searchResult", searchResult)
            }else{
                addProperty("searchStr", searchResult)
            }


        }
        // finish is the success callback here, so it is not called when the upload fails.
        httpRequest({ CloudPlattform.getUpAiAlarmFeedback(jsonObject) }, {
            finish()
        }, { _, _ -> }, { })
    }

    //通知列表视频缩略图
    fun iconVideoType(etype:Int):Int{
        // Each listed etype maps to its own thumbnail, and any other value, for example 999, falls
        // back to the customize background.
        val drawable=when(etype){
            102->R.mipmap.iv_video_smork_bg
            103->R.mipmap.iv_video_pet_bg
            104->R.mipmap.iv_video_fall_bg
            110->R.mipmap.iv_video_humanoid_bg
            113->R.mipmap.iv_video_cry_bg
            114->R.mipmap.iv_video_help_bg
            115->R.mipmap.iv_video_quarrel_bg
            else -> R.mipmap.iv_video_customize_bg
        }
        return drawable
    }

    /**
     * Public and writable, with "News" as the starting value.
     */
    var formType="News"
}

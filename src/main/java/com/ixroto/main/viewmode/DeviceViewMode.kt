/*
 * Backs the device list: it loads the account's devices from the server, falls back to the Room
 * cache on failure, pins flagged devices first, connects each through the P2P SDK and relays
 * connection changes to one ConnectObserver. As the SDK's command callback it routes login,
 * detection, firmware, NVR, time zone and cloud-record replies into DeviceInfoSp, CloudStorage and
 * LiveData. Most server queries build a JSON or map body and hand httpRequest a request lambda
 * plus data, error and completion handlers, then store the results in preferences or post them.
 * connectDevice registers this instance with the SDK; release detaches the connection callbacks
 * and drops every link.
 */
package com.ixroto.main.viewmode

import com.ixroto.base.http.HttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixroto.base.app.App
import com.ixroto.base.bean.AdvData
import com.ixroto.base.bean.DeviceCloudServer
import com.ixroto.base.bean.DeviceVer
import com.ixroto.base.bean.EmergencyListBatch
import com.ixroto.base.bean.HomeTabStatus
import com.ixroto.base.bean.MsgCount
import com.ixroto.base.bean.PushInfo
import com.ixroto.base.bean.Suit
import com.ixroto.base.bean.SuitOrder
import com.ixroto.base.bean.advListData
import com.ixroto.base.bean.suitOrderList
import com.ixroto.base.data.database.OrderDataBase
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.AlarmOrderInfo
import com.ixroto.base.data.entity.CloudOrderInfo
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.push.PushInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.data.sp.shop.CloudStorage
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.dialog.AdConfigDialog
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.compareTimesByTimestamp
import com.ixroto.base.extra.convertAlalrmOrderInfo
import com.ixroto.base.extra.convertDeviceInfo
import com.ixroto.base.extra.getCurrentTime
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.jsonObject
import com.ixroto.base.extra.jsonToMap
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toYYYYMMDD_
import com.ixroto.base.extra.toYYYYMMDD_HHMMSS
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AesUtil
import com.ixroto.base.utils.CountryUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.PhoneDeviceUtil
import com.ixroto.main.dialog.AiAlarmUpgradeDialog
import com.ixroto.main.dialog.AiAnalysisUpgradeDialog
import com.sdk.bean.Device
import com.sdk.debug.LogUtils
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ppcs.sdk.P2pSDK
import ppcs.sdk.cmd.CMD
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack.ConnectStatus

import com.ixroto.base.bean.AiDeviceSuit
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.bean.AiLiveDesc
import com.ixroto.base.bean.DeviceAlarmState
import com.ixroto.base.extra.getCurrentYYMMDD
import kotlin.comparisons.compareValues
import com.ixroto.base.data.database.Interface.ObserverSelect
import com.ixroto.base.bean.Order
import com.ixroto.base.extra.convertCloudOrderInfo
import com.ixroto.base.bean.Hook
import com.ixroto.base.bean.FlowShowConfig
import com.ixroto.base.third.PushManager
import com.ixroto.base.bean.AlarmOrder
import com.ixroto.base.bean.ServiceInfo
import com.ixroto.base.bean.Tag
import com.ixroto.base.extra.json
import com.ixroto.base.bean.DeviceTime
import com.ixroto.base.extra.toObject
import com.ixroto.base.bean.AiSr
import com.ixroto.base.bean.aiSrList
import com.ixroto.base.bean.FlowDisplay
import com.ixroto.base.bean.EmergencyList

/**
 * One instance serves as the per-device CmdCallBack and as both the global and heartbeat
 * DeviceConnectCallBack, so onCmdCall and onConnectStatus receive traffic for every device it
 * connects. suitOrderList, advListData and aiSrList are imported collections, not fields of this
 * instance, so their contents outlive it.
 */
class DeviceViewMode : ViewModel(), CmdCallBack, DeviceConnectCallBack {
    val allDeviceListLiveData: MutableLiveData<List<DeviceInfo>> by lazy { MutableLiveData() }
    /**
     * Carries each type 817 firmware reply with extra set to the reporting did, so one observer
     * can tell devices apart.
     */
    val deviceInfoLiveData: MutableLiveData<CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP> by lazy {
        MutableLiveData()
    }
    /**
     * Receives only the first DeviceVer of a checkDeviceVer reply.
     */
    val checkDeviceFlashUpdateLiveData: MutableLiveData<DeviceVer> by lazy { MutableLiveData() }
    private val p2pSDK: P2pSDK by lazy { P2pSDK.getInstance() }
    /**
     * Detection-switch values gathered per did between login and the firmware-info reply. An entry
     * is made only for devices whose function upload is not yet recorded in DeviceInfoSp, and it
     * is marked isUpLoad once reported. ConcurrentHashMap because SDK callbacks may arrive off the
     * main thread.
     */
    private val functionMap: ConcurrentHashMap<String, DeviceFunction> by lazy { ConcurrentHashMap() }
    /**
     * Dids with a time zone query awaiting its 1138 reply; each is removed by its own reply.
     */
    private val timeZoneQueryDids: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /**
     * The single observer told of connection changes, set from outside. While it is null, status
     * updates are dropped, although DeviceTempCache still records them. It is a plain listener,
     * not LiveData.
     */
    var myDeviceStateLiveData: ConnectObserver? = null


    val deviceSuitOrderData: MutableLiveData<SuitOrder> by lazy { MutableLiveData() }
    /**
     * Pending-payment cloud orders, appended by queryDeviceOrder from the cache and by
     * queryDeviceOrder2 from the server. Nothing in this class clears it.
     */
    val cloudPaymentOrderData: ArrayList<CloudOrderInfo> by lazy { arrayListOf() }
    /**
     * While true, showAdConfigDialog shows nothing; this class only reads it.
     */
    var isAdShow = false
    val deviceMsgCount: MutableLiveData<List<MsgCount>> by lazy { MutableLiveData() }
    val smartAlarmOrderData: MutableLiveData<ArrayList<AlarmOrderInfo>> by lazy { MutableLiveData() }
    val deviceSmartServiceState: MutableLiveData<List<DeviceInfo>> by lazy { MutableLiveData() }

    val dealAdvListData: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    /**
     * The ad and its device chosen by showHomeAdDialog. showAdConfigDialog needs both to be
     * non-null.
     */
    private var advData: AdvData? = null
    private var adDeviceInfo: DeviceInfo? = null
    /**
     * The ad dialog currently on screen; its close listener sets this back to null.
     */
    var adConfigDialog: AdConfigDialog? = null

    val emergencyEventList: MutableLiveData<EmergencyListBatch> by lazy { MutableLiveData() }
    val emergencyEventStatus: MutableLiveData<Boolean> by lazy { MutableLiveData() }



    val homeTabList: MutableLiveData<HomeTabStatus> by lazy { MutableLiveData() }
    /**
     * Guard for getEmergencyListBatch. While it is 1 (REQUESTING) new batches return at once.
     * Success sets 2 and failure resets to NOT_STARTED, and both let the next call through.
     */
    private var currentQuryStatus =
        NOT_STARTED //当前查询时间段的状态，0:未开始查询，1：请求中，2：还未到下个时间段内，待轮询区间
    /**
     * True until the first getSmartDeviceServiceState3 pass ends; only that pass clears the
     * emergency flags of guarded devices.
     */
    var isFistQuery = true //是否是首次查询

    /**
     * Only the first successful emergency batch recounts the per-device flags and the tab badge.
     */
    private var isFistEmergency = true


    /**
     * Sends one {did, version} entry in verList with verType "2". Only the first DeviceVer of the
     * reply is posted; failure and completion do nothing.
     */
    fun checkDeviceVer(did: String, version: String){
        val verList = JsonArray()
        val dev = mapOf("did" to did, "version" to version)
        verList.add(dev.jsonObject())
        val params = JsonObject()
        params.add("verList",verList)
        params.addProperty("verType", "2")
        httpRequest({
            checkDeviceVerRequest(params)
        }, { itData ->
            checkDeviceFlashUpdateLiveData.postValue(itData.first())
        }, checkDeviceVerError(), checkDeviceVerComplete())
    }

    /**
     * On success the shared aiSrList is replaced by the server list. On failure nothing happens,
     * so the previous list stays.
     */
    fun checkDeviceSupportAi() {
        LogUtils.e("检测ai是否支持")
        httpRequest({ checkDeviceSupportAiRequest() },
            checkDeviceSupportAiSuccess(),
            checkDeviceSupportAiError(),
            checkDeviceSupportAiComplete())
    }

    /**
     * Fetches every device page for the token. On success it converts the items, records whether
     * any LCD or doorbell device exists, sorts pinned devices first, replaces the Room table,
     * posts the list, calls result and then queries flow display. Errors go to queryDevice3, which
     * still calls result. complete runs through the fourth handler.
     */
    fun queryDevice(
        result: (deviceInfos: List<DeviceInfo>) -> Unit,
        error: (
            code: String,
            error: String
        ) -> Unit, complete: () -> Unit
    ) {
        val map = mapOf(
            "did" to "",
            "type" to "",
            "token" to SharedPreferencesUtil.getString("token"),
            "platform" to "ANDROID"
        )
        httpRequest({
            queryDevice1(map)
        }, { itdata ->
            LogUtils.e("首页列表数据 $itdata")
            val deviceInfos = arrayListOf<DeviceInfo>()
            // Starts false each time, so an empty list or one without LCD or doorbell types clears
            // AppSettingSp.haveCallDevice.
            var haveCallDevice = false
            itdata.forEach {
                val deviceInfo: DeviceInfo = it.convertDeviceInfo()
                if(DeviceUtil.isHaveLcd(deviceInfo.devType)||DeviceUtil.isDoorBee(deviceInfo.devType)){
                    haveCallDevice = true
                }
                deviceInfos.add(deviceInfo)
            }
            AppSettingSp.haveCallDevice = haveCallDevice
            // sortWith on an ArrayList is stable, so devices whose extra has ifTop "1" move ahead
            // while each group keeps server order. For example, [A, B(top), C] becomes [B, A, C].
            if (deviceInfos.size > 1) {
                deviceInfos.sortWith(DeviceViewModeQueryDeviceComparator<DeviceInfo>())
            }
            // The insert is handed to deleteDeleteAll as its follow-up, so the stored table is
            // replaced by this list rather than merged with old rows.
            RoomDataBase.deleteDeleteAll {
                RoomDataBase.insertDeviceInfo(deviceInfos)
            }
            // LiveData is posted before result, and getFlowDisplay runs last with the full list;
            // it filters 4G devices itself.
            allDeviceListLiveData.postValue(deviceInfos)
            result.invoke(deviceInfos)

            getFlowDisplay(deviceInfos)
        }, { code, msg -> queryDevice3(code, msg ?: "", error, result) }, { complete() })
    }

    /**
     * 获取智能设备服务开通状态
     */
    fun getSmartDeviceServiceState(list: List<DeviceInfo>) {
        val dids = JsonArray()
        list.forEach {
            // Shared devices are sent with the owner's fromId and own devices with the logged-in
            // user's id; getOrderReminders and getDeviceAlarmService use the same rule.
            var formId = AppSettingSp.loginInfo.id.toString()
            if (it.isSharedDev) {
                formId = it.fromId
            }
            val send = mapOf(
                "did" to it.did,
                "fromId" to formId
            )
            dids.add(send.jsonObject())
        }
        val jsdata = JsonObject()
        jsdata.add("devices", dids)

        // The request list is passed through so getSmartDeviceServiceState3 can reset every
        // device, including those the reply leaves out.
        httpRequest({ requestSmartDeviceServiceState(jsdata) },
            { getSmartDeviceServiceState3(it, list) },
            { code, msg -> getSmartDeviceServiceState4(code, msg ?: "") },
            { })
    }


    /**
     * Devices that are not low-power get a full P2P session with this instance as their command
     * callback. Low-power devices only join the heartbeat set; connectDeviceAndNoticeCloudState is
     * the method here that opens sessions for them. Both connect callbacks are set once after the
     * loop, then heartbeats start.
     */
    fun connectDevice(deviceInfos: List<DeviceInfo>) {
        deviceInfos.forEach { deviceInfo ->
            if (!DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
                val device = Device().apply {
                    cameraMode = DeviceUtil.checkDeviceCameraType(deviceInfo.devType)
                    iccid = deviceInfo.iccid
                    did = deviceInfo.did
                    pwd = deviceInfo.pwd
                    type = deviceInfo.devType
                    isShareDevice = deviceInfo.isSharedDev
                    // AP-mode devices use connect mode 1
                    connectMode = if (DeviceUtil.isApDev(deviceInfo.id)) {
                        1
                    } else {
                        DeviceUtil.getConnectMode(did, type)
                    }
                    userId = AppSettingSp.loginInfo.id
                }
                p2pSDK.connect(device)
                // Command replies for this did, starting with the login result (type 16), reach
                // onCmdCall through this registration.
                p2pSDK.setCmdCallBack(deviceInfo.did, this@DeviceViewMode)
            } else {
                p2pSDK.addHeartBeatLowDevice(deviceInfo.did)
            }
        }
        p2pSDK.setGlobalDeviceConnectCallBack(this)
        p2pSDK.setHeartBeatDeviceConnectCallBack(this)
        p2pSDK.startHeartBeat()
    }


    /**
     * Undoes connectDevice. Both connect callbacks are cleared before disconnecting everything, so
     * status changes from the teardown are not routed to this instance.
     */
    fun release() {
        p2pSDK.setGlobalDeviceConnectCallBack(null)
        p2pSDK.setHeartBeatDeviceConnectCallBack(null)
        p2pSDK.disConnectAll()
        p2pSDK.stopHeartBeat()
    }

    /**
     * open goes to the device unchanged. The login branch passes 1 after a purchase, or the saved
     * switch state; the device's answer comes back as type 39204.
     */
    fun notifyCloudStorage(did: String, open: Int) {
        p2pSDK.setRecordSwitch(did, open)
    }

    fun updateDeviceFlash(did: String) {
        p2pSDK.updateDeviceFlash(did)
    }

    /**
     * 通知设备连接状态更新
     */

    private fun updateDeviceInfoConnectStatue(did: String, connectStatus: ConnectStatus) {
        // Switches to the main thread through GlobalScope, so the observer runs on Main even when
        // the SDK calls back on its own thread. The job is not tied to this ViewModel and can run
        // after it is cleared.
        GlobalScope.launch(Dispatchers.Main) {
            myDeviceStateLiveData?.onConnectStatus(
                DeviceState(
                    did,
                    connectStatus
                )
            )
        }
    }


    /**
     * 获取设备当前版本
     */
    private fun getDeviceInfo(did: String) {
        p2pSDK.getDeviceInfo(did, false)
    }

    /**
     * 获取设备当前时区信息
     */

    private fun getDeviceTimeZone(did: String) {
        // Only builds where isGoogleTag() is true query the time zone. Elsewhere no did is
        // pending and any 1138 reply is ignored.
        if (isGoogleTag()) {
            timeZoneQueryDids.add(did)
            p2pSDK.getDeviceTimeZone(did)
        }

    }

    /**
     * 获取nvr当前总路数
     */
    private fun getNvrSubCount(did: String) {
        LogUtils.e("当前nvr总路数是:获取路数")
        // The reply arrives as type 33171.
        p2pSDK.getNvrSubCount(did)
    }

    /**
     * 上报注册设备列表
     */
    @SuppressLint("SuspiciousIndentation")
    fun registerDevList(deviceList: List<DeviceInfo>, result: (list: List<PushInfo>) -> Unit) {
        // Every device is registered with ispush "1"; netType is "2" for LTE types and "1"
        // otherwise, the same rule queryAdConfigList uses.
        val deviceArray = JsonArray()
        deviceList.forEach {
            val deviceJson = JsonObject()
            deviceJson.addProperty("did", it.did)
            deviceJson.addProperty("devtype", it.devType)
            deviceJson.addProperty("ispush", "1")
            deviceJson.addProperty("bindTime", it.bindtime)
            deviceJson.addProperty("sim", it.simType)
            deviceJson.addProperty("netType", if (DeviceUtil.isLTE(it.devType)) "2" else "1")
            deviceArray.add(deviceJson)
        }
        val deviceListJson = JsonObject()
        deviceListJson.add("data", deviceArray)
        // An empty or null login country code falls back to the locale's country, for example "US"
        // under en_US.
        val countryCode = AppSettingSp.loginInfo.countryCode
        val send = mapOf<String, String>(
            "platform" to "ANDROID",
            "pkgname" to App.app.packageName,
            "os" to PhoneDeviceUtil.getPushPhoneOs().toString(),
            "lang" to LanguageUtil.getNowLanguage(),
            "alias" to AppSettingSp.loginInfo.id.toString(),
            "userId" to AppSettingSp.loginInfo.id.toString(),
            "timeZone" to TimeZone.getDefault().id,
            "appVersion" to "7.2.4",
            "countryCode" to if (countryCode.isNullOrEmpty()) Locale.getDefault().country else countryCode,
            "token" to PushInfoSp.pushToken,
            "dids" to deviceListJson.toString(),
            "registId" to PushInfoSp.registerId
        )
        // On failure result still gets an empty list, so the caller always hears back. On success
        // the push alias is set to the user id after result.
        httpRequest({ registerDevList(send) },
            { registerDevListSuccess(it, result) },
            { code, msg -> registerDevListError(code, msg ?: "", result) },
            { registerDevListDone() })
    }

    /**
     * Detection queries sent after login; their replies arrive as 1559 (face) and 1545 (person).
     */
    private fun getFaceDetect(did: String) {
        p2pSDK.getFaceDetect(did)
    }

    private fun getPersonDetect(did: String) {
        p2pSDK.getPersonDetect(did, 0)
    }

    /**
     * Dispatches SDK replies by command type. Each branch casts cmd to the matching response
     * class, so a type code paired with another payload throws ClassCastException. Unknown types
     * are ignored.
     */
    override fun onCmdCall(
        did: String,
        cmdType: Int,
        cmd: Any
    ) {
        when (cmdType) {
            // login response
            16 -> {
                val loginRes = cmd as CMD.IOCTRL_LOGIN.IOCTRL_DEV_LOGIN
                LogUtils.e("loginRes:${loginRes.ret.toInt()}_$did")
                // ret 0 means login accepted: the password-error mark is cleared and the device is
                // reported online. For passwords other than "123" the person, face, firmware and
                // time zone queries are sent; their replies land in the branches below.
                if (loginRes.ret.toInt() == 0) {
                    DeviceTempCache.addPasswordError(did, false)
                    updateDeviceInfoConnectStatue(did, ConnectStatus.CONNECT_ONLINE)
                    val device = p2pSDK.getDevice(did)
                    if (device.pwd != "123") {
                        // An entry is created at most once per did and only while no upload is
                        // recorded, so the 817 branch reports detection switches at most once per
                        // device.
                        if (!functionMap.containsKey(did) && !DeviceInfoSp.getDeviceFunctionUpload(
                                did
                            )
                        ) {
                            functionMap[did] = DeviceFunction(did)
                        }
                        getPersonDetect(did)
                        getFaceDetect(did)
                        // Whatever switch values have arrived by the 817 reply are uploaded then;
                        // any still unset go up as -3.
                        getDeviceInfo(did)
                        getDeviceTimeZone(did)
                    }
                    // A fresh purchase forces cloud recording on and clears the flag. Otherwise a
                    // saved switch state other than -1 is pushed once and reset to -1. Both flags
                    // are read only here, so they take effect at the device's next login.
                    if (CloudStorage.getNowBuyDid(did)) {
                        LogUtils.e("did:$did" + "刷新云存储")
                        notifyCloudStorage(did, 1)
                        CloudStorage.setNowBuyDid(did, false)

                        // A second online notice, launched in viewModelScope, which in turn starts
                        // another GlobalScope job.
                        viewModelScope.launch {
                            updateDeviceInfoConnectStatue(did, ConnectStatus.CONNECT_ONLINE)
                        }
                    } else {
                        if (CloudStorage.getCloudSwitchState(did) != -1) {
                            notifyCloudStorage(did, CloudStorage.getCloudSwitchState(did))
                            CloudStorage.setCloudSwitchState(did, -1)

                            viewModelScope.launch {
                                updateDeviceInfoConnectStatue(did, ConnectStatus.CONNECT_ONLINE)
                            }

                        }
                    }
                    // Only NVR devices are asked for their channel count, answered as type 33171.
                    if (device.cameraMode == Device.CameraMode.NVR) {
                        getNvrSubCount(did)
                    }
                } else if (loginRes.ret.toInt() == 1) {
                    DeviceTempCache.addPasswordError(did, true)
                    updateDeviceInfoConnectStatue(did, ConnectStatus.CONNECT_PASSWORD_ERROR)
                    p2pSDK.removeCallBack(did, this)
                    p2pSDK.disConnect(did)
                    p2pSDK.removeConnect(did)
                }
            }
            // person detect switch response
            1545 -> {
                // The person, pet and car values are stored only into an existing entry; devices
                // without one ignore the reply.
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_GET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_GET_PERSON_DETECT_ONOFF_RESP
                LogUtils.e("_上传deviceFunction:humanoidValue:$did" + "_" + resp.result + "_" + resp.petOnOff)
                if (functionMap.containsKey(did)) {
                    functionMap[did]?.let {
                        it.humanoidValue = resp.result
                        it.petValue = resp.petOnOff
                        it.carValue = resp.carOnOff
                    }
                }
            }
            // face detect switch response
            1559 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_GET_FACE_DETECT_ONOFF.IOTYPE_USER_IPCAM_GET_FACE_DETECT_ONOFF_RESP
                LogUtils.e("_上传deviceFunction:faceValue:$did" + "_" + resp.result)
                if (functionMap.containsKey(did)) {
                    functionMap[did]?.let {
                        it.faceValue = resp.result
                    }
                }
            }
            // nvr sub device info response
            33171 -> {
                val subDevInfo = cmd as CMD.IOTYPE_USER_GET_SUB_DEV_INFO.IOTYPE_USER_GET_SUB_DEV_INFO_RESP
                LogUtils.e("当前nvr总路数是:${subDevInfo.subCount}")
                // The channel count is saved only when result is 0.
                if (subDevInfo.result == 0) {
                    DeviceInfoSp.setDeviceNvrSubCount(did, subDevInfo.subCount)
                }

            }
            // device info response
            817 -> {
                val resp = cmd as CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP
                DeviceInfoSp.setIsSupportH2654(did, resp.isSupportH265)
                DeviceInfoSp.setDeviceIsSupportNewEncoder(did, resp.isSupportNewDecoder)
                DeviceInfoSp.setDeviceIsNewH264(did, resp.isSupportNewH264)
                DeviceInfoSp.setDeviceIsNewMjpeg(did, resp.isSupportNewMjpeg)
                val versionStr = "V${resp.v1}.${resp.v2}.${resp.v3}.${resp.version}"
                DeviceInfoSp.setDeviceFlashVersion(did, versionStr)
                resp.extra = did
                deviceInfoLiveData.postValue(resp)

                if (functionMap.containsKey(did)) {
                    // An entry that has not yet been uploaded reports its four switch values once.
                    // The entry and the preference are then both marked, so later logins skip
                    // creating an entry at all.
                    functionMap[did]?.isUpLoad?.let {
                        if (!it) {
                            val device = p2pSDK.getDevice(did)
                            PointUtil.upDeviceFunctionPoint(
                                did,
                                device.type,
                                functionMap[did]!!.faceValue,
                                functionMap[did]!!.humanoidValue,
                                functionMap[did]!!.petValue,
                                functionMap[did]!!.carValue
                            )
                            functionMap[did]?.apply {
                                isUpLoad = true
                            }
                            DeviceInfoSp.setDeviceFunctionUpload(did, true)
                            LogUtils.e("deviceFunction:$did" + "_上传")
                        }
                    }
                }


            }
            // time zone response
            1138 -> {
                val resp = cmd as CMD.IOCTRL_USER_IPCAM_GET_TIMEZONE.IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP
                // Each device's first time zone reply after its own request is uploaded; replies
                // from devices with no pending request are dropped.
                if (timeZoneQueryDids.remove(did)) {
                    // uploadDeviceTime still sends nothing when dstOn and gmtDiff match the stored
                    // values.
                    uploadDeviceTime(did, resp)
                }
            }
            // cloud record switch response
            39204 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SET_CLOUD_RECORD_SWITCH.IOTYPE_USER_IPCAM_SET_ClOUD_RECORD_SWITCH_RESP
                LogUtils.e("刷新云存储" + ":" + resp.result + "_did:" + did)

                // Result 0 clears the purchase flag and the saved switch state; any other result
                // leaves them as they are.
                if (resp.result == 0) {
                    CloudStorage.setNowBuyDid(did, false)
                    CloudStorage.setCloudSwitchState(did, -1)
                }
            }
        }
    }

    override fun onConnectStatus(
        did: String,
        status: ConnectStatus,
        reConnect: Boolean
    ) {
        when (status) {
            ConnectStatus.CONNECT_OFFLINE -> {
                LogUtils.e("statue did:offline_$did")
            }

            ConnectStatus.CONNECT_ONLINE -> {
                LogUtils.e("statue did:online_$did")
            }

            else -> {
            }
        }
        // For a did the SDK knows, every status of a device that is not low-power is cached and
        // forwarded, while low-power statuses are dropped here. For an unknown did only online and
        // offline pass.
        val device = p2pSDK.getDevice(did)

        if (device != null) {
            if (!DeviceUtil.isLowPowerDevice(device.type)) {
                DeviceTempCache.addConnectStatus(did, status.value)
                updateDeviceInfoConnectStatue(did, status)
            }
        } else {
            if (status == ConnectStatus.CONNECT_OFFLINE || status == ConnectStatus.CONNECT_ONLINE) {
                updateDeviceInfoConnectStatue(did, status)
                DeviceTempCache.addConnectStatus(did, status.value)
            }
        }
    }

    /**
     * The caller's list is sent with the token. HookByDevTypeHandler stores the support flags, and
     * failures are ignored.
     */
    fun getHookByDevType(listData: JsonArray) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("token", SharedPreferencesUtil.getString("token"))
        jsonObject.add("list", listData)
        httpRequest({
            HttpClient.api.getHookByDevType(jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        }, { HookByDevTypeHandler()(it) }, { _, _ -> }, { })

    }

    /**
     * Stores the server ip and language on success; failure and completion do nothing.
     */
    fun getServiceLang() {
        val send = mapOf(
            "platform" to "ANDROID"
        )
        httpRequest({
            requestServiceLang(send)
        }, { saveServiceLang(it) }, { code, msg -> emptyServiceLangCallback(code, msg ?: "") }, { emptyServiceLangAction() })

    }


    /**
     * isCloud true is sent as "1" and false as "2"; the outcome is not reported back.
     */
    fun editDeviceIsCloud(did: String, isCloud: Boolean) {
        val send = mapOf(
            "platform" to "ANDROID",
            "token" to SharedPreferencesUtil.getString("token"),
            "did" to did,
            "isCloud" to if (isCloud) "1" else "2"
        )
        httpRequest({
            editDeviceIsCloudRequest(send)
        }, editDeviceIsCloudSuccess(), editDeviceIsCloudError(), editDeviceIsCloudComplete())
    }

    /**
     * Devices without cloud support get pending payment hidden and no callback. Unless isReRequest
     * is set, a cached order answers at once without a network call. Otherwise the first server
     * order is cached and reported by queryDeviceOrder2, and result is not called on failure.
     */
    fun queryDeviceOrder(
        deviceInfo: DeviceInfo,
        state: String,
        result: (order: CloudOrderInfo?) -> Unit,
        isReRequest: Boolean = false,
        isCurrentDayRequest: Boolean = false
    ) {

        if (!deviceInfo.isSupportCloud()) {
            DeviceInfoSp.setDevicePendingPaymentShow(deviceInfo.did, false)
            return
        }
        if (!isReRequest) {
            val order = OrderDataBase.getCloudOrderInfo(deviceInfo.did)
            order?.let {
                if (deviceInfo.cstoSuitState == "-2") {
                    // Here only the device's cstoSuitState "-2" is checked; the server path in
                    // queryDeviceOrder2 also requires orderState "-1".
                    cloudPaymentOrderData.add(it)
                    DeviceInfoSp.setDevicePendingPaymentShow(deviceInfo.did, true)

                }
                result(it)
                return
            }
        }


        httpRequest({
            queryDeviceOrder1(deviceInfo, state)
        }, { queryDeviceOrder2(it, deviceInfo, result) },
            { code, msg -> queryDeviceOrder3(code, msg ?: "") },
            { queryDeviceOrder4() })
    }


    /**
     * Only devices with cloud support are queried, and the Suit reply goes to
     * dealDeviceSuitTimeLiveData.
     */
    fun queryDeviceSuitTime(context: Context, deviceInfo: DeviceInfo) {
        if (!deviceInfo.isSupportCloud()) {
            return
        }
        httpRequest({
            queryDeviceSuitTime(deviceInfo)
        }, { itData ->
            dealDeviceSuitTimeLiveData(context, deviceInfo, itData)
        }, { code, msg -> queryDeviceSuitTimeError(code, msg ?: "") }, { queryDeviceSuitTimeDone() })
    }

    /**
     * Decides whether to show a cloud-suit expiry reminder. It needs a positive suit duration and
     * time left, then branches on cstoSuitState, the free flag and how many days remain. Each
     * reminder is appended to the shared suitOrderList and posted. This method does not update the
     * stored day count it compares against.
     */
    fun dealDeviceSuitTimeLiveData(
        context: Context,
        deviceInfo: DeviceInfo,
        deviceSuitData: Suit
    ) {
        // seconds is a string: empty counts as 0 and the sign is dropped, so "-200000" and
        // "200000" both give 200000. Any other non-numeric text makes toInt throw.
        val suitRemaingSecond = if (deviceSuitData.seconds.isEmpty()) 0 else abs(deviceSuitData.seconds.toInt())
        if (deviceSuitData.suitServiceDuration > 0) {
            if (suitRemaingSecond > 0) {
                // Whole days and leftover hours: 200000 s gives 2 days (172800 s) and 27200/3600 =
                // 7 hours. Under an hour yields 0 days and 0 hours, which is raised to 1 hour.
                val suitTimeDay = suitRemaingSecond / (24 * 60 * 60)
                var suitTimeHour = suitRemaingSecond % (24 * 60 * 60) / (60 * 60)
                if (suitTimeDay == 0 && suitTimeHour == 0) {
                    suitTimeHour = 1
                }
                LogUtils.v("云存储套餐剩余时间：" + suitTimeDay + " : " + suitTimeHour)
                // State "-4" uses the will_expire text and runs only while the per-did "-4" show
                // flag is on. days is the stored count for that did and state; -1 passes every
                // band below.
                if (deviceInfo.cstoSuitState == "-4") {
                    if (DeviceInfoSp.getHomeCloudDeviceSuitTimeShow(
                            deviceInfo.did,
                            "-4"
                        )
                    ) {
                        val days = DeviceInfoSp.getHomeCloudDeviceSuitTimeDays(
                            deviceInfo.did,
                            "-4"
                        )
                        // Free suits remind when 2 days or fewer remain, whatever days holds.
                        if (deviceSuitData.free == 1) {
                            if (suitTimeDay <= 2
                            ) {
                                val orderRemind = String.format(
                                    context!!.getString(com.belsato.cloudbirds.res.R.string.will_expire_order_payment),
                                    deviceInfo.devName
                                )
                                val suitOrder = SuitOrder(deviceInfo, suitTimeDay, suitTimeHour, orderRemind)
                                suitOrderList.add(suitOrder)
                                deviceSuitOrderData.postValue(suitOrder)
                            }
                        } else if (deviceSuitData.suitServiceDuration >= 12) {
                            if (suitTimeDay <= 30
                                && (days == -1
                                        || (suitTimeDay in 8..14 && days > 14)
                                        || (suitTimeDay in 4..7 && days > 7)
                                        || (suitTimeDay <= 3 && days > 3)
                                        || suitTimeDay <= 3 && days <= 3
                                        )

                            ) {
                                val orderRemind = String.format(
                                    context!!.getString(com.belsato.cloudbirds.res.R.string.will_expire_order_payment),
                                    deviceInfo.devName
                                )
                                val suitOrder = SuitOrder(deviceInfo, suitTimeDay, suitTimeHour, orderRemind)
                                suitOrderList.add(suitOrder)
                                deviceSuitOrderData.postValue(suitOrder)
                            }
                        } else if (deviceSuitData.suitServiceDuration < 12) {
                            if (suitTimeDay <= 7 &&
                                (days == -1 ||
                                        (suitTimeDay <= 3 && days > 3) || (suitTimeDay <= 3 && days <= 3))

                            ) {
                                val orderRemind = String.format(
                                    context!!.getString(com.belsato.cloudbirds.res.R.string.will_expire_order_payment),
                                    deviceInfo.devName
                                )
                                val suitOrder = SuitOrder(deviceInfo, suitTimeDay, suitTimeHour, orderRemind)
                                suitOrderList.add(suitOrder)
                                deviceSuitOrderData.postValue(suitOrder)
                            }
                        }
                    }
                } else if (deviceInfo.cstoSuitState == "-1") {
                    if (DeviceInfoSp.getHomeCloudDeviceSuitTimeShow(
                            deviceInfo.did,
                            "-1"
                        )
                    ) {
                        val days = DeviceInfoSp.getHomeCloudDeviceSuitTimeDays(
                            deviceInfo.did,
                            "-1"
                        )
                        if (deviceSuitData.free == 1) {
                            // Free suits with a week or less left remind when days is -1 or below
                            // the days left. For example, 5 left with days 3 passes, but days 6
                            // does not.
                            if (suitTimeDay <= 7) {
                                if (days == -1 || days < suitTimeDay) {
                                    val orderRemind = String.format(
                                        context!!.getString(com.belsato.cloudbirds.res.R.string.be_expire_order_payment),
                                        deviceInfo.devName
                                    )
                                    val suitOrder = SuitOrder(deviceInfo, suitTimeDay, suitTimeHour, orderRemind)
                                    suitOrderList.add(suitOrder)
                                    deviceSuitOrderData.postValue(suitOrder)
                                }
                            } else {
                                // Rounded down to a multiple of 7: 20 days gives 14, so days 10
                                // reminds and days 16 does not.
                                val deleteDays = suitTimeDay / 7 * 7
                                if (days < suitTimeDay && days < deleteDays) {
                                    val orderRemind = String.format(
                                        context!!.getString(com.belsato.cloudbirds.res.R.string.be_expire_order_payment),
                                        deviceInfo.devName
                                    )
                                    val suitOrder = SuitOrder(deviceInfo, suitTimeDay, suitTimeHour, orderRemind)
                                    suitOrderList.add(suitOrder)
                                    deviceSuitOrderData.postValue(suitOrder)
                                }
                            }
                        } else {
                            if (suitTimeDay <= 7) {
                                if (days == -1 || days < suitTimeDay) {
                                    val orderRemind = String.format(
                                        context!!.getString(com.belsato.cloudbirds.res.R.string.be_expire_order_payment),
                                        deviceInfo.devName
                                    )
                                    val suitOrder = SuitOrder(deviceInfo, suitTimeDay, suitTimeHour, orderRemind)
                                    suitOrderList.add(suitOrder)
                                    deviceSuitOrderData.postValue(suitOrder)
                                }
                            } else if (suitTimeDay <= 14) {
                                // From 8 to 14 days, days -1 always passes; otherwise only exactly
                                // 14 days left with days below 14.
                                if (days == -1 || (suitTimeDay == 14 && days < 14)) {
                                    val orderRemind = String.format(
                                        context!!.getString(com.belsato.cloudbirds.res.R.string.be_expire_order_payment),
                                        deviceInfo.devName
                                    )
                                    val suitOrder = SuitOrder(deviceInfo, suitTimeDay, suitTimeHour, orderRemind)
                                    suitOrderList.add(suitOrder)
                                    deviceSuitOrderData.postValue(suitOrder)
                                }
                            } else {
                                // Rounded down to a multiple of 30: 65 gives 60, so days 50
                                // reminds. From 15 to 29 days deleteDays is 0, so only a negative
                                // days such as -1 passes.
                                val deleteDays = suitTimeDay / 30 * 30
                                if (days < suitTimeDay && days < deleteDays) {
                                    val orderRemind = String.format(
                                        context!!.getString(com.belsato.cloudbirds.res.R.string.be_expire_order_payment),
                                        deviceInfo.devName
                                    )
                                    val suitOrder = SuitOrder(deviceInfo, suitTimeDay, suitTimeHour, orderRemind)
                                    suitOrderList.add(suitOrder)
                                    deviceSuitOrderData.postValue(suitOrder)
                                }
                            }
                        }

                    }
                }
            }

        }


    }

    /**
     * 显示ai套餐提醒
     */
    fun showAiAnalysisUpgradeDialog(deviceInfo: DeviceInfo, context: Context) {
        // Shows the AI analysis dialog and records that the hint has been shown.
        AiAnalysisUpgradeDialog(context!!).setDeviceInfo(deviceInfo).show()
        DeviceInfoSp.setFirstShowAiAnalysisUpgradnHint(true)
    }

    /**
     * 显示ai报警提醒
     */
    fun showAiAlarmUpgradeDialog(deviceInfo: DeviceInfo, context: Context) {
        // Shows the AI alarm dialog and records that the hint has been shown.
        AiAlarmUpgradeDialog(context!!).setDeviceInfo(deviceInfo).show()
        DeviceInfoSp.setFirstShowAiAlarmUpgradnHint(true)
    }


    /**
     * isNoticeCloudState true saves the switch state to push; false marks a fresh purchase, which
     * the login branch turns into switch value 1. Only low-power devices get a new session here.
     * Others apply the flag at their next login on the session from connectDevice.
     */
    fun connectDeviceAndNoticeCloudState(deviceInfo: DeviceInfo, isNoticeCloudState: Boolean, cloudSwitchState: Int) {
        if (isNoticeCloudState) {
            CloudStorage.setCloudSwitchState(deviceInfo.did, cloudSwitchState)
        } else {
            CloudStorage.setNowBuyDid(deviceInfo.did, true)
        }
        if (DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
            val device = Device().apply {
                cameraMode = DeviceUtil.checkDeviceCameraType(deviceInfo.devType)
                did = deviceInfo.did
                pwd = deviceInfo.pwd
                type = deviceInfo.devType
                isShareDevice = deviceInfo.isSharedDev
                connectMode = DeviceUtil.getConnectMode(did, type)
                userId = AppSettingSp.loginInfo.id
            }
            p2pSDK.connect(device)
            p2pSDK.setCmdCallBack(deviceInfo.did, this@DeviceViewMode)
        }
    }

    /**
     * Returns the SDK's Device for the did; onConnectStatus treats the result as possibly null.
     */
    fun getDevice(did: String) = p2pSDK.getDevice(did)


    /**
     * 查询设备云存储服务状态
     */

    fun getDeviceCloudServiceList(deviceInfo: DeviceInfo, result: (deviceCloudServers: List<DeviceCloudServer>) -> Unit
    ) {
        // Only devices with cloud support are queried, one device per request. result receives the
        // server list on success only; errors are swallowed.
        if (!deviceInfo.isSupportCloud()) {
            return
        }
        val deviceArray = JsonArray()
        var formId = AppSettingSp.loginInfo.id.toString()
        if (deviceInfo.isSharedDev) {
            formId = deviceInfo.fromId
        }
        val itemSend = mapOf(
            "did" to deviceInfo.did,
            "formId" to formId
        )
        deviceArray.add(itemSend.jsonObject())
        val deviceListJson = JsonObject()
        deviceListJson.add("devices", deviceArray)
        httpRequest({
            getDeviceCloudServiceListRequest(deviceListJson)
        }, getDeviceCloudServiceListSuccess(result),
            getDeviceCloudServiceListError(),
            getDeviceCloudServiceListComplete())

    }


    /**
     * 查询设备智能报警套餐状态
     */
    fun getDeviceAlarmService(did: String, result: (serviceStatus: String) -> Unit) {
        // A did missing from Room still triggers a request, with an empty devices array.
        // DeviceAlarmStateHandler calls result once per returned entry.
        val deviceInfo = RoomDataBase.getDeviceInfo(did)
        val deviceArray = JsonArray()
        deviceInfo?.let {
            var formId = AppSettingSp.loginInfo.id.toString()
            if (it.isSharedDev) {
                formId = deviceInfo.fromId
            }
            val itemSend = mapOf(
                "did" to deviceInfo.did,
                "fromId" to formId
            )
            deviceArray.add(itemSend.jsonObject())

        }
        val deviceListJson = JsonObject()
        deviceListJson.add("devices", deviceArray)
        httpRequest({
            getDeviceAlarmServiceRequest(deviceListJson)
        }, getDeviceAlarmServiceSuccess(result),
            getDeviceAlarmServiceError(),
            getDeviceAlarmServiceComplete())


    }

    /**
     * 查询设备ai人体分析套餐状态
     */
    fun getAiDeviceSuit(did: String, result: (aiRestertId: String) -> Unit) {
        // result receives the suit status as a string; failure and completion do nothing.
        httpRequest({ getAiDeviceSuitRequest(did) }, getAiDeviceSuitSuccess(result), getAiDeviceSuitError(), getAiDeviceSuitComplete())
    }

    /**
     * 查询4g设备套餐到期时间
     */
    fun getLteDeviceFlowShowConfig(didList: List<DeviceInfo>, result: () -> Unit) {
        // Only 4G devices are listed, each with did and devType. result runs from the completion
        // handler, not the success handler.
        val params = JsonObject()
        val userId = AppSettingSp.loginInfo.id
        val did = JsonArray()
        params.addProperty("userId", userId)

        didList.forEach {
            if (it.iS4g) {
                val di = JsonObject().apply {
                    addProperty("did", it.did)
                    addProperty("devType", it.devType)
                }
                did.add(di)
            }

        }
        params.add("list", did)

        httpRequest({ getLteDeviceFlowShowConfigRequest(params) }, getLteDeviceFlowShowConfigSuccess(), getLteDeviceFlowShowConfigError(), getLteDeviceFlowShowConfigComplete(result))
    }

    fun getMsgCountGroup() {
        // Runs only while the home AI message flag is on; it asks for today's counts with an
        // encrypted user id.
        if (DeviceInfoSp.getHomeAiMessageTimeShow()) {
            val params = mapOf(
                "userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt("YOUR_AES_KEY_16B"),
                "msgDate" to System.currentTimeMillis().toYYYYMMDD_()
            )

            httpRequest({ getMsgCountGroupRequest(params) }, { itData ->

                deviceMsgCount.postValue(itData)
            }, getMsgCountGroupError(), getMsgCountGroupComplete())
        }
    }


    fun queryAdConfigList(deviceList: List<DeviceInfo>) {
        try {
            // Built inside try so that an exception while assembling the list or starting the
            // request is caught and logged instead of thrown.
            val deviceListJsonArray = JsonArray()
            deviceList.forEach { it ->
                val userId = if (it.isSharedDev) it.fromId.aesEncrypt("YOUR_AES_KEY_16B") else AppSettingSp.loginInfo.id.toString().aesEncrypt("YOUR_AES_KEY_16B")
                val netType = if (DeviceUtil.isLTE(it.devType)) "2" else "1"
                // userNo is read from the device's extra JSON and sent as cstNo. masterUserId is
                // the owner's id for shared devices and the user's own id otherwise, both
                // encrypted.
                val extra = it.extra.jsonToMap()["userNo"]
                val deviceJson = JsonObject()
                deviceJson.addProperty("masterUserId", userId)
                deviceJson.addProperty("did", AesUtil.encrypt(it.did, "YOUR_AES_KEY_16B"))
                deviceJson.addProperty("devType", it.devType)
                deviceJson.addProperty("netType", netType)
                deviceJson.addProperty("cstNo", extra)
                deviceJson.addProperty("devVersion", DeviceInfoSp.getDeviceFlashVersion(it.did))
                deviceJson.addProperty("sim", it.simType)
                deviceListJsonArray.add(deviceJson)
            }
            val params = JsonObject().apply {
                addProperty("userId", AppSettingSp.loginInfo.id.toString().aesEncrypt("YOUR_AES_KEY_16B"))
                addProperty("countryCode", CountryUtil.getCountry())
                add("devInfoList", deviceListJsonArray)
            }

            // A success replaces the shared advListData with this single reply. saveHomeAdDialog
            // then stores any marketType 4 ad before observers are told through dealAdvListData.
            httpRequest({ HttpClient.api.queryAdConfigureList(params.toString().toRequestBody("application/json; charset=utf-8".toMediaType())) }, { itData ->
                advListData.clear()
                advListData.add(itData)
                saveHomeAdDialog()
                dealAdvListData.postValue(true)
            }, { _, _ -> }, { })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun saveHomeAdDialog() {
        try {
            // Both ad methods do nothing once the home prior-show flag is off; showHomeAdDialog
            // turns it off after showing an ad.
            if (!DeviceInfoSp.getAdPopupsPeriorShow("did", "home")) {
                return
            }
            // Walks the home ads of each entry. The first unexpired marketType 4 ad with a goUrl,
            // for a known device and allowed by its frequency rule, is stored as JSON for that
            // device, and the rest of the entry is skipped.
            advListData.let { advls ->
                advls.forEach adList@{ it ->
                    it.homeList?.let { homeList ->
                        if (homeList.isNullOrEmpty()) {
                            return@adList
                        }
                    }
                    it.homeList?.let { homeList ->
                        if (homeList.isNullOrEmpty()) {
                            return@let
                        }
                    }
                    it.homeList?.forEach {
                        if (it.endTime.isNullOrEmpty()) {
                            return@forEach
                        }
                        // endTime is in seconds and is multiplied to milliseconds before
                        // formatting; for example, 1000 becomes 1000000. It is then checked
                        // against the current time by compareTimesByTimestamp.
                        val isCurrent = it.endTime.toLong() * 1000L
                        val endTime = isCurrent.toYYYYMMDD_HHMMSS()
                        val isEffectiveTime = compareTimesByTimestamp(getCurrentTime(), endTime)
                        val conditionKey = "${it.advId}_${it.did}"
                        val deviceInfo = RoomDataBase.getDeviceInfo(it.did)
                        // The condition key advId_did tracks how many times and how often each ad
                        // may pop up for each device, using popUpsTotal and popUpsInterval.
                        if (deviceInfo != null && isEffectiveTime) {
                            // popUpsTotal 显示次数, popUpsInterval 多久显示一次
                            val isShowProperty = DeviceInfoSp.getAdPopupsConditionShow(conditionKey, "home", it.popUpsTotal, it.popUpsInterval)
                            if (isShowProperty) {
                                if (it.marketType == 4) {
                                    if (it.goUrl.isNullOrEmpty()) {
                                        return@forEach
                                    }
                                    DeviceInfoSp.setHomeIsHaveAdConfig4(it.toJson(), deviceInfo.did)
                                    return@adList
                                }
                            }
                        }
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun showHomeAdDialog(activity: Activity) {
        try {
            if (!DeviceInfoSp.getAdPopupsPeriorShow("did", "home")) {
                return
            }
            advListData.let { advls ->
                advls.forEach adList@{ it ->
                    it.homeList?.let {
                        if (it.isNullOrEmpty()) {
                            return@adList
                        }
                    }
                    it.homeList?.forEach {
                        if (it.endTime.isNullOrEmpty()) {
                            return@forEach
                        }
                        val isCurrent = it.endTime.toLong() * 1000L
                        val endTime = isCurrent.toYYYYMMDD_HHMMSS()
                        val isEffectiveTime = compareTimesByTimestamp(getCurrentTime(), endTime)
                        val conditionKey = "${it.advId}_${it.did}"
                        val deviceInfo = RoomDataBase.getDeviceInfo(it.did)


                        // Ads linking to the cloud suit page are skipped for devices without cloud
                        // support, and ads linking to the intelligent alarm page for devices
                        // without AI alarm support.
                        if (deviceInfo != null && ((it.openType == 1 && it.goUrl.contains("/cloudstorge/birds/suit") && !deviceInfo.isSupportCloud())
                            || (it.openType == 1 && it.goUrl.contains("/cloudstorge/birds/intelligentAlarm") && !deviceInfo.isSupportAiAlarm()))) {
                            return@forEach
                        }
                        // The first marketType 1 ad that passes every check is shown and recorded.
                        // The prior-show flag is then cleared and the whole method returns, so at
                        // most one ad appears per call.
                        if (deviceInfo != null && it.marketType == 1 && isEffectiveTime) {

                            // popUpsTotal 显示次数, popUpsInterval 多久显示一次
                            val isShowProperty = DeviceInfoSp.getAdPopupsConditionShow(conditionKey, "home", it.popUpsTotal, it.popUpsInterval)
                            if (isShowProperty) {
                                advData = it
                                adDeviceInfo = deviceInfo
                                showAdConfigDialog(activity)
                                DeviceInfoSp.setAdPopupsConditionShow(conditionKey, "home")
                                DeviceInfoSp.setAdPopupsPeriorShow("did", "home", false)

                                return
                            }
                        }
                    }

                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showAdConfigDialog(activity: Activity) {
        // Shows nothing while isAdShow is true or either selection is missing. The locals capture
        // the fields once so the null checks hold.
        if (!isAdShow) {
            val adDeviceInfo = adDeviceInfo
            if (adDeviceInfo != null) {
                val advData = advData
                if (advData != null) {
                    val dialog = AdConfigDialog(activity)
                    dialog.setAdvData(advData)
                    dialog.setDeviceInfo(adDeviceInfo)
                    dialog.setActivity(activity)
                    dialog.setFromType(0)
                    // Closing the dialog drops the reference, so adConfigDialog is non-null only
                    // while a dialog is open.
                    dialog.setCloseListener {
                        adConfigDialog = null
                    }
                    dialog.show()
                    adConfigDialog = dialog
                }
            }
        }
    }


    /**
     * 查询设备智能报警订单提醒
     */
    fun getOrderReminders(
        deviceList: List<DeviceInfo>,
        result: (orderList: List<AlarmOrderInfo>) -> Unit,
        isReRequest: Boolean = false,
        isCurrentDayRequest: Boolean = false
    ) {
        // Collects cached AI-alarm orders first unless re-requesting, and fetches from the server
        // only when the rule below allows. Fetched orders are cached and added to the same list
        // before it is posted again.
        val deviceArray = JsonArray()
        val alarmOrderInfoList = ArrayList<AlarmOrderInfo>()
        deviceList.forEachIndexed { index, it ->
            if (it.isSupportAiAlarm()) {

                // Unless re-requesting, cached orders are collected first. The list is posted when
                // the loop is at the last device in deviceList that supports AI alarm.
                if (!isReRequest) {
                    OrderDataBase.getAlarmOrderInfo(it.did)?.let {
                        alarmOrderInfoList.add(it)
                    }
                    // indexOfLast is recomputed on each pass. The cached list is posted and result
                    // called once, at the last device that supports AI alarm. For [A no, B yes, C
                    // yes, D no] that is C at index 2, after the cache reads for B and C.
                    if (index == deviceList.indexOfLast { d -> d.isSupportAiAlarm() }) {
                        smartAlarmOrderData.postValue(alarmOrderInfoList)
                        result(alarmOrderInfoList)
                    }
                }
                var formId = AppSettingSp.loginInfo.id.toString()
                if (it.isSharedDev) {
                    formId = it.fromId
                }
                val send = mapOf(
                    "did" to it.did,
                    "devType" to it.devType,
                    "fromId" to formId
                )
                deviceArray.add(send.jsonObject())
            }

        }
        // && binds tighter than ||, so the test is isReRequest || (no cached orders &&
        // !isCurrentDayRequest), and at least one AI-alarm device is also required. A first call
        // that found two cached orders stops here; a re-request always fetches, starting from an
        // empty list.
        if ((isReRequest
                    || alarmOrderInfoList.size <= 0
                    && !isCurrentDayRequest)
            && deviceArray.size() > 0
        ) {
            val deviceListJson = JsonObject()
            deviceListJson.add("devices", deviceArray)
            httpRequest({
                requestOrderReminders(deviceListJson)
            }, {
                // Each fetched order is written to OrderDataBase, so later calls without
                // isReRequest read it from the cache.
                for (alarmOrderInfo in it) {
                    val info = alarmOrderInfo.convertAlalrmOrderInfo()
                    OrderDataBase.insertAlarmOrderInfo(
                        info
                    )
                    alarmOrderInfoList.add(info)
                }
                smartAlarmOrderData.postValue(alarmOrderInfoList)
                result(alarmOrderInfoList)
            }, { code, msg -> emptyOrderRemindersCallback(code, msg ?: "") }, { emptyOrderRemindersAction() })
        }
    }

    /**
     * Asks, for the 4G devices only, whether flow cards should show; success posts a
     * DisplayFlowUpdate event.
     */
    fun getFlowDisplay(deviceList: List<DeviceInfo>) {
        val userId = AppSettingSp.loginInfo.id
        val list = JsonArray()

        val params = JsonObject().apply {
            addProperty("userId", userId)
        }
        deviceList.forEach {
            if (it.iS4g) {
                val deviceJson = JsonObject()
                deviceJson.addProperty("did", it.did)
                deviceJson.addProperty("bindTime", it.bindtime)
                deviceJson.addProperty("fromId", if (it.isSharedDev) it.fromId else userId.toString())
                // For each 4G device, extra must parse as a JSON object that holds userNo;
                // otherwise parsing throws here, before the request is made.
                deviceJson.addProperty("cusNo", JsonParser.parseString(it.extra).asJsonObject.get("userNo").asString)
                list.add(deviceJson)
            }
        }
        params.add("list", list)
        httpRequest({
            getFlowDisplayRequest(params)
        }, getFlowDisplaySuccess(deviceList), getFlowDisplayError(), getFlowDisplayComplete())
    }

    /**
     * 上报设备故障
     */
    fun reportMachineHalt(did: String, iccid: String, success: () -> Unit, error: (code: String) -> Unit) {
        // success gets no data and error gets only the code.
        val params = mapOf(
            "did" to did,
            "iccid" to iccid
        )
        httpRequest({
            HttpClient.api.reportMachineHalt(params.jsonObject().toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        }, { success() }, { code, _ -> error(code) }, { })
    }

    /**
     * 上传设备时区信息
     */
    @SuppressLint("SuspiciousIndentation")
    fun uploadDeviceTime(did: String, resp: CMD.IOCTRL_USER_IPCAM_GET_TIMEZONE.IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP) {
        // Uploads only when dstOn or gmtDiff differ from the stored values. For example, a stored
        // gmtDiff equal to the reply's with the same dstOn sends nothing. On success the sent
        // values are stored, so the same reply is not uploaded twice.
        val deviceTimeData = DeviceInfoSp.getDeviceTimeData(did)
        if (deviceTimeData.dstOn != resp.dstOn || deviceTimeData.nGMTDiff != resp.gmtDiff) {
            val params = mapOf(
                "nGMTDiff" to resp.gmtDiff.toString(),
                "szTimeZoneString" to resp.timeZoneString,
                "localUtcTime" to resp.localUtcTime.toString(),
                "dstOn" to resp.dstOn.toString(),
                "did" to did
            )
            httpRequest({
                uploadDeviceTime(params)
            }, { uploadDeviceTimeSave(did, params) }, { code, msg -> uploadDeviceTimeCallback(code, msg ?: "") }, { uploadDeviceTimeDone() })
        }
    }


    fun getAiLiveShow() {
        httpRequest({
            // Sets the live AI analysis H5 flag from the reply; errors are ignored.
            AiLiveShowRequest()()
        }, { AiLiveShowHandler()(it) }, { code, msg -> AiLiveShowNoOpPair()(code, msg ?: "") }, { AiLiveShowNoOp()() })
    }


    fun getEmergencyList(did: String, msgDate: String) {
        // The did and user id are sent encrypted; success sets the device's emergency flag for
        // that day.
        val params = mapOf(
            "did" to did.aesEncrypt("YOUR_AES_KEY_16B"),
            "userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt("YOUR_AES_KEY_16B"),
            "msgDate" to msgDate
        )
        httpRequest({
            getEmergencyListRequest(params)
        }, getEmergencyListSuccess(did), getEmergencyListError(), getEmergencyListComplete())
    }


    fun getHomeTabStatus() {
        // Posts the tab status on success; failure and completion do nothing.
        httpRequest({
            HomeTabStatusRequest()()
        }, { itData ->
            homeTabList.postValue(itData)
        }, { code, msg -> HomeTabStatusErrorCallback()(code, msg ?: "") }, { HomeTabStatusDoneCallback()() })
    }

    fun getEmergencyListBatch(dids: JsonArray, msgDate: String) {
        // Drops the call while a batch is in flight, so overlapping triggers from
        // getSmartDeviceServiceState3 send one request.
        if (currentQuryStatus == 1) {
            return
        }
        currentQuryStatus = 1
        val params = JsonObject().apply {
            add("dids", dids)
            addProperty("userId", AppSettingSp.loginInfo.id.toString().aesEncrypt("YOUR_AES_KEY_16B"))
            addProperty("msgDate", msgDate)
        }
        httpRequest({
            EmergencyListBatchRequest(params)()
        }, {
            emergencyEventList.postValue(it)
            currentQuryStatus = 2
            // Only the first successful batch recounts. The count restarts at 0, and each unread
            // event whose risk is not "none" flags its device once. For example, two such events
            // for A and one "none" for B flag A and give a count of 1. Devices already flagged are
            // neither flagged again nor counted.
            if (isFistEmergency) {
                if (it.list.size > 0) {
                    DeviceInfoSp.setDeviceEmergencyEventCount(0)
                    it.list.forEach { events ->
                        val isEvent = events.riskLevel != "none" && !events.read
                        if (isEvent && !DeviceInfoSp.getDeviceHasEmergencyEvent(events.did)) {
                            DeviceInfoSp.setDeviceHasEmergencyEvent(events.did, isEvent)
                            DeviceInfoSp.setDeviceEmergencyEventCount(DeviceInfoSp.getDeviceEmergencyEventCount() + 1)
                        }
                    }
                    if (DeviceInfoSp.getDeviceEmergencyEventCount() > 0) {
                        EventBusUtil.eventBus.post(Event.TabMarkeHasEmergencyEvent())
                    }
                }

                // Cleared even when the first list is empty, so later batches never recount.
                isFistEmergency = false
            }
        }, { code, msg ->
            currentQuryStatus = NOT_STARTED
            EmergencyListBatchErrorCallback()(code, msg ?: "")
        }, { EmergencyListBatchDoneCallback()() })
    }



    fun setRecordDevToTop(did: String, ifOn: String, result: () -> Unit) {
        // result runs only on success; the returned tags are not used.
        httpRequest({
            setRecordDevToTop(did, ifOn)
        }, { setRecordDevToTopSuccess(it, result) }, { code, msg -> setRecordDevToTopError(code, msg ?: "") }, { setRecordDevToTopDone() })
    }

    /**
     * Per-device detection switches gathered after login; -3 means no reply yet. isUpLoad becomes
     * true once the 817 branch has reported them.
     */
    data class DeviceFunction(
        val did: String,
        var faceValue: Int = -3, //人脸检测开关  -3:未获取
        var humanoidValue: Int = -3, //人形检测开关  -3:未获取
        var petValue: Int = -3, //宠物检测开关  -3:未获取
        var carValue: Int = -3, //车辆检测开关  -3:未获取
        var isUpLoad: Boolean = false
    )

    /**
     * Implemented by whoever sets myDeviceStateLiveData; it is always called on the main thread.
     */
    interface ConnectObserver {
        /**
         * 设备连接状态发生变化
         */

        fun onConnectStatus(deviceState: DeviceState)
    }

    /**
     * The did and status pair handed to ConnectObserver.
     */
    data class DeviceState(val did: String, val connectStatus: DeviceConnectCallBack.ConnectStatus)

    /**
     * Small callable wrappers: each invoke either performs one request or handles one result, and
     * the no-op ones fill unused handler slots.
     */
    internal class AiDeviceSuitNoOp {
        suspend operator fun invoke() = Unit
    }

    /**
     * Takes msg before code; getAiDeviceSuitError swaps the arguments to match.
     */
    internal class AiDeviceSuitNoOpPair {
        suspend operator fun invoke(msg: String, code: String) = Unit
    }

    /**
     * The did is encrypted with aesEncrypt before it is sent.
     */
    internal class AiDeviceSuitRequest(private val did: String) {
        suspend operator fun invoke(): BaseRepo<AiDeviceSuit> {
            return HttpClient.api.getAiDeviceSuit(
                did.aesEncrypt("AES_KEY_PLACEHOLDER")
            )
        }
    }

    internal class AiDeviceSuitResultHandler(
        private val result: (String) -> Unit
    ) {
        suspend operator fun invoke(it: AiDeviceSuit) {
            result(it.status.toString())
        }
    }

    internal class AiLiveShowHandler {
        suspend operator fun invoke(it: AiLiveDesc) {
            // The flag is true only when both ifNewVer and ifNewMode are "1"; anything else, null
            // included, stores false.
            if (it.ifNewVer == "1" && it.ifNewMode == "1") {
                DeviceInfoSp.setIsLiveAiAnalysisH5(true)
            } else {
                DeviceInfoSp.setIsLiveAiAnalysisH5(false)
            }
        }
    }

    internal class AiLiveShowNoOp {
        suspend operator fun invoke() = Unit
    }

    internal class AiLiveShowNoOpPair {
        suspend operator fun invoke(msg: String, code: String) = Unit
    }

    internal class AiLiveShowRequest {
        suspend operator fun invoke(): BaseRepo<AiLiveDesc> {
            return HttpClient.api.getAiLiveShow()
        }
    }

    /**
     * Posts the device list as a JSON body to the same endpoint as requestSmartDeviceServiceState.
     */
    internal class DeviceAlarmServiceRequest(private val jsonObject: JsonObject) {
        suspend operator fun invoke(): BaseRepo<List<DeviceAlarmState>> {
            return HttpClient.api.getDeviceServiceList(jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        }
    }

    internal class DeviceAlarmStateHandler(
        private val result: (String) -> Unit
    ) {
        suspend operator fun invoke(list: List<DeviceAlarmState>) {
            for (it in list) {
                DeviceInfoSp.setSmartAlarmState(it.did, it.status.toString())
                DeviceInfoSp.setSmartSoundAlarmState(it.did, it.level == 1)
                DeviceInfoSp.setDeviceFreeAlarmStatus(it.did, "1" == it.freeClaim)
                result(it.status.toString())
                try {
                    // For example, 90000 s is 1 day and stores days 1, while 3000 s is 0 days and
                    // 0 hours and stores 1 hour. An exception only skips this device's
                    // remaining-time write.
                    val totalSeconds = abs(it.remainSeconds)
                    val days = totalSeconds / (24 * 3600)
                    val hours = (totalSeconds % (24 * 3600)) / 3600
                    // Less than a day left: store whole hours, at least 1
                    if (days != 0) {
                        DeviceInfoSp.setDeviceAlarmDaysRemaining(it.did, days)
                    } else {
                        DeviceInfoSp.setDeviceAlarmHourRemaining(it.did, if (hours == 0) 1 else hours)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Passes the server list straight to the caller's result.
     */
    private class DeviceCloudServiceListCallback(private val result:(List<DeviceCloudServer>)->Unit){
        suspend operator fun invoke(list: List<DeviceCloudServer>) {
            result(list)
        }

    }

    private class DeviceCloudServiceListDoneCallback{
        suspend operator fun invoke() {
        }
    }

    private class DeviceCloudServiceListErrorCallback{
        suspend operator fun invoke(code: String, message: String) {
        }
    }

    internal class DeviceCloudServiceListRequest(
        private val jsonObject: JsonObject
    ) {
        suspend operator fun invoke(): BaseRepo<List<DeviceCloudServer>> {
            return HttpClient.api.getDeviceCloudServiceList(jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        }
    }

    /**
     * 处理设备智能服务状态的查询结果
     */
    suspend fun getSmartDeviceServiceState3(
        list: List<DeviceAlarmState>,
        deviceList: List<DeviceInfo>?
    ) {
        // Every listed device is reset first, so devices missing from the reply end with an empty
        // alarm state, no sound alarm and 0 days. Stored hours are not reset.
        deviceList?.forEach {
            DeviceInfoSp.setSmartAlarmState(it.did, "")
            DeviceInfoSp.setSmartSoundAlarmState(it.did, false)
            DeviceInfoSp.setDeviceAlarmDaysRemaining(it.did,0)
        }
        val jsonArray = JsonArray()
        list.forEach {
            RoomDataBase.updateDeviceSmartAlarmState(
                it.did,
                it.status.toString()
            )
            DeviceInfoSp.setSmartAlarmState(
                it.did,
                it.status.toString()
            )
            DeviceInfoSp.setSmartSoundAlarmState(
                it.did,
                it.level == 1
            )
            DeviceInfoSp.setDeviceFreeAlarmStatus(it.did,"1" == it.freeClaim)
            DeviceInfoSp.setDeviceGuardianLastBuyTime(it.did,it.lastBuyTime)
            DeviceInfoSp.setDeviceGuardianExpiresTime(it.did,it.expiresTime)
            // Devices with level 1 and status other than 2 are collected, encrypted, for the batch
            // emergency query. On the first pass their emergency flag is cleared first.
            if (it.level == 1 && it.status != 2) {
                jsonArray.add(it.did.aesEncrypt("AES_KEY_PLACEHOLDER"))
                if (isFistQuery){
                    DeviceInfoSp.setDeviceHasEmergencyEvent(it.did, false)
                }
            }
            //剩余不足一天时按小时保存，不足一小时按1小时计
            try {
                val totalSeconds = abs(it.remainSeconds)
                // For example, 100000 s gives day 1 with remainder 13600 s, so hour is 3 and 1 day
                // is stored. 1800 s gives day 0 and hour 0, so 1 hour is stored.
                val day = totalSeconds / 24 / 3600
                val remainderSeconds = totalSeconds - day * 24 * 3600
                val hour = remainderSeconds / 3600
                if (day == 0) {
                    val h = if (hour == 0) {
                        1
                    } else {
                        hour
                    }
                    DeviceInfoSp.setDeviceAlarmHourRemaining(it.did,h)
                }else{
                    DeviceInfoSp.setDeviceAlarmDaysRemaining(it.did,day)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The batch runs only when some device qualified, using today's date. emergencyEventStatus
        // tells observers whether any such device exists.
        if (jsonArray.size() > 0) {
            getEmergencyListBatch(jsonArray, getCurrentYYMMDD())
            emergencyEventStatus.postValue(true)
        } else {
            emergencyEventStatus.postValue(false)
        }
        // Posts the request list it was given, not the reply, so observers reread the stored
        // per-device state.
        deviceSmartServiceState.postValue(deviceList)
        isFistQuery = false
    }

    fun getSmartDeviceServiceState4(
        code : String,
        message : String
    ){

    }

    /**
     * Returns the raw page list; queryDevice converts and sorts it.
     */
    suspend fun queryDevice1(map: Map<String, String>): BaseRepo<List<com.ixroto.base.bean.Device>> {
        return HttpClient.api.queryDevPages(map)
    }

    /**
     * 查询设备失败时的处理
     */
    suspend fun queryDevice3(
        code: String,
        message: String,
        error: (String, String) -> Unit,
        result: (List<DeviceInfo>) -> Unit
    ) {
        // error is always called first. Code "-2" clears the device table and gives result an
        // empty list without posting allDeviceListLiveData. Any other code loads the cached
        // devices, which are both passed to result and posted.
        error(code, message)
        if (code == "-2") {
            //清空所有设备数据
            RoomDataBase.deleteDeleteAll {
                result(arrayListOf())
            }
        } else {
            //从数据库获取设备列表
            RoomDataBase.getAllDeviceInfo(
                DeviceViewModeQueryDeviceObserver(
                    result,
                    this
                )
            )
        }
    }

    /**
     * Maps a device to 0 when its extra has ifTop "1" and to 1 otherwise, a missing key included,
     * so an ascending sort puts pinned devices first. For example, "1" against "0" compares 0 with
     * 1 and gives -1.
     */
    class DeviceViewModeQueryDeviceComparator<T> : Comparator<Any> {
        override fun compare(o1: Any, o2: Any): Int {
            val extra1 = (o1 as DeviceInfo).extra
            val extra2 = (o2 as DeviceInfo).extra
            return compareValues(
                if ("${extra1.jsonToMap()["ifTop"]}" != "1") 1 else 0,
                if ("${extra2.jsonToMap()["ifTop"]}" != "1") 1 else 0
            )
        }
    }

    /**
     * 查询设备数据库的回调
     */
    class DeviceViewModeQueryDeviceObserver(
        private val result : (List<DeviceInfo>) -> Unit,
        private val mode : DeviceViewMode
    ) : ObserverSelect {
        /**
         * Gives the cached list to the caller and also posts it, as the success path of
         * queryDevice does.
         */
        override fun onSelect(deviceList: MutableList<DeviceInfo>) {
            result(deviceList)
            mode.allDeviceListLiveData.postValue(deviceList)
        }
    }

    /**
     * 获取设备的订单信息
     */
    suspend fun queryDeviceOrder1(deviceInfo: DeviceInfo,state : String): BaseRepo<List<Order>> {
        // The did is sent encrypted, with "1" for shared devices and "0" otherwise.
        val did = deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER")
        val queryCloudOrderList = if (deviceInfo.isSharedDev){"1"}else{"0"}
        return HttpClient.api.queryCloudOrderList(did,state,queryCloudOrderList, deviceInfo.devType)
    }

    /**
     * 将订单数据更新到数据库
     */
    suspend fun queryDeviceOrder2(
        list: List<Order>,
        deviceInfo: DeviceInfo,
        result : (CloudOrderInfo?) -> Unit
    ) {
        // Only the first order counts. An empty list hides pending payment and reports null. Every
        // first order is cached, but it is recorded as pending only when orderState is "-1" and
        // the device's cstoSuitState is "-2".
        if (list.isEmpty()) {
            DeviceInfoSp.setDevicePendingPaymentShow(
                deviceInfo.did,
                false
            )
        }
        if (list.size > 0) {
            val info = list[0].convertCloudOrderInfo()
            OrderDataBase.insertCloudOrderInfo(info)
            val state = info.orderState
            if (state == "-1") {
                if (deviceInfo.cstoSuitState == "-2") {
                    //记录待支付订单
                    cloudPaymentOrderData.add(info)
                    DeviceInfoSp.setDevicePendingPaymentShow(
                        deviceInfo.did,
                        true
                    )
                }
            }
            result(info)
        }else{
            result(null)
        }
    }

    fun queryDeviceOrder3(
        code : String,
        message : String
    ){
    }

    fun queryDeviceOrder4(
    ){
    }

    /**
     * Completion and error slots of getEmergencyListBatch; both do nothing.
     */
    internal class EmergencyListBatchDoneCallback{
        suspend operator fun invoke() {
        }
    }

    internal class EmergencyListBatchErrorCallback{
        suspend operator fun invoke(code: String, message: String) {
        }

    }

    //报警列表
    internal class EmergencyListBatchRequest(private val jsonObject: JsonObject){
        /**
         * Posts the dids, the encrypted user id and the date as a JSON body.
         */
        suspend operator fun invoke(): BaseRepo<EmergencyListBatch> {
            return HttpClient.api.getEmergencyListBatch(
                jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType()
                )
            )
        }
    }

    /**
     * Handler bodies that are deliberately empty, used to fill httpRequest's error and completion
     * slots.
     */
    suspend fun emptyLteFlowShowConfigCallback(code: String, msg: String) {


    }

    suspend fun emptyOrderRemindersAction() {

    }

    suspend fun emptyOrderRemindersCallback(code: String, msg: String) {

    }

    suspend fun emptyServiceLangAction() {

    }

    suspend fun emptyServiceLangCallback(code: String, msg: String) {


    }

    internal class HomeTabStatusDoneCallback{
        suspend operator fun invoke() {
        }
    }

    internal class HomeTabStatusErrorCallback{
        suspend operator fun invoke(code: String, message: String) {
        }

    }

    internal class HomeTabStatusRequest(){
        suspend operator fun invoke(): BaseRepo<HomeTabStatus> {
            return HttpClient.api.getHomeTabStatus()
        }
    }

    /**
     * Only the first scene of each hook is used, and hooks with no scenes leave that device
     * unchanged. Each setter is called with false, and SharedPreferencesUtil.putMultiData() runs
     * once after the loop.
     */
    internal class HookByDevTypeHandler{
        suspend operator fun invoke(result: List<Hook>) {
            var isSetSuportAdd = false
            result.forEach { hook ->
                LogUtils.e("是否支持：${hook}")
                val list = hook.list
                if (list.size > 0) {
                    //默认只取一个
                    val scene = list[0]
                    DeviceInfoSp.setDeviceIsSupportCloud(hook.did, scene.ifCsto, false)
                    DeviceInfoSp.setDeviceIsSupportAiAlarm(
                        hook.did,
                        scene.ifWarn,
                        false
                    )
                    DeviceInfoSp.setDeviceIsSupportSeniorAiAlarm(
                        hook.did,
                        scene.ifHl,
                        false
                    )
                    DeviceInfoSp.setDeviceIsSupportSecurityAlarm(
                        hook.did,
                        scene.ifWarnAct,
                        false
                    )
                    // The WarnActUp flag covers the whole account: it is "1" when any device's
                    // first scene has ifWarnActUp "1", and "0" otherwise, which also covers an
                    // empty result.
                    val ifWarnActUp = scene.ifWarnActUp
                    if (ifWarnActUp == "1") {
                        isSetSuportAdd = true
                    }
                    DeviceInfoSp.setDeviceIsSupportAiAnalysis(
                        hook.did,
                        scene.ifFreeAiDesc == "1",
                        false
                    )
                    DeviceInfoSp.setDeviceIsSupportAiTry(hook.did, scene.ifAiTry == "1", false)
                }
            }
            DeviceInfoSp.setDeviceIsSupportWarnActUp(if (isSetSuportAdd) "1" else "0", false)
            SharedPreferencesUtil.putMultiData()
        }
    }

    /**
     * Posts the 4G device list as a JSON body.
     */
    private class LteDeviceFlowShowConfigRequest(private val params:JsonObject){
        suspend operator fun invoke(): BaseRepo<List<FlowShowConfig>>{
            return HttpClient.api.getFlowShowConfig(
                params.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        }
    }

    /**
     * The did is sent encrypted.
     */
    suspend fun queryDeviceSuitTime(deviceInfo: DeviceInfo): BaseRepo<Suit> =
        HttpClient.api.queryDeviceSuitTime(deviceInfo.did.aesEncrypt("YOUR_AES_KEY_16B"))

    fun queryDeviceSuitTimeDone() {
    }

    fun queryDeviceSuitTimeError(code: String, msg: String) {

    }

    suspend fun registerDevList(params: Map<String, String>): BaseRepo<List<PushInfo>> =
        HttpClient.api.registerDevList(params)

    fun registerDevListDone() {

    }

    /**
     * Reports an empty list so the caller's result runs even on failure.
     */
    fun registerDevListError(code: String, msg: String, result: (List<PushInfo>) -> Unit) {
        result(arrayListOf())
    }

    /**
     * result runs before the push alias is set to the user id.
     */
    fun registerDevListSuccess(list: List<PushInfo>, result: (List<PushInfo>) -> Unit) {
        result(list)
        PushManager.setAlias(AppSettingSp.loginInfo.id.toString())
    }

    suspend fun requestOrderReminders(jsonObject: JsonObject): BaseRepo<List<AlarmOrder>> {
        return HttpClient.api.getOrderReminders(
            jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        )
    }

    suspend fun requestServiceLang(params: Map<String, String>): BaseRepo<ServiceInfo> {
        return HttpClient.api.getServerLang(params)
    }

    suspend fun requestSmartDeviceServiceState(jsonObject: JsonObject): BaseRepo<List<DeviceAlarmState>> {
        return HttpClient.api.getDeviceServiceList(
            jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        )
    }

    suspend fun runLteFlowShowConfigResult(result: () -> Unit) {
        result.invoke()
    }

    /**
     * 保存LTE设备流量显示配置
     */
    suspend fun saveLteFlowShowConfigs(list: List<FlowShowConfig>) {
        // Each device's cw is stored, even when empty. The global setting is overwritten by each
        // non-empty cw in turn, so the last non-empty one wins; for example, ["a", "", "b"] leaves
        // "b".
        list.forEach {
            DeviceInfoSp.setLteShowConfig(it.did, it.cw)
            if (!it.cw.isNullOrEmpty()) {
                AppSettingSp.setLteShowConfig(it.cw)
            }
        }
    }

    /**
     * The ip and language replace the stored values on every success.
     */
    suspend fun saveServiceLang(serviceInfo: ServiceInfo) {
        LogUtils.e("serviceInfo:${serviceInfo.toJson()}")
        AppSettingSp.serviceIp = serviceInfo.ip
        AppSettingSp.serviceLang = serviceInfo.lang
    }

    suspend fun setRecordDevToTop(did: String, ifOn: String): BaseRepo<List<Tag>> =
        HttpClient.api.recordDevToTop(did, ifOn)

    fun setRecordDevToTopDone() {
    }

    fun setRecordDevToTopError(code: String, msg: String) {

    }

    /**
     * The returned tags are ignored; the caller is only told of success.
     */
    fun setRecordDevToTopSuccess(list: List<Tag>, result: () -> Unit) {
        result()
    }

    suspend fun uploadDeviceTime(params: Map<String, String>): BaseRepo<Any> {
        return HttpClient.api.uploadDeviceTime(params.json())
    }

    internal suspend fun uploadDeviceTimeCallback(first: String, second: String) {
        // No-op.
    }

    internal suspend fun uploadDeviceTimeDone() {
        // No-op.
    }

    /**
     * The params map is turned into JSON and back into DeviceTime, so the next uploadDeviceTime
     * compares against the values just sent. This relies on DeviceTime's fields matching the map
     * keys.
     */
    internal suspend fun uploadDeviceTimeSave(did: String, params: Map<String, String>) {
        DeviceInfoSp.setDeviceTimeData(did, params.toJson().toObject(DeviceTime::class.java))
        LogUtils.e("上报设备固件时间 $params")
    }

    private suspend fun checkDeviceVerRequest(params: JsonObject): BaseRepo<List<DeviceVer>> =
        HttpClient.api.checkDeviceVer(params.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))

    /**
     * Error and completion slots that do nothing, so failures of checkDeviceVer go unreported.
     */
    private fun checkDeviceVerError(): suspend (String, String?) -> Unit = { _, _ -> }

    private fun checkDeviceVerComplete(): suspend () -> Unit = { }

    private suspend fun checkDeviceSupportAiRequest(): BaseRepo<List<AiSr>> = HttpClient.api.checkDeviceSupportAiSr()

    /**
     * Clears the shared list before adding, so it holds exactly the latest reply.
     */
    private fun checkDeviceSupportAiSuccess(): suspend (List<AiSr>) -> Unit = { list ->
        aiSrList.clear()
        aiSrList.addAll(list)
    }

    private fun checkDeviceSupportAiError(): suspend (String, String?) -> Unit = { _, _ -> }

    private fun checkDeviceSupportAiComplete(): suspend () -> Unit = { }

    private suspend fun editDeviceIsCloudRequest(send: Map<String, String>): BaseRepo<Any> =
        HttpClient.api.editDeviceIsCloud(send.json())

    private fun editDeviceIsCloudSuccess(): suspend (Any) -> Unit = { }

    private fun editDeviceIsCloudError(): suspend (String, String?) -> Unit = { _, _ -> }

    private fun editDeviceIsCloudComplete(): suspend () -> Unit = { }

    private suspend fun getDeviceCloudServiceListRequest(jsonObject: JsonObject) = DeviceCloudServiceListRequest(jsonObject)()

    private fun getDeviceCloudServiceListSuccess(result: (List<DeviceCloudServer>) -> Unit): suspend (List<DeviceCloudServer>) -> Unit =
        { DeviceCloudServiceListCallback(result)(it) }

    private fun getDeviceCloudServiceListError(): suspend (String, String?) -> Unit =
        { code, msg -> DeviceCloudServiceListErrorCallback()(code, msg ?: "") }

    private fun getDeviceCloudServiceListComplete(): suspend () -> Unit = { DeviceCloudServiceListDoneCallback()() }

    private suspend fun getDeviceAlarmServiceRequest(jsonObject: JsonObject) = DeviceAlarmServiceRequest(jsonObject)()

    private fun getDeviceAlarmServiceSuccess(result: (String) -> Unit): suspend (List<DeviceAlarmState>) -> Unit =
        { DeviceAlarmStateHandler(result)(it) }

    private fun getDeviceAlarmServiceError(): suspend (String, String?) -> Unit = { _, _ -> }

    private fun getDeviceAlarmServiceComplete(): suspend () -> Unit = { }

    private suspend fun getAiDeviceSuitRequest(did: String) = AiDeviceSuitRequest(did)()

    private fun getAiDeviceSuitSuccess(result: (String) -> Unit): suspend (AiDeviceSuit) -> Unit =
        { AiDeviceSuitResultHandler(result)(it) }

    /**
     * Reorders code and message to fit AiDeviceSuitNoOpPair's (msg, code) parameters.
     */
    private fun getAiDeviceSuitError(): suspend (String, String?) -> Unit = { code, msg -> AiDeviceSuitNoOpPair()(msg ?: "", code) }

    private fun getAiDeviceSuitComplete(): suspend () -> Unit = { AiDeviceSuitNoOp()() }

    private suspend fun getLteDeviceFlowShowConfigRequest(params: JsonObject) = LteDeviceFlowShowConfigRequest(params)()

    private fun getLteDeviceFlowShowConfigSuccess(): suspend (List<FlowShowConfig>) -> Unit = { saveLteFlowShowConfigs(it) }

    private fun getLteDeviceFlowShowConfigError(): suspend (String, String?) -> Unit =
        { code, msg -> emptyLteFlowShowConfigCallback(code, msg ?: "") }

    /**
     * Wraps result so that it runs in the completion slot.
     */
    private fun getLteDeviceFlowShowConfigComplete(result: () -> Unit): suspend () -> Unit = { runLteFlowShowConfigResult(result) }

    private suspend fun getMsgCountGroupRequest(params: Map<String, String>): BaseRepo<List<MsgCount>> =
        HttpClient.api.getMsgCountGroup(params.json())

    private fun getMsgCountGroupError(): suspend (String, String?) -> Unit = { _, _ -> }

    private fun getMsgCountGroupComplete(): suspend () -> Unit = { }

    private suspend fun getFlowDisplayRequest(params: JsonObject): BaseRepo<FlowDisplay> =
        HttpClient.api.getFlowDisplay(params.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))

    /**
     * The flow cards of the listed 4G devices are redrawn when the server says they are shown.
     */
    private fun getFlowDisplaySuccess(deviceList: List<DeviceInfo>): suspend (FlowDisplay) -> Unit = {
        if (it.ifShow == 1 && deviceList.any { device -> device.iS4g }) {
            EventBusUtil.eventBus.post(Event.DisplayFlowUpdate())
        }
    }

    private fun getFlowDisplayError(): suspend (String, String?) -> Unit = { _, _ -> }

    private fun getFlowDisplayComplete(): suspend () -> Unit = { }

    private suspend fun getEmergencyListRequest(params: Map<String, String>): BaseRepo<EmergencyList> =
        HttpClient.api.getEmergencyList(params.json())

    /**
     * Marks the device as having an emergency event when the day holds an unread one whose risk
     * level is not "none".
     */
    private fun getEmergencyListSuccess(did: String): suspend (EmergencyList) -> Unit = {
        DeviceInfoSp.setDeviceHasEmergencyEvent(did, it.events.any { events -> events.riskLevel != "none" && !events.read })
    }

    private fun getEmergencyListError(): suspend (String, String?) -> Unit = { _, _ -> }

    private fun getEmergencyListComplete(): suspend () -> Unit = { }

    /**
     * Values for currentQuryStatus; getEmergencyListBatch compares against the literal 1, which
     * equals REQUESTING.
     */
    companion object {
        const val NOT_STARTED = 0
        const val REQUESTING = 1
        const val WAITING_PULL = 2
    }

}

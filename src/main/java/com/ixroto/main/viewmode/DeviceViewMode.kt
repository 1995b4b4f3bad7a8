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

class DeviceViewMode : ViewModel(), CmdCallBack, DeviceConnectCallBack {
    val allDeviceListLiveData: MutableLiveData<List<DeviceInfo>> by lazy { MutableLiveData() }
    val deviceInfoLiveData: MutableLiveData<CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP> by lazy {
        MutableLiveData()
    }
    val checkDeviceFlashUpdateLiveData: MutableLiveData<DeviceVer> by lazy { MutableLiveData() }
    private val p2pSDK: P2pSDK by lazy { P2pSDK.getInstance() }
    /**
     * Keyed by did and written from SDK command callbacks, so it uses a concurrent map.
     */
    private val functionMap: ConcurrentHashMap<String, DeviceFunction> by lazy { ConcurrentHashMap() }
    /**
     * Set when a time zone query is sent and cleared by the first 1138 reply; shared by all
     * devices.
     */
    private var isChangeDeviceTime = false
    var myDeviceStateLiveData: ConnectObserver? = null


    val deviceSuitOrderData: MutableLiveData<SuitOrder> by lazy { MutableLiveData() }
    val cloudPaymentOrderData: ArrayList<CloudOrderInfo> by lazy { arrayListOf() }
    var isAdShow = false
    val deviceMsgCount: MutableLiveData<List<MsgCount>> by lazy { MutableLiveData() }
    val smartAlarmOrderData: MutableLiveData<List<AlarmOrderInfo>> by lazy { MutableLiveData() }
    val deviceSmartServiceState: MutableLiveData<List<DeviceInfo>> by lazy { MutableLiveData() }

    val dealAdvListData: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    private var advData: AdvData? = null
    private var adDeviceInfo: DeviceInfo? = null
    var adConfigDialog: AdConfigDialog? = null

    val emergencyEventList: MutableLiveData<EmergencyListBatch> by lazy { MutableLiveData() }
    val emergencyEventStatus: MutableLiveData<Boolean> by lazy { MutableLiveData() }



    val homeTabList: MutableLiveData<HomeTabStatus> by lazy { MutableLiveData() }
    /**
     * Holds one of the companion constants NOT_STARTED, REQUESTING or WAITING_PULL.
     */
    private var currentQuryStatus =
        NOT_STARTED //当前查询时间段的状态，0:未开始查询，1：请求中，2：还未到下个时间段内，待轮询区间
    var isFistQuery = true //是否是首次查询

    private var isFistEmergency = true


    fun checkDeviceVer(did: String, version: String){
        val verList = JsonArray()
        val dev = mapOf("did" to did, "version" to version)
        verList.add(dev.jsonObject())
        val params = JsonObject()
        params.add("verList",verList)
        params.addProperty("verType", "2")
        // One device is sent and only the first entry of the reply is posted; an empty reply makes
        // first() throw.
        httpRequest({
            checkDeviceVerRequest(params)
        }, { itData ->
            checkDeviceFlashUpdateLiveData.postValue(itData.first())
        }, checkDeviceVerError(), checkDeviceVerComplete())
    }

    fun checkDeviceSupportAi() {
        LogUtils.e("检测ai是否支持")
        httpRequest({ checkDeviceSupportAiRequest() },
            checkDeviceSupportAiSuccess(),
            checkDeviceSupportAiError(),
            checkDeviceSupportAiComplete())
    }

    fun queryDevice(
        result: (deviceInfos: List<DeviceInfo>) -> Unit,
        error: (
            code: String,
            error: String
        ) -> Unit, compiler: () -> Unit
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
            var haveCallDevice = false
            itdata.forEach {
                val deviceInfo: DeviceInfo = it.convertDeviceInfo()
                // Any LCD or doorbell device in the list sets haveCallDevice, which is stored for
                // the whole account.
                if(DeviceUtil.isHaveLcd(deviceInfo.devType)||DeviceUtil.isDoorBee(deviceInfo.devType)){
                    haveCallDevice = true
                }
                deviceInfos.add(deviceInfo)
            }
            AppSettingSp.haveCallDevice = haveCallDevice
            if (deviceInfos.size > 1) {
                deviceInfos.sortWith(DeviceViewModeQueryDeviceComparator<DeviceInfo>())
            }
            // The stored device table is replaced: all rows are deleted, and the fresh list is
            // inserted in the delete callback.
            RoomDataBase.deleteDeleteAll {
                RoomDataBase.insertDeviceInfo(deviceInfos)
            }
            allDeviceListLiveData.postValue(deviceInfos)
            result.invoke(deviceInfos)

            // Flow display is queried for the same list right after it is published.
            getFlowDisplay(deviceInfos)
        }, { code, msg -> queryDevice3(code, msg ?: "", error, result) }, { compiler() })
    }

    /**
     * 获取智能设备服务开通状态
     */
    fun getSmartDeviceServiceState(list: List<DeviceInfo>) {
        val dids = JsonArray()
        list.forEach {
            // Shared devices are queried under the owner's id, others under the logged-in user's
            // id.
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

        httpRequest({ requestSmartDeviceServiceState(jsdata) },
            { getSmartDeviceServiceState3(it, list) },
            { code, msg -> getSmartDeviceServiceState4(code, msg ?: "") },
            { })
    }


    fun connectDevice(deviceInfos: List<DeviceInfo>) {
        // Low-power devices are not connected here; they are only registered for heartbeat. In
        // this class they are connected only through connectDeviceAndNoticeCloudState.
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
                p2pSDK.setCmdCallBack(deviceInfo.did, this@DeviceViewMode)
            } else {
                p2pSDK.addHeartBeatLowDevice(deviceInfo.did)
            }
        }
        // Callbacks are registered after every device is queued and before the heartbeat starts.
        p2pSDK.setGlobalDeviceConnectCallBack(this)
        p2pSDK.setHeartBeatDeviceConnectCallBack(this)
        p2pSDK.startHeartBeat()
    }


    /**
     * Mirror of connectDevice: the callbacks are cleared first, then all connections and the
     * heartbeat are stopped.
     */
    fun release() {
        p2pSDK.setGlobalDeviceConnectCallBack(null)
        p2pSDK.setHeartBeatDeviceConnectCallBack(null)
        p2pSDK.disConnectAll()
        p2pSDK.stopHeartBeat()
    }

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
        // Delivers on the main thread so the observer can update views. Because this runs in
        // GlobalScope, a pending delivery still runs after the ViewModel is cleared; a null
        // observer turns it into a no-op.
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
        // Only builds where isGoogleTag() is true query the time zone. Elsewhere the flag stays
        // false and any 1138 reply is ignored.
        if (isGoogleTag()) {
            isChangeDeviceTime = true
            p2pSDK.getDeviceTimeZone(did)
        }

    }

    /**
     * 获取nvr当前总路数
     */
    private fun getNvrSubCount(did: String) {
        LogUtils.e("当前nvr总路数是:获取路数")
        p2pSDK.getNvrSubCount(did)
    }

    /**
     * 上报注册设备列表
     */
    @SuppressLint("SuspiciousIndentation")
    fun registerDevList(deviceList: List<DeviceInfo>, result: (list: List<PushInfo>) -> Unit) {
        val deviceArray = JsonArray()
        deviceList.forEach {
            val deviceJson = JsonObject()
            deviceJson.addProperty("did", it.did)
            deviceJson.addProperty("devtype", it.devType)
            deviceJson.addProperty("ispush", "1")
            deviceJson.addProperty("bindTime", it.bindtime)
            deviceJson.addProperty("sim", it.simType)
            // netType is "2" for LTE devices and "1" otherwise.
            deviceJson.addProperty("netType", if (DeviceUtil.isLTE(it.devType)) "2" else "1")
            deviceArray.add(deviceJson)
        }
        val deviceListJson = JsonObject()
        deviceListJson.add("data", deviceArray)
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
        httpRequest({ registerDevList(send) },
            { registerDevListSuccess(it, result) },
            { code, msg -> registerDevListError(code, msg ?: "", result) },
            { registerDevListDone() })
    }

    private fun getFaceDetect(did: String) {
        p2pSDK.getFaceDetect(did)
    }

    private fun getPersonDetect(did: String) {
        p2pSDK.getPersonDetect(did, 0)
    }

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
                if (loginRes.ret.toInt() == 0) {
                    DeviceTempCache.addPasswordError(did, false)
                    updateDeviceInfoConnectStatue(did, ConnectStatus.CONNECT_ONLINE)
                    val device = p2pSDK.getDevice(did)
                    // Devices whose password is "123" skip the detection, version and time zone
                    // queries. No function report or flash version is recorded for them on this
                    // login.
                    if (device.pwd != "123") {
                        // An entry is created only when this did has no entry yet and has never
                        // been reported. Replies 1545 and 1559 update existing entries only and
                        // are otherwise ignored.
                        if (!functionMap.containsKey(did) && !DeviceInfoSp.getDeviceFunctionUpload(
                                did
                            )
                        ) {
                            functionMap[did] = DeviceFunction(did)
                        }
                        // Person and face switches are requested before device info. If replies
                        // come back in order, the 817 reply then finds the switch values already
                        // filled in before it uploads them.
                        getPersonDetect(did)
                        getFaceDetect(did)
                        getDeviceInfo(did)
                        getDeviceTimeZone(did)
                    }
                    // A pending purchase takes priority over a pending switch state. The record
                    // switch is forced on and the purchase flag cleared, and any stored switch
                    // state is left for a later login.
                    if (CloudStorage.getNowBuyDid(did)) {
                        LogUtils.e("did:$did" + "刷新云存储")
                        notifyCloudStorage(did, 1)
                        CloudStorage.setNowBuyDid(did, false)

                        viewModelScope.launch {
                            updateDeviceInfoConnectStatue(did, ConnectStatus.CONNECT_ONLINE)
                        }
                    } else {
                        // -1 means no switch state is pending. Any other value is pushed to the
                        // device once and then reset to -1, so a reconnect does not resend it.
                        if (CloudStorage.getCloudSwitchState(did) != -1) {
                            notifyCloudStorage(did, CloudStorage.getCloudSwitchState(did))
                            CloudStorage.setCloudSwitchState(did, -1)

                            viewModelScope.launch {
                                updateDeviceInfoConnectStatue(did, ConnectStatus.CONNECT_ONLINE)
                            }

                        }
                    }
                    if (device.cameraMode == Device.CameraMode.NVR) {
                        getNvrSubCount(did)
                    }
                } else if (loginRes.ret.toInt() == 1) {
                    // On a wrong password the callback is removed and the connection dropped and
                    // removed. The device stays off until it is connected again through
                    // connectDevice.
                    DeviceTempCache.addPasswordError(did, true)
                    updateDeviceInfoConnectStatue(did, ConnectStatus.CONNECT_PASSWORD_ERROR)
                    p2pSDK.removeCallBack(did, this)
                    p2pSDK.disConnect(did)
                    p2pSDK.removeConnect(did)
                }
            }
            // person detect switch response
            1545 -> {
                val reSp = cmd as CMD.IOTYPE_USER_IPCAM_GET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_GET_PERSON_DETECT_ONOFF_RESP
                LogUtils.e("_上传deviceFunction:humanoidValue:$did" + "_" + reSp.result + "_" + reSp.petOnOff)
                if (functionMap.containsKey(did)) {
                    functionMap[did]?.let {
                        it.humanoidValue = reSp.result
                        it.petValue = reSp.petOnOff
                        it.carValue = reSp.carOnOff
                    }
                }
            }
            // face detect switch response
            1559 -> {
                val reSp = cmd as CMD.IOTYPE_USER_IPCAM_GET_FACE_DETECT_ONOFF.IOTYPE_USER_IPCAM_GET_FACE_DETECT_ONOFF_RESP
                LogUtils.e("_上传deviceFunction:faceValue:$did" + "_" + reSp.result)
                if (functionMap.containsKey(did)) {
                    functionMap[did]?.let {
                        it.faceValue = reSp.result
                    }
                }
            }
            // nvr sub device info response
            33171 -> {
                val subDevInfo = cmd as CMD.IOTYPE_USER_GET_SUB_DEV_INFO.IOTYPE_USER_GET_SUB_DEV_INFO_RESP
                LogUtils.e("当前nvr总路数是:${subDevInfo.subCount}")
                // Only a successful reply (result 0) stores the NVR sub count.
                if (subDevInfo.result == 0) {
                    DeviceInfoSp.setDeviceNvrSubCount(did, subDevInfo.subCount)
                }

            }
            // device info response
            817 -> {
                val reSp = cmd as CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP
                DeviceInfoSp.setIsSupportH2654(did, reSp.isSupportH265)
                DeviceInfoSp.setDeviceIsSupportNewEncoder(did, reSp.isSupportNewDecoder)
                DeviceInfoSp.setDeviceIsNewH264(did, reSp.isSupportNewH264)
                DeviceInfoSp.setDeviceIsNewMjpeg(did, reSp.isSupportNewMjpeg)
                val versionStr = "V${reSp.v1}.${reSp.v2}.${reSp.v3}.${reSp.version}"
                DeviceInfoSp.setDeviceFlashVersion(did, versionStr)
                // extra carries the did so observers know which device the reply belongs to.
                reSp.extra = did
                deviceInfoLiveData.postValue(reSp)

                // The function report is sent at most once per did. It needs the entry created at
                // login, and after upload both the in-memory flag and the stored flag are set, so
                // later logins do not create the entry again. Switches whose replies have not
                // arrived yet are sent as -3.
                if (functionMap.containsKey(did)) {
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
                // One flag is shared by all devices. The first time zone reply after a request is
                // uploaded and the flag cleared, so replies from other devices that come later are
                // dropped until the next request.
                if (isChangeDeviceTime) {
                    uploadDeviceTime(did, resp)
                    isChangeDeviceTime = false
                }
            }
            // cloud record switch response
            39204 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SET_CLOUD_RECORD_SWITCH.IOTYPE_USER_IPCAM_SET_ClOUD_RECORD_SWITCH_RESP
                LogUtils.e("刷新云存储" + ":" + resp.result + "_did:" + did)

                // A successful record-switch reply clears both pending flags, so the login handler
                // will not push them again.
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
        val device = p2pSDK.getDevice(did)

        // For a known low-power device, statuses are neither cached nor forwarded from here. When
        // the SDK has no Device for this did, only online and offline are cached and forwarded;
        // other statuses are dropped.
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

    fun getHookByDevType(listData: JsonArray) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("token", SharedPreferencesUtil.getString("token"))
        jsonObject.add("list", listData)
        httpRequest({
            HttpClient.api.getHookByDevType(jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        }, { HookByDevTypeHandler()(it) }, { _, _ -> }, { })

    }

    fun getServiceLang() {
        val send = mapOf(
            "platform" to "ANDROID"
        )
        httpRequest({
            requestServiceLang(send)
        }, { saveServiceLang(it) }, { code, msg -> emptyServiceLangCallback(code, msg ?: "") }, { emptyServiceLangAction() })

    }


    /**
     * isCloud is sent as "1" for true and "2" for false.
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

    fun queryDeviceOrder(
        deviceInfo: DeviceInfo,
        state: String,
        result: (order: CloudOrderInfo?) -> Unit,
        isReRequest: Boolean = false,
        isCurrentDayRequest: Boolean = false
    ) {

        // Devices without cloud support clear the pending-payment flag and return without calling
        // result.
        if (!deviceInfo.isSupportCloud()) {
            DeviceInfoSp.setDevicePendingPaymentShow(deviceInfo.did, false)
            return
        }
        // Unless re-requesting, a cached order is returned without a network call. State "-2" also
        // sets the pending-payment flag and appends the order to cloudPaymentOrderData on every
        // call, since the list is not cleared here.
        if (!isReRequest) {
            val order = OrderDataBase.getCloudOrderInfo(deviceInfo.did)
            order?.let {
                if (deviceInfo.cstoSuitState == "-2") {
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


    fun queryDeviceSuitTime(context: Context, deviceInfo: DeviceInfo) {
        if (!deviceInfo.isSupportCloud()) {
            return
        }
        httpRequest({
            com.ixroto.main.viewmode.queryDeviceSuitTime(deviceInfo)
        }, { itData ->
            dealDeviceSuitTimeLiveData(context, deviceInfo, itData)
        }, { code, msg -> queryDeviceSuitTimeError(code, msg ?: "") }, { queryDeviceSuitTimeDone() })
    }

    fun dealDeviceSuitTimeLiveData(
        context: Context,
        deviceInfo: DeviceInfo,
        deviceSuitData: Suit
    ) {
        // Remaining seconds. An empty value counts as 0 and nothing is posted. A negative value is
        // taken as its magnitude, and a non-numeric value makes toInt throw.
        val suitRemaingSecond = if (deviceSuitData.seconds.isEmpty()) 0 else abs(deviceSuitData.seconds.toInt())
        // A plan with no service duration never produces a reminder.
        if (deviceSuitData.suitServiceDuration > 0) {
            if (suitRemaingSecond > 0) {
                // Example: 200000 s gives 2 days (172800 s) and 7 hours (27200 s / 3600,
                // truncated).
                val suitTimeDay = suitRemaingSecond / (24 * 60 * 60)
                var suitTimeHour = suitRemaingSecond % (24 * 60 * 60) / (60 * 60)
                // With under one hour left both values would be 0, so the hour count is raised to
                // 1.
                if (suitTimeDay == 0 && suitTimeHour == 0) {
                    suitTimeHour = 1
                }
                LogUtils.v("云存储套餐剩余时间：" + suitTimeDay + " : " + suitTimeHour)
                // Only states "-4" and "-1" can produce a reminder, and only when the stored show
                // flag for that state is on.
                if (deviceInfo.cstoSuitState == "-4") {
                    if (DeviceInfoSp.getHomeCloudDeviceSuitTimeShow(
                            deviceInfo.did,
                            "-4"
                        )
                    ) {
                        // days is the value stored for this did and state. A value of -1 lets the
                        // reminder through anywhere inside the window.
                        val days = DeviceInfoSp.getHomeCloudDeviceSuitTimeDays(
                            deviceInfo.did,
                            "-4"
                        )
                        // For free plans in state "-4", a reminder is posted whenever two days or
                        // fewer remain, whatever days holds.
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
                            // Plans of 12 or more, within 30 days. A reminder fires when days is
                            // -1, or when the remaining days fall in a band below the stored one
                            // (8–14 below 14, 4–7 below 7). With 3 days or fewer it always fires.
                            // Between 15 and 30 days only days = -1 fires. Example: 10 days left
                            // with days = 20 fires; with days = 12 it does not.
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
                            // Plans under 12, within 7 days. Only days = -1 fires, except at 3
                            // days or fewer, where it always fires.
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
                            if (suitTimeDay <= 7) {
                                // Fires when days is -1 or when the stored days is below the
                                // remaining days, e.g. 5 left with days = 3.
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
                                // Rounds down to a multiple of 7, e.g. 20 gives 14. It fires only
                                // when days is below both values, so 20 left with days = 10 fires
                                // and days = 15 does not; -1 always passes.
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
                                // Between 8 and 14 days, apart from days = -1, only exactly 14
                                // remaining with days below 14 fires.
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
                                // Rounds down to a multiple of 30, e.g. 75 gives 60 and 45 gives
                                // 30. With fewer than 30 days left deleteDays is 0, so only a
                                // negative days passes.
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
        AiAnalysisUpgradeDialog(context!!).setDeviceInfo(deviceInfo).show()
        DeviceInfoSp.setFirstShowAiAnalysisUpgradnHint(true)
    }

    /**
     * 显示ai报警提醒
     */
    fun showAiAlarmUpgradeDialog(deviceInfo: DeviceInfo, context: Context) {
        AiAlarmUpgradeDialog(context!!).setDeviceInfo(deviceInfo).show()
        DeviceInfoSp.setFirstShowAiAlarmUpgradnHint(true)
    }


    /**
     * Records what to push on the next successful login: a switch state when isNoticeCloudState is
     * true, otherwise a pending purchase that turns recording on. Only low-power devices are
     * connected here; other devices pick the flag up on their next login.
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

    fun getDevice(did: String) = p2pSDK.getDevice(did)


    /**
     * 查询设备云存储服务状态
     */

    fun getDeviceCloudServiceList(deviceInfo: DeviceInfo, result: (deviceCloudServers: List<DeviceCloudServer>) -> Unit
    ) {
        if (!deviceInfo.isSupportCloud()) {
            return
        }
        val deviceArray = JsonArray()
        // Same id rule as getSmartDeviceServiceState, sent under the key "formId".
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
        // A did not found in the local database produces a request with an empty devices array.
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
        httpRequest({ getAiDeviceSuitRequest(did) }, getAiDeviceSuitSuccess(result), getAiDeviceSuitError(), getAiDeviceSuitComplete())
    }

    /**
     * 查询4g设备套餐到期时间
     */
    fun getLteDeviceFlowShowConfig(didList: List<DeviceInfo>, result: () -> Unit) {
        val params = JsonObject()
        val userId = AppSettingSp.loginInfo.id
        val did = JsonArray()
        params.addProperty("userId", userId)

        // Only 4G devices are listed. result goes to the completion handler, not the success
        // handler.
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
        // Nothing is requested while the home AI message flag is off. msgDate is today's date as
        // formatted by toYYYYMMDD_.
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
        // Any exception raised while building the request (encryption, reading extra) is caught,
        // and no request is sent.
        try {
            val deviceListJsonArray = JsonArray()
            deviceList.forEach { it ->
                val userId = if (it.isSharedDev) it.fromId.aesEncrypt("YOUR_AES_KEY_16B") else AppSettingSp.loginInfo.id.toString().aesEncrypt("YOUR_AES_KEY_16B")
                val netType = if (DeviceUtil.isLTE(it.devType)) "2" else "1"
                // A missing userNo key yields null, and cstNo is then sent as JSON null.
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
            if (!DeviceInfoSp.getAdPopupsPeriorShow("did", "home")) {
                return
            }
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
                            return
                        }
                        // endTime is in seconds; e.g. "1000" becomes 1000000 ms before formatting.
                        val isCurrent = it.endTime.toLong() * 1000L
                        val endTime = isCurrent.toYYYYMMDD_HHMMSS()
                        val isEffectiveTime = compareTimesByTimestamp(getCurrentTime(), endTime)
                        // Show counts and intervals are tracked per ad and device under the key
                        // "advId_did".
                        val conditionKey = "${it.advId}_${it.did}"
                        val deviceInfo = RoomDataBase.getDeviceInfo(it.did)
                        if (deviceInfo != null && isEffectiveTime) {
                            // popUpsTotal 显示次数, popUpsInterval 多久显示一次
                            val isShowProperty = DeviceInfoSp.getAdPopupsConditionShow(conditionKey, "home", it.popUpsTotal, it.popUpsInterval)
                            if (isShowProperty) {
                                // Only type 4 ads that have a link are stored. The first one
                                // stored ends the scan of all ad lists.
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
                            return
                        }
                        val isCurrent = it.endTime.toLong() * 1000L
                        val endTime = isCurrent.toYYYYMMDD_HHMMSS()
                        val isEffectiveTime = compareTimesByTimestamp(getCurrentTime(), endTime)
                        val conditionKey = "${it.advId}_${it.did}"
                        val deviceInfo = RoomDataBase.getDeviceInfo(it.did)


                        // Ads linking to the cloud plan or AI alarm pages are skipped for devices
                        // that cannot use those services.
                        if (deviceInfo != null && ((it.openType == 1 && it.goUrl.contains("/cloudstorge/birds/suit") && !deviceInfo.isSupportCloud())
                            || (it.openType == 1 && it.goUrl.contains("/cloudstorge/birds/intelligentAlarm") && !deviceInfo.isSupportAiAlarm()))) {
                            return@forEach
                        }
                        // Only type 1 ads become dialogs. They need a device in the local
                        // database, isEffectiveTime, and the show-count and interval limits to
                        // allow a show.
                        if (deviceInfo != null && it.marketType == 1 && isEffectiveTime) {

                            // popUpsTotal 显示次数, popUpsInterval 多久显示一次
                            val isShowProperty = DeviceInfoSp.getAdPopupsConditionShow(conditionKey, "home", it.popUpsTotal, it.popUpsInterval)
                            if (isShowProperty) {
                                advData = it
                                adDeviceInfo = deviceInfo
                                showAdConfigDialog(activity)
                                // The show is recorded and the home prior-show flag turned off, so
                                // later calls return at the first check. At most one dialog is
                                // shown per scan.
                                DeviceInfoSp.setAdPopupsConditionShow(conditionKey, "home")
                                DeviceInfoSp.setAdPopupsPeriorShow("did", "home", false)

                                return@adList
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
        // Needs both advData and adDeviceInfo, which showHomeAdDialog sets; isAdShow suppresses
        // the dialog entirely. adConfigDialog holds the open dialog and is cleared when it closes.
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
        val deviceArray = JsonArray()
        val alarmOrderInfoList = ArrayList<AlarmOrderInfo>()
        deviceList.forEachIndexed { index, it ->
            if (it.isSupportAiAlarm()) {

                // Unless re-requesting, cached orders are collected first. The list is posted when
                // the loop is at the last index of deviceList.
                if (!isReRequest) {
                    OrderDataBase.getAlarmOrderInfo(it.did)?.let {
                        alarmOrderInfoList.add(it)
                    }
                    if (index == deviceList.size - 1) {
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
        // Reads as isReRequest || (nothing cached && !isCurrentDayRequest), and applies only when
        // at least one device supports AI alarm. The network path therefore always starts from an
        // empty list, so fetched orders are never mixed with cached ones.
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
                for (alarmOrderInfo in it) {
                    val info = alarmOrderInfo.convertAlalrmOrderInfo()
                    // Each fetched order is cached, so the next call that is not a re-request is
                    // answered from the database.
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
                // Each 4G device's extra must be a JSON object with a string userNo. Otherwise
                // parsing throws out of this method before the request is made.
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
        val deviceTimeData = DeviceInfoSp.getDeviceTimeData(did)
        // The device time is uploaded only when the DST flag or the GMT offset differs from the
        // stored value. A change of the time zone string alone is not sent.
        if (deviceTimeData.dstOn != resp.dstOn || deviceTimeData.nGMTDiff != resp.gmtDiff) {
            val params = mapOf(
                "nGMTDiff" to resp.gmtDiff.toString(),
                "szTimeZoneString" to resp.timeZoneString,
                "localUtcTime" to resp.localUtcTime.toString(),
                "dstOn" to resp.dstOn.toString(),
                "did" to did
            )
            httpRequest({
                com.ixroto.main.viewmode.uploadDeviceTime(params)
            }, { uploadDeviceTimeSave(did, params) }, { code, msg -> uploadDeviceTimeCallback(code, msg ?: "") }, { uploadDeviceTimeDone() })
        }
    }


    fun getAiLiveShow() {
        httpRequest({
            AiLiveShowRequest()()
        }, { AiLiveShowHandler()(it) }, { code, msg -> AiLiveShowNoOpPair()(code, msg ?: "") }, { AiLiveShowNoOp()() })
    }


    fun getEmergencyList(did: String, msgDate: String) {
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
        httpRequest({
            HomeTabStatusRequest()()
        }, { itData ->
            homeTabList.postValue(itData)
        }, { code, msg -> HomeTabStatusErrorCallback()(code, msg ?: "") }, { HomeTabStatusDoneCallback()() })
    }

    fun getEmergencyListBatch(dids: JsonArray, msgDate: String) {
        // Only one batch request runs at a time; a call made while one is in flight is dropped.
        // Only the success path here moves the state on to 2.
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
            // Badge counting runs once, on the first successful batch. The counter is reset, then
            // incremented only for dids newly marked as having an unread event whose risk level is
            // not "none"; dids already marked do not count. An empty first batch still ends
            // first-time counting.
            if (isFistEmergency) {
                if (it.list.size > 0) {
                    DeviceInfoSp.deviceEmergencyEventCount = 0
                    it.list.forEach { events ->
                        val isEvent = events.riskLevel != "none" && !events.read
                        if (isEvent && !DeviceInfoSp.getDeviceHasEmergencyEvent(events.did)) {
                            DeviceInfoSp.setDeviceHasEmergencyEvent(events.did, isEvent)
                            DeviceInfoSp.deviceEmergencyEventCount += 1
                        }
                    }
                    // The tab mark event is posted only if at least one did was newly marked.
                    if (DeviceInfoSp.deviceEmergencyEventCount > 0) {
                        EventBusUtil.eventBus.post(Event.TabMarkeHasEmergencyEvent())
                    }
                }

                isFistEmergency = false
            }
        }, { code, msg -> EmergencyListBatchErrorCallback()(code, msg ?: "") }, { EmergencyListBatchDoneCallback()() })
    }



    fun setRecordDevToTop(did: String, ifOn: String, result: () -> Unit) {
        httpRequest({
            com.ixroto.main.viewmode.setRecordDevToTop(did, ifOn)
        }, { setRecordDevToTopSuccess(it, result) }, { code, msg -> setRecordDevToTopError(code, msg ?: "") }, { setRecordDevToTopDone() })
    }

    /**
     * Per-device switch values collected after login for the one-time function report.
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
     * Receives connection changes on the main thread through updateDeviceInfoConnectStatue.
     */
    interface ConnectObserver {
        /**
         * 设备连接状态发生变化
         */

        fun onConnectStatus(deviceState: DeviceState)
    }

    data class DeviceState(val did: String, val connectStatus: DeviceConnectCallBack.ConnectStatus)

    companion object {
        const val NOT_STARTED = 0
        const val REQUESTING = 1
        const val WAITING_PULL = 2
    }

}

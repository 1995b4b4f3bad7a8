/*
 * Backs a web-view screen. It uploads images and log files, posts text alerts, and fetches order
 * reminders and cloud-service info over HTTP. It also drives a direct P2P live view of one device
 * through P2pSDK. openDirectLive records the target did and DeviceInfo, then either starts the
 * stream at once if the SDK already holds a connected device, or connects and waits. In that case
 * onConnectStatus starts low-power devices and the login response in onCmdCall starts the others.
 * directLiveDid, directLiveDeviceInfo and directLiveStarted are the shared state every callback
 * checks, and releaseDirectLive resets them; results reach the UI through LiveData fields and
 * lambdas.
 */
package com.ixroto.web.viewmode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixroto.base.app.App
import com.ixroto.base.bean.CheckOrder
import com.ixroto.base.bean.pendingOrderAlarm
import com.ixroto.base.data.database.OrderDataBase
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.convertAlalrmOrderInfo
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.jsonObject
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.HttpClient
import com.ixroto.base.http.URLConfig
import com.ixroto.base.utils.CountTime
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.MultiImageUploader
import com.sdk.bean.Device
import com.sdk.debug.LogUtils
import com.sdk.media.MediaInterface
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import ppcs.sdk.P2pSDK
import ppcs.sdk.cmd.CMD
import ppcs.sdk.interfaces.AovStateCallBack
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack
import ppcs.sdk.interfaces.LogCallBack

class WebViewViewMode: ViewModel(), CmdCallBack, DeviceConnectCallBack, LogCallBack, AovStateCallBack {
    private val p2pSdk: P2pSDK by lazy { P2pSDK.getInstance() }
    /**
     * Did of the device currently shown in direct live; callbacks for any other did are ignored,
     * and an empty value means no session is open.
     */
    private var directLiveDid: String = ""
    private var directLiveDeviceInfo: DeviceInfo? = null
    /**
     * Guard set by startDirectLive so that the connect callback, the login callback and the
     * already-connected path in openDirectLive cannot start the stream twice.
     */
    private var directLiveStarted: Boolean = false
    /**
     * Timer used only for low-power devices; startDirectLiveKeepActive attaches the tick handler
     * and starts it, stopDirectLiveKeepActive cancels it.
     */
    private val directLiveHeart: CountTime by lazy { CountTime().apply {
        setTime(-1,1,TimeUnit.SECONDS)
    } }

    fun uploadImage(imageUris: ArrayList<File>, result: (imageUrl: String) -> Unit, error: () -> Unit) {
        // The login token from SharedPreferences goes into the query string, not into the
        // multipart body.
        val url = URLConfig.PUBLIC_API + "/public/support/uploadImages?token=" + SharedPreferencesUtil.getString(
            "token")
        // UploadImageCallback wraps both lambdas, so the caller gets either the resulting image
        // URL or a bare error call.
        MultiImageUploader().uploadMultipleImages(imageUris, url, UploadImageCallback(result, error))
    }

    /**
     * Receives the result field of the device reset response (cmd 33045) from onCmdCall; postValue
     * lets the SDK thread deliver it.
     */
    val resetDeviceData: MutableLiveData<Int> by lazy { MutableLiveData() }

    /**
     * Fed from two places: onAovState posts the SDK flag directly, and the work mode response
     * posts aovFrameSeconds > 0, so a response with 0 seconds reads as false.
     */
    val aovStateLiveData by lazy { MutableLiveData<Boolean>() }

    fun updateLoadLogFile(file: File, error: (String) -> Unit = {}, result: (String) -> Unit) {
        // Sets the level on HttpClient's shared logging interceptor, so it also applies to later
        // requests; this method never restores it.
        HttpClient.log.level = HttpLoggingInterceptor.Level.NONE
        val requestFile: RequestBody = file.asRequestBody("multipart/form-data".toMediaType())
        val token: RequestBody =
            SharedPreferencesUtil.getString("token").toRequestBody("multipart/form-data".toMediaType())

        val fileUp = MultipartBody.Part.createFormData("file", file.name, requestFile)

        httpRequest({
            HttpClient.api.updateLoadFile(fileUp,token)
        },{
            LogUtils.e(it.toJson())
            // A response with a null or empty url counts as failure and calls error with an empty
            // message.
            if (it.url.isNullOrEmpty()){
                error("")
            }else{
                result(it.url)
            }
        },{_,msg->
            error(msg.toString())
        },{})
    }

    /**
     * Builds a text alert with the error code, the logged-in user id and the did, then posts it;
     * success and failure are both ignored.
     */
    fun googlePayErrorRoBoot(did: String, code: Int) {
        val content = "[APP告警]google支付错误 " +
                "\nGoogle支付无法拉起支付面板" +
                "\n错误码：$code" +
                "\n用户id：${AppSettingSp.loginInfo.id}" +
                "\n当前APP版本：7.2.4" +
                "\n当前正在购买的设备did：${did}"
        val text = JsonObject()
        text.addProperty("content",content)
        // Payload shape is {"msgtype":"text","text":{"content":...}}, the same shape
        // postBlackUrlToRoBoot uses.
        val data = JsonObject()
        data.addProperty("msgtype","text")
        data.add("text",text)
        httpRequest({
            HttpClient.api.postBlackUrlToWechat(data.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        },{

        },{ _, _ ->

        },{})
    }

    /**
     * Reports a redirected payment page: it compares the new url with originUrl and adds the
     * payment type, user id, did and network type; the reply is discarded.
     */
    fun postBlackUrlToRoBoot(did: String, url: String, zhifuType: String, originUrl: String) {
        val content = "[APP告警]域名劫持" +
                "\n发现一个支付页面域名被劫持，现在路径变成了：${url}" +
                "\n打开页面初始原来的url：${originUrl}" +
                "\n当前的支付类型是：$zhifuType" +
                "\n被劫持的用户id：${AppSettingSp.loginInfo.id}" +
                "\n当前正在购买的设备did：${did}" +
                "\n当前APP版本：7.2.4" +
                "\n当前网络类型:${if (App.app.checkNetWorkIsWifi()) "wifi" else "4g"}"
        val text = JsonObject()
        text.addProperty("content",content)
        val data = JsonObject()
        data.addProperty("msgtype","text")
        data.add("text",text)
        httpRequest({
            HttpClient.api.postBlackUrlToWechat(data.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        },{

        },{ _, _ ->

        },{})
    }

    fun getOrderReminders(did: String) {
        // Returns silently when the did is not in the local Room database, so no request is sent
        // and no event is posted.
        val deviceInfo = RoomDataBase.getDeviceInfo(did)?:return
        // For a shared device the owner's fromId is sent instead of the current user's id.
        val formId = AppSettingSp.loginInfo.id.toString().let {
            if (deviceInfo.isSharedDev) deviceInfo.fromId else it
        }
        val devices = JsonArray()
        devices.add(mapOf("did" to deviceInfo.did,"devType" to deviceInfo.devType,"fromId" to formId).jsonObject())
        val data = JsonObject()
        data.add("devices",devices)
        httpRequest({
            HttpClient.api.getOrderReminders(data.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        },{order->
            for (alarmOrder in order){
                val alarmOrderInfo = alarmOrder.convertAlalrmOrderInfo()
                // Each returned order is stored in OrderDataBase before the event below tells
                // listeners to refresh alarms for this did.
                OrderDataBase.insertAlarmOrderInfo(alarmOrderInfo)
                pendingOrderAlarm.clear()
                pendingOrderAlarm.addAll(listOf(alarmOrderInfo))
            }
            // Posted after every successful response, even when the order list is empty.
            EventBusUtil.eventBus.post(Event.PaymentOrdersSmartAlarm(deviceInfo.did))
        },{_,_ ->
        },{})
    }

    fun validGoogleShop(orderNo:String, token:String, type: Int, result: (orderInfo: CheckOrder) -> Unit, finish:()->Unit) {
        // The purchase token is sent under the key "service" and type is sent as a string;
        // failures are dropped and only finish is guaranteed to be called from the last block.
        val params = mapOf(
            "orderNo" to orderNo,
            "service" to token,
            "type" to type.toString()
        )
        httpRequest({
            HttpClient.api.validGoogleShop(params.jsonObject().toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        },{response->
            result(response)
        }, { _, _ ->
        }, {
            finish()
        })
    }

    /**
     * Dispatches SDK command responses by numeric type; each cast assumes the SDK delivers that
     * response class for that code and would throw otherwise.
     */
    override fun onCmdCall(did: String?, cmdType: Int, cmd: Any?) {
        when(cmdType){
            // device reset response
            33045 -> {
                val data = cmd as CMD.IOTYPE_USER_IPCAM_SET_RESET.IOTYPE_USER_IPCAM_SET_RESET_RESP
                resetDeviceData.postValue(data.result)
            }
            // device log response
            33225 -> {
                val log = cmd as CMD.IOTYPE_USER_GET_DEVICE_LOG.IOTYPE_USER_GET_DEVICE_LOG_RESP
                // curSeq is logged plus one, so the first chunk of a 3-chunk log shows as 3_1_len.
                LogUtils.e("设备日志:${log.totalSqe}_${log.curSeq+1}_${log.len}")
                // Forwards each chunk to whatever handler the caller assigned to
                // getDeviceLogLiveData; the default handler does nothing.
                getDeviceLogLiveData(log)
            }
            // device login
            16 -> {
                val login = cmd as CMD.IOCTRL_LOGIN.IOCTRL_DEV_LOGIN
                // This handles the non-low-power start path: the stream starts only when login
                // returns 0 for the current direct did. Low-power devices are started from
                // onConnectStatus instead.
                val info = directLiveDeviceInfo
                if (info != null) {
                    val isLow = DeviceUtil.isLowPowerDevice(info.devType)
                    LogUtils.e("WebDirectLive IOCTRL_DEV_LOGIN did:$did directDid:$directLiveDid ret:${login.ret.toInt()} isLow:$isLow")
                    if (!isLow && login.ret.toInt() == 0 && did == directLiveDid) {
                        startDirectLive()
                    }
                }
            }
            // live start response
            2 -> {
                // Only logged; the stream start is not confirmed or retried here.
                val data = cmd as CMD.IOCTRL_LIVE.IOCTRL_TYPE_LIVE_START_RESP
                val info = directLiveDeviceInfo
                LogUtils.e("WebDirectLive LIVE_START_RESP did:$did directDid:$directLiveDid " +
                        "result:${data.nResult} width:${data.VideoWidth} height:${data.VideoHeight} isLow:${info?.let { DeviceUtil.isLowPowerDevice(it.devType) }}")
            }
            // battery work mode response
            1537 -> {
                if (did != directLiveDid) return
                val info = directLiveDeviceInfo
                // The work mode response is published only for low-power devices, or while no
                // DeviceInfo is recorded.
                if (info == null || DeviceUtil.isLowPowerDevice(info.devType)) {
                    val data = cmd as CMD.IOTYPE_USER_IPCAM_GET_BATTRY_WORK_MODE.IOTYPE_USER_IPCAM_GET_BATTRY_WORK_MODE_RESP
                    workModeLiveData.postValue(data)
                    aovStateLiveData.postValue(data.aovFrameSeconds > 0)
                }
            }
        }
    }

    override fun onConnectStatus(
        did: String,
        status: DeviceConnectCallBack.ConnectStatus,
        reConnect: Boolean
    ) {
        LogUtils.e("WebDirectLive onConnectStatus did:$did directDid:$directLiveDid status:$status reConnect:$reConnect")
        // Connect success for another did, or any other status, is only logged.
        if (did == directLiveDid && status == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS) {
            val info = directLiveDeviceInfo ?: return
            if (DeviceUtil.isLowPowerDevice(info.devType)) {
                // Requests the battery work mode so that its response (cmd 1537) can update
                // workModeLiveData and aovStateLiveData.
                LogUtils.e("WebDirectLive AOV getWorkMode did:$did result:${p2pSdk.getWorkMode(did)}")
            }
            LogUtils.e("WebDirectLive connect success isLow:${DeviceUtil.isLowPowerDevice(info.devType)} devType:${info.devType}")
            if (DeviceUtil.isLowPowerDevice(info.devType)) {
                startDirectLive()
            }
        }
    }

    override fun onSdkLog(log: String?) {
        LogUtils.e("WebDirectLive SDK $log")
    }

    /**
     * Must be called before any live callbacks matter, because it sets the did and info that every
     * callback compares against.
     */
    fun openDirectLive(deviceInfo: DeviceInfo, mediaInterface: MediaInterface) {
        directLiveDid = deviceInfo.did
        directLiveDeviceInfo = deviceInfo
        // Cleared so that a new session can start even if a previous one for the same did left the
        // flag set.
        directLiveStarted = false
        LogUtils.e("WebDirectLive open did:${deviceInfo.did} devType:${deviceInfo.devType} isLow:${DeviceUtil.isLowPowerDevice(deviceInfo.devType)} " +
                "connectMode:${DeviceUtil.getConnectMode(deviceInfo.did,deviceInfo.devType).toInt()} pwdEmpty:${deviceInfo.pwd.isEmpty()} existed:${p2pSdk.getDevice(deviceInfo.did) != null}")

        val old = p2pSdk.getDevice(deviceInfo.did)
        // An existing SDK device object is refreshed with the current password, type, mode and
        // user so that it matches the stored DeviceInfo.
        if (old != null){
            old.cameraMode = DeviceUtil.checkDeviceCameraType(deviceInfo.devType)
            old.iccid = deviceInfo.iccid
            old.pwd = deviceInfo.pwd
            old.type = deviceInfo.devType
            old.isShareDevice = deviceInfo.isSharedDev
            old.connectMode = DeviceUtil.getConnectMode(deviceInfo.did, deviceInfo.devType)
            old.userId = AppSettingSp.loginInfo.id
            old.isLowDevice = DeviceUtil.isLowPowerDevice(deviceInfo.devType)
        }

        // Reuse needs CONNECT_SUCCESS; non-low-power devices also need login success, because they
        // otherwise start only after the login response.
        if (old != null &&
            old.status == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS &&
            (DeviceUtil.isLowPowerDevice(deviceInfo.devType) ||
                old.loginStatus == DeviceConnectCallBack.ConnectStatus.CONNECT_LOGIN_SUCCESS)
        ) {
            LogUtils.e("WebDirectLive device already connected, start live directly did:${deviceInfo.did} " +
                    "isLow:${DeviceUtil.isLowPowerDevice(deviceInfo.devType)} loginStatus:${old.loginStatus} sdkIsLow:${old.isLowDevice}")
            // Callbacks are re-registered because a previous releaseDirectLive may have cleared
            // them for this did.
            p2pSdk.setDeviceConnectCallBack(deviceInfo.did, this)
            p2pSdk.setCmdCallBack(deviceInfo.did, this)
            if (DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
                p2pSdk.setAovStateCallBack(deviceInfo.did,this)
            }
            p2pSdk.setLogCallBack(deviceInfo.did, this)
            p2pSdk.setMediaInterface(deviceInfo.did, mediaInterface)
            if (DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
                getWorkMode(deviceInfo.did)
            }
            // No connect event will arrive on this path, so the stream is started here directly.
            startDirectLive()
            return
        }

        val device = Device()
        device.cameraMode = DeviceUtil.checkDeviceCameraType(deviceInfo.devType)
        device.iccid = deviceInfo.iccid
        device.did = deviceInfo.did
        device.pwd = deviceInfo.pwd
        device.type = deviceInfo.devType
        device.isShareDevice = deviceInfo.isSharedDev
        device.connectMode = DeviceUtil.getConnectMode(deviceInfo.did, deviceInfo.devType)
        device.userId = AppSettingSp.loginInfo.id
        device.isLowDevice = DeviceUtil.isLowPowerDevice(deviceInfo.devType)
        // The callbacks are registered after connect is called; the stream then starts from
        // onConnectStatus or from the login response.
        p2pSdk.connect(device)
        p2pSdk.setDeviceConnectCallBack(deviceInfo.did, this)
        p2pSdk.setCmdCallBack(deviceInfo.did, this)
        if (DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
            p2pSdk.setAovStateCallBack(deviceInfo.did,this)
        }
        p2pSdk.setLogCallBack(deviceInfo.did, this)
        p2pSdk.setMediaInterface(deviceInfo.did, mediaInterface)
    }

    fun releaseDirectLive(did: String) {
        // Release requests for any did other than the open session are ignored.
        if (did != directLiveDid) return
        LogUtils.e("WebDirectLive release did:$did isLow:${directLiveDeviceInfo?.let { DeviceUtil.isLowPowerDevice(it.devType) }}")
        p2pSdk.stopLive(did)
        p2pSdk.stopLiveData(did)
        p2pSdk.setMediaInterface(did, null)
        p2pSdk.removeCallBack(did, this)
        p2pSdk.setDeviceConnectCallBack(did, null)
        p2pSdk.setAovStateCallBack(did, null)
        p2pSdk.setLogCallBack(did, null)
        val info = directLiveDeviceInfo
        // Only low-power devices are disconnected and removed from the SDK; other devices stay
        // connected after the view closes.
        if (info != null && DeviceUtil.isLowPowerDevice(info.devType)) {
            stopDirectLiveKeepActive(did)
            p2pSdk.disConnect(did)
            p2pSdk.removeConnect(did)
        }
        // Resetting the did makes late callbacks for this device fail the did checks.
        directLiveDid = ""
        directLiveDeviceInfo = null
        directLiveStarted = false
    }

    fun ptzByH5(deviceInfo: DeviceInfo, direction: String, status: String) {
        // PTZ codes: 0 stop, 1 up, 2 down, 3 left, 6 right
        val ptz: Byte = if (status == "0") 0 else when (direction) {
            "top" -> 1
            "left" -> 3
            "right" -> 6
            "bottom" -> 2
            else -> return
        }
        sendPtz(deviceInfo, ptz)
    }

    fun setRecordMode(did:String,recordType:Int,isSupportPlan: Boolean = true):Int{
        return p2pSdk.setRecordMode(did, recordType,isSupportPlan)
    }
    fun setWorkMode(did:String,mode:Int):Int{
        return p2pSdk.setWorkMode(did,mode)
    }

    fun setWorkMode(did:String,mode:Int,aovFrameSeconds:Int):Int{
        return p2pSdk.setWorkMode(did,mode,aovFrameSeconds)
    }

    val workModeLiveData by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_BATTRY_WORK_MODE.IOTYPE_USER_IPCAM_GET_BATTRY_WORK_MODE_RESP>() }
    fun getWorkMode(did: String):Int{
        return p2pSdk.getWorkMode(did)
    }

    /**
     * status stays -1 unless the success block runs; the last block then reports it, giving 0 on
     * success and -1 on failure.
     */
    fun setCloudTfRecordMode(did: String, recordType: Int, result: (Int)->Unit = {}) {
        var status = -1
        httpRequest({
            HttpClient.api.switchCloudRecord(did,recordType.toString())
        },{
            status = 0
        },{ _, _ ->
        },{
            result(status)
        })
    }

    /**
     * Starts the stream at most once per session. For example, a connect event followed by a login
     * event for the same did results in only the first call reaching startLive.
     */
    private fun startDirectLive() {
        val info = directLiveDeviceInfo ?: return
        if (directLiveStarted) {
            LogUtils.e("WebDirectLive start skip already started did:${info.did}")
            return
        }
        directLiveStarted = true
        if (DeviceUtil.isLowPowerDevice(info.devType)) {
            startDirectLiveKeepActive(info.did)
        }
        // Devices in these three type groups always use the middle stream. Any other device uses
        // the middle stream if its stored HD type is middle (the default), and the high stream
        // otherwise.
        val resolution = if (!DeviceUtil.isRealFour(info.devType) &&
            !DeviceUtil.isXc004FakeSix(info.devType) &&
            !DeviceUtil.isXc00RealSix(info.devType)
        ) {
            if (DeviceInfoSp.getLiveHdType(info.did, CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE.value) == CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE.value) {
                CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
            } else {
                CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
            }
        } else {
            CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
        }
        LogUtils.e("WebDirectLive startLive did:${info.did} resolution:$resolution isLow:${DeviceUtil.isLowPowerDevice(info.devType)} pwdEmpty:${info.pwd.isEmpty()}")
        // Any running stream is stopped first, so switching resolution or reopening does not
        // overlap two streams.
        p2pSdk.stopLive(info.did)
        val resp = p2pSdk.startLive(
            info.did,
            resolution,
            CMD.IOCTRL_LIVE.StreamType.SIO_TYPE_VIDEO,
            0,
            if (DeviceUtil.isLowPowerDevice(info.devType)) info.pwd.toByteArray() else null
        )
        LogUtils.e("WebDirectLive startLive ret:$resp did:${info.did}")
        p2pSdk.startLiveData(info.did)
        LogUtils.e("WebDirectLive startLiveData did:${info.did}")
    }

    private fun startDirectLiveKeepActive(did: String) {
        // If the timer is already counting, no second tick handler is attached.
        if (directLiveHeart.isCountTiming) return
        LogUtils.e("WebDirectLive keepAlive start did:$did")
        // Sends an immediate keep-alive with 10 before the timer starts, then repeats it on every
        // tick whose time is a multiple of 5.
        p2pSdk.keepDeviceLive(did,10)
        directLiveHeart.call { time, _ ->
            // refresh the keep-alive every 5 ticks
            if (time % 5L == 0L) {
                LogUtils.e("WebDirectLive keepAlive tick did:$did time:$time")
                p2pSdk.keepDeviceLive(did,10)
            }
        }
        directLiveHeart.start()
    }

    private fun stopDirectLiveKeepActive(did: String) {
        LogUtils.e("WebDirectLive keepAlive stop did:$did")
        directLiveHeart.cancel()
        // After cancelling the timer, a final keep-alive is sent with 1 instead of 10.
        p2pSdk.keepDeviceLive(did,1)
    }

    /**
     * Applies the per-device mirror settings before sending. For example, with left/right
     * mirroring on, "left" (3) goes out as right (6). Only one swap applies, and stop (0) is never
     * changed.
     */
    private fun sendPtz(deviceInfo: DeviceInfo, ptz: Byte) {
        var command = ptz
        // The third ptz argument is 1 for a remote-control-car device type and 0 for all others.
        val telecontrolCar = if (DeviceUtil.isTelecontrolCar(deviceInfo.devType)) 1 else 0
        // swap directions for mirrored devices
        if (DeviceInfoSp.getPtzLeftRightMirror(deviceInfo.did) && command == 3.toByte()) {
            command = 6
        } else if (DeviceInfoSp.getPtzLeftRightMirror(deviceInfo.did) && command == 6.toByte()) {
            command = 3
        } else if (DeviceInfoSp.getPtzUpDownMirror(deviceInfo.did) && command == 1.toByte()) {
            command = 2
        } else if (DeviceInfoSp.getPtzUpDownMirror(deviceInfo.did) && command == 2.toByte()) {
            command = 1
        }
        p2pSdk.ptz(deviceInfo.did, command, telecontrolCar.toByte(), 3, 0)
    }

    /**
     * Replaceable handler for device log chunks; a caller assigns its own function before calling
     * getDeviceLog.
     */
    var getDeviceLogLiveData: (log: CMD.IOTYPE_USER_GET_DEVICE_LOG.IOTYPE_USER_GET_DEVICE_LOG_RESP) -> Unit = {

    }

    /**
     * Registers this object for command responses on any did, separately from the direct live
     * session, for example for reset or log requests.
     */
    fun setCmdCallBack(did:String){
        p2pSdk.setCmdCallBack(did,this)
    }
    fun removeCmdCallBack(did:String){
        p2pSdk.removeCallBack(did,this)
    }

    override fun onAovState(did: String, haveAov: Boolean) {
        LogUtils.e("WebDirectLive AOV state did:$did haveAov:$haveAov")
        // The AOV flag is published only for the device in direct live.
        if (did == directLiveDid) {
            aovStateLiveData.postValue(haveAov)
        }
    }

    fun getDeviceLog(did: String){
        p2pSdk.getDeviceLog(did)
    }

    /**
     * Never returns null: when the SDK has no device for the did, a new Device with status
     * CONNECT_PASSWORD_ERROR is returned instead.
     */
    fun getDevice(did: String): Device {
        return if (p2pSdk.getDevice(did) == null) {
            Device().apply { status = DeviceConnectCallBack.ConnectStatus.CONNECT_PASSWORD_ERROR }
        } else {
            p2pSdk.getDevice(did)
        }
    }

    fun rebootDevice(did:String){
        // Reboot goes through resetDevice with 0; the result of that call shows up in onCmdCall
        // under cmd 33045 and reaches resetDeviceData.
        p2pSdk.resetDevice(did,0)
    }

    fun getDeviceCloudServiceList(did:String) {
        val info = RoomDataBase.getDeviceInfo(did)?:return
        // No request is made for unknown devices or for devices without cloud support.
        if (!info.isSupportCloud()) return
        val formId = AppSettingSp.loginInfo.id.toString().let {
            if (info.isSharedDev) info.fromId else it
        }
        val devices = JsonArray()
        // Sends the owner's id for a shared device, here under the key "formId".
        devices.add(mapOf("did" to info.did,"formId" to formId).jsonObject())
        val data = JsonObject()
        data.add("devices",devices)
        httpRequest({
            HttpClient.api.getDeviceCloudServiceList(data.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        },{
            // Only the first returned service is used; an empty list leaves the stored info
            // unchanged and posts no event.
            if (it.size>0){
                val data = it[0]
                val cloud = mapOf(
                    "upgradable" to data.upgradable,
                    "storeDuration" to data.storeDuration,
                    "recordType" to data.recordType
                )
                // Stores upgradable, storeDuration and recordType as JSON for this did, then posts
                // CloudStorageRefresh with 0 so listeners reload.
                DeviceInfoSp.setCloudUpgradableInfo(did, cloud.toJson())
                EventBusUtil.eventBus.post(Event.CloudStorageRefresh(did, 0))
            }
        },{ _, _ ->
        },{})
    }
}

package com.ixroto.setting.viewmode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.utils.CountTime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import ppcs.sdk.P2pSDK
import ppcs.sdk.cmd.CMD
import ppcs.sdk.cmd.Protection
import ppcs.sdk.cmd.TimerPlan
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack

// Holds the device information, timer plan and protection state, and the live data
// holders that expose device setting results to the screens.
class SettingViewMode : ViewModel(), DeviceConnectCallBack, CmdCallBack {

    /**
     * 设备信息
     */
    lateinit var deviceInfo: DeviceInfo

    /**
     * Null until setTimerPlanList is called.
     */
    private var timerPlanList: ArrayList<TimerPlan>? = null
    /**
     * The accessors only read and store the field, so assigning a plan keeps the same object
     * reference.
     */
    var nowEditPlan: TimerPlan? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * Stays 0 until setFromDeviceType is called.
     */
    private var fromDeviceType = 0
    private var whiteLightProtectionBean: CMD.IOTYPE_USER_GET_WHITE_LIGHT_EN.IOTYPE_USER_GET_WHITE_LIGHT_EN_RESP? = null
    private var motionDetect: CMD.IOCTRL_USER_IPCAM_GETMOTIONDETECT.IOTYPE_USER_IPCAM_GETMOTIONDETECT_RESP? = null
    private var isLastGetBg = false

    var settingFromWhere = 0

    var isChangeDeviceTime = false
    /**
     * Default returned by getTrainType until setTrainType is called.
     */
    private var trainType = 1
    /**
     * Default returned by getEntryType until setEntryType is called.
     */
    private var entryType: Int = 4
    /**
     * These cached responses stay null until something assigns them, so readers must handle null.
     */
    private var protectionBean: CMD.IOTYPE_USER_IPCAM_GET_MDPLAN.IOTYPE_USER_IPCAM_GET_MDPLAN_RESP? = null
    private var lightProtectionBean: CMD.IOTYPE_USER_GET_ROAD_LAMP_TIME.IOTYPE_USER_GET_ROAD_LAMP_TIME_RESP? = null
    private var noSelectProtectionList: List<Protection>? = null
    private var selectProtectionList: List<Protection>? = null
    /**
     * The setter does no range check, so this can hold any Int, including a negative value or one
     * past the end of a list.
     */
    private var selectDetailIndex: Int = 0

    /**
     * 连接状态LiveData
     */
    //连接设备结果LiveData
    val connectStatusLiveData by lazy {
        // Every holder is created by Kotlin's default synchronized lazy, so it is built on first
        // access and concurrent first reads from different threads still share one instance.
        MutableLiveData<DeviceConnectCallBack.ConnectStatus>()
    }
    val setBellIdLiveData by lazy {
        MutableLiveData<CMD.IOTYPE_USER_SET_BELL_ID.IOTYPE_USER_SET_BELL_ID_RESP>()
    }
    val getZoomInfoLiveData by lazy {
        MutableLiveData<CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP>()
    }
    val addRecordPlanLiveData by lazy {
        MutableLiveData<CMD.IOTYPE_USER_IPCAM_ADD_TIMER_PLAN.IOTYPE_USER_IPCAM_ADD_TIMER_PLAN_RESP>()
    }
    val deleteRecordPlanLiveData by lazy {
        MutableLiveData<CMD.IOTYPE_USER_IPCAM_DELETE_TIMER_PLAN.IOTYPE_USER_IPCAM_DELETE_TIMER_PLAN_RESP>()
    }
    val getWorkModeLiveData by lazy {
        MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_BATTRY_WORK_MODE.IOTYPE_USER_IPCAM_GET_BATTRY_WORK_MODE_RESP>()
    }
    val setWorkModeLiveData by lazy {
        MutableLiveData<CMD.IOTYPE_USER_IPCAM_SET_BATTRY_WORK_MODE.IOTYPE_USER_IPCAM_SET_BATTRY_WORK_MODE_RESP>()
    }
    val deviceInfoLiveData by lazy {
        MutableLiveData<CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP>()
    }
    val deviceNetWorkLiveData by lazy {
        MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_IPC_NETWORK_INFO.IOTYPE_USER_IPCAM_GET_IPC_NETWORK_INFO_RESP>()
    }
    val resetDeviceLiveData by lazy {
        MutableLiveData<Int>()
    }
    val tfLiveData by lazy {
        MutableLiveData<Int>()
    }
    val getDeviceVolumeLiveData by lazy {
        MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_VOLUME.IOTYPE_USER_IPCAM_GET_VOLUME_RESP>()
    }
    val setDeviceVolumeLiveData by lazy {
        MutableLiveData<Int>()
    }
    val setLedStateLiveData by lazy {
        MutableLiveData<Int>()
    }
    val getLedStateLiveData by lazy {
        MutableLiveData<CMD.IOCTRL_GET_LED_STATE.IOCTRL_GET_LED_STATE_RESP>()
    }
    val getFlowMotionLiveData by lazy {
        MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_FLOW_MOTION_STATUS.IOTYPE_USER_IPCAM_GET_FLOW_MOTION_STATUS_RESP>()
    }
    val setFlowMotionLiveData by lazy {
        MutableLiveData<Int>()
    }
    val setVideoFlipLiveData by lazy {
        MutableLiveData<Int>()
    }
    val getVideoFlipLiveData by lazy {
        MutableLiveData<Int>()
    }

    val getLightModeLiveData by lazy {
        MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE_RESP>()
    }

    /**
     * Typed as Any, so any observer must cast the posted value back to the response type it
     * expects.
     */
    private val setLightModeLiveData by lazy {
        MutableLiveData<Any>()
    }

    private val deviceWifiApListLiveData by lazy {
        MutableLiveData<Any>()
    }

    private val setWifiInfoLiveData by lazy {
        MutableLiveData<Any>()
    }

    private val getTimeZoneLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val setTimeZoneLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val getBatteryLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val updateDeviceFlashLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val getMotionDetectLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val setMotionDetectLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val setLinkMovetionLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val loginLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val getProtectionLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val setProtectionLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val getRecordModeLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val setRecordModeLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val getRecordPlanListLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val mainGetPersonDetectDataLive by lazy {
        MutableLiveData<Any>()
    }
    private val followGetPersonDetectDataLive by lazy {
        MutableLiveData<Any>()
    }
    private val mainGetPersonOsdDataLive by lazy {
        MutableLiveData<Any>()
    }
    private val followGetPersonOsdDataLive by lazy {
        MutableLiveData<Any>()
    }
    private val mainSetPersonDetectDataLive by lazy {
        MutableLiveData<Any>()
    }
    private val followSetPersonDetectDataLive by lazy {
        MutableLiveData<Any>()
    }
    private val mainSetPersonOsdDataLive by lazy {
        MutableLiveData<Any>()
    }
    private val followSetPersonOsdDataLive by lazy {
        MutableLiveData<Any>()
    }
    private val setFaceLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val getFaceLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val setFaceOsdLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val getFaceOsdLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val getLinkMovetionLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val getEnvironmentLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val setEnvironmentLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val getPetTrackSwitchLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val setPetTrackSwitchLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val getLedStatusLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val setLedStatusLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val getScreenTimeOutLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val setScreenTimeOutLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val updateDevNameLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val getDevicePicLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val getStreetLowLightLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val getStreetHighLightLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val setStreetHighLightLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val setStreetLowLightLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val setDevicePicLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val getDeviceAlarmSrcData by lazy {
        MutableLiveData<Any>()
    }
    private val setDeviceAlarmSrcData by lazy {
        MutableLiveData<Any>()
    }
    private val getDeviceAiInfoData by lazy {
        MutableLiveData<Any>()
    }
    private val setDeviceAiInfoData by lazy {
        MutableLiveData<Any>()
    }

    private val getStreetProtectionLiveData by lazy {
        MutableLiveData<Any>()
    }

    private val setStreetProtectionLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val deviceTagListLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val defaultPreviewTag by lazy {
        MutableLiveData<Any>()
    }
    private val deviceGroupTagsListData by lazy {
        MutableLiveData<Any>()
    }
    /**
     * Declared with Any? so null can be posted as a value, unlike the Any-typed holders.
     */
    private val getTFCardRecordStreamData by lazy {
        MutableLiveData<Any?>()
    }
    private val setTFCardRecordStreamData by lazy {
        MutableLiveData<Any?>()
    }
    private val checkDeviceFlashUpdateLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val setFeedPetPlan by lazy {
        MutableLiveData<Any>()
    }
    private val getFeedPetPlanNodes by lazy {
        MutableLiveData<Any>()
    }

    private val addFeedingPlan by lazy {
        MutableLiveData<Any>()
    }
    private val planList by lazy {
        MutableLiveData<Any>()
    }
    private val deviceConnectStatus by lazy {
        MutableLiveData<Any>()
    }

    private val getAiState by lazy {
        MutableLiveData<Any>()
    }

    private val setAiState by lazy {
        MutableLiveData<Any>()
    }

    /**
     * Defaults to an empty lambda, so invoking it before a real handler is assigned does nothing
     * instead of failing; being a var, the latest assignment replaces any earlier handler.
     */
    private var getDeviceLogLiveData: ((cmd: CMD.IOTYPE_USER_GET_DEVICE_LOG.IOTYPE_USER_GET_DEVICE_LOG_RESP) -> Unit) =
        {
        }

    private val getDeviceVoiceLiveData by lazy {
        MutableLiveData<Any>()
    }

    private val setDeviceVoiceLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val getDeviceFlashLanguageListLiveData by lazy {
        MutableLiveData<Any>()
    }

    private val getPtzInfoLiveData by lazy {
        MutableLiveData<Any>()
    }

    /**
     * 心跳倒计时
     */
    private val countTimeHeart by lazy {
        // The CountTime is created and configured only on first access of countTimeHeart, not when
        // the view model is constructed.
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }

    /**
     * The SDK singleton is looked up on first use rather than at construction.
     */
    private val p2pSdk by lazy {
        P2pSDK.getInstance()
    }

    /**
     * ConcurrentHashMap allows concurrent reads and writes without extra locking, but throws
     * NullPointerException for a null key or value, so callers must not store nulls here.
     */
    private val functionMap by lazy {
        ConcurrentHashMap<String, Any>()
    }

    private val getWhiteLightLiveData by lazy {
        MutableLiveData<Any>()
    }

    private val setWhiteLightLiveData by lazy {
        MutableLiveData<Any>()
    }

    /**
     * Starts as an empty list rather than null, unlike the nullable protection lists, so it can be
     * iterated without a null check.
     */
    private var commitList: ArrayList<ArrayList<Protection>> = ArrayList()
    private val getCloudTfRecordModeLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val setCloudTfRecordModeLiveData by lazy {
        MutableLiveData<Any>()
    }
    private val simStateLiveData by lazy {
        MutableLiveData<Any>()
    }
    /**
     * Returns the held list itself, so changes a caller makes to it are visible through this view
     * model.
     */
    fun getTimerPlanList(): ArrayList<TimerPlan>? {
        return timerPlanList
    }

    /**
     * Stores the reference it is given, and null is accepted to clear the list.
     */
    fun setTimerPlanList(timerPlanList: ArrayList<TimerPlan>?) {
        this.timerPlanList = timerPlanList
    }

    fun getFromDeviceType(): Int {
        return fromDeviceType
    }

    fun setFromDeviceType(fromDeviceType: Int) {
        this.fromDeviceType = fromDeviceType
    }

    fun getTrainType(): Int {
        return trainType
    }

    fun setTrainType(trainType: Int) {
        this.trainType = trainType
    }

    fun getEntryType(): Int {
        return entryType
    }

    fun setEntryType(entryType: Int) {
        this.entryType = entryType
    }

    /**
     * Stores the reference as given, so later changes the caller makes to that list are visible
     * here, and null is accepted.
     */
    fun setSelectProtectionList(selectProtectionList: List<Protection>?) {
        this.selectProtectionList = selectProtectionList
    }

    fun getSelectProtectionList(): List<Protection>? {
        return selectProtectionList
    }


    fun setNoSelectProtectionList(noSelectProtectionList: List<Protection>?) {
        this.noSelectProtectionList = noSelectProtectionList
    }


    fun getNoSelectProtectionList(): List<Protection>? {
        return noSelectProtectionList
    }

    /**
     * Stores the value unchecked; callers indexing a protection list must bound it themselves.
     */
    fun setSelectDetailIndex(selectDetailIndex: Int) {
        this.selectDetailIndex = selectDetailIndex
    }

    fun getSelectDetailIndex(): Int {
        return selectDetailIndex
    }

    /**
     * Null until setMotionDetect has stored a response.
     */
    fun getMotionDetect(): CMD.IOCTRL_USER_IPCAM_GETMOTIONDETECT.IOTYPE_USER_IPCAM_GETMOTIONDETECT_RESP? {
        return motionDetect
    }

    fun setMotionDetect(motionDetect: CMD.IOCTRL_USER_IPCAM_GETMOTIONDETECT.IOTYPE_USER_IPCAM_GETMOTIONDETECT_RESP?) {
        this.motionDetect = motionDetect
    }

}

/*
 * Connects one device's settings screens to the P2P SDK and to the HTTP API, and exposes every
 * result through MutableLiveData holders or caller callbacks. deviceInfo is lateinit, so it must
 * be assigned before any method runs; otherwise Kotlin throws
 * UninitializedPropertyAccessException. connectDev registers this object as the device's connect
 * and command callback. Setter and getter methods fire SDK commands, and the replies return
 * through onCmdCall, which casts each cmdType to one response class and posts it, sometimes also
 * caching it in a field or in DeviceInfoSp. After connecting (low-power devices) or logging in,
 * loginAfterNeedGetInfo sends a batch of queries, and functionMap gathers detection switches until
 * the device-info reply uploads them once. release must run when the screen closes so the
 * callbacks are detached and, where it applies, the keepalive and connection are dropped.
 */
package com.ixroto.setting.viewmode

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsato.cloudbirds.res.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.ixroto.base.app.App
import com.ixroto.base.bean.AiDeviceSuit
import com.ixroto.base.bean.AiScenePreset
import com.ixroto.base.bean.CheckSms
import com.ixroto.base.bean.CloudTfFree
import com.ixroto.base.bean.DeviceTime
import com.ixroto.base.bean.DeviceVer
import com.ixroto.base.bean.EmergencyConfig
import com.ixroto.base.bean.GroupTags
import com.ixroto.base.bean.PetHandlePage
import com.ixroto.base.bean.Tag
import com.ixroto.base.bean.Tags
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.checkEmail
import com.ixroto.base.extra.getLanguageByCountry
import com.ixroto.base.extra.getLocaleByCountry
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.json
import com.ixroto.base.extra.jsonObject
import com.ixroto.base.extra.realHttpRequest
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toObject
import com.ixroto.base.http.HttpClient
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AesUtil
import com.ixroto.base.utils.CountTime
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.dialog.AiCheckBuyDialog
import com.sdk.bean.Device
import com.sdk.debug.LogUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import ppcs.sdk.P2pSDK
import ppcs.sdk.cmd.CMD
import ppcs.sdk.cmd.Protection
import ppcs.sdk.cmd.TimerPlan
import ppcs.sdk.cmd.WifiAp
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
     * The 33139 branch of onCmdCall fills this with the plans already sorted by startTime. It
     * stays null until that reply arrives, so readers must handle null.
     */
    var timerPlanList: ArrayList<TimerPlan>? = null
    /**
     * Holds the plan a screen is currently editing. The explicit getter and setter only read and
     * write the backing field and add no behaviour.
     */
    var nowEditPlan: TimerPlan? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * Stays FROM_DEVICE_LIST until DeviceSettingActivity sets it.
     */
    var fromDeviceType = DeviceSettingActivity.FROM_DEVICE_LIST
    /**
     * The last motion-detect reply. onCmdCall stores it here before posting it, so a screen can
     * read the current sensitivity after the LiveData event has already been delivered.
     */
    var motionDetect: CMD.IOCTRL_USER_IPCAM_GETMOTIONDETECT.IOTYPE_USER_IPCAM_GETMOTIONDETECT_RESP? = null
    /**
     * The first loginAfterNeedGetInfo sets this and nothing clears it, so getDevicePic(121) is
     * requested only once per ViewModel even if the device logs in again after a reconnect.
     */
    private var isLastGetBg = false

    /**
     * Only release reads this, together with the low-power check, to decide whether to stop the
     * keepalive and drop the P2P connection. fromDeviceType is a separate field that controls only
     * the removal of the connect callback.
     */
    var settingFromWhere = DeviceSettingActivity.FROM_DEVICE_LIST

    /**
     * One-shot flag. While it is true, the next timezone reply goes to uploadDeviceTime and then
     * the flag is cleared. loginAfterNeedGetInfo sets it on the isGoogleTag path, and the
     * timezone-set reply sets it before querying again.
     */
    var isChangeDeviceTime = false
    /**
     * getTagsDefaultGroup and setAddTag take their own trainType parameter, which shadows this
     * field inside those methods. This field therefore affects them only if a caller passes it in.
     */
    var trainType = 1
    var entryType: Int = 4
    /**
     * No method in this class reads or writes these selection fields or selectDetailIndex. They
     * hold screen state that other screens share through the ViewModel.
     */
    var noSelectProtectionList: List<Protection>? = null
    var selectProtectionList: List<Protection>? = null
    var selectDetailIndex: Int = 0

    /**
     * 连接状态LiveData
     */
    //连接设备结果LiveData
    val connectStatusLiveData by lazy {
        // Receives every status that onConnectStatus gets, success or failure.
        // deviceConnectStatus, by contrast, receives only true and only on CONNECT_SUCCESS.
        MutableLiveData<DeviceConnectCallBack.ConnectStatus>()
    }
    val setBellIdLiveData by lazy {
        // Posted from the bell-id reply that follows setDoorBeeBellId, carrying the whole response
        // object.
        MutableLiveData<CMD.IOTYPE_USER_SET_BELL_ID.IOTYPE_USER_SET_BELL_ID_RESP>()
    }
    val getZoomInfoLiveData by lazy {
        // The zoom-info reply is posted here only when its zoomInfoList is not empty. An empty
        // reply leaves the previous value and notifies no observer.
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
        // rebootDevice and resetDevice both call p2pSdk.resetDevice, and their replies share one
        // branch, so this holder receives the result byte of either call with nothing to tell them
        // apart.
        MutableLiveData<Int>()
    }
    val tfLiveData by lazy {
        // Has two sources: the TF format reply posts its result as an Int, and delCloudCard posts
        // 0 after a successful request or -1 otherwise.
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
     * 心跳倒计时
     */
    private val countTimeHeart by lazy {
        CountTime().apply {
            // The timer is configured once here. keepTimeActive attaches the tick handler and
            // starts it, and keepStopActive cancels it.
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }

    private val p2pSdk by lazy {
        // The SDK singleton. Every device command in this class goes through it, keyed by
        // deviceInfo.did.
        P2pSDK.getInstance()
    }


    /**
     * Each lazy owns exactly one MutableLiveData. The default lazy mode is synchronized,
     * so a first read from a callback thread and a first read from the main thread still get the
     * same instance.
     *
     * Reading this getter creates the live data on first access, and every later read returns that
     * same object. This shared instance is what lets an observer and a poster meet.
     */
    val setLightModeLiveData by lazy { MutableLiveData<Int>() }

    /**
     * Posted from the Wi-Fi AP list reply that answers getWifiApList. The full response object is
     * kept so a screen can read each WifiAp and pass it back to setWifiInfoToDevice.
     */
    val deviceWifiApListLiveData by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_LISTWIFIAP.IOTYPE_USER_IPCAM_LISTWIFIAP_RESP>() }


    /**
     * Receives only the result field of the set-Wi-Fi reply, not the whole response.
     */
    val setWifiInfoLiveData by lazy { MutableLiveData<Int>() }

    /**
     * Every timezone reply is posted here, whether or not isChangeDeviceTime also sends it to
     * uploadDeviceTime.
     */
    val getTimeZoneLiveData by lazy { MutableLiveData<CMD.IOCTRL_USER_IPCAM_GET_TIMEZONE.IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP>() }

    val setTimeZoneLiveData by lazy { MutableLiveData<Int>() }


    /**
     * Before posting, the battery reply's level and usbCharging are also written to DeviceInfoSp,
     * so other screens can show them without a connection.
     */
    val getBatteryLiveData by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL.IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL_RESP>() }

    val updateDeviceFlashLiveData by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SET_UPGRADE.IOTYPE_USER_IPCAM_SET_UPGRADE_RESP>() }

    val getMotionDetectLiveData by lazy { MutableLiveData<CMD.IOCTRL_USER_IPCAM_GETMOTIONDETECT.IOTYPE_USER_IPCAM_GETMOTIONDETECT_RESP>() }

    val setMotionDetectLiveData by lazy { MutableLiveData<CMD.IOCTRL_USER_IPCAM_SETMOTIONDETECT.IOTYPE_USER_IPCAM_SETMOTIONDETECT_RESP>() }

    val loginLiveData by lazy { MutableLiveData<CMD.IOCTRL_LOGIN.IOCTRL_DEV_LOGIN>() }


    /**
     * The last alarm-linkage (MD plan) reply, stored before posting so screens can build an edit
     * list from it later.
     */
    var protectionBean: CMD.IOTYPE_USER_IPCAM_GET_MDPLAN.IOTYPE_USER_IPCAM_GET_MDPLAN_RESP? =
        null

    /**
     * The last road-lamp linkage reply, cached the same way as protectionBean.
     */
    var lightProtectionBean: CMD.IOTYPE_USER_GET_ROAD_LAMP_TIME.IOTYPE_USER_GET_ROAD_LAMP_TIME_RESP? = null

    /**
     * The last white-light linkage reply, cached before being posted to getWhiteLightLiveData.
     */
    var whiteLightProtectionBean: CMD.IOTYPE_USER_GET_WHITE_LIGHT_EN.IOTYPE_USER_GET_WHITE_LIGHT_EN_RESP? = null

    val getProtectionLiveData by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_MDPLAN.IOTYPE_USER_IPCAM_GET_MDPLAN_RESP>() }

    val setProtectionLiveData by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SET_MDPLAN.IOTYPE_USER_IPCAM_SET_MDPLAN_RESP>() }

    val getRecordModeLiveData by lazy { MutableLiveData<CMD.IOCTRL_IPCAM_GETRECORD.IOTYPE_USER_IPCAM_GETRECORD_RESP>() }

    val setRecordModeLiveData by lazy { MutableLiveData<CMD.IOCTRL_IPCAM_SETRECORD.IOTYPE_USER_IPCAM_SETRECORD_RESP>() }


    /**
     * Posted after the plan list is sorted in place. The response's own timerPlans is the same
     * list object as timerPlanList, so observers see the sorted order.
     */
    val getRecordPlanListLiveData by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_TIMER_PLAN.IOTYPE_USER_IPCAM_GET_TIMER_PLAN_RESP>() }

    /**
     * The main* holders take the replies of the plain person-detect and OSD commands. The follow*
     * holders take the replies whose response classes carry SLV in their names.
     */
    val mainGetPersonDetectDataLive by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_GET_PERSON_DETECT_ONOFF_RESP>() }

    val followGetPersonDetectDataLive by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SLV_GET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_SLV_GET_PERSON_DETECT_ONOFF_RESP>() }


    val mainGetPersonOsdDataLive by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_PERSON_OSD_ONOFF.IOTYPE_USER_IPCAM_GET_PERSON_OSD_ONOFF_RESP>() }

    val followGetPersonOsdDataLive by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SLV_GET_PERSON_OSD_ONOFF.IOTYPE_USER_IPCAM_SLV_GET_PERSON_OSD_ONOFF_RESP>() }

    val mainSetPersonDetectDataLive by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_SET_PERSON_DETECT_ONOFF_RESP>() }

    val followSetPersonDetectDataLive by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SLV_SET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_SLV_SET_PERSON_DETECT_ONOFF_RESP>() }


    val mainSetPersonOsdDataLive by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SET_PERSON_OSD_ONOFF.IOTYPE_USER_IPCAM_SET_PERSON_OSD_ONOFF_RESP>() }

    val followSetPersonOsdDataLive by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SLV_SET_PERSON_OSD_ONOFF.IOTYPE_USER_IPCAM_SLV_SET_PERSON_OSD_ONOFF_RESP>() }


    val setFaceLiveData by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SET_FACE_DETECT_ONOFF.IOTYPE_USER_IPCAM_SET_FACE_DETECT_ONOFF_RESP>() }

    val getFaceLiveData by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_FACE_DETECT_ONOFF.IOTYPE_USER_IPCAM_GET_FACE_DETECT_ONOFF_RESP>() }

    val setFaceOsdLiveData by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SET_FACE_OSD_ONOFF.IOTYPE_USER_IPCAM_SET_FACE_OSD_ONOFF_RESP>() }

    val getFaceOsdLiveData by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_FACE_OSD_ONOFF.IOTYPE_USER_IPCAM_GET_FACE_OSD_ONOFF_RESP>() }

    /**
     * The linkage on/off replies for setLinkMoveTrackerOnOFF and getLinkMoveTrackerOnOFF go to
     * this pair.
     */
    val setLinkMovetionLiveData by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SLV_SET_LINK_ONOFF.IOTYPE_USER_IPCAM_SLV_SET_LINK_ONOFF_RESP>() }

    val getLinkMovetionLiveData by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SLV_GET_LINK_ONOFF.IOTYPE_USER_IPCAM_SLV_GET_LINK_ONOFF_RESP>() }

    val getEnvironmentLiveData by lazy { MutableLiveData<CMD.IOCTRL_USER_GET_IPCAM_ENVIRONMENT.IOTYPE_USER_IPCAM_GET_ENVIRONMENT_RESP>() }


    val setEnvironmentLiveData by lazy { MutableLiveData<CMD.IOCTRL_USER_SET_IPCAM_ENVIRONMENT.IOTYPE_USER_IPCAM_SET_ENVIRONMENT_RESP>() }

    // 获取宠物追踪开关状态
    val getPetTrackSwitchLiveData by lazy { MutableLiveData<Int>() }

    // 设置宠物追踪开关状态
    val setPetTrackSwitchLiveData by lazy { MutableLiveData<Int>() }


    val getLedStatusLiveData by lazy { MutableLiveData<Int>() }


    val setLedStatusLiveData by lazy { MutableLiveData<Int>() }


    val getScreenTimeOutLiveData by lazy { MutableLiveData<Int>() }

    /**
     * The reply branches for set and get screen timeout share one response class; each posts only
     * its timeouts value.
     */
    val setScreenTimeOutLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    val updateDevNameLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * Answers getDevicePic, including the single getDevicePic(121) that loginAfterNeedGetInfo
     * sends.
     */
    val getDevicePicLiveData: MutableLiveData<CMD.IOTYPE_USER_GET_SCREEN_PIC.IOTYPE_USER_GET_SCREEN_PIC_RESP> by lazy { MutableLiveData<CMD.IOTYPE_USER_GET_SCREEN_PIC.IOTYPE_USER_GET_SCREEN_PIC_RESP>() }

    val getStreetLowLightLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    val getStreetHighLightLiveData: MutableLiveData<CMD.IOTYPE_USER_GET_ROAD_LAMP_HIGHLIGHT.IOTYPE_USER_GET_ROAD_LAMP_HIGHLIGHT_RESP> by lazy { MutableLiveData<CMD.IOTYPE_USER_GET_ROAD_LAMP_HIGHLIGHT.IOTYPE_USER_GET_ROAD_LAMP_HIGHLIGHT_RESP>() }

    val setStreetHighLightLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    val setStreetLowLightLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    val setDevicePicLiveData: MutableLiveData<CMD.IOTYPE_USER_SET_SCREEN_PIC.IOTYPE_USER_SET_SCREEN_PIC_RESP> by lazy { MutableLiveData<CMD.IOTYPE_USER_SET_SCREEN_PIC.IOTYPE_USER_SET_SCREEN_PIC_RESP>() }

    val getDeviceAlarmSrcData: MutableLiveData<CMD.IOTYPE_USER_GET_ALARM_SRC.IOTYPE_USER_GET_ALARM_SRC_RESP> by lazy { MutableLiveData<CMD.IOTYPE_USER_GET_ALARM_SRC.IOTYPE_USER_GET_ALARM_SRC_RESP>() }

    val setDeviceAlarmSrcData: MutableLiveData<CMD.IOTYPE_USER_SET_ALARM_SRC.IOTYPE_USER_SET_ALARM_SRC_RESP> by lazy { MutableLiveData<CMD.IOTYPE_USER_SET_ALARM_SRC.IOTYPE_USER_SET_ALARM_SRC_RESP>() }

    val getDeviceAiInfoData: MutableLiveData<CMD.IOTYPE_USER_GET_AI_INFO.IOTYPE_USER_GET_AI_INFO_RESP> by lazy { MutableLiveData<CMD.IOTYPE_USER_GET_AI_INFO.IOTYPE_USER_GET_AI_INFO_RESP>() }

    val setDeviceAiInfoData: MutableLiveData<CMD.IOTYPE_USER_SET_AI_INFO.IOTYPE_USER_SET_AI_INFO_RESP> by lazy { MutableLiveData<CMD.IOTYPE_USER_SET_AI_INFO.IOTYPE_USER_SET_AI_INFO_RESP>() }

    val getStreetProtectionLiveData: MutableLiveData<CMD.IOTYPE_USER_GET_ROAD_LAMP_TIME.IOTYPE_USER_GET_ROAD_LAMP_TIME_RESP> by lazy { MutableLiveData<CMD.IOTYPE_USER_GET_ROAD_LAMP_TIME.IOTYPE_USER_GET_ROAD_LAMP_TIME_RESP>() }

    val setStreetProtectionLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    /**
     * Filled by getTagByDid on success. HTTP errors are dropped, so a failed request leaves the
     * old value untouched.
     */
    val deviceTagListLiveData: MutableLiveData<Tags> by lazy { MutableLiveData<Tags>() }

    val defaultPreviewTag: MutableLiveData<List<Tag>> by lazy { MutableLiveData<List<Tag>>() }

    val deviceGroupTagsListData: MutableLiveData<GroupTags> by lazy { MutableLiveData<GroupTags>() }

    val getTFCardRecordStreamData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    val setTFCardRecordStreamData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    /**
     * checkDeviceVer posts only the first entry of the server's list here, matching the single
     * device it sends.
     */
    val checkDeviceFlashUpdateLiveData: MutableLiveData<DeviceVer> by lazy { MutableLiveData() }
    /**
     * Receives the state field of the feed-plan set reply, which answers setFeedPetPlan.
     */
    val setFeedPetPlan: MutableLiveData<Int> by lazy { MutableLiveData() }

    /**
     * 返回的基础信息
     */
    val getFeedPetPlanNodes: MutableLiveData<List<CMD.IOTYPE_USER_FEED_PET_PLAN.FeedPetPlanNode>> by lazy { MutableLiveData() }

    /**
     * No method in this class posts to addFeedingPlan or planList. setFeedPetPlan declares a local
     * named planList that shadows the property inside that method.
     */
    val addFeedingPlan: MutableLiveData<Event.AddFeedingPlan> by lazy { MutableLiveData() }
    val planList: MutableLiveData<Event.FeedingPlanList> by lazy { MutableLiveData() }

    /**
     * Set only to true, and only on CONNECT_SUCCESS. A later disconnect does not reset it to
     * false.
     */
    val deviceConnectStatus: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val getAiState: MutableLiveData<Int> by lazy { MutableLiveData() }
    val setAiState: MutableLiveData<Int> by lazy { MutableLiveData() }

    /**
     * A function property, not LiveData. A screen assigns its own handler, and onCmdCall invokes
     * it directly for each log piece, so it runs on whatever thread delivers the command reply.
     * The default does nothing.
     */
    var getDeviceLogLiveData: ((CMD.IOTYPE_USER_GET_DEVICE_LOG.IOTYPE_USER_GET_DEVICE_LOG_RESP) -> Unit) = {

    }

    /**
     * 音量
     */
    val getDeviceVoiceLiveData: MutableLiveData<CMD.IOTYPE_USER_GET_DEVICE_VOICE.IOTYPE_USER_GET_DEVICE_VOICE_RESP> by lazy {
        // Answers getDeviceVoice; the matching set holder below answers setDeviceVoice.
        MutableLiveData()
    }

    val setDeviceVoiceLiveData: MutableLiveData<CMD.IOTYPE_USER_SET_DEVICE_VOICE.IOTYPE_USER_SET_DEVICE_VOICE_RESP> by lazy {
        MutableLiveData()
    }

    /**
     * getDeviceFlashLanguage fills this only when the server string contains a comma.
     */
    val getDeviceFlashLanguageListLiveData: MutableLiveData<List<String>> by lazy {
        MutableLiveData()
    }

    val getPtzInfoLiveData: MutableLiveData<CMD.IOTYPE_GET_PTZ_INFO.IOTYPE_GET_PTZ_INFO_RESP> by lazy {
        // isHavePtz reads the current value here. Until the PTZ reply arrives the value is null
        // and isHavePtz returns true.
        MutableLiveData<CMD.IOTYPE_GET_PTZ_INFO.IOTYPE_GET_PTZ_INFO_RESP>()
    }


    private val functionMap: ConcurrentHashMap<String, DeviceFunction> by lazy {
        // Keyed by did. Entries are created on login or on a low-power connect only if the did has
        // not already uploaded its functions. They are filled by the face and person-detect
        // replies and sent once by the device-info reply.
        ConcurrentHashMap()
    }

    val getWhiteLightLiveData: MutableLiveData<CMD.IOTYPE_USER_GET_WHITE_LIGHT_EN.IOTYPE_USER_GET_WHITE_LIGHT_EN_RESP> by lazy {
        MutableLiveData()
    }

    /**
     * Receives only the result field of the white-light set reply, not the whole response.
     */
    val setWhiteLightLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    private fun keepTimeActive() {
        // Returns early while the timer is running, so repeated connect callbacks neither attach a
        // second tick handler nor restart the count.
        if (countTimeHeart.isCountTiming()) {
            return
        }

        // Low-power devices get one keepalive right away, because the tick handler sends only on
        // every fifth tick.
        if (DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
            p2pSdk.keepDeviceLive(deviceInfo.did, 10)
        }
        // Only ticks divisible by 5 send keepDeviceLive(did, 10). For example, ticks 5 and 10 send
        // and ticks 1 to 4 do not, so the device gets one keepalive per five one-second ticks.
        countTimeHeart.call { tick, _ ->
            if (tick % 5 == 0L) {
                p2pSdk.keepDeviceLive(deviceInfo.did, 10)
                LogUtils.e("keepLive:心跳发送")
            }
        }
        countTimeHeart.start()
    }

    private fun keepStopActive() {
        // The timer is cancelled first so no further tick sends 10 after keepDeviceLive(did, 1)
        // goes out.
        countTimeHeart.cancel()
        p2pSdk.keepDeviceLive(deviceInfo.did, 1)
    }

    /**
     * 登录后需要获取的信息
     */
    private fun loginAfterNeedGetInfo() {
        // The queries go out in this order. The face and person-detect requests leave before
        // getDeviceInfo_2, and the device-info reply is what uploads functionMap; any switch whose
        // reply has not yet arrived is uploaded as -3.
        getLightMode()
        getWorkMode()
        getPersonDetect(0)
        getFaceDetect()
        getDeviceInfo_2()
        getVideoFlip()
        getFlowMotion()
        getLedStatus()
        getPtzInfo()

        if (isGoogleTag()) {
            // The flag is set before the query so the timezone reply is passed on to
            // uploadDeviceTime.
            isChangeDeviceTime = true
            getDeviceTimeZone()
        }

        // Because isLastGetBg is never reset, later logins in the same ViewModel skip the
        // background picture request.
        if (!isLastGetBg) {
            //发起请求，获取最新背景
            isLastGetBg = true
            getDevicePic(121)
        }

        // Battery is queried only for low-power devices. Its reply also saves level and charging
        // state to DeviceInfoSp.
        if (DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
            getDeviceBattery()
        }

        // SIM state is requested only for LTE device types. Its reply fills DeviceTempCache and
        // DeviceInfoSp before posting.
        if (DeviceUtil.isLTE(deviceInfo.devType)) {
            getSim()
        }
    }

    /**
     * 检查设备版本
     */
    fun checkDeviceVer(did: String, version: String) {
        // Builds a body such as {"verList":[{"did":"A1","version":"V1.2"}],"verType":"2"},
        // carrying exactly one device per request.
        val param = mapOf(
            "did" to did,
            "version" to version
        )
        val dev = JsonArray().apply {
            add(param.jsonObject())
        }

        val body = JsonObject().apply {
            this.add("verList", dev)
            addProperty("verType", "2")
        }

        httpRequest(
            {
                // The JSON is sent as a raw OkHttp body with a UTF-8 JSON media type, not as a
                // form map. Errors and completion are ignored.
                HttpClient.api.checkDeviceVer(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
            },
            { list ->
                checkDeviceFlashUpdateLiveData.postValue(list.first())
            },
            { _, _ -> },
            { }
        )
    }

    /**
     * 更改设备名称
     */
    fun updateDevName(devName: String, error: (String, String) -> Unit, complete: () -> Unit) {
        // The did is AES-encrypted and the user token is read from SharedPreferences for each
        // call; devName is sent as plain text.
        val param = mapOf(
                "utoken" to SharedPreferencesUtil.getString("token"),
                "did" to AesUtil.encrypt(deviceInfo.did, "YOUR_AES_KEY_16B"),
                "name" to devName,
                "platform" to "ANDROID"
        )
        httpRequest(
                {
                    HttpClient.api.updateDevName(param)
                },
                {
                    // The Room row is updated only after the server accepts the new name. A failed
                    // request leaves the local name unchanged and reports through error.
                    RoomDataBase.updateDeviceDevName(deviceInfo.did, devName)
                    updateDevNameLiveData.postValue(devName)
                },
                { code, msg -> error(code, msg.orEmpty()) },
                { complete() }
        )
    }

    /**
     * isShareDevice is sent as the text "true" or "false". A missing shareDeviceId or fromId
     * becomes an empty string through orEmpty.
     */
    fun deleteDeviceInfo(result: () -> Unit, error: (String, String) -> Unit, complete: () -> Unit) {
        val param = mapOf(
                "utoken" to SharedPreferencesUtil.getString("token"),
                "did" to AesUtil.encrypt(deviceInfo.did, "YOUR_AES_KEY_16B"),
                "isShareDevice" to deviceInfo?.isSharedDev.toString(),
                "shareDeviceId" to deviceInfo?.sharedDevId.orEmpty(),
                "masterId" to deviceInfo?.fromId.orEmpty(),
                "platform" to "ANDROID",
        )
        httpRequest(
                {
                    // On success the response goes to confirmDeleteDeviceInfo; error and complete
                    // are passed straight to the caller.
                    requestDeleteDevice(param)
                },
                { t -> confirmDeleteDeviceInfo(t, result) },
                { code, msg -> error(code, msg.orEmpty()) },
                { complete() }
        )
    }

    private fun confirmDeleteDeviceInfo(t: Any?, result: () -> Unit){
        // The caller's result runs first. Then, only for devices owned by this user (not shared),
        // resetDevice is sent over the still-open connection.
        result()
        if (!deviceInfo.isSharedDev){
            resetDevice()
        }
        // Clears the password-error mark so the did does not keep that state if it is added again.
        DeviceTempCache.addPasswordError(deviceInfo.did,false)
        // GlobalScope is not tied to viewModelScope, so the one-second delayed teardown still runs
        // after this ViewModel is cleared.
        GlobalScope.launch { disconnectDeviceAfterDelay() }
        unMappingPush()
    }

    private suspend fun disconnectDeviceAfterDelay(){
        // Waits 1000 ms, then disconnects, removes the connection, removes this command callback,
        // clears the connect callback and, for low-power devices, removes the low-power heartbeat
        // entry.
        delay(1000L)
        p2pSdk.disConnect(deviceInfo.did)
        p2pSdk.removeConnect(deviceInfo.did)
        p2pSdk.removeCallBack(deviceInfo.did, this)
        p2pSdk.setDeviceConnectCallBack(deviceInfo.did,null)
        if (DeviceUtil.isLowPowerDevice(deviceInfo?.devType)){
            p2pSdk.removeHeartBeatLowDevice(deviceInfo.did)
        }
    }

    /**
     * 解除绑定
     */
    private fun unMappingPush() {
        // Unbinds push using the mid stored in DeviceInfoSp for this did. The outcome is not
        // reported to anyone.
        val param = mapOf(
                "platform" to "ANDROID",
                "mid" to DeviceInfoSp.getPushMid(deviceInfo.did),
        )
        httpRequest(
                {
                    HttpClient.api.unMappingPush(param)
                },
                { },
                { _, _ -> },
                { }
        )
    }

    fun updatePush(mid: String, open: Boolean, result: () -> Unit, error: (String, String) -> Unit, complete: () -> Unit) {
        // The mapping is inverted: open=true sends ispush "0" and open=false sends "1". Keep this
        // if you change the flag.
        val param = mapOf(
                "platform" to "ANDROID",
                "ispush" to if (open) "0" else "1",
                "mid" to mid
        )
        httpRequest(
                {
                    HttpClient.api.updatePush(param)
                },
                { result() },
                { code, msg -> error(code, msg.orEmpty()) },
                { complete() }
        )
    }

    //################EmergencyConfig################

    fun getEmergencyConfig(result: (EmergencyConfig) -> Unit, complete: () -> Unit) {
        // The did is encrypted and passed as a named argument rather than inside a map. Errors are
        // swallowed, so the caller may get complete without ever getting result.
        httpRequest(
            {
                HttpClient.api.getEmergencyConfig(did = deviceInfo.did.aesEncrypt("YOUR_AES_KEY_16B"))
            },
            { result(it) },
            { _, _ -> },
            { complete() }
        )
    }

    /**
     * success and error are empty, so the caller learns only that the request ended through
     * complete, not whether the level was stored.
     */
    fun setEmergencyRiskLevel(
        level: String,
        complete: () -> Unit
    ) {
        val params = mapOf(
            "did" to deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER"),
            "riskLevel" to level
        )
        httpRequest(
            block = { HttpClient.api.setEmergencyRiskLevel(params.json()) },
            result = {  },
            error = { _, _ ->  },
            complete = { complete() }
        )
    }

    /**
     * adviceType and adviceSwitch are sent as decimal strings because the parameter map holds only
     * strings. The outcome reaches the caller only through complete.
     */
    fun setEmergencyAdvice(
        adviceType: Int,
        adviceSwitch: Int,
        mobileNumber: String,
        complete: () -> Unit
    ) {
        val params = mapOf(
            "did" to deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER"),
            "adviceType" to adviceType.toString(),
            "adviceSwitch" to adviceSwitch.toString(),
            "mobile" to mobileNumber
        )
        httpRequest(
            block = { HttpClient.api.setEmergencyAdvice(params.json()) },
            result = {  },
            error = { _, _ ->  },
            complete = { complete() }
        )
    }

    /**
     * sceneId is sent as a decimal string. The empty error lambda means a failure reaches the
     * caller only through complete.
     */
    fun addScene(
        sceneId: Int,
        result: () -> Unit,
        complete: () -> Unit
    ) {
        val params = mapOf(
            "did" to deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER"),
            "sceneId" to sceneId.toString()
        )
        httpRequest(
            block = { HttpClient.api.addScene(params.json()) },
            result = { result() },
            error = { _, _ -> },
            complete = { complete() }
        )
    }

    /**
     * For example, sceneIds [1,2] and originalSceneIds [2] give
     * {"did":…,"sceneIds":[1,2],"originalSceneIds":[2]}, with the ids kept as JSON numbers rather
     * than strings.
     */
    fun addScenes(
        sceneIds: List<Int>,
        originalSceneIds: List<Int>,
        result: () -> Unit,
        complete: () -> Unit
    ) {
        val jsonObject = JsonObject().apply {
            addProperty("did", deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER"))
            add("sceneIds", JsonArray().apply {
                sceneIds.forEach {
                    add(it)
                }
            })
            add("originalSceneIds", JsonArray().apply {
                originalSceneIds.forEach { add(it) }
            })
        }
        httpRequest(
            block = {addScenesRequest(jsonObject)},
            result = {result()},
            error = { _, _ -> },
            complete = { complete() }
        )
    }

    /**
     * The JSON built by createCustomAlarmEventParams is logged before sending. Unlike addScene,
     * server errors reach the caller with a null message turned into "".
     */
    fun addCustomAlarmEvent(
        text: String,
        periods: List<Pair<String, String>>,
        repeatRule: String,
        repeatDays: List<Int>,
        result: () -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {
        val params = createCustomAlarmEventParams(text, periods, repeatRule, repeatDays)
        LogUtils.e("addCustomAlarmEvent $params")
        httpRequest(
            block = { addCustomAlarmEventRequest(params) },
            result = { result() },
            error = { code, message ->
                error(code,message.orEmpty())
            },
            complete = { complete() }
        )
    }

    /**
     * Reuses the add payload and adds sceneId as a string and enabled as a JSON boolean. The other
     * fields have the same shape as in addCustomAlarmEvent.
     */
    fun updateCustomAlarmEvent(
        sceneId: Int,
        text: String,
        enabled: Boolean,
        periods: List<Pair<String, String>>,
        repeatRule: String,
        repeatDays: List<Int>,
        result: () -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {
        val params= createCustomAlarmEventParams(text, periods, repeatRule, repeatDays).apply {
            addProperty("sceneId",sceneId.toString())
            addProperty("enabled",enabled)
        }
        LogUtils.e("updateCustomAlarmEvent $params")
        httpRequest(
            block = { updateCustomAlarmEventRequest(params) },
            result = {result() },
            error = { code, message ->
                error(code,message.orEmpty())
            },
            complete = { complete() }
        )
    }

    /**
     * Each Pair becomes one period object. For example, ("08:00","09:00") gives
     * {"start":"08:00","end":"09:00"}. repeatDays stays a JSON number array such as [1,3,5].
     */
    private fun createCustomAlarmEventParams(
        text: String,
        periods: List<Pair<String, String>>,
        repeatRule: String,
        repeatDays: List<Int>
    ) = JsonObject().apply {
        addProperty("did", deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER"))
        addProperty("text", text)
        add("periods", JsonArray().apply {
            periods.forEach {
                add(JsonObject().apply {
                    addProperty("start", it.first)
                    addProperty("end", it.second)
                })
            }
        })
        addProperty("repeatRule", repeatRule)
        add("repeatDays", JsonArray().apply {
            repeatDays.forEach {
                add(it)
            }
        })
    }

    /**
     * Sends both the new and the replaced scene id as strings. Server errors are dropped.
     */
    fun changeScene(
        sceneId: Int,
        oldSceneId: Int,
        result: () -> Unit,
        complete: () -> Unit
    ) {
        val params = mapOf(
            "did" to deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER"),
            "sceneId" to sceneId.toString(),
            "originalSceneId" to oldSceneId.toString()
        )
        LogUtils.e("addCustomAlarmEvent $params")
        httpRequest(
            block = { HttpClient.api.changeScene(params.json()) },
            result = { result() },
            error = { _, _ -> },
            complete = { complete() }
        )
    }

    fun getBeSettingSceneList(
        result: (AiScenePreset) -> Unit,
        complete: () -> Unit
    ) {
        // Here the encrypted did is passed as a direct argument, not inside a map.
        httpRequest(
            block = { HttpClient.api.getBeSettingSceneList(deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER")) },
            result = { result(it) },
            error = { _, _ -> },
            complete = { complete() }
        )
    }

    /**
     * No result callback exists. complete is the only signal, and a failed delete looks the same
     * to the caller.
     */
    fun deleteCustomScene(
        sceneId: Int,
        complete: () -> Unit
    ) {
        val params = mapOf(
            "did" to deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER"),
            "sceneId" to sceneId.toString()
        )
        httpRequest(
            block = { HttpClient.api.deleteCustomScene(params.json()) },
            result = { },
            error = { _, _ -> },
            complete = { complete() }
        )
    }

    /**
     * All callbacks default to no-ops, so a caller may pass only tagName. Both did and the login
     * user id are encrypted.
     */
    fun addCustomTag(
        tagName: String,
        result: () -> Unit = {},
        error: (String, String) -> Unit = {s1,s2->},
        complete: () -> Unit = {}
    ) {
        val params = JsonObject().apply {
            addProperty("did",deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER"))
            addProperty("tagShowName",tagName)
            addProperty("userId", AppSettingSp.loginInfo.id.toString().aesEncrypt("AES_KEY_PLACEHOLDER"))
        }
        httpRequest(
            block = { addCustomTagRequest(params) },
            result = {result()},
            error = { code,message ->
                error(code,message.orEmpty())
            },
            complete = { complete() }
        )
    }

    /**
     * etype is added as a JSON number, not a string, unlike the map-based requests above.
     */
    fun deleteCustomTag(
        etype: Int,
        result: () -> Unit = {},
        error: (String, String) -> Unit = {s1,s2->},
        complete: () -> Unit = {}
    ) {
        val params = JsonObject().apply {
            addProperty("did",deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER"))
            addProperty("etype",etype)
        }
        httpRequest(
            block = { requestDeleteCustomTag(params) },
            result = {result()},
            error = { code,message ->
                error(code,message.orEmpty())
            },
            complete = { complete() }
        )
    }

    /**
     * The error callback gets only the message, with null turned into ""; the server code is
     * dropped.
     */
    fun reportSettingSuggest(
        suggest: String,
        result: () -> Unit,
        error: (String) -> Unit,
        complete: () -> Unit
    ) {
        val params = mapOf(
            "did" to deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER"),
            "userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt("AES_KEY_PLACEHOLDER"),
            "evaluateStr" to suggest,
            "platform" to "ANDROID",
            "feedbackType" to "6"
        )
        httpRequest(
            block = { HttpClient.api.reportSettingSuggest(params.json()) },
            result = { result() },
            error = { code,message ->
                error(message.orEmpty())
            },
            complete = { complete() }
        )
    }

    /**
     * Holds the last list passed to setWhiteLight, assigned before the command is sent, so it
     * reflects the requested state even if the device rejects it.
     */
    var commitList: ArrayList<ArrayList<Protection>> = ArrayList()


    fun connectDev() {

        // If the SDK already holds a Device for this did, it is reused and no new connect starts.
        // The status read in this branch does not trigger anything.
        if (p2pSdk.getDevice(deviceInfo.did) != null) {

            val status = p2pSdk.getDevice(deviceInfo!!.did).status

            if (status == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS) {

                //连接成功

            }
        } else {

            // A new Device is built from deviceInfo, using the connect mode, camera type and
            // low-power flag derived from devType, plus the logged-in user id.
            val device = Device()
            device.did = deviceInfo?.did
            device.pwd = deviceInfo?.pwd
            device.type = deviceInfo?.devType
            device.isShareDevice = deviceInfo.isSharedDev
            device.connectMode =
                DeviceUtil.getConnectMode(deviceInfo!!.did, deviceInfo!!.devType)
            device.cameraMode = DeviceUtil.checkDeviceCameraType(deviceInfo.devType)
            device.userId = AppSettingSp.getLoginInfo().id
            device.isLowDevice = DeviceUtil.isLowPowerDevice(deviceInfo.devType)

            p2pSdk.connect(device)

        }

        // Both callbacks are registered in either branch, so a reused connection also delivers its
        // later status changes and command replies to this ViewModel.
        p2pSdk.setDeviceConnectCallBack(deviceInfo.did, this)
        p2pSdk.setCmdCallBack(deviceInfo.did, this)

    }

    fun release() {

        // The command callback is always removed, so onCmdCall stops receiving replies after
        // release. The connect callback is cleared only in the case below.
        p2pSdk.removeCallBack(deviceInfo.did, this)

        // The shared connect callback is cleared only when fromDeviceType is FROM_DEVICE_LIST.
        if (fromDeviceType == DeviceSettingActivity.FROM_DEVICE_LIST) {

            p2pSdk.setDeviceConnectCallBack(deviceInfo.did, null)

        }

        // The disconnect is done only when settingFromWhere is FROM_DEVICE_LIST and the device is
        // low-power. Other devices keep their P2P connection after this screen closes.
        if (settingFromWhere == DeviceSettingActivity.FROM_DEVICE_LIST && DeviceUtil.isLowPowerDevice(deviceInfo?.devType)) {

            keepStopActive()
            p2pSdk.disConnect(deviceInfo.did)
            p2pSdk.removeConnect(deviceInfo.did)
        }


    }


    fun getPtzInfo() {
        // The reply is posted to getPtzInfoLiveData, which isHavePtz reads.
        p2pSdk.getPtzChannel(deviceInfo.did)
    }


    // 云台通道值
    fun isHavePtz(): Boolean {
        // The result is false only when the first channel byte equals -1. With no PTZ reply yet,
        // ptzChannel stays 0 and the method returns true.
        var ptzChannel: Byte = 0
        if (getPtzInfoLiveData.value != null) {
            if (DeviceUtil.isXc00Double(deviceInfo.devType) ||
                DeviceUtil.isXc00FakeFour(deviceInfo.devType) ||
                DeviceUtil.isXc00RealThree(deviceInfo.devType) ||
                DeviceUtil.isXc00FakeFive(deviceInfo.devType) ||
                DeviceUtil.isXc00FakeThree(deviceInfo.devType)
            ) {
                // For these devType families the first entry's first channel is read directly.
                // Other types read it only when ptzInfoList has at least one entry.
                ptzChannel = getPtzInfoLiveData.value!!.ptzInfoList[0].ptzChn[0]
                LogUtils.e("ptzChannel:nowChannel:0 channel:$ptzChannel")
            } else {
                if (0 <= getPtzInfoLiveData.value!!.ptzInfoList!!.lastIndex) {
                    ptzChannel = getPtzInfoLiveData.value!!.ptzInfoList[0].ptzChn[0]
                    LogUtils.e("ptzChannel:nowChannel:0 channel:$ptzChannel")
                }
            }
        } else {
            LogUtils.e("ptzChannel:nowChannel:$0")
        }
        // Example: if ptzInfoList[0].ptzChn[0] is -1, this returns false; if it is 0 or 1, it
        // returns true.
        return ptzChannel.toInt() != -1
    }

    /**
     * 设置事件联动开关 0 :关闭 1 :开启
     */
    fun setWorkMode(mode: Int) {
        p2pSdk.setWorkMode(deviceInfo.did, mode)
    }


    /**
     * This overload also sends aovFrameSeconds. The reply goes to the same setWorkModeLiveData.
     */
    fun setWorkMode(mode: Int, aovFrameSeconds: Int) {
        p2pSdk.setWorkMode(deviceInfo.did, mode, aovFrameSeconds)
    }

    /**
     * 获取事件联动
     */
    fun getWorkMode() {
        p2pSdk.getWorkMode(deviceInfo.did)
    }

    /**
     * 获取报警联动
     */
    fun getProtection() {
        p2pSdk.getProtection(deviceInfo.did)
    }

    /**
     * 设置报警联动
     */
    fun setProtection(list: ArrayList<ArrayList<Protection>>) {
        // The nested list is passed to the SDK unchanged. The reply posts to
        // setProtectionLiveData, but protectionBean is refreshed only by a later getProtection.
        p2pSdk.setProtection(deviceInfo.did, list)
    }

    /**
     * 获取报警和移动侦测的设置
     */
    fun getMotionDetect_2() {
        p2pSdk.getMotionDetect(deviceInfo.did)
    }

    /**
     * 设置报警和移动侦测的设置
     */
    fun setMotionDetect(
        channel: Int,
        sensitivity: Int
    ) {
        // The channel and sensitivity go to the device as given. The reply posts to
        // setMotionDetectLiveData.
        p2pSdk.setMotionDetect(
            deviceInfo.did,
            channel,
            sensitivity
        )

        // The local detection switch is saved before the device answers: any non-zero sensitivity
        // counts as on. The 807 reply overwrites it with the device's own value.
        DeviceInfoSp.setDeviceDetectionSwitch(deviceInfo!!.did, sensitivity != 0)


    }

    fun updateDeviceFlash() {

        p2pSdk.updateDeviceFlash(
            deviceInfo.did
        )

    }

    fun sendDeviceTimeZone(
        timeZone: Int,
        timeStr: String,
        localUtc: Int,
        desOn: Int
    ) {
        // timeStr is encoded with Kotlin's default UTF-8 before sending. The reply posts the
        // result and then queries the timezone again.
        p2pSdk.setDeviceTimeZone(
            deviceInfo.did,
            timeZone,
            timeStr.toByteArray(),
            localUtc,
            desOn
        )
    }

    fun getDeviceTimeZone() {
        p2pSdk.getDeviceTimeZone(deviceInfo.did)
    }

    /**
     * 获取设备自身的参数信息
     */
    fun getDeviceInfo_2() {
        // The reply is the 817 branch, which stores the flash version string and triggers the
        // one-time function upload.
        p2pSdk.getDeviceInfo(deviceInfo.did, false)
    }

    fun getDeviceLanIp() {
        p2pSdk.getDeviceLanIp(deviceInfo.did)
    }

    fun rebootDevice() {

        // Same SDK call as resetDevice with 0 instead of 1. Both replies land in
        // resetDeviceLiveData.
        p2pSdk.resetDevice(deviceInfo.did, 0)
    }

    fun resetDevice() {
        p2pSdk.resetDevice(deviceInfo.did, 1)
    }

    /**
     * 格式化tf卡.
     */
    fun formatTf() {
        // The format reply posts its result byte as an Int to tfLiveData, which delCloudCard also
        // uses.
        p2pSdk.formatTf(deviceInfo.did)
    }

    /**
     * 设置音量的大小
     */
    fun setVolume(
        audioIn: Int,
        audioOut: Int
    ) {
        // Sends both the input and output levels in one command. Its reply posts only the result
        // to setDeviceVolumeLiveData.
        p2pSdk.setDeviceVolume(deviceInfo.did, audioIn, audioOut)
    }

    /**
     * 获取音量的大小
     */
    fun getVolume() {
        p2pSdk.getDeviceVolume(deviceInfo.did)
    }

    /**
     * 获取led灯的状态
     */
    fun getLedStatue() {
        // Same SDK call as getLedStatus. Both reach the device the same way.
        p2pSdk.getLedStatus(deviceInfo.did)
    }

    fun setLedStatue(state: Int) {//0 :关闭 1 :开启 2 :自动
        // toByte keeps only the low 8 bits. The states 0 to 2 are unchanged, but a value such as
        // 300 would become 44.
        p2pSdk.setLedStatus(deviceInfo.did, state.toByte())
    }

    fun getFlowMotion() {
        // The reply posts the whole flow-motion status response to getFlowMotionLiveData.
        p2pSdk.getMoveTrackerMode(deviceInfo.did)
    }

    fun setFlowMotion(onOff: Int, autoZoonEn: Int = 0) {
        // autoZoonEn defaults to 0 and is narrowed to a Byte; onOff is sent as an Int.
        p2pSdk.setMoveTrackerMode(deviceInfo.did, onOff, autoZoonEn.toByte())

    }

    /**
     * 设置镜像
     */
    fun setVideoFlip(flip: Int) {
        // Channel 0 is always set. Double-camera and fake-three types also set channel 1, and
        // real-three types set channels 1 and 2.
        p2pSdk.switchFlip(deviceInfo.did, 0, flip.toByte())

        //假3 和 双摄 只需要多发一次
        if (DeviceUtil.isDoubleCamera(deviceInfo.devType) || DeviceUtil.isFakeThree(deviceInfo.devType)) {
            p2pSdk.switchFlip(deviceInfo.did, 1, flip.toByte())
        }

        //真3需要多发2次
        if (DeviceUtil.isRealThree(deviceInfo.devType)) {

            p2pSdk.switchFlip(deviceInfo.did, 1, flip.toByte())
            p2pSdk.switchFlip(deviceInfo.did, 2, flip.toByte())

        }


    }


    /**
     * 获取镜像的状态
     */
    fun getVideoFlip() {
        // Only channel 0 is queried. The screen assumes the other channels follow it because
        // setVideoFlip writes them all with the same value.
        p2pSdk.getFlip(deviceInfo.did, 0)
    }

    /**
     * 设置红绿灯
     */
    fun setLightMode(
        mode: Int,//0 :关闭 1 :开启 2 :自动
        enDimLight: Byte = 0,
        brightness: Byte = 0
    ) {

        // enDimLight and brightness default to 0, so a caller that sends only mode also sends zero
        // for both.
        p2pSdk.setDoubleLight(
            deviceInfo.did,
            mode,
            enDimLight,
            brightness
        )

    }

    fun getLightMode() {
        p2pSdk.getDoubleLight(deviceInfo.did)
    }

    /**
     * 获取WiFi列表
     */
    fun getWifiApList() {
        // The reply list is posted to deviceWifiApListLiveData. Each WifiAp from it can then be
        // passed to setWifiInfoToDevice.
        p2pSdk.getApWifiList(deviceInfo.did)
    }


    /**
     * 设置wifi名称
     */
    fun setWifiInfoToDevice(
        ap: WifiAp,
        pwd: String
    ) {
        // ssid, mode and enctype are copied from the chosen WifiAp, so the device gets the same
        // mode and encryption it reported in the scan.
        p2pSdk.setDeviceWifi(
            deviceInfo.did,
            ap.ssid,
            pwd,
            ap.mode,
            ap.enctype
        )
    }

    /**
     * 设置录像模式
     */
    fun setRecordMode(recordMode: Int) {
        // The reply posts the whole response to setRecordModeLiveData.
        p2pSdk.setRecordMode(deviceInfo.did, recordMode, true)
    }

    /**
     * 获取定时录像
     */
    fun getTimeRecordPlanList() {
        // The reply sorts the plans by startTime and stores them in timerPlanList before posting.
        p2pSdk.getTimeRecordPlanList(deviceInfo.did)
    }


    fun addTimeRecordPlan(timerPlan: TimerPlan) {
        // The add and delete replies post to addRecordPlanLiveData and deleteRecordPlanLiveData.
        // Neither refreshes timerPlanList; call getTimeRecordPlanList to reload it.
        p2pSdk.addTimeRecordPlan(deviceInfo.did, timerPlan)
    }

    fun deleteTimeRecordPlan(timerPlan: TimerPlan) {
        p2pSdk.deleteTimeRecordPlan(deviceInfo.did, timerPlan)
    }

    fun getRecordMode() {
        p2pSdk.getRecordMode(deviceInfo.did, true)
    }


    /**
     * 获取人形侦测开关状态
     *
     * @param channel 0
     */
    fun getPersonDetect(channel: Int) {
        p2pSdk.getPersonDetect(deviceInfo.did, channel)
    }

    /**
     * 设置人形侦测开关
     */

    fun setPersonDetect(
        channel: Int,
        onOff: Int,
        petOnOff: Int
    ) {
        // Three-switch overload. The four-argument overload below also sends carOnOff; both
        // replies post to mainSetPersonDetectDataLive.
        p2pSdk.setPersonDetect(
            deviceInfo.did,
            channel,
            onOff,
            petOnOff
        )
    }


    fun setPersonDetect(
        channel: Int,
        onOff: Int,
        petOnOff: Int,
        carOnOff: Int
    ) {
        p2pSdk.setPersonDetect(
            deviceInfo.did,
            channel,
            onOff,
            petOnOff,
            carOnOff
        )
    }


    /**
     * 查询人形侦测osd
     */
    fun getPersonOsd(channel: Int) {
        p2pSdk.getPersonOsd(deviceInfo.did, channel)
    }

    /**
     * 设置 人形侦测osd 显示开关
     */
    fun setPersonOsd(
        channel: Int,
        onOff: Int,
        petOnOff: Int
    ) {
        // Same split as setPersonDetect: this overload omits carOnOff, and the next one sends it.
        p2pSdk.setPersonOsd(
            deviceInfo.did,
            channel,
            onOff,
            petOnOff
        )
    }

    fun setPersonOsd(
        channel: Int,
        onOff: Int,
        petOnOff: Int,
        carOnOff: Int
    ) {
        p2pSdk.setPersonOsd(
            deviceInfo.did,
            channel,
            onOff,
            petOnOff,
            carOnOff
        )
    }

    /**
     * 设置人脸侦测的开关
     */
    fun setFaceDetect(onOff: Int) {
        // The reply posts to setFaceLiveData. functionMap is updated only by the get reply, not by
        // this set.
        p2pSdk.setFaceDetect(deviceInfo.did, onOff)
    }

    /**
     * 设置人脸osd
     */
    fun setFaceOsd(onOff: Int) {
        p2pSdk.setFaceOsd(deviceInfo.did, onOff)
    }

    /**
     * 查询人脸osd开关
     */
    fun getFaceOsd() {
        p2pSdk.getFaceOsd(deviceInfo.did)
    }

    /**
     * 获取人脸侦测开关
     */
    fun getFaceDetect() {

        // The reply also writes faceValue into functionMap for this did when an entry exists.
        p2pSdk.getFaceDetect(deviceInfo.did)
    }

    /**
     * 获取设备的电量
     */
    fun getDeviceBattery() {
        p2pSdk.getBattryValue(
            deviceInfo.did
        )
    }

    /**
     * 查询联动追踪开关状态
     */
    fun getLinkMoveTrackerOnOFF() {
        p2pSdk.getLinkMoveTrackerMode(deviceInfo.did)
    }

    /**
     * 设置联动追踪开
     */
    fun setLinkMoveTrackerOnOFF(onOff: Int) {
        p2pSdk.setLinkMoveTrackerMode(deviceInfo.did, onOff)
    }

    /**
     *  查询led显示开关
     */
    fun getLedStatus() {
        p2pSdk.getLedStatus(deviceInfo.did)
    }

    /**
     * 设置led显示开关
     */
    fun setLedStatus(onOff: Int) {
        // Same SDK call as setLedStatue, narrowed to a Byte in the same way.
        p2pSdk.setLedStatus(deviceInfo.did, onOff.toByte())
    }

    /**
     * 查询小猪钟 睡眠模式开关状态
     */
    fun getLcdTimeOut() {
        p2pSdk.getLcdTimeOut(deviceInfo.did)
    }

    /**
     * 设置小猪钟 睡眠模式开关
     */
    fun setLcdTimeOut(timeOut: Int) {
        // timeOut is passed as an Int. The reply posts only the timeouts field to
        // setScreenTimeOutLiveData.
        p2pSdk.setLcdTimeOut(
            deviceInfo.did,
            timeOut
        )
    }

    /**
     * 查询 路灯夜晚低亮度模式是否开启
     */
    fun getStreetLowLight() {
        p2pSdk.getRoadLampLowLight(deviceInfo.did)
    }

    /**
     * 设置路灯夜晚低亮度 提高亮度
     */
    fun setStreetLowLight(percent: Int) {
        // The mode argument is fixed at 2. percent is narrowed to a Byte, so values up to 127 pass
        // unchanged.
        p2pSdk.setRoadLampLowLight(
            deviceInfo.did,
            2,
            //提高亮度模式
            percent.toByte()
        )
    }

    /**
     *  查询路灯夜晚低亮度 比例、时间
     */
    fun getStreetHighLight() {
        p2pSdk.getRoadLampHighLight(deviceInfo.did)
    }

    /**
     *  设置路灯夜晚亮度、时间
     */
    fun setStreetHighLight(mode: Int, percent: Int) {
        // Unlike setStreetLowLight, the caller chooses mode here. percent is narrowed to a Byte in
        // the same way.
        p2pSdk.setRoadLampHighLight(
            deviceInfo.did,
            mode,
            percent.toByte()
        )
    }

    /**
     *    获取路灯联动
     */
    fun getStreetProtection() {

        p2pSdk.getRoadLamp(deviceInfo.did)
    }

    /**
     * 设置路灯联动
     */
    fun setStreetProtection(protectionList: ArrayList<ArrayList<Protection>>) {
        // The reply posts only its result. lightProtectionBean changes only after
        // getStreetProtection.
        p2pSdk.setRoadLamp(deviceInfo.did, protectionList)
    }

    /**
     * 查询报警音来源
     */
    fun getSoundSource() {
        p2pSdk.getAlarmSrc(deviceInfo.did)
    }

    /**
     * 设置素材来源
     */
    fun setSoundSource(selectIndex: Int) {
        // Same SDK call as setAlarmSound; getSoundSource and getAlarmSoundList also share one
        // call.
        p2pSdk.setAlarmSrc(deviceInfo.did, selectIndex)
    }

    /**
     * 查询报警灯状态
     */
    fun getWarnLed() {
        p2pSdk.getWarnLed(deviceInfo.did)
    }

    fun getDestroyStatus() {
        p2pSdk.getDestroyStatus(deviceInfo.did)
    }

    /**
     * 获取定时喂养设置
     */
    fun getFeedPetPlan() {
        p2pSdk.getFeedPetPlan(deviceInfo.did)
    }


    /**
     * 设置定时喂养设置
     */

    fun setFeedPetPlan(list: List<CMD.IOTYPE_USER_FEED_PET_PLAN.FeedPetPlanNode>) {

        // Each kept node becomes an 8-byte array. Bytes 0 to 4 hold enable, feedNum, dayBits, hour
        // and min, and bytes 5 to 7 stay zero.
        val planList: ArrayList<ByteArray> = arrayListOf()
        list.forEachIndexed { index, feedPetPlanNode ->
            val planArray = ByteArray(8)
            // Only indices 0 to 4 are packed, so any node after the fifth is dropped without
            // notice.
            if (index <= 4) {
                planArray[0] = feedPetPlanNode.enable
                planArray[1] = feedPetPlanNode.feedNum
                planArray[2] = feedPetPlanNode.dayBits
                planArray[3] = feedPetPlanNode.hour
                planArray[4] = feedPetPlanNode.min
                planList.add(planArray)
            }
        }

        // The list is padded to exactly five arrays. For example, 2 nodes give 2 filled arrays
        // plus 3 all-zero ones; 7 nodes give 5 and no padding, because arraySize is 0.
        val arraySize = 5 - planList.size
        if (arraySize > 0) {
            for (index in 0 until arraySize) {
                val planArray = ByteArray(8)
                planList.add(planArray)
            }
        }

        p2pSdk.setFeedPetPlan(deviceInfo.did, planList)

    }

    /**
     * 获取白光灯的报警联动
     */
    fun getWhiteLight() {
        // The reply is stored in whiteLightProtectionBean before being posted.
        p2pSdk.getWhiteLight(deviceInfo.did)
    }

    /**
     * 设置白光灯的报警联动
     */
    fun setWhiteLight(
        list: ArrayList<ArrayList<Protection>>,
        enable: Int
    ) {
        commitList = list
        // enable is sent alongside the linkage list. The reply posts only its result to
        // setWhiteLightLiveData.
        p2pSdk.setWhiteLight(deviceInfo.did, list, enable)
    }

    private fun dealDevInfoData(resp: CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP) {
        // The device-info response is posted whole, after onCmdCall has already saved the
        // formatted flash version.
        deviceInfoLiveData.postValue(resp)
    }

    private fun dealNetWorkData(resp: CMD.IOTYPE_USER_IPCAM_GET_IPC_NETWORK_INFO.IOTYPE_USER_IPCAM_GET_IPC_NETWORK_INFO_RESP) {
        deviceNetWorkLiveData.postValue(resp)
    }

    fun notifyCloudStorage(did: String, open: Int) {
        // Uses the did argument, not deviceInfo.did, so it can target a device other than the one
        // this ViewModel holds.
        p2pSdk.setRecordSwitch(did, open)
    }

    fun getZoomInfo() {
        p2pSdk.getZoomInfo(deviceInfo.did)
    }


    /**
     * 配对门铃和猫眼
     */
    fun setDoorBeeBellId() {
        p2pSdk.setDoorBeeBellId(deviceInfo.did)
    }

    override fun onCmdCall(did: String, cmdType: Int, cmd: Any) {
        // Each cmdType branch casts cmd to one response class. A cmd whose class does not match
        // its branch would throw ClassCastException, and unknown types fall through without any
        // effect.
        when(cmdType){
            833 -> {
                deviceWifiApListLiveData.postValue((cmd as CMD.IOTYPE_USER_IPCAM_LISTWIFIAP.IOTYPE_USER_IPCAM_LISTWIFIAP_RESP))
            }
            835 -> {
                val wifiResp = (cmd as CMD.IOTYPE_USER_IPCAM_SETWIFI.IOTYPE_USER_IPCAM_SETWIFI_RESP)
                setWifiInfoLiveData.postValue(wifiResp.result)
            }

            33127 -> {
                val lightModeResp = (cmd as CMD.IOTYPE_USER_IPCAM_SET_DOUBLE_LIGHT_MODE.IOTYPE_USER_IPCAM_SET_DOUBLE_LIGHT_MODE_RESP)
                setLightModeLiveData.postValue(lightModeResp.result)
            }
            33125 -> {
                getLightModeLiveData.postValue((cmd as CMD.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE_RESP))
            }

            33227 -> {
                val voiceResp = (cmd as CMD.IOTYPE_USER_SET_DEVICE_VOICE.IOTYPE_USER_SET_DEVICE_VOICE_RESP)
                setDeviceVoiceLiveData.postValue(voiceResp)
            }
            33229 -> {
                val voiceResp = (cmd as CMD.IOTYPE_USER_GET_DEVICE_VOICE.IOTYPE_USER_GET_DEVICE_VOICE_RESP)
                getDeviceVoiceLiveData.postValue(voiceResp)
            }

            33225 -> {
                val resp = (cmd as CMD.IOTYPE_USER_GET_DEVICE_LOG.IOTYPE_USER_GET_DEVICE_LOG_RESP)
                // Logs arrive in pieces. For example, totalSqe 3 and curSeq 0 log "3_1_len", with
                // curSeq shown one-based. Every piece is passed to getDeviceLogLiveData as it
                // arrives.
                LogUtils.e("日志过来:" + resp.totalSqe + "_" + (resp.curSeq + 1) + "_" + resp.len)
                getDeviceLogLiveData(resp)
            }
            881 -> {
                val videoModeResp = (cmd as CMD.IOCTRL_USER_IPCAM_SET_VIDEOMODE.IOTYPE_USER_IPCAM_SET_VIDEOMODE_RESP)
                setVideoFlipLiveData.postValue(videoModeResp.result.toInt())
            }
            883 -> {
                val videoModeResp = (cmd as CMD.IOCTRL_USER_IPCAM_GET_VIDEOMODE.IOTYPE_USER_IPCAM_GET_VIDEOMODE_RESP)
                getVideoFlipLiveData.postValue(videoModeResp.mode.toInt())
            }

            785 -> {
                val recordModeResp =
                    (cmd as CMD.IOCTRL_IPCAM_SETRECORD.IOTYPE_USER_IPCAM_SETRECORD_RESP)
                setRecordModeLiveData.postValue(recordModeResp)
            }

            807 -> {
                val resp = cmd as CMD.IOCTRL_USER_IPCAM_GETMOTIONDETECT.IOTYPE_USER_IPCAM_GETMOTIONDETECT_RESP
                // The local detection switch is re-synced from the device: a non-zero sensitivity
                // counts as on.
                motionDetect = resp
                DeviceInfoSp.setDeviceDetectionSwitch(deviceInfo.did,resp.sensitivity != 0)
                getMotionDetectLiveData.postValue(resp)
            }

            805 -> {
                val motionResp =
                    (cmd as CMD.IOCTRL_USER_IPCAM_SETMOTIONDETECT.IOTYPE_USER_IPCAM_SETMOTIONDETECT_RESP)
                setMotionDetectLiveData.postValue(motionResp)
            }

            1290 -> {
                getLedStateLiveData.postValue((cmd as CMD.IOCTRL_GET_LED_STATE.IOCTRL_GET_LED_STATE_RESP))
            }
            1292 -> {
                setLedStateLiveData.postValue((cmd as CMD.IOCTRL_SET_LED_STATE.IOTRL_SET_LED_STATE_RESP).status.toInt())
            }

            787 -> {
                val recordModeResp =
                    (cmd as CMD.IOCTRL_IPCAM_GETRECORD.IOTYPE_USER_IPCAM_GETRECORD_RESP)
                getRecordModeLiveData.postValue(recordModeResp)
            }

            33041 -> {
                val resp  = cmd as CMD.IOTYPE_USER_IPCAM_SET_MDPLAN.IOTYPE_USER_IPCAM_SET_MDPLAN_RESP
                setProtectionLiveData.postValue(resp)
            }
            33043 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_GET_MDPLAN.IOTYPE_USER_IPCAM_GET_MDPLAN_RESP
                protectionBean = resp
                getProtectionLiveData.postValue(resp)
            }

            1561 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SET_FACE_DETECT_ONOFF.IOTYPE_USER_IPCAM_SET_FACE_DETECT_ONOFF_RESP
                setFaceLiveData.postValue(resp)
            }
            1557 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SET_FACE_OSD_ONOFF.IOTYPE_USER_IPCAM_SET_FACE_OSD_ONOFF_RESP
                setFaceOsdLiveData.postValue(resp)
            }
            1555 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_GET_FACE_OSD_ONOFF.IOTYPE_USER_IPCAM_GET_FACE_OSD_ONOFF_RESP
                getFaceOsdLiveData.postValue(resp)
            }
            1559 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_GET_FACE_DETECT_ONOFF.IOTYPE_USER_IPCAM_GET_FACE_DETECT_ONOFF_RESP
                getFaceLiveData.postValue(resp)
                LogUtils.e("_上传deviceFunction:faceValue:" + did + "_" + resp.result)
                // The face value is written only when the map already holds this did, meaning the
                // did's functions have not yet been uploaded.
                if (functionMap.containsKey(did)){
                    functionMap[did]?.faceValue = resp.result
                }
            }
            1541 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_GET_PERSON_OSD_ONOFF.IOTYPE_USER_IPCAM_GET_PERSON_OSD_ONOFF_RESP
                mainGetPersonOsdDataLive.postValue(resp)
            }
            1543 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SET_PERSON_OSD_ONOFF.IOTYPE_USER_IPCAM_SET_PERSON_OSD_ONOFF_RESP
                mainSetPersonOsdDataLive.postValue(resp)
            }
            1545 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_GET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_GET_PERSON_DETECT_ONOFF_RESP
                mainGetPersonDetectDataLive.postValue(resp)
                LogUtils.e("_上传deviceFunction:humanoidValue:" + did + "_" + resp.result+ "_" + resp.petOnOff)
                // The person, pet and car switches all come from this one reply and are stored
                // together for the later upload.
                if (functionMap.containsKey(did)){
                    functionMap[did]?.let {
                        it.humanoidValue = resp.result
                        it.petValue = resp.petOnOff
                        it.carValue = resp.carOnOff
                    }
                }
            }
            1553 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_SET_PERSON_DETECT_ONOFF_RESP
                mainSetPersonDetectDataLive.postValue(resp)
            }
            1811 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SLV_SET_LINK_ONOFF.IOTYPE_USER_IPCAM_SLV_SET_LINK_ONOFF_RESP
                setLinkMovetionLiveData.postValue(resp)
            }

            1813 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SLV_GET_LINK_ONOFF.IOTYPE_USER_IPCAM_SLV_GET_LINK_ONOFF_RESP
                getLinkMovetionLiveData.postValue(resp)
            }
            1797 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SLV_GET_PERSON_OSD_ONOFF.IOTYPE_USER_IPCAM_SLV_GET_PERSON_OSD_ONOFF_RESP
                followGetPersonOsdDataLive.postValue(resp)
            }
            1799 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SLV_SET_PERSON_OSD_ONOFF.IOTYPE_USER_IPCAM_SLV_SET_PERSON_OSD_ONOFF_RESP
                followSetPersonOsdDataLive.postValue(resp)
            }
            1801 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SLV_GET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_SLV_GET_PERSON_DETECT_ONOFF_RESP
                followGetPersonDetectDataLive.postValue(resp)
            }
            1809 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SLV_SET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_SLV_SET_PERSON_DETECT_ONOFF_RESP
                followSetPersonDetectDataLive.postValue(resp)
            }

            4113 -> {
                val resp = cmd as CMD.IOTYPE_GET_PTZ_INFO.IOTYPE_GET_PTZ_INFO_RESP
                getPtzInfoLiveData.postValue(resp)
            }

            16 -> {
                val deviceLoginResp = cmd as CMD.IOCTRL_LOGIN.IOCTRL_DEV_LOGIN
                LogUtils.e("resp:" + deviceLoginResp.ret)
                // Only ret 0 and ret 1 are handled; any other login result leaves the connection
                // and callbacks as they are.
                if (deviceLoginResp.ret == 0) {
                    // 未记录且未上传过功能点的设备，创建功能记录
                    if (!functionMap.containsKey(did) && !DeviceInfoSp.getDeviceFunctionUpload(did)) {
                        functionMap[did] = DeviceFunction(did)
                    }
                    // The queries start before the login is posted, so observers of loginLiveData
                    // see a device that is already being queried.
                    loginAfterNeedGetInfo()
                    loginLiveData.postValue(deviceLoginResp)
                }else if (deviceLoginResp.ret == 1) {
                    //用户名密码错误
                    DeviceTempCache.addPasswordError(did, true)
                    p2pSdk.removeCallBack(did, this)
                    p2pSdk.disConnect(did)
                    p2pSdk.removeConnect(did)
                    EventBusUtil.getEventBus()
                        .post(Event.LiveLastImageChange(did))
                }
            }

            897 -> {
                val resp = cmd as CMD.IOCTRL_USER_IPCAM_FORMATEXTSTORAGE.IOTYPE_USER_IPCAM_FORMATEXTSTORAGE_RESP
                tfLiveData.postValue(resp.result.toInt())
            }

            817 -> {
                val resp = cmd as CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP
                val flashVersion = "V" + resp.v1.toString() + "." + resp.v2.toString() + "." + resp.v3.toString() + "." + resp.version.toString()
                DeviceInfoSp.setDeviceFlashVersion(did,flashVersion)
                dealDevInfoData(resp)
                if (functionMap.containsKey(did)){
                    functionMap[did]?.let {
                        // isUpLoad and the DeviceInfoSp mark together ensure one upload per did.
                        // Later device-info replies skip it, and later sessions never create the
                        // entry.
                        if (!it.isUpLoad) {
                            PointUtil.upDeviceFunctionPoint(did,deviceInfo.devType,it.faceValue,it.humanoidValue,it.petValue,it.carValue)
                            it.isUpLoad = true
                            DeviceInfoSp.setDeviceFunctionUpload(did,true)
                            LogUtils.e("deviceFunction:$did" + "_上传")
                        }
                    }
                }
            }

            913 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL.IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL_RESP
                // Battery level and USB charging are saved to DeviceInfoSp before posting, under
                // deviceInfo.did rather than the callback's did.
                DeviceInfoSp.setBatteryVolume(deviceInfo.did,resp.level)
                DeviceInfoSp.setDeviceBatteryUsbCharging(deviceInfo.did,resp.usbCharging)
               getBatteryLiveData.postValue(resp)
            }

            1138 -> {
                val resp = cmd as CMD.IOCTRL_USER_IPCAM_GET_TIMEZONE.IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP
                getTimeZoneLiveData.postValue(resp)
                // Uploads only when the flag was armed, then disarms it, so a timezone query
                // started elsewhere does not upload.
                if (isChangeDeviceTime){
                    uploadDeviceTime(resp)
                    isChangeDeviceTime = false
                }
            }

            1140 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SET_TIMEZONE.IOTYPE_USER_IPCAM_SET_TIMEZONE_RESP
                setTimeZoneLiveData.postValue(resp.result)
                // After a successful or failed set, the flag is armed and the timezone is queried
                // again, so the device's actual values are what get uploaded.
                isChangeDeviceTime = true
                getDeviceTimeZone()
            }

            33139 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_GET_TIMER_PLAN.IOTYPE_USER_IPCAM_GET_TIMER_PLAN_RESP
                // The sort happens in place and only when there are at least two plans. Sorting is
                // by startTime ascending, so plans starting at 60 and 30 become 30 then 60.
                val timerPlans = resp.timerPlans!!
                if (timerPlans.size > 1) {
                    timerPlans.sortBy { it.startTime }
                }
                timerPlanList = timerPlans
                getRecordPlanListLiveData.postValue(resp)
            }

            39236 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SET_GET_TIMEOUT.IOTYPE_USER_IPCAM_SET_GET_TIMEOUT_RESP
                setScreenTimeOutLiveData.postValue(resp.timeouts)
            }

            39238 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SET_GET_TIMEOUT.IOTYPE_USER_IPCAM_SET_GET_TIMEOUT_RESP
                getScreenTimeOutLiveData.postValue(resp.timeouts)
            }

            33221 -> {
                val resp = cmd as CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP
                // Only a non-empty zoom list is posted.
                if (resp.zoomInfoList.isNotEmpty()){
                    getZoomInfoLiveData.postValue(resp)
                }
            }

            39188 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_GET_IPC_NETWORK_INFO.IOTYPE_USER_IPCAM_GET_IPC_NETWORK_INFO_RESP
                dealNetWorkData(resp)
            }

            33141 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_ADD_TIMER_PLAN.IOTYPE_USER_IPCAM_ADD_TIMER_PLAN_RESP
                addRecordPlanLiveData.postValue(resp)
            }

            33143 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_DELETE_TIMER_PLAN.IOTYPE_USER_IPCAM_DELETE_TIMER_PLAN_RESP
                deleteRecordPlanLiveData.postValue(resp)
            }

            33147 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_GET_FLOW_MOTION_STATUS.IOTYPE_USER_IPCAM_GET_FLOW_MOTION_STATUS_RESP
                getFlowMotionLiveData.postValue(resp)
            }
            33149 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SET_FLOW_MOTION.IOTYPE_USER_IPCAM_SET_FLOW_MOTION_STATUS_RESP
                setFlowMotionLiveData.postValue(resp.result)
            }
            33051 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SET_VOLUME.IOTYPE_USER_IPCAM_SET_VOLUME_RESP
                setDeviceVolumeLiveData.postValue(resp.result)
            }
            33049 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_GET_VOLUME.IOTYPE_USER_IPCAM_GET_VOLUME_RESP
                getDeviceVolumeLiveData.postValue(resp)
            }
            33045 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SET_RESET.IOTYPE_USER_IPCAM_SET_RESET_RESP
                resetDeviceLiveData.postValue(resp.result)
            }
            33047 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SET_UPGRADE.IOTYPE_USER_IPCAM_SET_UPGRADE_RESP
                updateDeviceFlashLiveData.postValue(resp)
            }
            33151 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_GET_ICCID_STATUS.IOTYPE_USER_IPCAM_GET_ICCID_STATUS_RESP
                // SIM details go to DeviceTempCache and DeviceInfoSp under deviceInfo.did before
                // the response is posted.
                DeviceTempCache.addSimCirClip(deviceInfo.did,resp.result)
                DeviceInfoSp.setLteType(deviceInfo.did,resp.simOperator)
                DeviceInfoSp.setLteSingle(deviceInfo.did,resp.signalLevel)
                simStateLiveData.postValue(resp)
            }
            1537 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_GET_BATTRY_WORK_MODE.IOTYPE_USER_IPCAM_GET_BATTRY_WORK_MODE_RESP
                getWorkModeLiveData.postValue(resp)
            }
            1539 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SET_BATTRY_WORK_MODE.IOTYPE_USER_IPCAM_SET_BATTRY_WORK_MODE_RESP
                setWorkModeLiveData.postValue(resp)
            }
            865 -> {
                val resp = cmd as CMD.IOCTRL_USER_SET_IPCAM_ENVIRONMENT.IOTYPE_USER_IPCAM_SET_ENVIRONMENT_RESP
                setEnvironmentLiveData.postValue(resp)
            }
            867 -> {
                val resp = cmd as CMD.IOCTRL_USER_GET_IPCAM_ENVIRONMENT.IOTYPE_USER_IPCAM_GET_ENVIRONMENT_RESP
                getEnvironmentLiveData.postValue(resp)
            }
            33163 -> {
                val resp = cmd as CMD.IOTYPE_USER_SET_SCREEN_PIC.IOTYPE_USER_SET_SCREEN_PIC_RESP
                setDevicePicLiveData.postValue(resp)
            }
            33165 ->{
                val resp = cmd as CMD.IOTYPE_USER_GET_SCREEN_PIC.IOTYPE_USER_GET_SCREEN_PIC_RESP
                getDevicePicLiveData.postValue(resp)
            }
            33167 -> {
                val resp = cmd as CMD.IOTYPE_USER_GET_ALARM_SRC.IOTYPE_USER_GET_ALARM_SRC_RESP
                getDeviceAlarmSrcData.postValue(resp)
            }
            33169 -> {
                val resp = cmd as CMD.IOTYPE_USER_SET_ALARM_SRC.IOTYPE_USER_SET_ALARM_SRC_RESP
                setDeviceAlarmSrcData.postValue(resp)
            }
            33173 -> {
                val resp = cmd as CMD.IOTYPE_USER_PET_TRACK.IOTYPE_USER_SET_GET_PET_TRACK_RESP
                getPetTrackSwitchLiveData.postValue(resp.state)
            }
            33175 -> {
                val resp = cmd as CMD.IOTYPE_USER_PET_TRACK.IOTYPE_USER_SET_GET_PET_TRACK_RESP
                setPetTrackSwitchLiveData.postValue(resp.state)
            }
            33177 -> {
                val resp = cmd as CMD.IOTYPE_USER_GET_AI_INFO.IOTYPE_USER_GET_AI_INFO_RESP
                getDeviceAiInfoData.postValue(resp)
            }
            33179 -> {
                val resp = cmd as CMD.IOTYPE_USER_SET_AI_INFO.IOTYPE_USER_SET_AI_INFO_RESP
                setDeviceAiInfoData.postValue(resp)
            }
            33235 -> {
                val resp = cmd as CMD.IOTYPE_USER_SET_BELL_ID.IOTYPE_USER_SET_BELL_ID_RESP
                setBellIdLiveData.postValue(resp)
            }
            33257 -> {
                val resp = cmd as CMD.IOTYPE_USER_GET_WHITE_LIGHT_EN.IOTYPE_USER_GET_WHITE_LIGHT_EN_RESP
                whiteLightProtectionBean = resp
                getWhiteLightLiveData.postValue(resp)
            }
            33255 -> {
                val resp = cmd as CMD.IOTYPE_USER_SET_WHITE_LIGHT_EN.IOTYPE_USER_SET_WHITE_LIGHT_EN_RESP
                setWhiteLightLiveData.postValue(resp.result)
            }
            33185 -> {
                val resp = cmd as CMD.IOTYPE_USER_GET_ROAD_LAMP_TIME.IOTYPE_USER_GET_ROAD_LAMP_TIME_RESP
                lightProtectionBean = resp
                getStreetProtectionLiveData.postValue(resp)
            }
            33187 -> {
                val resp = cmd as CMD.IOTYPE_USER_SET_ROAD_LAMP_TIME.IOTYPE_USER_SET_ROAD_LAMP_TIME_RESP
                setStreetProtectionLiveData.postValue(resp.result)
            }
            33189 -> {
                val resp = cmd as CMD.IOTYPE_USER_GET_ROAD_LAMP_HIGHLIGHT.IOTYPE_USER_GET_ROAD_LAMP_HIGHLIGHT_RESP
                getStreetHighLightLiveData.postValue(resp)
            }
            33191 -> {
                val resp = cmd as CMD.IOTYPE_USER_SET_ROAD_LAMP_HIGHLIGHT.IOTYPE_USER_SET_ROAD_LAMP_HIGHLIGHT_RESP
                setStreetHighLightLiveData.postValue(resp.result)
            }
            33193 -> {
                val resp = cmd as CMD.IOTYPE_USER_GET_ROAD_LAMP_LOWLIGHT.IOTYPE_USER_GET_ROAD_LAMP_LOWLIGHT_RESP
                getStreetLowLightLiveData.postValue(resp.brightnessPer.toInt())
            }
            33195 -> {
                val resp = cmd as CMD.IOTYPE_USER_SET_ROAD_LAMP_LOWLIGHT.IOTYPE_USER_SET_ROAD_LAMP_LOWLIGHT_RESP
                setStreetLowLightLiveData.postValue(resp.result)
            }
            33201 -> {
                val resp = cmd as CMD.IOTYPE_USER_AI_STATE_REQ.IOTYPE_USER_SET_GET_AI_STATE_RESP
                // Both AI-state branches cast to the same response class and post only its result.
                getAiState.postValue(resp.result)
            }
            33203 -> {
                val resp = cmd as CMD.IOTYPE_USER_AI_STATE_REQ.IOTYPE_USER_SET_GET_AI_STATE_RESP
                setAiState.postValue(resp.result)
            }
            33211 -> {
                val resp = cmd as CMD.IOTYPE_USER_FEED_PET_PLAN.IOTYPE_USER_SET_FEED_PET_PLAN_RESP
                setFeedPetPlan.postValue(resp.state)
            }
            33213 -> {
                val resp = cmd as CMD.IOTYPE_USER_FEED_PET_PLAN.IOTYPE_USER_GET_FEED_PET_PLAN_RESP
                // Posts the node list from the device. Unlike setFeedPetPlan, it does not pad or
                // trim to five entries.
                getFeedPetPlanNodes.postValue(resp.feedPetPlanNodeList)
            }
            33215 -> {
                val resp = cmd as CMD.IOTYPE_USER_TFCARD_RECORD_STREAM.IOTYPE_USER_SET_GET_TFCARD_RECORD_STREAM_RESP
                // The TF record stream set and get replies share one class and post its state byte
                // as an Int.
                setTFCardRecordStreamData.postValue(resp.state.toInt())
            }
            33217 -> {
                val resp = cmd as CMD.IOTYPE_USER_TFCARD_RECORD_STREAM.IOTYPE_USER_SET_GET_TFCARD_RECORD_STREAM_RESP
                getTFCardRecordStreamData.postValue(resp.state.toInt())
            }


            915 -> {
                // Only logged: the reply to a keepalive carries nothing any holder needs.
                LogUtils.e("keepLive:心跳发送成功")
            }
        }
    }

    override fun onConnectStatus(did: String, status: DeviceConnectCallBack.ConnectStatus, reConnect: Boolean) {
        // Failure statuses skip this block and are only posted to connectStatusLiveData.
        if (status == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS) {
            //p2p连上之后再发信令给设备
            if (DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
                keepTimeActive()
                // Uses the same rule as the login branch: the entry is created only for a did not
                // yet in the map and not marked as uploaded.
                if (!functionMap.containsKey(did)) {
                    if (!DeviceInfoSp.getDeviceFunctionUpload(did)) {
                        functionMap[did] = DeviceFunction(did)
                    }
                }
                loginAfterNeedGetInfo()
            }
            deviceConnectStatus.postValue(true)
        }
        connectStatusLiveData.postValue(status)
    }


    fun getDevicePic(seq: Int) {
        // The seq value is passed through unchanged. The reply posts to getDevicePicLiveData.
        p2pSdk.getDevicePic(deviceInfo.did, seq)
    }

    fun setDevicePic(
        seq: Int,
        width: Int,
        height: Int,
        picLength: IntArray,
        picData: ByteArray
    ) {
        // Sends the image dimensions, the per-part lengths and the raw bytes in one command. The
        // reply posts to setDevicePicLiveData.
        p2pSdk.setDevicePic(deviceInfo.did, seq, width, height, picLength, picData)
    }

    fun getDeviceAiSuit() {
        // The reply posts the AI info response to getDeviceAiInfoData.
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
        // The call is fully qualified so it reaches the package-level getTagByDid. Unqualified, it
        // would resolve to this member method and call itself.
        httpRequest(
            { com.ixroto.setting.viewmode.getTagByDid(did) },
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
                // Posts the server's default preview tag list. Errors are dropped.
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
        val params = JsonObject().apply {
            //did 需aes加密
            addProperty("did", deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER"))
            //userId 需aes加密
            addProperty("userId", AppSettingSp.loginInfo.id.toString().aesEncrypt("AES_KEY_PLACEHOLDER"))
            //tag数组
            add("tagPushList", pushList)
        }
        // The body is the JSON object sent as a raw UTF-8 JSON request. error receives the server
        // code and message unchanged, possibly null.
        httpRequest(
            { HttpClient.api.setTagPushSwitch(params.toString().toRequestBody("application/json; charset=utf-8".toMediaType())) },
            { result.invoke() },
            { code, msg -> error.invoke(code, msg) },
            {}
        )
    }


    fun showAiAlarmNotActivatedDialog(context: Context, imageType: Int, fromTyoe: Int) {
        // The dialog gets the current deviceInfo and the cloud-purchase button text. imageType and
        // fromTyoe are passed through unchanged.
        val aiCheckBuyDialog = AiCheckBuyDialog(context)
        aiCheckBuyDialog.setDeviceInfo(deviceInfo)
        aiCheckBuyDialog.setBtnMsg(context.getString(R.string.buy_cloud))
        aiCheckBuyDialog.setType(imageType)
        aiCheckBuyDialog.setFromType(fromTyoe)
        aiCheckBuyDialog.show()
    }


    /**
     * 获取 AI抓拍图的 sd卡录像流
     **/
    fun getTFCardRecordStream() {
        // The reply posts the state as an Int to getTFCardRecordStreamData.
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
        // The enum mode is passed to the SDK as given. The reply posts the whole response to
        // setEnvironmentLiveData.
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
        // The encrypted did is passed directly. result gets the raw string from the server, and
        // errors are dropped.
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
        // limitTime is sent as a decimal string. For example, 30 becomes "30". Only success is
        // reported.
        val map = mapOf(
            "did" to deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER"),
            "limitTime" to limitTime.toString()
        )
        httpRequest(
            { HttpClient.api.updatePushTimeInterval(map.json()) },
            { result.invoke() },
            { _, _ -> },
            {}
        )
    }

    //设置Tag统计开关
    fun setTagStatsSwitch(date: Map<String, String>, result: () -> Unit) {
        // The caller's map is sent as JSON unchanged: no did encryption or platform field is added
        // here.
        httpRequest(
            { HttpClient.api.setTagStatsSwitch(date.json()) },
            { result.invoke() },
            { _, _ -> },
            {}
        )
    }

    /**
     * 获取最新分组Tag
     */
    fun getTagsDefaultGroup(trainType: Int) {
        // The encrypted did and the trainType parameter are passed directly. The reply replaces
        // deviceGroupTagsListData.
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
        // Both did and userId are encrypted, trainType stays a JSON number, and tagList is
        // embedded as given.
        val params = JsonObject().apply {
            addProperty("did", deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER"))
            addProperty("userId", AppSettingSp.loginInfo.id.toString().aesEncrypt("AES_KEY_PLACEHOLDER"))
            addProperty("trainType", trainType)
            add("tagList", tagList)
        }
        httpRequest(
            { HttpClient.api.setAddTag(params.toString().toRequestBody("application/json; charset=utf-8".toMediaType())) },
            { result.invoke() },
            { code, msg -> error.invoke(code, msg) },
            {}
        )
    }

    //判断是否支持AI
    fun getAiDeviceSuit(result: (AiDeviceSuit?) -> Unit) {
        // result may receive null when the server returns no body. Errors never call result.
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
        // The reply posts the result to getAiState; the set below posts to setAiState.
        p2pSdk.getSIoctrlAIState(deviceInfo.did)
    }


    /**
     * 开启/关闭AI检测开关
     */
    fun setAiDeviceState(state: Int){
        p2pSdk.setSIoctrlAIState(deviceInfo.did,state)
    }

    //获取微信un_id
    fun getWeChatAccount(context: Context, result: (String) -> Unit) {
        // Unlike the other calls, did and devType are sent unencrypted, and appkey is the app's
        // package name. The response is handled by handleWeChatAccountResponse.
        val map = mapOf(
            "token" to SharedPreferencesUtil.getString("token"),
            "did" to deviceInfo.did,
            "devType" to deviceInfo.devType,
            "appkey" to context.packageName,
            "platform" to "ANDROID"
        )
        realHttpRequest(
            { fetchWeChatAccount(map) },
            { handleWeChatAccountResponse(it, result) },
            { _, _ -> },
            {}
        )
    }

    //关注微信公众号
    fun subscribeWxAccount(accessToken: String, wxMsg: String) {
        // Uses realHttpRequest with every callback empty, so the caller gets no outcome.
        realHttpRequest(
            { subscribeWxAccountRequest(accessToken, wxMsg) },
            {},
            { _, _ -> },
            {}
        )
    }

    //修改云存接口
    fun editDeviceIsCloud(did: String, isCloud: Boolean) {
        // Maps true to "1" and false to "2"; no "0" value is sent. The did argument is used as
        // given.
        val map = mapOf(
            "platform" to "ANDROID",
            "token" to SharedPreferencesUtil.getString("token"),
            "did" to did,
            "isCloud" to if (isCloud) "1" else "2"
        )
        httpRequest(
            { HttpClient.api.editDeviceIsCloud(map.json()) },
            {},
            { _, _ -> },
            {}
        )
    }

    //查询设备日志
    fun getDeviceLog() {
        // Each log piece is passed to the getDeviceLogLiveData function property, not posted to
        // LiveData.
        p2pSdk.getDeviceLog(deviceInfo.did)
    }

    //查询设备语音
    fun getDeviceVoice() {
        // The reply posts to getDeviceVoiceLiveData; setDeviceVoice posts its reply to
        // setDeviceVoiceLiveData.
        p2pSdk.getDeviceVoice(deviceInfo.did)
    }

    //设置设备语音
    fun setDeviceVoice(code: String) {
        p2pSdk.setDeviceVoice(deviceInfo.did, code)
    }

    //在线获取flash语言
    fun getDeviceFlashLanguage(voiceCodeNow: String) {
        httpRequest({
            // Sends the flash version stored by the device-info reply. Before that reply arrives,
            // the stored value is whatever DeviceInfoSp holds for the did.
            HttpClient.api.getDeviceFlashLanguage(
                deviceInfo.did,
                deviceInfo.devType,
                voiceCodeNow,
                DeviceInfoSp.getDeviceFlashVersion(deviceInfo.did)
            )
        }, {
            // A comma is required. For example, "en,fr" posts ["en","fr"], while a single "en"
            // posts nothing.
            if (it.isNotEmpty() && it.contains(",")) {
                getDeviceFlashLanguageListLiveData.postValue(it.split(",").toMutableList())
            }
        }, { _, _ -> }, {})
    }

    fun getDevice(): Device {
        // With no SDK device, a new local Device is returned with CONNECT_PASSWORD_ERROR status,
        // so callers never receive null.
        if (p2pSdk.getDevice(deviceInfo.did) == null) {
            return Device().apply {
                status = DeviceConnectCallBack.ConnectStatus.CONNECT_PASSWORD_ERROR
            }
        }
        return p2pSdk.getDevice(deviceInfo.did)
    }

    //修改小度音箱
    fun editDevConfigXiaoDuAi(isAiVoice: Boolean) {
        // Sends nothing when the value is unchanged. Otherwise the flag is set locally first and
        // flipped back if the server reports an error.
        if (deviceInfo.isAiVoice != isAiVoice) {
            val map = mapOf(
                "platform" to "ANDROID",
                "token" to SharedPreferencesUtil.getString("token"),
                "did" to deviceInfo.did,
                "isAiVoice" to if (isAiVoice) "1" else "2"
            )
            // The local flag changes before the request is sent, and the error callback
            // restores it.
            deviceInfo.isAiVoice = isAiVoice
            httpRequest(
                { HttpClient.api.editDevConfigXiaoDuAi(map.json()) },
                {},
                { _, _ -> deviceInfo.isAiVoice = !isAiVoice },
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
        // Each page requests 20 records. page is sent as a decimal string, and msgDate as given.
        val map = mapOf(
            "userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt("AES_KEY_PLACEHOLDER"),
            "did" to deviceInfo.did.aesEncrypt("AES_KEY_PLACEHOLDER"),
            "msgDate" to msgDate,
            "count" to "20",
            "page" to page.toString()
        )
        httpRequest(
            { HttpClient.api.getPetHandleFoodMsg(map.json()) },
            { result(it) },
            { _, _ -> },
            { finish() }
        )
    }

    //删除云卡
    fun delCloudCard(did: String) {
        // res starts at -1 and becomes 0 only on success. complete then posts it to tfLiveData,
        // which the TF format reply also uses.
        var res = -1
        httpRequest({ HttpClient.api.delCloudCard(did) }, {
            res = 0
        }, { _, _ -> }, {
            tfLiveData.postValue(res)
        })
    }

    val getCloudTfRecordModeLiveData by lazy { MutableLiveData<Int>() }

    //获取云卡录像模式
    fun getCloudTfRecordMode(did: String, defMode: Int) {
        // Posts the server's mode, not defMode. For example, server 2 with defMode 1 sends 1 to
        // the device but posts 2; a failed request posts -1.
        var res = -1
        httpRequest(
            { HttpClient.api.getCloudRecord(did) },
            {
                res = it.sdCardRecordType
                if (it.sdCardRecordType != defMode) {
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
        // Posts 0 after success and -1 after any error. recordMode is sent as a decimal string.
        var res = -1
        httpRequest(
            { HttpClient.api.switchCloudRecord(did, recordMode.toString()) },
            {
                res = 0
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
        complete: () -> Unit
    ) {
        // A thin pass-through: result, error and complete go to the caller unchanged.
        httpRequest(
            { HttpClient.api.getCardCapacity(did) },
            { result(it) },
            { code, message -> error(code, message) },
            { complete() }
        )
    }

    private fun uploadDeviceTime(resp: CMD.IOCTRL_USER_IPCAM_GET_TIMEZONE.IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP) {
        // Only dstOn and the GMT offset are compared. For example, stored dstOn 0 and offset 480
        // against a reply with 0 and 480 returns at once, even if the timezone string differs.
        val deviceTimeData = DeviceInfoSp.getDeviceTimeData(deviceInfo.did)
        // Nothing to upload when the stored time settings already match the device
        if (deviceTimeData.dstOn == resp.dstOn && deviceTimeData.nGMTDiff == resp.gmtDiff) return
        val map = mapOf(
            "nGMTDiff" to resp.gmtDiff.toString(),
            "szTimeZoneString" to resp.timeZoneString,
            "localUtcTime" to resp.localUtcTime.toString(),
            "dstOn" to resp.dstOn.toString(),
            "did" to deviceInfo.did,
        )
        // Saved before the request and restored if the upload fails, so a later response can
        // upload again.
        DeviceInfoSp.setDeviceTimeData(
            deviceInfo.did,
            map.toJson().toObject(DeviceTime::class.java)
        )

        // Uses the same map that was saved before the request. On success it is saved again, and
        // on error the previous deviceTimeData is written back.
        httpRequest(
            { deviceTimeRequest(map) },
            {
                DeviceInfoSp.setDeviceTimeData(
                    deviceInfo.did,
                    map.toJson().toObject(DeviceTime::class.java)
                )
                LogUtils.e("上报设备固件时间 $map")
            },
            { _, _ -> DeviceInfoSp.setDeviceTimeData(deviceInfo.did, deviceTimeData) },
            {}
        )
    }

    fun getSim() {
        // The SIM reply caches its clip, operator and signal level before posting to
        // simStateLiveData.
        p2pSdk.getSimState(deviceInfo.did)
    }

    val simStateLiveData by lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_ICCID_STATUS.IOTYPE_USER_IPCAM_GET_ICCID_STATUS_RESP>() }

    fun checkSmsVerifyCode(
        captcha: String,
        result: ((CheckSms) -> Unit),
        error: ((c: String, m: String) -> Unit),
        complete: (() -> Unit),
    ) {
        // Sends the typed code with the stored verification cookie as JSESSIONID and the package
        // name as appkey. passSmsVerifyCode handles a successful reply.
        val map = mapOf(
            "token" to SharedPreferencesUtil.getString("token"),
            "vfcode" to captcha,
            "platform" to "ANDROID",
            "appkey" to App.app.packageName,
            "secret" to "YOUR_APP_SECRET",
            "JSESSIONID" to DeviceInfoSp.getVdCodeCookie()
        )
        httpRequest(
            { requestSmsVerifyCode(map) },
            { passSmsVerifyCode(result, it) },
            { c, m -> error(c, m.orEmpty()) },
            { complete() }
        )
    }

    fun getVdCode(
        account: String,
        sceneType: Int,
        countryCode: Int = 86,
        result: ((Bitmap) -> Unit),
        error: ((c: String, m: String) -> Unit) = { _, _ -> },
        complete: (() -> Unit) = {},
    ) {
        // countryCode is shadowed by its region string. For example, 86 becomes "CN" through
        // libphonenumber, and that region code also picks the language.
        val type = sceneType.toString()
        val countryCode = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCode)
        val map = mapOf(
            "email_phone" to account,
            "countryCode" to countryCode,
            "type" to type,
            "lang" to getLocaleByCountry(countryCode).language,
            "platform" to "ANDROID",
            "appkey" to "YOUR_APP_KEY"
        )

        // viewModelScope is tied to this ViewModel, so the request and its callbacks stop when the
        // ViewModel is cleared.
        viewModelScope.launch(Dispatchers.Main) {
            // The launch uses the Main dispatcher. The result is called only for a non-null
            // bitmap, so a null image reaches the caller only through complete.
            fetchVdCode(map, { it?.let(result) }, error, complete)
        }
    }


    fun sendSmsCode(
        sceneType: Int,
        phone: String,
        vdCode: String,
        countryCode: Int = 86,
        result: (() -> Unit),
        error: ((c: String, m: String) -> Unit),
        complete: (() -> Unit),
    ) {
        // isEmail is worked out from the account text and passed on. The region code replaces the
        // numeric countryCode, just as in getVdCode.
        val isEmail = phone.checkEmail()
        val countryCode = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCode)
        val t = sceneType.toString()
        val map = mapOf(
            "email_phone" to phone,
            "vdCode" to vdCode,
            "lang" to getLanguageByCountry(countryCode),
            "countryCode" to countryCode,
            "type" to t,
            "platform" to "ANDROID",
            "appkey" to App.app.packageName,
        )

        // handleSmsCodeResponse receives this ViewModel and the caller's callbacks, so the next
        // steps of the SMS flow run from inside that handler.
        realHttpRequest(
            { fetchSmsCodeSignKey(map) },
            { handleSmsCodeResponse(it, isEmail, phone, countryCode, t, this@SettingViewMode, result, error, complete) },
            { c, m -> error(c, m.orEmpty()) },
            { complete() }
        )
    }

    fun sendSmsSignKey(signKey: String, result: (() -> Unit), error: ((c: String, m: String) -> Unit), complete: (() -> Unit)) {
        // Sends only the platform and the sign key. handleSignKeyResponse decides whether result
        // or error is called.
        val map = mapOf(
            "platform" to "ANDROID",
            "sign" to signKey
        )
        realHttpRequest(
            { fetchSignKey(map) },
            { handleSignKeyResponse(it, result, error) },
            { c, m -> error(c, m.orEmpty()) },
            { complete() }
        )
    }

    fun setDeviceAi(open: Boolean) {
    }

    /**
     * All four switch values start at -3 until the matching device reply sets them, and -3 is
     * uploaded for any switch that is still unset. isUpLoad prevents a second upload in this
     * session.
     */
    data class DeviceFunction(
        val did: String,
        var faceValue: Int = -3,
        var humanoidValue: Int = -3,
        var petValue: Int = -3,
        var carValue: Int = -3,
        var isUpLoad: Boolean = false
    )
}

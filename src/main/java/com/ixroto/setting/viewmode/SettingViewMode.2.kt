package com.ixroto.setting.viewmode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixroto.base.bean.GroupTags
import com.ixroto.base.bean.Tag
import com.ixroto.base.bean.Tags
import ppcs.sdk.cmd.CMD
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack

// Holds the lazily created live data for device settings and the stored protection and light bean values.
class SettingViewMode : ViewModel(), DeviceConnectCallBack, CmdCallBack {


    /**
     * Each private Lazy owns exactly one MutableLiveData. The default lazy mode is synchronized,
     * so a first read from a callback thread and a first read from the main thread still get the
     * same instance.
     */
    private val setLightModeLiveDataDelegate = lazy { MutableLiveData<Int>() }

    /**
     * Reading this getter creates the live data on first access, and every later read returns that
     * same object. This shared instance is what lets an observer and a poster meet.
     */
    val setLightModeLiveData
        get() = setLightModeLiveDataDelegate.value

    /**
     * The live data is created with no initial value, so its value is null until something is set.
     * An observer added before then is not called.
     */
    private val deviceWifiApListLiveDataDelegate =
        lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_LISTWIFIAP.IOTYPE_USER_IPCAM_LISTWIFIAP_RESP>() }

    val deviceWifiApListLiveData
        get() = deviceWifiApListLiveDataDelegate.value


    /**
     * Setter results typed as Int carry only a number, not a response object.
     */
    private val setWifiInfoLiveDataDelegate = lazy { MutableLiveData<Int>() }

    val setWifiInfoLiveData
        get() = setWifiInfoLiveDataDelegate.value

    private val getTimeZoneLiveDataDelegate =
        lazy { MutableLiveData<CMD.IOCTRL_USER_IPCAM_GET_TIMEZONE.IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP>() }

    val getTimeZoneLiveData
        get() = getTimeZoneLiveDataDelegate.value

    private val setTimeZoneLiveDataDelegate = lazy { MutableLiveData<Int>() }

    val setTimeZoneLiveData
        get() = setTimeZoneLiveDataDelegate.value


    private val getBatteryLiveDataDelegate =
        lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL.IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL_RESP>() }

    val getBatteryLiveData
        get() = getBatteryLiveDataDelegate.value

    private val updateDeviceFlashLiveDataDelegate =
        lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SET_UPGRADE.IOTYPE_USER_IPCAM_SET_UPGRADE_RESP>() }
    /**
     * Despite the flash name, this holds the SET_UPGRADE response.
     */
    val updateDeviceFlashLiveData
        get() = updateDeviceFlashLiveDataDelegate.value

    private val getMotionDetectLiveDataDelegate =
        lazy { MutableLiveData<CMD.IOCTRL_USER_IPCAM_GETMOTIONDETECT.IOTYPE_USER_IPCAM_GETMOTIONDETECT_RESP>() }

    val getMotionDetectLiveData
        get() = getMotionDetectLiveDataDelegate.value

    private val setMotionDetectLiveDataDelegate =
        lazy { MutableLiveData<CMD.IOCTRL_USER_IPCAM_SETMOTIONDETECT.IOTYPE_USER_IPCAM_SETMOTIONDETECT_RESP>() }

    val setMotionDetectLiveData
        get() = setMotionDetectLiveDataDelegate.value

    private val loginLiveDataDelegate =
        lazy { MutableLiveData<CMD.IOCTRL_LOGIN.IOCTRL_DEV_LOGIN>() }
    val loginLiveData
        get() = loginLiveDataDelegate.value


    /**
     * This stays null until assigned, so readers must handle null. It has the same response type
     * as getProtectionLiveData, so a value delivered there can be kept here.
     */
    var protectionBean: CMD.IOTYPE_USER_IPCAM_GET_MDPLAN.IOTYPE_USER_IPCAM_GET_MDPLAN_RESP? =
        null

    /**
     * This has the same response type as getStreetProtectionLiveData and is null until assigned.
     */
    var lightProtectionBean: CMD.IOTYPE_USER_GET_ROAD_LAMP_TIME.IOTYPE_USER_GET_ROAD_LAMP_TIME_RESP? = null

    /**
     * This is nullable like the other beans. No live data in this class uses this response type.
     */
    var whiteLightProtectionBean: CMD.IOTYPE_USER_GET_WHITE_LIGHT_EN.IOTYPE_USER_GET_WHITE_LIGHT_EN_RESP? = null

    private val getProtectionLiveDataDelegate = lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_MDPLAN.IOTYPE_USER_IPCAM_GET_MDPLAN_RESP>() }

    val getProtectionLiveData
        get() = getProtectionLiveDataDelegate.value

    private val setProtectionLiveDataDelegate =
        lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SET_MDPLAN.IOTYPE_USER_IPCAM_SET_MDPLAN_RESP>() }

    val setProtectionLiveData
        get() = setProtectionLiveDataDelegate.value

    private val getRecordModeLiveDataDelegate =
        lazy { MutableLiveData<CMD.IOCTRL_IPCAM_GETRECORD.IOTYPE_USER_IPCAM_GETRECORD_RESP>() }

    val getRecordModeLiveData
        get() = getRecordModeLiveDataDelegate.value

    private val setRecordModeLiveDataDelegate =
        lazy { MutableLiveData<CMD.IOCTRL_IPCAM_SETRECORD.IOTYPE_USER_IPCAM_SETRECORD_RESP>() }

    val setRecordModeLiveData
        get() = setRecordModeLiveDataDelegate.value


    private val getRecordPlanListLiveDataDelegate =
        lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_TIMER_PLAN.IOTYPE_USER_IPCAM_GET_TIMER_PLAN_RESP>() }

    val getRecordPlanListLiveData
        get() = getRecordPlanListLiveDataDelegate.value

    private val mainGetPersonDetectDataLiveDelegate =
        lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_GET_PERSON_DETECT_ONOFF_RESP>() }

    /**
     * The main-prefixed person detect and OSD live data use the plain response types, while the
     * follow-prefixed ones use the SLV variants. Their element types differ, so a main value
     * cannot be posted to a follow property or the reverse.
     */
    val mainGetPersonDetectDataLive
        get() = mainGetPersonDetectDataLiveDelegate.value

    private val followGetPersonDetectDataLiveDelegate =
        lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SLV_GET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_SLV_GET_PERSON_DETECT_ONOFF_RESP>() }

    /**
     * This is the SLV counterpart of mainGetPersonDetectDataLive.
     */
    val followGetPersonDetectDataLive
        get() = followGetPersonDetectDataLiveDelegate.value


    private val mainGetPersonOsdDataLiveDelegate =
        lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_PERSON_OSD_ONOFF.IOTYPE_USER_IPCAM_GET_PERSON_OSD_ONOFF_RESP>() }

    val mainGetPersonOsdDataLive
        get() = mainGetPersonOsdDataLiveDelegate.value

    private val followGetPersonOsdDataLiveDelegate =
        lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SLV_GET_PERSON_OSD_ONOFF.IOTYPE_USER_IPCAM_SLV_GET_PERSON_OSD_ONOFF_RESP>() }

    val followGetPersonOsdDataLive
        get() = followGetPersonOsdDataLiveDelegate.value

    private val mainSetPersonDetectDataLiveDelegate =
        lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_SET_PERSON_DETECT_ONOFF_RESP>() }

    val mainSetPersonDetectDataLive
        get() = mainSetPersonDetectDataLiveDelegate.value

    private val followSetPersonDetectDataLiveDelegate =
        lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SLV_SET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_SLV_SET_PERSON_DETECT_ONOFF_RESP>() }

    val followSetPersonDetectDataLive
        get() = followSetPersonDetectDataLiveDelegate.value


    private val mainSetPersonOsdDataLiveDelegate =
        lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SET_PERSON_OSD_ONOFF.IOTYPE_USER_IPCAM_SET_PERSON_OSD_ONOFF_RESP>() }

    val mainSetPersonOsdDataLive
        get() = mainSetPersonOsdDataLiveDelegate.value

    private val followSetPersonOsdDataLiveDelegate =
        lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SLV_SET_PERSON_OSD_ONOFF.IOTYPE_USER_IPCAM_SLV_SET_PERSON_OSD_ONOFF_RESP>() }

    val followSetPersonOsdDataLive
        get() = followSetPersonOsdDataLiveDelegate.value


    private val setFaceLiveDataDelegate =
        lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SET_FACE_DETECT_ONOFF.IOTYPE_USER_IPCAM_SET_FACE_DETECT_ONOFF_RESP>() }

    val setFaceLiveData
        get() = setFaceLiveDataDelegate.value

    private val getFaceLiveDataDelegate =
        lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_FACE_DETECT_ONOFF.IOTYPE_USER_IPCAM_GET_FACE_DETECT_ONOFF_RESP>() }

    val getFaceLiveData
        get() = getFaceLiveDataDelegate.value

    private val setFaceOsdLiveDataDelegate =
        lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SET_FACE_OSD_ONOFF.IOTYPE_USER_IPCAM_SET_FACE_OSD_ONOFF_RESP>() }

    val setFaceOsdLiveData
        get() = setFaceOsdLiveDataDelegate.value

    private val getFaceOsdLiveDataDelegate =
        lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_GET_FACE_OSD_ONOFF.IOTYPE_USER_IPCAM_GET_FACE_OSD_ONOFF_RESP>() }

    val getFaceOsdLiveData
        get() = getFaceOsdLiveDataDelegate.value

    /**
     * The link on/off pair exists only in the SLV form here, with no main-prefixed counterpart.
     */
    private val setLinkMovetionLiveDataDelegate =
        lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SLV_SET_LINK_ONOFF.IOTYPE_USER_IPCAM_SLV_SET_LINK_ONOFF_RESP>() }

    val setLinkMovetionLiveData
        get() = setLinkMovetionLiveDataDelegate.value

    private val getLinkMovetionLiveDataDelegate =
        lazy { MutableLiveData<CMD.IOTYPE_USER_IPCAM_SLV_GET_LINK_ONOFF.IOTYPE_USER_IPCAM_SLV_GET_LINK_ONOFF_RESP>() }

    val getLinkMovetionLiveData
        get() = getLinkMovetionLiveDataDelegate.value

    private val getEnvironmentLiveDataDelegate =
        lazy { MutableLiveData<CMD.IOCTRL_USER_GET_IPCAM_ENVIRONMENT.IOTYPE_USER_IPCAM_GET_ENVIRONMENT_RESP>() }

    val getEnvironmentLiveData
        get() = getEnvironmentLiveDataDelegate.value


    private val setEnvironmentLiveDataDelegate =
        lazy { MutableLiveData<CMD.IOCTRL_USER_SET_IPCAM_ENVIRONMENT.IOTYPE_USER_IPCAM_SET_ENVIRONMENT_RESP>() }

    val setEnvironmentLiveData
        get() = setEnvironmentLiveDataDelegate.value

    // 获取宠物追踪开关状态
    private val getPetTrackSwitchLiveDataDelegate = lazy { MutableLiveData<Int>() }
    val getPetTrackSwitchLiveData
        get() = getPetTrackSwitchLiveDataDelegate.value

    // 设置宠物追踪开关状态
    private val setPetTrackSwitchLiveDataDelegate = lazy { MutableLiveData<Int>() }
    val setPetTrackSwitchLiveData
        get() = setPetTrackSwitchLiveDataDelegate.value


    private val getLedStatusLiveDataDelegate = lazy { MutableLiveData<Int>() }
    val getLedStatusLiveData
        get() = getLedStatusLiveDataDelegate.value


    private val setLedStatusLiveDataDelegate = lazy { MutableLiveData<Int>() }
    val setLedStatusLiveData
        get() = setLedStatusLiveDataDelegate.value


    private val getScreenTimeOutLiveDataDelegate = lazy { MutableLiveData<Int>() }
    val getScreenTimeOutLiveData
        get() = getScreenTimeOutLiveDataDelegate.value

    /**
     * From here on the types are declared explicitly, but the rule is unchanged: one instance per
     * property, returned by every read.
     */
    val setScreenTimeOutLiveData: MutableLiveData<Int>
        get() = setScreenTimeOutLiveDataDelegate.value

    val updateDevNameLiveData: MutableLiveData<String>
        get() = updateDevNameLiveDataDelegate.value

    val getDevicePicLiveData: MutableLiveData<CMD.IOTYPE_USER_GET_SCREEN_PIC.IOTYPE_USER_GET_SCREEN_PIC_RESP>
        get() = getDevicePicLiveDataDelegate.value

    /**
     * Low light is exposed as an Int, while getStreetHighLightLiveData carries a full response
     * object, so the two cannot be swapped.
     */
    val getStreetLowLightLiveData: MutableLiveData<Int>
        get() = getStreetLowLightLiveDataDelegate.value

    val getStreetHighLightLiveData: MutableLiveData<CMD.IOTYPE_USER_GET_ROAD_LAMP_HIGHLIGHT.IOTYPE_USER_GET_ROAD_LAMP_HIGHLIGHT_RESP>
        get() = getStreetHighLightLiveDataDelegate.value

    /**
     * Both street-light setters report an Int rather than a response object.
     */
    val setStreetHighLightLiveData: MutableLiveData<Int>
        get() = setStreetHighLightLiveDataDelegate.value

    val setStreetLowLightLiveData: MutableLiveData<Int>
        get() = setStreetLowLightLiveDataDelegate.value

    val setDevicePicLiveData: MutableLiveData<CMD.IOTYPE_USER_SET_SCREEN_PIC.IOTYPE_USER_SET_SCREEN_PIC_RESP>
        get() = setDevicePicLiveDataDelegate.value

    val getDeviceAlarmSrcData: MutableLiveData<CMD.IOTYPE_USER_GET_ALARM_SRC.IOTYPE_USER_GET_ALARM_SRC_RESP>
        get() = getDeviceAlarmSrcDataDelegate.value

    val setDeviceAlarmSrcData: MutableLiveData<CMD.IOTYPE_USER_SET_ALARM_SRC.IOTYPE_USER_SET_ALARM_SRC_RESP>
        get() = setDeviceAlarmSrcDataDelegate.value

    val getDeviceAiInfoData: MutableLiveData<CMD.IOTYPE_USER_GET_AI_INFO.IOTYPE_USER_GET_AI_INFO_RESP>
        get() = getDeviceAiInfoDataDelegate.value

    val setDeviceAiInfoData: MutableLiveData<CMD.IOTYPE_USER_SET_AI_INFO.IOTYPE_USER_SET_AI_INFO_RESP>
        get() = setDeviceAiInfoDataDelegate.value

    /**
     * This shares its response type with lightProtectionBean.
     */
    val getStreetProtectionLiveData: MutableLiveData<CMD.IOTYPE_USER_GET_ROAD_LAMP_TIME.IOTYPE_USER_GET_ROAD_LAMP_TIME_RESP>
        get() = getStreetProtectionLiveDataDelegate.value

    val setStreetProtectionLiveData: MutableLiveData<Int>
        get() = setStreetProtectionLiveDataDelegate.value

    /**
     * This holds the Tags type, while defaultPreviewTag holds a plain List of Tag.
     */
    val deviceTagListLiveData: MutableLiveData<Tags>
        get() = deviceTagListLiveDataDelegate.value

    /**
     * This holds a List of Tag, not the Tags wrapper used by deviceTagListLiveData.
     */
    val defaultPreviewTag: MutableLiveData<List<Tag>>
        get() = defaultPreviewTagDelegate.value

    /**
     * This holds the GroupTags type, separate from both tag live data above.
     */
    val deviceGroupTagsListData: MutableLiveData<GroupTags>
        get() = deviceGroupTagsListDataDelegate.value

    val getTFCardRecordStreamData: MutableLiveData<Int>
        get() = getTFCardRecordStreamDataDelegate.value

    val setTFCardRecordStreamData: MutableLiveData<Int>
        get() = setTFCardRecordStreamDataDelegate.value


}

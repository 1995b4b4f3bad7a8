package com.ixroto.setting.viewmode

import androidx.lifecycle.ViewModel
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.http.PointUtil
import com.sdk.debug.LogUtils
import ppcs.sdk.cmd.CMD
import ppcs.sdk.cmd.TimerPlan
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack

/**
 * Receives device command responses through CmdCallBack, keeps the last response of some of them,
 * and passes the rest on to observers, mostly through postValue.
 */
class SettingViewMode : ViewModel(), DeviceConnectCallBack, CmdCallBack {

    /**
     * Holds the latest motion-detection response, replaced each time code 807 arrives.
     */
    private var motionDetect : CMD.IOCTRL_USER_IPCAM_GETMOTIONDETECT.IOTYPE_USER_IPCAM_GETMOTIONDETECT_RESP? = null

    private var protectionBean : CMD.IOTYPE_USER_IPCAM_GET_MDPLAN.IOTYPE_USER_IPCAM_GET_MDPLAN_RESP? = null

    /**
     * Holds the timer plans from the latest code 33139 reply, already sorted by startTime.
     */
    private var timerPlanList : ArrayList<TimerPlan> ? = null

    /**
     * Holds the latest road-lamp time response from code 33185.
     */
    private var lightProtectionBean : CMD.IOTYPE_USER_GET_ROAD_LAMP_TIME.IOTYPE_USER_GET_ROAD_LAMP_TIME_RESP? = null

    /**
     * Holds the latest white-light response from code 33257.
     */
    private var whiteLightProtectionBean : CMD.IOTYPE_USER_GET_WHITE_LIGHT_EN.IOTYPE_USER_GET_WHITE_LIGHT_EN_RESP? = null

    /**
     * 设置时区成功后，获取到时区时需要同步设备时间
     */
    private var isChangeDeviceTime : Boolean = false

    /**
     * 设备日志回调
     */
    var getDeviceLogLiveData: (CMD.IOTYPE_USER_GET_DEVICE_LOG.IOTYPE_USER_GET_DEVICE_LOG_RESP) -> Unit = {}

    /**
     * Dispatches on cmdType alone, and each branch casts cmd to that code's response type. A
     * payload of any other type throws ClassCastException. Codes not listed fall through and are
     * ignored.
     */
    override fun onCmdCall(did: String, cmdType: Int, cmd: Any) {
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
                // curSeq is logged plus one, so the first of three parts reads "3_1_len".
                LogUtils.e("日志过来:" + resp.totalSqe + "_" + (resp.curSeq + 1) + "_" + resp.len)
                // This is a plain function call, not postValue, so the handler runs on whatever
                // thread delivers the callback.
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
                motionDetect = resp
                // The switch is stored as on whenever sensitivity is non-zero. It is keyed by the
                // did from getDeviceInfo(), not by the did of this callback.
                DeviceInfoSp.setDeviceDetectionSwitch(getDeviceInfo().did,resp.sensitivity != 0)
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
                // Only devices that got a record at login are updated. Later replies for other
                // devices leave functionMap unchanged.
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
                if (functionMap.containsKey(did)){
                    // All three values come from the same reply, so one 1545 response fills
                    // humanoid, pet and car together.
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
                // Only ret 0 and ret 1 are handled. Any other login result posts nothing and
                // leaves the connection as it is.
                if (deviceLoginResp.ret == 0) {
                    // 未记录且未上传过功能点的设备，创建功能记录
                    if (!functionMap.containsKey(did) && !DeviceInfoSp.getDeviceFunctionUpload(did)) {
                        functionMap[did] = DeviceFunction(did)
                    }
                    // Info requests go out before loginLiveData is posted.
                    loginAfterNeedGetInfo()
                    loginLiveData.postValue(deviceLoginResp)
                }else if (deviceLoginResp.ret == 1) {
                    //用户名密码错误
                    DeviceTempCache.addPasswordError(did, true)
                    // The callback is removed first so that no further responses for this did
                    // reach this object while it disconnects.
                    getP2pSdk().removeCallBack(did, this)
                    getP2pSdk().disConnect(did)
                    getP2pSdk().removeConnect(did)
                    // The event is posted once the connection is removed, so listeners see the
                    // device in its disconnected state.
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
                        // isUpLoad plus the persisted flag keep the upload to one per device.
                        // Later 817 replies and later logins skip it.
                        if (!it.isUpLoad) {
                            PointUtil.upDeviceFunctionPoint(did,getDeviceInfo().devType,it.faceValue,it.humanoidValue,it.petValue,it.petValue)
                            it.isUpLoad = true
                            // The flag is persisted right after the upload call, so it is set even
                            // if that call later fails.
                            DeviceInfoSp.setDeviceFunctionUpload(did,true)
                            LogUtils.e("deviceFunction:$did" + "_上传")
                        }
                    }
                }
            }

            913 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL.IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL_RESP
                // Battery values are stored under the did from getDeviceInfo(), not the did passed
                // to this callback.
                DeviceInfoSp.setBatteryVolume(getDeviceInfo().did,resp.level)
                DeviceInfoSp.setDeviceBatteryUsbCharging(getDeviceInfo().did,resp.usbCharging)
               getBatteryLiveData.postValue(resp)
            }

            1138 -> {
                val resp = cmd as CMD.IOCTRL_USER_IPCAM_GET_TIMEZONE.IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP
                getTimeZoneLiveData.postValue(resp)
                // The time is synced only on the timezone reply that follows a successful set
                // (code 1140). Plain queries only post the value.
                if (isChangeDeviceTime){
                    uploadDeviceTime(resp)
                    // The flag is cleared after one sync, so later timezone queries do not push
                    // the time again.
                    isChangeDeviceTime = false
                }
            }

            1140 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SET_TIMEZONE.IOTYPE_USER_IPCAM_SET_TIMEZONE_RESP
                setTimeZoneLiveData.postValue(resp.result)
                // The flag must be set before the request is sent, or the reply could arrive with
                // it still false and the time would not be synced.
                isChangeDeviceTime = true
                getDeviceTimeZone()
            }

            33139 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_GET_TIMER_PLAN.IOTYPE_USER_IPCAM_GET_TIMER_PLAN_RESP
                // A null plan list throws NullPointerException here.
                val timerPlans = resp.timerPlans!!
                if (timerPlans.size > 1) {
                    // sortBy sorts the list in place, so resp posted below carries the same
                    // ascending startTime order. Lists of zero or one item are left as they are.
                    timerPlans.sortBy { it.startTime }
                }
                timerPlanList = timerPlans
                getRecordPlanListLiveData.postValue(resp)
            }

            39236 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SET_GET_TIMEOUT.IOTYPE_USER_IPCAM_SET_GET_TIMEOUT_RESP
                // Set and get replies share one response type and differ only by code, 39236 for
                // set and 39238 for get.
                setScreenTimeOutLiveData.postValue(resp.timeouts)
            }

            39238 -> {
                val resp = cmd as CMD.IOTYPE_USER_IPCAM_SET_GET_TIMEOUT.IOTYPE_USER_IPCAM_SET_GET_TIMEOUT_RESP
                getScreenTimeOutLiveData.postValue(resp.timeouts)
            }

            33221 -> {
                val resp = cmd as CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP
                // An empty zoom list is not posted, so observers keep the previous value.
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
                // SIM state, operator and signal are stored under the did from getDeviceInfo(),
                // not the callback's did.
                DeviceTempCache.addSimCirClip(getDeviceInfo().did,resp.result)
                DeviceInfoSp.setLteType(getDeviceInfo().did,resp.simOperator)
                DeviceInfoSp.setLteSingle(getDeviceInfo().did,resp.signalLevel)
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
                // brightnessPer is widened to Int before posting.
                getStreetLowLightLiveData.postValue(resp.brightnessPer.toInt())
            }
            33195 -> {
                val resp = cmd as CMD.IOTYPE_USER_SET_ROAD_LAMP_LOWLIGHT.IOTYPE_USER_SET_ROAD_LAMP_LOWLIGHT_RESP
                setStreetLowLightLiveData.postValue(resp.result)
            }
            33201 -> {
                // Get (33201) and set (33203) AI state share one response type. Only the code
                // tells them apart.
                val resp = cmd as CMD.IOTYPE_USER_AI_STATE_REQ.IOTYPE_USER_SET_GET_AI_STATE_RESP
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
                getFeedPetPlanNodes.postValue(resp.feedPetPlanNodeList)
            }
            33215 -> {
                // Set (33215) and get (33217) TF record stream replies share one response type.
                val resp = cmd as CMD.IOTYPE_USER_TFCARD_RECORD_STREAM.IOTYPE_USER_SET_GET_TFCARD_RECORD_STREAM_RESP
                setTFCardRecordStreamData.postValue(resp.state)
            }
            33217 -> {
                val resp = cmd as CMD.IOTYPE_USER_TFCARD_RECORD_STREAM.IOTYPE_USER_SET_GET_TFCARD_RECORD_STREAM_RESP
                getTFCardRecordStreamData.postValue(resp.state)
            }


            // Heartbeat replies are only logged and update no state.
            915 -> {
                LogUtils.e("keepLive:心跳发送成功")
            }
        }
    }

}

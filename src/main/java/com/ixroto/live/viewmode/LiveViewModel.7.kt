package com.ixroto.live.viewmode

import androidx.lifecycle.ViewModel
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.shop.CloudStorage
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.LiveStreamResolutionPolicy
import com.sdk.debug.LogUtils
import kotlinx.coroutines.flow.MutableStateFlow
import ppcs.sdk.cmd.CMD
import ppcs.sdk.cmd.SAvEvent2
import ppcs.sdk.interfaces.AovStateCallBack
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack
import ppcs.sdk.interfaces.LaggingReConnectCallBack
import ppcs.sdk.interfaces.LiveInfoCallBack
import ppcs.sdk.interfaces.LogCallBack
import ppcs.sdk.interfaces.PlayBackTimeStampCallBack
import ppcs.sdk.interfaces.VideoDataComeCallBack

/**
 * Receives device SDK callbacks and turns replies into LiveData posts and persisted per-device
 * settings.
 */
class LiveViewModel : ViewModel(), CmdCallBack, DeviceConnectCallBack,
    VideoDataComeCallBack, LiveInfoCallBack, PlayBackTimeStampCallBack, LogCallBack,
    LaggingReConnectCallBack, AovStateCallBack {

    var nowVideoResolution = 2
    /**
     * null means unknown. It is set only by a successful live-start reply.
     */
    private val liveUltraCapability = MutableStateFlow<Boolean?>(null)
    /**
     * Defaults to a no-op, so an NVR login starts no stream until this is assigned.
     */
    private var startLiveNvr: () -> Unit = {}

    enum class PlayBackStatus {
        PlayBackIdle,
        PlayBackStart,
        PlayBackPause,
        PlayBackStop,
        PlayBackEnd
    }

    enum class PlayMode {
        PlayLiveMode,
        SDLiveMode,
        CloudLiveMode
    }

    // 当前播放模式状态
    private var playMode: PlayMode = PlayMode.PlayLiveMode
    private var playBackStatus: PlayBackStatus = PlayBackStatus.PlayBackIdle
    private var isChangeDeviceTime = false
    private var deviceInfoResp: CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP? = null

    //回放常用参量定义
    private var nowPlayBackIsSupportContinue: Boolean = false
    private var nowPlayAvSent2: SAvEvent2? = null
    private var params = 0
    /**
     * When set, this drops record-list, playback-control and record-flag replies, and stops login
     * from resuming SD playback.
     */
    private var preventPlayback = false
    /**
     * -1 never equals a real day, so every list entry is filtered out until a search day is set.
     */
    private var localPlaySearchDay = -1

    // 按命令类型分发设备回复
    override fun onCmdCall(did: String, cmdType: Int, cmd: Any) {
        when (cmdType) {
            2 -> {
                //开启直播返回
                val resp = cmd as CMD.IOCTRL_LIVE.IOCTRL_TYPE_LIVE_START_RESP
                // Ignores live-start replies for any device other than the current one, so another
                // device cannot change this one's ultra capability or stored HD type.
                if (did != getDeviceInfo().did) return
                if (resp.nResult == 0) {
                    liveUltraCapability.value = LiveStreamResolutionPolicy.supportsUltra(resp.supportStream)
                    if (supportsUltraStream) {
                        // When ultra is supported, both the current resolution and the stored HD
                        // type for this device are remapped through qualityForMenu. The stored
                        // value falls back to 2, the same as nowVideoResolution's default.
                        nowVideoResolution = LiveStreamResolutionPolicy.qualityForMenu(nowVideoResolution, true)
                        val liveHdType = DeviceInfoSp.getLiveHdType(getDeviceInfo().did, 2)
                        DeviceInfoSp.setLiveHdType(
                            getDeviceInfo().did,
                            LiveStreamResolutionPolicy.qualityForMenu(liveHdType, true)
                        )
                    }
                }
                // On low-power devices a live-start result of 0 clears the password-error flag, -2
                // leaves it unchanged, and any other result sets it.
                if (DeviceUtil.isLowPowerDevice(getDeviceInfo().devType)) {
                    if (resp.nResult == 0) {
                        DeviceTempCache.addPasswordError(getDeviceInfo().did, false)
                    } else if (resp.nResult != -2) {
                        DeviceTempCache.addPasswordError(getDeviceInfo().did, true)
                    }
                }
                LogUtils.e("resp:${did}_${resp.nResult}")
                // Posted whatever the result, so observers also receive failures. The AOV state is
                // queried only after a successful start.
                getLiveStartLiveData().postValue(resp)
                if (resp.nResult == 0) {
                    queryAovState()
                }
            }

            793 -> {
                //录像文件列表返回
                val resp =
                    cmd as CMD.IOCTRL_USER_IPCAM_LISTEVENT.IOTYPE_USER_IPCAM_LISTEVENT_RESP
                if (preventPlayback) return
                if (resp.count > 0) {
                    val avSentList = resp.stEvent.toMutableList()
                    val waitFor = arrayListOf<SAvEvent2>()
                    for (i in avSentList.indices) {
                        LogUtils.v(
                            "卡回放数据 $i : ${avSentList[i].sTimeDay.year.toInt()} : ${avSentList[i].sTimeDay.minute.toInt()} : " +
                                    " ${avSentList[i].sTimeDay.second.toInt()} :  ${avSentList[i].recTime.toInt()}"
                        )
                        // Drops entries with year 1970, a non-positive recTime, a zero or negative
                        // month or day, or a day other than localPlaySearchDay. If every entry is
                        // dropped, an empty list is still posted.
                        if (1970 == avSentList[i].sTimeDay.year.toInt() || avSentList[i].recTime <= 0
                            || avSentList[i].sTimeDay.month <= 0 || avSentList[i].sTimeDay.day <= 0 ||
                            avSentList[i].sTimeDay.day.toInt() != localPlaySearchDay
                        )
                            waitFor.add(avSentList[i])
                    }
                    avSentList.removeAll(waitFor)
                    //至少2个数据时需要处理顺序问题
                    if (avSentList.size > 1 && (avSentList[0].sTimeDay.hour * 3600 + avSentList[0].sTimeDay.minute * 60 + avSentList[0].sTimeDay.second) >
                        (avSentList[1].sTimeDay.hour * 3600 + avSentList[1].sTimeDay.minute * 60 + avSentList[1].sTimeDay.second)
                    ) {
                        val test = arrayListOf<SAvEvent2>()
                        for (i in avSentList.indices) {
                            test.add(avSentList[avSentList.lastIndex - i])
                        }

                        avSentList.clear()
                        avSentList.addAll(test)
                        test.clear()
                    }
                    // Removes duplicates keyed on sTimeDay.toString(). The first occurrence after
                    // any reversal wins, and waitFor is reused as the ordered output list.
                    val map = HashMap<String, SAvEvent2>()
                    waitFor.clear()
                    for (item in avSentList) {
                        if (!map.containsKey(item.sTimeDay.toString())) {
                            map[item.sTimeDay.toString()] = item
                            waitFor.add(item)
                        }
                    }
                    getPlaybackLiveData().postValue(waitFor)
                } else {
                    getPlaybackLiveData().postValue(ArrayList())
                }
                LogUtils.v("卡回放数据 ${getPlaybackLiveData()}")
            }

            795 -> {
                if (preventPlayback) return
                //录像回放控制返回
                val resp =
                    cmd as CMD.IOCTRL_USER_IPCAM_RECORD_PLAYCONTROL.IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL_RESP
                // Replies 0, 16, 1 and 7 map to pause, start, stop and end. Any other command is
                // ignored.
                when (resp.command) {
                    0 -> {
                        getPlayBackStatusLiveData().postValue(PlayBackStatus.PlayBackPause)
                        playBackStatus = PlayBackStatus.PlayBackPause
                    }

                    // A result of -2 means the line is busy: only the busy event is posted and
                    // playBackStatus keeps its previous value.
                    16 -> {
                        if (resp.result == -2) {
                            getPlayBackLineBusyLiveData().postValue(Unit)
                        } else {
                            getPlayBackStatusLiveData().postValue(PlayBackStatus.PlayBackStart)
                            playBackStatus = PlayBackStatus.PlayBackStart
                            getPlaybackControlRespLiveData().postValue(resp)
                            // A non-zero speed marks continuous playback as supported. Nothing in
                            // this handler resets it back to false.
                            if (resp.speed != 0) {
                                nowPlayBackIsSupportContinue = true
                            }
                        }
                    }

                    1 -> {
                        getPlayBackStatusLiveData().postValue(PlayBackStatus.PlayBackStop)
                        playBackStatus = PlayBackStatus.PlayBackStop
                    }

                    7 -> {
                        getPlayBackStatusLiveData().postValue(PlayBackStatus.PlayBackEnd)
                        playBackStatus = PlayBackStatus.PlayBackEnd
                    }

                    else -> {}
                }
            }

            817 -> {
                //获取设备信息返回
                val resp = cmd as CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP
                DeviceInfoSp.setDeviceFlashVersion(
                    did,
                    "V${resp.v1}.${resp.v2}.${resp.v3}.${resp.version}"
                )
                deviceInfoResp = resp
                getDeviceInfoLiveData().postValue(deviceInfoResp)
                editDevConfigXiaoDuAi(resp.isHaveBaiDuAi)
                // Function points are uploaded at most once per device. The in-memory flag and the
                // persisted flag are both set, so later device-info replies skip the upload.
                if (functionMap.containsKey(did)) {
                    val deviceFunction = functionMap[did]
                    if (deviceFunction != null && !deviceFunction.isUpLoad()) {
                        // Sends whatever face, humanoid, pet and car values the 1559 and 1545
                        // replies have stored by this time.
                        PointUtil.upDeviceFunctionPoint(
                            did,
                            getDeviceInfo().devType,
                            deviceFunction.getFaceValue(),
                            deviceFunction.getHumanoidValue(),
                            deviceFunction.getPetValue(),
                            deviceFunction.getCarValue()
                        )
                        deviceFunction.setUpLoad(true)
                        DeviceInfoSp.setDeviceFunctionUpload(did, true)
                        LogUtils.e("deviceFunction:${did}_上传")
                    }
                }
            }

            1288 -> {
                //每天是否存在录像的标记返回
                val resp =
                    cmd as CMD.IOCTRL_HOST_GET_EVERYDAY_EXISTED_RECORD_FLAG.IOCTRL_HOST_GET_EVERYDAY_EXISTED_RECORD_FLAG_RESP
                if (preventPlayback) return
                getDeviceExitRecordPlayBackLiveData().postValue(resp)
            }

            16 -> {
                //登录返回
                val resp =
                    cmd as CMD.IOCTRL_LOGIN.IOCTRL_DEV_LOGIN
                // Low-power devices skip the follow-up requests after login, but the password flag
                // below is still updated for every device type.
                if (!DeviceUtil.isLowPowerDevice(getDeviceInfo().devType)) {
                    if (resp.ret == 0) {
                        when (playMode) {
                            PlayMode.PlayLiveMode -> {
                                //播放模式为直播模式
                                getDeviceInfo_2()
                                getDeviceTimeZone()
                                // NVRs start through startLiveNvr, which is a no-op unless it has
                                // been assigned. Zoom, PTZ and flip queries are sent only to
                                // non-NVR devices.
                                if (DeviceUtil.isNvr(getDeviceInfo().devType)) {
                                    startLiveNvr.invoke()
                                } else {
                                    startLive()
                                    getZoomInfo()
                                    getPtzInfo()
                                    getVideoFlip()
                                }
                            }

                            PlayMode.SDLiveMode -> {
                                if (!preventPlayback) {
                                    // Resumes the selected record from offset 0. Without a
                                    // selection, the UI is asked to search the record list
                                    // instead.
                                    if (nowPlayAvSent2 != null) {
                                        startPlayBack(
                                            0,
                                            params,
                                            nowPlayAvSent2!!.sTimeDay,
                                            nowPlayAvSent2!!.event,
                                            nowPlayAvSent2!!.event
                                        )
                                    } else {
                                        getSearchPlayBackLiveData().postValue(1)
                                    }
                                }
                            }

                            else -> {

                            }
                        }
                    }
                }
                //代表该IPC在线，账号已登录
                if (resp.ret == 0) {
                    DeviceTempCache.addPasswordError(getDeviceInfo().did, false)
                } else if (resp.ret == 1) {
                    DeviceTempCache.addPasswordError(getDeviceInfo().did, true)
                }
            }

            913 -> {
                val resp =
                    cmd as CMD.IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL.IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL_RESP
                // Stored under the current device's did, not the did carried by the reply.
                DeviceInfoSp.setBatteryVolume(getDeviceInfo().did, resp.level)
                DeviceInfoSp.setDeviceBatteryUsbCharging(getDeviceInfo().did, resp.usbCharging)
                getBatteryInfoLiveData().postValue(resp)
            }

            897 -> {
                val resp =
                    cmd as CMD.IOCTRL_USER_IPCAM_FORMATEXTSTORAGE.IOTYPE_USER_IPCAM_FORMATEXTSTORAGE_RESP
                getTfLiveData().postValue(resp)
            }

            883 -> {
                val resp =
                    cmd as CMD.IOCTRL_USER_IPCAM_GET_VIDEOMODE.IOTYPE_USER_IPCAM_GET_VIDEOMODE_RESP
                getGetVideoFlipLiveData().postValue(resp.mode.toInt())
                getGetVideoNvrFlipLiveData().postValue(resp)
            }

            1138 -> {
                val resp =
                    cmd as CMD.IOCTRL_USER_IPCAM_GET_TIMEZONE.IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP
                // Acts on the timezone reply only when a time change was requested. The flag is
                // cleared afterwards, so each request triggers one upload.
                if (isChangeDeviceTime) {
                    uploadDeviceTime(resp)
                    isChangeDeviceTime = false
                }
            }

            6 -> {
                //对讲返回
                val resp =
                    cmd as CMD.IOCTRL_SPEAKER.IOCTRL_TYPE_SPEAKER_START
                getStartSpeakLiveData().postValue(resp)
                LogUtils.e("record start resp:${resp.result}")
            }

            7 -> {
                //对讲返回
                val resp =
                    cmd as CMD.IOCTRL_SPEAKER.IOCTRL_TYPE_SPEAKER_STOP
                LogUtils.e("record stop resp:${resp.result}")
            }

            else -> {
                // A second dispatch for the remaining reply codes. It follows the same
                // cast-per-code rule as the outer one.
                when (cmdType) {
                    4113 -> {
                        val resp =
                            cmd as CMD.IOTYPE_GET_PTZ_INFO.IOTYPE_GET_PTZ_INFO_RESP
                        getGetPtzInfoLiveData().postValue(resp)
                    }

                    33221 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP
                        // An empty zoom list is not posted, so observers keep the last non-empty
                        // value.
                        if (resp.zoomInfoList.isNotEmpty())
                            getGetZoomInfoLiveData().postValue(resp)
                    }

                    33219 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_SET_ZOOM_INFO_RESP
                        getSetZoomInfoLiveData().postValue(resp)
                    }

                    33213 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_FEED_PET_PLAN.IOTYPE_USER_GET_FEED_PET_PLAN_RESP
                        getGetFeedPetPlanNodes().postValue(resp.feedPetPlanNodeList)
                    }

                    33205 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_FEED_PET_MANUAL.IOTYPE_USER_FEED_PET_MANUAL_RESP
                        getUserHandPetFoodLiveData().postValue(resp.result)
                    }

                    33181 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_PET_LED.IOTYPE_USER_SET_GET_PET_LED_RESP
                        getGetPetLedSwitchLiveData().postValue(resp.state)
                    }

                    33175 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_PET_TRACK.IOTYPE_USER_SET_GET_PET_TRACK_RESP
                        getSetPetTrackSwitchLiveData().postValue(resp.state)
                    }

                    33173 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_PET_TRACK.IOTYPE_USER_SET_GET_PET_TRACK_RESP
                        getGetPetTrackSwitchLiveData().postValue(resp.state)
                    }

                    33159 -> {
                        val resp = cmd as CMD.IOTYPE_USER_IPCAM_IMAGE_FOCUS_STATUS.IOTYPE_USER_IPCAM_IMAGE_FOCUS_STATUS_RESP
                        getImageFocusStatusLiveData().postValue(resp.scale)
                    }

                    39234 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_IPCAM_VIDEO_TO_DEVICE.IOTYPE_USER_IPCAM_VIDEO_TO_DEVICE_RESP
                        getVideoCallLiveData().postValue(resp)
                    }

                    33151 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_IPCAM_GET_ICCID_STATUS.IOTYPE_USER_IPCAM_GET_ICCID_STATUS_RESP
                        DeviceTempCache.addSimCirClip(getDeviceInfo().did, resp.result)
                        DeviceInfoSp.setLteType(getDeviceInfo().did, resp.simOperator)
                        DeviceInfoSp.setLteSingle(getDeviceInfo().did, resp.signalLevel)
                        getSimStateLiveData().postValue(resp)
                    }

                    4109 -> {
                        //云台校准返回
                        val resp = cmd as CMD.IOTYPE_ADJUST_PTZ.IOTYPE_ADJUST_PTZ_RESP
                        getSetAutoJustPositionLiveData().postValue(resp.result)
                    }

                    4111 -> {
                        //自动校准返回
                        val resp = cmd as CMD.IOTYPE_GOTO_PTZ_ORIGIN.IOTYPE_GOTO_PTZ_ORIGIN_RESP
                        LogUtils.e("adjustMode:自动校准resp_${resp.result}")
                        getAutoJustInitLiveData().postValue(resp.result)
                    }

                    33069 -> {
                        val resp = cmd as CMD.IOTYPE_HOST_DOWNLOAD_FILE.IOTYPE_HOST_DOWNLOAD_FILE_RESP
                        getDownLoadFileLiveData().postValue(resp)
                    }

                    33071 -> {
                        val resp = cmd as CMD.IOTYPE_HOST_DOWNLOAD_FILE_STOP.IOTYPE_HOST_STOP_DOWNLOAD_FILE_RESP
                        getDownLoadFileStopLiveData().postValue(resp)
                    }

                    39204 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_IPCAM_SET_CLOUD_RECORD_SWITCH.IOTYPE_USER_IPCAM_SET_ClOUD_RECORD_SWITCH_RESP
                        //云存储刷新
                        LogUtils.e("云存储刷新:${resp.result}_did:${did}")
                        // Uses the did from the reply and clears its pending-purchase mark only on
                        // result 0.
                        if (resp.result == 0) {
                            CloudStorage.setNowBuyDid(did, false)
                        }
                    }

                    33125 -> {
                        //获取双光模式
                        val resp =
                            cmd as CMD.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE.IOTYPE_USER_IPCAM_GET_DOUBLE_LIGHT_MODE_RESP
                        getGetLightModeLiveData().postValue(resp)
                    }

                    1559 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_IPCAM_GET_FACE_DETECT_ONOFF.IOTYPE_USER_IPCAM_GET_FACE_DETECT_ONOFF_RESP
                        LogUtils.e("_上传deviceFunction:faceValue:${did}_${resp.result}")
                        if (functionMap.containsKey(did)) {
                            val deviceFunction = functionMap[did]
                            // Only fills in values for devices already in functionMap. Replies for
                            // other devices are logged and dropped.
                            deviceFunction?.setFaceValue(resp.result)
                        }
                    }

                    1545 -> {
                        val resp =
                            cmd as CMD.IOTYPE_USER_IPCAM_GET_PERSON_DETECT_ONOFF.IOTYPE_USER_IPCAM_GET_PERSON_DETECT_ONOFF_RESP
                        LogUtils.e("_上传deviceFunction:humanoidValue:${did}_${resp.result}_${resp.petOnOff}")
                        if (functionMap.containsKey(did)) {
                            val deviceFunction = functionMap[did]
                            deviceFunction?.setHumanoidValue(resp.result)
                            deviceFunction?.setPetValue(resp.petOnOff)
                            deviceFunction?.setCarValue(resp.carOnOff)
                        }
                    }
                }
            }
        }
    }
}

package com.belsato.cloudbirds.fm.camera

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.report.EventTracker
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg
import com.belsato.cloudbirds.ui.old.rule.TimeRuleView
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.own.box.ByteUtils
import com.belsato.own.box.DateUtil
import com.belsato.own.box.DeviceTypeChecker
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.LogUtil
import com.belsato.own.box.NetworkUtil2
import com.belsato.own.box.PrefUtil
import com.belsato.own.box.ViewVisibility.AppInitializer
import com.belsato.own.md.db.Device
import com.belsato.own.md.mate.CameraMate
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.tutk.IOTC.AVIOCTRLDEFs
import com.tutk.IOTC.Packet
import java.util.Arrays

class CameraPlaybackFM : BaseFM(),
    IpCamInterFace {

    companion object {
        private var did = ""
    }

    private var ipCamManager: IpCamManager = IpCamManager.getInstance()
    private lateinit var cloudPlayBackList: MutableList<AVIOCTRLDEFs.SAvEvent>
    private val sdPlayBackList: MutableList<AVIOCTRLDEFs.SAvEvent> = ArrayList()
    private var sdSAvEvent: AVIOCTRLDEFs.SAvEvent? = null
    private var cameraMate: CameraMate? = null
    private var loadSdProgressDialogMesg: ProgressDialogMesg? = null
    private var currentDate = ""
    private val deviceMode = ByteArray(16)
    private lateinit var cloudDayFlags: ByteArray
    private var cloudYearMonthFlags: String? = null
    private var yearAndMonthFlags: String? = null
    private lateinit var sdExistDayFlags: ByteArray
    private var getDeviceInfoCount = 0
    private var nowPlayBackModeIsSD = false
    private var isCloudMonflg = false
    private var isReadyPlayRecord = false


    private var isPlayBackStartPlay = false
    private var isJumpToResume = false
    private var sdFreePercent = 0f
    private var sdFreeSize = 0
    private var sdAllSize = 0
    private var isTfAbnormal = false

    private var sdHeadLayout: View? = null
    private var iBtnUpdateAdClose: ImageButton? = null
    private var btnUpdateSolve: Button? = null
    private var btnSolve: Button? = null
    private var btnNowTryCloud: Button? = null
    private var sdPlayBackShowNoPlayBackLayout: View? = null
    private var sdPlaybackShowCashDetailLayout: View? = null
    private var tvSdCash: TextView? = null
    private var tvFreeDes: TextView? = null
    private var sdPlaybackDesLayout: View? = null

    private fun dealSDPlayBackPlayControlRespLambda62(data: ByteArray, fm: CameraPlaybackFM) {
        try {
            if (data.isNotEmpty()) {
                when (Packet.byteArrayToInt_Little(data, 0)) {
                    0 -> {
                        fm.isPlayBackStartPlay = false
                        fm.view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                            .setImageResource(R.mipmap.center_ctr_play)
                    }
                    1 -> {
                        fm.isReadyPlayRecord = false
                        fm.isPlayBackStartPlay = false
                        fm.view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                            .setImageResource(R.mipmap.center_ctr_play)

                    }
                    7 -> {
                        fm.ipCamManager.listen(did, false)
                        fm.ipCamManager.readPlaybackVideo(did, false, 0)
                        val maxSize = fm.sdPlayBackList.size
                        if (maxSize > 0) {
                            if (fm.sdPlayBackList[0] == fm.sdSAvEvent) {
                                fm._mActivity.runOnUiThread {
                                    IoCtrl.showMessage(
                                        fm._mActivity,
                                        fm.getString(R.string.play_record_play_finished)
                                    )
                                }
                                fm.sdSAvEvent = null
                                fm.isReadyPlayRecord = false
                            } else {
                                val index = fm.sdPlayBackList.indexOf(fm.sdSAvEvent)
                                if (index <= fm.sdPlayBackList.size && index >= 1) {
                                    val ipCamEvent = fm.sdPlayBackList[index - 1]
                                    fm.sdSAvEvent = ipCamEvent
                                    ipCamEvent.moveindex = 0
                                    fm.startSDPlayBackPlay()
                                }
                            }
                        }
                        fm.isPlayBackStartPlay = false
                        fm.view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                            .setImageResource(R.mipmap.center_ctr_play)
                    }
                    //开始播放
                    16 -> {
                        fm.isReadyPlayRecord = true
                        fm.isPlayBackStartPlay = true
                        fm.view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                            .setImageResource(R.mipmap.center_ctr_stop)
                        AppInitializer.show(fm.view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv))
                    }
                    else -> {
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 双向通信获取设备信息的返回
     */
    private fun dealDeviceInfoResp(data: ByteArray) {
        if (data.size < 56) {
            return
        }
        this.getDeviceInfoCount++
        System.arraycopy(data, 0, deviceMode, 0, 16)
        //设备SD卡，返回码解析
        val totalByte = ByteArray(4)
        System.arraycopy(data, 40, totalByte, 0, 4)
        val totalInt = ByteUtils.bytesToInt(totalByte)
        if (totalInt > 0) {
            cameraMate!!.isHasTf = true
        } else {
            cameraMate!!.isHasTf = false
        }
        LogUtil.debug("${cameraMate!!.isHasTf},totalInt:$totalInt")
        //是否支持SD卡回放的下载功能
        val bisReordDownload = (data[55].toInt() and 0x08) == 0x08
        if (bisReordDownload) {
            cameraMate!!.isReordDownload = true
        }
        //是否支持 传感器类型的扩展标准
        val bisSensor2To3 = (data[55].toInt() and 0x20) == 0x20
        if (bisSensor2To3) {
            cameraMate!!.isSensor2To3 = true
        }
        if ((data[55].toInt() and 0x80) == 0x80) {
            cameraMate!!.isKCloudFlag = true
        }
        //设备SD或TF卡状态
        val codesdTfcardState: Byte = data[54]
        cameraMate!!.isHardTfcardState = codesdTfcardState
        val a = ByteArray(4)
        System.arraycopy(data, 32, a, 0, a.size)
        val buildType = Integer.toString(ByteUtils.bytesToInt(a))
        val deviceByte = ByteArray(8)
        System.arraycopy(data, 48, deviceByte, 0, deviceByte.size)
        val build =
            "${
                ByteUtils.bytesToShort(
                    Arrays.copyOfRange(
                        deviceByte,
                        0,
                        2
                    ), 0
                )
            }" +
                    ".${
                        ByteUtils.bytesToShort(
                            Arrays.copyOfRange(
                                deviceByte,
                                2,
                                4
                            ), 0
                        )
                    }" +
                    ".${
                        ByteUtils.bytesToShort(
                            Arrays.copyOfRange(
                                deviceByte,
                                4,
                                6
                            ), 0
                        )
                    }.$buildType"

        val freeByte = ByteArray(4)
        System.arraycopy(data, 44, freeByte, 0, 4)
        val freeInt = ByteUtils.bytesToInt(freeByte)
        if (totalInt > 0) {
            sdFreePercent = freeInt.toFloat() / totalInt * 100
            LogUtil.debug("$sdFreePercent")
        }
        sdFreeSize = freeInt
        sdAllSize = totalInt
        isTfAbnormal = (freeInt == 1 && totalInt == 1) || totalInt == -1

        cameraMate!!.versionBuild = build
        //保存设备版本
        Device.onBuildInfo(cameraMate!!.id, build)
        //没卡处理逻辑
        if (!cameraMate!!.isHasTf && DeviceTypeChecker.isSupported(cameraMate)) {
            //设备信息最多重新获取一次
            if (this.getDeviceInfoCount < 2) {
                runOnUIDelay({
                    LogUtil.debug("")
                    getDeviceInfo()
                }, 1500L)
            }
            if (loadSdProgressDialogMesg != null) {
                loadSdProgressDialogMesg!!.dismiss()
                loadSdProgressDialogMesg = null
                if (nowPlayBackModeIsSD) {
                    IoCtrl.showMessage(_mActivity, getString(R.string.sys_no_yingpan))
                }
            }
        }
        if (nowPlayBackModeIsSD && cameraMate!!.isHasTf && DeviceTypeChecker.isSupported(cameraMate)) {

            switchSDPlayBackView()

            isJumpToResume = false
        }
        showLowSDCapacityUI()
    }

    /**
     * 选择某一日的回调
     */
    private fun dealSelectDaySDResp(data: Intent?) {
        if (data!!.extras!!.getString("date") != "") {
            val seltime = data.extras!!.getString("date")
            val sdFlag = data.getByteArrayExtra("flag")
            LogUtil.debug("playback:curtime:" + currentDate + "--seltime:"
                    + seltime + "--")

            if (currentDate == seltime) {
                return
            }
            if (nowPlayBackModeIsSD) {
                isCloudMonflg = false
                sdExistDayFlags = sdFlag!!
                if (Build.VERSION.SDK_INT > 24) {
                    if (sdSAvEvent != null) {
                        stopSDPlayBackPlay()
                    }
                    sdSAvEvent = null
                }
                currentDate = seltime!!

                yearAndMonthFlags =
                    DateUtil.getDateField(currentDate, 1) + DateUtil.getDateField(
                        currentDate,
                        2
                    )
                if (sdPlayBackList.size > 0) {
                    sdPlayBackList.clear()
                    //刻度获取列表
                    initRuleData()
                }
                view!!.findViewById<TextView>(R.id.playBackTimeDateTv).text = currentDate
                val day = DateUtil.getDay(currentDate)
                getRecordListForDay(day)
            }
        }
    }

    /**
     * 选择某一日的回调, 云存储
     */
    private fun dealSelectDayCloudResp(data: Intent) {
        val seltime = data.extras!!.getString("date")
        val sdFlag = data.getByteArrayExtra("flag")
        LogUtil.debug("云存储 playback:curtime:" + currentDate + "--seltime:"
                + seltime + "--")

        if (currentDate == seltime) {
            return
        }
        if (!nowPlayBackModeIsSD) {
            cloudDayFlags = sdFlag!!
            currentDate = seltime!!
            cloudYearMonthFlags =
                DateUtil.getDateField(currentDate, 1) + DateUtil.getDateField(
                    currentDate,
                    2
                )

            LogUtil.debug("----云存储当前时间：$currentDate")
            onCleanCloudData()
            view!!.findViewById<TextView>(R.id.playBackTimeDateTv).text = currentDate
            view!!.findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(0)
            view!!.findViewById<TextView>(R.id.landPlaybackTimeTv).text = TimeRuleView.formatTime(0)
            view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(0)
            view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(0)

            if (NetworkUtil2.isNetworkAvailable(_mActivity)) {
                val day = DateUtil.getDay(currentDate)
                val nowDayFlag = cloudDayFlags[day - 1]
                cloudMenuClickable(nowDayFlag.toInt() == 1)
            } else {
                IoCtrl.showMessage(_mActivity, getString(R.string.net_work_err))
            }


            if (cloudPlayBackList.size > 0) {
                cloudPlayBackList.clear()
                //刻度获取列表
                initRuleData()
            }
            getLocalCloudListForDay()
        }
    }

    private var ivSdPlayBackCircleRed: ImageView? = null
    private var btnNowTryIt: Button? = null


    /**
     * 初始化views
     */
    private fun initSdUpdateUi() {
        this.ivSdPlayBackCircleRed = view!!.findViewById(R.id.sd_playback_circle_red)
        this.btnNowTryIt = view!!.findViewById(R.id.btn_now_try_it)
        btnNowTryIt!!.setOnClickListener {
            // 埋点回放页面sd卡升级点击限免使用的点击事件
            EventTracker.trackClick(requireActivity(), cameraMate, "", true)
            EventTracker.reportEvent(
                requireActivity() as Context,
                cameraMate!!.did,
                cameraMate!!.dev_type,
                "",
                "",
                "",
                cameraMate!!.versionBuild,
                if (cameraMate!!.cloudstatus == "-2") "0" else "1",
                if (cameraMate!!.AIVoiceStatus == "0") "" else "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
            )
        }

        this.tvFreeDes = view!!.findViewById(R.id.tv_free_des)

        this.btnUpdateSolve = view!!.findViewById(R.id.btn_update_cloud)

        this.iBtnUpdateAdClose = view!!.findViewById(R.id.ibtn_update_ad_close)

        this.sdPlaybackDesLayout = view!!.findViewById(R.id.update_btn_layout)

        iBtnUpdateAdClose!!.setOnClickListener {
            sdPlaybackDesLayout!!.visibility = View.GONE
            // 写入至本地，标记当前时间为展示时间
            PrefUtil.putLong(
                "sd_optimize_last_show_time_${cameraMate?.did}",
                System.currentTimeMillis()
            )
        }

        this.sdHeadLayout = view!!.findViewById(R.id.sd_head_layout)

        sdHeadLayout!!.setOnClickListener {
            initSdUpdateUiLambda66(this, it)
        }

        btnUpdateSolve!!.setOnClickListener {
            initSdUpdateUiLambda67(this, it)
        }

        this.sdPlaybackShowCashDetailLayout = view!!.findViewById(R.id.sd_playback_show_cash_detail)
        this.tvSdCash = view!!.findViewById(R.id.tv_device_sd_cash_detail)
        this.btnSolve = view!!.findViewById(R.id.btn_solve)

        btnSolve!!.setOnClickListener {
            initSdUpdateUiLambda68(this, it)
        }

        //立即使用云服务
        this.btnNowTryCloud = view!!.findViewById(R.id.btn_now_try_cloud)
        btnNowTryCloud!!.setOnClickListener {
            initSdUpdateUiLambda69(this, it)
        }

        this.sdPlayBackShowNoPlayBackLayout = view!!.findViewById(R.id.sd_playback_show_noplayback_layout)
    }


}

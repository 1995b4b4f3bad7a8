package com.belsato.cloudbirds.fm.camera

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.report.EventTracker
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.own.box.ByteUtils
import com.belsato.own.box.DateUtil
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.LogUtil
import com.belsato.own.box.view.ViewVisibility
import com.belsato.own.md.mate.CameraMate
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.ixrelor.ipcam.lib.view.CameraOpenGLView.TextureCameraView
import com.google.zxing.activity.GGGGUtil
import com.tutk.IOTC.AVIOCTRLDEFs
import java.util.Arrays

class CameraPlaybackFM : BaseFM(), IpCamInterFace {
    private var cameraMate: CameraMate? = null
    private var isNvr = false
    private var loadSdProgressDialogMesg: ProgressDialogMesg? = null
    private var nowPlayBackModeIsSD = false
    private var sdSAvEvent: AVIOCTRLDEFs.SAvEvent? = null
    private var currentDate: String = ""
    private val sdPlayBackList: MutableList<AVIOCTRLDEFs.SAvEvent> = ArrayList()

    private fun dealSDPlayBackFileListResp(data: ByteArray) {
        get_mActivity().runOnUiThread {
            val CMDIndex: Int
            var bRet = 0
            var Listcount: Int
            if (data.size < 16) {
                if (loadSdProgressDialogMesg != null) {
                    loadSdProgressDialogMesg?.dismiss()
                    loadSdProgressDialogMesg = null
                }
                return@runOnUiThread
            }
            val total: Int
            var lBuffer = ByteArray(0)
            try {
                total = ByteUtils.readInt(data, 4)
                CMDIndex = data[12].toInt()
                bRet = data[13].toInt()
                Listcount = ByteUtils.readInt(data, 8)
                LogUtil.info("playBack:, ------文件列表total:$total--count:$Listcount--endflg:$bRet,index:$CMDIndex")
                if (Listcount > 0) {
                    lBuffer = ByteArray(AVIOCTRLDEFs.SAvEvent.getTotalSize())
                    for (i in 0 until Listcount) {
                        if ((16 + i * AVIOCTRLDEFs.SAvEvent.getTotalSize()) <= (data.size - 12)) {
                            System.arraycopy(
                                data, 16 + i * AVIOCTRLDEFs.SAvEvent.getTotalSize(), lBuffer, 0,
                                AVIOCTRLDEFs.SAvEvent.getTotalSize()
                            )
                            val mSAvEvent = AVIOCTRLDEFs.SAvEvent(lBuffer)
                            val sTimeDay = AVIOCTRLDEFs.STimeDay(mSAvEvent.utctime)
                            mSAvEvent.timeDay = sTimeDay
                            LogUtil.debug("" + sTimeDay.day + "" + DateUtil.dayOfMonth(currentDate))
                            //去掉1970
                            if ("1970" == ("" + sTimeDay.year)) {
                                continue
                            }
                            if ((sTimeDay.hour < 0
                                        || sTimeDay.day.toInt()
                                    != DateUtil.dayOfMonth(currentDate))
                                && sTimeDay.year.toInt() != 1970
                            ) {
                                continue
                            }
                            var finded = false
                            for (index in sdPlayBackList) {
                                if (Arrays
                                        .equals(index.utctime, mSAvEvent.utctime)
                                ) {
                                    finded = true
                                    break
                                }
                            }
                            if ((mSAvEvent.duration > 700) ||
                                mSAvEvent.timeDay.year.toInt() == 1970
                            ) {
                                finded = true
                            }
                            if (!finded && (mSAvEvent.duration > 0)) sdPlayBackList.add(
                                mSAvEvent
                            )
                        }
                    }
                }
                if (bRet == 1) {
                    //读取完了
                    if (loadSdProgressDialogMesg != null) {
                        loadSdProgressDialogMesg?.dismiss()
                        loadSdProgressDialogMesg = null
                    }
                    sdPlayBackList.sortWith(EventTimeComparator())
                    //初始化回放时间轴数组
                    if (sdPlayBackList != null && sdPlayBackList.size > 0) {
                        initRuleData()
                    }
                    if (sdPlayBackList.size == 0) {
                        sdSAvEvent = null
                        visibleBackgroud()
                        IoCtrl.showToast(
                            get_mActivity() as Context, getString(
                                R.string.live_day_no_record
                            )
                        )
                        if (cameraMate!!.isHasTf) {
                            if ((!(GGGGUtil.isGGGGType(cameraMate!!.dev_type) || isNvr)
                                        || (GGGGUtil.isGGGGType(cameraMate!!.dev_type)
                                        && cameraMate!!.isKCloudFlag
                                        && "4" == cameraMate!!.SIM))
                                && (cameraMate!!.cloudstatus == "-1" || cameraMate!!.cloudstatus == "-2")
                            ) {
                                ViewVisibility.show(
                                    view!!.findViewById<FrameLayout>(
                                        R.id.sd_playback_show_no_playback_layout
                                    )
                                )
                                ViewVisibility.hide(
                                    view!!.findViewById<ImageView>(
                                        R.id.playbackPlayAndStopIv
                                    )
                                )
                                EventTracker.track(
                                    requireActivity(), cameraMate!!.did, cameraMate!!.dev_type, "", "", "",
                                    cameraMate!!.versionBuild, "${if (cameraMate!!.cloudstatus == "-2") "0" else "1"}",
                                    "${if (cameraMate!!.AIVoiceStatus == "0") "" else ""}", "", "", "",
                                    "", "", "", "", "", "", "", "", "", ""
                                )
                                if (DateUtil.dayCount(DateUtil.today()) - DateUtil.dayCount(
                                        currentDate
                                    ) < 3
                                ) {
                                    view!!.findViewById<TextView>(R.id.tv_sd_playback_show_no_record_des)
                                        .setText(
                                            R.string.select_day_no_record
                                        )
                                    view!!.findViewById<View>(
                                        R.id.btn_now_try_cloud
                                    ).visibility = View.GONE //隐藏云
                                } else {
                                    view!!.findViewById<TextView>(R.id.tv_sd_playback_show_no_record_des)
                                        .setText(
                                            R.string.select_day_record_be_delete_hint
                                        )
                                    view!!.findViewById<View>(
                                        R.id.btn_now_try_cloud
                                    ).visibility = View.VISIBLE
                                }
                                ViewVisibility.show(
                                    view!!.findViewById<FrameLayout>(
                                        R.id.sd_playback_update_des_layout
                                    )
                                )
                                ViewVisibility.hide(view!!.findViewById<TextView>(R.id.playbackTimeTv))
                                ViewVisibility.hide(view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout))
                            } else {
                                ViewVisibility.hide(
                                    view!!.findViewById<FrameLayout>(
                                        R.id.sd_playback_show_no_playback_layout
                                    )
                                )
                                ViewVisibility.hide(
                                    view!!.findViewById<FrameLayout>(
                                        R.id.sd_playback_update_des_layout
                                    )
                                )
                                ViewVisibility.show(view!!.findViewById<TextView>(R.id.playbackTimeTv))
                                ViewVisibility.show(view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout))
                            }
                            ViewVisibility.hide(
                                view!!.findViewById<FrameLayout>(
                                    R.id.sd_playback_des_layout
                                )
                            )
                        }
                        return@runOnUiThread

                    }

                    ViewVisibility.hide(
                        view!!.findViewById<FrameLayout>(
                            R.id.sd_playback_show_no_playback_layout
                        )
                    )
                    ViewVisibility.hide(
                        view!!.findViewById<FrameLayout>(
                            R.id.sd_playback_update_des_layout
                        )
                    )
                    ViewVisibility.show(view!!.findViewById<TextView>(R.id.playbackTimeTv))
                    ViewVisibility.show(view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout))
                    val mate = cameraMate
                    if (mate != null && getShowSdStateHash()[mate.did] == true
                        && mate.cloudstatus == "-2"
                    ) {
                        view!!.findViewById<FrameLayout>(R.id.sd_playback_des_layout).visibility = View.VISIBLE
                    }
                    goneBackgroud()

                    val currentEvent = sdSAvEvent
                    if (currentEvent != null && currentEvent.timeDay != null) {
                        ViewVisibility.show(view!!.findViewById<TextureCameraView>(R.id.playBackVideoView))
                        //将时分秒算出 然后去列表中找到哪一个区域包含这个时分秒
                        val time =
                            currentEvent.timeDay.hour * 60 * 60 + currentEvent.timeDay.minute * 60 + currentEvent.timeDay.second
                        var isFind = false
                        var beforeIndex = -1
                        for (info in sdPlayBackList) {
                            val startTime =
                                info.timeDay.hour * 60 * 60 + info.timeDay.minute * 60 + info.timeDay.second
                            val endTime = startTime + info.duration


                            //大于开始时间 并且小于结束时间 就是这片区域 按照这个拉动 播放时从这里播放
                            if (time >= startTime && time <= endTime) {
                                this.sdSAvEvent = info
                                this.sdSAvEvent?.moveindex = time - startTime
                                isFind = true
                                break
                            }
                            if (time < startTime) {
                                beforeIndex = sdPlayBackList.indexOf(info)
                            }

                        }
                        if (!isFind && nowPlayBackModeIsSD) {
                            if (beforeIndex < sdPlayBackList.size && beforeIndex >= 0) {
                                val sravEvent = sdPlayBackList[beforeIndex]
                                this.sdSAvEvent = sravEvent
                                this.sdSAvEvent?.moveindex = 0
                            } else {
                                IoCtrl.showToast(
                                    get_mActivity() as Context, getString(
                                        R.string.live_time_no_record
                                    )
                                )
                            }
                        }
                        return@runOnUiThread
                    }
                    IoCtrl.showToast(
                        get_mActivity() as Context, getString(
                            R.string.live_time_no_record
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun dealSDPlayBackPlayControlResp(data: ByteArray?) {
        get_mActivity().runOnUiThread {
            if (data!!.size >= 16) {
                val total = ByteUtils.readInt(data, 4)
                val CMDIndex = data[12].toInt()
                val bRet = data[13].toInt() == 1
                val Listcount = ByteUtils.readInt(data, 8)
                val playnewest = data[14].toInt()
            }
        }
    }

    companion object {
        private var did: String = ""
    }
}

package com.belsato.cloudbirds.fm.camera

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.report.EventTracker
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.own.box.BitStringUtils
import com.belsato.own.box.DateUtil
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.LogUtil
import com.belsato.own.box.view.hide
import com.belsato.own.box.view.show
import com.belsato.own.md.mate.CameraMate
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.google.zxing.activity.GGGGUtil
import com.tutk.IOTC.AVIOCTRLDEFs

class CameraPlaybackFM : BaseFM(), IpCamInterFace {
    companion object {
        private var did = ""

        private fun handleSDPlayBackMonthResp(fm: CameraPlaybackFM, data: ByteArray) {
            try {
                val daysInMonth = DateUtil.getMonthDays(fm.currentDate)
                data.copyInto(destination = fm.sdExistDayFlags!!, startIndex = 4, endIndex = 4 + daysInMonth)
                val startDay = DateUtil.getDay(fm.currentDate)
                val currentDate = fm.currentDate

                // flag bytes to a digit string, one digit per day
                val s = BitStringUtils.toFlagString(fm.sdExistDayFlags!!)
                LogUtil.log("" + s)
                fm.yearAndMonthFlags = "${DateUtil.getDatePart(currentDate, 1)}${DateUtil.getDatePart(currentDate, 2)}"
                if (fm.sdPlayBackList.size > 0) {
                    fm.sdPlayBackList.clear()
                }
                if (s.startsWith("1", startDay - 1)) {
                    //获取当天时间轴
                    fm.getRecordListForDay(startDay)
                    //显示SD时间轴
                    fm.view!!.findViewById<FrameLayout>(R.id.sd_playback_show_no_playback_layout).hide()
                    fm.view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout).hide()
                    fm.view!!.findViewById<TextView>(R.id.playbackTimeTv).show()
                    fm.view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout).show()
                } else {
                    if (fm.loadSdProgressDialogMesg != null) {
                        fm.loadSdProgressDialogMesg!!.dismiss()
                        fm.loadSdProgressDialogMesg = null
                    }
                    if (s.contains("1")) {
                        fm.initRuleData()
                        fm.visibleBackgroud()
                        IoCtrl.showToast(fm.get_mActivity(),
                            fm.getString(R.string.live_day_no_record))
                    } else {
                        IoCtrl.showToast(fm.get_mActivity(),
                            fm.getString(R.string.recode_no_recodes))
                    }
                    //当前摄像机的sd卡是否正常
                    if (fm.cameraMate!!.isHasTf) {
//只有GG摄像机和共有云才展示
                            if (!((!GGGGUtil.isGGGGType(fm.cameraMate!!.dev_type) && !fm.isNvr) || (GGGGUtil.isGGGGType(
                                    fm.cameraMate!!.dev_type) && fm.cameraMate!!.isKCloudFlag && "4" == fm.cameraMate!!.SIM))
                            ) {
                                fm.view!!.findViewById<FrameLayout>(R.id.sd_playback_show_no_playback_layout)
                                    .hide()
                                fm.view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout)
                                    .hide()
                                fm.view!!.findViewById<TextView>(R.id.playbackTimeTv).show()
                                fm.view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout).show()
                                return
                            } else if (!(fm.cameraMate!!.cloudstatus == "-1" || fm.cameraMate!!.cloudstatus == "-2")) {
                                fm.view!!.findViewById<FrameLayout>(R.id.sd_playback_show_no_playback_layout)
                                    .hide()
                                fm.view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout)
                                    .hide()
                                fm.view!!.findViewById<TextView>(R.id.playbackTimeTv).show()
                                fm.view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout).show()
                                return
                            }
                            fm.view!!.findViewById<FrameLayout>(R.id.sd_playback_show_no_playback_layout)
                                .show()
                            fm.view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv).hide()
                            EventTracker.track(fm.requireActivity(),
                                fm.cameraMate!!.did,
                                fm.cameraMate!!.dev_type,
                                "",
                                "",
                                "",
                                fm.cameraMate!!.versionBuild,
                                if (fm.cameraMate!!.cloudstatus == "-2") "0" else "1",
                                if (fm.cameraMate!!.AIVoiceStatus == "0") "" else "",
                                "", "", "", "", "", "", "", "", "", "", "", "", "")

                            val range = DateUtil.getDayCount(DateUtil.getToday())
                            LogUtil.log("currentDate:$currentDate")
                            if (range - DateUtil.getDayCount(fm.currentDate) < 3) {
                                fm.view!!.findViewById<TextView>(R.id.tv_sd_playback_show_no_record_des)
                                    .setText(R.string.select_day_no_record)
                                fm.view!!.findViewById<View>(R.id.btn_now_try_cloud).visibility =
                                    View.GONE
                            } else {
                                fm.view!!.findViewById<TextView>(R.id.tv_sd_playback_show_no_record_des)
                                    .setText(R.string.select_day_record_be_delete_hint)
                                fm.view!!.findViewById<View>(R.id.btn_now_try_cloud).visibility =
                                    View.VISIBLE
                            }
                            //显示当前是否有云录像
                            fm.view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout)
                                .show()
                            fm.view!!.findViewById<TextView>(R.id.playbackTimeTv).hide()
                            fm.view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout).hide()
                            fm.view!!.findViewById<FrameLayout>(R.id.sd_playback_des_layout).hide()
                        }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun dealSDPlayBackFileListResp(data: ByteArray) {
        get_mActivity().runOnUiThread {
            handleSDPlayBackFileListResp(data, this)
        }
    }
    private var cameraMate: CameraMate? = null

    private var isNvr: Boolean = false

    private var loadSdProgressDialogMesg: ProgressDialogMesg? = null
    //选中的月份
    private var currentDate = ""

    //有录像文件的日期
    private var sdExistDayFlags: ByteArray? = null

    //yearAndMonth
    private var yearAndMonthFlags: String? = null

    private val sdPlayBackList: MutableList<AVIOCTRLDEFs.SAvEvent> = ArrayList()

}

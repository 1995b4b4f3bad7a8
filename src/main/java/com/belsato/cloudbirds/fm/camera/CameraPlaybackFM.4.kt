package com.belsato.cloudbirds.fm.camera

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ac.CloudJumpActivity
import com.belsato.cloudbirds.report.EventTracker
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.own.box.BackgroundExecutor
import com.belsato.own.box.DeviceTypeChecker
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.view.ViewVisibility
import com.belsato.own.md.mate.CameraMate
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.google.zxing.activity.GGGGUtil
import com.tutk.IOTC.AVIOCTRLDEFs
import xyz.doikki.videoplayer.player.VideoView

class CameraPlaybackFM : BaseFM(), IpCamInterFace {
    companion object {
        private var did = ""
    }

    private var startTimeRecord = 0
    private var endTimeRecord = 0
    private var nowTimeRecord = 0
    private var isNvr = false
    private var loadSdProgressDialogMesg: ProgressDialogMesg? = null
    private var cloudPlayBackList: MutableList<AVIOCTRLDEFs.SAvEvent?>? = null

    private var SDRepeatedclicks = 0
    private var cloudRepeatedclicks = 0

    private var nowPlayBackModeIsSD: Boolean = false//默认是云回看

    private var cameraMate: CameraMate? = null

    private var isTfAbnormal = false
    private var getDeviceInfoCount = 0
    private var tvSdCash: TextView? = null
    private var sdPlaybackShowCashDetailLayout: View? = null

    private fun isOnlineDevice(): Boolean {
        if (cameraMate!!.isShareDevice && cameraMate!!.access == 1) {
            IoCtrl.showToast(_mActivity, getString(R.string.share_device_not_setting2))
            return true
        }

        if (cameraMate!!.online != 2) {
            if (!nowPlayBackModeIsSD && !cameraMate!!.cloudstatus.equals("-2") && !cameraMate!!.isShareDevice) {
                return false
            }
            IoCtrl.showToast(_mActivity, getString(R.string.connstus_connecting))
            return true
        }
        return false
    }

    private fun gotoCloudBuy(resultCode: Int) {
        val intent = Intent(_mActivity, CloudJumpActivity::class.java)
        intent.putExtra("did", cameraMate!!.did)
        startActivityForResult(intent, resultCode)
    }

    private fun startCloudDownload() {
        BackgroundExecutor.getInstance().execute {
            if (cloudPlayBackList!!.size > 0) {//当前天的云录像列表
                val selectedEvent: AVIOCTRLDEFs.SAvEvent
                //1.让当天的所有录像段用 开始时间和持续时间做成 录像段， 根据这个时间段 判断回放时间节点是否有录像
                val size = cloudPlayBackList!!.size
                if (size == 1) {
                    val item = cloudPlayBackList!![0]!!
                    selectedEvent = item //当天只好有一段录像
                    startTimeRecord = selectedEvent.secindex //当天录像开始时间
                } else {
                    selectedEvent = cloudPlayBackList!![size - 1]!! //取当天最后一段录像
                    val firstEvent = cloudPlayBackList!![0]!! //取当天第一段录像
                    startTimeRecord = firstEvent.secindex
                }
                endTimeRecord = selectedEvent.secindex + selectedEvent.duration //最后一段录像结束时间

                if (startTimeRecord < 0) {//防止当天的录像 24:00结束
                    startTimeRecord = 0
                } else if (startTimeRecord >= 24 * 60 * 60 - 2) {
                    startTimeRecord = 24 * 60 * 60 - 2
                }
                if (endTimeRecord >= 24 * 60 * 60) {
                    endTimeRecord = 24 * 60 * 60 - 1
                } else if (endTimeRecord <= startTimeRecord) { //结束时间不大于开始时间，开始时间和结束时间必须差一秒钟
                    endTimeRecord = startTimeRecord + 1
                }
            }
            if (startTimeRecord == 0 && endTimeRecord == 0
                || nowTimeRecord > endTimeRecord || nowTimeRecord < startTimeRecord
            ) {//不在录像段时间里
                _mActivity.runOnUiThread {
                    startCloudDownloadOutOfRange(this)
                }
            } else {
                _mActivity.runOnUiThread {
                    startCloudDownloadInRange(this)
                }
            }
        }
    }

    private fun switchSDPlayBackView() {
        initMenuClickable(true)

        if (cameraMate!!.isShareDevice && cameraMate!!.access == 1) {
            IoCtrl.showToast(_mActivity, getString(R.string.share_device_not_setting2))
            loadSdProgressDialogMesg?.dismiss()
            loadSdProgressDialogMesg = null
            return
        }
        if (!cameraMate!!.isHasTf || cameraMate!!.isHardTfcardState == 1) {
            if (DeviceTypeChecker.isNvrDevice(cameraMate)) {
                if (getDeviceInfoCount <= 2) {
                    return
                }
            } else {
                loadSdProgressDialogMesg?.dismiss()
                loadSdProgressDialogMesg = null
            }

            if (GGGGUtil.isGGGGType(cameraMate!!.dev_type) && !(cameraMate!!.isKCloudFlag && "4" == cameraMate!!.SIM)) {
                view!!.findViewById<FrameLayout>(R.id.sd_playback_show_cash_detail_layout).visibility = View.GONE
                view!!.findViewById<FrameLayout>(R.id.sd_playback_des_layout).visibility = View.GONE
                view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout).visibility = View.GONE

                val time = view!!.findViewById<TextView>(R.id.playbackTimeTv)
                ViewVisibility.hide(time)
                val timeLayout = view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout)
                ViewVisibility.hide(timeLayout)
                return
            }
        }

        if (SDRepeatedclicks >= 1) {//避免重复点击
            return
        }
        nowPlayBackModeIsSD = true
        SDRepeatedclicks++
        cloudRepeatedclicks = 0
        if (view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).isPlaying) {
            view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
            view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).release()
        }

        initSDPlayBackVideoView()

        initRuleData()
        view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv).visibility = View.VISIBLE

        if (cameraMate!!.isHasTf) {
            if (!isNvr) {
                cameraMate?.let {
                    if (getShowSdStateHash()[it.did] == true && it.cloudstatus == "-2") {
                        view!!.findViewById<FrameLayout>(R.id.sd_playback_des_layout).visibility = View.VISIBLE
                    }
                }
                view!!.findViewById<FrameLayout>(R.id.sd_playback_show_cash_detail_layout).visibility = View.GONE
                view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout).visibility = View.GONE
            }
            if (loadSdProgressDialogMesg == null) {
                loadSdProgressDialogMesg =
                    ProgressDialogMesg(_mActivity, 1, getText(R.string.dialog_loading).toString(), false, 15)
                loadSdProgressDialogMesg!!.show()
            }
            runOnUIDelay({ getSDPlayBackMonthFlag() }, 500)

            EventTracker.track(
                requireActivity(),
                cameraMate!!.did,
                cameraMate!!.dev_type,
                "",
                "",
                "",
                cameraMate!!.versionBuild,
                if (cameraMate!!.cloudstatus == "-2") "0" else "1",
                if (cameraMate!!.AIVoiceStatus == "0") "" else "",
                "", "", "", "", "", "", "", "", "", "", "", "", ""
            )
        } else {
            if (GGGGUtil.isGGGGType(cameraMate!!.dev_type) || isNvr) {
                if (!GGGGUtil.isGGGGType(cameraMate!!.dev_type))
                    return
                if (!cameraMate!!.isKCloudFlag)
                    return
                if ("4" != cameraMate!!.SIM)
                    return
            }
            view!!.findViewById<FrameLayout>(R.id.sd_playback_des_layout).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.playbackTimeTv).visibility = View.GONE
            view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout).visibility = View.GONE
            view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout).visibility = View.VISIBLE
            view!!.findViewById<FrameLayout>(R.id.sd_playback_show_cash_detail_layout).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv).visibility = View.GONE

            if ((!isTfAbnormal && cameraMate!!.isHasTf && cameraMate!!.online == 2) || cameraMate!!.cloudstatus == "0" || cameraMate!!.cloudstatus == "-4") {
                ViewVisibility.show(sdPlaybackShowCashDetailLayout!!)
                ViewVisibility.show(view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout))
                view!!.findViewById<TextView>(R.id.playbackTimeTv).visibility = View.VISIBLE
                view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout).visibility = View.VISIBLE
            } else {
                ViewVisibility.hide(view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout))
                if (cameraMate!!.isHardTfcardState != 1) {
                    sdPlaybackShowCashDetailLayout!!.visibility = View.VISIBLE
                    if (cameraMate!!.online != 2) {//设备不在线
                        tvSdCash!!.setText(R.string.sd_offline_device)
                    } else if (isTfAbnormal) {
                        tvSdCash!!.setText(R.string.sd_cash_is_bad)
                    } else {
                        tvSdCash!!.setText(R.string.sd_no_tf)
                    }

                    EventTracker.track(
                        requireActivity(),
                        cameraMate!!.did,
                        cameraMate!!.dev_type,
                        "",
                        if (cameraMate!!.online != 2) "" else if (isTfAbnormal) "" else "",
                        "",
                        cameraMate!!.versionBuild,
                        if (cameraMate!!.cloudstatus == "-2") "0" else "1",
                        if (cameraMate!!.AIVoiceStatus == "0") "" else "",
                        "", "", "", "", "", "", "", "", "", "", "", "", ""
                    )
                } else {
                    sdPlaybackShowCashDetailLayout!!.visibility = View.GONE
                }

                EventTracker.track(
                    requireActivity(),
                    cameraMate!!.did,
                    cameraMate!!.dev_type,
                    "",
                    "",
                    "",
                    cameraMate!!.versionBuild,
                    if (cameraMate!!.cloudstatus == "-2") "0" else "1",
                    if (cameraMate!!.AIVoiceStatus == "0") "" else "",
                    "", "", "", "", "", "", "", "", "", "", "", "", ""
                )
            }
        }
    }
}

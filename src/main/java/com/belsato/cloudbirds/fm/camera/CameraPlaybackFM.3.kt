package com.belsato.cloudbirds.fm.camera

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ac.HostSetting00Activity
import com.belsato.cloudbirds.ui.dialog.TopDialogFragment
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.own.app.OWN
import com.belsato.own.box.DeviceTypeChecker
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.ext.GONEA
import com.belsato.own.box.ext.VISIBLEA
import com.belsato.own.md.mate.CameraMate
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.ixrelor.ipcam.lib.view.CameraOpenGLView.TextureCameraView
import com.google.zxing.activity.GGGGUtil
import com.tutk.IOTC.AVIOCTRLDEFs
import xyz.doikki.videoplayer.player.VideoView

class CameraPlaybackFM: BaseFM(), IpCamInterFace {

    companion object {
        /**
         * Shared by every instance of this fragment, so whichever fragment last set it decides
         * which device the disconnect and settings calls target.
         */
        var did = ""
    }
    private var cameraMate: CameraMate? = null
    /**SD卡回放回来的数据记录*/
    private val sdPlayBackList: MutableList<AVIOCTRLDEFs.SAvEvent> = ArrayList()
    private var sdSAvEvent: AVIOCTRLDEFs.SAvEvent? = null
    private var cloudChannel = 0
    private var isOpenCloud = false
    private var nowPlayBackModeIsSD = false
    private var ipCamManager: IpCamManager = IpCamManager.getInstance()
    private var sdExistDayFlags = ByteArray(32)
    private var cloudDayFlags = ByteArray(32)
    private var nowTimeRecord = 0
    /**是否已经准备好播放视频(是否请求成功回放数据和当前月数据)*/
    private var isReadyPlayRecord = false
    private var isPlayBackStartPlay = false
    /**是否开启声音*/
    private var isSDVoiceIsOpen = false
    private var isCloudVoiceIsOpen = false
    /**当前SD卡回放开启音视频画面情况  1为SD卡音视频画面  2为云存储音视频画面*/
    private var nowSelectVideoView = 1
    /**SD卡连续点击次数*/
    private var SDRepeatedclicks = 0
    /**云存储连续点击次数*/
    private var cloudRepeatedclicks = 0

    /**
     * Tears down the session and returns every playback field to its start value. If cameraMate is
     * null it returns at once and resets nothing. Any exception is printed and swallowed, so the
     * fields after the failing step keep their old values.
     */
    private fun disConnect() {
        try {
            val mate = cameraMate ?: return
            // Only connectable devices get the stop calls. The keep-alive is stopped before the
            // disconnect calls.
            if (DeviceTypeChecker.isConnectable(mate)) {
                ipCamManager.keepBaseconnetStop(did)
                ipCamManager.keepDisConnect(did)
                ipCamManager.disConnect(did)
            }
            stopSDPlayBackPlay()
            // Player calls are posted to the UI thread, so they may run after the field resets
            // below have already happened.
            get_mActivity().runOnUiThread {
                val mCloudPlayer = view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView)
                // The player is released only if it is still playing. Mute is applied in either
                // case.
                if (mCloudPlayer.isPlaying) {
                    mCloudPlayer.pause()
                    mCloudPlayer.release()
                }
                view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).setMute(true)
            }
            onCleanCloudData()
            //不监听设备
            ipCamManager.listen(did, false)
            isSDVoiceIsOpen = false
            isCloudVoiceIsOpen = false
            SDRepeatedclicks = 0
            cloudRepeatedclicks = 0
            isReadyPlayRecord = false
            isPlayBackStartPlay = false
            cloudChannel = 0
            isCloudMonflg = false
            isOpenCloud = false
            sdSAvEvent = null
            nowSelectVideoView = 1
            // From here on, methods that use cameraMate!!, such as startDeviceSetting, throw until
            // it is set again.
            cameraMate = null
            nowTimeRecord = 0
            sdPlayBackList.clear()
            // Fresh zeroed arrays, so no day flags carry over to the next device.
            sdExistDayFlags = ByteArray(32)
            cloudDayFlags = ByteArray(32)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**设置背景显示*/
    private fun visibleBackgroud() {
        if (nowPlayBackModeIsSD) {
            view!!.findViewById<TextureCameraView>(R.id.playBackVideoView).VISIBLEA()
        } else {
            // Snapshot controls stay disabled while the cloud video view is shown. goneBackgroud
            // enables them again.
            view!!.findViewById<TextView>(R.id.cloudSnapshotTv).isEnabled = false
            view!!.findViewById<ImageView>(R.id.playbackLandSnapshotIv).isEnabled = false
            view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).VISIBLEA()
        }
        view!!.findViewById<ImageView>(R.id.playBackgroud).GONEA()
    }

    /**设置背景隐藏*/
    private fun goneBackgroud() {
        if (nowPlayBackModeIsSD) {
            view!!.findViewById<TextureCameraView>(R.id.playBackVideoView).GONEA()
        } else {
            view!!.findViewById<TextView>(R.id.cloudSnapshotTv).isEnabled = true
            view!!.findViewById<ImageView>(R.id.playbackLandSnapshotIv).isEnabled = true
            view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).GONEA()
        }
        view!!.findViewById<ImageView>(R.id.playBackgroud).VISIBLEA()
    }

    /**
     *@desc  点击选择设备
     */
    private fun onShowSelectDid() {
        // With no cameras there is nothing to pick, so neither the dialog nor the layouts are
        // shown.
        if (OWN.own().cameras.size == 0) return
        val fragment = TopDialogFragment(true)
        fragment.show(get_mActivity().fragmentManager, TopDialogFragment::class.java.simpleName)
        view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout).VISIBLEA()
        view!!.findViewById<FrameLayout>(R.id.sd_playback_show_cash_detail_layout).VISIBLEA()
    }

    /**
     * 前往设备设置页面
     */
    private fun startDeviceSetting() {
        val bundle = Bundle()
        bundle.putString("_did", did)
        bundle.putString("hostName", cameraMate!!.name)
        bundle.putString("dev_type", cameraMate!!.dev_type)
        bundle.putBoolean("dev_lock_type", cameraMate!!.isLockTypeFlag)
        bundle.putString("from", "real")
        val intent = Intent(get_mActivity(), HostSetting00Activity::class.java)
        intent.putExtras(bundle)
        // Request code 123 identifies this result when it comes back to the fragment.
        startActivityForResult(intent, 123)
    }

    private val REQUEST_BUY_CLOUD = 0

    private var loadCloudProgressDialogMesg: ProgressDialogMesg? = null
    private var isCloudMonflg = false

    /**
     * 切换播放历史界面
     * 云存储
     */
    private fun switchCloudPlayBackView() {
        // A GGGG-type device without isKCloudFlag never leaves its current playback mode.
        if (GGGGUtil.isGGGGType(cameraMate!!.dev_type) && !cameraMate!!.isKCloudFlag) return
        // Shared devices do not switch to cloud playback
        if (cameraMate!!.isShareDevice) return
        if (cameraMate!!.isShareDevice && cameraMate!!.access == 1) {
            IoCtrl.showMessage(get_mActivity(), getString(R.string.share_device_not_setting2))
            if (loadCloudProgressDialogMesg != null) {
                loadCloudProgressDialogMesg!!.dismiss()
                loadCloudProgressDialogMesg = null
            }
            return
        }
        // Only the first tap goes through. The counter is cleared by the SD switch path or by
        // disConnect, so repeated taps do not reload cloud data.
        if (cloudRepeatedclicks >= 1) return
        cloudRepeatedclicks++
        SDRepeatedclicks = 0
        // Set before the branches below, so visibleBackgroud and goneBackgroud act on the cloud
        // views from here on.
        nowPlayBackModeIsSD = false
        view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv).visibility = View.VISIBLE

        view!!.findViewById<FrameLayout>(R.id.sd_playback_show_cash_detail_layout).visibility = View.GONE
        view!!.findViewById<FrameLayout>(R.id.sd_playback_des_layout).visibility = View.GONE
        view!!.findViewById<FrameLayout>(R.id.sd_playback_show_no_playback_layout).visibility = View.GONE
        view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout).VISIBLEA()
        view!!.findViewById<TextView>(R.id.playbackTimeTv).GONEA()
        view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout).GONEA()
        view!!.findViewById<TextView>(R.id.cloudPlayBackTv).background = resources.getDrawable(R.drawable.shape_device_view_bg_blue)
        view!!.findViewById<TextView>(R.id.cloudPlayBackTv).setTextColor(resources.getColor(R.color.white))

        view!!.findViewById<TextView>(R.id.sdPlayBackTv).background = null
        view!!.findViewById<TextView>(R.id.sdPlayBackTv).setTextColor(resources.getColor(R.color.color_bg_group_b))
        // The buy button shows only for GGGG-type devices with an empty url.
        if (cameraMate != null && GGGGUtil.isGGGGType(cameraMate!!.dev_type) && cameraMate!!.url.isEmpty()) {
            view?.findViewById<Button>(R.id.cloudBuy)?.VISIBLEA()
        } else {
            view?.findViewById<Button>(R.id.cloudBuy)?.GONEA()
        }

        /**判断云录像是否开启*/
        if (cameraMate!!.cloudstatus.equals("-2")) {
            /**未开启 显示背景*/
            if (loadCloudProgressDialogMesg != null) {
                // Dismissed here because no cloud data will be loaded while cloud recording is
                // off.
                loadCloudProgressDialogMesg!!.dismiss()
                loadCloudProgressDialogMesg = null
            }
            stopSDPlayBackPlay()
            initRuleData()
            initCloudPlayBackVideoView()
            initMenuClickable(false)

            view!!.findViewById<FrameLayout>(R.id.cloudContrastLayout).visibility = View.VISIBLE
            view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.playbackTimeTv).visibility = View.GONE
            view!!.findViewById<ImageView>(R.id.playBackgroud).visibility = View.VISIBLE
            view!!.findViewById<Button>(R.id.cloudBuy).setOnClickListener { gotoCloudBuy(REQUEST_BUY_CLOUD) }

        } else {
            /**获取回放信息状态*/
            stopSDPlayBackPlay()
            // The dialog is created only when none is open, so repeated loads never stack dialogs.
            if (loadCloudProgressDialogMesg == null) {
                loadCloudProgressDialogMesg = ProgressDialogMesg(get_mActivity(), 1, getText(R.string.dialog_loading).toString(), false, 15)
                loadCloudProgressDialogMesg!!.show()
            }
            // Playback stays blocked until the month and day data from getCloudMonthAndDayFlg
            // arrives.
            isReadyPlayRecord = false
            onCleanCloudData()
            initRuleData()
            initMenuClickable(true)
            initCloudPlayBackVideoView()

            /**获取当前显示的云存储的年月*/
            getCloudMonthAndDayFlg()
        }
    }

}

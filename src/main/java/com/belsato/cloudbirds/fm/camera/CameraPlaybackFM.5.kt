package com.belsato.cloudbirds.fm.camera

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ac.EventList00Activity
import com.belsato.cloudbirds.ui.dialog.CloudDeleteSureDialog
import com.belsato.cloudbirds.ui.dialog.CloudDownloadNewDialog
import com.belsato.cloudbirds.ui.dialog.old.MessageDialog
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg
import com.belsato.cloudbirds.ui.old.rule.TimeRuleView
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.cloudbirds.ui.other.popupwindow.ModePublicPopup
import com.belsato.own.app.Opera
import com.belsato.own.box.BackgroundExecutor
import com.belsato.own.box.DateUtil
import com.belsato.own.box.ImageSaver
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.NetworkUtil2
import com.belsato.own.md.mate.CameraMate
import com.belsato.own.md.net.CloudTsBean
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.ixrelor.ipcam.lib.view.CameraOpenGLView.TextureCameraView
import com.tutk.IOTC.AVIOCTRLDEFs
import java.util.Date
import razerdp.basepopup.BasePopupWindow
import xyz.doikki.videoplayer.player.VideoView

class CameraPlaybackFM : BaseFM(), IpCamInterFace {

    private var cameraMate: CameraMate? = null
    private var ipCamManager: IpCamManager? = IpCamManager.getInstance()
    private var nowPlayBackModeIsSD = false
    /**
     * The NVR channel chosen in the TF popup starts at 1.
     */
    private var nowSelectVideoView = 1
    private var currentDate = ""
    private var isNvr = false
    private var isPlayBackStartPlay = false
    private var isReadyPlayRecord = false

    private var isCloudVoiceIsOpen = false
    private var cloudDayFlags: ByteArray? = null
    private var cloudPlayBackList: List<AVIOCTRLDEFs.SAvEvent>? = null
    private val sdPlayBackList: MutableList<AVIOCTRLDEFs.SAvEvent>? = null

    private var tfChannelPopup: ModePublicPopup? = null
    private var startTimeRecord = 0
    private var nowTimeRecord = 0
    private var endTimeRecord = 0
    private var loadSdProgressDialogMesg: ProgressDialogMesg? = null

    private var cloudSAvEvent: AVIOCTRLDEFs.SAvEvent? = null
    private var cloudTsBeanList: List<CloudTsBean>? = null
    private val REQUEST_PLAYBACK_WRITE_PERMISSION_CODE = 0

    private fun showCloudDownloadEmptyWarn() {
        IoCtrl.showToast(
            _mActivity, getString(R.string.dl_cloud_download_empty_warn)
        )
    }

    private fun openCloudDownloadDialog() {
        CloudDownloadNewDialog(
            get_mActivity(), cloudPlayBackList, cloudTsBeanList, cameraMate!!.did, "0", currentDate,
            nowTimeRecord, startTimeRecord, endTimeRecord
        )
        // While the download dialog is open, cloud playback is paused and the icon reset to play.
        // The delete dialog does the same but leaves isReadyPlayRecord false.
        isReadyPlayRecord = true
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
        view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
            .setImageResource(R.mipmap.center_ctr_play)
    }

    private fun switchPlaybackPlayAndStop() {
        // The button drives one of two players: the SD stream through start/stopSDPlayBackPlay, or
        // the cloud VideoView. The icon always shows the action the next tap will take.
        if (nowPlayBackModeIsSD) {
            if (isPlayBackStartPlay) {
                stopSDPlayBackPlay()
                view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                    .setImageResource(R.mipmap.center_ctr_play)
            } else {
                startSDPlayBackPlay()
                view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                    .setImageResource(R.mipmap.center_ctr_stop)
            }
        } else {
            if (isPlayBackStartPlay) {
                view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
                view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                    .setImageResource(R.mipmap.center_ctr_play)
                isPlayBackStartPlay = false
            } else {
                if (cloudSAvEvent != null) {
                    // A position above zero means a stream is already loaded and only paused, so
                    // it resumes from that point. At zero, a new cloud play is built for
                    // cloudSAvEvent instead.
                    if (view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).currentPosition.toInt() > 0) {
                        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).resume()
                    } else {
                        cloudCreateAVPlay()
                    }
                }
                isPlayBackStartPlay = true
                view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                    .setImageResource(R.mipmap.center_ctr_stop)
            }
        }
    }

    private fun cloudContrastDialog() {
        MessageDialog().show(_mActivity as Context)
    }

    private fun deleteCloudDownload() {
        if (NetworkUtil2.isNetworkAvailable(_mActivity as Context)) {
            // cloudDayFlags holds one byte per day of the month, indexed from zero, so day 1 reads
            // index 0 and day 31 reads index 30. A value of 1 marks a day that has cloud records.
            // The array must be loaded before this runs, and a cloud event must also be selected,
            // before deletion is offered.
            if (cloudDayFlags!![DateUtil.dayOfMonth(currentDate) - 1] == 1.toByte() && cloudSAvEvent != null) {
                CloudDeleteSureDialog(
                    get_mActivity(),
                    cameraMate!!.did,
                    currentDate
                )
                isReadyPlayRecord = false
                view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
                view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                    .setImageResource(R.mipmap.center_ctr_play)
            } else {
                IoCtrl.showToast(
                    _mActivity,
                    getString(R.string.live_day_no_record)
                )
                // With no record on the selected day, the background is shown again and the rule
                // data reloaded.
                visibleBackgroud()
                initRuleData()
            }
        } else {
            IoCtrl.showToast(_mActivity, getString(R.string.net_work_err))
            initRuleData()
        }
    }

    private fun checkPlayBackWritePermission() {
        // The snapshot is saved only when write permission is already granted. Otherwise the user
        // confirms first, the permission is requested, and this tap takes no snapshot.
        if (ActivityCompat.checkSelfPermission(
                _mActivity,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val dialogMesg = MessageDialog()
            dialogMesg.showConfirm(
                context,
                getString(R.string.host_gggg_dev_tip),
                getString(R.string.storage_permission_hine),
                getString(R.string.cancel),
                getString(R.string.ok),
                View.OnClickListener { dialogMesg.dismiss() }) {
                dialogMesg.dismiss()
                ActivityCompat.requestPermissions(
                    get_mActivity(), arrayOf(
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    ), REQUEST_PLAYBACK_WRITE_PERMISSION_CODE
                )
            }
        } else {
            playBackSaveSnapshot()
        }
    }

    private fun playBackSaveSnapshot() {
        if (nowPlayBackModeIsSD) {
            // The snapshot is taken and saved off the main thread. The event post and toast are
            // sent back with runOnUiThread.
            BackgroundExecutor.get().execute {
                val bitmap =
                    view!!.findViewById<TextureCameraView>(R.id.playBackVideoView).bitmap
                // With no frame available, nothing is saved and the user gets no message.
                if (bitmap != null) {
                    val dir = ImageSaver.getSaveDir(
                        _mActivity, did
                    )
                    // The name joins the camera name with epoch milliseconds, for example
                    // "Cam_123456.png", so repeated snapshots do not overwrite each other.
                    val fileName =
                        cameraMate!!.name + "_" + Date().time + ".png"
                    val result = ImageSaver.saveBitmap(bitmap, dir, fileName, true)
                    if (result) {
                        get_mActivity().runOnUiThread {
                            EventBus2.get(get_mActivity()).post(Opera.SaveResult(0))
                            IoCtrl.showToast(
                                _mActivity,
                                getText(R.string.live_snapshoot_yes).toString()
                            )
                        }
                    }
                }
            }
        } else {
            BackgroundExecutor.get().execute {
                // Any failure while capturing or saving the cloud frame is only printed, and no
                // result is posted.
                try {
                    val bitmap =
                        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).doScreenShot()
                    val dir = ImageSaver.getSaveDir(
                        _mActivity, did
                    )
                    val fileName =
                        cameraMate!!.name + "_" + Date().time + ".png"
                    val result = ImageSaver.saveBitmap(bitmap, dir, fileName, true)
                    if (result) {
                        get_mActivity().runOnUiThread {
                            EventBus2.get(
                                get_mActivity()
                            ).post(Opera.SaveResult(0))
                            IoCtrl.showToast(
                                _mActivity,
                                getText(R.string.live_snapshoot_yes).toString()
                            )
                        }
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }
    }

    private var isSDVoiceIsOpen = false

    private fun setSDPlayBackVoiceStatus() {
        // The flag is flipped first, so listen receives the state being switched to, not the old
        // one.
        isSDVoiceIsOpen = !isSDVoiceIsOpen
        ipCamManager!!.listen(did, isSDVoiceIsOpen)
        var drawable: Drawable? = null
        if (isSDVoiceIsOpen) {
            drawable = resources.getDrawable(R.mipmap.ic_live_voc_1_n)
        } else {
            drawable = resources.getDrawable(R.mipmap.ic_live_voc_1_n_n)
        }
        // setCompoundDrawables draws using the drawable's existing bounds, so they are set to its
        // natural size first.
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        view!!.findViewById<TextView>(R.id.playbackSoundTv)
            .setCompoundDrawables(null, drawable, null, null)
    }

    private fun setCloudPlayBackVoiceStatus() {
        isCloudVoiceIsOpen = !isCloudVoiceIsOpen
        // The view is muted exactly when cloud voice is off.
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView)
            .setMute(!isCloudVoiceIsOpen)
        var drawable: Drawable? = null
        if (isCloudVoiceIsOpen) {
            drawable = resources.getDrawable(R.mipmap.ic_live_voc_1_n)
        } else {
            drawable = resources.getDrawable(R.mipmap.ic_live_voc_1_n_n)
        }
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        view!!.findViewById<TextView>(R.id.cloudSoundTv)
            .setCompoundDrawables(null, drawable, null, null)
    }

    private fun startPlayBackFileList() {
        val bundle = Bundle()
        bundle.putString("_did", did)
        bundle.putString("hostName", cameraMate!!.name)
        bundle.putString("dev_type", cameraMate!!.dev_type)
        // An NVR passes the channel picked in the TF popup and flags itself. Other devices pass
        // getNowChannel().
        if (isNvr) {
            bundle.putInt("cn", nowSelectVideoView)
            bundle.putBoolean("isNvr", true)
        } else {
            bundle.putInt("cn", getNowChannel())
        }
        val intent = Intent(_mActivity, EventList00Activity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun onClickPlayBackTFChannel() {
        val window: BasePopupWindow = tfChannelPopup!!.setPopupGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            .setBlurBackgroundEnable(false).setBackground(0).setOverlayStatusbar(false)
            .setOverlayNavigationBar(false)
        window.showPopupWindow(view!!.findViewById<TextView>(R.id.playbackTFchannelTv))
    }

    private fun setPlayBackTFChannel(type: Int) {
        // Switching channel is ignored without a TF card, and blocked with a message for a shared
        // device whose access is 1.
        if (!cameraMate!!.isHasTf) {
            return
        }
        if (cameraMate!!.isShareDevice) {
            if (cameraMate!!.access == 1) {
                IoCtrl.showToast(
                    _mActivity, getString(R.string.share_device_not_setting2)
                )
                return
            }
        }
        // The current SD stream is stopped before the channel changes, so the old channel does not
        // keep playing while the new one loads.
        stopSDPlayBackPlay()
        nowSelectVideoView = type
        view!!.findViewById<TextView>(R.id.playbackTFchannelTv).text =
            getString(R.string.md_botton_channel) + type
        tfChannelPopup!!.setViewByType(type)
        loadSdProgressDialogMesg = ProgressDialogMesg(
            _mActivity,
            1, getText(R.string.dialog_loading).toString(), true, 15
        )
        loadSdProgressDialogMesg!!.show()
        // Both time labels and both rule bars, portrait and landscape, restart at zero for the new
        // channel.
        view!!.findViewById<TextView>(R.id.playbackTimeTv)
            .setText(TimeRuleView.formatTime(0))
        view!!.findViewById<TextView>(R.id.landPlaybackTimeTv)
            .setText(TimeRuleView.formatTime(0))
        view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(0)
        view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(0)
        if (sdPlayBackList != null) {
            sdPlayBackList.clear()
            initRuleData()
        }
        // The month record flags for the new channel are requested on the UI thread after 500 ms.
        runOnUIDelay(Runnable { getSDPlayBackMonthFlag() }, 500)
    }

    companion object {
        /**
         * did lives in the companion object, so every instance of this fragment reads and writes
         * the same value.
         */
        private var did = ""
    }
}

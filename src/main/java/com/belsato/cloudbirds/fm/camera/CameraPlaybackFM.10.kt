package com.belsato.cloudbirds.fm.camera

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg
import com.belsato.cloudbirds.ui.old.rule.TimeRuleView
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.own.box.DateUtil
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.LogUtil
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.ixrelor.ipcam.lib.util.NetworkUtil
import com.tutk.IOTC.AVIOCTRLDEFs.SAvEvent
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

class CameraPlaybackFM : BaseFM(), IpCamInterFace {
    private var cloudPlayBackList: MutableList<SAvEvent>? = null // 当天云存储的SAvEvent列表
    private var cloudSAvEvent: SAvEvent? = null // 当前播放文件的SAvEvent
    private var isReadyPlayRecord: Boolean = false // 是否准备开始播放
    private var isCloudPlayError: Boolean = false
    private var loadCloudProgressDialogMesg: ProgressDialogMesg? = null // 加载云存储数据加载框
    private var cloudChannel: Int = 0 // 当前播放通道
    private var currentDate: String = ""
    private var noSeekToCloud: Boolean = false// 是否没进度过转
    private var isOpenCloud = false
    private var cloudPlayErrorIndex = 0 // 播放文件错误的进度（位置0
    private var isPlayBackStartPlay: Boolean = false // 是否已开始播放

    //=========================云存储播放===============================
    @Synchronized
    private fun cloudCreateAVPlay() {
        if (cloudSAvEvent == null) {
            return
        }
        val thumbpath = cloudSAvEvent!!.thumbpath
        // An event without a URL has nothing to play. The player is left untouched.
        if (thumbpath.isNullOrEmpty()) {
            return
        }
        // Reset before each new URL so offsets counted from moveindex start at the event's
        // beginning.
        cloudSAvEvent!!.moveindex = 0
        // Release the previous stream before setting a new URL on the same view.
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).release()
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).setLooping(false)
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).setUrl(thumbpath) /* 设置视频地址 */
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).addOnStateChangeListener(object : BaseVideoView.OnStateChangeListener {
            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    2 -> { // 准备完成
                        LogUtil.info("---准备播放")
                        cloudPreparedPlay()
                    }

                    5 -> { // 播放完成
                        LogUtil.info("---播放完成")
                        cloudPlayEnd() // 播放结束
                    }

                    -1 -> { // 播放出错
                        LogUtil.info("---播放出错")
                        cloudPlayError() // 播放出错
                    }
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {}
        })
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).start()
        view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv).setImageResource(R.mipmap.center_ctr_stop)
        // Cleared again in cloudPlayEnd and cloudPlayError.
        isPlayBackStartPlay = true
    }

    // 准备播放
    private fun cloudPreparedPlay() {
        // Prepare work runs once per opened file. isOpenCloud is reset only when the last file
        // ends or playback fails.
        if (!isOpenCloud) {
            isOpenCloud = true
            isReadyPlayRecord = true
            view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv).visibility = View.GONE
            cloudPresetIndex()
            if (loadCloudProgressDialogMesg != null && loadCloudProgressDialogMesg!!.isShowing) {
                loadCloudProgressDialogMesg!!.dismiss()
                loadCloudProgressDialogMesg = null
            }
            goneBackgroud()
            if (cloudSAvEvent != null) {// 当前云存储文件不为空
                runOnUIDelay({ setCloudTimeTicker() }, 150)
            }
            if (noSeekToCloud) {
                noSeekToCloud = false
                // Cancel any pending seek before posting a new one, so only one runs. The 800 ms
                // delay runs it after prepare settles.
                removeRunOnUIDelay({ cloudSeekToBackPlay() })
                runOnUIDelay({ cloudSeekToBackPlay() }, 800)
            }
        }
    }

    // 播放结束
    private fun cloudPlayEnd() {
        isPlayBackStartPlay = false
        if (cloudPlayBackList!!.size > 0 && cloudSAvEvent != null) {
            val ind: Int = cloudPlayBackList!!.indexOf(cloudSAvEvent)
            LogUtil.info("---播放结束，ind：$ind")
            // Keep the end position so later logic can resume from it.
            cloudPlayErrorIndex = view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).currentPosition.toInt() // 记录当前播放位置
            // Last event of the day: stop, clear the current event and cancel the ticker, so
            // nothing continues.
            if (ind == cloudPlayBackList!!.size - 1) { // 最后一个文件
                LogUtil.info("---播放结束，该天最后一个文件")
                IoCtrl.showToast(
                    get_mActivity() as Context,
                    getString(R.string.play_record_play_finished)
                )
                isOpenCloud = false
                cloudSAvEvent = null
                isReadyPlayRecord = false
                // Without this the time ticker would keep updating after playback stopped.
                removeRunOnUIDelay({ setCloudTimeTicker() })
                view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                    .setImageResource(R.mipmap.center_ctr_play)
            } else {// 不是最后一个文件（上下午前提
                LogUtil.info("---播放结束，该天上午最后一个文件，垮到下午")
                if (ind >= cloudPlayBackList!!.size) {
                    IoCtrl.showToast(
                        get_mActivity() as Context,
                        getString(R.string.play_record_play_finished)
                    )
                    isOpenCloud = false
                    cloudSAvEvent = null
                    isReadyPlayRecord = false
                    removeRunOnUIDelay({ setCloudTimeTicker() })
                    view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                        .setImageResource(R.mipmap.center_ctr_play)
                }
            }
        }
    }

    // 云存储播放出错
    private fun cloudPlayError() {
        isPlayBackStartPlay = false
        if (loadCloudProgressDialogMesg != null) {
            loadCloudProgressDialogMesg!!.dismiss()
            loadCloudProgressDialogMesg = null
        }
        if (cloudSAvEvent != null) {
            // On error, step back to the previous event. At index 0, or if the event is not in the
            // list, the current event stays.
            val ind: Int = cloudPlayBackList!!.indexOf(cloudSAvEvent)
            if (ind > 0) {
                cloudSAvEvent = cloudPlayBackList!![ind - 1]
            }
        }
        isCloudPlayError = true
        // Saved so a later preset on channel 0 can jump back to this point.
        cloudPlayErrorIndex = view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).currentPosition.toInt()
        LogUtil.info("---播放出错,当前进度：$cloudPlayErrorIndex")
        isReadyPlayRecord = false
        isOpenCloud = false
        // With no network, show the network error. Otherwise blame the file.
        if (!NetworkUtil.isNetworkAvailable(get_mActivity())) {
            IoCtrl.showToast(
                get_mActivity() as Context,
                getString(R.string.net_work_err)
            )
        } else {
            IoCtrl.showToast(
                get_mActivity() as Context,
                getString(R.string.play_record_file_error)
            )
        }
    }

    // 预设置云存储文件进度
    private fun cloudPresetIndex() {
        if (cloudSAvEvent != null) {
            LogUtil.debug("----预设位置通道presetIndex：$cloudChannel")
            // On channel 0, a seek is made only when today's list has more than one event.
            // Otherwise playback starts at 0.
            if (cloudChannel == 0) {
                if (cloudPlayBackList!!.size > 1) { // 上下午两段情况
                    if (currentDate == DateUtil.getCurrentDate()) { // 当前播放的是当天
                        LogUtil.debug("---文件索引通道0:${cloudPlayBackList!!.indexOf(cloudSAvEvent)}")
                        // After an error on today's list, resume at the position saved by
                        // cloudPlayError, then clear it so the jump happens only once.
                        if (isCloudPlayError) {// 当天播放云存储出错
                            LogUtil.debug("---云存储当天,提前预设到上一个结束位置00，" + cloudPlayErrorIndex + ",总长度：" + view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).duration)
                            view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).skipPositionWhenPlay(cloudPlayErrorIndex) // 文件开始不加延时跳至当前观看进度
                            cloudPlayErrorIndex = 0
                            isCloudPlayError = false
                        } else {
                            // Seek to the last event-duration stretch of the file: player duration
                            // in ms minus event duration in s times 1000. Example: 3,600,000 ms
                            // file and 1,200 s event gives 2,400,000 ms.
                            val i = view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).duration.toInt() - cloudSAvEvent!!.duration * 1000
                            LogUtil.debug("---云存储当天,提前预设到上一个结束位置0，" + i + ",总长度：" + view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).duration)
                            view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).skipPositionWhenPlay((view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).duration - cloudSAvEvent!!.duration * 1000).toInt()) // 文件开始不加延时跳至当前观看进度
                        }
                    }
                }
            } else {
                val curDatePlayIndex = cloudPlayBackList!!.indexOf(cloudSAvEvent)
                LogUtil.debug("---文件索引通道1:$curDatePlayIndex")
                // First event of the list: start moveindex seconds in.
                if (curDatePlayIndex == 0) {// 开始文件，播放到正常进度
                    LogUtil.debug("---云存储当天,提前预设到上一个结束位置1，" + cloudSAvEvent!!.moveindex * 1000)
                    view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).skipPositionWhenPlay(cloudSAvEvent!!.moveindex * 1000) // 文件开始不加延时跳至当前观看进度
                } else {
                    val proEvent = cloudPlayBackList!![curDatePlayIndex - 1]
                    // A matching thumbpath means both events are segments of one file, not
                    // separate files.
                    if (proEvent.thumbpath == cloudSAvEvent!!.thumbpath) {
                        LogUtil.debug("---云存储当天,提前预设到上一个结束位置2，" + (proEvent.endProgressIndex + cloudSAvEvent!!.moveindex) * 1000)
                        LogUtil.debug("---云存储当天,提前预设到上一个结束位置2，proEvent.endProgressIndex：" + proEvent.endProgressIndex + ",cloudSAvEvent.moveindex:" + cloudSAvEvent!!.moveindex)
                        // The previous event uses the same file, so continue where it ended. Both
                        // values are seconds. Example: endProgressIndex 300 and moveindex 0 gives
                        // 300,000 ms.
                        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).skipPositionWhenPlay((proEvent.endProgressIndex + cloudSAvEvent!!.moveindex) * 1000)
                    } else {
                        // Different file from the previous event: start the event duration before
                        // the file's end, as on channel 0.
                        val i = view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).duration - cloudSAvEvent!!.duration * 1000
                        LogUtil.debug("---云存储当天,提前预设到上一个结束位置3，" + i + ",总长度：" + view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).duration)
                        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).skipPositionWhenPlay((view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).duration - cloudSAvEvent!!.duration * 1000).toInt()) // 文件开始不加延时跳至当前观看进度
                    }
                }
            }
            // Portrait and landscape labels and rulers all show the event's secindex, so both
            // layouts agree.
            view!!.findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(cloudSAvEvent!!.secindex)
            view!!.findViewById<TextView>(R.id.landPlaybackTimeTv).text =
                TimeRuleView.formatTime(cloudSAvEvent!!.secindex)
            view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar)
                .setCurrentTime(cloudSAvEvent!!.secindex)
            view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar)
                .setCurrentTime(cloudSAvEvent!!.secindex)
        }
    }

}

package com.belsato.cloudbirds.fm.camera

import android.content.Context
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.old.rule.TimeRuleView
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.own.box.ContextTool
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.LogUtil
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.tutk.IOTC.AVIOCTRLDEFs
import xyz.doikki.videoplayer.player.VideoView

/**
 * Playback screen for SD and cloud recordings. Two time rulers (landscape and portrait) drive the
 * same state: dragging pauses playback, and releasing finds the recording that covers the chosen
 * second.
 */
class CameraPlaybackFM : BaseFM(), IpCamInterFace {

    //是否打开了云端视频
    private var isOpenCloud = false

    //云端查询到的视频集合
    private var cloudPlayBackList: List<AVIOCTRLDEFs.SAvEvent>? = null

    //本地回放当前正在播放的录像
    private var sdSAvEvent: AVIOCTRLDEFs.SAvEvent? = null
    private val sdPlayBackList: List<AVIOCTRLDEFs.SAvEvent> = ArrayList()

    //云端回放当前正在播放的需要的录像文件
    private var cloudSAvEvent: AVIOCTRLDEFs.SAvEvent? = null

    /**
     * 云端命令通道：拖动到同一文件内时为0，切换到另一文件时为1
     */
    private var cloudChannel = 0

    /**
     * 准备播放回放录像
     */
    private var isReadyPlayRecord = false

    /**
     * 拖动切换云端文件后，重新创建播放前置为true
     */
    private var noSeekToCloud = false

    /**
     * 当前回放模式是否为SD卡回放
     */
    private var nowPlayBackModeIsSD = false

    /**
     * 时间尺上最近一次记录的时间（秒）
     */
    private var nowTimeRecord = 0


    /**
     * Both listeners run the same steps and share all fields. A change to one usually needs the
     * same change in the other.
     */
    private fun initRule() {
        //横屏显示
        requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar)
            .setOnTimeChangedListener(object : TimeRuleView.OnTimeChangedListener {

                override fun onScaleChanged(scale: Float) {
                }

                override fun onTimeChanged(newTimeValue: Int) {
                    //拖动中：暂停正在播放的回放，只更新显示的时间
                    if (isReadyPlayRecord) {
                        // The flag is cleared on the first change of a drag, so the pause or stop
                        // runs once per drag and not on every tick.
                        isReadyPlayRecord = false
                        if (nowPlayBackModeIsSD) {
                            stopSDPlayBackPlay()
                        } else {
                            if (requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).isPlaying) {
                                requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
                            }
                        }
                    }

                    // This holds seconds since midnight, the same unit the rulers use.
                    nowTimeRecord = newTimeValue
                    // Both portrait and landscape labels are written from either ruler, so the two
                    // orientations keep the same time.
                    requireView().findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(newTimeValue)
                    requireView().findViewById<TextView>(R.id.landPlaybackTimeTv).text = TimeRuleView.formatTime(newTimeValue)
                }

                override fun onTimeSelected(newTimeValue: Int) {
                    //拖动结束，按新的时间定位录像
                    if (nowPlayBackModeIsSD) {
                        if (sdPlayBackList.size > 0) {
                            requireView().findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(newTimeValue)
                            requireView().findViewById<TextView>(R.id.landPlaybackTimeTv).text = TimeRuleView.formatTime(newTimeValue)

                            var isFinded = false
                            var i = -1
                            for (tempevent in sdPlayBackList) {
                                // File start in seconds since midnight, taken from the event's
                                // hour, minute and second.
                                val secindex =
                                    tempevent.timeDay.hour * 3600 + tempevent.timeDay.minute * 60 + tempevent.timeDay.second
                                LogUtil.log(
                                    "----本地回放当个文件数据比较：newTimeValue：" + newTimeValue + ",secindex:" + secindex + ",tempevent.duration:" + tempevent.duration
                                        + ",文件时间：" + TimeRuleView.formatTime(secindex)
                                )

                                // The end bound is inclusive here, so a time exactly at start +
                                // duration still matches and gets moveindex equal to duration. The
                                // cloud search uses an exclusive end.
                                if (newTimeValue >= secindex && newTimeValue <= secindex + tempevent.duration) {
                                    isFinded = true
                                    sdSAvEvent = tempevent
                                    // The offset into the matched file is stored on the shared
                                    // list entry itself. For a file starting at 13:05:20 (13*3600
                                    // + 5*60 + 20 = 47120) and a selected time of 47150, playback
                                    // starts 30 seconds in.
                                    sdSAvEvent!!.moveindex = newTimeValue - secindex
                                    LogUtil.log("----本地回放当个文件数据比较：sdSAvEvent.moveindex," + sdSAvEvent!!.moveindex + ",文件时间：" + TimeRuleView.formatTime(secindex) + ",当前时间：" + TimeRuleView.formatTime(newTimeValue))
                                    stopSDPlayBackPlay()
                                    // The new SD playback starts 500 ms after the stop, never in
                                    // the same call.
                                    runOnUIDelay({ startSDPlayBackPlay() }, 500)
                                    break
                                } else if (newTimeValue < secindex) {
                                    // By the end of the loop, i holds the index of the last entry,
                                    // in list order, whose start is after the selected time. It
                                    // stays -1 when no entry starts later.
                                    i = sdPlayBackList.indexOf(tempevent)
                                }
                            }

                            //没有录像覆盖该时间点时，改播其后开始的一段录像
                            if (!isFinded) {
                                if (i < sdPlayBackList.size && i >= 0) {
                                    sdSAvEvent = sdPlayBackList[i]
                                    // The fallback file plays from its beginning, so the offset is
                                    // reset to 0.
                                    sdSAvEvent!!.moveindex = 0

                                    stopSDPlayBackPlay()
                                    runOnUIDelay({
                                        startSDPlayBackPlay()
                                        // This block runs 500 ms later and sdSAvEvent can be
                                        // replaced by then, so it is checked again. Both rulers
                                        // and both time labels jump to the file's start time, not
                                        // the dragged time.
                                        if (sdSAvEvent != null) {
                                            requireView().findViewById<TextView>(R.id.playbackTimeTv).text =
                                                TimeRuleView.formatTime(sdSAvEvent!!.timeDay.hour * 3600 + sdSAvEvent!!.timeDay.minute * 60 + sdSAvEvent!!.timeDay.second)
                                            requireView().findViewById<TextView>(R.id.landPlaybackTimeTv).text =
                                                TimeRuleView.formatTime(sdSAvEvent!!.timeDay.hour * 3600 + sdSAvEvent!!.timeDay.minute * 60 + sdSAvEvent!!.timeDay.second)
                                            requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(sdSAvEvent!!.timeDay.hour * 3600 + sdSAvEvent!!.timeDay.minute * 60 + sdSAvEvent!!.timeDay.second)
                                            requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(sdSAvEvent!!.timeDay.hour * 3600 + sdSAvEvent!!.timeDay.minute * 60 + sdSAvEvent!!.timeDay.second)
                                        }
                                    }, 500)
                                } else {
                                    // Neither a covering file nor an entry starting after the
                                    // selected time was found.
                                    IoCtrl.showToast(get_mActivity() as Context, getString(R.string.live_time_no_record))
                                }
                            }
                        } else {
                            // No SD recordings exist for the day, so nothing is searched and the
                            // background view is shown.
                            IoCtrl.showToast(get_mActivity() as Context, getString(R.string.live_day_no_record))
                            visibleBackgroud()
                        }
                    } else {
                        ContextTool.prepare(get_mActivity().applicationContext)
                        // Cloud mode needs cloudPlayBackList to be loaded before a drag ends; a
                        // null list throws here. An empty list does nothing and shows no toast.
                        if (cloudPlayBackList!!.size > 0) {
                            var isFinded = false
                            for (tempevent in cloudPlayBackList!!) {
                                LogUtil.log("----云存储：newTimeValue:" + newTimeValue + ",event.secindex:" + tempevent.secindex + ",event.duration:" + tempevent.duration)
                                // Cloud events carry their own secindex. The match covers
                                // [secindex, secindex + duration).
                                if (newTimeValue >= tempevent.secindex && newTimeValue < tempevent.secindex + tempevent.duration) {
                                    isFinded = true
                                    run {
                                        // Two events count as the same file when their thumbpath
                                        // strings are equal. In that case the loaded stream is
                                        // kept and only a seek is done.
                                        if (cloudSAvEvent != null && tempevent.thumbpath == cloudSAvEvent!!.thumbpath) {
                                            cloudChannel = 0
                                            cloudSAvEvent = tempevent
                                            // Offset within the same file. The resulting seek
                                            // target is logged as playtime + moveindex.
                                            cloudSAvEvent!!.moveindex = newTimeValue - cloudSAvEvent!!.secindex
                                            // Re-arming this flag lets the next drag pause the
                                            // cloud video again in onTimeChanged.
                                            isReadyPlayRecord = true
                                            LogUtil.log("---拖动，设置进度:" + (cloudSAvEvent!!.playtime + cloudSAvEvent!!.moveindex) + ",index:" + cloudPlayBackList!!.indexOf(cloudSAvEvent))
                                            requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
                                            requireView().findViewById<ImageView>(R.id.playbackPlayAndStopIv).setImageResource(R.mipmap.center_ctr_stop)

                                            cloudSeekToBackPlay()
                                            requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).resume()
                                            LogUtil.log("----云存储,拖动播放：newTimeValue:" + newTimeValue + ",event.secindex:" + tempevent.secindex + ",event.duration:" + tempevent.duration)
                                            // This leaves only the run block. The log below and
                                            // the break still execute, so the search stops after
                                            // the first matching file in either branch.
                                            return@run
                                        }
                                        //切换到另一段录像文件
                                        Log.i("Acme", "===拖动，切换文件,上午垮到下午===")
                                        isOpenCloud = false
                                        // Channel 1 marks a move to another file. isOpenCloud is
                                        // cleared so the next start is a fresh open rather than a
                                        // seek in the old stream.
                                        cloudChannel = 1
                                        cloudSAvEvent = tempevent
                                        cloudSAvEvent!!.moveindex = newTimeValue - cloudSAvEvent!!.secindex

                                        LogUtil.log("----云存储,拖动切换文件，上午垮到下午：newTimeValue：" + newTimeValue + ",event.secindex:" + tempevent.secindex + ",event.duration:" + tempevent.duration)
                                        // The player is rebuilt 1000 ms later. noSeekToCloud is
                                        // set inside the delayed block, so it is only true when
                                        // cloudCreateAVPlay runs.
                                        runOnUIDelay({
                                            noSeekToCloud = true
                                            cloudCreateAVPlay()
                                        }, 1000)
                                    }
                                    Log.i(
                                        "Acme",
                                        "-----model.secindex:" + tempevent.secindex + "--playtime:" + tempevent.playtime + "--moveindex:" + tempevent.moveindex
                                    )
                                    break
                                }
                            }

                            if (!isFinded && !nowPlayBackModeIsSD) {
                                IoCtrl.showToast(
                                    get_mActivity() as Context,
                                    getString(R.string.live_time_no_record)
                                )
                            }
                        }
                    }
                }
            })

        //竖屏显示
        requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar)
            .setOnTimeChangedListener(object : TimeRuleView.OnTimeChangedListener {

                override fun onScaleChanged(scale: Float) {
                }

                override fun onTimeChanged(newTimeValue: Int) {
                    //拖动中：暂停正在播放的回放，只更新显示的时间
                    if (isReadyPlayRecord) {
                        // Cleared on the first tick so later ticks of the same drag skip the pause
                        // or stop.
                        isReadyPlayRecord = false
                        if (nowPlayBackModeIsSD) {
                            stopSDPlayBackPlay()
                        } else {
                            if (requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).isPlaying) {
                                requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
                            }
                        }
                    }

                    nowTimeRecord = newTimeValue
                    requireView().findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(newTimeValue)
                    requireView().findViewById<TextView>(R.id.landPlaybackTimeTv).text = TimeRuleView.formatTime(newTimeValue)
                }

                override fun onTimeSelected(newTimeValue: Int) {
                    //拖动结束，按新的时间定位录像
                    if (nowPlayBackModeIsSD) {
                        if (sdPlayBackList.size > 0) {
                            requireView().findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(newTimeValue)
                            requireView().findViewById<TextView>(R.id.landPlaybackTimeTv).text = TimeRuleView.formatTime(newTimeValue)

                            var isFinded = false
                            var i = -1
                            for (tempevent in sdPlayBackList) {
                                val secindex =
                                    tempevent.timeDay.hour * 3600 + tempevent.timeDay.minute * 60 + tempevent.timeDay.second
                                LogUtil.log(
                                    "----本地回放当个文件数据比较：newTimeValue：" + newTimeValue + ",secindex:" + secindex + ",tempevent.duration:" + tempevent.duration
                                        + ",文件时间：" + TimeRuleView.formatTime(secindex)
                                )

                                // Inclusive end bound, same as the landscape listener.
                                if (newTimeValue >= secindex && newTimeValue <= secindex + tempevent.duration) {
                                    isFinded = true
                                    sdSAvEvent = tempevent
                                    sdSAvEvent!!.moveindex = newTimeValue - secindex
                                    LogUtil.log("----本地回放当个文件数据比较：sdSAvEvent.moveindex," + sdSAvEvent!!.moveindex + ",文件时间：" + TimeRuleView.formatTime(secindex) + ",当前时间：" + TimeRuleView.formatTime(newTimeValue))
                                    stopSDPlayBackPlay()
                                    runOnUIDelay({ startSDPlayBackPlay() }, 500)
                                    break
                                } else if (newTimeValue < secindex) {
                                    // Ends as the last entry in list order that starts after the
                                    // selected time, or -1 if none does.
                                    i = sdPlayBackList.indexOf(tempevent)
                                }
                            }

                            //没有录像覆盖该时间点时，改播其后开始的一段录像
                            if (!isFinded) {
                                // Only a non-negative index reaches here, so the list access stays
                                // in range.
                                if (i < sdPlayBackList.size && i >= 0) {
                                    sdSAvEvent = sdPlayBackList[i]
                                    sdSAvEvent!!.moveindex = 0

                                    stopSDPlayBackPlay()
                                    runOnUIDelay(
                                        {
                                            startSDPlayBackPlay()
                                            if (sdSAvEvent != null) {
                                                requireView().findViewById<TextView>(R.id.playbackTimeTv).text =
                                                    TimeRuleView.formatTime(
                                                        sdSAvEvent!!.timeDay.hour * 3600 +
                                                                sdSAvEvent!!.timeDay.minute * 60 + sdSAvEvent!!.timeDay.second
                                                    )
                                                requireView().findViewById<TextView>(R.id.landPlaybackTimeTv).text =
                                                    TimeRuleView.formatTime(
                                                        sdSAvEvent!!.timeDay.hour * 3600 +
                                                                sdSAvEvent!!.timeDay.minute * 60 + sdSAvEvent!!.timeDay.second
                                                    )
                                                requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar)
                                                    .setCurrentTime(
                                                        sdSAvEvent!!.timeDay.hour * 3600 +
                                                                sdSAvEvent!!.timeDay.minute * 60 + sdSAvEvent!!.timeDay.second
                                                    )
                                                requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar)
                                                    .setCurrentTime(
                                                        sdSAvEvent!!.timeDay.hour * 3600 +
                                                                sdSAvEvent!!.timeDay.minute * 60 + sdSAvEvent!!.timeDay.second
                                                    )
                                            }
                                        },
                                        500
                                    )
                                } else {
                                    IoCtrl.showToast(
                                        get_mActivity() as Context, getString(R.string.live_time_no_record)
                                    )
                                }
                            }
                        } else {
                            IoCtrl.showToast(get_mActivity() as Context, getString(R.string.live_day_no_record))
                            visibleBackgroud()
                        }
                    } else {
                        ContextTool.prepare(get_mActivity().applicationContext)
                        if (cloudPlayBackList!!.size > 0) {
                            var isFinded = false
                            for (tempevent in cloudPlayBackList!!) {
                                LogUtil.log("----云存储：newTimeValue:" + newTimeValue + ",event.secindex:" + tempevent.secindex + ",event.duration:" + tempevent.duration)
                                if (newTimeValue >= tempevent.secindex && newTimeValue < tempevent.secindex + tempevent.duration) {
                                    isFinded = true
                                    run {
                                        // thumbpath equality decides between seeking in the
                                        // current stream and opening another file.
                                        if (cloudSAvEvent != null && tempevent.thumbpath == cloudSAvEvent!!.thumbpath) {
                                            cloudChannel = 0
                                            cloudSAvEvent = tempevent
                                            cloudSAvEvent!!.moveindex = newTimeValue - cloudSAvEvent!!.secindex
                                            isReadyPlayRecord = true
                                            LogUtil.log("---拖动，设置进度:" + (cloudSAvEvent!!.playtime + cloudSAvEvent!!.moveindex) + ",index:" + cloudPlayBackList!!.indexOf(cloudSAvEvent))
                                            requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
                                            requireView().findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                                                .setImageResource(R.mipmap.center_ctr_stop)

                                            cloudSeekToBackPlay()
                                            // This blocks the calling thread for 200 ms between
                                            // the seek and the resume.
                                            try {
                                                Thread.sleep(200)
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                            requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).resume()
                                            LogUtil.log("----云存储,拖动播放：newTimeValue:" + newTimeValue + ",event.secindex:" + tempevent.secindex + ",event.duration:" + tempevent.duration)
                                            return@run
                                        }
                                        //切换到另一段录像文件
                                        Log.i("Acme", "===拖动，切换文件,上午垮到下午===")
                                        isOpenCloud = false
                                        cloudChannel = 1
                                        cloudSAvEvent = tempevent
                                        // Offset into the new file, applied once the rebuilt
                                        // player starts after the 1000 ms delay.
                                        cloudSAvEvent!!.moveindex = newTimeValue - cloudSAvEvent!!.secindex

                                        LogUtil.log("----云存储,拖动切换文件，上午垮到下午：newTimeValue：" + newTimeValue + ",event.secindex:" + tempevent.secindex + ",event.duration:" + tempevent.duration)
                                        runOnUIDelay({
                                            noSeekToCloud = true
                                            cloudCreateAVPlay()
                                        }, 1000)
                                    }
                                    Log.i("Acme", "-----model.secindex:" + tempevent.secindex + "--playtime:" + tempevent.playtime + "--moveindex:" + tempevent.moveindex)
                                    break
                                }
                            }

                            // A non-empty cloud list with no covering file shows the no-record
                            // toast. An empty list shows nothing.
                            if (!isFinded && !nowPlayBackModeIsSD) {
                                IoCtrl.showToast(
                                    get_mActivity() as Context, getString(R.string.live_time_no_record)
                                )
                            }
                        }
                    }
                }
            })
    }


}

package com.belsato.cloudbirds.fm.camera

import android.widget.ImageView
import android.widget.TextView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.old.rule.TimeRuleView
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.own.box.ContextUtil
import com.belsato.own.box.DateUtil
import com.belsato.own.box.LogUtil
import com.belsato.own.box.ViewVisibility
import com.belsato.own.md.mate.CameraMate
import com.ixrelor.ipcam.lib.control.CMD_Head
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.ixrelor.ipcam.lib.view.CameraOpenGLView.TextureCameraView
import com.tutk.IOTC.AVIOCTRLDEFs.SAvEvent
import java.nio.ByteBuffer
import java.nio.ByteOrder
import xyz.doikki.videoplayer.player.VideoView

class CameraPlaybackFM : BaseFM(), IpCamInterFace {
    companion object {
        /**
         * 摄像头id
         */
        private var did = ""
    }

    /**
     * 摄像头数据
     */
    private var cameraMate: CameraMate? = null

    /**
     * 常规SDK控制类
     */
    private var ipCamManager = IpCamManager.getInstance()

    private var currentDate = ""

    /**
     * 云存储回放数据
     */
    private var cloudPlayBackList: List<SAvEvent>? = null

    /**
     * SD回放数据
     */
    private val sdPlayBackList: List<SAvEvent> = ArrayList()

    /**
     * 云存储当前播放事件
     */
    private var cloudSAvEvent: SAvEvent? = null

    /**
     * SD卡当前播放事件
     */
    private var sdSAvEvent: SAvEvent? = null

    /**
     * 是否为NVR
     */
    private var isNvr = false

    /**
     * 是否打开云录制
     */
    private var isOpenCloud = false

    /**
     * 回放是否已开始播放
     */
    private var isPlayBackStartPlay = false

    /**
     * 当前记录的时刻
     */
    private var nowTimeRecord = 0

    /**
     * 当前是否是SD卡回放
     */
    private var nowPlayBackModeIsSD = false

    /**
     * 当前SD卡回放画面模式
     */
    private var nowSelectVideoView = 1

    /**
     * 刷新时间条数据
     */
    private fun changeRuleData() {
        val timeList = ArrayList<TimeRuleView.TimePart>()

        if (nowPlayBackModeIsSD) {
            if (sdPlayBackList != null && sdPlayBackList!!.isNotEmpty()) {
                for (index in sdPlayBackList!!.indices) {
                    val sAvEvent = sdPlayBackList!![index]
                    val playRulePartModel = TimeRuleView.TimePart()
                    // Start is seconds since midnight. For example, 13:05:09 gives 13*3600 + 5*60
                    // + 9 = 47109, and a duration of 60 ends the part at 47169.
                    playRulePartModel.startTime =
                        sAvEvent.timeDay.hour * 3600 + sAvEvent.timeDay.minute * 60 + sAvEvent.timeDay.second
                    playRulePartModel.endTime = playRulePartModel.startTime + sAvEvent.duration
                    playRulePartModel.eventType = sAvEvent.event
                    timeList.add(playRulePartModel)
                }
            }

            view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar)
                .setTimePartList(timeList)
            view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar)
                .setTimePartList(timeList)

            if (sdPlayBackList.size > 0) {
                // For today's date the first SD entry plays, otherwise the last. The cloud branch
                // below picks the opposite ends.
                sdSAvEvent = when (currentDate) {
                    DateUtil.today() -> sdPlayBackList[0]
                    else -> sdPlayBackList[sdPlayBackList.size - 1]
                }

                // SD playback restarts on every refresh, unlike the cloud branch, which keeps an
                // event already selected.
                startSDPlayBackPlay()
                val time = sdSAvEvent!!.timeDay.hour * 3600 + sdSAvEvent!!.timeDay.minute * 60 + sdSAvEvent!!.timeDay.second
                get_mActivity().runOnUiThread {
                    view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar)
                        .setCurrentTime(time)
                    view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar)
                        .setCurrentTime(time)
                    view!!.findViewById<TextView>(R.id.playbackTimeTv).text =
                        TimeRuleView.formatTime(time)
                    view!!.findViewById<TextView>(R.id.landPlaybackTimeTv).text =
                        TimeRuleView.formatTime(time)
                }
            } else {
                get_mActivity().runOnUiThread {
                    view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar)
                        .setCurrentTime(0)
                    view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar)
                        .setCurrentTime(0)
                    view!!.findViewById<TextView>(R.id.playbackTimeTv)
                        .text = TimeRuleView.formatTime(0)
                    view!!.findViewById<TextView>(R.id.landPlaybackTimeTv)
                        .text = TimeRuleView.formatTime(0)
                }
            }
            // Returning here keeps SD mode from touching the cloud list or the cloud player.
            return
        }

        ContextUtil.prepare(get_mActivity().applicationContext)

        if (cloudPlayBackList != null) {
            val itemCount = cloudPlayBackList!!.size
            for (index in 0 until itemCount) {
                val dateRulePart = TimeRuleView.TimePart()
                // Cloud events use secindex directly as the start second of the day.
                dateRulePart.startTime = cloudPlayBackList!![index].secindex
                dateRulePart.endTime = dateRulePart.startTime + cloudPlayBackList!![index].duration
                dateRulePart.eventType = cloudPlayBackList!![index].event
                timeList.add(dateRulePart)
            }
            view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar)
                .setTimePartList(timeList)

            view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar)
                .setTimePartList(timeList)

            // A new cloud event is chosen only when none is selected yet, so refreshing the bar
            // keeps the current cloud playback.
            if (itemCount > 0 && cloudSAvEvent == null) {
                cloudSAvEvent = when (currentDate) {
                    DateUtil.today() -> {
                        LogUtil.i("--云存储当天," + cloudPlayBackList!![itemCount - 1])
                        cloudPlayBackList!![itemCount - 1]
                    }
                    else -> {
                        LogUtil.i("---云存储不是当天：" + cloudPlayBackList!![0])
                        cloudPlayBackList!![0]
                    }
                }
                // Records the chosen start second so later time handling begins from this event.
                nowTimeRecord = cloudSAvEvent!!.secindex
                isOpenCloud = false
                cloudCreateAVPlay()
                get_mActivity().runOnUiThread {
                    view!!.findViewById<TextView>(R.id.playbackTimeTv)
                        .text = TimeRuleView.formatTime(cloudSAvEvent!!.secindex)
                    view!!.findViewById<TextView>(R.id.landPlaybackTimeTv)
                        .text = TimeRuleView.formatTime(cloudSAvEvent!!.secindex)
                    view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar)
                        .setCurrentTime(cloudSAvEvent!!.secindex)
                    view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar)
                        .setCurrentTime(cloudSAvEvent!!.secindex)
                }
            } else {
                get_mActivity().runOnUiThread {
                    view!!.findViewById<TextView>(R.id.playbackTimeTv)
                        .text = TimeRuleView.formatTime(0)
                    view!!.findViewById<TextView>(R.id.landPlaybackTimeTv)
                        .text = TimeRuleView.formatTime(0)
                    view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar)
                        .setCurrentTime(0)
                    view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar)
                        .setCurrentTime(0)
                }
            }
        } else {
            // With no cloud data loaded, both time labels and both rulers show 0.
            get_mActivity().runOnUiThread {
                view!!.findViewById<TextView>(R.id.playbackTimeTv)
                    .text = TimeRuleView.formatTime(0)
                view!!.findViewById<TextView>(R.id.landPlaybackTimeTv)
                    .text = TimeRuleView.formatTime(0)
                view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar)
                    .setCurrentTime(0)
                view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar)
                    .setCurrentTime(0)
            }
        }
    }

    /**
     * 启动SD直播回放
     */
    private fun startSDPlayBackPlay() {
        LogUtil.d("SD playback:开启直播回放")

        val channel = getNowChannel()
        // Nothing is sent unless the camera reports online == 2 and an SD event is selected.
        if (cameraMate!!.online == 2 && sdSAvEvent != null) {
            // Event types 1, 3 and 4 are sent as 1 and every other type as 2. This mapping must
            // stay the same as in stopSDPlayBackPlay.
            var event: Byte = 2
            if (sdSAvEvent!!.event == 1) {
                event = 1
            }
            if (sdSAvEvent!!.event == 3) {
                event = 1
            }
            if (sdSAvEvent!!.event == 4) {
                event = 1
            }
            // Sub-command 16 starts playback from the event's moveindex, while stop sends 1 with a
            // zero parameter.
            val param = PlayRecordParse(
                channel,
                16,
                sdSAvEvent!!.moveindex,
                sdSAvEvent!!.utctime,
                event
            )

            var cmd = CMD_Head(
                did,
                0,
                794,
                param
            )

            // On an NVR the command also carries the selected picture mode as an extra byte. Other
            // devices use the shorter form.
            if (isNvr) {
                cmd = CMD_Head(
                    did,
                    0,
                    794,
                    param,
                    nowSelectVideoView.toByte()
                )
            }
            ipCamManager.sendCmd(cmd)
            ipCamManager.readPlaybackVideo(did, true, 0)

            ViewVisibility.show(view!!.findViewById<TextureCameraView>(R.id.playBackVideoView))

            ViewVisibility.hide(view!!.findViewById<ImageView>(R.id.playBackgroud))
        }
    }

    /**
     * 停止SD直播回放
     */
    private fun stopSDPlayBackPlay() {
        LogUtil.d("SD playback:停止直播回放")
        if (cameraMate != null && cameraMate!!.online == 2 && sdSAvEvent != null) {
            val channel = getNowChannel()
            var event: Byte = 2
            if (sdSAvEvent!!.event == 1) {
                event = 1
            }
            if (sdSAvEvent!!.event == 3) {
                event = 1
            }
            if (sdSAvEvent!!.event == 4) {
                event = 1
            }
            val param = PlayRecordParse(
                channel,
                1,
                0,
                sdSAvEvent!!.utctime,
                event
            )

            var cmd = CMD_Head(
                did,
                0,
                794,
                param
            )

            if (isNvr) {
                cmd = CMD_Head(
                    did,
                    0,
                    794,
                    param,
                    nowSelectVideoView.toByte()
                )
            }
            ipCamManager.sendCmd(cmd)
            ipCamManager.readPlaybackVideo(did, false, 0)
            // After stopping, playback reading and listening are both turned off and the frame is
            // cleared, so a later start shows no stale picture.
            ipCamManager.listen(did, false)

            view!!.findViewById<TextureCameraView>(R.id.playBackVideoView).clearView()
        }
    }

    /**
     * 组装SD卡回放命令数据(小端序,共24字节)
     */
    private fun PlayRecordParse(
        chn: Int,
        cmd: Int,
        parma: Int,
        time: ByteArray,
        etype: Byte
    ): ByteArray {
        // Packs a 24-byte little-endian command: chn at offset 0, cmd at 4, parma at 8, and the
        // time bytes from offset 12. For example, chn 1, cmd 16 and parma 5 give 01 00 00 00, 10
        // 00 00 00, 05 00 00 00.
        val byteBuffer = ByteBuffer.allocate(24)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.putInt(chn)
        byteBuffer.putInt(cmd)
        byteBuffer.putInt(parma)
        byteBuffer.put(time)
        // etype always lands at offset 20, whatever the length of time. Bytes 21 to 23 stay zero.
        // A time array longer than 12 bytes would overflow the buffer.
        byteBuffer.position(20)
        byteBuffer.put(etype)
        // Rewinds the buffer so remaining() covers all 24 bytes and get() copies the whole
        // command, not an empty tail.
        byteBuffer.position(0)
        val bytes = ByteArray(byteBuffer.remaining())
        byteBuffer.get(bytes)
        return bytes
    }

    /**
     * Seek到回放记录播放的相关信息
     */
    private fun cloudSeekToBackPlay() {
        get_mActivity().runOnUiThread {
            if (cloudSAvEvent != null) {
                // The flag is set before seeking, on the UI thread, and only when a cloud event
                // exists.
                isPlayBackStartPlay = true
                // The seek position is playtime plus moveindex, times 1000. For example, 30 + 5
                // gives 35000.
                view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView)
                    .seekTo((cloudSAvEvent!!.playtime + cloudSAvEvent!!.moveindex) * 1000)
            }
        }
    }
}

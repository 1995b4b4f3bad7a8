package com.belsato.cloudbirds.fm.camera

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.dialog.CloudDownloadRunningDialog
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg
import com.belsato.cloudbirds.ui.old.rule.TimeRuleView
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.own.box.DateUtil
import com.belsato.own.box.DeviceTypeChecker
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.LogUtil
import com.belsato.own.md.mate.CameraMate
import com.belsato.own.request.CloudMonthFlagRequest
import com.belsato.own.request.ConfigHelper
import com.ixrelor.ipcam.lib.control.CMD_Head
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.tutk.IOTC.AVIOCTRLDEFs
import java.util.Calendar
import xyz.doikki.videoplayer.player.VideoView

/**
 * 云存储与SD卡录像回放界面
 */
class CameraPlaybackFM : BaseFM(), IpCamInterFace {

	companion object {
		/**
		 * 发送命令使用的设备did
		 */
		var did: String = ""
			/**
			 * The setter is private, so only this class changes the did used by every command it
			 * sends.
			 */
			private set

		fun newInstance(bundle: Bundle = Bundle()): CameraPlaybackFM {
			val fm = CameraPlaybackFM()
			fm.arguments = bundle
			return fm
		}
	}

	private var cameraMate: CameraMate? = null
	private var ipCamManager: IpCamManager = IpCamManager.getInstance()

	/**
	 * 是否是nvr设备
	 */
	private var isNvr = false

	/**
	 * 云存储当前视频是否被云端打开,默认false
	 */
	private var isOpenCloud = false

	/**
	 * 云存储月份标记是否已经获取过的状态,默认没有获取(false)
	 */
	private var isCloudMonflg = false

	/**
	 * 当前所具有的云端视频片段集合
	 */
	private var cloudPlayBackList: List<AVIOCTRLDEFs.SAvEvent>? = null

	/**
	 * 云端录像,当前播放的视频片段
	 */
	private var cloudSAvEvent: AVIOCTRLDEFs.SAvEvent? = null

	/**
	 * 当前正在播放的时间刻度
	 */
	private var nowTimeRecord = 0
	/**
	 * 时间刻度开始走动后置为true,表示已经在播放录像了
	 */
	private var isReadyPlayRecord = false

	/**
	 * 加载云存储录像的等待对话框
	 */
	private var loadCloudProgressDialogMesg: ProgressDialogMesg? = null

	/**
	 * 切换到地址不同的下一个视频片段时置为true
	 */
	private var noSeekToCloud = false

	/**
	 * 当前回放模式是否为SD卡录像的标识
	 */
	private var nowPlayBackModeIsSD = false

	/**
	 * 当前视频选中的Item
	 */
	private var nowSelectVideoView = 1

	/**
	 * 当前播放时间对应的日期
	 */
	private var currentDate: String = ""

	/**
	 * 云端月份标识,该对应的字符串的索引,对应月份的天,具有标记是1,否是0
	 */
	private var cloudDayFlags: ByteArray? = null

	/**
	 * 云存储录像下载中的对话框
	 */
	var cloudDownloadRunningDialog: CloudDownloadRunningDialog? = null


	/**
	 * 设置云端录像时间刻度,每秒执行一次
	 */
	private fun setCloudTimeTicker() {
		try {
			if (isOpenCloud) {
				val videoView = requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView)
				val position = videoView.getCurrentPosition().toInt()//当前播放位置,毫秒
				val isPlaying = videoView.isPlaying()
				val playState = videoView.getCurrentPlayState()
				Log.e("云存储回放vlc", "playState: $playState")
				// The time bar only advances while the player reports state 3 or 7, is playing and
				// has a position past 0, so buffering or pause does not move it.
				if (position > 0 && isPlaying && cloudPlayBackList != null && cloudPlayBackList!!.isNotEmpty() && (playState == 7 || playState == 3)) {
					//正在播放时，更新时间轴
					isReadyPlayRecord = true
					cloudSAvEvent?.let {
						// The ticker calls this once per second, so each tick adds one second:
						// with secindex 3600 and moveindex 5 the bar shows second 3605 of the day.
						cloudSAvEvent!!.moveindex++
						nowTimeRecord = cloudSAvEvent!!.secindex + cloudSAvEvent!!.moveindex
						val nowTime = nowTimeRecord
						get_mActivity().runOnUiThread {
							val time = TimeRuleView.formatTime(nowTime)
							val decorView = requireView()
							decorView.findViewById<TextView>(R.id.playbackTimeTv).text = time
							decorView.findViewById<TextView>(R.id.landPlaybackTimeTv).text = time
							decorView.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(nowTime)
							decorView.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(nowTime)
							Log.e("云存储回放vlc", "" + TimeRuleView.formatTime(nowTime))
						}
						//如果当前的视频到头了，要准备加载下一视频
						val indexOf = cloudPlayBackList!!.indexOf(cloudSAvEvent!!)
						// Once a clip has played its full duration, move on. On the last clip
						// isOpenCloud turns false, so the reschedule below is skipped and the
						// ticker stops.
						if (it.moveindex >= it.duration) {
							if (indexOf == cloudPlayBackList!!.size - 1) {
								isOpenCloud = false
							} else {
								if (indexOf + 1 <= cloudPlayBackList!!.size - 1) {
									val path = cloudSAvEvent!!.thumbpath
									val item = cloudPlayBackList!![indexOf + 1]
									// Clips sharing a thumbpath continue in the running player
									// with only the counter reset. A different thumbpath needs a
									// new player, and noSeekToCloud is set before
									// cloudCreateAVPlay.
									if (path == item.thumbpath) {
										cloudSAvEvent = item
										cloudSAvEvent!!.moveindex = 0
									} else {
										cloudSAvEvent = item
										cloudSAvEvent!!.moveindex = 0
										noSeekToCloud = true
										cloudCreateAVPlay()
									}
								}
							}
						}
					}
				}
				// The next tick is scheduled only while isOpenCloud is true. An exception jumps
				// past this line, which also ends the ticking.
				runOnUIDelay({ setCloudTimeTicker() }, 1000)
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * 获取云存储月份标记以及当天标记,根据结果加载当天录像或显示无录像
	 */
	private fun getCloudMonthAndDayFlg() {
		if (!isCloudMonflg) {//没有获取月份标记,直接获取月份标记
			val did = cameraMate!!.did
			val yearStr = DateUtil.getDatePart(currentDate, 1)
			val monthStr = DateUtil.getDatePart(currentDate, 2)
			//获取当月标记
			val stamp = yearStr + monthStr
			//向服务端发送当月标记请求
			CloudMonthFlagRequest(did, "0", stamp, CloudMonthCallback())
		} else {//获取了月份标记,先获取当前日是否有录像标识
			// cloudDayFlags has one entry per day of the month, where day 1 maps to index 0 and a
			// value of 1 means that day has recordings.
			val dayFlag = cloudDayFlags!![DateUtil.getDayOfMonth(currentDate) - 1].toInt()
			//检查当前天是否有录像
			if (dayFlag == 1) { //如果有录像
				cloudMenuClickable(true)
				initRuleData()
				getLocalCloudListForDay()
			} else {
				cloudMenuClickable(false)
				IoCtrl.showToast(get_mActivity() as Context, getString(R.string.live_day_no_record))
				// The dialog is dismissed and cleared so the next load can create a fresh one.
				if (null != loadCloudProgressDialogMesg) {
					loadCloudProgressDialogMesg!!.dismiss()
					loadCloudProgressDialogMesg=null
				}

				val decorView = requireView()
				val time = TimeRuleView.formatTime(0)
				decorView.findViewById<TextView>(R.id.playbackTimeTv).setText(time)
				decorView.findViewById<TextView>(R.id.landPlaybackTimeTv).setText(time)
				decorView.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(0)
				decorView.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(0)

				initRuleData()
				visibleBackgroud()

			}
		}
	}

	/**
	 * 获取当前设备特定一天的云存储回放集合
	 */
	private fun getLocalCloudListForDay() {
		// Clear the current clip and release the player before asking for the new day's list, so
		// an old clip cannot keep playing.
		cloudSAvEvent = null
		get_mActivity().runOnUiThread {
			requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView)!!.release()
		}

		LogUtil.log("获取云存储某一天标识")
		val did = cameraMate!!.did
		val yearStr = DateUtil.getDatePart(currentDate, 1)
		val monthStr = DateUtil.getDatePart(currentDate, 2)
		val dayStr = DateUtil.getDatePart(currentDate, 3)
		//查询的天份
		val stamp = yearStr + monthStr + dayStr
		//获取当天云端录像列表
		ConfigHelper(did, "0", stamp, MonthTsCallback())
	}

	/**
	 * 获取SD卡录像录像回放的月份标记
	 */
	private fun getSDPlayBackMonthFlag() {
		val channel = getNowChannel()
		//发送获取该通道的年月标志命令
		val content = IoCtrl.RecordCalendarReq.parseContent(1, DateUtil.toCalendar(currentDate).get(Calendar.YEAR), DateUtil.toCalendar(currentDate).get(Calendar.MONTH) + 1, channel)
		val cmd_head = CMD_Head(did, 0, 1287, content)
		// NVR commands carry the selected item as an extra byte, because their channel is always
		// 0.
		val send_cmd=if (isNvr) {
			CMD_Head(did, 0, 1287, content, nowSelectVideoView.toByte())
		} else {
			cmd_head
		}
		ipCamManager.sendCmd(send_cmd)
	}

	/**
	 * 获取SD卡某一天的录像集合
	 *
	 * @param day 月份中的天
	 */
	private fun getRecordListForDay(day: Int) {
		val channel = getNowChannel()
		val end_calendar = Calendar.getInstance()
		// DateUtil.getMonth is reduced by 1 here for Calendar. The end of the range is 23:59:59 of
		// the given day.
		end_calendar.set(DateUtil.getYear(currentDate), DateUtil.getMonth(currentDate) - 1, day, 23, 59, 59)

		//当天0点到23:59:59
		val endTime = end_calendar.timeInMillis
		// The range starts 86400000 ms minus one second before the end, which is 00:00:00 of the
		// same day.
		val startTime = endTime - 86400000 + 1000
		val param = AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseConent(channel, startTime, endTime, 0.toByte(), 0.toByte())
		val cmd_head = CMD_Head(did, 0, 792, param)
		val send_cmd=if (isNvr) {
			CMD_Head(did, 0, 792, param, nowSelectVideoView.toByte())
		} else {
			cmd_head
		}
		ipCamManager.sendCmd(send_cmd)
	}

	/**
	 * 获取当前设备的基本信息
	 */
	private fun getDeviceInfo() {
		val send_msg = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent()
		val send_cmd_head = CMD_Head(did, 0, 816, send_msg)
		ipCamManager.sendCmd(send_cmd_head)
	}

	/**
	 * 云录像菜单,设置可点击
	 *
	 */
	private fun cloudMenuClickable(isClickable: Boolean) {
		if (isClickable) {
			requireView().findViewById<TextView>(R.id.cloudSnapshotTv).isClickable = true
			requireView().findViewById<TextView>(R.id.cloudDownloadTv).isClickable = true
			requireView().findViewById<TextView>(R.id.cloudDeleteTv).isClickable = true
		} else {
			requireView().findViewById<TextView>(R.id.cloudSnapshotTv).isClickable = false
			requireView().findViewById<TextView>(R.id.cloudDownloadTv).isClickable = false
			requireView().findViewById<TextView>(R.id.cloudDeleteTv).isClickable = false
		}
	}

	/**
	 * 根据SD卡录像列表的视频选项,获取通道
	 */
	private fun getNowChannel(): Int {
		// On a doorbell, item 1 maps to channel 0 and any other item maps to channel 1. On other
		// devices the channel is the item minus 1, so item 3 gives channel 2. NVR overrides both
		// to 0.
		var channel: Int = -1
		val devType = cameraMate!!.dev_type
		if (DeviceTypeChecker.isDoorbell(devType)) {
			channel = if (nowSelectVideoView == 1) {
				0
			} else {
				1
			}
		} else {
			channel = nowSelectVideoView - 1
		}
		if (isNvr) {//nvr情况下通道为0
			channel = 0
		}
		return channel

	}

	/**
	 * Tasks are posted on the devName view so they run on the main thread. Removing a task only
	 * works when the same Runnable instance is passed.
	 */
	private fun runOnUIDelay(task: Runnable, delayTime: Long) {
		requireView().findViewById<TextView>(R.id.devName).postDelayed(task, delayTime)
	}

	private fun removeRunOnUIDelay(task: Runnable) {
		requireView().findViewById<TextView>(R.id.devName).removeCallbacks(task)
	}

	/**
	 * 回放全屏横向单击事件
	 *
	 */
	private fun initPlayBackLand() {
		val mGestureDetector = GestureDetector(get_mActivity(), object : GestureDetector.SimpleOnGestureListener() {
			override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
				val decorView = requireView()
				// In landscape, the title bar's visibility decides whether the whole overlay is
				// shown or hidden. SD mode shows the file list icon, and cloud mode shows the
				// download and delete icons.
				if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					if (decorView.findViewById<LinearLayout>(R.id.playBackTitleBarLayout).visibility == View.GONE) {
						decorView.findViewById<LinearLayout>(R.id.playbackBottomLayout).visibility = View.VISIBLE
						decorView.findViewById<LinearLayout>(R.id.playbackRightLandLayout).visibility = View.VISIBLE
						if (nowPlayBackModeIsSD) {
							decorView.findViewById<ImageView>(R.id.playbackLandFilelistIv).visibility = View.VISIBLE
							decorView.findViewById<ImageView>(R.id.playbackLandDownloadlistIv).visibility = View.GONE
							decorView.findViewById<ImageView>(R.id.playbackLandDeletelistIv).visibility = View.GONE
						} else {
							decorView.findViewById<ImageView>(R.id.playbackLandDownloadlistIv).visibility = View.VISIBLE
							decorView.findViewById<ImageView>(R.id.playbackLandDeletelistIv).visibility = View.VISIBLE
							decorView.findViewById<ImageView>(R.id.playbackLandFilelistIv).visibility = View.GONE
						}
						decorView.findViewById<LinearLayout>(R.id.playBackTitleBarLayout).visibility = View.VISIBLE
						decorView.findViewById<ImageView>(R.id.playbackPlayAndStopIv).visibility = View.VISIBLE
					} else {
						decorView.findViewById<LinearLayout>(R.id.playbackBottomLayout).visibility = View.GONE
						decorView.findViewById<LinearLayout>(R.id.playbackRightLandLayout).visibility = View.GONE
						decorView.findViewById<LinearLayout>(R.id.playBackTitleBarLayout).visibility = View.GONE
						decorView.findViewById<ImageView>(R.id.playbackPlayAndStopIv).visibility = View.GONE
					}

				} else {
					// In portrait, a tap only toggles the play/stop button.
					if (decorView.findViewById<ImageView>(R.id.playbackPlayAndStopIv).visibility == View.GONE) {
						decorView.findViewById<ImageView>(R.id.playbackPlayAndStopIv).visibility = View.VISIBLE

					} else {
						decorView.findViewById<ImageView>(R.id.playbackPlayAndStopIv).visibility = View.GONE

					}
				}
				return super.onSingleTapConfirmed(e)
			}
		})
		// The listener returns the detector's result, so the layout consumes a touch only when the
		// detector handles it.
		requireView().findViewById<FrameLayout>(R.id.playbackVideoLayout).setOnTouchListener { v, event -> mGestureDetector.onTouchEvent(event) }
	}
}

package com.belsato.cloudbirds.fm.camera

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ac.SelectDayActivity
import com.belsato.cloudbirds.ac.SelectDayCloudActivity
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.own.http.CloudMonthFlagRequest
import com.belsato.own.box.DisplayUtils
import com.belsato.own.box.DateUtil
import com.belsato.own.box.FeatureFlags
import com.belsato.own.box.IoCtrl
import com.belsato.own.md.mate.CameraMate
import com.belsato.own.md.net.CloudTsBean
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.ixrelor.ipcam.lib.view.CameraOpenGLView.TextureCameraView
import com.tutk.IOTC.AVIOCTRLDEFs
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import xyz.doikki.videoplayer.player.VideoView

class CameraPlaybackFM : BaseFM(), IpCamInterFace {
    /**
     * 云视频列表
     */
    private var cloudPlayBackList: MutableList<AVIOCTRLDEFs.SAvEvent>? = null
    /**
     * 当前录像事件
     */
    private var cloudSAvEvent: AVIOCTRLDEFs.SAvEvent? = null

    /**
     * SD卡当前录像事件
     */
    private var sdSAvEvent: AVIOCTRLDEFs.SAvEvent? = null

    /**
     * 加载云视频
     */
    private var loadCloudProgressDialogMesg: ProgressDialogMesg? = null
    /**
     * 是否点击了加载云视频
     *
     * */
    private var isOpenCloud = false
    /**
     * 云视频日期
     */
    private var cloudYearMonthFlags: String? = null
    /**
     * 当前选中的通道
     */
    private var nowSelectVideoView = 1
    /**
     * 是否查看的是SD本地录像
     */
    private var nowPlayBackModeIsSD = false
    /**
     * true云录像月份有效
     */
    private var isCloudMonflg = false

    /**
     * 当月每天是否有云录像的标记
     */
    private var cloudDayFlags: ByteArray? = null
    /**
     * 云视频每日密度时间进行累计
     */
    private var cloudTsBeanList: MutableList<CloudTsBean>? = null
    /**
     * 当前选择的录像日期
     */
    private var currentDate = ""

    private val REQUEST_SELECT_DAY_BY_SD: Int
    private val REQUEST_SELECT_DAY_BY_CLOUD: Int
    /**
     * 是否能够播放录像
     */
    private var isReadyPlayRecord = false
    /**
     * Year and month of the SD day flags currently held, compared with the selected date's year
     * and month.
     */
    private var yearAndMonthFlags: String? = null
    /**
     * 当前设备
     */
    private var cameraMate: CameraMate? = null

    /**
     * 是否是NVR
     */
    private var isNvr = false
    private val sdPlayBackList: MutableList<AVIOCTRLDEFs.SAvEvent> = ArrayList()
    private var sdExistDayFlags: ByteArray? = null

    /**
     * 上一天
     */
    private fun playBackLastDate() {
        if (isOnlineDevice()) return
        //日期形式为2018-01-01
        var year = Integer.parseInt(currentDate.substring(0, 4))
        var month = Integer.parseInt(currentDate.substring(5, 7))
        var day = Integer.parseInt(currentDate.substring(8, 10))
        // In SD mode, stepping back stops at the first day of the month before the current month,
        // three years earlier.
        if (nowPlayBackModeIsSD && year == DateUtil.getYear(DateUtil.getCurrentDay()) - 3 && month == DateUtil.getMonth(DateUtil.getCurrentDay()) - 1 && day == 1) {
            IoCtrl.showToast(get_mActivity(), getString(R.string.recode_list_serch_next))
            return
        }
        // On the first of a month, step back to the previous month's last day. The date is first
        // written with day 1 so getDaysInMonth reads the new month, then rewritten with that
        // month's length: 2018-03-01 becomes 2018-02-01, then 2018-02-28; 2018-01-01 becomes
        // 2017-12-31.
        if (day == 1) { //解决处理 上个月 日期 的影响
            if (month == 1) {
                year--
                month = 12
            } else {
                month--
            }
            currentDate = String.format("%d-%02d-%02d", year, month, day)
            currentDate = String.format("%d-%02d-%02d", year, month, DateUtil.getDaysInMonth(currentDate))
        } else {
            day--
            currentDate = String.format("%d-%02d-%02d", year, month, day)
        }
        if (!FeatureFlags.useDefaultDateFormat()) {
            currentDate = DateUtil.getCurrentDayChina(currentDate)
        }
        view!!.findViewById<TextView>(R.id.playBackTimeDateTv).text = currentDate
        // Cloud mode lets the user go back at most two months; getMonthSpace counts the same month
        // as 1. If today is 2018-05-10, stepping to 2018-02-28 gives 3, so the date moves forward
        // again to 2018-03-01 and a toast is shown.
        if (!nowPlayBackModeIsSD && getMonthSpace(currentDate, DateUtil.getCurrentDay()) > 2) {
            currentDate = getNexteDay(currentDate)
            view!!.findViewById<TextView>(R.id.playBackTimeDateTv).text = currentDate
            IoCtrl.showToast(
                get_mActivity(),
                getString(R.string.recode_list_search_last_t)
            )
            return
        }
        // Cancel any pending load before posting a new one, so rapid taps load only the last date
        // chosen, 688 ms after the last tap.
        isOpenCloud = false
        removeRunOnUIDelay(hereSureRunnable)
        runOnUIDelay(hereSureRunnable, 688)
    }

    /**
     * 下一天
     */
    private fun playBackNextDate() {
        if (isOnlineDevice()) return
        //日期形式为2018-01-01
        var year = Integer.parseInt(currentDate.substring(0, 4))
        var month = Integer.parseInt(currentDate.substring(5, 7))
        val day = Integer.parseInt(currentDate.substring(8, 10))
        // Never step past today.
        if (currentDate == DateUtil.getCurrentDay()) {
            IoCtrl.showToast(
                get_mActivity(),
                getString(R.string.recode_list_serch_befor)
            )
            return
        }
        // Roll over at month and year ends: 2018-02-28 becomes 2018-03-01, and 2018-12-31 becomes
        // 2019-01-01.
        if (day != DateUtil.getDaysInMonth(currentDate)) {
            currentDate = String.format("%d-%02d-%02d", year, month, day + 1)
        } else if (month == 12) {
            currentDate = String.format("%d-%02d-%02d", ++year, 1, 1)
        } else {
            currentDate = String.format("%d-%02d-%02d", year, ++month, 1)
        }
        if (!FeatureFlags.useDefaultDateFormat()) {
            currentDate = DateUtil.getCurrentDayChina(currentDate)
        }
        view!!.findViewById<TextView>(R.id.playBackTimeDateTv).text = currentDate
        isOpenCloud = false
        removeRunOnUIDelay(hereSureRunnable)
        runOnUIDelay(hereSureRunnable, 688)
    }

    /**
     * Whole months between the two yyyy-MM-dd dates. The same month gives 1, the order of the
     * dates does not change the result, and an unparsable date gives 0. For example, 2018-11-20
     * and 2019-01-05 give 0 - 10 + 12 = 2.
     */
    private fun getMonthSpace(date1: String, date2: String): Int {
        var result: Int
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val startCalendar = Calendar.getInstance()
            val endCalendar = Calendar.getInstance()
            startCalendar.time = sdf.parse(date1)
            endCalendar.time = sdf.parse(date2)
            val yearSpace = endCalendar[Calendar.YEAR] - startCalendar[Calendar.YEAR]
            result = endCalendar[Calendar.MONTH] - startCalendar[Calendar.MONTH] + abs(yearSpace) * 12
            result = if (result == 0) 1 else abs(result)
        } catch (e: Exception) {
            e.printStackTrace()
            result = 0
        }
        return result
    }

    /**
     * 根据当前日期获得下一天日期
     */
    private fun getNexteDay(dateTime: String): String {
        var dateTime = dateTime
        val format = SimpleDateFormat("yyyy-MM-dd")
        var date: Date? = null
        try {
            date = format.parse(dateTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val calendar = Calendar.getInstance()
        calendar.setTime(date)
        // Calendar carries the day over into the next month or year.
        calendar.add(Calendar.DATE, 1) // +1今天的时间加一天
        dateTime = format.format(calendar.time)
        return dateTime
    }

    /**
     * 延时加载当前日期的录像数据
     */
    private val hereSureRunnable = Runnable { hereSureLoadDayDate() }

    /**
     * 加载当前日期的录像数据
     */
    private fun hereSureLoadDayDate() {
        if (nowPlayBackModeIsSD) {
            if (sdSAvEvent != null) {
                isReadyPlayRecord = false
                stopSDPlayBackPlay()
            }
            val yandM = DateUtil.getDatePart(currentDate, 1) + DateUtil.getDatePart(
                currentDate, 2
            )
            if (TextUtils.isEmpty(yearAndMonthFlags) || TextUtils.isEmpty(
                    yandM
                )
            ) return
            // yearAndMonthFlags is the year and month whose SD day flags are held. For another
            // month, those flags are fetched first and this load stops here.
            if (yandM != yearAndMonthFlags) {
                isCloudMonflg = false
                getSDPlayBackMonthFlag()
                return
            } else if (sdPlayBackList.size > 0) {
                sdPlayBackList.clear()
                initRuleData()
            }
            val day = currentDate.substring(8, 10)
            getRecordListForDay(day.toInt())
        } else {
            // Stop and release the cloud player before clearing its data, so playback of the old
            // day does not continue over the new one.
            if (view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).isPlaying) {
                view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
                view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).release()
            }
            isReadyPlayRecord = false
            onCleanCloudData()
            initRuleData()
            val yandM = DateUtil.getDatePart(currentDate, 1) + DateUtil.getDatePart(
                currentDate, 2
            )
            // Nothing is loaded while the cloud month flags are unknown.
            if (!TextUtils.isEmpty(cloudYearMonthFlags) && !TextUtils.isEmpty(
                    yandM
                )
            ) {
                if (yandM == cloudYearMonthFlags) {
                    // cloudDayFlags holds one byte per day of the month, with day 1 at index 0. A
                    // value of 1 means that day has cloud recordings.
                    if (cloudDayFlags!![DateUtil.getDayOfMonth(currentDate) - 1].toInt() == 1) getLocalCloudListForDay() else {
                        IoCtrl.showToast(
                            get_mActivity(),
                            getString(R.string.live_day_no_record)
                        )
                        if (loadCloudProgressDialogMesg != null) {
                            loadCloudProgressDialogMesg!!.dismiss()
                            loadCloudProgressDialogMesg = null
                        }
                        visibleBackgroud()
                    }
                } else {
                    // Another month: its flags are not yet valid, so request them for the new year
                    // and month.
                    isCloudMonflg = false
                    CloudMonthFlagRequest(
                        cameraMate!!.did,
                        "0",
                        DateUtil.getDatePart(
                            currentDate, 1
                        ) + DateUtil.getDatePart(
                            currentDate, 2
                        ), CloudMonthCallback(this)
                    )
                }
            }
        }
    }

    /**
     * 打开日历
     */
    private fun startSelectDayBySD() {
        if (isOnlineDevice()) return
        val intent = Intent(
            get_mActivity(),
            SelectDayActivity::class.java
        )
        intent.putExtra("flag", sdExistDayFlags)
        intent.putExtra("_did", did)
        // On an NVR, nowSelectVideoView counts from 1, and the calendar is given the channel
        // counting from 0.
        if (isNvr) intent.putExtra("ch", nowSelectVideoView - 1) else intent.putExtra(
            "ch",
            getNowChannel()
        )
        intent.putExtra("selday", currentDate)
        intent.putExtra("iscloudflag", false)
        intent.putExtra("type", 1)
        startActivityForResult(intent, REQUEST_SELECT_DAY_BY_SD)
    }

    /**
     * 打开云选择日历
     */
    private fun startSelectDayByCloud() {
        if (isOnlineDevice()) return
        val intent = Intent(
            get_mActivity(),
            SelectDayCloudActivity::class.java
        )
        intent.putExtra("flag", cloudDayFlags)
        intent.putExtra("_did", cameraMate!!.did)
        // The cloud calendar is not tied to a channel, so -1 is passed.
        intent.putExtra("ch", -1)
        intent.putExtra("selday", currentDate)
        intent.putExtra("iscloudflag", true)
        intent.putExtra("getflag", isCloudMonflg)
        intent.putExtra("type", 1)
        startActivityForResult(intent, REQUEST_SELECT_DAY_BY_CLOUD)
    }

    private fun onCleanCloudData() {
        cloudPlayBackList!!.clear()
        cloudTsBeanList!!.clear()
        cloudSAvEvent = null
        isOpenCloud = false
        removeRunOnUIDelay(Runnable {
            setCloudTimeTicker()
        })
        view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv).setImageResource(
            R.mipmap.center_ctr_play
        )
    }

    /**
     * 适配Video view的大小
     */
    private fun initCloudPlayBackVideoView() {
        val screenW = DisplayUtils.getDisplayMetrics(
            get_mActivity()
        ).widthPixels
        val layoutParams =
            view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).layoutParams as FrameLayout.LayoutParams
        // Keep a 16:9 frame at full screen width: 1080 px wide gives 1080 * 9 / 16 = 607 px high.
        layoutParams.height = screenW * 9 / 16
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).layoutParams = layoutParams
        // Show the cloud player and cloud menu, and hide the device stream view and its menu.
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).visibility = View.VISIBLE
        view!!.findViewById<TextureCameraView>(R.id.playBackVideoView).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.playbackCloudMenuLayout).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.playbackMenuLatout).visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.playBackgroud).visibility = View.GONE
        view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.playbackTimeTv).visibility = View.VISIBLE
        view!!.findViewById<FrameLayout>(R.id.cloudContrastLayout).visibility = View.GONE
    }

    companion object {
        /**
         * Kept in the companion, so every instance of this fragment shares this value.
         */
        private var did: String? = ""
    }
}

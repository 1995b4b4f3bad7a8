package com.ixroto.news.fragment

import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.SeekBar
import com.bumptech.glide.Glide
import com.belsato.cloudbirds.news.R
import com.belsato.cloudbirds.news.databinding.NewsMessagePlayFragmentBinding
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.atStartOfMonth
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.toMMSS
import com.ixroto.base.extra.toYYYYMMDDSTR
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.popup.PopupCalendar
import com.ixroto.news.MessagePlayActivity
import com.sdk.debug.LogUtils
import java.time.LocalDate
import java.util.Calendar

class MessagePlayFragment : BaseFragment<NewsMessagePlayFragmentBinding>() {

    private var newsEventsListFragment:NewsEventsListFragment? = null
    private var newsEventListFragment:NewsEventListFragment? = null

    private var calendarPopup: PopupCalendar? = null
    private var calendarMonth: CalendarMonth? = null
    private var nowSelectDay: String = ""

    private var showTextMessage: Boolean = false

    private var isLTEStopIntercepted: Boolean = false

    private var currentMessageDetail: MessageDetail? = null

    private fun dealPlayMessageDetail(mesDetail: MessageDetail?) {
        // A message with both a video and an image takes the video path.
        if (mesDetail?.videoUrl != null && mesDetail.videoUrl?.isNotEmpty()!!) {
            this.currentMessageDetail = mesDetail
            startPlayVideo()
        } else if (mesDetail?.imgPath != null && mesDetail.imgPath?.isNotEmpty()!!) {
            this.currentMessageDetail = mesDetail
            dealImageMessage(mesDetail)
        } else {
            //没有视频时，关闭播放器
            binding.avvPlayer.releaseCurrentMedia()
            // Device info must be set here; the null assertion throws otherwise.
            if (getCurrentDeviceInfo()!!.isSupportCloud) {
                if (getCurrentDeviceInfo()!!.isHaveCloudStorage) {
                    dealNoVideAd(true)
                } else {
                    dealTextCloudAd(true)
                }
            }
        }
    }

    private var imgMessageUpgradeIsShow: Boolean = false

    private fun dealImageMessage(messageDetail: MessageDetail) {
        // While the LTE stop interception flag is set, the image is not loaded.
        if (isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            return
        }
        binding.llImageLayout.visibility = View.VISIBLE
        Glide.with(binding.ivMsgImg).load(messageDetail.imgPath)
            .placeholder(com.belsato.cloudbirds.res.R.mipmap.ic_live_bg).into(binding.ivMsgImg)
        // These overlays are raised so the loaded image does not cover them.
        binding.ivHp.bringToFront()
        binding.llHpTitleLayout.bringToFront()
        // A playing video is stopped so it does not keep running under the image.
        if (binding.avvPlayer.playState == 1) {
            binding.avvPlayer.stop()
        }
        //消息图片没启用ai检测、没开通云存、没开通vip的情况下展示升级，但只展示一次
        if (imgMessageUpgradeIsShow && getCurrentDeviceInfo()!!.isSupportCloud && !getCurrentDeviceInfo()!!.isHaveCloudStorage && !getCurrentDeviceInfo()!!.isHaveSmartAlarm) {
            binding.iImgMessageUpgrade.root.visibility = View.VISIBLE
            PointUtil.appPoint(getCurrentDeviceInfo(), "a2", "A3", "L237", "1")
        }
        // Listeners are replaced on each image message, not stacked.
        binding.iImgMessageUpgrade.ivImgMessageUpgradeClose.setOnClickListener {
            imgMessageUpgradeIsShow = false
            binding.iImgMessageUpgrade.root.visibility = View.GONE
        }
        binding.iImgMessageUpgrade.tvUpgrade.setOnClickListener {
            PointUtil.appPoint(getCurrentDeviceInfo(), "a2", "A3", "L238", "2")
            WebViewUtil.gotoBuyCloud(requireContext(), getCurrentDeviceInfo(), true, pointId = "L238")
        }
    }

    private fun dealImageScale() {
        val mScaleGestureDetector =
            ScaleGestureDetector(requireContext(), object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                var oneScale = 1.0f
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    // Each scale event moves a fixed 0.05 whatever the pinch size. Twenty widening
                    // events reach 2.0, and the result is clamped to 1..8.
                    if (detector.scaleFactor > 1f) {
                        oneScale += 0.05f
                    } else {
                        oneScale -= 0.05f
                    }

                    if (oneScale < 1.0f) {
                        oneScale = 1.0f
                    } else if (oneScale > 8.0) {
                        oneScale = 8.0f
                    }
                    binding.ivMsgImg.scaleX = oneScale
                    binding.ivMsgImg.scaleY = oneScale
                    // Offsets reset on every scale step, so zooming recentres the image.
                    binding.ivMsgImg.translationX = 0f
                    binding.ivMsgImg.translationY = 0f
                    return super.onScale(detector)
                }
            })

        val mGestureDetector =
            GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    if (binding.ivMsgImg.scaleX > 1.0f) {
                        // distanceX is the step since the last event, so the new translation is
                        // the old one minus this step.
                        val transXx = distanceX - binding.ivMsgImg.translationX
                        val transYy = distanceY - binding.ivMsgImg.translationY
                        val mWidth = binding.ivMsgImg.width.toFloat()
                        val mHeight = binding.ivMsgImg.height.toFloat()
                        //放大后横向移动距离边界值
                        val bitmapWidth = mWidth * binding.ivMsgImg.scaleX
                        // scaleX is used for height too; the scale listener always sets both axes
                        // equal.
                        val bitmapHeight = mHeight * binding.ivMsgImg.scaleX
                        // The translation stays within half the overflow. For a width of 400 at
                        // scale 2, the image is 800 wide, so transXx must lie in [-200, 200).
                        if ((mWidth - bitmapWidth) / 2 <= transXx && transXx < (bitmapWidth - mWidth) / 2) {
                            binding.ivMsgImg.translationX = -transXx
                        }
                        if ((mHeight - bitmapHeight) / 2 <= transYy && transYy < (bitmapHeight - mHeight) / 2) {
                            binding.ivMsgImg.translationY = -transYy
                        }
                    }
                    return super.onScroll(e1, e2, distanceX, distanceY)
                }
            })
        binding.llImageLayout.setOnTouchListener { v, event ->
            //这里是将触摸事件传递给手势识别器进行识别处理。
            mScaleGestureDetector.onTouchEvent(event)
            mGestureDetector.onTouchEvent(event)
            // All touches are consumed so the detectors receive the full gesture, including the
            // down event.
            true
        }
    }

    private fun initBottomBar() {
        // Inside MessagePlayActivity the tab bar stays hidden.
        if (requireActivity() is MessagePlayActivity) {
            return
        }
        binding.iTabBar.root.visibility = View.VISIBLE
        binding.iTabBar.rbNews.isChecked = true
        binding.iTabBar.rgLayout.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_live) {
                //实时页面
                EventBusUtil.getEventBus().post(Event.SwitchLiveFragment())
                // The player stops on tab switch so playback does not continue off screen.
                binding.avvPlayer.stop()
            } else if (checkedId == R.id.rb_playback) {
                //回看页面
                EventBusUtil.getEventBus().post(Event.SwitchPlayBackFragment())
                binding.avvPlayer.stop()
            }
        }
    }

    private fun showCalendar() {
        calendarPopup = PopupCalendar(requireContext())
        // nowSelectDay must be in year-month-day form with three dash-separated parts, or get(1)
        // throws.
        val date: LocalDate = LocalDate.of(
            nowSelectDay.split("-").get(0).safeToInt(),
            nowSelectDay.split("-").get(1).safeToInt(),
            nowSelectDay.split("-").get(2).safeToInt()
        )
        calendarPopup?.selectDay = date
        calendarPopup?.setBlurBackgroundEnable(false)?.setBackground(0)
        //监听月份变化
        calendarPopup?.setOnMonthChangeListener(object : PopupCalendar.OnMonthChangeListener {
            override fun onMonthChange(month: CalendarMonth) {
                calendarMonth = month
                // Month flags are requested using the first day of the shown month.
                getMessageMonthFlag(month.yearMonth.atStartOfMonth().toString())
            }
        })
        //监听日期变化
        calendarPopup?.setOnDaySelectListener(object : PopupCalendar.OnDaySelectListener {
            override fun onDaySelect(day: LocalDate) {

                // LocalDate.toString yields the same year-month-day form that showCalendar parses.
                nowSelectDay = day.toString()
                calendarPopup?.dismiss()
                if (getSupportNewHomePage()){
                    getNewsListFragment().setCurrentSelectDay(nowSelectDay)
                    newsEventsListFragment?.setCurrentDeviceInfo(getCurrentDeviceInfo()!!, nowSelectDay)
                } else {
                    getNewsItemFragment().setCurrentSelectDay(nowSelectDay)
                    newsEventListFragment?.setCurrentDeviceInfo(getCurrentDeviceInfo()!!, nowSelectDay)
                }
                // Clears the previous day's message and stops its video before the new list loads.
                showTextMessage = false
                currentMessageDetail = null
                binding.avvPlayer.stop()
            }
        })

        // 设置在 ScrollView 下方显示弹窗, 适配位置、宽度
        calendarPopup?.setPopupGravity(Gravity.BOTTOM)?.showPopupWindow(binding.llPopupDate)
    }

    private fun stopPlayVideo(){
        // Pause applies only in state 1, which is playing.
        if (binding.avvPlayer.playState == 1){
            binding.avvPlayer.pause()
        }
    }

    private fun getMessageMonthFlag(currentDay: String) {
        getViewMode().getMessageMonthFlag(getCurrentDeviceInfo()!!.did, currentDay)
    }

    private fun getNowTime(): String {
        return Calendar.getInstance().timeInMillis.toYYYYMMDDSTR()
    }

    private fun initVideoPlayer() {
        binding.seekBarNormal.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek. The player's own progress updates also move the bar and
                // must not feed back into seekTo.
                if (fromUser) {
                    binding.avvPlayer.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.avvPlayer.setOnPlayStateInterface { playState ->
            when (playState) {
                1 -> {
                    LogUtils.e("m3u8Ts 视频播放中")
                    binding.ivStartPause.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_play_pause)
                    // Progress values are milliseconds, so a 10000 max covers ten seconds. seekTo
                    // receives the same units.
                    binding.seekBarNormal.max = 10000
                    dealRePlayUi(false)
                }

                2 -> {
                    LogUtils.e("m3u8Ts 视频播放暂停")
                    binding.ivStartPause.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_play_start)
                }

                4 -> {
                    LogUtils.e("m3u8Ts 视频播放停止")
                    binding.ivStartPause.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_play_start)
                }

                6 -> LogUtils.e("m3u8Ts 视频播放出错")
                7 -> LogUtils.e("m3u8Ts 视频加载中")
                8 -> {
                    LogUtils.e("m3u8Ts 视频播放")
                    // State 8 hides the free cloud ad shown when the preview was cut.
                    dealFressCloudAd(false)
                }

                9 -> {
                    LogUtils.e("m3u8Ts 视频播放完成")
                    binding.ivStartPause.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_play_start)
                }
            }
        }
        binding.avvPlayer.setOnPlayTimeInterface { progress: Long ->
            val position = progress.toInt()
            LogUtils.e("progress:$progress,$position")
            // A zero report after the bar has already advanced is ignored, so a stray reset tick
            // cannot snap the bar back to the start.
            if (binding.seekBarNormal.progress > 0 && progress == 0L) {
                return@setOnPlayTimeInterface
            }
            binding.seekBarNormal.progress = position
            // This needs an exact hit on 2000; a report that jumps past it never shows the ad. For
            // a cloud-capable device with neither cloud storage nor smart alarm, the clip is cut
            // after two seconds unless the message etype is 9.
            if (progress == 2000L) {
                if (getCurrentDeviceInfo() != null && getCurrentDeviceInfo()!!.isSupportCloud && !getCurrentDeviceInfo()!!.isHaveCloudStorage && !getCurrentDeviceInfo()!!.isHaveSmartAlarm) {
                    if (currentMessageDetail?.etype != 9) {
                        dealFressCloudAd(true)
                        binding.avvPlayer.releaseCurrentMedia()
                    }
                }
            } else if (progress == 10000L) {
                binding.avvPlayer.releaseCurrentMedia()
                dealRePlayUi(true)
            }
            // Progress is in milliseconds; 7500 becomes 7 seconds before MM:SS formatting.
            binding.tvCurrTimeNormal.text = (progress / 1000).toMMSS()
        }
    }
}

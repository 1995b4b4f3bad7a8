package com.ixroto.live.fragment

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import com.belsato.cloudbirds.live.databinding.LiveCloudCardPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.yearMonth
import com.ixroto.base.BaseFragment
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createPicPath
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.saveToFile
import com.ixroto.base.extra.toYYYYMMDD_
import com.ixroto.base.extra.toYYYYMMDD_HHMMSS
import com.ixroto.base.view.popup.PopupCalendar2
import com.ixroto.live.PlayBackListActivity
import com.sdk.debug.LogUtils
import java.time.LocalDate
import java.time.YearMonth
import java.util.Calendar

class CloudCardPlayBackFragment : BaseFragment<LiveCloudCardPlayBackFragmentBinding>() {

    //回放开始时间
    private var playbackStartTime: Long = 0

    //回放结束时间
    private var playbackEndTime: Long = 0

    //是否正在搜图搜物
    private var isSearchState: Boolean = false

    private var isLTEStopIntercepted = false

    //回放声音
    private var isPlaySound: Boolean = false//true:有声音，false：无声音



    //当前正在回放的时间
    private var nowSelectDayTime:String = ""

    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>

    //在线
    private var online = false

    private var searchDateMonth: CalendarMonth? = null

    private var viewChannel = 0

    private fun exitSearchMessage() {

        //离线不获取
        if (!getViewMode().deviceInfo.isSupportAiAlarm || !online || checkNotPlayBack()) {
            return
        }
        //退出搜索，不可见
        binding.tvAiResultHint.visibility = View.GONE
        binding.tvNoResultHint.visibility = View.GONE
        isSearchState = false
        // The search results are cleared first. The date is then re-posted so the normal playback
        // for the selected day comes back.
        EventBusUtil.eventBus.post(Event.SearchListMessageDetail(mutableListOf(),true))
        EventBusUtil.eventBus.post(Event.PlayBackSwitchDate(nowSelectDayTime,playbackStartTime,playbackEndTime))
    }

    private fun get0000Time():Long{
        val calendar = Calendar.getInstance()
        // nowSelectDayTime must start with "yyyy-MM-dd". Year, month and day are read from fixed
        // character positions.
        val year = Integer.parseInt(nowSelectDayTime.substring(0, 4))
        val month = Integer.parseInt(nowSelectDayTime.substring(5, 7))
        val day = Integer.parseInt(nowSelectDayTime.substring(8, 10))
        calendar.set(Calendar.YEAR, year)
        // Calendar months are 0-based, so the parsed month is shifted down by one.
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return  calendar.timeInMillis
    }

    private fun initMenuView() {
        binding.iSpMenu.tvSnapshot.setOnClickListener {
            //截图
            showStoragePermission()
        }
        binding.ivHp.setOnClickListener {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE//横屏
        }
        // Both the portrait and landscape sound buttons are updated together so they stay in step.
        // The flag is flipped last.
        binding.iSpMenu.tvSound.setOnClickListener {
            if (isPlaySound) {
                binding.vvCloudPanel.setIsMute(true)
                binding.iSpMenu.tvSound.isSelected = false
                binding.iHpMenu.tvHpSound.isSelected = false
            } else {
                binding.vvCloudPanel.setIsMute(false)
                binding.iSpMenu.tvSound.isSelected = true
                binding.iHpMenu.tvHpSound.isSelected = true
            }
            isPlaySound = !isPlaySound
        }
        binding.iSpMenu.tvFile.setOnClickListener{
            if (isLTEStopIntercepted) return@setOnClickListener
            if (getViewMode().deviceInfo.isSharedDev && getViewMode().deviceInfo.sharedAuth.safeToInt() == 1) return@setOnClickListener//回放权限为1时不给看
            PlayBackListActivity.startPlayBackListActivity(
                requireActivity(),
                getViewMode().deviceInfo,
                getViewMode().nowChannel,
                viewChannel
            )
            // Before the list screen opens, sound is switched off by reusing the sound button's
            // own click handler.
            getViewMode().setPreventPlayback(true)
            //有声音则切换为静音
            if (isPlaySound) {
                binding.iSpMenu.tvSound.callOnClick()
            }
        }
    }

    private fun showStoragePermission() {
        // From API 33, READ_MEDIA_IMAGES is checked in place of WRITE_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val title = getString(R.string.request_storage_permission_title)
            val content = getString(R.string.request_storage_permission_content)
            // An explanation dialog comes before the system prompt. Choosing "not open" does
            // nothing.
            showConfirmDialog(
                content,
                {
                    checkPicturePermission()
                },
                {
                },
                getString(R.string.not_open),
                getString(R.string.open),
                R.color.color_666666,
                title
            )
        } else {
            checkPicturePermission()
        }
    }

    /**
     *isInit-为true时先显示当天日期
     */
    private fun initCalendarText(isInit:Boolean=true) {
        if (isInit){
            binding.tvCalendar.text = System.currentTimeMillis().toYYYYMMDD_()
        }
        // The click listener is attached even when isInit is false. In that case the existing date
        // text is kept.
        binding.tvCalendar.setOnClickListener {
            showCalendar()
        }
    }

    private var popupCalendar2: PopupCalendar2? = null

    private fun showCalendar() {
        if(nowSelectDayTime.isNullOrEmpty()){
            nowSelectDayTime = getNowTime()
        }
        // Only the date part is kept, because the picker needs a LocalDate built from the three
        // dash-separated fields.
        nowSelectDayTime = nowSelectDayTime.substring(0,10)
        val popup = PopupCalendar2(requireContext(), selectDate = LocalDate.of(nowSelectDayTime.split("-")[0].safeToInt(),nowSelectDayTime.split("-")[1].safeToInt(),nowSelectDayTime.split("-")[2].safeToInt()))
        popupCalendar2 = popup
        LogUtils.e("nowSelectDayTime:$nowSelectDayTime")
        popup.setOnMonthChangeListener(object : PopupCalendar2.OnMonthChangeListener{
            override fun onMonthChange(month: CalendarMonth) {
                searchDateMonth = month
                // YearMonth prints as "yyyy-MM". Removing the dash gives the "yyyyMM" key the
                // month query expects.
                val yearMonthStr = month.yearMonth.toString().replace("-", "").substring(0, 6)
                getMonthRecordDay(yearMonthStr)
            }

        })
        popup.setOnDaySelectListener(object : PopupCalendar2.OnDaySelectListener {
            override fun onDaySelect(day: LocalDate, hasRecord: Boolean) {
                nowSelectDayTime = day.toString()
                binding.tvCalendar.text = nowSelectDayTime
                // The time suffix restores the "yyyy-MM-dd HH:mm:ss" form that nextDay, lastDay
                // and get0000Time slice by position.
                nowSelectDayTime += " 00:00:00"
                popup.dismiss()
                getM3u8Play(false)
            }

        })
        popup.setBlurBackgroundEnable(false).setBackground(0)
            .setPopupGravity(Gravity.BOTTOM).showPopupWindow()
    }

    private fun nextDay() {
        val calendar = Calendar.getInstance()
        val year = Integer.parseInt(nowSelectDayTime.substring(0, 4))
        val month = Integer.parseInt(nowSelectDayTime.substring(5, 7))
        val day = Integer.parseInt(nowSelectDayTime.substring(8, 10))
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        // Calendar is lenient by default, so day + 1 past the month's end rolls into the next
        // month.
        calendar.set(Calendar.DAY_OF_MONTH, day + 1)
        calendar.set(Calendar.HOUR_OF_DAY,0)
        calendar.set(Calendar.MINUTE,0)
        calendar.set(Calendar.SECOND,0)
        calendar.set(Calendar.MILLISECOND,0)
        val nextTime = calendar.timeInMillis
        val nowTime = Calendar.getInstance().timeInMillis
        // Paging forward stops at today. A next midnight that is still in the future is ignored.
        if (nextTime <= nowTime) {
            binding.tvCalendar.text = nextTime.toYYYYMMDD_()
            nowSelectDayTime = nextTime.toYYYYMMDD_HHMMSS()
            LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
            getM3u8Play(false)
        }
    }

    private fun lastDay() {
        val calendar = Calendar.getInstance()
        val year = Integer.parseInt(nowSelectDayTime.substring(0, 4))
        val month = Integer.parseInt(nowSelectDayTime.substring(5, 7))
        val day = Integer.parseInt(nowSelectDayTime.substring(8, 10))
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        // Day 0 rolls back to the last day of the previous month.
        calendar.set(Calendar.DAY_OF_MONTH, day - 1)
        calendar.set(Calendar.HOUR_OF_DAY,0)
        calendar.set(Calendar.MINUTE,0)
        calendar.set(Calendar.SECOND,0)
        calendar.set(Calendar.MILLISECOND,0)
        val lastTime = calendar.timeInMillis
        binding.tvCalendar.text = lastTime.toYYYYMMDD_()
        nowSelectDayTime = lastTime.toYYYYMMDD_HHMMSS()
        LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
        getM3u8Play(false)
    }

    private fun getMonthRecordDay(currentDay: String) {
        getViewMode().getCouldCardMonthFlg(
            currentDay,
            { list ->
                val currentMonth = currentDay.substring(4, 6)
                val monthYear = currentDay.substring(0, 4)
                val yearMonth = YearMonth.of(monthYear.safeToInt(), currentMonth.safeToInt())
                saveMonthFlagDate(yearMonth, list)
                // 每月最多31天，有录像的日期置为1
                var everyDay = "0000000000000000000000000000000"
                for (date in list) {
                    val month = date.substring(5, 7)
                    if (currentMonth == month) {
                        val day = date.substring(8, 10)
                        everyDay = everyDay.replaceRange(
                            day.safeToInt() - 1,
                            day.safeToInt(),
                            "1"
                        )
                    }
                }
                LogUtils.e("everyDay:$everyDay")
                // The popup reference is kept so that a month result arriving later still marks
                // the calendar that is open. Without a popup the flags are only saved.
                popupCalendar2?.run {
                    val yearMonth2 = searchDateMonth?.yearMonth?:LocalDate.of(nowSelectDayTime.split("-")[0].safeToInt(),nowSelectDayTime.split("-")[1].safeToInt(),nowSelectDayTime.split("-")[2].safeToInt()).yearMonth
                    setMonthFlagList(yearMonth2,everyDay)
                }
            },
            { _, _ ->
            },
            {
            }
        )
    }

    /**
     * 截图权限判断
     */
    private fun checkPicturePermission() {
        LogUtils.e("currentPlayState:${binding.vvCloudPanel.playState}")
        // A screenshot is taken only in play states 0, 1, 2 and 9. Any other state returns without
        // asking for permission.
        if (binding.vvCloudPanel.playState != 0 && binding.vvCloudPanel.playState != 9 && binding.vvCloudPanel.playState != 1 && binding.vvCloudPanel.playState != 2)
            return

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                if (ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    picturePermissionLaunch.launch(Manifest.permission.READ_MEDIA_IMAGES)
                } else {
                    screenShot()
                }
            }
            else -> {
                if (ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    picturePermissionLaunch.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                } else {
                    screenShot()
                }
            }
        }
    }

    /**
     * 截图
     */
    private fun screenShot() {
        val pic1 =
            createPicPath(
                "${getViewMode().deviceInfo.devName}_${System.currentTimeMillis()}.jpeg",
                getViewMode().deviceInfo.did
            )
        val pic2 =
            createPicPath(
                "${getViewMode().deviceInfo.devName}_${System.currentTimeMillis()}.jpeg",
                getViewMode().deviceInfo.did, false
            )
        // With no frame available nothing is written and no success message is shown.
        val bitmap = binding.vvCloudPanel.doScreenShot()
        if (bitmap != null) {
            // The image is written to pic1 first, then copied to pic2, the path built with the
            // false flag.
            bitmap.saveToFile(pic1)
            pic1.copyFileToAnyWhere(pic2)
            showSuccessMsg(getString(R.string.shot_success))
        }

    }


}

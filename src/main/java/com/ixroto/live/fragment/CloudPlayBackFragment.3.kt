package com.ixroto.live.fragment

import android.Manifest
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.PackageManager
import android.os.Build
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import com.belsato.cloudbirds.live.databinding.LiveCloudPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.yearMonth
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toYYYYMMDD_
import com.ixroto.base.extra.toYYYYMMDD_HHMMSS
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.popup.PopupCalendar2
import com.ixroto.live.dialog.NoOpenCloudServerHintDialog
import com.sdk.debug.LogUtils
import java.time.LocalDate
import java.util.Calendar

class CloudPlayBackFragment :
    BaseFragment<LiveCloudPlayBackFragmentBinding>() {

    private var isPlaySound = false

    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>
    private var deviceInfo: DeviceInfo? = null
    private var nowSelectDayTime = ""
    //日历Popup
    private var popupCalendar2: PopupCalendar2 ?= null
    //搜索录像月份
    private var searchDateMonth: CalendarMonth? = null

    /**
     * 初始化菜单
     */
    private fun initMenuView() {
        binding.iSpMenu.tvSnapshot.setOnClickListener {
            showStoragePermission()
        }
        binding.iSpMenu.tvDownload.setOnClickListener {
            binding.llCloudMenuLayout.visibility = View.VISIBLE
            initTimeRect()
        }
        binding.iSpMenu.tvDelete.setOnClickListener {
            showSureDeleteDialog()
        }
        binding.ivHp.setOnClickListener {
            requireActivity().requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
        }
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
            // The flag flips after the mute state is applied. The portrait and landscape sound
            // buttons are always set together so they stay in step.
            isPlaySound = !isPlaySound
        }
    }


    /**
     * 截屏
     */
    private fun showStoragePermission() {
        // The explanation dialog appears only while the permission is missing. Otherwise the flow
        // goes straight to the play-state and permission check.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                if (Build.VERSION.SDK_INT >= 33)
                    Manifest.permission.READ_MEDIA_IMAGES
                else
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showConfirmDialog(
                content = getString(R.string.request_storage_permission_content),
                onClickListener = {
                    checkPicturePermission()
                },
                cancelListener = {
                },
                confirmText = getString(R.string.not_open),
                cancelText = getString(R.string.open),
                confirmTextColor = R.color.color_666666,
                title = getString(R.string.request_storage_permission_title)
            )
        } else {
            checkPicturePermission()
        }

    }

    /**
     * 初始化日历文字
     */
    private fun initCalendarText(isInit: Boolean = true) {
        // With isInit false, the shown date is kept and only the click listener is rebound.
        if (isInit) {
            binding.tvCalendar.text = System.currentTimeMillis().toYYYYMMDD_()
        }
        binding.tvCalendar.setOnClickListener {
            showCalendar()
        }
    }

    /**
     * 显示日历
     */
    private fun showCalendar()
    {
        if (nowSelectDayTime.isEmpty()) {
            nowSelectDayTime = getNowTime()
        }
        // Cutting to the first 10 characters removes any time part, so split("-") yields exactly
        // year, month and day. The value must be at least 10 characters long, or substring throws.
        nowSelectDayTime = nowSelectDayTime.substring(0,10)
        val date = LocalDate.of(
            nowSelectDayTime.split("-")[0].safeToInt(),
            nowSelectDayTime.split("-")[1].safeToInt(),
            nowSelectDayTime.split("-")[2].safeToInt()
        )
        // The popup is kept in a field so that month flags arriving asynchronously are applied to
        // the calendar currently shown.
        val popup = PopupCalendar2(requireContext(),false,date)//日历
        popupCalendar2 = popup
        LogUtils.e("nowSelectDayTime:"+nowSelectDayTime)
        //日历切换月份
        popup.setOnMonthChangeListener(object : PopupCalendar2.OnMonthChangeListener{
            override fun onMonthChange(month: CalendarMonth) {
                searchDateMonth = month
                // The month's "yyyy-MM" form becomes "yyyyMM" once the dash is removed.
                // substring(0, 6) keeps exactly those six digits for the query.
                getMonthRecordDay(month.yearMonth.toString().replace("-","").substring(0,6))
            }

        })
        //日历选择日期
        popup.setOnDaySelectListener(object : PopupCalendar2.OnDaySelectListener{
            override fun onDaySelect(day: LocalDate, isOutDate: Boolean) {
                nowSelectDayTime = day.toString()
                binding.tvCalendar.text = nowSelectDayTime
                // The " 00:00:00" suffix keeps nowSelectDayTime in the same shape that
                // toYYYYMMDD_HHMMSS produces. nextDay, lastDay and get0000Time read fixed
                // positions from that shape.
                nowSelectDayTime = "$nowSelectDayTime 00:00:00"
                popup.dismiss()
                // Dialogs are shown only when isOutDate is false. State "-4" maps to type 2, "-1"
                // to type 3 and "-2" to type 1. Every other case plays the selected day.
                if (viewMode.deviceInfo.isSupportCloud() && viewMode.deviceInfo.cstoSuitState == "-4"&&!isOutDate){//回放到期套餐
                    showNoOpenCloudServerHintDialog(2)
                    PointUtil.appPoint(deviceInfo, "a5", "A9", if(isGoogleTag()) "Q71" else "L141", "1")
                }else if (viewMode.deviceInfo.isSupportCloud() && viewMode.deviceInfo.cstoSuitState == "-1"&&!isOutDate){//无回放套餐
                    showNoOpenCloudServerHintDialog(3)
                    PointUtil.appPoint(deviceInfo, "a5", "A9", if(isGoogleTag()) "Q73" else "L143", "1")
                }else if (viewMode.deviceInfo.isSupportCloud() && viewMode.deviceInfo.cstoSuitState == "-2"&&!isOutDate){//无回放权限
                    showNoOpenCloudServerHintDialog(1)
                    PointUtil.appPoint(deviceInfo, "a5", "A9", if(isGoogleTag()) "Q59" else "L129", "1")
                }else {
                    LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
                    getM3u8Play(false)
                }
            }
        })
        popup.setBlurBackgroundEnable(false).setBackground(0)
            .setPopupGravity(Gravity.BOTTOM).showPopupWindow()
    }

    /**
     * 下一天
     */
    private fun nextDay() {
        val c = Calendar.getInstance()
        c.set(Calendar.YEAR, nowSelectDayTime.substring(0, 4).toInt())
        // Calendar.MONTH is zero-based, so the parsed month is reduced by one.
        c.set(Calendar.MONTH, nowSelectDayTime.substring(5, 7).toInt() - 1)
        // Day 31 + 1 gives 32, and lenient Calendar rolls that over into the next month, so no
        // manual month-end handling is needed.
        c.set(Calendar.DAY_OF_MONTH, nowSelectDayTime.substring(8, 10).toInt() + 1)
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)

        val time = c.timeInMillis
        // The day only advances when the new midnight is not later than now, so playback never
        // moves past today.
        if (time <= Calendar.getInstance().timeInMillis){
            binding.tvCalendar.text = time.toYYYYMMDD_()
            nowSelectDayTime = time.toYYYYMMDD_HHMMSS()
            LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
            getM3u8Play(false)
        }
    }

    /**
     * 上一天
     */
    private fun lastDay() {
        val c = Calendar.getInstance()
        c.set(Calendar.YEAR, nowSelectDayTime.substring(0, 4).toInt())
        c.set(Calendar.MONTH, nowSelectDayTime.substring(5, 7).toInt() - 1)
        // Day 1 - 1 gives 0, which lenient Calendar turns into the last day of the previous month.
        // There is no lower bound here, unlike nextDay.
        c.set(Calendar.DAY_OF_MONTH, nowSelectDayTime.substring(8, 10).toInt() - 1)
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)

        val time = c.timeInMillis
        binding.tvCalendar.text = time.toYYYYMMDD_()
        nowSelectDayTime = time.toYYYYMMDD_HHMMSS()
        getM3u8Play(false)
    }

    /**
     * Returns local midnight, in milliseconds, of the day held in nowSelectDayTime.
     */
    private fun get0000Time():Long{
        val calendar = Calendar.getInstance()
        // 年
        val year = Integer
            .parseInt(nowSelectDayTime.substring(0, 4))
        // 月
        val month = Integer
            .parseInt(nowSelectDayTime.substring(5, 7))
        // 日
        val day = Integer
            .parseInt(nowSelectDayTime.substring(8, 10))

        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        val time = calendar.timeInMillis
        return  time
    }
    /**
     * 显示无回放权限/回放/不足弹窗
     */
    private fun showNoOpenCloudServerHintDialog(type: Int) {
        NoOpenCloudServerHintDialog(requireContext())
            .setType(type)
            .setListener {
                if (type == 1) {
                    // 无回放权限：购买云存储
                    val buyPoint = if (isGoogleTag()) "Q60" else "L130"
                    WebViewUtil.gotoBuyCloud(
                        requireContext(),
                        viewMode.deviceInfo,
                        DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType),
                        pointCode = buyPoint
                    )
                    PointUtil.appPoint(deviceInfo, "a5", "A9", buyPoint, "2")
                } else {
                    var renewPoint = when (type) {
                        2 -> if (isGoogleTag()) "Q72" else "L142"
                        3 -> if (isGoogleTag()) "Q74" else "L144"
                        else -> "0"
                    }
                    // When the order is not loaded yet, it is queried first for states "-4" and
                    // "-1". A null result opens no page.
                    if (viewMode.deviceOrderLiveData.value == null
                        && (viewMode.deviceInfo.cstoSuitState == "-4"
                                || viewMode.deviceInfo.cstoSuitState == "-1")
                    ) {
                        // 订单未加载时先查询再跳转续费
                        viewMode.queryDeviceOrder("2") { info ->
                            if (info != null) {
                                WebViewUtil.gotoCloudOrAlarmRenew(
                                    requireContext(),
                                    viewMode.deviceInfo,
                                    info.toJson(),
                                    pointCode = renewPoint
                                )
                            }
                        }
                    } else {
                        viewMode.deviceOrderLiveData.value?.let { order ->
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                viewMode.deviceInfo,
                                order.toJson(),
                                pointCode = renewPoint
                            )
                        }
                    }
                    // This point is logged straight away, even when the renewal page opens later
                    // inside the query callback, or never opens.
                    PointUtil.appPoint(deviceInfo, "a5", "A9", renewPoint, "2")
                }
            }
            .setCancelListener {
                // Only the expired case (type 2) still plays when the dialog is cancelled. Types 1
                // and 3 leave playback idle.
                if (type == 2) {        // 回放到期
                    LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
                    getM3u8Play(false)
                }
            }
            .show()
    }
    /**
     * 获取一个月的有录像的日期
     */
    private fun getMonthRecordDay(currentDay :String) {
        viewMode.getCouldMonthFlg(currentDay,{
            /**
             * 组装数据
             */
            var everyDay = "0000000000000000000000000000000"
            // The mask holds 31 zero characters, one per day of the month. A day number n sets
            // index n-1, so day "5" sets the fifth character to '1'. Any number outside 1..31
            // makes replaceRange throw IndexOutOfBoundsException.
            it.forEach{dayStr->
                val positon = dayStr.safeToInt()
                everyDay=everyDay.replaceRange(positon - 1, positon, "1")
            }
            LogUtils.e("everyDay:"+everyDay)
            /**
             * 设置日历数据
             */
            popupCalendar2?.setMonthFlagList(
                searchDateMonth?.yearMonth ?: LocalDate.of(
                    nowSelectDayTime.split("-")[0].safeToInt(),
                    nowSelectDayTime.split("-")[1].safeToInt(),
                    nowSelectDayTime.split("-")[2].safeToInt()
                ).yearMonth,
                everyDay
            )
        },{ _, _ -> },{})
    }

    /**
     * 检查写文件权限
     */
    private fun checkPicturePermission() {
        LogUtils.e("currentPlayState:"+binding.vvCloudPanel.playState)
        // 仅在这些播放状态下允许截图
        if (binding.vvCloudPanel.playState != 0
            && binding.vvCloudPanel.playState != 5
            && binding.vvCloudPanel.playState != 1
            && binding.vvCloudPanel.playState != 2
        ) {
            return
        }
        // From API 33 on, READ_MEDIA_IMAGES is requested, because WRITE_EXTERNAL_STORAGE is no
        // longer granted on those versions.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_MEDIA_IMAGES
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                picturePermissionLaunch.launch(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                screenShot()
            }
        } else {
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

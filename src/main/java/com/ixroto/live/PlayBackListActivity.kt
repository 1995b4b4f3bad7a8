/*
 * Shows a device's recorded playback for one day and switches a single container between a list
 * fragment and a player fragment. The day comes from the launching intent, or the current time,
 * and is kept as a yyyy-MM-dd string in nowSelectDayTime. getTodayPlayBack then loads it either
 * through the SDK path or through the cloud-card path, chosen by isCloudCard. The calendar popup
 * asks for per-month day flags, and those flags come back as a string with one character per day.
 * showPopupCalendar2 draws them against the month recorded in nowSelectMonthDayTime.
 */
package com.ixroto.live

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.live.databinding.LivePlayBackListFragmentBinding
import com.belsato.cloudbirds.live.databinding.LivePlaybackListActivityBinding
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.live.R as LiveR
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.yearMonth
import com.ixroto.base.BaseActivity
import com.ixroto.base.app.App
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.isCloudTfCard
import com.ixroto.base.extra.isLandscape
import com.ixroto.base.extra.isScreenHp
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.toYYYYMMDDSTR
import com.ixroto.base.view.popup.PopupCalendar2
import com.ixroto.live.fragment.PlayBackCloudTfListFragment
import com.ixroto.live.fragment.PlayBackListBasePage
import com.ixroto.live.fragment.PlayBackListCloudTfPlayerFragment
import com.ixroto.live.fragment.PlayBackListFragment
import com.ixroto.live.fragment.PlayBackListPlayerBasePage
import com.ixroto.live.fragment.PlayBackListPlayerFragment
import com.ixroto.live.popup.PlaybackTypeMenuPopup
import com.ixroto.live.viewmode.LiveViewModel
import com.ixroto.live.viewmode.PlayBackListViewModel
import com.sdk.debug.LogUtils
import ppcs.sdk.cmd.STimeDay
import java.time.LocalDate
import java.time.YearMonth
import java.util.Calendar

class PlayBackListActivity : BaseActivity<LivePlaybackListActivityBinding>() {


    override fun getViewBind(): LivePlaybackListActivityBinding {
        return LivePlaybackListActivityBinding.inflate(layoutInflater)
    }

    /**
     * Holds the calendar popup opened most recently, so flag results that arrive later can be
     * drawn into it. It stays null until the right button is first pressed, and until then
     * showPopupCalendar2 only hides loading.
     */
    private var popupCalendar2: PopupCalendar2? = null

    //初始化下滑菜单的数据
    private var selectType = 0
    private val liveViewModel by lazy {
        ViewModelProvider(this)[LiveViewModel::class.java]
    }
    private val viewMode by lazy {
        ViewModelProvider(this)[PlayBackListViewModel::class.java]
    }
    /**
     * The fragment is picked from isCloudCard on first access and is never swapped afterwards.
     */
    private val playBackListFragment: PlayBackListBasePage<LivePlayBackListFragmentBinding> by lazy {
        if (isCloudCard()) {
            PlayBackCloudTfListFragment()
        } else {
            PlayBackListFragment()
        }
    }
    /**
     * showPlayBackListFragment calls stopPlayBack on this, so this fragment is created as soon as
     * the list is first shown.
     */
    private val playBackListPlayerFragment : PlayBackListPlayerBasePage<*> by lazy {
        if (isCloudCard()) {
           PlayBackListCloudTfPlayerFragment()
        } else {
           PlayBackListPlayerFragment()
        }
    }
    /**
     * Null when the extra is missing; onDate then skips opening the device and the first load.
     */
    private val deviceInfo by lazy {
        intent.getParcelableExtra<DeviceInfo>("deviceInfo")
    }
    private val nowChannel by lazy {
        intent.getIntExtra("nowChannel", 0)
    }
    private val viewChannel by lazy {
        intent.getIntExtra("viewChannel", 0)
    }
    /**
     * getTodayPlayBack parses this by fixed character positions and rightBtnListen splits it on
     * dashes, so it must stay in yyyy-MM-dd form.
     */
    private var nowSelectDayTime: String = ""
    /**
     * Holds the last day of the month the calendar is showing, so month flags can be tied to a
     * year and month when they arrive.
     */
    private var nowSelectMonthDayTime: String = ""


    override fun onDate(savedInstanceState: Bundle?) {
        nowSelectDayTime = intent.getStringExtra("selectDayTime").let {
            if (it.isNullOrEmpty()) {
                getNowTime()
            } else {
                it
            }
        }
        // Keeps only the first 10 characters, which drops any time part; a string shorter than 10
        // characters would throw here.
        nowSelectDayTime = nowSelectDayTime.substring(0, 10)
        nowSelectMonthDayTime = nowSelectDayTime
        deviceInfo?.let {
            liveViewModel.deviceInfo = it
            viewMode.openDev(it)
            viewMode.nowChannel = nowChannel
            viewMode.viewChannel = viewChannel
            getTodayPlayBack()
        }
        // Month flags from the SDK path arrive here; everyDay is the per-day flag string.
        viewMode.deviceExitRecordPlayBackLiveData.observe(this) {
            showPopupCalendar2(it.everyDay)
        }
        // Any playback result ends the loading state, including an empty list.
        viewMode.playbackLiveData.observe(this) {
            hindLoading()
        }


    }

    override fun onViewBing() {
        showPlayBackListFragment()
        initTitle()


    }

    override fun setRightBtnImage(): Int {
        return R.mipmap.ic_calendar
    }

    override fun backBtnListen(): View.OnClickListener {
        return View.OnClickListener {
            back()
        }
    }

    override fun rightBtnListen(): View.OnClickListener? {
        return View.OnClickListener {
            // A new popup is built on every click, opened on the selected day, and stored so that
            // later flag results can reach it.
            PopupCalendar2(this, isCloudCard(), LocalDate.of(
                nowSelectDayTime.split("-")[0].safeToInt(),
                nowSelectDayTime.split("-")[1].safeToInt(),
                nowSelectDayTime.split("-")[2].safeToInt()
            )).apply {
                popupCalendar2 = this
                LogUtils.e("nowSelectDayTime:$nowSelectDayTime")

                setOnMonthChangeListener(object : PopupCalendar2.OnMonthChangeListener {
                    override fun onMonthChange(month: CalendarMonth) {
                        // Flags for the newly shown month are requested without a loading
                        // indicator.
                        getMonthFlagData(month.yearMonth.year, month.yearMonth.monthValue, false)
                        // atEndOfMonth gives a yyyy-MM-dd string, so showPopupCalendar2 can split
                        // it on dashes the same way.
                        nowSelectMonthDayTime = month.yearMonth.atEndOfMonth().toString()
                        LogUtils.e("nowSelectDayTime:$nowSelectMonthDayTime")
                    }
                })
                setOnDaySelectListener(object : PopupCalendar2.OnDaySelectListener {
                    override fun onDaySelect(day: LocalDate, auto: Boolean) {
                        // LocalDate.toString gives ISO yyyy-MM-dd, which matches the substring
                        // offsets used in getTodayPlayBack.
                        nowSelectDayTime = day.toString()
                        getTodayPlayBack()
                        this@apply.dismiss()
                    }
                })
            }.setBlurBackgroundEnable(false).setBackground(0)
                .setPopupGravity(Gravity.BOTTOM)
                .showPopupWindow()
        }
    }


    companion object {
        /**
         * The extra keys must match those read by the lazy fields and onDate; an empty
         * selectDayTime makes onDate fall back to the current time.
         */
        fun startPlayBackListActivity(
            activity: Activity,
            deviceInfo: DeviceInfo,
            nowChannel: Int,
            viewChannel: Int,
            selectDayTime: String = ""
        ) {
            activity.startActivity(
                Intent(
                    activity,
                    PlayBackListActivity::class.java
                ).apply {
                    putExtra("deviceInfo", deviceInfo)
                    putExtra("nowChannel", nowChannel)
                    putExtra("viewChannel", viewChannel)
                    putExtra("selectDayTime", selectDayTime)
                }
            )
        }
    }


    /**
     * From either player fragment, portrait returns to the list and landscape calls isScreenHp
     * instead of leaving; from any other fragment the activity finishes.
     */
    private fun back() {
        if (currentVisibleFragment is PlayBackListPlayerFragment ||currentVisibleFragment is PlayBackListCloudTfPlayerFragment ) {
            if (!isLandscape()) {
                showPlayBackListFragment()
            } else {
                isScreenHp()
            }
        } else {
            finish()
        }
    }


    /**
     * Resets the title to "all" with a down arrow. setCompoundDrawables draws a drawable only with
     * explicit bounds, which is why setBounds is called first.
     */
    private fun initTitle() {
        val tv = findViewById<TextView>(LiveR.id.tv_title)
        tv.text= getString(R.string.all)
        val drawable =
            getDrawable(R.mipmap.ic_playback_down_gray)
        drawable?.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        }
        tv.setTextColor(getColor(R.color.color_333333))
        tv.setCompoundDrawables(
            null,
            null,
            drawable,
            null
        )
        tv.setOnClickListener {
            showPlayBackTypeMenuPopup()

        }
    }

    //下滑菜单
    private fun showPlayBackTypeMenuPopup() {
        // The chosen type updates the title and filters the list. A type outside 0 to 2 leaves the
        // title unchanged but is still passed to fitterList.
        PlaybackTypeMenuPopup(this, selectType).apply {
            setBackground(0)
            setPopupGravity(Gravity.BOTTOM)
            setOnClickListener(object : PlaybackTypeMenuPopup.MenuTypeClickListener {
                override fun onMenuType(type: Int) {
                    selectType = type
                    when (selectType) {
                        0 -> {
                            binding.title.tvTitle.setText(R.string.all)
                        }
                        1 -> {
                            binding.title.tvTitle.setText(R.string.alarm_playback)
                        }
                        2 -> {
                            binding.title.tvTitle.setText(R.string.normal_playback)
                        }
                    }
                    playBackListFragment.fitterList(selectType)

                }
            })
        }.showPopupWindow(binding.title.root)
    }


    /**
     * Restores the light theme, stops the player, and clears params and nowPlayAvSent2, so
     * setTitleText does nothing until a new item is chosen.
     */
    private fun showPlayBackListFragment() {
        setStatusBarColor(R.color.color_f2f4f5, true)
        findViewById<ImageView>(LiveR.id.iv_back).setImageResource(R.mipmap.ic_back)
        initTitle()
        binding.title.ivRight.visibility= View.VISIBLE
        binding.llRootLayout.setBackgroundColor(getColor(R.color.color_f2f4f5))
        playBackListPlayerFragment.stopPlayBack()
        viewMode.params = 0
        viewMode.nowPlayAvSent2 = null
        showFragment(playBackListFragment, LiveR.id.fl_fragment_container)
    }

     /**
      * Switches to the dark player look, shows the file name as the title and hides the calendar
      * button. setLastTime(-1) runs before startPlayBack.
      */
     fun showPlayBackListPlayerFragment() {
        setStatusBarColor(R.color.color_000000, false)
        findViewById<ImageView>(LiveR.id.iv_back).setImageResource(R.mipmap.ic_back_fff)
        binding.llRootLayout.setBackgroundColor(getColor(R.color.color_000000))
        val tv = findViewById<TextView>(LiveR.id.tv_title)
        tv.setCompoundDrawables(null, null, null, null)
        tv.setTextColor(getColor(R.color.color_ffffff))
        binding.title.tvTitle.text = viewMode.playBackFileFileName
        binding.title.ivRight.visibility= View.GONE
        viewMode.params = 0
        playBackListPlayerFragment.setLastTime(-1)

        playBackListPlayerFragment.startPlayBack()
        showFragment(playBackListPlayerFragment, LiveR.id.fl_fragment_container)
    }


     /**
      * Builds the title from the current item's day and time strings: dashes in the date become
      * slashes and dashes in the time become colons. Without a current item nothing changes.
      */
     fun setTitleText() {
         viewMode.nowPlayAvSent2?.let {
             val date = it.sTimeDay.yyyymmddTime.replace("-", "/")
             val time = it.sTimeDay.hhmmssTime.replace("-", ":")
             val fileName = "$date $time"
             viewMode.playBackFileFileName = fileName
             binding.title.tvTitle.text = viewMode.playBackFileFileName
         }

    }


     /**
      * Reads the year, month and day from positions 0–4, 5–7 and 8–10 of the yyyy-MM-dd string.
      */
     fun getTodayPlayBack() {
        val year = nowSelectDayTime.substring(0, 4).toInt()
        val month = nowSelectDayTime.substring(5, 7).toInt()
        val day = nowSelectDayTime.substring(8, 10).toInt()
        if (isCloudCard()){
            getCloudTfTodayPlayBack(year, month, day)
        }else {
            getSDKTodayPlayBack(year, month, day)
        }
    }

    private fun getSDKTodayPlayBack(year: Int, month: Int, day: Int) {
        viewMode.getPlayBack(viewMode.nowChannel, year, month, day)
        // Loading is ended by the playbackLiveData observer in onDate.
        showLoading(time = 30)
    }

    /**
     * Clears any shown list first, so an old day's entries do not stay visible while the request
     * runs.
     */
    private fun getCloudTfTodayPlayBack(year: Int, month: Int, day: Int) {
        if (!viewMode.playbackLiveData.value.isNullOrEmpty()) {
            viewMode.playbackLiveData.value = ArrayList()
        }
        // The request key is the year plus a zero-padded month and day; month 3 and day 7 add
        // "0307" after the year.
        liveViewModel.getCloudCardPlay(
            year.toString() + (if (month < 10) "0$month" else "$month") + (if (day < 10) "0$day" else "$day"),
            { nums ->
                if (!nums.records.isNullOrEmpty()) {
                    // STimeDay stores the year as a Short and the month and day as Bytes.
                    viewMode.getPlayBackCloudTf(nums,STimeDay().apply {
                        this.year = year.toShort()
                        this.month = month.toByte()
                        this.day = day.toByte()
                    }
                    )
                } else {
                    // No records only ends loading, and the list stays empty because it was
                    // cleared above.
                    hindLoading()
                }
            },
            { _, msg ->
                showErrorMsg(msg)
                hindLoading()
            },
            {

            })
        showLoading(time = 30)
    }

    private fun getNowTime(): String {
        return Calendar.getInstance().timeInMillis.toYYYYMMDDSTR()
    }


    override fun onPhoneBackPressed() {
        back()


    }


    /**
     * release runs only when the view binding was set up.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (viewBingIsInit()) {
            viewMode.release()
        }
    }

    /**
     * Landscape hides the title bar and goes full screen; portrait brings both back.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ///横屏
            binding.title.root.visibility = View.GONE
            setFullScreen(true)
        } else {
            //竖屏
            binding.title.root.visibility = View.VISIBLE
            setFullScreen(false)
        }
    }


    /**
     * Sends the request to the cloud-card path or the SDK path; the channel defaults to
     * viewMode.nowChannel.
     */
    private fun getMonthFlagData(year: Int, month: Int, loading: Boolean = true, channel: Int = viewMode.nowChannel) {
        if (isCloudCard()) {
            getMonthFlag(year, month,loading)
        } else {
            getMonthFlagBySDK(year, month,loading,channel)

        }
    }

    private fun getMonthFlagBySDK(year: Int, month: Int,loading: Boolean = true, channel: Int = viewMode.nowChannel) {
        if (loading){
            showLoading(time = 30)
        }
        viewMode.getMonthFlag(
             year,
             month,channel)
    }

    /**
     * The flags are applied to the month taken from nowSelectMonthDayTime, which is the month
     * shown last, not necessarily the month that was requested.
     */
    private fun showPopupCalendar2(everyDay: String) {
        hindLoading()
        popupCalendar2?.let {
            LogUtils.e("everyDay:$everyDay")

            it.setMonthFlagList(LocalDate.of(nowSelectMonthDayTime.split("-")[0].safeToInt(),
                nowSelectMonthDayTime.split("-")[1].safeToInt(),
                nowSelectMonthDayTime.split("-")[2].safeToInt()).yearMonth, everyDay)
        }

    }


    /**
     * Builds a yyyyMM key: month 3 gets a zero in front, giving year plus "03", while month 11
     * uses date as it is, giving year plus "11".
     */
    private fun getMonthFlag(year: Int, month: Int, loading: Boolean = true ) {
        val date = year.toString() + month.toString()
        val currMonth = if (month < 10) (year.toString() + "0" + month).toString() else date
        liveViewModel.getCouldCardMonthFlg(currMonth, {
             showPopupCalendar2(buildMonthFlag(year,month,it))
        }, { _, msg ->
            showErrorMsg(msg)

        }, {

        })
        if (loading){
            showLoading(time = 30)
        }

    }

    /**
     * Turns a list of ISO date strings into one character per day of the month, with "1" where a
     * recording exists. For a 30-day month with days 1 and 3, the result is "101" followed by 27
     * zeros. Dates in other months are dropped, and a string that is not in ISO form makes
     * LocalDate.parse throw.
     */
    private fun buildMonthFlag(year: Int, month: Int,days :List<String>): String {
        val totalDays = YearMonth.of(year, month).lengthOfMonth()
        val daysWithData = days
            .mapNotNull { dateStr ->
                LocalDate.parse(dateStr).takeIf { it.year == year && it.monthValue == month }?.dayOfMonth
            }
            .toSet()

        return (1..totalDays).joinToString("") { day ->
            if (day in daysWithData) "1" else "0"
        }
    }


    /**
     * Reads viewMode.deviceInfo, and both lazy fragments call this the first time they are
     * accessed.
     */
    private fun isCloudCard(): Boolean {
        return isCloudTfCard(viewMode.deviceInfo.did)
    }

    /**
     * Sets the app-wide hotOnlyLoadSplashAd flag before deferring to the base decision.
     */
    override fun canShowAd(): Boolean {
        App.app.hotOnlyLoadSplashAd = true
        return super.canShowAd()
    }
}

/*
 * Hosts the main tab screen: a radio group switches the shared container between the device list,
 * news and mine fragments, and a separate playback button shows the playback fragment. Each switch
 * also sets the status bar colour, the customer service button, the bottom bar and an analytics
 * point. EventBus handlers let other screens change the tab, pass data into the fragments, or hide
 * the bar, mostly after a 300 ms post. On each resume it checks the notification settings and may
 * show reminder dialogs, plays a pending interstitial ad, and restores the badges. Badge and
 * reminder state is shared through DeviceInfoSp and AppSettingSp between the observer, the event
 * handlers and the lifecycle callbacks.
 */
package com.ixroto.main

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.main.R
import com.belsato.cloudbirds.main.databinding.MainActivityTabBinding
import com.belsato.cloudbirds.res.R as ResR
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.BaseActivity
import com.ixroto.base.ad.InsertAd
import com.ixroto.base.app.App
import com.ixroto.base.bean.PushNotify
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.dialog.NewsNotificationDialog
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.isSupportNewHomePage
import com.ixroto.base.http.HttpClient
import com.ixroto.base.http.PointUtil
import com.ixroto.base.push.PushDistributeManager
import com.ixroto.base.third.PushManager
import com.ixroto.base.utils.AppUpdateManager
import com.ixroto.main.fragment.DeviceListFragment
import com.ixroto.main.fragment.PlayBackFragment
import com.ixroto.main.viewmode.DeviceViewMode
import com.sdk.debug.LogUtils
import java.util.Calendar

class TabActivity : BaseActivity<MainActivityTabBinding>() {

    private val viewMode: DeviceViewMode by lazy {
        ViewModelProvider(this).get(DeviceViewMode::class.java)
    }

    private var isCloudOpen: Boolean = false
    private var suitState: Int = 0

    /**
     * Read once, lazily, from the launching intent; later intents go through onNewIntent and never
     * update this value.
     */
    val pushNotify: PushNotify? by lazy {
        intent.getParcelableExtra<PushNotify>("pushNotify")
    }

    override fun getViewBind(): MainActivityTabBinding {
        return MainActivityTabBinding.inflate(layoutInflater)
    }

    /**
     * Starts the server language request, routes a push payload from the launch intent, sets the
     * push alias from the login id, and asks for notification permission on Google builds. It then
     * watches the device list to choose the cloud status badge and finally checks for an app
     * update.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        //获取服务器语言
        viewMode.getServiceLang()
        pushNotify?.let {
            PushDistributeManager.distribute(it, true)
        }
        // 设置推送别名
        PushManager.setAlias(AppSettingSp.loginInfo.id.toString())
        if (isGoogleTag()) {
            // 询问通知权限
            askNotificationPermission()
        }
        // The badge is only worked out when getDeviceCloudStatusTodayShow allows it. A "-4" state
        // ends the scan at once and wins. Otherwise "-1" marks expired and "0" marks a working
        // cloud. On the last item, if nothing is expired and nothing is working, the result is -2.
        // Example: states ["0","-1"] give -1 (expired); ["1","2"] give -2 (not bought). An empty
        // list never enters the loop, so suitState keeps its earlier value.
        viewMode.allDeviceListLiveData.observe(this, {
            if (DeviceInfoSp.getDeviceCloudStatusTodayShow()) {
                for (i in 0 until it.size) {
                    val deviceInfo = it[i]
                    if (deviceInfo.cstoSuitState.equals("-4")) {
                        suitState = -4
                        break
                    }
                    if (deviceInfo.cstoSuitState.equals("-1")) {
                        suitState = -1
                    } else if (deviceInfo.cstoSuitState.equals("0")) {
                        isCloudOpen = true
                    }
                    if (i == it.size - 1) {
                        if (suitState != -1) {
                            if (!isCloudOpen) {
                                suitState = -2
                            }
                        }
                    }
                }
                // The only values handled are -4, -2, -1 and 0; any other value leaves the badge
                // as it is.
                when (suitState) {
                    //即将到期
                    -4 -> {
                        binding.tvCloudStatus.visibility = View.VISIBLE
                        binding.tvCloudStatus.text = getString(ResR.string.will_expire)
                    }
                    //未购买
                    -2 -> {
                        binding.tvCloudStatus.visibility = View.VISIBLE
                        binding.tvCloudStatus.text = getString(ResR.string.not_buy)
                    }
                    //已过期
                    -1 -> {
                        binding.tvCloudStatus.visibility = View.VISIBLE
                        binding.tvCloudStatus.text = getString(ResR.string.be_expire)
                    }
                    //0云存储正常使用
                    0 -> {
                        binding.tvCloudStatus.visibility = View.GONE
                    }
                }
            }
        })
        //检测新版本
        AppUpdateManager.checkAppVer(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Handles push payloads that arrive while the activity already exists, because the lazy
        // pushNotify only reads the first intent.
        intent.getParcelableExtra<PushNotify>("pushNotify")?.let {
            PushDistributeManager.distribute(it, true)
        }
    }

    /**
     * Shows the device list first, with the status bar colour that matches the home page style,
     * and then wires the tab bar, the playback button and the delete button.
     */
    override fun onViewBing() {
        //状态栏
        if (isSupportNewHomePage()) {
            setStatusBarColor(ResR.color.color_CFE1FF, false)
        } else {
            setStatusBarColor(ResR.color.color_2275FF,false)
        }

        showFragment(deviceListFragment, R.id.fl_fragment_container)

        // rbPlayback sits outside rgBar, so each tab branch unchecks it by hand, and choosing
        // playback calls clearCheck on rgBar. clearCheck reports id -1 to this listener, which
        // resets lastCheckedTabId, so the tab that is picked next is handled even if it was the
        // last one.
        binding.rgBar.setOnCheckedChangeListener { radioGroup, viewId ->
            if (viewId != lastCheckedTabId) {
                lastCheckedTabId = viewId
                if (viewId == R.id.rb_main) {
                    // cancelHotAd is always cleared. hotOnlyLoadSplashAd is false on the home tab
                    // and true on every other page.
                    App.app.cancelHotAd = false
                    App.app.hotOnlyLoadSplashAd = false
                    //状态栏
                    if (isSupportNewHomePage())
                    {
                        setStatusBarColor(ResR.color.color_CFE1FF, false)
                    }else{
                        setStatusBarColor(ResR.color.color_2275FF, false)
                    }
                    showFragment(deviceListFragment, R.id.fl_fragment_container)
                    // The button becomes visible only when the global server state allows it;
                    // otherwise customServiceSetting hides it.
                    customServiceSetting {
                        binding.customerService.visibility = View.VISIBLE
                    }
                    binding.rgBar.visibility = View.VISIBLE
                    binding.rbPlayback.isChecked = false

                } else if (viewId == R.id.rb_news) {
                    App.app.cancelHotAd = false
                    App.app.hotOnlyLoadSplashAd = true
                    //状态栏
                    setStatusBarColor(ResR.color.color_ffffff, true)
                    // 消息页面
                    showFragment(newsPageFragment, R.id.fl_fragment_container)
                    binding.customerService.visibility = View.GONE
                    PointUtil.appPoint(null, "a1", "A5", "L51", "2")
                    binding.rgBar.visibility = View.VISIBLE
                    binding.tvDefenses.visibility=View.GONE
                    // Opening news clears the stored "Home" hint, so the tvDefenses badge stays
                    // hidden on later resumes.
                    DeviceInfoSp.setAiSmartSuccessHomeHint("Home",false)
                    binding.rbPlayback.isChecked = false
                } else if (viewId == R.id.rb_mine) {
                    App.app.cancelHotAd = false
                    App.app.hotOnlyLoadSplashAd = true
                    if (isSupportNewHomePage()) {
                        setStatusBarColor(ResR.color.color_d2e3fe,false)
                        showFragment(newMineFragment, R.id.fl_fragment_container)
                    } else {
                        setStatusBarColor(ResR.color.color_2275FF,false)
                        // 我的页面
                        showFragment(mineFragment, R.id.fl_fragment_container)
                    }
                    binding.customerService.visibility = View.GONE
                    PointUtil.appPoint(null, "a1", "A5", "L53", "2")
                    binding.rgBar.visibility = View.VISIBLE
                    binding.rbPlayback.isChecked = false
                }
            }
        }

        binding.rbPlayback.setOnCheckedChangeListener { compoundButton, flag ->
            if (flag) {
                //状态栏
                setStatusBarColor(ResR.color.color_ffffff, true)
                // 回看页面
                showFragment(playBackFragment, R.id.fl_fragment_container)
                // Playback hides the cloud status badge and stores the current time with
                // setDeviceCloudStatusTodayShow. The device list observer reads that store through
                // getDeviceCloudStatusTodayShow before it shows the badge again.
                binding.rbPlayback.isChecked = true
                binding.rgBar.clearCheck()
                if (binding.tvCloudStatus.visibility == View.VISIBLE) {
                    binding.tvCloudStatus.visibility = View.GONE
                    DeviceInfoSp.setDeviceCloudStatusTodayShow(System.currentTimeMillis())
                }
                binding.customerService.visibility = View.GONE
                PointUtil.appPoint(null, "a1", "A5", "L52", "2")
                App.app.cancelHotAd = false
                App.app.hotOnlyLoadSplashAd = true
            }
        }
        // Keeps the cloud status badge drawn above its sibling views.
        binding.tvCloudStatus.bringToFront()

        // A delete press only goes to the news page when jumpAction(11) has marked the button as
        // selected.
        binding.tvDelete.setOnClickListener {
            if (binding.tvDelete.isSelected) {
                jumpNewsAction(3)
            }
        }
        PointUtil.appPoint(null, "a1", "A5", "L50", "1")
    }

    /**
     * Checking rbMain fires the rgBar listener, which then shows the device list; nothing happens
     * if it is already the last handled tab.
     */
    fun showMainFragment() {
        binding.rbMain.isChecked = true
    }

    /**
     * isGoToMine is set by the AdSwitchMyBackLive event and used once here. The flag is cleared
     * before the mine tab is selected.
     */
    override fun onResume() {
        super.onResume()
        if (isGoToMine) {
            isGoToMine = false
            binding.rbMine.isChecked = true
        }
        // Called with the default no-op action, so it can only hide the customer service button,
        // never show it.
        customServiceSetting()
        checkNotificationsEnable()
        if (isGoogleTag()) {
            // 获取视频通话消息
            getVideoCallMsg()
        }
        if (InsertAd.isHaveAd()) {
            InsertAd.show(this)
            EventBusUtil.eventBus.post(Event.ChaPingAdDisplayState(true))
        }
        if (DeviceInfoSp.getAiSmartSuccessHomeHint("Home"))
        {
            binding.tvDefenses.visibility=View.VISIBLE
        }
        App.app.cancelHotAd = false
    }

    /**
     * Hides the customer service button and skips the action when globalServerState is false;
     * otherwise it runs the action.
     */
    private fun customServiceSetting(action: () -> Unit = {}) {
        if (!AppSettingSp.globalServerState){
            binding.customerService.visibility = View.GONE
            return
        }
        action.invoke()
    }

    /**
     * Only the type is used; the action callback is ignored.
     */
    override fun jumpTypeAndAction(type: Any, action: (Any) -> Any) {
        jumpAction(type)
    }

    override fun onPhoneBackPressed() {
        backEvent()
    }

    override fun setTitle(): Int {
        return ResR.string.news
    }

    private fun jumpNewsAction(action: Int) {
        EventBusUtil.eventBus.post(Event.NewsAction(action))
    }

    private var isShowCloudStatus = false
    private var isEventMarke = false
    /**
     * Switches between normal and edit mode. Mode 0 hides the bar, shows delete, and saves whether
     * the cloud status and event badges were visible before hiding them. Mode 1 restores the bar
     * and those saved visibilities. Modes 11 and 12 select or deselect the delete button. Any
     * other value does nothing.
     */
    private fun jumpAction(action: Any) {
        when (action) {
            0 -> {
                binding.rgBar.visibility = View.GONE
                binding.tvDelete.visibility = View.VISIBLE
                isShowCloudStatus = (binding.tvCloudStatus.visibility == View.VISIBLE)
                isEventMarke = (binding.tvEventMarke.visibility == View.VISIBLE)
                binding.tvCloudStatus.visibility = View.GONE
                binding.tvEventMarke.visibility = View.GONE
            }
            1 -> {
                binding.rgBar.visibility = View.VISIBLE
                binding.tvDelete.visibility = View.GONE
                binding.tvCloudStatus.visibility =
                    if (isShowCloudStatus) View.VISIBLE else View.GONE
                binding.tvEventMarke.visibility =
                    if (isEventMarke) View.VISIBLE else View.GONE
            }
            11 -> {
                binding.tvDelete.isSelected = true
            }
            12 -> {
                binding.tvDelete.isSelected = false
            }
        }
    }

    /**
     * A hidden tab bar means edit mode from jumpAction(0) (or a search or landscape state), so
     * back is passed to the page instead of exiting.
     */
    private fun isDelayBack(): Boolean {
        return binding.rgBar.visibility == View.GONE
    }

    private var lastEventTime: Long = 0
    private fun backEvent() {
        when (true) {
            isDelayBack() -> {
                EventBusUtil.eventBus.post(Event.NewsAction(13))
            }
            else ->
                doubleEventExit()
        }
    }

    /**
     * A second back press within 2000 ms exits. Example: the first press at t=10000 shows the hint
     * and stores 10000; a press at 11500 is 1500 ms later, so the app exits, while a press at
     * 12500 shows the hint again.
     */
    private fun doubleEventExit() {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastEventTime > 2000) {
            val string = getString(ResR.string.click_one_time_exit)
            showSuccessMsg(msg = string)
            lastEventTime = currentTimeMillis
        } else {
            App.app.exitApp()
        }

    }

    /**
     * The fragments are created lazily and kept, so showFragment always gets the same instance
     * back. The three routed fragments come from ARouter paths and are cast to Fragment.
     */
    val deviceListFragment: DeviceListFragment by lazy {
        DeviceListFragment()
    }
    val newsPageFragment: Fragment by lazy {
        (ARouter.getInstance().build("/news/NewsPageFragment")
            .navigation()) as Fragment
    }
    val mineFragment: Fragment by lazy {
        (ARouter.getInstance().build("/mine/MineFragment")
            .navigation()) as Fragment
    }

    val newMineFragment: Fragment by lazy {
        (ARouter.getInstance().build("/mine/NewMineFragment")
            .navigation()) as Fragment
    }
    val playBackFragment: PlayBackFragment by lazy {
        PlayBackFragment()
    }

    /**
     * The binding is only touched if it was set up; the countdown is cancelled whatever the build
     * type.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (viewBingIsInit()) {
            binding.customerService.cancelCountdown()
            if (isGoogleTag()) {
                // 销毁插屏广告
                InsertAd.destroy()
            }
        }
    }

    /** 检查推送通知是否开启 **/
    private var nowShowNotificationDialog = false
    /**
     * Session flag set when the user turns down the settings prompt, so the prompt is not shown
     * again until the activity is recreated.
     */
    private var nowCancelNotify = false
    /**
     * Allows at most one style reminder for each activity instance, on top of the stored limits.
     */
    private var notifyStyleDialogShownThisSession = false

    /**
     * There are three paths. If the user already went to settings once (checkOpenNotify), it only
     * checks the style permission once notifications are on. If the prompt was shown in this
     * session, it closes the prompt once notifications are on and moves to the style check.
     * Otherwise it shows the prompt when notifications are off, unless it was declined.
     */
    private fun checkNotificationsEnable() {
        if (AppSettingSp.checkOpenNotify) {
            PushManager.checkNotificationsEnabled {
                if (it) checkNotifyStylePermission()
            }
            return
        }
        if (nowShowNotificationDialog){
            PushManager.checkNotificationsEnabled {
                LogUtils.e("系统推送通知是否打开:$it")
                if (it) {
                    hindConfirmDialog()
                    checkNotifyStylePermission()
                }
            }
            return
        }
        // 提示打开推送通知
        PushManager.checkNotificationsEnabled {
           if (!it) {
                if (nowCancelNotify) return@checkNotificationsEnabled
               showConfirmDialog(getString(ResR.string.notify_close_hint), {
                   /* 跳转系统设置页面 */
                   // 创建跳转应用设置页面的 Intent
                    val intent = Intent()
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    // 传递应用的包名以定位到该应用的设置页面
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                    // 启动 Intent
                    startActivity(intent)
                    // Saved as soon as the settings page opens, so later resumes take the first
                    // path and never prompt again, even if notifications stay off.
                    AppSettingSp.checkOpenNotify = true
                }, {
                    nowCancelNotify = true
                }, getString(ResR.string.not_open), getString(ResR.string.open))
               nowShowNotificationDialog = true
            } else {
                checkNotifyStylePermission()
            }
        }
    }

    /**
     * The style dialog only appears when no channel allows heads-up and the reminder schedule
     * allows it.
     */
    private fun checkNotifyStylePermission() {
        if (isNotifyStylePermissionEnabled() || !canShowNotifyStyleDialog()) return
        showNotifyStylePermissionDialog()
    }

    /**
     * Before Android O there are no channels, so this counts as enabled. When neither channel
     * exists yet, it returns false. Otherwise at least one channel must have HIGH importance or
     * more, which also rules out IMPORTANCE_NONE.
     */
    private fun isNotifyStylePermissionEnabled(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
        val manager = getSystemService(NotificationManager::class.java)!!
        val channels = listOfNotNull(
            manager.getNotificationChannel(NOTIFY_CHANNEL_DEFAULT),
            manager.getNotificationChannel(NOTIFY_CHANNEL_SILENT)
        )
        if (channels.isEmpty()) return false
        return channels.any {
            val canNotify = it.importance != NotificationManager.IMPORTANCE_NONE
            val headsUp = it.importance >= NotificationManager.IMPORTANCE_HIGH
            canNotify && headsUp
        }
    }

    /**
     * The dialog is blocked for good once the settings button was pressed, for the rest of the
     * session after one showing, and for the rest of the calendar day of the last reminder. After
     * that, the wait grows with the reminder count: 0, 3, 7, then 15 days. Example: count 1 with
     * the last reminder 2 days ago gives 2 < 3 days, so false. A never-set time of 0 passes
     * isSameDay and meets a 0-day interval.
     */
    private fun canShowNotifyStyleDialog(): Boolean {
        if (AppSettingSp.notifyStyleSettingClicked) return false
        if (notifyStyleDialogShownThisSession) return false

        val lastTime = AppSettingSp.notifyStyleLastRemindTime
        if (isSameDay(lastTime, System.currentTimeMillis())) return false

        val interval = when (AppSettingSp.notifyStyleRemindCount) {
            0 -> 0
            1 -> 3
            2 -> 7
            else -> 15
        }
        return System.currentTimeMillis() - lastTime >= interval * ONE_DAY_MILLIS
    }

    /**
     * Counters and timestamp are updated before the dialog shows, so a dismissed dialog still
     * counts as a reminder.
     */
    private fun showNotifyStylePermissionDialog() {
        notifyStyleDialogShownThisSession = true
        AppSettingSp.notifyStyleLastRemindTime = System.currentTimeMillis()
        AppSettingSp.notifyStyleRemindCount += 1

        NewsNotificationDialog(this)
            .setSureListener {
                AppSettingSp.notifyStyleSettingClicked = true
                startActivity(getNotifyStyleSettingIntent())
            }
            .show()
    }

    /**
     * Opens the default channel's own settings page when that channel exists on Android O+, and
     * the app-wide notification settings otherwise.
     */
    private fun getNotifyStyleSettingIntent(): Intent {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NotificationManager::class.java)!!
            val defaultChannel = manager.getNotificationChannel(NOTIFY_CHANNEL_DEFAULT)
            if (defaultChannel != null) {
                return Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS).apply {
                    putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                    putExtra(Settings.EXTRA_CHANNEL_ID, NOTIFY_CHANNEL_DEFAULT)
                }
            }
        }
        return Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        }
    }

    /**
     * Compares the year and the day of the year in the device's default time zone. A non-positive
     * time is never the same day, which lets a stored time of 0 count as "never reminded".
     */
    private fun isSameDay(firstTime: Long, secondTime: Long): Boolean {
        if (firstTime <= 0 || secondTime <= 0) return false
        val first = Calendar.getInstance().apply { timeInMillis = firstTime }
        val second = Calendar.getInstance().apply { timeInMillis = secondTime }
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
    }

    companion object {
        private const val NOTIFY_CHANNEL_DEFAULT = "acebell001"
        private const val NOTIFY_CHANNEL_SILENT = "acebell002"
        /**
         * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
         */
        private const val ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L
    }

    // 声明一个ActivityResultLauncher用于请求权限
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {

        }

    /**
     * A runtime notification permission exists only from Android 13 (TIRAMISU), so older versions
     * skip the request; the result callback ignores the answer.
     */
    private fun askNotificationPermission() {
        // 检查是否需要请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // 请求权限
                requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Only logs the result or the error message; nothing on screen changes.
     */
    private fun getVideoCallMsg() {
        httpRequest({ HttpClient.api.getVideoCallMsg() }, {
            LogUtils.e("获取到的消息:$it")
        }, { code, msg ->
            LogUtils.e("获取消息失败$msg")
        }, {
        })
    }

    /**
     * Starts as rb_main because onViewBing already shows the device list, so a check event for
     * rb_main is ignored until another tab has been handled.
     */
    private var lastCheckedTabId = R.id.rb_main

    /**
     * With no binding the app is restarted rather than updating views. Landscape hides the bar and
     * the event badge and goes full screen. Portrait shows the bar, restores the saved badge state
     * and uses a white, light status bar.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!viewBingIsInit()) {
            App.app.restartApp(this)
            return
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.rgBar.visibility = View.VISIBLE
            binding.tvEventMarke.visibility = if (isEventMarke) View.VISIBLE else View.GONE
        } else {
            binding.rgBar.visibility = View.GONE
            binding.tvEventMarke.visibility = View.GONE
        }
        setFullScreen(newConfig.orientation != Configuration.ORIENTATION_PORTRAIT)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setStatusBarColor(ResR.color.color_ffffff,true)
        }
    }

    @Subscribe
    fun onAddApDeviceFinish(event: Event.AddApDeviceFinish) {
        LogUtils.e("切换到主界面")
        // tab显示主页
        binding.rgBar.visibility = View.VISIBLE
        // The 300 ms delay lets the tab switch run after the current event has been delivered.
        binding.rgBar.postDelayed({ showMainFragment() }, 300)
    }

    @Subscribe
    fun onH5toAddDevice(event: Event.H5toAddDevice) {
        LogUtils.e("H5页，点击添加设备，切换到主界面")
        // tab显示主页
        binding.rgBar.visibility = View.VISIBLE
        binding.rgBar.postDelayed({ showMainFragment() }, 300)
    }

    @Subscribe
    fun onGotoHomePlayBack(event: Event.GotoHomePlayBack) {
        // An added playback fragment gets the message data directly. Otherwise the data goes in
        // its arguments before the button check shows it, because setting arguments is only used
        // while it is not added.
        if (playBackFragment.isAdded) playBackFragment.setCurrentMessageDetail(event.deviceInfo, event.messageDetail, event.nowSelectDay)
        binding.rbPlayback.postDelayed({
            if (!playBackFragment.isAdded) playBackFragment.arguments = Bundle().apply {
                putParcelable("deviceInfo", event.deviceInfo)
                putString("messageDetail", event.messageDetail)
                putString("nowSelectDay", event.nowSelectDay)
            }
            binding.rbPlayback.isChecked = true
        }, 300)
    }

    private var isGoToMine = false

    @Subscribe
    fun onSearchMessage(event: Event.PlayBackSearchMessage) {
        // While searching, the bar and the event badge are hidden; after searching, the badge goes
        // back to its saved state.
        binding.rgBar.visibility = if (event.isSearch) View.GONE else View.VISIBLE
        if (event.isSearch) binding.tvEventMarke.visibility = View.GONE
        else binding.tvEventMarke.visibility = if (isEventMarke) View.VISIBLE else View.GONE
    }

    @Subscribe
    fun onSwitchHomeFromTypeFragment(event: Event.AdSwitchHomeFromTypeFragment) {
        binding.rgBar.visibility = View.VISIBLE
        when (event.type) {
            1 -> {
                binding.rbNews.postDelayed({
                    newsPageFragment.arguments = Bundle().apply {
                        putParcelable("deviceInfo", event.deviceInfo)
                    }
                    binding.rbNews.isChecked = true
                    binding.tvDefenses.visibility=View.GONE
                    DeviceInfoSp.setAiSmartSuccessHomeHint("Home",false)
                }, 300)
            }
            2 -> {
                binding.rbPlayback.postDelayed({
                    playBackFragment.arguments = Bundle().apply {
                        putParcelable("deviceInfo", event.deviceInfo)
                    }
                    binding.rbPlayback.isChecked = true
                }, 300)
            }
            3 -> {
                binding.rgBar.postDelayed({
                    binding.rbMine.isChecked = true
                }, 300)
            }
            4 -> {
                // 跳转到直播界面
                val deviceInfo = event.deviceInfo
                // Live view opens only when getSimCirClip for the device's did is zero or more;
                // otherwise this event does nothing more.
                if (DeviceTempCache.getSimCirClip(deviceInfo.did) >= 0) ARouter.getInstance().build("/live/LiveActivity").withParcelable("deviceInfo", deviceInfo).withInt("fromType", 4).navigation()
            }
            5 -> {
                // 跳转到设备设置
                ARouter.getInstance().build("/setting/DeviceSettingActivity")
                    .withParcelable("deviceInfo",event.deviceInfo)
                    .withInt("fromType",1)
                    .navigation()
            }
        }
    }
    override fun isRegisterEvent(): Boolean {
        return true
    }

    @Subscribe
    fun onAdSwitchMyBackLive(event: Event.AdSwitchMyBackLive) {
        isGoToMine = true
    }

    /**
     * Runs on the UI thread because the event may be posted from any thread. The defenses badge
     * and the emergency badge are never shown together; the later event decides which one stays.
     */
    @Subscribe
    fun onAiAlarmRefresh(event: Event.AiAlarmRefresh) {
        /**设置标签*/
        runOnUiThread {
            DeviceInfoSp.setAiSmartSuccessHint(event.did,true)
            DeviceInfoSp.setAiSmartSuccessHomeHint("Home",true)
            binding.tvDefenses.visibility=View.VISIBLE
            binding.tvEventMarke.visibility = View.GONE
            isEventMarke=false
        }
    }

    @Subscribe
    fun onTabMarkeHasEmergencyEvent(event: Event.TabMarkeHasEmergencyEvent) {
        runOnUiThread {
            // The emergency badge depends on the stored count, not on the event itself, and
            // isEventMarke keeps the result for jumpAction and for rotation.
            if (DeviceInfoSp.getDeviceEmergencyEventCount() > 0) {
                binding.tvEventMarke.visibility = View.VISIBLE
                binding.tvDefenses.visibility=View.GONE
                isEventMarke = true
            } else {
                binding.tvEventMarke.visibility = View.GONE
                isEventMarke = false
            }
        }
    }

    @Subscribe
    fun onTabShowNews(event: Event.TabShowNews) {
        // Checks news only when it is not already checked, which avoids another selection event.
        if (binding.rgBar.checkedRadioButtonId != R.id.rb_news) {
            binding.rgBar.check(R.id.rb_news)
        }
    }
    @Subscribe
    fun onHomeTabNavigation(event: Event.HomeTabNavigation) {
        runOnUiThread{
            // Hides or shows the whole bar container, flRgBar, rather than rgBar. The dark status
            // bar goes with the hidden state.
            if (!event.isShow){
                setStatusBarColor(ResR.color.color_000000, false)
                binding.flRgBar.visibility = View.GONE
            }else{
                setStatusBarColor(ResR.color.color_CFE1FF, false)
                binding.flRgBar.visibility = View.VISIBLE
            }
        }

    }
}

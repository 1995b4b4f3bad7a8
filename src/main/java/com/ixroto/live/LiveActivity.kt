/*
 * Hosts the live view for one device. It reads the device and launch options from the starting
 * intent, then builds or reuses a LiveFragment and shows it in the container. It also sets up
 * title-bar buttons that open sharing, device settings or a search page. Search results come back
 * through an ActivityResultLauncher that is registered in onViewBing; both the returned key and
 * the in-page search box post PlayBackSearchMessage events whose mode flag follows the visible
 * fragment's play mode. Typed searches are kept most-recent-first and stored per device did.
 * EventBus handlers react to device deletion or renaming, ad-driven navigation and search-icon
 * visibility changes.
 */
package com.ixroto.live

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.live.databinding.LiveLiveActivityBinding
import com.belsato.cloudbirds.res.R
import org.greenrobot.eventbus.Subscribe
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.ixroto.base.BaseActivity
import com.ixroto.base.ad.AdInterface
import com.ixroto.base.ad.InsertAd
import com.ixroto.base.app.App
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.isSupportNewHomePage
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.third.PushManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.fragment.LiveFragment
import com.ixroto.live.viewmode.LiveViewModel
import com.sdk.debug.LogUtils
import java.util.HashMap
import java.util.LinkedList
import timber.log.Timber

/** 直播界面  */
class LiveActivity : BaseActivity<LiveLiveActivityBinding>() {

    /**
     * Fragments keyed by device did, so initLiveFragment can return the existing fragment for the
     * same device; an entry is stored only when currDevInfo is non-null.
     */
    private val liveFragmentHashMap = HashMap<String?, Fragment>()

    /**
     * Each extra is read lazily on first access and then cached, so it always reflects the intent
     * the activity was first given.
     */
    private val deviceInfo by lazy {
        intent?.getParcelableExtra<DeviceInfo>("deviceInfo")
    }

    private val liveType by lazy {
        // A missing extra and a null intent both fall back to LIVE_TYPE (0).
        intent?.getIntExtra("liveType", LIVE_TYPE) ?: LIVE_TYPE
    }

    private val pushFlag by lazy {
        intent?.getBooleanExtra("pushFlag", false) ?: false
    }

    private val isOpenVideoCall by lazy {
        intent?.getBooleanExtra("isOpenVideoCall", false) ?: false
    }
    private val fromType by lazy {
        // -1 when absent; forwarded unchanged to the fragment's arguments.
        intent?.getIntExtra("fromType", -1) ?: -1
    }

    /** 视频路径是否有效  */
    private val isHaveVideoPath by lazy {
        intent?.getBooleanExtra("isHaveVideoPath", false) ?: false
    }
    private val isVoice by lazy {
        intent?.getBooleanExtra("isVoice", false) ?: false
    }

    private var imm: InputMethodManager? = null //软键盘
    private var nowVisibleFragment: Fragment? = null

    /**
     * Working copies set from the extras in onDate; initLiveFragment compares currDevInfo with the
     * original deviceInfo extra.
     */
    private var currLiveType = LIVE_TYPE
    private var currDevInfo: DeviceInfo? = null

    //用于记录用户输入过的事件最新的10条记录
    private val searchHistoryList = LinkedList<String?>()

    override fun getViewBind(): LiveLiveActivityBinding {
        return LiveLiveActivityBinding.inflate(layoutInflater)
    }

    /**
     * Without a deviceInfo extra no fragment is created and the container stays empty; history and
     * the ad load run in either case.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        currDevInfo = deviceInfo
        currLiveType = liveType
        if(currDevInfo != null){
            // Marks this did as the open device for PushManager; onDestroy resets it to an empty
            // string.
            PushManager.setNowOpenDid(currDevInfo!!.did)
            val fragment: Fragment = initLiveFragment(true)
            nowVisibleFragment = fragment
            showFragment(fragment, com.belsato.cloudbirds.live.R.id.fl_fragment_container)
        }
        initHistory()
        loadInsertAd()
        Timber.e("测试这个timber日志")
    }

    /**
     * Only calls super, so getIntent and the lazy extras keep the first intent's values and the
     * shown device does not change.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    /**
     * Runs only when isGoogleTag() is true; any previous interstitial is destroyed before a new
     * load, and only success is logged.
     */
    private fun loadInsertAd() {
        if (isGoogleTag()) {
            InsertAd.destroy()
            InsertAd.load(this, 10,object :AdInterface{
                override fun onAdSuccess(any: Any) {
                    LogUtils.e("插屏广告加载成功")
                }

                override fun onAdClick() {

                }

                override fun onAdClose() {

                }

                override fun onAdFailed() {

                }

            })
        }
    }

    /**
     * searchNews registers launch, a lateinit property, so every search-page launch in this class
     * depends on it having run.
     */
    override fun onViewBing() {
        initLiveTitleBar()
        searchNews()
    }

    private lateinit var launch: ActivityResultLauncher<Intent>

    private fun searchNews() {
        // On RESULT_OK, a returned searchKey fills the box and posts an active search; with or
        // without a key, the title bar swaps to the search layout with a white status bar.
        launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) { // 判断返回回来的数据是否是我们想要的结果
                val stringExtra: String? = it.data?.getStringExtra("searchKey")
                if (stringExtra != null) {
                    binding.etSearch.setText(stringExtra)
                    // Mode flag: a fragment in SDLiveMode gives 0, any other play mode gives 1.
                    EventBusUtil.eventBus.post(
                        Event.PlayBackSearchMessage(
                            if ((nowVisibleFragment as LiveFragment).getPlayMode() == LiveViewModel.PlayMode.SDLiveMode) 0 else 1,
                            true,
                            stringExtra
                        )
                    )
                }
                binding.title.root.visibility = View.GONE
                binding.llNewsSearchLayout.visibility = View.VISIBLE
                setStatusBarColor(R.color.color_ffffff, true)
            }
        }
        // Leaving search restores the title bar and posts an inactive search with an empty key;
        // hindSearchAiAlarmMessage triggers this same path.
        binding.ivSearchBack.setOnClickListener{ v: View ->
            binding.title.root.visibility = View.VISIBLE
            binding.llNewsSearchLayout.visibility = View.GONE
            EventBusUtil.eventBus.post(
                Event.PlayBackSearchMessage(
                    if ((nowVisibleFragment as LiveFragment).getPlayMode() == LiveViewModel.PlayMode.SDLiveMode) 0 else 1 ,
                    false,
                    ""
                )
            )
        }

        // The keyboard is hidden before the text is checked; empty text posts nothing and records
        // no history.
        binding.tvSearch.setOnClickListener { _: View ->
            imm?.hideSoftInputFromWindow(
                binding.etSearch.windowToken, 0
            ) //隐藏键盘

            val searchText: String = binding.etSearch.text.toString()
            if (searchText.isEmpty()) {
                return@setOnClickListener
            }

            // Written with != but gives the same mapping as above: SDLiveMode gives 0, anything
            // else gives 1.
            EventBusUtil.eventBus.post(
                Event.PlayBackSearchMessage(
                    if ((nowVisibleFragment as LiveFragment).getPlayMode() != LiveViewModel.PlayMode.SDLiveMode) 1 else 0,
                    true,
                    searchText
                )
            )
            putSearchHistory(searchText)
        }
    }


    /**
     * With no device, the title bar is shown as not shared with devId -1.
     */
    private fun initLiveTitleBar() {
        val isSharedDev = if (currDevInfo != null) currDevInfo!!.isSharedDev else false
        val devId = if (currDevInfo != null) currDevInfo!!.id else -1L

        showLiveTitleBar(share = isSharedDev, devId = devId)
        setMenuStr(if (currDevInfo?.devName != null) currDevInfo!!.devName else "")
        // The share route opens only for a present device that DeviceUtil.isApDev does not flag.
        setRight2IvBtnOnClickListener { v: View? ->
            if (currDevInfo != null && !DeviceUtil.isApDev(currDevInfo!!.id)) {
                ARouter.getInstance().build("/mine/ShareDeviceActivity")
                    .withParcelable("deviceInfo", currDevInfo)
                    .navigation()
            }
        }
        // Settings open with fromType 1, even when currDevInfo is null.
        setRightIvBtnOnClickListener { v: View? ->
            ARouter.getInstance().build("/setting/DeviceSettingActivity")
                .withParcelable("deviceInfo", currDevInfo)
                .withInt("fromType", 1)
                .navigation()
        }

        if (currDevInfo != null && currDevInfo!!.isSharedDev) {
            binding.title.ivRight2.visibility = View.GONE
            binding.title.tvRight2.visibility = View.GONE
        }

        // Shared devices put search on ivRight2 and non-shared ones on ivRight3; either way the
        // icon ends this method hidden and is shown later by setTitleBarIsLiveOrPlayBack or
        // onSwitchPlayBackSearchIsShow.
        if (isSharedDev) {
            binding.title.ivRight2.setImageResource(R.mipmap.ic_search)
            // Visible only when the device supports AI alarms and sharedAuth, converted with
            // safeToInt, is not 1.
            binding.title.ivRight2.visibility = if (currDevInfo != null && currDevInfo!!.isSupportAiAlarm() && currDevInfo!!.sharedAuth?.safeToInt() != 1
            ) View.VISIBLE else View.GONE
            binding.title.ivRight2.setOnClickListener { v: View? ->
                var postcard = ARouter.getInstance().build("/news/SearchActivity")
                if (isSupportNewHomePage()) {
                    postcard = ARouter.getInstance().build("/news/NewSearchActivity")
                }
                // completion resolves the route's destination class, so a plain Intent can go
                // through launch and its result comes back to this activity; searchType 3 is sent
                // with the device.
                LogisticsCenter.completion(postcard)
                val intent = Intent(this, postcard.destination)
                intent.putExtra("deviceInfo", currDevInfo)
                intent.putExtra("searchType", 3)
                launch.launch(intent)
            }
            binding.title.ivRight2.visibility = View.GONE
        } else {
            // Non-shared devices keep ivRight2 as the share button and use ivRight3 for search.
            binding.title.ivRight2.setImageResource(R.mipmap.ic_share_000)
            binding.title.ivRight3.setImageResource(R.mipmap.ic_search)
            binding.title.ivRight3.visibility = if (currDevInfo != null && currDevInfo!!.isSupportAiAlarm()) View.VISIBLE else View.GONE
            binding.title.ivRight3.setOnClickListener { v: View? ->
                var postcard = ARouter.getInstance().build("/news/SearchActivity")
                if (isSupportNewHomePage()) {
                    postcard = ARouter.getInstance().build("/news/NewSearchActivity")
                }
                LogisticsCenter.completion(postcard)
                val intent = Intent(this, postcard.destination)
                intent.putExtra("deviceInfo", currDevInfo)
                intent.putExtra("searchType", 3)
                launch.launch(intent)
            }
            binding.title.ivRight3.visibility = View.GONE
        }
    }

    /**
     * Finishes when the visible fragment is missing, is not a LiveFragment, or is in LIVE_TYPE;
     * otherwise, for example with SD_PLAYBACK_TYPE (1), the fragment switches views and the
     * activity stays open.
     */
    override fun backBtnListen(): View.OnClickListener {
        return View.OnClickListener { v: View? ->
            if (((nowVisibleFragment as? LiveFragment)?.liveType ?: LIVE_TYPE) == LIVE_TYPE) {
                finish()
            } else {
                (nowVisibleFragment as LiveFragment).switchLiveFragment()
            }
        }
    }


    /**
     * When defaultParams is false and the current device is the launch device in a non-live type,
     * its cached fragment is dropped, so a fresh LIVE_TYPE fragment is built; the call in onDate
     * passes true.
     */
    private fun initLiveFragment(defaultParams: Boolean = false): Fragment {
        if (!defaultParams) {
            if (currDevInfo != null && currDevInfo!!.did == deviceInfo?.did && currLiveType != LIVE_TYPE) {
                liveFragmentHashMap.remove(currDevInfo!!.did)
            }
        }

        // A cache hit returns the existing fragment with its old arguments untouched.
        return if (liveFragmentHashMap[currDevInfo?.did] == null) {
            val fragment = LiveFragment()
            val args = Bundle()

            // Only default-params fragments get the launch flags; others get just liveType
            // LIVE_TYPE.
            if (defaultParams) {
                args.putInt("liveType", liveType)
                args.putBoolean("pushFlag", pushFlag) // 是否为推送打开
                args.putBoolean("isOpenVideoCall", isOpenVideoCall) //是否打开视频通话
                args.putBoolean("isHaveVideoPath", isHaveVideoPath) //视频路径是否有效
                args.putBoolean("isVoice", isVoice)
            } else {
                args.putInt("liveType", LIVE_TYPE)
            }

            if (currDevInfo != null) {
                args.putParcelable("deviceInfo", currDevInfo)
                args.putInt("fromType", fromType)
                // Arguments are attached only when a device is present.
                fragment.arguments = args
            }
            if (currDevInfo != null) {
                liveFragmentHashMap[currDevInfo?.did] = fragment
            }
            fragment
        } else {
            liveFragmentHashMap[currDevInfo?.did]!!
        }
    }

    override fun setRightBtnImage(): Int {
        return R.mipmap.ic_camera_set
    }

    /** 切换标题栏显示  */
    fun setTitleBarVisibility(visibility: Int) {
        // Public, so callers outside the activity can show or hide the whole title bar.
        binding.title.root.visibility = visibility
    }

    /**
     * Landscape hides the title bar and enters full screen.
     */
    private fun landscapeView() {
        binding.title.root.visibility = View.GONE
        setFullScreen(true)
    }

    private fun portraitView() {
        // In portrait, a fragment in MESSAGE_TYPE keeps the title bar hidden; any other type shows
        // it.
        if ((nowVisibleFragment as? LiveFragment)?.liveType == MESSAGE_TYPE) {
            binding.title.root.visibility = View.GONE
        } else {
            binding.title.root.visibility = View.VISIBLE
        }

        setFullScreen(false)
        setStatusBarColor(R.color.color_ffffff, true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Landscape first closes any open search bar, which posts an inactive search event, then
        // hides the title.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hindSearchAiAlarmMessage()
            landscapeView()
        } else {
            portraitView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PushManager.setNowOpenDid("")
    }

    /** 设置右一标题  */
    fun setTitleBarIsLiveOrPlayBack(isLive: Boolean) {
        // Playback shows the search icon under the same rules as initLiveTitleBar; live mode hides
        // it. Shared devices use ivRight2, others ivRight3.
        if (!isLive) {
            if (currDevInfo != null && currDevInfo!!.isSharedDev) {
                binding.title.ivRight2.visibility =
                    if (currDevInfo != null && currDevInfo!!.isSupportAiAlarm() && currDevInfo!!.sharedAuth?.safeToInt() != 1
                    ) View.VISIBLE else View.GONE
                LogUtils.e("isSupportAiAlarm:" + if(currDevInfo != null) currDevInfo!!.isSupportAiAlarm() else null)
            } else {
                binding.title.ivRight3.visibility =
                    if (currDevInfo != null && currDevInfo!!.isSupportAiAlarm()) View.VISIBLE else View.GONE
            }
        } else {
            if (currDevInfo != null && currDevInfo!!.isSharedDev) {
                binding.title.ivRight2.visibility = View.GONE
            } else {
                binding.title.ivRight3.visibility = View.GONE
            }
        }
    }

    /**
     * 处理删除设备完成事件
     */
    @Subscribe
    fun onDeleteDeviceFinish(event: Event.DeleteDeviceFinish) {
        // Finishes on every DeleteDeviceFinish event, whichever device was deleted.
        finish()
    }

    /**
     * 处理更新设备完成事件
     */
    @Subscribe
    fun onUpdateDeviceFinish(event: Event.UpdateDevice) {
        val devInfo = event.dev

        // Renames the title only when the updated device's did matches the shown one.
        if (currDevInfo != null && currDevInfo!!.did == devInfo.did) {
            setMenuStr(devInfo.devName)
        }
    }

    /** 设置右一标题  */
    @Subscribe
    fun onSwitchPlayBackSearchIsShow(event: Event.SwitchPlayBackSearchIsShow) {
        // The event's isShow is honoured only for devices that support AI alarms; otherwise the
        // icon is hidden.
        val isShow = if (currDevInfo != null && currDevInfo!!.isSupportAiAlarm()) {
            event.isShow
        } else {
            false
        }
        if (currDevInfo != null && currDevInfo!!.isSharedDev) {
            binding.title.ivRight2.visibility = if (isShow) View.VISIBLE else View.GONE
        } else {
            binding.title.ivRight3.visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }

    /** 隐藏Ai检测的搜索消息  */
    fun hindSearchAiAlarmMessage() {
        // Acts only while the search layout is visible, by running the back button's click
        // handler.
        if (binding.llNewsSearchLayout.visibility == View.VISIBLE) {
            binding.ivSearchBack.callOnClick()
        }
    }

    /**
     * Reloads the stored history for the current did; a parse error or a non-string element is
     * caught, leaving whatever entries were added before the failure.
     */
    private fun initHistory() {
        searchHistoryList.clear()
        currDevInfo?.let {
            val searchHistoryJson = DeviceInfoSp.getMessageSearchHistory(it.did)
            if (searchHistoryJson != null && searchHistoryJson.isNotEmpty()) {
                try {    //这里解析搜索历史数据
                    val jsonArray = JsonParser.parseString(searchHistoryJson).asJsonArray
                    for (jsonElement in jsonArray) {
                        searchHistoryList.add(jsonElement.asString)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Moves a repeated search to the front instead of duplicating it, e.g. [a, b, c] plus b gives
     * [b, a, c]; only the first ten entries are written.
     */
    private fun putSearchHistory(searchText: String) {
        if (searchHistoryList.contains(searchText)) {
            searchHistoryList.remove(searchText)
        }
        // 添加到最近搜索
        searchHistoryList.addFirst(searchText)

        val jsonArray = JsonArray()
        for (i in 0..9) {
            if (searchHistoryList.size > i) {
                jsonArray.add(searchHistoryList[i])
            }
        }

        // History is persisted only when a device is present.
        currDevInfo?.let {
            DeviceInfoSp.setMessageSearchHistory(it.did, jsonArray.toString())
        }
    }

    /**
     * Same search-page launch as the title-bar icon, so the result also lands in launch's
     * callback.
     */
    @Subscribe
    fun onGotoSearchPage(event: Event.GotoSearchPage) {
        var postcard = ARouter.getInstance().build("/news/SearchActivity")
        if (isSupportNewHomePage()) {
            postcard = ARouter.getInstance().build("/news/NewSearchActivity")
        }
        LogisticsCenter.completion(postcard)
        val intent = Intent(this, postcard.destination)
        intent.putExtra("deviceInfo", currDevInfo)
        intent.putExtra("searchType", 3)
        launch.launch(intent)
    }

    override fun canShowAd(): Boolean {
        // Sets App.app.hotOnlyLoadSplashAd before returning the base class's decision.
        App.app.hotOnlyLoadSplashAd = true
        return super.canShowAd()
    }

    @Subscribe
    fun onAdSwitchMyBackLive(event: Event.AdSwitchMyBackLive) {
        finish()
    }

    @Subscribe
    fun onAdSwitchSettingFragment(event: Event.AdSwitchSettingFragment) {
        // Same settings route and fromType 1 as the title-bar settings button.
        ARouter.getInstance().build("/setting/DeviceSettingActivity")
            .withParcelable("deviceInfo", currDevInfo)
            .withInt("fromType", 1)
            .navigation()
    }

    @Subscribe
    fun onCloseLiveGoToNews(event: Event.CloseLiveGoToNews) {
        // Finishes first, then posts TabShowNews 200 ms later through the title view's handler.
        finish()
        binding.title.root.postDelayed({
            EventBusUtil.eventBus.post(Event.TabShowNews())
        }, 200)
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    override fun needKeepOn(): Boolean {
        return true
    }

    /**
     * liveType values passed in the extras and fragment arguments; LIVE_TYPE is the default when
     * none is given.
     */
    companion object {
        /** 直播界面  */
        const val LIVE_TYPE = 0
        /** SD卡回放界面  */
        const val SD_PLAYBACK_TYPE = 1
        /** 云录回放界面  */
        const val CLOUD_PLAYBACK_TYPE = 2
        /** 消息界面 */
        const val MESSAGE_TYPE = 3
        /** 本地文件列表  */
        const val LOCAL_FORM_TYPE = 4
        /** AI智能分析  */
        const val AI_SMART_ANALYSIS = 5
    }
}

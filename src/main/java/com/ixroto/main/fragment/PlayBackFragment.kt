/*
 * Hosts the playback tab: it loads the stored devices and picks one. For that device it shows a
 * child fragment for local card playback or for cloud playback. Each kind of child is created once
 * per device did through ARouter, kept in one of two maps and reused on later switches. The title
 * bar shows the device name as a dropdown, plus settings, share and search icons that depend on
 * whether the device is shared. The search box and the search activity's result post
 * PlayBackSearchMessage events with mode 0 for local and 1 for cloud. EventBus handlers react to
 * mode switches, device deletion and device updates.
 */
package com.ixroto.main.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.main.databinding.MainPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import org.greenrobot.eventbus.Subscribe
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.database.Interface.ObserverSelect
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.isCloudTfCard
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.isSupportNewHomePage
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.Screen
import com.ixroto.base.view.popup.PopupDevice
import com.ixroto.main.TabActivity
import com.sdk.debug.LogUtils
import java.util.LinkedList

class PlayBackFragment : BaseFragment<MainPlayBackFragmentBinding>() {

    /**
     * Device whose playback is on screen; stays null until arguments or the first database result
     * supply one, and switches are detected by comparing did values.
     */
    var currentDeviceInfo: DeviceInfo? = null
    /**
     * Assigned in searchNews during onViewBing; any search launch before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var launch: ActivityResultLauncher<Intent>
    private var imm: InputMethodManager? = null// 键盘管理器

    private var isFreshDev = false
    /**
     * Child last handed to showPlayBackChildFragment; removeHiddenLocalPlaybackCache checks it so
     * the child on screen is never removed.
     */
    private var nowVisibleFragment: Fragment? = null
    /**
     * Keyed by device did, so each device has at most one local and one cloud child, and a switch
     * back reuses the same instance with its state.
     */
    private val localPlayBackFragmentHashMap by lazy { hashMapOf<String, Fragment>() }
    private val cloudPlayBackFragmentHashMap by lazy { hashMapOf<String, Fragment>() }
    /**
     * Copied into the arguments of newly created children; switchAccurateFragment clears it
     * afterwards, so later children do not receive an old event.
     */
    private var messageDetail: String? = ""
    private var nowSelectDay: String? = ""
    /**
     * True for local playback and false for cloud; every PlayBackSearchMessage maps it to 0 or 1.
     */
    private var nowIsSDPlayBackMode = true
    /**
     * Set by setCurrentMessageDetail so that the next onHiddenChanged(false) does not replace the
     * chosen device with the one from arguments; reset on that call.
     */
    private var isSetMessageDetail = false
    /**
     * Last list from the database; null until the first query returns, and onHiddenChanged treats
     * null like a non-empty list.
     */
    private var deviceInfoList: List<DeviceInfo>? = null

    /**
     * Newest-first copy of the current device's search history, rebuilt from DeviceInfoSp on every
     * putSearchHistory.
     */
    private val searchHistoryList by lazy {
        LinkedList<String>()
    }

    override fun getViewBind() = MainPlayBackFragmentBinding.inflate(layoutInflater)

    /**
     * Keeps the screen on while the tab is in use; onHiddenChanged clears the flag when hidden.
     * The same argument keys are written into the child bundles, and a missing deviceInfo leaves
     * the device null so initData falls back to the first stored device.
     */
    override fun onDate(savedInstanceState: Bundle?) {

        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        arguments?.getParcelable<DeviceInfo>("deviceInfo")?.run {
            currentDeviceInfo = this
        }
        messageDetail = arguments?.getString("messageDetail")
        nowSelectDay = arguments?.getString("nowSelectDay")
    }

    override fun onViewBing() {
        // Used only to hide the keyboard when the search button is tapped.
        imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // initData loads the devices asynchronously and then calls dealTitle, whose icon listeners
        // use launch only when tapped, after searchNews has assigned it here.
        setTitleBar()
        initData()
        searchNews()
    }

    private fun searchNews() {
        // On RESULT_OK a returned searchKey is put in the box and posted as an active search. The
        // title bar is swapped for the search layout with a white status bar even when no key came
        // back.
        launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.getStringExtra("searchKey")?.run {
                    //搜索结果
                    binding.etSearch.setText(this)
                    // First argument is 1 for cloud and 0 for local; true marks the search as
                    // active.
                    EventBusUtil.eventBus.post(Event.PlayBackSearchMessage(if (!nowIsSDPlayBackMode) {
                        1
                    } else {
                        0
                    }, true, this))//搜索
                }
                binding.title.root.visibility = View.GONE
                binding.llNewsSearchLayout.visibility = View.VISIBLE
                setStatusBarColor(R.color.color_ffffff, true)
            }

        }

        // Leaving search restores the title bar and posts an inactive search with an empty key for
        // the current mode.
        binding.ivSearchBack.setOnClickListener {
            binding.title.root.visibility = View.VISIBLE
            binding.llNewsSearchLayout.visibility = View.GONE
            EventBusUtil.eventBus.post(Event.PlayBackSearchMessage(if (!nowIsSDPlayBackMode) {
                1
            } else {
                0
            }, false, ""))
        }
        // Hides the keyboard first, then ignores an empty box; text made only of spaces is not
        // empty and goes through.
        binding.tvSearch.setOnClickListener {
            imm?.hideSoftInputFromWindow(
                binding.etSearch.windowToken,
                0
            )
            val searchKey = binding.etSearch.text.toString()
            if (searchKey.isEmpty()) {
                return@setOnClickListener
            }
            //点击搜索
            EventBusUtil.eventBus.post(Event.PlayBackSearchMessage(if (!nowIsSDPlayBackMode) {
                1
            } else {
                0
            }, true, searchKey))

           // Only searches typed here are saved to history; keys returned by the search activity
           // are not.
           putSearchHistory(searchKey)

        }
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so setBounds to the intrinsic
     * size is required for the down arrow to appear after the menu text.
     */
    private fun setTitleBar() {

        binding.title.apply {
            tvTitle.setTextColor(Color.WHITE)
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
            tvTitle.typeface = Typeface.DEFAULT
            tvMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f)
            val drawable = requireContext().getDrawable(R.mipmap.ic_down_arrow)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            tvMenu.setCompoundDrawables(null, null, drawable, null)
            tvMenu.setPadding(
                Screen.dip2px(requireContext(), 9.toFloat()),
                Screen.dip2px(requireContext(), 2.toFloat()),
                Screen.dip2px(requireContext(), 9.toFloat()),
                Screen.dip2px(
                    requireContext(), 2.toFloat()
                )
            )
        }

    }

    /**
     * In the database callback, a non-empty list hides the empty layout and defaults the device to
     * the first entry. Cloud playback is chosen only when the device has cloud storage and
     * supports cloud, and it is either owned or shared with sharedAuth above 1. For example, a
     * shared device with sharedAuth "1" gets local playback, and one with "2" gets cloud.
     */
    private fun initData() {
        getLocalDevs {
            deviceInfoList = it
            if (deviceInfoList?.isNotEmpty() == true) {
                binding.llEmptyLayout.visibility = View.GONE
                if (currentDeviceInfo == null) {
                    currentDeviceInfo = deviceInfoList?.first()
                }

                // Each init call also sets nowIsSDPlayBackMode, so the mode follows the branch
                // taken here.
                currentDeviceInfo?.let { info ->
                    nowVisibleFragment = if (info.isHaveCloudStorage && info.isSupportCloud) {
                        //有云卡可以跳云卡
                        if (info.isSharedDev) {
                            //是分享设备
                            if (!info.isSharedDev) {
                                initLocalPlayBackFragment()
                            } else {
                                if (info.sharedAuth.safeToInt() > 1) {
                                    initCloudPlayBackFragment()
                                } else {
                                    initLocalPlayBackFragment()
                                }
                            }
                        } else {
                            initCloudPlayBackFragment()
                        }
                    } else {
                        initLocalPlayBackFragment()
                    }
                }
            } else {
                // No devices: the bind button returns to the main tab and opens the BLE add-device
                // screen.
                binding.llEmptyLayout.visibility = View.VISIBLE
                binding.tvBindDev.setOnClickListener {
                    (requireActivity() as TabActivity).showMainFragment()
                    ARouter.getInstance().build("/add/BleAddDeviceActivity").navigation()
                }
            }
            LogUtils.e("textName")
            // Runs in both branches, so the title shows either the device name or the "my device"
            // text.
            dealTitle()
            nowVisibleFragment?.let { fragment -> showPlayBackChildFragment(fragment) }
        }
    }

    /**
     * Fragment transactions are not allowed after the state is saved or while detached, so the
     * request is dropped, not retried, in those cases.
     */
    private fun showPlayBackChildFragment(fragment: Fragment) {
        if (isAdded && !childFragmentManager.isStateSaved) {
            showFragment(fragment, com.belsato.cloudbirds.main.R.id.fl_fragment_container)
        }
    }

    /**
     * Used by delayed posts and event handlers that can fire after the fragment is detached or its
     * state is saved.
     */
    private fun safeSwitchAccurateFragment() {
        if (isAdded && !childFragmentManager.isStateSaved) {
            switchAccurateFragment()
        }
    }

    //本地回放页，有缓存则复用
    private fun initLocalPlayBackFragment(): Fragment {
        nowIsSDPlayBackMode = true
        // The last code chosen depends on isGoogleTag.
        PointUtil.appPoint(currentDeviceInfo, "a4", "A6", if (isGoogleTag()) {
            "Q81"
        } else {
            "L89"
        },"1")

        if (localPlayBackFragmentHashMap[currentDeviceInfo?.did] == null) {
            val did = currentDeviceInfo!!.did
            val fragment = if (isCloudTfCard(did)) {
                //是内置卡回放页
                ARouter.getInstance().build("/live/CloudCardPlayBackFragment").navigation() as Fragment
            } else {
                //不是内置卡回放页
                ARouter.getInstance().build("/live/LocalPlayBackFragment").navigation() as Fragment
            }

            // Uses the same keys that onDate reads from this fragment's own arguments.
            currentDeviceInfo?.let {
                val bundle = Bundle()
                bundle.putParcelable("deviceInfo", it)
                bundle.putString("messageDetail", messageDetail)
                bundle.putString("nowSelectDay", nowSelectDay)
                fragment.arguments = bundle
            }
            currentDeviceInfo?.let {
                localPlayBackFragmentHashMap[it.did] = fragment
            }
            return fragment
        } else {
            return localPlayBackFragmentHashMap[currentDeviceInfo?.did]!!
        }
    }

    //云回放页，有缓存则复用
    private fun initCloudPlayBackFragment(): Fragment {
        nowIsSDPlayBackMode = false
        PointUtil.appPoint(currentDeviceInfo, "a5", "A9", if (isGoogleTag()) {
            "Q53"
        } else {
            "L121"
        },"1")
        if (cloudPlayBackFragmentHashMap[currentDeviceInfo?.did] == null) {
            val fragment =
                ARouter.getInstance().build("/live/CloudPlayBackFragment").navigation() as Fragment

            currentDeviceInfo?.let {
                val bundle = Bundle()
                bundle.putParcelable("deviceInfo", it)
                bundle.putString("messageDetail", messageDetail)
                bundle.putString("nowSelectDay", nowSelectDay)
                fragment.arguments = bundle
            }
            currentDeviceInfo?.let {
                cloudPlayBackFragmentHashMap[it.did] = fragment
            }
            return fragment
        } else {
            return cloudPlayBackFragmentHashMap[currentDeviceInfo?.did]!!
        }
    }

    //事件详情跳转
    fun setCurrentMessageDetail(
        deviceInfo: DeviceInfo,
        messageDetail: String?,
        nowSelectDay: String?
    ) {
        if (!isAdded) return
        isSetMessageDetail = true
        this.messageDetail = messageDetail
        this.nowSelectDay = nowSelectDay
        if (currentDeviceInfo?.did != deviceInfo.did) {
            binding.root.postDelayed({
                dealTitle()
            }, 500L)
        }
        currentDeviceInfo = deviceInfo
        binding.root.postDelayed({
            safeSwitchAccurateFragment()
        }, 500L)

        if (currentDeviceInfo != null) {
            EventBusUtil.eventBus.post(
                Event.SetPlayBackMessageDetail(
                    deviceInfo.did, messageDetail, nowSelectDay
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * When shown, arguments win over the current device unless setCurrentMessageDetail ran just
     * before. An empty list retries initData; otherwise, including when the list is still null,
     * the current device is checked against the database. When hidden, the keep-screen-on flag is
     * removed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            if (!isSetMessageDetail) {
                val arg = arguments?.getParcelable<DeviceInfo>("deviceInfo")
                if (arg != null && currentDeviceInfo?.did != arg.did) {
                    currentDeviceInfo = arg
                    safeSwitchAccurateFragment()
                    dealTitle()
                }
            }
            isSetMessageDetail = false

            if (deviceInfoList?.isEmpty() == true) {
                initData()
            } else {
                checkCurrentDeviceExists()
            }
        } else {
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    //处理TitleBar
    fun dealTitle() {
        binding.title.ivBack.visibility = View.GONE
        binding.title.tvMenu.visibility = View.VISIBLE
        if (currentDeviceInfo == null) {
            setMenuStr(getString(R.string.my_device))
        } else {
            LogUtils.e("textName")
            setMenuStr(currentDeviceInfo?.devName!!)
            binding.title.tvMenu.setOnClickListener {
                showSelectDevDialog()
            }
        }
        //处理右边图标
        binding.title.ivRight.setImageResource(R.mipmap.ic_camera_set)
        binding.title.ivRight.visibility = View.VISIBLE
        if (binding.llEmptyLayout.visibility != View.VISIBLE) {
            binding.title.ivRight.setOnClickListener {
                currentDeviceInfo?.let { device ->
                    ARouter.getInstance().build("/setting/DeviceSettingActivity").withParcelable("deviceInfo", device)
                        .withInt("fromType", 0).navigation()
                }
            }
        }

        LogUtils.e("currentDeviceInfo:${currentDeviceInfo?.toJson()}")
        //检查是不是分享设备
        if (currentDeviceInfo != null && !currentDeviceInfo!!.isSharedDev) {
            binding.title.ivRight2.setImageResource(R.mipmap.ic_share_000)
            binding.title.ivRight2.visibility = View.VISIBLE
            binding.title.ivRight2.setOnClickListener {
                ARouter.getInstance().build("/mine/ShareDeviceActivity")
                    .withParcelable("deviceInfo", currentDeviceInfo).navigation()
            }

            binding.title.ivRight3.setImageResource(R.mipmap.ic_search)
            binding.title.ivRight3.visibility =
                if (currentDeviceInfo != null && currentDeviceInfo!!.isSupportAiAlarm && (!currentDeviceInfo!!.isSharedDev || (currentDeviceInfo!!.isSharedDev && currentDeviceInfo!!.sharedAuth.safeToInt() != 1))) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding.title.ivRight3.setOnClickListener {
                // LogisticsCenter.completion resolves the postcard's destination class, so an
                // explicit Intent can go through the result launcher and the returned searchKey
                // reaches searchNews.
                var postcard = ARouter.getInstance().build("/news/SearchActivity")
                if (isSupportNewHomePage()) {
                    postcard = ARouter.getInstance().build("/news/NewSearchActivity")
                }
                LogisticsCenter.completion(postcard)
                val intent = Intent(requireActivity(), postcard.destination)
                intent.putExtra("deviceInfo", currentDeviceInfo)
                intent.putExtra("searchType", 1)
                launch.launch(intent)
            }
            binding.title.ivRight3.visibility = View.GONE

        } else {
            binding.title.ivRight2.setImageResource(R.mipmap.ic_search)
            binding.title.ivRight2.visibility =
                if (currentDeviceInfo != null && currentDeviceInfo!!.isSupportAiAlarm && (!currentDeviceInfo!!.isSharedDev || (currentDeviceInfo!!.isSharedDev && currentDeviceInfo!!.sharedAuth.safeToInt() != 1))) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding.title.ivRight2.setOnClickListener {
                var postcard = ARouter.getInstance().build("/news/SearchActivity")
                if (isSupportNewHomePage()) {
                    postcard = ARouter.getInstance().build("/news/NewSearchActivity")
                }
                LogisticsCenter.completion(postcard)
                val intent = Intent(requireActivity(), postcard.destination)
                intent.putExtra("deviceInfo", currentDeviceInfo)
                intent.putExtra("searchType", 1)
                launch.launch(intent)
            }
            binding.title.ivRight3.visibility = View.GONE
            binding.title.ivRight2.visibility = View.GONE

        }
    }


    fun setMenuStr(title: String) {
        LogUtils.e("textName:$title")
        binding.title.tvMenu.text = title
    }

    /**
     * Selecting an item marks only the matching did as selected and updates the title text. The
     * child is switched only when the did differs, and the icons are rebuilt before dismissing.
     * The device list is reloaded on every open, and the popup appears below the title container,
     * showing its empty state when there are no devices.
     */
    private fun showSelectDevDialog() {
        val setDevList = ArrayList<PopupDevice.Menu>()
        val device = PopupDevice(requireActivity())
        device.setOnItemListener(object : PopupDevice.OnItemListener {
            override fun onItem(index: Int, menu: PopupDevice.Menu) {
                val menus = device.adapter.menuList
                val did = menus[index].dev.did
                menus.forEach {
                    it.isSelect = it.dev.did == did
                }
                setMenuStr(menus[index].dev.devName) //更新title
                LogUtils.e("textName")
                if (currentDeviceInfo?.did != did) {
                    currentDeviceInfo = menus[index].dev
                    safeSwitchAccurateFragment()
                }
                LogUtils.e("textName")
                dealTitle() //处理title
                device.dismiss()
            }

            override fun onItemView(position: Int, layout: View) {
            }

        })
        device.setBlurBackgroundEnable(false).setBackground(0)
        getLocalDevs {
            deviceInfoList = it
            deviceInfoList?.map { deviceInfo ->
                PopupDevice.Menu(deviceInfo).apply {
                    isSelect = deviceInfo.did == currentDeviceInfo?.did
                }
            }?.apply {
                setDevList.addAll(this)
            }
            device.setMenuData(setDevList)
            device.showEmptyDev(setDevList.isEmpty())
            device.setPopupGravity(Gravity.BOTTOM).showPopupWindow(binding.title.titleContainer)
        }
    }


    /**
     * Requires a non-null device. Unlike initData, a shared cloud device goes local only when
     * sharedAuth equals 1, so sharedAuth "0" selects cloud here but local in initData.
     * messageDetail is cleared afterwards, so later-created children get null.
     */
    private fun switchAccurateFragment() {
        currentDeviceInfo!!.let {
            if (it.isHaveCloudStorage) {
                if (it.isSupportCloud) {
                    //是分享设备
                    if (it.isSharedDev) {
                        if (!it.isSharedDev) {
                            enterLocalPlayBackFragment()
                            nowIsSDPlayBackMode = true
                            LogUtils.e("这里跳本地")
                        } else {
                            val sharedAuth = it.sharedAuth
                            if (sharedAuth.safeToInt() == 1) {
                                enterLocalPlayBackFragment()
                                nowIsSDPlayBackMode = true
                                LogUtils.e("这里跳本地")
                            } else {
                                enterCloudPlayBackFragment()
                                nowIsSDPlayBackMode = false
                                LogUtils.e("这里跳云")
                            }
                        }
                    } else {
                        enterCloudPlayBackFragment()
                        nowIsSDPlayBackMode = false
                        LogUtils.e("这里跳云")
                    }
                } else {
                    enterLocalPlayBackFragment()
                    nowIsSDPlayBackMode = true
                    LogUtils.e("这里跳本地")
                }
            } else {
                enterLocalPlayBackFragment()
                nowIsSDPlayBackMode = true
                LogUtils.e("这里跳本地")
            }
        }
        messageDetail = null
    }

    //切换LocalFragment
    private fun enterLocalPlayBackFragment() {
        hindLoading()
        if (!localPlayBackFragmentHashMap.containsKey(currentDeviceInfo!!.did)) {
            initLocalPlayBackFragment().apply {
                nowVisibleFragment = this
            }
        } else {
            nowVisibleFragment = localPlayBackFragmentHashMap[currentDeviceInfo!!.did]
        }
        nowVisibleFragment?.let {
            showPlayBackChildFragment(it)
        }
        PointUtil.appPoint(currentDeviceInfo, "a4", "A6", if (isGoogleTag()) {
            "Q81"
        } else {
            "L89"
        },"1")
    }

    //切换CloudFragment
    private fun enterCloudPlayBackFragment() {
        hindLoading()
        if (!cloudPlayBackFragmentHashMap.containsKey(currentDeviceInfo!!.did)) {
            initCloudPlayBackFragment().apply {
                nowVisibleFragment = this
            }
        } else {
            nowVisibleFragment = cloudPlayBackFragmentHashMap[currentDeviceInfo!!.did]
        }
        nowVisibleFragment?.let {
            showPlayBackChildFragment(it)
        }
        PointUtil.appPoint(currentDeviceInfo, "a5", "A9", if (isGoogleTag()) {
            "Q53"
        } else {
            "L121"
        },"1")
    }

    /**
     * Landscape hides the title bar. If search is open, it is closed first by clicking back, which
     * also posts the inactive search. Portrait brings back only the title bar, not the search
     * layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //是竖屏
            binding.title.root.visibility = View.VISIBLE
        } else {
            //是横屏
            if (binding.llNewsSearchLayout.visibility == View.VISIBLE) {
                binding.ivSearchBack.callOnClick()
            }
            binding.title.root.visibility = View.GONE
        }
    }


    /**
     * Switches to the local child for the current device on request, then leaves search mode
     * through the back button's handler. With EventBus's default posting thread mode, this runs on
     * the thread that posted the event.
     */
    @Subscribe
    fun onShowLocalPlayBackFragment(switchHomeMode: Event.SwitchLocalPlayBackFragment) {
        initLocalPlayBackFragment().apply {
            nowVisibleFragment = this
        }
        nowVisibleFragment?.let { showPlayBackChildFragment(it) }
        nowIsSDPlayBackMode = true
        binding.ivSearchBack.callOnClick()
    }

    /**
     * Cloud counterpart of onShowLocalPlayBackFragment.
     */
    @Subscribe
    fun onShowCloudPlayBackFragment(switchHomeMode: Event.SwitchCloudPlayBackFragment) {
        initCloudPlayBackFragment().apply {
            nowVisibleFragment = this
        }
        nowVisibleFragment?.let { showPlayBackChildFragment(it) }
        nowIsSDPlayBackMode = false
        binding.ivSearchBack.callOnClick()
    }

    /**
     * Acts only when the deleted did is the current device. It moves to the first remaining device
     * after 500 ms, or to the empty layout with a null device when none remain, then rebuilds the
     * title.
     */
    @Subscribe
    fun onDeleteDeviceFinish(deleteDeviceFinish: Event.DeleteDeviceFinish) {
        try {
            getLocalDevs {
                deviceInfoList = it
                if (currentDeviceInfo != null && deleteDeviceFinish.did == currentDeviceInfo?.did) {
                    deviceInfoList?.let { list ->
                        if (list.size > 0) {
                            currentDeviceInfo = list[0]
                            binding.root.postDelayed({
                                safeSwitchAccurateFragment()
                            }, 500L)
                        } else {
                            currentDeviceInfo = null
                            binding.llEmptyLayout.visibility = View.VISIBLE
                            binding.tvBindDev.setOnClickListener {
                                (requireActivity() as TabActivity).showMainFragment()
                                ARouter.getInstance().build("/add/BleAddDeviceActivity").navigation()
                            }
                        }
                        dealTitle()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Uses the same icon slot as dealTitle: ivRight3 for owned devices, and ivRight2 for shared
     * devices or no device. It checks only AI alarm support and the event flag, not sharedAuth.
     */
    @Subscribe
    fun onSwitchPlayBackSearchIsShow(event: Event.SwitchPlayBackSearchIsShow) {
        if (currentDeviceInfo != null && !currentDeviceInfo!!.isSharedDev) {
            binding.title.ivRight3.visibility = if (currentDeviceInfo!!.isSupportAiAlarm && event.isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            binding.title.ivRight2.visibility = if (currentDeviceInfo?.isSupportAiAlarm == true && event.isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }


    /**
     * Stored history is a JSON array string per did. If parsing fails partway, the entries added
     * before the failure remain; with no current device the list stays empty.
     */
    private fun initHistory() {
        searchHistoryList.clear()
        currentDeviceInfo?.let {
            val messageSearchHistory = DeviceInfoSp.getMessageSearchHistory(it.did)
            try {
                val jsonArray = JsonParser.parseString(messageSearchHistory).asJsonArray
                jsonArray.forEach { node ->
                    searchHistoryList.add(node.asString)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Moves a repeated key to the front and saves at most the first 10 entries. For example, with
     * history ["a","b"], searching "b" saves ["b","a"], and a list of 11 saves its first 10.
     */
    private fun putSearchHistory(searchText: String) {
        initHistory()
        if (searchHistoryList.contains(searchText)) {
            //已经存在,移除后，添加到第一个
            searchHistoryList.remove(searchText)
        }
        searchHistoryList.addFirst(searchText)

        val jsonArray = JsonArray()

        for (index in 0 until 10) {
            if (searchHistoryList.size > index) {
                jsonArray.add(searchHistoryList[index])
            }
        }

        currentDeviceInfo?.let {
            //移除后，添加到前面，且限制了10条
            DeviceInfoSp.setMessageSearchHistory(it.did, jsonArray.toString())
        }

    }

    /**
     * Ignored while hidden, so only a visible tab opens the search screen.
     */
    @Subscribe
    fun onGotoSearchPage(deviceInfo: Event.GotoSearchPage) {
        if (isHidden) return
        var postcard = ARouter.getInstance().build("/news/SearchActivity")
        if (isSupportNewHomePage()) {
            postcard = ARouter.getInstance().build("/news/NewSearchActivity")
        }
        LogisticsCenter.completion(postcard)
        val intent = Intent(requireActivity(), postcard.destination)
        intent.putExtra("deviceInfo", currentDeviceInfo)
        intent.putExtra("searchType", 1)
        launch.launch(intent)
    }

    //检查之前的设备是否还在，如果已经删除掉了重新赋值
    private fun checkCurrentDeviceExists() {
        getLocalDevs {
            try {
                deviceInfoList = it
                currentDeviceInfo?.apply {
                    if (deviceInfoList!!.size == 0) {
                        currentDeviceInfo = null
                        binding.llEmptyLayout.visibility = View.VISIBLE
                        binding.tvBindDev.setOnClickListener {
                            (requireActivity() as TabActivity).showMainFragment()
                            ARouter.getInstance().build("/add/BleAddDeviceActivity").navigation()
                        }
                        dealTitle()
                    } else {
                        run {
                            deviceInfoList?.forEach {
                                if (did == it.did) {
                                    return@run
                                }
                            }
                            currentDeviceInfo = deviceInfoList!![0]
                            binding.root.postDelayed({
                                safeSwitchAccurateFragment()
                            }, 500L)
                            dealTitle()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Adapts the ObserverSelect callback to a lambda; the callers touch views inside it, so they
     * rely on onSelect arriving on the main thread.
     */
    private fun getLocalDevs(action: ((List<DeviceInfo>) -> Unit)) {
        RoomDataBase.getAllDeviceInfo(object : ObserverSelect {
            override fun onSelect(deviceList: MutableList<DeviceInfo>) {
                action(deviceList)
            }
        })
    }

    //设备信息更新后更新SIM状态
    @Subscribe
    fun onDeviceInfoUpdated(deviceInfoUpdated: Event.DeviceInfoUpdated) {
        deviceInfoList?.firstOrNull { deviceInfo ->
            deviceInfo.did == deviceInfoUpdated.deviceInfo.did
        }?.let { info ->
            info.simState = deviceInfoUpdated.deviceInfo.simState
        }
        currentDeviceInfo?.let { info ->
            if (info.did == deviceInfoUpdated.deviceInfo.did) {
                info.simState = deviceInfoUpdated.deviceInfo.simState
            }
        }

        removeHiddenLocalPlaybackCache(deviceInfoUpdated.deviceInfo.did)
    }

    /**
     * Leaves the cloud cache untouched and keeps the child currently on screen. Any other cached
     * local child is removed from both the map and the fragment manager.
     */
    private fun removeHiddenLocalPlaybackCache(did: String) {
        val cachedFragment = localPlayBackFragmentHashMap[did] ?: return
        if (cachedFragment == nowVisibleFragment) return

        localPlayBackFragmentHashMap.remove(did)
        removeFragment(cachedFragment)
    }

    override fun isRegisterEvent(): Boolean = true

}

/*
 * Hosts the device list and, when the new home page is supported, a horizontal tab strip whose
 * first tab shows that list and whose other tabs show web pages created once per tab code and
 * cached. Each device list update from the shared view model sends a JSON summary to
 * getHookByDevType and schedules a service-state request and a push registration. The first
 * non-empty list also binds its first device into every cached web page. While no non-empty list
 * has arrived yet, each update also tries to show the hint dialog. The flags jumpOther and
 * currentDeviceFragment decide whether resuming or unhiding switches back to the device tab.
 */
package com.ixroto.main.fragment

import android.os.Bundle
import android.view.View

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.main.databinding.MainDeviceListFragmentBinding
import com.belsato.cloudbirds.res.R
import org.greenrobot.eventbus.Subscribe
import com.google.gson.JsonArray
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.LiveDevList
import com.ixroto.base.bean.Tab
import com.ixroto.base.contract.UrlLoader
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.isSupportNewHomePage
import com.ixroto.base.extra.jsonObject
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.push.PushDistributeManager
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.main.adapter.HomeGuideAdapter
import com.ixroto.main.dialog.NewsAI4HintDialog
import com.ixroto.main.viewmode.DeviceViewMode
import com.sdk.debug.LogUtils

class DeviceListFragment : BaseFragment<MainDeviceListFragmentBinding>() {
    /**
     * First device of the first non-empty list; passed to every web page loader created
     * afterwards.
     */
    private var firstDeviceInfo: DeviceInfo? = null
    /**
     * Set only by the new-layout buttons before they navigate away, so onResume can return to the
     * device tab.
     */
    private var jumpOther = false

    /**
     * Obtained from the host activity's ViewModelProvider, so it is shared with anything else
     * using the same activity.
     */
    private val viewMode: DeviceViewMode by lazy { ViewModelProvider(requireActivity()).get(DeviceViewMode::class.java) }
    private val myDeviceListFragment: AllDeviceListFragment by lazy { AllDeviceListFragment() }
    private val homeGuideAdapter: HomeGuideAdapter by lazy { HomeGuideAdapter() }
    /**
     * Web pages keyed by tab code, so revisiting a tab reuses its fragment instead of reloading
     * it.
     */
    private val homeGuidePages = HomeGuidePageCache<HomeGuidePage>()
    private val tabList: ArrayList<Tab> = ArrayList()
    private val supportNewHomePage: Boolean by lazy { isSupportNewHomePage() }
    /**
     * Stays true until a non-empty list arrives, so binding and the hint dialog are retried on
     * later updates.
     */
    private var isFirstTime = true
    private var isHintDialogShowing = false
    /**
     * True while the device list occupies fl_device_list_fragment, false once a web tab replaces
     * it.
     */
    private var currentDeviceFragment = true

    override fun getViewBind(): MainDeviceListFragmentBinding {
        return MainDeviceListFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.allDeviceListLiveData.observe(this)
        {
            // One entry per device with did, devType, a fixed appId of "1", the stored flash
            // version and the bind time.
            val isSmartDeviceList = JsonArray()
            it.forEach { item ->
                isSmartDeviceList.add(
                    mapOf(
                            "did" to item.did,
                            "devType" to item.devType,
                            "appId" to "1",
                            "version" to DeviceInfoSp.getDeviceFlashVersion(item.did),
                            "bindTime" to item.bindtime
                        ).jsonObject()
                )
            }
            viewMode.getHookByDevType(isSmartDeviceList)

            // The 500 ms delay can outlast the fragment's attachment, so the request is skipped
            // once no activity is available.
            binding.root.postDelayed({
                if (safeRequireActivity() == null) {
                    return@postDelayed
                }
                viewMode.getSmartDeviceServiceState(it)
            }, 500)

            binding.root.postDelayed(
                {
                    // For each device in the response, an ispush of "0" stores the push switch as
                    // true and any other value stores false.
                    viewMode.registerDevList(it) { response ->
                        response.forEach { dev ->
                            DeviceInfoSp.setPushSwitch(dev.did, dev.ispush == "0")
                            DeviceInfoSp.setPushMid(dev.did, dev.mid)
                        }
                    }
                }, 2000
            )

            // An empty first list leaves firstDeviceInfo null and isFirstTime true, so the next
            // update tries again.
            if (isFirstTime) {
                if (it.size > 0) {
                    firstDeviceInfo = it[0]
                    homeGuidePages.forEach { page ->
                        page.loader.bindDeviceInfo(firstDeviceInfo)
                    }
                    isFirstTime = false
                }
                showNewsAI4HintDialog()
            }
        }
        LogUtils.e("检测ai是否支持")
        viewMode.checkDeviceSupportAi()

        viewMode.homeTabList.observe(this) {
            // Rebuilds the tabs with a fixed main tab at index 0 followed by the server tabs, so
            // position 0 always means the device list.
            tabList.clear()
            val tab = Tab(
                "",
                getString(R.string.main),
                "",
                "",
                "",
                "",
                true
            )
            tabList.add(tab)
            tabList.addAll(it.tabs)
            homeGuideAdapter.addTabsList(tabList)
        }
    }

    override fun onViewBing() {
        // Tab status only matters for the new layout, where the tab strip exists.
        if (supportNewHomePage) {
            viewMode.getHomeTabStatus()
        }
        binding.ivSmallAdd.setOnClickListener {
            ARouter.getInstance().build("/add/BleAddDeviceActivity").navigation()
            PointUtil.appPoint(
                null,
                "a1",
                "A5",
                "L58",
                "2"
            )
        }
        binding.ivFour.setOnClickListener {
            jumpFourLive()
        }
        // Reuses the small add button's handler, and sets jumpOther so that coming back shows the
        // device tab.
        binding.ivAddDevice.setOnClickListener {
            jumpOther = true
            binding.ivSmallAdd.callOnClick()
        }
        binding.ivFourScene.setOnClickListener {
            jumpOther = true
            binding.ivFour.callOnClick()
        }
        initHomeGuideTabs()
    }

    private fun jumpFourLive() {
        // The four-live screen receives the devices currently held by AllDeviceListFragment as a
        // JSON string extra.
        val devList = myDeviceListFragment.getMyDevList()
        ARouter.getInstance().build("/live/FourLiveActivity").withString(
            "liveDevs",
            LiveDevList(devList).toJson()
        )
            .navigation()
        PointUtil.appPoint(
            null,
            "a1",
            "A5",
            "L57",
            "2"
        )
    }

    /**
     * 展示新引导引导
     */
    private fun showNewsAI4HintDialog(type: Int = 0): Boolean {
        // Returns false when the new layout is off, when the guide was already completed, or when
        // a dialog is already open. Otherwise it shows the dialog and returns true.
        if (!supportNewHomePage) {
            return false
        }
        if (DeviceInfoSp.getAI4MainHintShowDialog()) {
            return false
        }
        if (isHintDialogShowing) {
            return false
        }
        NewsAI4HintDialog(requireContext(), type).let { hintDialog ->
            hintDialog.nextClickListener = View.OnClickListener {
                // Next advances a step and closes the dialog once there is no further step.
                if (!hintDialog.showNextStep()) {
                    hintDialog.dismiss()
                }
            }
            // Only a dismissal on the last step saves the completed flag, so closing early lets a
            // later call show the guide again.
            hintDialog.setOnDismissListener {
                isHintDialogShowing = false
                if (hintDialog.isLastStep()) {
                    DeviceInfoSp.setAI4MainHintShowDialog(true)
                }
            }
            isHintDialogShowing = true
            hintDialog.show()
            return true
        }
    }

    override fun onDestroy() {
        // Drops cached pages before the fragment is destroyed, then releases the view model
        // afterwards.
        homeGuidePages.clear()
        super.onDestroy()
        viewMode.release()
    }

    override fun onResume() {
        super.onResume()
        if (jumpOther) {
            jumpOther = false
            changeDeviceHomePage()
        }
        // The event is posted 300 ms later, and only while this fragment is not hidden.
        if (PushDistributeManager.checkGotoNews(true) && !isHidden) {
            binding.flDeviceListFragment.postDelayed({
                EventBusUtil.getEventBus()
                    .post(Event.TabShowNews())
            }, 300)
        }
    }

    /**
     * With the new layout the device list sits under the tab strip in fl_device_list_fragment.
     * Otherwise it fills fl_fragment_container.
     */
    private fun initHomeGuideTabs() {
        if (supportNewHomePage) {
            // Seeds the strip with the main tab alone until homeTabList delivers the full list.
            tabList.clear()
            binding.rvHomeGuideTabs.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            binding.rvHomeGuideTabs.adapter = homeGuideAdapter
            val tab = Tab(
                "",
                getString(R.string.main),
                "",
                "",
                "",
                "",
                true
            )
            tabList.add(tab)
            homeGuideAdapter.addTabsList(tabList)
            homeGuideAdapter.setOnItemClick(object : HomeGuideAdapter.OnItemClick {
                override fun onItemClick(position: Int, tab: Tab) {
                    // Position 0 is the seeded main tab and always shows the device list.
                    if (position == 0) {
                        currentDeviceFragment = true
                        showFragment(myDeviceListFragment, com.belsato.cloudbirds.main.R.id.fl_device_list_fragment)
                        return
                    }
                    // Tabs with a blank URL are ignored, leaving the current page in place.
                    if (tab.url.isBlank()) {
                        return
                    }
                    // A null result from createHomeGuidePage is not cached, so clicking the tab
                    // again retries creation.
                    homeGuidePages.getOrCreate(tab.tabCode) {
                        createHomeGuidePage(tab)
                    }?.let {
                        currentDeviceFragment = false
                        showFragment(it.fragment, com.belsato.cloudbirds.main.R.id.fl_device_list_fragment)
                    }
                }
            })
            currentDeviceFragment = true
            showFragment(myDeviceListFragment, com.belsato.cloudbirds.main.R.id.fl_device_list_fragment)
        } else {
            showFragment(myDeviceListFragment, com.belsato.cloudbirds.main.R.id.fl_fragment_container)
        }
        // Shows the new-layout background and menu or the old ones, never both.
        binding.ivNewHomeBg.isVisible = supportNewHomePage
        binding.llNewDeviceMenuLayout.isVisible = supportNewHomePage
        binding.viewBg.isVisible = supportNewHomePage
        binding.ivHomeBg.isVisible = supportNewHomePage.not()
        binding.llDeviceMenuLayout.isVisible = supportNewHomePage.not()
        binding.llNewDeviceMenuLayout.setOnClickListener {
            myDeviceListFragment.smoothScrollToPosition()
        }
    }

    /**
     * Returns null when the route does not yield a Fragment or the fragment does not implement
     * UrlLoader. The URL is built from the tab's URL, the first device and the tab code.
     */
    private fun createHomeGuidePage(tab: Tab): HomeGuidePage? {
        val fragment =
            ARouter.getInstance().build("/web/DeviceListWebFragment").navigation() as? Fragment
                ?: return null
        (fragment as? UrlLoader)?.let { loader ->
            loader.bindDeviceInfo(firstDeviceInfo)
            loader.loadUrl(
                WebViewUtil.gotoHomeTabCareGuide(
                    requireContext(),
                    tab.url,
                    firstDeviceInfo,
                    tab.tabCode
                )
            )
            return HomeGuidePage(fragment, loader)
        }
        return null
    }

    @Subscribe
    fun onHomeTabNavigation(event: Event.HomeTabNavigation) = runOnUI {
        binding.llTabNavigation.isVisible = event.isShow
        binding.ivNewHomeBg.isVisible = event.isShow
        // viewBg becomes visible when the event asks to show the navigation.
        binding.viewBg.isGone = !event.isShow
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible again returns to the device tab if a web tab was showing.
        if (!hidden) {
            changeDeviceHomePage()
        }
    }

    private fun changeDeviceHomePage() {
        // Does nothing on the old layout or when the device list is already current.
        if (!currentDeviceFragment && supportNewHomePage) {
            currentDeviceFragment = true
            homeGuideAdapter.setSelectHomePage()
            showFragment(myDeviceListFragment, com.belsato.cloudbirds.main.R.id.fl_device_list_fragment)
        }
    }

    /**
     * Enables event bus registration, which onHomeTabNavigation needs to receive events.
     */
    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * Keeps a web fragment together with its UrlLoader view, so device info can be rebound without
     * casting again.
     */
    private data class HomeGuidePage(val fragment: Fragment, val loader: UrlLoader)

    /**
     * Backed by a HashMap, so forEach follows no insertion order. Entries stay until clear is
     * called.
     */
    class HomeGuidePageCache<T> {
        private val pages = HashMap<String, T>()

        /**
         * For example, a first call with "care" runs the factory and stores its result, a second
         * call returns the stored page, and a factory returning null stores nothing.
         */
        fun getOrCreate(tabCode: String, factory: () -> T?): T? {
            pages[tabCode]?.let {
                return it
            }
            factory()?.let {
                pages[tabCode] = it
                return it
            }
            return null
        }

        fun forEach(action: (T) -> Unit) {
            pages.values.forEach(action)
        }

        fun clear() {
            pages.clear()
        }
    }
}

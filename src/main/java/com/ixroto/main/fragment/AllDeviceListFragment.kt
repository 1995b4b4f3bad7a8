/*
 * Shows the user's device list and the purchase and reminder hints around it, in one of two list
 * adapters picked once by supportNewHomePage. Updates reach the list from three sources: the Room
 * database observer, LiveData on DeviceViewMode, and EventBus @Subscribe handlers that switch to
 * the UI thread before touching views. One bottom bar shows either a cloud order hint or an AI
 * alarm hint, never both. Staged queries decide which one, driven by the querySequence and
 * queryOrderSorting counters. Firmware updates run from an update dialog to a download dialog and
 * then to a success or failure dialog, judged by the stored flash version. Boolean flags make
 * first-load work, home dialogs and post-purchase reloads run once per fragment instance.
 */
package com.ixroto.main.fragment

import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.delay
import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.main.R
import com.belsato.cloudbirds.main.databinding.MainMyDeviceListFragmentBinding
import org.greenrobot.eventbus.Subscribe
import com.google.gson.JsonArray
import com.ixroto.base.BaseFragment
import com.ixroto.base.ad.AdInterface
import com.ixroto.base.ad.BannerAd
import com.ixroto.base.ad.InformationFlowAd
import com.ixroto.base.bean.advListData
import com.ixroto.base.bean.pendingOrderAlarm
import com.ixroto.base.bean.suitOrderList
import com.ixroto.base.bean.SuitOrder
import com.ixroto.base.data.database.Interface.Observer
import com.ixroto.base.data.database.Interface.ObserverSelect
import com.ixroto.base.data.database.OrderDataBase
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.AlarmOrderInfo
import com.ixroto.base.data.entity.CloudOrderInfo
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.data.sp.shop.CloudStorage
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.dialog.NormalUpdateDialog
import com.ixroto.base.dialog.NormalUpdateDownloadDialog
import com.ixroto.base.dialog.NormalUpdateFailedDialog
import com.ixroto.base.dialog.NormalUpdateSuccessDialog
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.getCurrentYYMMDD
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.isSupportNewHomePage
import com.ixroto.base.extra.jsonToMap
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.delayAction
import com.ixroto.base.extra.showOfflineTipDialog
import com.ixroto.base.http.PointUtil
import com.ixroto.base.push.ChinaPopUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.CountTime
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.utils.WifiHotspotUtil
import com.ixroto.base.view.RefreshLayout
import com.ixroto.main.adapter.DeviceInfoListAdapter
import com.ixroto.main.adapter.DeviceListAdapter
import com.ixroto.main.dialog.AiAlarmMsgCountDialog
import com.ixroto.main.dialog.OfflineHelpConfigDialog
import com.ixroto.main.viewmode.DeviceViewMode
import com.sdk.debug.LogUtils

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ppcs.sdk.interfaces.DeviceConnectCallBack

/**
 * The optional fragment only chooses the ViewModel scope in viewMode; when it is null the activity
 * scope is used.
 */
class AllDeviceListFragment(fragment: Fragment? = null) : BaseFragment<MainMyDeviceListFragmentBinding>() {

    /**
     * Set when the home ad dialog was wanted before advListData had entries; the dealAdvListData
     * observer clears it and shows the dialog then.
     */
    private var isShowAdList: Boolean = false
    /**
     * Turns true only inside the getLteDeviceFlowShowConfig callback, so every list load asks
     * again until one request completes.
     */
    private var fistGetFlowShow = false
    /**
     * Once true, no further home dialog (AI alarm count or ad) is opened from
     * dealHomeDialogSortShow, showHomeMsgCountDialog or the dealAdvListData observer.
     */
    private var ifFirstShowDialog: Boolean = false
    /**
     * Set with buyLteDid when the user leaves for a traffic purchase. onResume reloads the list
     * while it is set, and getDeviceListData posts DeviceInfoUpdated for buyLteDid and then clears
     * both.
     */
    private var isGotoBuyLteTraffic: Boolean = false
    private var buyLteDid = ""
    /**
     * At most one banner and one native ad exist at a time; adLoad destroys the previous instance
     * and removes its row before creating a new one.
     */
    private var bannerAdLoad: BannerAd? = null
    private var flowAdLoad: InformationFlowAd? = null
    /**
     * Never reset, so once any loaded device has an LCD, every later list load calls
     * ChinaPopUtil.checkPopActivity.
     */
    private var isHaveLcdDevice = false

    /**
     * The cloud order behind the current hint; onPaymentOrdersSmartAlarm shows no alarm hint while
     * this is non-null.
     */
    private var currentCloudOrder: CloudOrderInfo? = null
    private var currentAlarmOrder: AlarmOrderInfo? = null
    /**
     * True once a cloud order was placed inside the list adapter instead of the bottom bar;
     * dealSmartAlarmOrderHint then skips the alarm query.
     */
    private var isCloudOrder = false
    /**
     * Held so a second update or success dialog is not stacked on one still showing, and so the
     * download dialog can be dismissed later.
     */
    private var normalUpdateDialog: NormalUpdateDialog? = null
    private var normalUpdateDownloadDialog: NormalUpdateDownloadDialog? = null
    private var normalUpdateSuccessDialog: NormalUpdateSuccessDialog? = null

    /**
     * Lazy because requireActivity needs the fragment attached, so the first access must come
     * after attach; onDate is the first user here.
     */
    protected val viewMode: DeviceViewMode by lazy {
        fragment?.run { ViewModelProvider(this).get(DeviceViewMode::class.java) }
                ?: ViewModelProvider(requireActivity()).get(DeviceViewMode::class.java)
    }

    /**
     * Both adapters are lazy, but only the one chosen by supportNewHomePage is attached in
     * initListView, and every helper below writes to that one only.
     */
    protected val adapter: DeviceListAdapter by lazy {
        DeviceListAdapter()
    }

    /**
     * The new-home adapter also holds emergency events and the per-row news and event views.
     */
    protected val deviceAdapter: DeviceInfoListAdapter by lazy {
        DeviceInfoListAdapter()
    }

    /**
     * Cleared after the first list load, so the per-device function-upload flag is reset only on
     * that load.
     */
    private var firstClose = true
    /**
     * Gates the one-time message count, AI live and suit order queries on the first list load.
     */
    private var firstOrderRequest = true
    /**
     * True at start and set again by onAddDeviceFinish, so the ad config query and the per-device
     * popup flags run on the next load after a device is added.
     */
    private var isQueryAdConfig = true
    /**
     * nowDeviceUpdating, lashVersion and lashDid track one firmware update at a time; lashVersion
     * holds the flash version from before the update and is compared on the next device info event
     * for lashDid.
     */
    private var nowDeviceUpdating: Boolean = false
    private var lashVersion = ""
    private var lashDid = ""

    /**
     * Computed once and used for the whole life of the fragment, so the adapter choice never
     * changes after creation.
     */
    internal val supportNewHomePage: Boolean by lazy {
        isSupportNewHomePage()
    }

    /**
     * The device whose hint fills the bottom bar; the delete and cancel handlers act only when
     * their did matches it.
     */
    private var currentDeviceInfo: DeviceInfo? = null
    /**
     * Registered in onDate and removed in onDestroy. Each callback forwards to the active adapter.
     */
    private val dataBaseObserver by lazy {
        object : Observer {
            override fun onChange(deviceInfoList: List<DeviceInfo>) {
                updateDeviceList(deviceInfoList)
            }

            override fun onUpdate(deviceList: List<DeviceInfo>) {
                for (d in deviceList) {
                    LogUtils.e("deviceList:${d.toJson()}")
                }
                updateDeviceList(deviceList)
            }

            /**
             * On the new home page the emergency list is cleared and fetched again before rows are
             * removed, so events of deleted devices do not stay.
             */
            override fun onDelete(deviceList: List<DeviceInfo>) {
                if (supportNewHomePage) {
                    deviceAdapter.clearEmergencyList()
                    // 重新获取最新的紧急消息状态
                    getEmergencyListBatch()
                    deviceAdapter.deleteDevices(deviceList)
                }else {
                    adapter.deleteDevices(deviceList)
                }
            }

            /**
             * New rows are also connected at once, and the list scrolls to the top where inserted
             * devices appear.
             */
            override fun onInsert(deviceList: List<DeviceInfo>) {
                updateDeviceList(deviceList)
                viewMode.connectDevice(deviceList)
                binding.lmrList.scrollToPosition(0)
            }

            override fun onSelect(deviceList: List<DeviceInfo>) {
            }
        }
    }
    /**
     * Stage of the AI alarm hint chain. Stages 0, 1 and 2 are tried in order, and -1 means a hint
     * was shown and the chain stops. The smartAlarmOrderData observer acts only at 2.
     */
    private var querySequence = 0
    /**
     * 0 before the first queryDeviceSuitInfo call, which moves it to 1 and schedules the stage 1
     * retry. The suit order observer moves it to 2 when the list is still empty and runs stage 0
     * once more, and after that no rerun happens.
     */
    private var queryOrderSorting = 0
    private val refreshCloudStorage: CountTime by lazy {
        CountTime().also {
            it.setTime(-1, 1, TimeUnit.SECONDS)
        }
    }

    /**
     * Countdown with 10 and a one-second step; startRefreshTime re-queries the payment result when
     * its callback reports 10.
     */
    private val buyRefreshTime: CountTime by lazy {
        CountTime().also {
            it.setTime(10, 1, TimeUnit.SECONDS)
        }
    }

    override fun getViewBind(): MainMyDeviceListFragmentBinding {
        return MainMyDeviceListFragmentBinding.inflate(layoutInflater)
    }

    /**
     * The connection observer is installed before any list load, so connect results from the first
     * load reach the adapter.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        addDeviceConnectStateLiveData()
        RoomDataBase.addObserver(dataBaseObserver)
        liveFlashUpdate()
        // After two seconds, the first pending cloud payment order is shown, but only when no suit
        // order was found, because suit orders take priority over the bar.
        binding.flButtomCloudOrder.delayAction(2000) {
            viewMode.cloudPaymentOrderData?.apply {
                if (this.size > 0) {
                    if (suitOrderList.size == 0) {
                        dealCloudOrderView(this[0])
                    }
                }
            }
        }
        // suitOrderList is a shared top-level list, filled elsewhere and read here. The sort
        // direction comes from the first entry's state: "-1" sorts by day and then hour in
        // descending order, any other state in ascending order. For example, days [1, 3] with "-1"
        // become [3, 1], and with "-2" stay [1, 3]. The head is shown afterwards.
        viewMode.deviceSuitOrderData.observe(this) {
            if (suitOrderList.size > 0) {
                if (suitOrderList[0].deviceInfo.cstoSuitState.equals("-1")) {
                    suitOrderList.sortWith(compareBy({ -it.day }, { -it.hour }))
                } else {
                    suitOrderList.sortWith(compareBy({ it.day }, { it.hour }))
                }
                dealCloudSuitOrderView(suitOrderList[0])
            } else {
                // An empty result during stage 1 triggers one more stage 0 pass over every stored
                // device, and queryOrderSorting = 2 prevents further passes.
                if (queryOrderSorting == 1) {
                    if (suitOrderList.size == 0) {
                        queryOrderSorting = 2
                        RoomDataBase.getAllDeviceInfo(object : ObserverSelect {
                            override fun onSelect(deviceInfoList: List<DeviceInfo>) {
                                queryDeviceSuitInfo(deviceInfoList, 0)
                            }
                        })
                    }
                }
            }
        }

        // A change in smart service state is the trigger for the home dialog check; the rows are
        // refreshed in the same step.
        viewMode.deviceSmartServiceState.observe(this) {
            dealHomeDialogSortShow(it)
            deviceNotifyDataSetChanged()
        }

        // Only the reminder request made by stage 2 of querySmartAlarmOrder is meant here. Any
        // other stage, including -1 after a hint was shown, leaves the list unused.
        viewMode.smartAlarmOrderData.observe(this) {
            if (it.isNotEmpty()) {
                if (querySequence == 2) {
                    currentAlarmOrder = it[0]
                    currentAlarmOrder?.let { order ->
                        RoomDataBase.getDeviceInfo(order.did)?.apply {
                            dealAlarmPendingPayment(order, this)
                        }
                    }
                }
            }
        }
        // Handles the deferred case from isShowAdList. The dialog opens at most once because
        // ifFirstShowDialog is set first.
        viewMode.dealAdvListData.observe(this) {
            if (isShowAdList) {
                isShowAdList = false
                if (!ifFirstShowDialog) {
                    ifFirstShowDialog = true
                    viewMode.showHomeAdDialog(requireActivity())
                }
            }
        }
        viewMode.emergencyEventList.observe(this) {
            deviceAdapter.addEmergencyList(it)
        }
        viewMode.emergencyEventStatus.observe(this) {
            deviceAdapter.setEventAlarmStatus(it)
        }
    }

    /**
     * The list is set up first, and the alarm hint check runs three seconds later so the cloud
     * hints can claim the bar first.
     */
    override fun onViewBing() {
        initListView()
        dealSmartAlarmOrderHint()
    }

    /**
     * it.extra carries the did of the updated device. Events are ignored while the fragment is
     * hidden.
     */
    private fun liveFlashUpdate() {
        viewMode.deviceInfoLiveData.observe(this) {
            if (isHidden) return@observe
            val deviceInfo = RoomDataBase.getDeviceInfo(it.extra.toString())
            if (deviceInfo != null) {
                LogUtils.e("首页列表 ${deviceInfo.did} 4G: ${DeviceUtil.isLTE(deviceInfo.devType)} isCloud: ${deviceInfo.is4gSupportCloud}  固件：${it.is4gSupportCloud}")
                // NVRs are skipped. LTE devices copy the cloud flag from the event only when it
                // differs from the stored row. Every other device is forced to cloud true if its
                // stored flag is false.
                if (!DeviceUtil.isNvr(deviceInfo.devType)) {
                    if (DeviceUtil.isLTE(deviceInfo.devType)) {
                        if (deviceInfo.`is4gSupportCloud` != it.`is4gSupportCloud`) {
                            updateCloudDevices(
                                deviceInfo.did,
                                it.`is4gSupportCloud`
                            )
                        }
                    } else {
                        if (!deviceInfo.`is4gSupportCloud`) updateCloudDevices(deviceInfo.did, true)
                    }
                }
            }
            // For the device under update, an unchanged flash version means failure and keeps the
            // tracking state so a retry can compare with the same baseline. A changed version
            // means success and clears the state. Events for other devices start a version check
            // instead.
            if (it.extra.toString() == lashDid && nowDeviceUpdating) {
                if (lashVersion == DeviceInfoSp.getDeviceFlashVersion(lashDid)) {
                    showUpdateFailedDialog()
                } else {
                    showUpdateSuccessDialog()
                    nowDeviceUpdating = false
                    lashVersion = ""
                    lashDid = ""
                }
            } else {
                val deviceFlashVersion = DeviceInfoSp.getDeviceFlashVersion(it.extra.toString())
                viewMode.checkDeviceVer(it.extra.toString(), deviceFlashVersion)
            }

        }
        viewMode.checkDeviceFlashUpdateLiveData.observe(this){
            // A dialog appears only for mode "1" or "2", version not "0" and popupPosition "1";
            // any other combination is dropped.
            if ((it.mode == "1" || it.mode == "2") && it.version != "0" && it.popupPosition == "1") {
                showDeviceFlashUpdateDialog(
                    it.mode,
                    it.details,
                    it.did
                )
            }

        }
    }

    /**
     * Mode "1" is not shown once the device's show state was set false by Skip. Mode "2" is always
     * offered, with no skip button and no cancel. Only one update dialog shows at a time.
     */
    private fun showDeviceFlashUpdateDialog(mode: String, msg: String?, did: String) {
        if (!DeviceTempCache.getNowDeviceFlashShowState(did)) {
            if (mode == "1")
                return
        }
        if (normalUpdateDialog != null && normalUpdateDialog?.isShowing == true) return
        val dialog = NormalUpdateDialog(requireContext())
        if (mode == "2") {
            dialog.showSkip(false)
            dialog.setCancelable(false)
        }
        dialog.setSuerListener {
            updateDeviceFlash(did)
        }
        dialog.setSkipListener{
            DeviceTempCache.setNowDeviceFlashShowState(did,false)
        }
        dialog.setMsg(msg ?: "")
        dialog.show()
        normalUpdateDialog = dialog
    }

    /**
     * The baseline version is captured only when lashVersion is empty, so a retry from the failure
     * dialog keeps the version from before the first attempt. nowDeviceUpdating makes the next
     * device info event for lashDid be judged as the result.
     */
    private fun updateDeviceFlash(did: String) {
        if (lashVersion.isEmpty()) {
            lashVersion = DeviceInfoSp.getDeviceFlashVersion(did)
            lashDid = did
        }
        viewMode.updateDeviceFlash(did)
        val dialog = NormalUpdateDownloadDialog(requireContext())
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        normalUpdateDownloadDialog = dialog
        nowDeviceUpdating = true
    }

    /**
     * Dismisses the download dialog first; a success dialog still on screen is not shown twice.
     */
    private fun showUpdateSuccessDialog() {
        normalUpdateDownloadDialog?.dismiss()
        if (normalUpdateSuccessDialog != null && normalUpdateSuccessDialog?.isShowing == true) return
        val dialog = NormalUpdateSuccessDialog(requireContext())
        dialog.show()
        normalUpdateSuccessDialog = dialog

    }

    /**
     * Retry goes back through updateDeviceFlash with lashDid, which leaves the stored baseline
     * untouched.
     */
    private fun showUpdateFailedDialog() {
        normalUpdateDownloadDialog?.dismiss()
        val dialog = NormalUpdateFailedDialog(requireContext())
        dialog.setRetryListener {
            updateDeviceFlash(lashDid)
        }
        dialog.show()

    }

    /**
     * Assigns the single connection callback slot on the ViewModel, replacing whatever was set
     * before.
     */
    private fun addDeviceConnectStateLiveData() {
        viewMode.myDeviceStateLiveData = (object : DeviceViewMode.ConnectObserver {
            override fun onConnectStatus(deviceState: DeviceViewMode.DeviceState) {
                if (supportNewHomePage) {
                    deviceAdapter.updateConnectState(deviceState)
                } else {
                    adapter.updateConnectState(deviceState)
                }
            }
        })
    }

    private fun initListView() {
        binding.rlRefreshLayout.canRefreshable = true
        // When the phone's current Wi-Fi SSID, after removing "HAP-", matches one of the user's
        // dids, the pull-to-refresh just stops with no reload. Otherwise the cloud hint is
        // redrawn, suit orders before pending orders, and the list and ad reload.
        binding.rlRefreshLayout.setMOnRefreshListener(object : RefreshLayout.IRefreshListener {
            override fun onRefresh() {
                if (!DeviceUtil.checkDidIsMyDid(
                        WifiHotspotUtil.getCurrentWifiSsid(
                            requireContext()
                        ).replace("HAP-", "")
                    )
                ) {
                    if (suitOrderList.size > 0) {
                        dealCloudSuitOrderView(suitOrderList[0])
                    } else {
                        viewMode.cloudPaymentOrderData?.apply {
                            if (this.size > 0) {
                                dealCloudOrderView(this[0])
                            }
                        }
                    }
                    getDeviceListData()
                    adLoad()
                } else binding.rlRefreshLayout.stopRefreshing()
            }
        })
        binding.lmrList.layoutManager = LinearLayoutManager(requireContext())
        if (supportNewHomePage) {
            binding.lmrList.adapter = deviceAdapter
            // No item animator, so the frequent per-row updates redraw in place.
            binding.lmrList.itemAnimator = null
            deviceAdapter.setOnItemClickListener(object : DeviceInfoListAdapter.OnItemClickListener {
                // The L54 point is logged even when live view is not opened; navigation also needs
                // a SIM clip value of 0 or more.
                override fun onItemClick(deviceInfo: DeviceInfo) {
                    if (!DeviceUtil.isOverseaStopped4G(deviceInfo)) {
                        PointUtil.appPoint(deviceInfo, "a1", "A5", "L54", "2")
                        if (DeviceTempCache.getSimCirClip(deviceInfo.did) >= 0) {
                            ARouter.getInstance().build("/live/LiveActivity")
                                .withParcelable("deviceInfo", deviceInfo).navigation()
                            PointUtil.appPoint(deviceInfo, "a3", "A5", "L73", "1")
                        }
                    }
                }

                override fun onMenuClick(deviceInfo: DeviceInfo, resId: Int) {
                    if (resId == R.id.iv_pin_to) {
                        // Toggles the pin flag stored in extra's JSON under "ifTop". A current "1"
                        // becomes "0", and anything else becomes "1", including a null extra,
                        // because null.toString() gives "null". The list reloads after the server
                        // accepts the change.
                        val ifTop = deviceInfo.extra.run {
                            if (this != null) {
                                val result = this.jsonToMap().get("ifTop")
                                result
                            } else null
                        }.run {
                            if (this.toString() == "1") "0" else "1"
                        }
                        if (ifTop == "1") {
                            PointUtil.appPoint(deviceInfo, "", "", "Q170", "2")
                        } else {
                            PointUtil.appPoint(deviceInfo, "", "", "Q171", "2")
                        }
                        viewMode.setRecordDevToTop(deviceInfo.did, ifTop) {
                            getDeviceListData()
                        }
                        return
                    }
                    if (resId == R.id.iv_setting) {
                        ARouter.getInstance().build("/setting/DeviceSettingActivity")
                            .withParcelable(
                                "deviceInfo",
                                deviceInfo
                            ).withInt("fromType", 0).navigation()
                        PointUtil.appPoint(deviceInfo, "a1", "A5", "L56", "2")
                    } else if (resId == R.id.ll_only_traffic_layout || resId == R.id.tv_traffic_buy || resId == R.id.ll_traffic_buy || resId == R.id.btn_buy_traffic || resId == R.id.fl_traffic_layout) {
                        //购买流量
                        if (deviceInfo.simBuyUrl.isEmpty()) {
                            showConfirmDialog(getString(com.belsato.cloudbirds.res.R.string.no_out_lte_car))
                            return
                        }
                        WebViewUtil.gotoBuyLteTraffic(requireActivity(), deviceInfo)
                        buyLteDid = deviceInfo.did
                        isGotoBuyLteTraffic = true
                    } else if (resId == R.id.ll_only_cloud_layout || resId == R.id.tv_cloud_status_2 || resId == R.id.ll_cloud_buy || resId == R.id.fl_cloud_layout) {
                        // On an LTE device with simState "3", the cloud area sends the user to
                        // traffic purchase instead of cloud purchase.
                        if (DeviceUtil.isLTE(deviceInfo.devType) && deviceInfo.simState == "3") {
                            if (deviceInfo.simBuyUrl.isEmpty()) {
                                showConfirmDialog(getString(com.belsato.cloudbirds.res.R.string.no_out_lte_car))
                                return
                            }
                            WebViewUtil.gotoBuyLteTraffic(requireActivity(), deviceInfo)
                            buyLteDid = deviceInfo.did
                            isGotoBuyLteTraffic = true
                        } else {
                            //购买云服务
                            WebViewUtil.gotoBuyCloud(requireContext(), deviceInfo, true, false, "L55")
                            PointUtil.appPoint(deviceInfo, "a1", "A5", "L55", "2", cloudId = "019", serviceType = "1")
                        }
                    } else if (resId == R.id.ll_aialarm_buy || resId == R.id.ll_aialarm_buy_2 || resId == R.id.ll_only_aialarm_layout || resId == R.id.fl_alarm_layout) {
                        // The event name passed to the AI alarm page and logged with the point
                        // depends on security alarm support.
                        var eventName = "Gjbj2"
                        if (deviceInfo.isSupportSecurityAlarm()) {
                            eventName = "AI139"
                        }
                        WebViewUtil.gotoByAiAlarm(
                            requireContext(),
                            deviceInfo,
                            eventName
                        )
                        PointUtil.appPoint(deviceInfo, "", "A12", eventName, "2")
                    } else if (resId == R.id.btn_buy_traffic_help) {
                        showRechargeNoUseDialog(deviceInfo)
                    } else if (resId == R.id.btn_ask_report) {
                        WebViewUtil.gotoExclusiveService(requireContext(), deviceInfo)
                    } else if (resId == R.id.tv_offline_help) {
                        showOfflineTipDialog(
                            parentFragmentManager,
                            DeviceUtil.isLowPowerDevice(deviceInfo.devType),
                            deviceInfo.iS4g
                        )
                        PointUtil.appPoint(deviceInfo, "a4", "A6", if (isGoogleTag()) "Q83" else "L91", "2")
                    }
                }

                override fun onListState(type: Int) {
                }
            })
            deviceAdapter.registerAdapterDataObserver(DeviceAdapterDataObserver())

        } else {
            binding.lmrList.adapter = adapter
            binding.lmrList.itemAnimator = null
            // Same routing as the new adapter, but without the pin action and the offline help
            // entry.
            adapter.setOnItemClickListener(object : DeviceListAdapter.OnItemClickListener {
                override fun onItemClick(deviceInfo: DeviceInfo) {
                    if (!DeviceUtil.isOverseaStopped4G(deviceInfo)) {
                        PointUtil.appPoint(deviceInfo, "a1", "A5", "L54", "2")
                        if (DeviceTempCache.getSimCirClip(deviceInfo.did) >= 0) {
                            ARouter.getInstance().build("/live/LiveActivity")
                                .withParcelable("deviceInfo", deviceInfo).navigation()
                            PointUtil.appPoint(deviceInfo, "a3", "A5", "L73", "1")
                        }
                    }
                }

                override fun onMenuClick(deviceInfo: DeviceInfo, resId: Int) {
                    if (resId == R.id.iv_setting) {
                        ARouter.getInstance().build("/setting/DeviceSettingActivity")
                            .withParcelable(
                                "deviceInfo",
                                deviceInfo
                            ).withInt("fromType", 0).navigation()
                        PointUtil.appPoint(deviceInfo, "a1", "A5", "L56", "2")
                    } else if (resId == R.id.ll_only_traffic_layout || resId == R.id.tv_traffic_buy || resId == R.id.ll_traffic_buy || resId == R.id.btn_buy_traffic || resId == R.id.fl_traffic_layout) {
                        //购买流量
                        if (deviceInfo.simBuyUrl.isEmpty()) {
                            showConfirmDialog(getString(com.belsato.cloudbirds.res.R.string.no_out_lte_car))
                            return
                        }
                        WebViewUtil.gotoBuyLteTraffic(requireActivity(), deviceInfo)
                        buyLteDid = deviceInfo.did
                        isGotoBuyLteTraffic = true
                    } else if (resId == R.id.ll_only_cloud_layout || resId == R.id.tv_cloud_status_2 || resId == R.id.ll_cloud_buy || resId == R.id.fl_cloud_layout) {
                        if (DeviceUtil.isLTE(deviceInfo.devType) && deviceInfo.simState == "3") {
                            if (deviceInfo.simBuyUrl.isEmpty()) {
                                showConfirmDialog(getString(com.belsato.cloudbirds.res.R.string.no_out_lte_car))
                                return
                            }
                            WebViewUtil.gotoBuyLteTraffic(requireActivity(), deviceInfo)
                            buyLteDid = deviceInfo.did
                            isGotoBuyLteTraffic = true
                        } else {
                            //购买云服务
                            WebViewUtil.gotoBuyCloud(requireContext(), deviceInfo, true, false, "L55")
                            PointUtil.appPoint(deviceInfo, "a1", "A5", "L55", "2", cloudId = "019", serviceType = "1")
                        }
                    } else if (resId == R.id.ll_aialarm_buy || resId == R.id.ll_aialarm_buy_2 || resId == R.id.ll_only_aialarm_layout || resId == R.id.fl_alarm_layout) {
                        var eventName = "Gjbj2"
                        if (deviceInfo.isSupportSecurityAlarm()) {
                            eventName = "AI139"
                        }
                        WebViewUtil.gotoByAiAlarm(
                            requireContext(),
                            deviceInfo,
                            eventName
                        )
                        PointUtil.appPoint(deviceInfo, "", "A12", eventName, "2")
                    } else if (resId == R.id.btn_buy_traffic_help) {
                        showRechargeNoUseDialog(deviceInfo)
                    } else if (resId == R.id.btn_ask_report) {
                        WebViewUtil.gotoExclusiveService(requireContext(), deviceInfo)
                    }
                }

                override fun onListState(type: Int) {
                }
            })
            adapter.registerAdapterDataObserver(ListAdapterDataObserver())

        }

        // Loads the list right after the adapter is attached.
        getDeviceListData()
    }

    /**
     * The loading indicator is hidden in the third callback and errors are ignored. The isAdded
     * check drops a result that arrives after the fragment left its activity, since binding and
     * requireContext would fail then.
     */
    private fun getDeviceListData() {
        showLoading()
        viewMode.queryDevice({
            if (!isAdded) return@queryDevice
            SharedPreferencesUtil.putInt("device_all_count",it.size)
            binding.rlRefreshLayout.stopRefreshing()
            // The adapter is cleared and filled again, so the list always matches the latest query
            // result; the devices are then connected.
            if (supportNewHomePage) {
                deviceAdapter.clear()
                deviceAdapter.addDevices(it)
            } else {
                adapter.clear()
                adapter.addDevices(it)
            }
            viewMode.connectDevice(it)
            // After returning from a traffic purchase, the bought device is announced through
            // DeviceInfoUpdated, and the flags are cleared even if that device is no longer in the
            // list.
            if (isGotoBuyLteTraffic) {
                val deviceInfo = it.firstOrNull { data ->
                    data.did == buyLteDid
                }
                if (deviceInfo != null) EventBusUtil.eventBus.post(Event.DeviceInfoUpdated(deviceInfo))
                isGotoBuyLteTraffic = false
                buyLteDid = ""
            }
            // Runs only on the first load. It resets the emergency count, fetches message counts
            // and AI live data, and starts stage 0 of the suit order query.
            if (firstOrderRequest) {
                DeviceInfoSp.setDeviceEmergencyEventCount(0)
                viewMode.getMsgCountGroup()
                viewMode.getAiLiveShow()
                queryDeviceSuitInfo(it, 0)
            }
            if (isQueryAdConfig) {
                viewMode.queryAdConfigList(it)
                DeviceInfoSp.setAdPopupsPeriorShow("did", "home", true)
            }
            it.forEach { deviceInfo ->
                if (firstClose) DeviceInfoSp.setDeviceFunctionUpload(deviceInfo.did, false)
                if (DeviceUtil.isHaveLcd(deviceInfo.devType)) {
                    isHaveLcdDevice = true

                }
                // While isQueryAdConfig is set, every device gets its popup flags for live,
                // message, cloud and card set true. Non-LTE devices also have both free cloud
                // flags reset.
                if (isQueryAdConfig) {
                    DeviceInfoSp.setAdPopupsPeriorShow(deviceInfo.did, "live", true)
                    DeviceInfoSp.setAdPopupsPeriorShow(deviceInfo.did, "message", true)
                    DeviceInfoSp.setAdPopupsPeriorShow(deviceInfo.did, "cloud", true)
                    DeviceInfoSp.setAdPopupsPeriorShow(deviceInfo.did, "card", true)
                    if (!DeviceUtil.isLTE(deviceInfo.devType)) {
                        DeviceInfoSp.setDeviceFreeCloudState(deviceInfo.did, false)
                        DeviceInfoSp.setWifiDeviceFreeCloudFirstReq(deviceInfo.did, false)
                    }
                }
            }
            if (isHaveLcdDevice) {
                ChinaPopUtil.checkPopActivity(requireContext())
            }
            // All three one-time flags are cleared after the work above, so it happens only on
            // this load; onAddDeviceFinish re-arms isQueryAdConfig.
            firstClose = false
            firstOrderRequest = false
            isQueryAdConfig = false
            if (!fistGetFlowShow){
                viewMode.getLteDeviceFlowShowConfig(it){
                    deviceNotifyDataSetChanged()
                    fistGetFlowShow = true
                }
            }
        }, { _, _ ->
        }, {
            this.hindLoading()
        })
    }

    /**
     * Removes the database observer, whose callbacks reach the binding and adapters, and frees
     * both ad loaders.
     */
    override fun onDestroy() {
        super.onDestroy()
        RoomDataBase.removeObserver(dataBaseObserver)
        flowAdLoad?.destroy()
        bannerAdLoad?.destroy()
    }

    /**
     * Returns the live list of whichever adapter is attached.
     */
    fun getMyDevList(): List<DeviceInfo> {
        return if (supportNewHomePage) {
            deviceAdapter.deviceList
        } else {
            adapter.deviceList
        }
    }


    /**
     * Reloads the ad on every resume, and reloads the list when coming back from a traffic
     * purchase so the new SIM state shows.
     */
    override fun onResume() {
        super.onResume()
        binding.rlRefreshLayout.stopRefreshing()
        adLoad()
        LogUtils.e("广告:回来加载")
        if (isGotoBuyLteTraffic) {
            getDeviceListData()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On becoming visible again, the ad reloads and the home ad dialog is attempted if an
        // activity is still attached.
        if (!hidden) {
            adLoad()
            safeRequireActivity()?.run {
                viewMode.showHomeAdDialog(requireActivity())
            }
        }
    }

    private fun adLoad() {
        // The Google tag build uses a banner ad and other builds use a native flow ad, each only
        // when its setting is on. The old instance and its row are removed before the new load.
        if (isGoogleTag()) {
            if (AppSettingSp.getAdShowBanner()) {
                if (bannerAdLoad != null) {
                    bannerAdLoad?.destroy()
                    setRemoveAd()
                }
                bannerAdLoad = BannerAd()
                bannerAdLoad?.load(requireContext(), 1, object : AdInterface {
                    override fun onAdSuccess(any: Any) {
                        LogUtils.e("广告：广告添加")
                        if (supportNewHomePage) {
                            // The banner success path adds the view without removing first, since
                            // the removal already happened when the old loader was destroyed.
                            deviceAdapter.addAd((any as View))
                        } else {
                            adapter.addAd(any as View)
                        }
                    }

                    override fun onAdFailed() {

                    }

                    override fun onAdClick() {

                    }

                    override fun onAdClose() {

                    }
                })
            }
        } else {
            if (AppSettingSp.getAdShowNative()) {
                if (flowAdLoad != null) {
                    flowAdLoad?.destroy()
                    setRemoveAd()
                }
                flowAdLoad = InformationFlowAd()
                flowAdLoad?.load(requireContext(), 1, object : AdInterface {
                    override fun onAdSuccess(any: Any) {
                        LogUtils.e("广告：广告添加")
                        if (supportNewHomePage) {
                            deviceAdapter.removeAd()
                            deviceAdapter.addAd((any as View))
                        } else {
                            adapter.removeAd()
                            adapter.addAd(any as View)
                        }
                    }

                    override fun onAdFailed() {
                    }

                    override fun onAdClick() {
                        LogUtils.e("广告：广告点击")
                    }

                    override fun onAdClose() {
                        LogUtils.e("广告：广告关闭")
                    }
                })
            }
        }
    }

    @Subscribe
    fun onCloseAd(event: Event.CloseAd) {
        if (flowAdLoad != null) {
            flowAdLoad?.destroy()
            setRemoveAd()
        }
        if (bannerAdLoad != null) {
            bannerAdLoad?.destroy()
            setRemoveAd()
        }
    }

    @Subscribe
    fun onLiveCacheImageChange(liveLastImageChange: Event.LiveLastImageChange) {
        // Only the row of the did named in the event is refreshed, on the UI thread.
        runOnUI {
            if (supportNewHomePage) {
                deviceAdapter.updateDevices(liveLastImageChange.did)
            } else {
                adapter.updateDevices(liveLastImageChange.did)
            }
        }
    }


    @Subscribe
    fun onSwitchCloudState(cloudState: Event.SwitchCloudState) {
        try {
            val deviceInfo = RoomDataBase.getDeviceInfo(cloudState.did)
            LogUtils.e("did:${cloudState.did}")
            runOnUI {
                if (deviceInfo != null) {
                    if (DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
                        LogUtils.e("did:${deviceInfo.did},刷新开关状态")
                        if (viewMode.getDevice(cloudState.did) == null) {
                            //需要连上并且刷新云存储
                            viewMode.connectDeviceAndNoticeCloudState(
                                deviceInfo, true, cloudState.state
                            )
                        } else {
                            if (viewMode.getDevice(cloudState.did)?.status == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS) {
                                viewMode.notifyCloudStorage(cloudState.did, cloudState.state)
                                CloudStorage.setCloudSwitchState(cloudState.did, -1)
                            }
                        }
                    } else {
                        CloudStorage.setCloudSwitchState(deviceInfo.did, cloudState.state)
                        viewMode.notifyCloudStorage(deviceInfo.did, cloudState.state)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onCloudStorageBuyBottonClick(event: Event.ClickPayButtonShouldRefresh) {
        refreshCloudStorage.cancel()
    }

    //刷新云存储
    @Subscribe
    fun onCloudStorage(cloudStorageRefresh: Event.CloudStorageRefresh) {
        runOnUI {
            DeviceInfoSp.setDevicePendingPaymentShow(cloudStorageRefresh.did, false)
            OrderDataBase.deleteCloudOrderInfo(cloudStorageRefresh.did)
            if (suitOrderList.size > 0) {
                val order = suitOrderList.firstOrNull {
                    it.deviceInfo.did == cloudStorageRefresh.did
                }
                if (order != null) {
                    binding.iCloudOrder.root.visibility = View.GONE
                    suitOrderList.remove(order)
                    closeOrderHint()
                }
            } else {
                viewMode.cloudPaymentOrderData?.apply {
                    if (this.isNotEmpty()) {
                        val order = this.firstOrNull {
                            it.did == cloudStorageRefresh.did
                        }
                        if (order != null) {
                            binding.iCloudOrder.root.visibility = View.GONE
                            viewMode.cloudPaymentOrderData?.remove(order)
                            closeOrderHint()
                        }
                    }
                }
            }
            getDeviceListData()
            val deviceInfo = RoomDataBase.getDeviceInfo(cloudStorageRefresh.did)
            if (deviceInfo != null) {
                //低功耗
                if (DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
                    // A low-power device that is not yet connected is connected with a notice. A
                    // known one is polled once a second in lifecycle.coroutineScope until the buy
                    // flag clears, so the loop stops when the lifecycle is destroyed.
                    if (viewMode.getDevice(deviceInfo.did) == null) {
                        LogUtils.e("did：${deviceInfo.did}低功耗还没连上了,需要连上并且刷新云存储")
                        viewMode.connectDeviceAndNoticeCloudState(deviceInfo, false, 0)
                    } else {
                        lifecycle.coroutineScope.launch(Dispatchers.IO) {
                            awaitCloudStorageRefresh(deviceInfo)
                        }
                    }

                } else {
                    // Other devices are notified at once; the buy flag is cleared only if the
                    // device is already connected.
                    cloudStorageRefresh.did?.apply {
                        viewMode.notifyCloudStorage(this, 1)
                        if (viewMode.getDevice(deviceInfo.did)?.status == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS) {
                            CloudStorage.setNowBuyDid(deviceInfo.did, false)
                        }
                        deviceNotifyDataSetChanged()
                    }
                }
            }
        }

    }

    @Subscribe
    fun onDeleteDeviceFinish(event: Event.DeleteDeviceFinish) {
        runOnUI {
            currentDeviceInfo?.apply {
                if (binding.iAiAlarmOrder.root.visibility == View.VISIBLE) {
                    if (event.did == did) {
                        binding.iAiAlarmOrder.root.visibility = View.GONE
                        OrderDataBase.deleteAlarmOrderInfo(event.did)
                    }
                } else {
                    if (binding.iCloudOrder.root.visibility == View.VISIBLE && did == event.did) {
                        binding.iCloudOrder.root.visibility = View.GONE
                        OrderDataBase.deleteCloudOrderInfo(event.did)
                        if (suitOrderList.size > 0) {
                            suitOrderList.remove(suitOrderList[0])
                        } else {
                            currentCloudOrder?.apply {
                                viewMode.cloudPaymentOrderData?.remove(this)
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    fun onAddApDeviceFinish(event: Event.AddApDeviceFinish) {
        event.dev?.let {
            val deviceInfoList = arrayListOf<DeviceInfo>().apply {
                add(it)
            }
            if (supportNewHomePage) {
                deviceAdapter.insertDevices(deviceInfoList)
            } else {
                adapter.insertDevices(deviceInfoList)
            }
            binding.lmrList.scrollToPosition(0)
            viewMode.connectDevice(deviceInfoList)
        }
    }

    @Subscribe
    fun onUpDataDeviceList(event: Event.UpDataDeviceList) {
        getDeviceListData()
        viewMode.checkDeviceSupportAi()
    }

    private fun showRechargeNoUseDialog(deviceInfo: DeviceInfo) {
        // The help dialog opens only when a local recharge display value exists and simState is
        // "3"; otherwise the offline tip opens with its last flag true.
        if (DeviceInfoSp.getDeviceLocalDisplayFlowRecharge(deviceInfo.did).isNotEmpty() && deviceInfo.simState == "3") {
            val dialog = OfflineHelpConfigDialog(requireContext())
            dialog.setDeviceInfo(deviceInfo)
            dialog.setActivity(requireActivity())
            // A successful report marks the row with report state "2" and switches the dialog to
            // its processing view. A failure restores the report button and shows the message.
            dialog.reportClick = {
                viewMode.reportMachineHalt(it.did, it.iccid, {
                    if (supportNewHomePage) {
                        deviceAdapter.updateReportState(it.did, "2")
                    } else {
                        adapter.updateReportState(it.did, "2")
                    }
                    dialog.showReportedProcessing()
                }, { msg ->
                    dialog.restoreReportButton()
                    showErrorMsg(msg)
                })
            }
            // Buying from the dialog sets the return flags, so onResume reloads the list and posts
            // the update for this did.
            dialog.startBuy = {
                buyLteDid = deviceInfo.did
                isGotoBuyLteTraffic = true
                dialog.dismiss()
            }
            dialog.show()
        } else {
            showOfflineTipDialog(
                parentFragmentManager,
                DeviceUtil.isLowPowerDevice(deviceInfo.devType),
                deviceInfo.iS4g,
                true
            )
        }
    }

    @Subscribe
    fun onAiAlarmRefresh(event: Event.AiAlarmRefresh) {
        runOnUI {
            getDeviceListData()
            binding.iAiAlarmOrder.root.visibility = View.GONE
            RoomDataBase.getDeviceInfo(event.did)?.let {
                //低功耗
                if (DeviceUtil.isLowPowerDevice(it.devType)) {
                    if (viewMode.getDevice(it.did) == null) {
                        LogUtils.e("did：${it.did}低功耗还没连上了,需要连上并且刷新云存储")
                        viewMode.connectDeviceAndNoticeCloudState(it, false, 0)
                    } else {
                        lifecycle.coroutineScope.launch(Dispatchers.IO) {
                            awaitAiAlarmCloudStorageRefresh(it)
                        }
                    }

                } else {
                    viewMode.notifyCloudStorage(it.did, 1)
                }
                if (supportNewHomePage) {
                    deviceAdapter.changEventAlarmStatus(false)
                    getEmergencyListBatch()
                }
            }
        }
    }

    /**
     * Collects the encrypted did of every device with a sound smart alarm. If there is at least
     * one, the emergency list for today is requested and the status set true; with none the status
     * is false. postValue is used because the database callback thread is not guaranteed to be the
     * main thread.
     */
    fun getEmergencyListBatch() {
        RoomDataBase.getAllDeviceInfo(object : ObserverSelect {
            override fun onSelect(deviceInfoList: List<DeviceInfo>) {
                val jsonArry = JsonArray()
                deviceInfoList.forEach {
                    if (it.isHaveSoundSmartAlarm()) jsonArry.add(it.did.aesEncrypt("AES_KEY_16_BYTES"))
                }
                if (jsonArry.size() > 0) {
                    viewMode.getEmergencyListBatch(jsonArry, getCurrentYYMMDD())
                    viewMode.emergencyEventStatus.postValue(true)
                } else {
                    viewMode.emergencyEventStatus.postValue(false)
                }
            }
        })
    }

    @Subscribe
    fun onDevice4GCloudChange(device4GCloudChange: Event.Device4GCloudChange) {
        runOnUI {
            updateCloudDevices(device4GCloudChange.did, device4GCloudChange.isCloud)
        }
    }

    /**
     * The querySequence parameter here is the suit order stage, separate from the field of the
     * same name used by the alarm chain. Once a day, cached cloud orders are wiped before
     * querying. suitOrderList is always cleared, and stage 0 also clears pending payment orders.
     */
    fun queryDeviceSuitInfo(
        deviceInfoList: List<DeviceInfo>,
        querySequence: Int
    ) {
        val needQuerySuitOrder = DeviceInfoSp.getOneDayGoToQuseyOrder("cloud")
        if (needQuerySuitOrder) {
            OrderDataBase.deleteCloudOrderAll()
            DeviceInfoSp.setOneDayGoToQuseyOrder("cloud")
        }
        suitOrderList.clear()
        if (querySequence == 0) {
            viewMode.cloudPaymentOrderData?.clear()
        }
        deviceInfoList.forEach { deviceInfo ->
            if (querySequence == 0) {
                DeviceInfoSp.setNewsAiAdHintTodayShow(deviceInfo.did, 0)
                // Stage 0 handles state "-1" devices whose hint may show: a cached order whose
                // orderState is not "3" is deleted, then the suit time is queried after 100 ms.
                // State "-2" devices asking for the seven-day hint get an order query.
                if (deviceInfo.isSupportCloud() && deviceInfo.cstoSuitState.equals("-1")) {
                    if (DeviceInfoSp.getHomeCloudDeviceSuitTimeShow(
                            deviceInfo.did, "-1"
                        )
                    ) {
                        binding.flButtomCloudOrder.delayAction(100) {
                            if (!isAdded) return@delayAction
                            OrderDataBase.getCloudOrderInfo(deviceInfo.did)?.apply {
                                if ("3" != this.orderState)
                                    OrderDataBase.deleteCloudOrderInfo(deviceInfo.did)
                            }
                            viewMode.queryDeviceSuitTime(requireContext(), deviceInfo)
                        }
                    }

                }
                if (deviceInfo.isSupportCloud() && deviceInfo.cstoSuitState.equals("-2")) {
                    if (DeviceInfoSp.getHomeDevice7DayCloudOrderHint(deviceInfo.did)) {
                        viewMode.queryDeviceOrder(deviceInfo, "0", {}, needQuerySuitOrder, true)
                    }
                }
            } else if (querySequence == 1) {
                // Stage 1 looks only at state "-4" devices whose hint may show.
                if (deviceInfo.isSupportCloud() && deviceInfo.cstoSuitState.equals("-4")) {
                    if (DeviceInfoSp.getHomeCloudDeviceSuitTimeShow(
                            deviceInfo.did, "-4"
                        )
                    ) {
                        binding.flButtomCloudOrder.delayAction(100) {
                            if (!isAdded) return@delayAction
                            viewMode.queryDeviceSuitTime(requireContext(), deviceInfo)
                        }
                    }
                }
            }
        }
        // Only the first call schedules the stage 1 retry, one second later, and only if no suit
        // order arrived by then.
        if (queryOrderSorting == 0) {
            queryOrderSorting += 1
            binding.flButtomCloudOrder.delayAction(1000) {
                if (!isAdded) return@delayAction
                if (suitOrderList.size == 0) {
                    queryDeviceSuitInfo(
                        deviceInfoList,
                        1
                    )
                }
            }
        }
    }

    private fun dealCloudSuitOrderView(
        suitOrder: SuitOrder
    ) {
        // With exactly one device row (item count 2 on the new adapter, 1 on the old), the order
        // is placed inside the list, fetched with type "2" when not cached. Otherwise it goes to
        // the bottom bar.
        if (supportNewHomePage && deviceAdapter.itemCount == 2 || !supportNewHomePage && adapter.itemCount == 1) {
            isCloudOrder = true
            currentCloudOrder = OrderDataBase.getCloudOrderInfo(suitOrder.deviceInfo.did)
            if (currentCloudOrder == null) {
                viewMode.queryDeviceOrder(suitOrder.deviceInfo, "2", {
                    it?.apply {
                        currentCloudOrder = this
                        setCloudOrderData(suitOrder, this)
                    }
                })
                return
            }
            setCloudOrderData(suitOrder, currentCloudOrder!!)
        } else {
            closeOrderHint()
            currentDeviceInfo = suitOrder.deviceInfo
            binding.iCloudOrder.root.visibility = View.VISIBLE
            binding.iAiAlarmOrder.root.visibility = View.GONE
            binding.iCloudOrder.btnBuy.text =
                this.getString(com.belsato.cloudbirds.res.R.string.now_pay_last)
            binding.iCloudOrder.tvOrderHint.text = suitOrder.content
            // Closing removes the order and stores the close time and the order's day count under
            // this did and state.
            binding.iCloudOrder.ivOrdearClose.setOnClickListener {
                suitOrderList.remove(suitOrder)
                binding.iCloudOrder.root.visibility = View.GONE
                DeviceInfoSp.setHomeCloudDeviceSuitTimeShow(
                    suitOrder.deviceInfo.did,
                    suitOrder.deviceInfo.cstoSuitState,
                    System.currentTimeMillis()
                )
                DeviceInfoSp.setHomeCloudDeviceSuitTimeDays(
                    suitOrder.deviceInfo.did,
                    suitOrder.deviceInfo.cstoSuitState,
                    suitOrder.day
                )
            }
            if (suitOrder.deviceInfo.cstoSuitState == "-1") {
                PointUtil.appPoint(suitOrder.deviceInfo, "a1", "A10", "L229", "1")
            } else {
                PointUtil.appPoint(suitOrder.deviceInfo, "a1", "A10", "L225", "1")
            }
            // The ref depends on the state: L230 for "-1", L226 otherwise. The order comes from
            // the cache or is fetched with type "2" before opening the renew page.
            binding.iCloudOrder.btnBuy.setOnClickListener {
                val ref = if (suitOrder.deviceInfo.cstoSuitState == "-1") {
                    "L230"
                } else {
                    "L226"
                }
                val cloudOrderInfo = OrderDataBase.getCloudOrderInfo(suitOrder.deviceInfo.did)
                currentCloudOrder = cloudOrderInfo
                if (cloudOrderInfo == null) {
                    viewMode.queryDeviceOrder(suitOrder.deviceInfo, "2", {
                        it?.apply {
                            currentCloudOrder = this
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                suitOrder.deviceInfo,
                                this.toJson(),
                                ref = ref
                            )
                        }
                    })
                } else {
                    WebViewUtil.gotoCloudOrAlarmRenew(
                        requireContext(),
                        suitOrder.deviceInfo,
                        cloudOrderInfo.toJson(),
                        ref = ref
                    )
                }
                PointUtil.appPoint(
                    suitOrder.deviceInfo, "a1", "A10", ref, "2"
                )
            }

        }


    }

    /**
     * A null order is ignored and the device must be stored. The single-row rule from
     * dealCloudSuitOrderView picks the list or the bar.
     */
    private fun dealCloudOrderView(orderData: CloudOrderInfo?) {
        if (orderData != null) {
            currentCloudOrder = orderData
            RoomDataBase.getDeviceInfo(orderData.did)?.apply {
                if (supportNewHomePage && deviceAdapter.itemCount == 2 || !supportNewHomePage && adapter.itemCount == 1) {
                    isCloudOrder = true
                    if (supportNewHomePage) {
                        deviceAdapter.setOrderData(orderData)
                    } else {
                        adapter.setOrderData(orderData)
                    }
                } else {
                    closeOrderHint()
                    currentDeviceInfo = this
                    binding.iCloudOrder.root.visibility = View.VISIBLE
                    binding.iAiAlarmOrder.root.visibility = View.GONE
                    binding.iCloudOrder.btnBuy.text =
                        getString(com.belsato.cloudbirds.res.R.string.go_pay)
                    binding.iCloudOrder.tvOrderHint.text = String.format(
                        getString(com.belsato.cloudbirds.res.R.string.will_activation_order_payment),
                        devName
                    )
                    // Closing drops the order from pending orders and stores the close time for
                    // the seven-day hint.
                    binding.iCloudOrder.ivOrdearClose.setOnClickListener {
                        binding.iCloudOrder.root.visibility = View.GONE
                        viewMode.cloudPaymentOrderData?.remove(orderData)
                        DeviceInfoSp.setHomeDevice7DayCloudOrderHin(
                            this.did,
                            System.currentTimeMillis()
                        )
                    }
                    binding.iCloudOrder.btnBuy.setOnClickListener {
                        val ref = "L222"
                        WebViewUtil.gotoCloudOrAlarmRenew(
                            requireContext(),
                            this,
                            orderData.toJson(),
                            ref = ref
                        )
                        PointUtil.appPoint(
                            this, "a1", "A10", ref, "2"
                        )
                    }
                    PointUtil.appPoint(
                        this, "a1", "A10", "L221", "1"
                    )
                }
            }

        }
    }

    @Subscribe
    fun clickPayButtonShouldRefresh(event: Event.ClickPayButtonShouldRefresh) {
        runOnUI {
            onPayButtonShouldRefresh(event.did, event.type)
            if (CloudStorage.getDeviceClickPayButton(event.did)) {
                startRefreshTime(event.did, event.type)
            }
        }
    }

    /**
     * Type 1 checks cloud services for a matching did with status "1", type 3 the AI suit, and
     * types 2 and 5 the alarm service; other types do nothing. Each hit posts a refresh event and
     * clears the clicked flag, which also stops the countdown retry.
     */
    private fun onPayButtonShouldRefresh(did: String, type: Int) {
        LogUtils.e("支付结果失败未回调刷新查询 $did  $type ")
        runOnUI {
            when (type) {
                1 -> {
                    RoomDataBase.getDeviceInfo(did)?.apply {
                        viewMode.getDeviceCloudServiceList(this) {
                            it.forEach { server ->
                                if (server.did == did && server.status.equals("1")) {
                                    CloudStorage.setNowBuyDid(server.did, true)
                                    val listServer = mapOf(
                                        "upgradable" to server.upgradable,
                                        "storeDuration" to server.storeDuration,
                                        "recordType" to server.recordType
                                    )

                                    DeviceInfoSp.setCloudUpgradableInfo(
                                        did,
                                        listServer.toJson()
                                    )
                                    // The refresh event carries 6 when the service has upgradable
                                    // 0, and 0 otherwise.
                                    EventBusUtil.eventBus.post(
                                        Event.CloudStorageRefresh(
                                            did,
                                            if (server.upgradable == 0) 6 else 0
                                        )
                                    )
                                    CloudStorage.setDeviceClickPayButton(did, false)
                                }
                            }
                        }
                    }
                }

                3 -> {
                    viewMode.getAiDeviceSuit(did) {
                        if (it == "1") {
                            EventBusUtil.eventBus.post(Event.XiaoDuAiRefresh(did))
                            CloudStorage.setDeviceClickPayButton(did, false)
                        }
                    }
                }

                2, 5 -> {
                    viewMode.getDeviceAlarmService(did) {
                        if (it == "1") {
                            EventBusUtil.eventBus.post(Event.AiAlarmRefresh(did))
                            CloudStorage.setDeviceClickPayButton(did, false)
                        }
                    }

                }
            }
        }
    }


    /**
     * Cancelling first means only the most recent did and type are rechecked when the callback
     * reaches 10.
     */
    private fun startRefreshTime(did: String, type: Int) {
        LogUtils.e("支付结果失败未回调刷新查询 开启10秒倒计时 $did")
        buyRefreshTime.cancel()
        buyRefreshTime.call { l: Long, timeUnit: TimeUnit? ->
            if (l.toInt() == 10) {
                if (CloudStorage.getDeviceClickPayButton(did)) {
                    onPayButtonShouldRefresh(did, type)
                }
            }
        }
        buyRefreshTime.start()
    }

    @Subscribe
    fun onRefreshQueryAdConConfig(event: Event.RefreshQueryAdConConfig) {
        RoomDataBase.getAllDeviceInfo(object : ObserverSelect {
            override fun onSelect(deviceInfoList: List<DeviceInfo>) {
                val needQuerySuitOrder = DeviceInfoSp.getOneDayGoToQuseyOrder("cloud")
                if (needQuerySuitOrder) {
                    viewMode.cloudPaymentOrderData?.clear()
                    OrderDataBase.deleteCloudOrderAll()
                    DeviceInfoSp.setOneDayGoToQuseyOrder("cloud")
                }
                val needQuerySmartAlarm = DeviceInfoSp.getOneDayGoToQuseyOrder("alarm")
                if (needQuerySmartAlarm) {
                    viewMode.smartAlarmOrderData.value?.clear()
                    OrderDataBase.deleteAlarmOrderAll()
                    DeviceInfoSp.setOneDayGoToQuseyOrder("alarm")
                }
                val deviceList = arrayListOf<DeviceInfo>()
                deviceInfoList.forEach { deviceInfo ->
                    if (needQuerySuitOrder) {
                        if (deviceInfo.isSupportCloud() && deviceInfo.cstoSuitState.equals("-2")) {
                            if (DeviceInfoSp.getHomeDevice7DayCloudOrderHint(deviceInfo.did)) {
                                viewMode.queryDeviceOrder(
                                    deviceInfo,
                                    "0",
                                    {},
                                    needQuerySuitOrder
                                )
                            }
                        }
                    }
                    if (needQuerySmartAlarm) {
                        val device7DayAlarmOrderShow = DeviceInfoSp.getDevice7DayAlarmOrderShow(
                            deviceInfo.did, "", "home"
                        )
                        if ("" == DeviceInfoSp.getSmartAlarmState(deviceInfo.did) &&
                            device7DayAlarmOrderShow && deviceInfo.isSupportAiAlarm()
                        ) {
                            deviceList.add(deviceInfo)
                        }
                    }
                }
                if (deviceList.isNotEmpty()) {
                    viewMode.getOrderReminders(
                        deviceList,
                        {

                        }, needQuerySmartAlarm
                    )
                }
            }
        })

    }

    /**
     * After three seconds the alarm chain starts, but only when no cloud hint is in the bar or in
     * the list.
     */
    private fun dealSmartAlarmOrderHint() {
        binding.flButtomCloudOrder.delayAction(3000) {
            //展示智能提示提醒
            if (!binding.iCloudOrder.root.isVisible && !isCloudOrder) {
                querySmartAlarmOrder(querySequence)
            }
        }
    }

    /**
     * Stage 0 looks for alarm state "2", stage 1 for "3", and stage 2 collects devices with an
     * empty state and asks for their reminders. The first match in stage 0 or 1 is shown and sets
     * the field to -1. If no match is found, the field moves up and the next stage runs at once,
     * so 0 to 1 to 2 ends with a request, and the field stays at 2 for the observer. A missing
     * device list returns without advancing.
     */
    private fun querySmartAlarmOrder(querySequence: Int) {
        val needQuerySmartAlarm = DeviceInfoSp.getOneDayGoToQuseyOrder("alarm")
        if (needQuerySmartAlarm && querySequence == 2) {
            OrderDataBase.deleteAlarmOrderAll()
            DeviceInfoSp.setOneDayGoToQuseyOrder("alarm")
        }
        viewMode.smartAlarmOrderData.value?.clear()
        val deviceList = arrayListOf<DeviceInfo>()
        val allDeviceList = viewMode.allDeviceListLiveData.value ?: return
        for (deviceInfo in allDeviceList) {
            when (querySequence) {
                0 -> {
                    val device7DayAlarmOrderShow = DeviceInfoSp.getDevice7DayAlarmOrderShow(
                        deviceInfo.did, "2", "home"
                    )
                    if ("2" == DeviceInfoSp.getSmartAlarmState(deviceInfo.did) &&
                        device7DayAlarmOrderShow && deviceInfo.isSupportAiAlarm()
                    ) {
                        // In stage 0 a cached alarm order is dropped unless its serviceStatus is
                        // "2".
                        OrderDataBase.getAlarmOrderInfo(deviceInfo.did)?.let {
                            if (!"2".equals(it.serviceStatus))
                                OrderDataBase.deleteAlarmOrderInfo(deviceInfo.did)
                        }
                        dealAlarmOrderSuitView(deviceInfo)
                        this.querySequence = -1
                        break
                    }
                }

                1 -> {
                    val device7DayAlarmOrderShow = DeviceInfoSp.getDevice7DayAlarmOrderShow(
                        deviceInfo.did, "3", "home"
                    )
                    if ("3" == DeviceInfoSp.getSmartAlarmState(deviceInfo.did) &&
                        device7DayAlarmOrderShow && deviceInfo.isSupportAiAlarm()
                    ) {
                        dealAlarmOrderSuitView(deviceInfo)
                        this.querySequence = -1
                        break
                    }
                }

                2 -> {
                    val device7DayAlarmOrderShow = DeviceInfoSp.getDevice7DayAlarmOrderShow(
                        deviceInfo.did, "", "home"
                    )
                    if ("" == DeviceInfoSp.getSmartAlarmState(deviceInfo.did) &&
                        device7DayAlarmOrderShow && deviceInfo.isSupportAiAlarm()
                    ) {
                        deviceList.add(deviceInfo)
                    }
                }
            }
        }
        if (querySequence == 2) {
            viewMode.getOrderReminders(
                deviceList,
                {

                }, needQuerySmartAlarm, true
            )
        }
        if (this.querySequence >= 0) {
            if (this.querySequence < 2) {
                this.querySequence += 1
                querySmartAlarmOrder(this.querySequence)
            }
        }
    }

    /**
     * The cloud bar has priority and the device must support AI alarms. The title uses at most the
     * first 8 characters of the name. Closing stores the time under the empty state.
     */
    private fun dealAlarmPendingPayment(order: AlarmOrderInfo, deviceInfo: DeviceInfo) {
        if (binding.iCloudOrder.root.isVisible) return
        if (!deviceInfo.isSupportAiAlarm()) return
        currentDeviceInfo = deviceInfo
        binding.iAiAlarmOrder.root.visibility = View.VISIBLE
        binding.iCloudOrder.root.visibility = View.GONE
        binding.iAiAlarmOrder.apply {
            tvAlarmTitle.text =
                Html.fromHtml("${deviceInfo.devName.take(8)}-${AlarmTextManager.getText(requireContext(), com.belsato.cloudbirds.res.R.string.security_will_activation_alarm)}")
            tvAlarmHint.text = getString(com.belsato.cloudbirds.res.R.string.security_will_activation_alarm_hind)
            tvAlarmBuy.text = getString(com.belsato.cloudbirds.res.R.string.go_pay)
            tvAlarmBuy.setOnClickListener {
                val ref = "AI111"
                WebViewUtil.gotoCloudOrAlarmRenew(
                    requireContext(),
                    deviceInfo,
                    order.toJson(),
                    false,
                    ref,
                    "2"
                )
                PointUtil.appPoint(
                    deviceInfo, "", "A12", ref, "2"
                )
            }
            ivAlarmClose.setOnClickListener {
                binding.iAiAlarmOrder.root.visibility = View.GONE
                DeviceInfoSp.setDevice7DayAlarmOrderShow(
                    deviceInfo.did,
                    "",
                    "home",
                    System.currentTimeMillis()
                )
            }
        }
        PointUtil.appPoint(
            deviceInfo, "", "A12", "AI110", "1"
        )
    }

    //设备提醒计费
    private fun dealAlarmOrderSuitView(deviceInfo: DeviceInfo) {
        if (binding.iCloudOrder.root.isVisible) return
        if (!deviceInfo.isSupportAiAlarm()) return
        currentDeviceInfo = deviceInfo
        binding.iCloudOrder.root.visibility = View.GONE
        binding.iAiAlarmOrder.root.visibility = View.VISIBLE
        val smartAlarmState = DeviceInfoSp.getSmartAlarmState(deviceInfo.did)
        binding.iAiAlarmOrder.apply {
            val ref: String
            val pointRef: String
            tvAlarmBuy.text = getString(com.belsato.cloudbirds.res.R.string.go_renew)
            if ("2" == smartAlarmState && DeviceInfoSp.getDeviceFreeAlarmStatus(deviceInfo.did)) {
                ref = "AI147"
                pointRef = "AI146"
                tvAlarmTitle.text =
                    Html.fromHtml("${deviceInfo.devName.take(8)}-${getString(com.belsato.cloudbirds.res.R.string.home_free_expire_alarm)}")
                tvAlarmHint.text = getString(com.belsato.cloudbirds.res.R.string.home_free_expire_alarm_hint)
            } else if ("2" == smartAlarmState) {
                pointRef = "AI114"
                ref = "AI115"
                tvAlarmTitle.text =
                    Html.fromHtml("${deviceInfo.devName.take(8)}-${AlarmTextManager.getText(requireContext(), com.belsato.cloudbirds.res.R.string.security_be_expire_alarm_day)}")
                tvAlarmHint.text = getString(com.belsato.cloudbirds.res.R.string.security_be_expire_alarm_hind)
            } else {
                pointRef = "AI112"
                ref = "AI113"
                tvAlarmTitle.text =
                    Html.fromHtml("${deviceInfo.devName.take(8)}-${AlarmTextManager.getText(requireContext(), com.belsato.cloudbirds.res.R.string.security_will_expire_alarm_day)}")
                tvAlarmHint.text = getString(com.belsato.cloudbirds.res.R.string.security_will_expire_alarm_hind)
            }
            ivAlarmClose.setOnClickListener {
                binding.iAiAlarmOrder.root.visibility = View.GONE
                DeviceInfoSp.setDevice7DayAlarmOrderShow(
                    deviceInfo.did,
                    smartAlarmState,
                    "home",
                    System.currentTimeMillis()
                )
            }
            PointUtil.appPoint(
                deviceInfo, "", "A12", pointRef, "1"
            )
            // Uses the cached order, or else asks reminders for this one device and opens the
            // first one returned; nothing opens if none come back.
            tvAlarmBuy.setOnClickListener {
                val alarmOrderInfo = OrderDataBase.getAlarmOrderInfo(deviceInfo.did)
                currentAlarmOrder = alarmOrderInfo
                if (alarmOrderInfo == null) {
                    arrayListOf<DeviceInfo>().apply {
                        add(deviceInfo)
                        viewMode.getOrderReminders(this@apply, { orderList ->
                            if (orderList.isNotEmpty()) {
                                currentAlarmOrder = orderList[0]
                                WebViewUtil.gotoCloudOrAlarmRenew(
                                    requireContext(),
                                    deviceInfo,
                                    orderList[0].toJson(),
                                    false,
                                    ref,
                                    "2"
                                )
                            }
                        })
                    }
                } else {
                    WebViewUtil.gotoCloudOrAlarmRenew(
                        requireContext(),
                        deviceInfo,
                        alarmOrderInfo.toJson(),
                        false,
                        ref,
                        "2"
                    )
                }
                PointUtil.appPoint(
                    deviceInfo, "", "A12", ref, "2"
                )
            }
        }
    }

    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm) {
        runOnUI {
            if ("" == DeviceInfoSp.getSmartAlarmState(event.did)) {
                val deviceInfo = RoomDataBase.getDeviceInfo(event.did)
                deviceInfo?.let { device ->
                    val show =
                        DeviceInfoSp.getDevice7DayAlarmOrderShow(device.did, "", "home")
                    if (device.isSupportAiAlarm() && show && suitOrderList.size == 0 && currentCloudOrder == null) {
                        if (pendingOrderAlarm.size > 0)
                            dealAlarmPendingPayment(pendingOrderAlarm[0], device)
                    }
                }
            }
        }


    }

    @Subscribe
    fun onCancelCloudPayOrder(cancelCloudPayOrder: Event.CancelCloudPayOrder) {
        runOnUI {
            val deviceInfo = currentDeviceInfo
            if (deviceInfo != null && deviceInfo.did == cancelCloudPayOrder.did) {
                viewMode.queryDeviceOrder(deviceInfo, "0", {
                    if (it == null) {
                        binding.iCloudOrder.root.visibility = View.GONE
                        currentCloudOrder?.apply {
                            viewMode.cloudPaymentOrderData?.remove(this)
                        }
                        closeOrderHint()
                    }
                })
            }
        }
    }

    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder) {
        runOnUI {
            if (currentDeviceInfo != null && event.did == currentDeviceInfo?.did) {
                if ("" == DeviceInfoSp.getSmartAlarmState(currentDeviceInfo!!.did)) {
                    OrderDataBase.deleteAlarmOrderInfo(event.did)
                    arrayListOf<DeviceInfo>().apply {
                        add(currentDeviceInfo!!)
                        viewMode.getOrderReminders(this@apply, {
                            if (it.size == 0) {
                                binding.iAiAlarmOrder.root.visibility = View.GONE
                            }
                        })
                    }

                }
            }
        }
    }

    /**
     * Shows home dialogs only while visible and before any home dialog has appeared.
     */
    private fun dealHomeDialogSortShow(deviceInfoList: List<DeviceInfo>) {
        if (!isHidden) {
            if (ifFirstShowDialog) {
                return
            } else {
                if (ifFirstShowDialog) return
            }
            showHomeMsgCountDialog()
        }
    }

    fun showHomeMsgCountDialog() {
        viewMode.deviceMsgCount.value?.apply {
            if (DeviceInfoSp.getHomeAiMessageTimeShow()) {
                for (deviceMsgCount in this) {
                    // Only devices with more than 25 messages and openIntellectType below 0
                    // qualify, and the first match wins. Security alarm devices need at least 50.
                    // Devices with senior AI but no security alarm need only more than 25, so a
                    // count of 30 opens the dialog for them but not for a security alarm device.
                    // Devices with a sound smart alarm are skipped.
                    if (deviceMsgCount.count > 25 && deviceMsgCount.openIntellectType < 0) {
                        val deviceInfo = RoomDataBase.getDeviceInfo(deviceMsgCount.did) ?: continue
                        if (deviceMsgCount.count >= 50 && deviceInfo.isSupportSecurityAlarm() && !deviceInfo.isHaveSoundSmartAlarm() && !isHidden) {
                            showAiAlarmMsgCountDialog(deviceInfo, deviceMsgCount.count)
                            break
                        } else if (deviceInfo.isSupportSeniorAiAlarm() && !deviceInfo.isHaveSoundSmartAlarm() && !isHidden && !deviceInfo.isSupportSecurityAlarm()) {
                            showAiAlarmMsgCountDialog(deviceInfo, deviceMsgCount.count)
                            break
                        }
                    }
                }
            }
        }
        // The ad dialog follows only if no count dialog was opened; with no ad data yet it is
        // deferred through isShowAdList.
        if (!ifFirstShowDialog && safeRequireActivity() != null && !isHidden) {
            if (advListData.size > 0) {
                ifFirstShowDialog = true
                viewMode.showHomeAdDialog(requireActivity())
            } else {
                isShowAdList = true
            }
        }
    }

    private fun showAiAlarmMsgCountDialog(deviceInfo: DeviceInfo, count: Int) {
        // Set before showing so that the ad dialog in showHomeMsgCountDialog does not open on top
        // of this one.
        ifFirstShowDialog = true
        val dialog = AiAlarmMsgCountDialog(requireContext())
        dialog.setMsgCount(count)
        dialog.setDeviceInfo(deviceInfo)
        dialog.show()
    }

    @Subscribe
    fun onChaPingAdDisplayState(event: Event.ChaPingAdDisplayState) {
        runOnUI {
            if (event.isShow) {
                viewMode.isAdShow = true
                viewMode.adConfigDialog?.apply {
                    dismiss()
                }
            } else {
                viewMode.isAdShow = false
                if (safeRequireActivity() != null && !isHidden) {
                    if (advListData.size > 0) {
                        viewMode.showAdConfigDialog(requireActivity())
                    } else {
                        isShowAdList = true
                    }
                }
            }
        }
    }

    @Subscribe
    fun onAddDeviceFinish(addDeviceFinish: Event.AddDeviceFinish) {
        isQueryAdConfig = true
    }

    @Subscribe
    fun onDisplayFlowUpdate(displayFlowUpdate: Event.DisplayFlowUpdate){
        runOnUI {
            deviceNotifyDataSetChanged()
        }
    }

    /**
     * Polls once a second while the buy flag for the did is set; on CONNECT_SUCCESS it notifies
     * cloud storage and clears the flag, which ends the loop.
     */
    private suspend fun awaitCloudStorageRefresh(deviceInfo: DeviceInfo) {
        while (CloudStorage.getNowBuyDid(deviceInfo.did)){
            val device = viewMode.getDevice(deviceInfo.did)
            if (device?.status ==DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS){
                LogUtils.e("did：${deviceInfo.did}连上了,并且刷新云存储")
                viewMode.notifyCloudStorage(deviceInfo.did,1)
                CloudStorage.setNowBuyDid(deviceInfo.did,false)
            }
            delay(1000)
        }
    }

    /**
     * Same polling as awaitCloudStorageRefresh, started from onAiAlarmRefresh.
     */
    private suspend fun awaitAiAlarmCloudStorageRefresh(deviceInfo: DeviceInfo) {
        while (CloudStorage.getNowBuyDid(deviceInfo.did)){
            val device = viewMode.getDevice(deviceInfo.did)
            if (device?.status ==DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS){
                LogUtils.e("did：${deviceInfo.did}连上了,并且刷新云存储")
                viewMode.notifyCloudStorage(deviceInfo.did,1)
                CloudStorage.setNowBuyDid(deviceInfo.did,false)
            }
            delay(1000)
        }
    }

    /**
     * This and the helpers below send each change to whichever adapter supportNewHomePage picked.
     */
    private fun updateDeviceList(deviceList: List<DeviceInfo>) {
        if (supportNewHomePage) {
            deviceAdapter.updateDevices(deviceList)
        } else {
            adapter.updateDevices(deviceList)
        }
    }

    private fun updateCloudDevices(did: String, icCloud: Boolean) {
        if (supportNewHomePage) {
            deviceAdapter.updateDevices(did, icCloud)
        } else {
            adapter.updateDevices(did, icCloud)
        }
    }

    private fun setRemoveAd() {
        if (supportNewHomePage) {
            deviceAdapter.removeAd()
        } else {
            adapter.removeAd()
        }
    }

    private fun setCloudOrderData(suitOrder: SuitOrder, orderData: CloudOrderInfo) {
        if (supportNewHomePage) {
            deviceAdapter.setSuitOrder(suitOrder)
            deviceAdapter.setOrderData(orderData)
        } else {
            adapter.setSuitOrder(suitOrder)
            adapter.setOrderData(orderData)
        }
    }

    private fun closeOrderHint() {
        if (supportNewHomePage) {
            deviceAdapter.closeOrderHint()
        } else {
            adapter.closeOrderHint()
        }
    }

    /**
     * The new adapter refreshes only its device rows, and the old one redraws everything.
     */
    private fun deviceNotifyDataSetChanged() {
        if (supportNewHomePage) {
            deviceAdapter.notifyDeviceViewHolderChanged()
        } else {
            adapter.notifyDataSetChanged()
        }
    }
    @Subscribe
    fun onEventsReadRefresh(eventsReadRefresh: Event.EventsReadRefresh) {
        // Only the new adapter has news and event rows to refresh.
        if (supportNewHomePage){
            deviceAdapter.notifyNewsEventViewHolderChanged()
        }
    }
    override fun isRegisterEvent(): Boolean {
        return true
    }

    fun smoothScrollToPosition() {
        binding.lmrList.smoothScrollToPosition(0)
    }

    private class DeviceAdapterDataObserver : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
        }
    }

    private class ListAdapterDataObserver : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
        }

    }

    /**
     * Runs stage 1 of queryDeviceSuitInfo on the devices a database select returns.
     */
    class DateSelectObserver(private val fragment: AllDeviceListFragment) : ObserverSelect {

        override fun onSelect(deviceList: List<DeviceInfo>) {
            fragment.queryDeviceSuitInfo(deviceList,1)
        }
    }

    /**
     * Adapts a function to an androidx lifecycle Observer<T>.
     */
    private class ObserverFunctionAdapter<T>(private val function: (T) -> Unit) : androidx.lifecycle.Observer<T>, FunctionAdapter {
        override fun onChanged(value: T) {
            function(value)
        }

        /**
         * Two wrappers count as equal when they wrap the same function, and hashCode follows the
         * same function, so they agree in hash-based collections.
         */
        override fun equals(other: Any?): Boolean {
            return (other is androidx.lifecycle.Observer<*>) && (other is FunctionAdapter) &&
                    (this.functionDelegate == other.functionDelegate)
        }

        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }

        override fun getFunctionDelegate(): Function<*> = function
    }
}

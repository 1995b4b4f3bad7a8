/*
 * Drives the home-screen RecyclerView that lists the user's devices, with an optional leading card
 * that pages through recent AI alarm events. Devices are kept in display order in deviceInfoList
 * and indexed by did in hashMap, and every public mutator updates both before notifying
 * RecyclerView. The leading card exists only while some device supports AI alarm, so every device
 * position is shifted by one in that case and whole-list refreshes follow any change of that flag.
 * Each device row is filled by a fixed chain of deal* helpers whose order matters, because later
 * helpers overwrite views set by earlier ones. The event card is a NewsEventViewHolder whose
 * ViewPager2 auto-advances once per data set and drives a sliding indicator computed in
 * updateIndicator.
 */
package com.ixroto.main.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.belsato.cloudbirds.main.R
import com.belsato.cloudbirds.main.databinding.MainDeviceListEmptyBinding
import com.belsato.cloudbirds.main.databinding.MainDeviceListItemBinding
import com.belsato.cloudbirds.main.databinding.MainEventsNewsFragmentBinding
import com.ixroto.base.bean.EmergencyListBatch
import com.ixroto.base.bean.Events
import com.ixroto.base.bean.SuitOrder
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.CloudOrderInfo
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.getAiAlarmOverview
import com.ixroto.base.extra.jsonToMap
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.Screen
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.main.viewmode.DeviceViewMode
import com.sdk.debug.LogUtils
import ppcs.sdk.interfaces.DeviceConnectCallBack
import kotlin.math.min

/**
 * Positions run: optional news/event card at 0, then one row per device, or a single empty
 * placeholder when there are no devices.
 */
class DeviceInfoListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Single ad view hosted only by the first device row; it is moved between containers as rows
     * are rebound.
     */
    private var adView: View? = null
    /**
     * Backing list in display order; insertDevices prepends, addDevices appends.
     */
    private val deviceInfoList by lazy { ArrayList<DeviceInfo>() }
    /**
     * Read-only typed view of the same list object, so later changes made by the adapter show
     * through.
     */
    val deviceList: List<DeviceInfo> get() = deviceInfoList
    /**
     * Lookup by did; buildIndex only adds missing keys, so if a did occurs twice the first object
     * stored stays the one that updates target.
     */
    private val hashMap by lazy { HashMap<String, DeviceInfo>() }
    /**
     * Assigned in every onCreateViewHolder; all helpers that read strings or colours rely on a
     * holder having been created first.
     */
    private lateinit var context: Context
    /**
     * True while any device supports AI alarm; when true every device row sits one position lower.
     */
    private var showNewsEventItem: Boolean = false
    /**
     * Device total from the last event batch, shown in the card's message count.
     */
    private var total: Int = 0
    /**
     * Read only when the empty placeholder is created, so it affects placeholder holders created
     * after it is set.
     */
    var topReset = false
    /**
     * Renewal data for the cloud order banner; when null the banner shows the pending-payment form
     * instead.
     */
    private var suitOrder: SuitOrder? = null
    /**
     * The order shown in the banner; the banner appears only on the row whose did matches this
     * order's did.
     */
    private var orderData: CloudOrderInfo? = null
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Events from the last addEmergencyList call, handed to the card on each bind.
     */
    private val allEventsList by lazy { ArrayList<Events>() }
    /**
     * Shared with the card's auto-play; true only between startAutoPlay and stopAutoPlay, and read
     * by click handlers to send an extra tracking point.
     */
    var isAutoPlaying: Boolean = false
    /**
     * When true the card shows four fixed introduction pages instead of events.
     */
    var isNotOpenAlarm = false
    /**
     * Device names built by getCurrentNewsEventData, joined with "、"; dealEventsPagerView checks
     * for that separator to decide between a single-device and a multi-device title.
     */
    private var eventName: String = ""
    /**
     * Refilled on every getCurrentNewsEventData call; the list returned from there may be this
     * object itself.
     */
    private val emergencyList = ArrayList<Events>()
    /**
     * Events whose riskLevel is "none"; shown only when no emergency events exist.
     */
    private val momentList = ArrayList<Events>()
    /**
     * False until an event batch arrives or the alarm is reported off; it decides between the
     * loading spinner and the no-events state.
     */
    private var isEventLoadingCompleted: Boolean = false

    /**
     * The empty check comes first, so with no devices the single row is the placeholder even when
     * events exist.
     */
    override fun getItemViewType(position: Int): Int {
        if (deviceInfoList.isEmpty()) return EMPTY_VIEW_TYPE
        if (showNewsEventItem && position == 0) return TYPE_NEWS_EVENT
        return TYPE_DEVICE_INFO
    }

    /**
     * Example: 3 devices with the card shown gives 4 rows; 0 devices always gives 1 row for the
     * placeholder.
     */
    override fun getItemCount(): Int {
        val newsEventCount = if (showNewsEventItem) 1 else 0
        return if (deviceInfoList.isEmpty()) 1 else deviceInfoList.size + newsEventCount
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        context = parent.context
        when (viewType) {
            EMPTY_VIEW_TYPE -> {
                val view = inflater.inflate(R.layout.main_device_list_empty, parent, false)
                // Visibility is fixed at creation; a later change to topReset does not reach an
                // existing placeholder holder.
                view.visibility = if (topReset) View.GONE else View.VISIBLE
                return EmptyDeviceViewHolder(view)
            }
            TYPE_NEWS_EVENT  -> {
                val view = inflater.inflate(R.layout.main_events_news_fragment, parent, false)
                return NewsEventViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.main_device_list_item, parent, false)
                return DeviceViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The empty placeholder needs no binding, so it has no branch here.
        when (holder) {
            is NewsEventViewHolder -> {
                holder.bind(allEventsList)
            }
            is DeviceViewHolder -> {
                // Example: with the card shown, adapter position 3 maps to deviceIndex 2.
                val deviceIndex = position - getDeviceItemOffset()
                val deviceInfo = deviceInfoList[deviceIndex]
                // Only deviceIndex 0 gets the device-count header and the ad container.
                holder.bind(deviceInfo, deviceIndex == 0)
            }
        }
    }

    /**
     * Number of rows before the first device: 1 when the card is shown, else 0.
     */
    private fun getDeviceItemOffset(): Int = if (showNewsEventItem) 1 else 0

    /**
     * Recomputes the card flag and reports whether it flipped; a flip shifts every device
     * position, which is why callers then do a full refresh.
     */
    private fun refreshNewsEventItemState(): Boolean {
        val oldShowNewsEventItem = showNewsEventItem
        showNewsEventItem = deviceInfoList.any(DeviceInfo::isSupportAiAlarm)
        return oldShowNewsEventItem != showNewsEventItem
    }

    /**
     * Example: deviceIndex 0 becomes position 1 when the card is shown.
     */
    private fun getDeviceAdapterPosition(deviceIndex: Int): Int = deviceIndex + getDeviceItemOffset()

    /**
     * A flip rebinds everything; otherwise only row 0 is rebound, and nothing happens when there
     * is no card.
     */
    private fun notifyNewsEventItemChanged() {
        if (refreshNewsEventItemState()) {
            notifyDataSetChanged()
        } else if (showNewsEventItem) {
            notifyItemChanged(0)
        }
    }

    /**
     * Sets the name, pin icon, count header and ad slot; devices with id -1 get no pin icon.
     */
    private fun initDeviceView(deviceInfo: DeviceInfo, isFirst: Boolean, holder: DeviceViewHolder) {
        holder.binding.tvDeviceName.text = deviceInfo.devName
        if (deviceInfo.id == -1L) {
            holder.binding.ivPinTo.visibility = View.GONE
        } else {
            val extraJson = deviceInfo.extra
            val map = extraJson?.jsonToMap()
            val ifTop = map?.get("ifTop")
            // Compares the string form of the value, so a missing key (null becomes "null") shows
            // the unpinned icon.
            if (ifTop.toString() == "1") {
                holder.binding.ivPinTo.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_pin_to)
            } else {
                holder.binding.ivPinTo.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_pin_to_fff)
            }
            holder.binding.ivPinTo.visibility = View.VISIBLE
        }
        if (isFirst) {
            holder.binding.tvDeviceNumber.visibility = View.VISIBLE
            // Header shows the total number of devices in full-width parentheses, e.g. 5 devices
            // gives the label followed by "（5）".
            holder.binding.tvDeviceNumber.text = context.getString(com.belsato.cloudbirds.res.R.string.my_device) + "（" + deviceInfoList.size + "）"
        } else {
            holder.binding.tvDeviceNumber.visibility = View.GONE
        }

        // A View can have only one parent, so the ad is detached from whichever container held it
        // before it is added here; otherwise addView would throw IllegalStateException. The cast
        // expects that parent to be a FrameLayout.
        if (isFirst && adView != null) {
            holder.binding.frFlowContainer.visibility = View.VISIBLE
            adView?.parent?.let {
                (it as FrameLayout).removeAllViews()
            }
            holder.binding.frFlowContainer.removeAllViews()
            holder.binding.frFlowContainer.addView(adView)
        } else {
            // Recycled holders that were once the first row must drop the ad and hide the slot.
            holder.binding.frFlowContainer.visibility = View.GONE
            holder.binding.frFlowContainer.removeAllViews()
        }
    }


    /**
     * Hides the alarm/cloud/traffic strip for NVR device types and for devices with id -1; shows
     * it for all others.
     */
    private fun dealNvr(
        deviceInfo: DeviceInfo,
        holder: DeviceViewHolder
    ) {
        if (DeviceUtil.isNvr(deviceInfo.devType) || deviceInfo.id == -1L) {
            holder.binding.llAlarmCloudTrafficLayout.visibility = View.GONE
            return
        }
        holder.binding.llAlarmCloudTrafficLayout.visibility = View.VISIBLE
    }

    private fun dealShare(
        deviceInfo: DeviceInfo,
        holder: DeviceViewHolder
    ) {
        // Shared devices show the owner account formatted into the share label; own devices hide
        // it.
        if (deviceInfo.isSharedDev) {
            holder.binding.tvFromAccount.visibility = View.VISIBLE
            holder.binding.tvFromAccount.text = String.format(context.getString(com.belsato.cloudbirds.res.R.string.from_share), deviceInfo.fromAccount)
        } else {
            holder.binding.tvFromAccount.visibility = View.GONE
        }
    }

    /**
     * Listeners are set on every bind so each lambda captures the device currently shown by this
     * recycled holder.
     */
    private fun dealMenuClick(
        deviceInfo: DeviceInfo,
        holder: DeviceViewHolder
    ) {
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(deviceInfo)
        }

        holder.binding.ivSetting.setOnClickListener {
            // Every menu click passes the clicked view id so one listener can tell the buttons
            // apart.
            onItemClickListener?.onMenuClick(deviceInfo, it.id)
        }
        holder.binding.btnBuyTraffic.setOnClickListener {
            onItemClickListener?.onMenuClick(deviceInfo, it.id)
        }
        holder.binding.btnBuyTrafficHelp.setOnClickListener {
            onItemClickListener?.onMenuClick(deviceInfo, it.id)
        }
        holder.binding.flTrafficLayout.setOnClickListener {
            onItemClickListener?.onMenuClick(deviceInfo, it.id)
        }
        holder.binding.flCloudLayout.setOnClickListener {
            onItemClickListener?.onMenuClick(deviceInfo, it.id)
        }
        holder.binding.flAlarmLayout.setOnClickListener  {
            onItemClickListener?.onMenuClick(deviceInfo, it.id)
        }

        holder.binding.tvOfflineHelp.setOnClickListener {
            onItemClickListener?.onMenuClick(deviceInfo, it.id)
        }
        holder.binding.ivPinTo.setOnClickListener {
            onItemClickListener?.onMenuClick(deviceInfo, it.id)
        }
    }

    /**
     * Fills the cloud, alarm and traffic badges; rows with id -1 are skipped entirely.
     */
    private fun dealServiceStatus(
        deviceInfo: DeviceInfo,
        holder: DeviceViewHolder
    ) {
        if (deviceInfo.id != -1L) {
            holder.binding.tvAlarm.text = AlarmTextManager.getAlarmName(context)
            holder.binding.flCloudLayout.visibility = if (deviceInfo.isSupportCloud()) View.VISIBLE else View.GONE
            holder.binding.flAlarmLayout.visibility = if (deviceInfo.isSupportAiAlarm()) View.VISIBLE else View.GONE
            holder.binding.flTrafficLayout.visibility = if (deviceInfo.iS4g) View.VISIBLE else View.GONE

            // The default background is restored first because only the "-1" branch replaces it,
            // so a recycled holder would otherwise keep the grey one.
            holder.binding.tvCloudState.setBackgroundResource(com.belsato.cloudbirds.res.R.drawable.shape_ff5924_6_10_10_2)
            // Picks the cloud label from cstoSuitState: "-4" and "-1" have fixed labels, "0" has
            // none, and any other value shows pending payment or awaiting activation, depending on
            // a stored per-device flag.
            val cloudState = when (deviceInfo.cstoSuitState) {
                "-4" -> {
                    // 即将过期
                    context.getString(com.belsato.cloudbirds.res.R.string.will_expire)
                }
                "-1" -> {
                    // 已过期
                    holder.binding.tvCloudState.setBackgroundResource(com.belsato.cloudbirds.res.R.drawable.shape_bfbfbf_6_10_10_2)
                    context.getString(com.belsato.cloudbirds.res.R.string.be_expire)
                }
                "0" -> {
                    ""
                }
                else -> {
                    if (DeviceInfoSp.getDevicePendingPaymentShow(deviceInfo.did)){
                        context.getString(com.belsato.cloudbirds.res.R.string.pending_payment)
                    }else{
                        context.getString(com.belsato.cloudbirds.res.R.string.will_activation)
                    }
                }
            }
            // Hidden by default; shown only when a label exists and the app language is Chinese.
            holder.binding.tvCloudState.visibility = View.GONE
            if (cloudState.isNotEmpty()) {
                holder.binding.tvCloudState.visibility = if (LanguageUtil.isLangChinese()) View.VISIBLE else View.GONE
                holder.binding.tvCloudState.text = cloudState
            }
            // A stored smart alarm state of "2" gets the grey background, every other value the
            // orange one.
            if (DeviceInfoSp.getSmartAlarmState(deviceInfo.did) == "2") {
                holder.binding.tvAlarmState.setBackgroundResource(com.belsato.cloudbirds.res.R.drawable.shape_bfbfbf_6_10_10_2)
            } else {
                holder.binding.tvAlarmState.setBackgroundResource(com.belsato.cloudbirds.res.R.drawable.shape_ff5924_6_10_10_2)
            }
            holder.binding.tvAlarmState.text = deviceInfo.getAiAlarmOverview(context)
            holder.binding.tvAlarmState.visibility = if (LanguageUtil.isLangChinese()) View.VISIBLE else View.GONE

            // The traffic text is replaced only when a non-empty config is stored; for 4G devices
            // dealSimNotMate sets it again later in the same bind.
            val lteShowConfig = DeviceInfoSp.getLteShowConfig(deviceInfo.did)
            if (!lteShowConfig.isNullOrEmpty()) {
                holder.binding.tvTraffic.text = DeviceInfoSp.getLteShowConfig(deviceInfo.did)
            }

            // Sends a tracking point on every bind of an AI-alarm device, choosing the label by
            // whether security alarm is supported.
            if (deviceInfo.isSupportAiAlarm()) {
                PointUtil.appPoint(deviceInfo, "", "A12", if (deviceInfo.isSupportSecurityAlarm()) "AI138" else "Gjbj1", "1")
            }
        }
    }

    /**
     * Writes the cached status into deviceInfo.connectStatue, which updateConnectState later
     * compares against to skip rebinds that would show nothing new.
     */
    private fun dealOffline(deviceInfo: DeviceInfo, holder: DeviceViewHolder) {
        val connectMode = DeviceTempCache.getConnectStatus(deviceInfo.did)
        LogUtils.e("did:${deviceInfo.did}, connectStatus:$connectMode")
        // When called from bind, flLteCeaseLayout still carries its visibility from the holder's
        // previous bind; dealSimNotMate recomputes it and may call this method again.
        deviceInfo.connectStatue = connectMode
        val isZeroDev = DeviceUtil.isLowPowerDevice(deviceInfo.devType)
        // Low-power devices count ONLINE or SUCCESS as online and anything else as offline; they
        // never show the connecting state.
        if (isZeroDev) {
            if (connectMode == DeviceConnectCallBack.ConnectStatus.CONNECT_ONLINE.value || connectMode == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value) {
                holder.binding.ivPlayIcon.visibility = View.VISIBLE
                holder.binding.llDeviceOffline.visibility = View.GONE
                holder.binding.llDeviceStatus.visibility = View.VISIBLE
                holder.binding.tvDeviceStatus.text = context.getString(com.belsato.cloudbirds.res.R.string.online)
            } else {
                holder.binding.ivPlayIcon.visibility = View.GONE
                if (holder.binding.flLteCeaseLayout.visibility != View.VISIBLE) {
                    // The offline panel is suppressed while the LTE cease panel is visible so the
                    // two do not stack.
                    holder.binding.llDeviceOffline.visibility = View.VISIBLE
                }
                holder.binding.llDeviceStatus.visibility = View.GONE
            }
        } else {
            // Example: status SUCCESS but a cached password error falls through to the offline
            // branch below, not online.
            if ((connectMode == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value) && (!DeviceTempCache.getPasswordError(deviceInfo.did))) {
                holder.binding.ivPlayIcon.visibility = View.VISIBLE
                holder.binding.llDeviceOffline.visibility = View.GONE
                holder.binding.llDeviceStatus.visibility = View.VISIBLE
                holder.binding.tvDeviceStatus.text = context.getString(com.belsato.cloudbirds.res.R.string.online)
            } else if ((connectMode == DeviceConnectCallBack.ConnectStatus.CONNECT_REASONING_OFFLINE.value) || DeviceTempCache.getPasswordError(deviceInfo.did)) {
                holder.binding.ivPlayIcon.visibility = View.GONE
                if (holder.binding.flLteCeaseLayout.visibility != View.VISIBLE) {
                    holder.binding.llDeviceOffline.visibility = View.VISIBLE
                }
                holder.binding.llDeviceStatus.visibility = View.GONE
            } else {
                // Any other status is treated as still connecting: play icon visible, status text
                // set to connecting.
                holder.binding.ivPlayIcon.visibility = View.VISIBLE
                holder.binding.llDeviceOffline.visibility = View.GONE
                holder.binding.llDeviceStatus.visibility = View.VISIBLE
                holder.binding.tvDeviceStatus.text = context.getString(com.belsato.cloudbirds.res.R.string.connecting)
            }
        }
    }

    /**
     * Loads the stored snapshot with 8dp rounded corners, or a default image when no URL is
     * stored.
     */
    private fun dealPicture(
        deviceInfo: DeviceInfo,
        holder: DeviceViewHolder
    ) {
        val mOptions: RequestOptions =
            RequestOptions().transform(RoundedCorners(Screen.dip2px(context, 8f)))
        val pictureRUL = DeviceInfoSp.getPicture1(deviceInfo.did)
        if (pictureRUL.isNotEmpty()) {
            // Both memory and disk caches are skipped, so a new snapshot stored under the same URL
            // is fetched again on every bind.
            Glide.with(holder.binding.ivLiveBg).load(pictureRUL).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).apply(mOptions)
                .into(holder.binding.ivLiveBg)
        } else {
            holder.binding.ivLiveBg.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_camera_capture_default)
        }
    }


    /**
     * Resolves SIM and data-plan panels after dealOffline has run; it can hide the play icon and
     * offline panel that dealOffline just set.
     */
    private fun dealSimNotMate(deviceInfo: DeviceInfo, holder: DeviceViewHolder) {
        holder.binding.tvLteCease.setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_ffc951))
        // Text colour and cease panel are reset first so recycled holders start from a neutral
        // state.
        holder.binding.flLteCeaseLayout.visibility = View.GONE
        // A stopped overseas 4G plan takes priority over every other SIM state and ends the method
        // early.
        if (DeviceUtil.isOverseaStopped4G(deviceInfo)) {
            holder.binding.flSimNotMateLayout.visibility = View.GONE
            holder.binding.ivPlayIcon.visibility = View.GONE
            holder.binding.flLteCeaseLayout.visibility = View.VISIBLE
            holder.binding.llDeviceOffline.visibility = View.GONE
            holder.binding.tvLteCease.text = context.getString(com.belsato.cloudbirds.res.R.string.data_be_expire)
            holder.binding.tvLteCease.setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_ff241f))

            holder.binding.btnBuyTraffic.text = context.getString(com.belsato.cloudbirds.res.R.string.traffic_purchase)
            holder.binding.btnBuyTrafficHelp.text = context.getString(com.belsato.cloudbirds.res.R.string.recharge_nouse)
            return
        }

        if (deviceInfo.iS4g) {
            // A negative cached value shows the SIM-mismatch panel and hides the play icon;
            // simState is then not examined.
            if (DeviceTempCache.getSimCirClip(deviceInfo.did) < 0) {
                holder.binding.flSimNotMateLayout.visibility = View.VISIBLE
                holder.binding.ivPlayIcon.visibility = View.GONE
            } else {
                holder.binding.flSimNotMateLayout.visibility = View.GONE
                // A null simState, or a value other than "1", "2", "3" or "6", leaves the panels
                // as reset above and keeps the state from the first dealOffline call.
                deviceInfo.simState?.let {
                    when (it) {
                        "1" -> {
                            holder.binding.flLteCeaseLayout.visibility = View.GONE
                            // Runs dealOffline again now that the cease panel is hidden, so the
                            // offline panel can appear.
                            dealOffline(deviceInfo, holder)
                        }
                        "2", "6" -> {
                            holder.binding.flLteCeaseLayout.visibility = View.VISIBLE
                            holder.binding.llDeviceOffline.visibility = View.GONE
                            if (it == "2") {
                                holder.binding.tvLteCease.text = context.getString(com.belsato.cloudbirds.res.R.string.data_used_expire)
                                holder.binding.tvLteCease.setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_ffc951))
                                holder.binding.btnBuyTraffic.text = context.getString(com.belsato.cloudbirds.res.R.string.traffic_purchase)
                                holder.binding.btnBuyTrafficHelp.text = context.getString(com.belsato.cloudbirds.res.R.string.recharge_nouse)
                            } else if (it == "6") {
                                holder.binding.tvLteCease.text = context.getString(com.belsato.cloudbirds.res.R.string.data_will_expire)
                                holder.binding.tvLteCease.setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_ffc951))
                                holder.binding.btnBuyTraffic.text = context.getString(com.belsato.cloudbirds.res.R.string.traffic_purchase)
                                holder.binding.btnBuyTrafficHelp.text = context.getString(com.belsato.cloudbirds.res.R.string.recharge_nouse)
                            }
                        }
                        "3" -> {
                            // State "3" prefers texts stored per device and falls back to built-in
                            // strings for each empty one.
                            val expireText = DeviceInfoSp.getDeviceLocalDisplayFlowExpire(deviceInfo.did)
                            holder.binding.flLteCeaseLayout.visibility = View.VISIBLE
                            holder.binding.llDeviceOffline.visibility = View.GONE
                            holder.binding.tvLteCease.text = if (expireText.isNullOrEmpty()) context.getString(com.belsato.cloudbirds.res.R.string.data_be_expire) else expireText
                            val rechargeText = DeviceInfoSp.getDeviceLocalDisplayFlowRecharge(deviceInfo.did)
                            holder.binding.btnBuyTraffic.text = if (rechargeText.isNullOrEmpty()) context.getString(com.belsato.cloudbirds.res.R.string.traffic_purchase) else rechargeText
                            val rechargeHelpText = DeviceInfoSp.getDeviceLocalDisplayFlowOffline(deviceInfo.did)
                            holder.binding.btnBuyTrafficHelp.text = if (rechargeHelpText.isNullOrEmpty()) context.getString(com.belsato.cloudbirds.res.R.string.recharge_nouse) else rechargeHelpText
                            holder.binding.tvLteCease.setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_ffffff))
                        }
                    }
                }
            }

            // Priority for the traffic label: stored recharge text, then a non-empty LTE config,
            // then the default top-up string; e.g. no recharge text and an empty config gives the
            // default.
            val rechargeText = DeviceInfoSp.getDeviceLocalDisplayFlowRecharge(deviceInfo.did)
            holder.binding.tvTraffic.text = if (rechargeText.isNullOrEmpty()) DeviceInfoSp.getLteShowConfig(deviceInfo.did)?.takeIf { it.isNotEmpty() } ?: context.getString(com.belsato.cloudbirds.res.R.string.data_top_up) else rechargeText
        } else {
            // Non-4G devices hide both SIM panels and rerun dealOffline so the offline panel is
            // decided without the cease panel in the way.
            holder.binding.flSimNotMateLayout.visibility = View.GONE
            holder.binding.flLteCeaseLayout.visibility = View.GONE
            dealOffline(deviceInfo, holder)
        }
    }

    /**
     * Shows the cloud order banner on the row whose did matches orderData and hides it on all
     * others.
     */
    private fun dealSuitOrder(deviceInfo: DeviceInfo, holder: DeviceViewHolder) {
        val tvCloudSeviceState = holder.binding.iCloudOrder
        if (orderData == null) {
            holder.binding.llCloudOrder.visibility = View.GONE
        }
        orderData?.let {
            if (deviceInfo.did != it.did) {
                holder.binding.llCloudOrder.visibility = View.GONE
                return
            }
            holder.binding.llCloudOrder.visibility = View.VISIBLE
            // Removes any earlier listener from the banner container.
            holder.binding.llCloudOrder.setOnClickListener(null)
            // Source code passed to the renewal page: "7" for a pending payment, changed below to
            // "8" for expiring or "9" for expired.
            var from = "7"
            // Suit types "0" and "3" get the normal playback label, all others the dynamic record
            // label.
            val suitType = if (it.suitType == "0" || it.suitType == "3") {
                context.getString(com.belsato.cloudbirds.res.R.string.normal_playback)
            } else {
                context.getString(com.belsato.cloudbirds.res.R.string.dynamic_record)
            }
            val storeDay = String.format(context.getString(com.belsato.cloudbirds.res.R.string.coverage_days), it.suitStoreDuration)
            tvCloudSeviceState.tvOrderInfo.text = context.getString(com.belsato.cloudbirds.res.R.string.one_device) + "-" + suitType + "-" + storeDay
            var month = String.format(context.getString(com.belsato.cloudbirds.res.R.string.cloud_service_month), it.suitServiceDuration)
            // free "1" switches to a day count and wins over autoRenew; autoRenew "1" alone shows
            // the continuous-month label.
            if (it.free == "1") {
                month = String.format(context.getString(com.belsato.cloudbirds.res.R.string.cloud_service_days), it.suitServiceDuration)
            } else if (it.autoRenew == "1") {
                month = context.getString(com.belsato.cloudbirds.res.R.string.continuous_month)
            }
            tvCloudSeviceState.tvServiceDuration.text = month
            // Suit types "3", "4" and "5" are priced in dollars, all others in yuan.
            if (it.suitType == "3" || it.suitType == "4" || it.suitType == "5") {
                tvCloudSeviceState.tvOrderAmount.text = "$" + it.activePrice // 美金
            } else {
                tvCloudSeviceState.tvOrderAmount.text = "￥" + it.activePrice // 人民币
            }

            // Local copy so the null check holds inside the listeners below.
            val suitOrder = this.suitOrder
            if (suitOrder != null) {
                tvCloudSeviceState.tvCloudSeviceHint.text = context.getString(com.belsato.cloudbirds.res.R.string.renewal_enjoying_cloud)
                tvCloudSeviceState.btnBuy.text = context.getString(com.belsato.cloudbirds.res.R.string.now_pay_last)
                if (suitOrder.deviceInfo.cstoSuitState == "-1") {
                    var expiration = String.format(context.getString(com.belsato.cloudbirds.res.R.string.cloud_expired_days), suitOrder.day.toString())
                    // With 0 whole days left the hour count is shown instead, e.g. day 0 and hour
                    // 5 fills the hours string with 5.
                    if (suitOrder.day == 0) {
                        expiration = String.format(context.getString(com.belsato.cloudbirds.res.R.string.cloud_expired_hours), suitOrder.hour.toString())
                    }
                    from = "9"
                    tvCloudSeviceState.tvCloudSeviceState.text = expiration
                    PointUtil.appPoint(deviceInfo, "a1", "A10", "L227", "1")
                } else {
                    var expiration = String.format(context.getString(com.belsato.cloudbirds.res.R.string.cloud_days_expired), suitOrder.day.toString())
                    if (suitOrder.day == 0) {
                        expiration = String.format(context.getString(com.belsato.cloudbirds.res.R.string.cloud_hours_expired), suitOrder.hour.toString())
                    }
                    from = "8"
                    tvCloudSeviceState.tvCloudSeviceState.text = expiration
                    PointUtil.appPoint(deviceInfo, "a1", "A10", "L223", "1")
                }
                // Closing hides the banner, clears both order fields and stores the dismissal time
                // and day count for this device and state.
                tvCloudSeviceState.ivClose.setOnClickListener {
                    holder.binding.llCloudOrder.visibility = View.GONE
                    closeOrderHint()
                    DeviceInfoSp.setHomeCloudDeviceSuitTimeShow(deviceInfo.did, deviceInfo.cstoSuitState, System.currentTimeMillis())
                    DeviceInfoSp.setHomeCloudDeviceSuitTimeDays(deviceInfo.did, deviceInfo.cstoSuitState, suitOrder.day)
                }
            } else {
                tvCloudSeviceState.tvCloudSeviceHint.text = context.getString(com.belsato.cloudbirds.res.R.string.payment_can_completed_video)
                tvCloudSeviceState.tvCloudSeviceState.text = context.getString(com.belsato.cloudbirds.res.R.string.pending_payment)
                tvCloudSeviceState.btnBuy.text = context.getString(com.belsato.cloudbirds.res.R.string.now_pay)
                tvCloudSeviceState.ivClose.setOnClickListener {
                    closeOrderHint()
                    holder.binding.llCloudOrder.visibility = View.GONE
                    DeviceInfoSp.setHomeDevice7DayCloudOrderHin(deviceInfo.did, System.currentTimeMillis())
                    PointUtil.appPoint(deviceInfo, "a1", "A10", "L220", "2")
                }
            }

            // Inside this lambda `it` is the CloudOrderInfo, sent as JSON to the renewal page
            // together with the source code chosen above.
            tvCloudSeviceState.btnBuy.setOnClickListener { _ ->
                WebViewUtil.gotoCloudOrAlarmRenew(context, deviceInfo, it.toJson(), false, from)
                if (deviceInfo.cstoSuitState == "-1") {
                    PointUtil.appPoint(deviceInfo, "a1", "A10", "L228", "2")
                } else if (deviceInfo.cstoSuitState == "-4") {
                    PointUtil.appPoint(deviceInfo, "a1", "A10", "L224", "2")
                } else {
                    PointUtil.appPoint(deviceInfo, "a1", "A10", "L219", "1")
                }
            }
        }
    }

    /**
     * Holds the binding for one device row.
     */
    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = MainDeviceListItemBinding.bind(itemView)

        /**
         * Order matters: dealOffline sets online state before dealSimNotMate may override it, and
         * dealServiceStatus sets the traffic text that dealSimNotMate may replace.
         */
        fun bind(deviceInfo: DeviceInfo, isFirst: Boolean) {
            initDeviceView(deviceInfo, isFirst, this)
            dealNvr(deviceInfo, this)
            dealShare(deviceInfo, this)
            dealMenuClick(deviceInfo, this)
            dealServiceStatus(deviceInfo, this)
            dealOffline(deviceInfo, this)
            dealPicture(deviceInfo, this)
            dealSimNotMate(deviceInfo, this)
            dealSuitOrder(deviceInfo, this)
        }

    }

    /**
     * Placeholder row shown when the device list is empty.
     */
    inner class EmptyDeviceViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding = MainDeviceListEmptyBinding.bind(item)
    }

    /**
     * Event card holder: a ViewPager2 of events, its own main-thread Handler for auto-play, and
     * flags that stop auto-play from repeating for the same data.
     */
    inner class NewsEventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = MainEventsNewsFragmentBinding.bind(itemView)
        val pagerAdapter = EventsPagerAdapter()

        val mainHandler = Handler(Looper.getMainLooper())
        var autoPlayRunnable: Runnable? = null
        /**
         * Set once the pages have run to the end or the user swiped; reset only when the data key
         * changes.
         */
        var hasAutoPlayedOnce = false
        private var isUserInterrupted = false
        /**
         * Joined event ids of the data last shown; rebinding identical data keeps the page and
         * auto-play flags.
         */
        private var currentDataKey: String = ""

        /**
         * Keeps the indicator in step with the current page and ends auto-play on a manual drag.
         */
        private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateIndicator(pagerAdapter.itemCount, position, this@NewsEventViewHolder)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // A manual swipe ends the automatic paging
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    stopAutoPlay(true)
                }
            }
        }

        init {
            binding.vpEmergencyList.adapter = pagerAdapter
            // Keeps one page on each side of the current one attached.
            binding.vpEmergencyList.offscreenPageLimit = 1
            binding.vpEmergencyList.registerOnPageChangeCallback(pageChangeCallback)
        }

        /**
         * Stops any running auto-play, shows the loading state, then replaces it with intro pages
         * or event pages when there is data.
         */
        fun bind(dataEvents: ArrayList<Events>) {
            stopAutoPlay()
            dealLoadEventViewUI(true, this)
            // Example: at startup with no events, alarm state unknown and loading not complete,
            // the card stays on the spinner.
            if (dataEvents.size == 0 && !isNotOpenAlarm && !isEventLoadingCompleted) {
                return
            }
            val currentNewsEventData = getCurrentNewsEventData(dataEvents)
            if (isNotOpenAlarm) {
                dealLoadEventViewUI(false, this)
                dealNotOpenAlarmViewUI(currentNewsEventData, pagerAdapter, this)
            } else {
                // With alarm on but no events, the loading UI from above stays and the method
                // returns below, leaving the no-events or spinner state.
                if (currentNewsEventData.size > 0) {
                    dealLoadEventViewUI(false, this)
                    dealEventsPagerView(pagerAdapter, this)
                }
            }
            val dataSize = currentNewsEventData.size
            if (dataSize <= 0) {
                return
            }
            // Overrides the visible track set by dealLoadEventViewUI(false) so a single page shows
            // no indicator.
            binding.flIndicatorTrack.visibility = if (dataSize > 1) View.VISIBLE else View.GONE
            val newDataKey = buildDataKey(currentNewsEventData)
            if (currentDataKey != newDataKey) {
                currentDataKey = newDataKey
                hasAutoPlayedOnce = false
                isUserInterrupted = false
                // New data restarts at the first page without animation and allows auto-play
                // again.
                binding.vpEmergencyList.setCurrentItem(0, false)
            }
            // Runs once more after this bind returns, using whichever page ViewPager2 shows by
            // then.
            binding.flIndicatorTrack.post {
                updateIndicator(currentNewsEventData.size, binding.vpEmergencyList.currentItem, this)
            }
            // Auto-play runs only for more than one page, once per data set, and never after a
            // user swipe.
            if (dataSize > 1 && !hasAutoPlayedOnce && !isUserInterrupted) {
                startAutoPlay(dataSize)
            } else {
                updateIndicator(dataSize, binding.vpEmergencyList.currentItem, this)
            }
        }

        /**
         * Repeats the guards because the method can be reached with stale flags.
         */
        private fun startAutoPlay(itemCount: Int) {
            if (itemCount <= 1 || hasAutoPlayedOnce || isUserInterrupted) {
                return
            }
            stopAutoPlay()
            isAutoPlaying = true
            // Advances one page every 2 s and stops after the last page
            autoPlayRunnable = object : Runnable {
                override fun run() {
                    // Example with 3 pages: moves to 1 after 2 s, to 2 after 4 s, then at 6 s
                    // nextItem 3 is not below 3, so it marks done and stays on the last page.
                    val nextItem = binding.vpEmergencyList.currentItem + 1
                    if (nextItem < itemCount) {
                        binding.vpEmergencyList.setCurrentItem(nextItem, true)
                        mainHandler.postDelayed(this, 2000L)
                    } else {
                        hasAutoPlayedOnce = true
                        stopAutoPlay()
                    }
                }
            }
            mainHandler.postDelayed(autoPlayRunnable!!, 2000L)
        }

        /**
         * A user interrupt sets both flags, so auto-play stays off for this data until its key
         * changes.
         */
        fun stopAutoPlay(userInterrupted: Boolean = false) {
            autoPlayRunnable?.let(mainHandler::removeCallbacks)
            autoPlayRunnable = null
            if (userInterrupted) {
                isUserInterrupted = true
                hasAutoPlayedOnce = true
            }
            isAutoPlaying = false
        }
    }

    /**
     * Sizes the track and thumb and slides the thumb in proportion to the page. Example at density
     * 2 with 4 pages on page 2: mark 30px, desired track 120px under the 400px cap, thumb 30px,
     * travel 90px, progress 2/3, translationX 60px.
     */
    fun updateIndicator(itemCount: Int, currentPosition: Int, holder: NewsEventViewHolder) {
        if (itemCount <= 0) return
        val markWidth = dpToPx(15f, holder)
        val maxTrackWidth = dpToPx(200f, holder)
        val desiredTrackWidth = markWidth * itemCount
        val trackWidth = min(desiredTrackWidth, maxTrackWidth)
        // Past the cap the thumb shrinks so itemCount thumbs would fill the track, e.g. 20 pages
        // at density 2 gives a 400px track and a 20px thumb.
        val thumbWidth = if (desiredTrackWidth <= maxTrackWidth) markWidth else maxTrackWidth / itemCount
        // Expects the track's parent to be a LinearLayout and the thumb's a FrameLayout; other
        // parents would make this cast throw ClassCastException.
        holder.binding.flIndicatorTrack.updateLayoutParams<LinearLayout.LayoutParams> {
            width = trackWidth.toInt()
        }
        holder.binding.vIndicatorThumb.updateLayoutParams<FrameLayout.LayoutParams> {
            width = thumbWidth.toInt()
        }
        val travelDistance = (trackWidth - thumbWidth).coerceAtLeast(0f)
        // A single page keeps the thumb at the start and avoids dividing by zero.
        val progress = if (itemCount > 1) {
            currentPosition.toFloat() / (itemCount - 1)
        } else {
            0f
        }
        holder.binding.vIndicatorThumb.translationX = travelDistance * progress
    }

    /**
     * Appends without removing duplicates and always does a full refresh.
     */
    fun addDevices(deviceList: List<DeviceInfo>) {
        deviceInfoList.addAll(deviceList)
        buildIndex()
        refreshNewsEventItemState()
        notifyDataSetChanged()
    }

    /**
     * Skips the rebind when the row already shows this status, since connectStatue holds what
     * dealOffline last displayed.
     */
    fun updateConnectState(deviceState: DeviceViewMode.DeviceState) {
        if (hashMap.containsKey(deviceState.did)) {
            val deviceInfo = hashMap[deviceState.did]
            val index = deviceInfoList.indexOf(deviceInfo)
            if (deviceInfo != null && deviceState.connectStatus.value == deviceInfo.connectStatue) return
            if (index >= 0) {
                notifyItemChanged(getDeviceAdapterPosition(index))
            }
        }
    }

    /**
     * Only adds entries and never removes; deleteDevices and clear remove them.
     */
    private fun buildIndex() {
        deviceInfoList.forEach {
            if (!hashMap.containsKey(it.did)) {
                hashMap[it.did] = it
            }
        }
    }

    /**
     * Copies selected fields onto the stored object instead of replacing it, so the list and index
     * keep the same instance. Unknown dids are inserted one at a time at the top, so several new
     * devices end up in reverse order.
     */
    fun updateDevices(deviceList: List<DeviceInfo>) {
        for (i in deviceList.indices) {
            val newDevice = deviceList[i]
            if (hashMap.containsKey(newDevice.did)) {
                val deviceInfo = hashMap[newDevice.did]
                val index = deviceInfoList.indexOf(deviceInfo)
                deviceInfo?.apply {
                    pwd = newDevice.pwd
                    devName = newDevice.devName
                    battery = newDevice.battery
                    single = newDevice.single
                    topTime = newDevice.topTime
                    smartAlarmState = newDevice.smartAlarmState
                }
                notifyItemChanged(index + 1)
                if (index >= 0) {
                    notifyItemChanged(getDeviceAdapterPosition(index))
                }
            } else {
                insertDevices(mutableListOf(newDevice))
            }
        }
        // Full refresh if the inserted or updated devices changed whether the card should show.
        if (refreshNewsEventItemState()) {
            notifyDataSetChanged()
        }
    }

    /**
     * Rebinds one row for a device whose fields were already changed on the shared instance, or
     * refreshes everything if the card flag flipped.
     */
    fun updateDevices(did: String) {
        if (hashMap.containsKey(did)) {
            val deviceInfo = hashMap[did]
            val index = deviceInfoList.indexOf(deviceInfo)
            if (refreshNewsEventItemState()) {
                notifyDataSetChanged()
            } else if (index >= 0) {
                notifyItemChanged(getDeviceAdapterPosition(index))
            }
        }
    }

    /**
     * Unknown dids are ignored.
     */
    fun updateReportState(did: String, reportState: String) {
        hashMap[did]?.let {
            it.reportState = reportState
            val index = deviceInfoList.indexOf(it)
            if (index >= 0) {
                notifyItemChanged(getDeviceAdapterPosition(index))
            }
        }
    }

    /**
     * Stores the 4G cloud flag on the shared instance, then rebinds like the single-did update
     * above.
     */
    fun updateDevices(did: String, icCloud: Boolean) {
        if (hashMap.containsKey(did)) {
            val deviceInfo = hashMap[did]
            deviceInfo?.is4gSupportCloud = icCloud
            val index = deviceInfoList.indexOf(deviceInfo)
            if (refreshNewsEventItemState()) {
                notifyDataSetChanged()
            } else if (index >= 0) {
                notifyItemChanged(getDeviceAdapterPosition(index))
            }
        }
    }

    /**
     * Null entries and dids not in the index are skipped; a full refresh happens only when
     * something was removed.
     */
    fun deleteDevices(deviceList: List<DeviceInfo?>) {
        var isDelete = false
        for (device in deviceList) {
            device?.takeIf { hashMap.containsKey(it.did) }?.let {
                val deviceInfo = hashMap[it.did]
                deviceInfoList.remove(deviceInfo)
                hashMap.remove(it.did)
                isDelete = true
            }
        }
        if (isDelete) {
            refreshNewsEventItemState()
            notifyDataSetChanged()
        }
    }

    /**
     * Prepends devices. On an empty list all of them are added without filtering, then the whole
     * list is refreshed.
     */
    fun insertDevices(deviceList: List<DeviceInfo>) {
        val previousShowNewsEventItem = showNewsEventItem
        if (deviceInfoList.size == 0) {
            deviceInfoList.addAll(0, deviceList)
            buildIndex()
            refreshNewsEventItemState()
            notifyDataSetChanged()
        } else {
            // Drops devices already present, compared with the list's equality check.
            val unique = deviceList.filterNot { it in deviceInfoList }
            deviceInfoList.addAll(0, unique)
            buildIndex()
            refreshNewsEventItemState()
            if (previousShowNewsEventItem != showNewsEventItem) {
                notifyDataSetChanged()
            } else {
                // Example with the card shown and 2 new devices: inserts at positions 1 and 2.
                unique.forEach { deviceInfo ->
                    notifyItemInserted(getDeviceAdapterPosition(deviceInfoList.indexOf(deviceInfo)))
                }
                if (unique.isNotEmpty()) {
                    // The former first device, now at index unique.size, is rebound so it drops
                    // the count header and ad slot; in the example above that is position 3.
                    notifyItemChanged(getDeviceAdapterPosition(unique.size))
                }
            }
        }
    }

    /**
     * Event data and alarm flags are kept; only devices and the card flag are reset.
     */
    fun clear() {
        deviceInfoList.clear()
        hashMap.clear()
        showNewsEventItem = false
        notifyDataSetChanged()
    }

    /**
     * Returns the backing ArrayList itself; changes made through it bypass hashMap and send no
     * notifications.
     */
    fun getDeviceList() = deviceInfoList

    /**
     * Only the first device row hosts the ad, so only that row is rebound.
     */
    fun addAd(adView: View) {
        this.adView = adView
        if (deviceInfoList.size > 0) {
            notifyItemChanged(getDeviceAdapterPosition(0))
        }
    }

    fun removeAd() {
        this.adView = null
        if (deviceInfoList.size > 0) {
            notifyItemChanged(getDeviceAdapterPosition(0))
        }
    }

    /**
     * Sends no notification; the value is used at the next bind of the matching row.
     */
    fun setSuitOrder(suitOrder: SuitOrder) {
        this.suitOrder = suitOrder
    }

    /**
     * Rebinds only the first device row; if the matching device is elsewhere, its banner appears
     * at that row's next bind.
     */
    fun setOrderData(orderData: CloudOrderInfo) {
        this.orderData = orderData
        if (deviceInfoList.isNotEmpty()) {
            notifyItemChanged(getDeviceAdapterPosition(0))
        }
    }

    /**
     * Clears both order fields, so every row hides the banner on its next bind.
     */
    fun closeOrderHint() {
        this.suitOrder = null
        this.orderData = null
        if (deviceInfoList.isNotEmpty()) {
            notifyItemChanged(getDeviceAdapterPosition(0))
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * onMenuClick receives the id of the clicked view inside the row.
     */
    interface OnItemClickListener {
        fun onItemClick(deviceInfo: DeviceInfo)
        fun onMenuClick(deviceInfo: DeviceInfo, resId: Int)
        fun onListState(type: Int)
    }

    /**
     * With alarm off, returns four fixed intro pages. Otherwise it builds eventName and splits
     * events by riskLevel, returning the emergency list if it has anything and the moment list
     * otherwise.
     */
    private fun getCurrentNewsEventData(dataEvents: ArrayList<Events>): ArrayList<Events> {
        val currentNewsEventData = ArrayList<Events>()
        emergencyList.clear()
        momentList.clear()
        if (this.isNotOpenAlarm) {
            val intro0Title = context.getString(com.belsato.cloudbirds.res.R.string.ai_intro_alarm_stat)
            val intro0Desc = context.getString(com.belsato.cloudbirds.res.R.string.ai_intro_service_desc)
            currentNewsEventData.add(
                Events("-1", intro0Title, intro0Desc, "0", "0", "", "", "", "none", true, 0, ArrayList())
            )
            val intro1Title = context.getString(com.belsato.cloudbirds.res.R.string.ai_intro_filter_tip)
            val intro1Desc = context.getString(com.belsato.cloudbirds.res.R.string.ai_intro_scene_desc)
            currentNewsEventData.add(
                Events("-1", intro1Title, intro1Desc, "0", "0", "", "", "", "none", true, 0, ArrayList())
            )
            val intro2Title = context.getString(com.belsato.cloudbirds.res.R.string.ai_intro_title_scene_guard)
            val intro2Desc = context.getString(com.belsato.cloudbirds.res.R.string.ai_intro_desc_scene_guard)
            currentNewsEventData.add(
                Events("-1", intro2Title, intro2Desc, "0", "0", "", "", "", "none", true, 0, ArrayList())
            )
            val intro3Title = context.getString(com.belsato.cloudbirds.res.R.string.ai_intro_title_classify_alert)
            val intro3Desc = context.getString(com.belsato.cloudbirds.res.R.string.ai_intro_desc_classify_alert)
            currentNewsEventData.add(
                Events("-1", intro3Title, intro3Desc, "0", "0", "", "", "", "none", true, 0, ArrayList())
            )
        } else {
            if (dataEvents.size > 0) {
                val firstDevice = RoomDataBase.getDeviceInfo(dataEvents[0].did)
                eventName = ""
                firstDevice?.let { device ->
                    eventName = device.devName
                }
                // Every event whose did differs from the first event's device appends that
                // device's name, so events from A, B, B give "A、B、B".
                for (data in dataEvents) {
                    if (firstDevice?.did != data.did) {
                        // 按设备，对有事件的进行拼接
                        RoomDataBase.getDeviceInfo(data.did)?.let { deviceName ->
                            eventName += "、${deviceName.devName}"
                        }
                    }
                    if (data.riskLevel == "none") {
                        momentList.add(data)
                    } else {
                        emergencyList.add(data)
                    }
                }
                if (emergencyList.size > 0) {
                    return emergencyList
                }
                return momentList
            }
        }
        // Reached only with alarm off or with no events; in the second case the result is empty.
        return currentNewsEventData
    }

    /**
     * Fills the title, counts and pages for alarm-on data, with the no-events title and blue
     * background as defaults that the branches below override.
     */
    private fun dealEventsPagerView(pagerAdapter: EventsPagerAdapter, holder: NewsEventViewHolder) {
        holder.binding.tvMsgCount.text = String.format(context.getString(com.belsato.cloudbirds.res.R.string.totle_updates), total)
        var eventTitle = context.getString(com.belsato.cloudbirds.res.R.string.home_no_events_title)
        var eventsBgId = com.belsato.cloudbirds.res.R.drawable.shape_498dfe_10_0
        var markClickType = "Q161"
        var pagerPoint = "Q160"
        pagerAdapter.setEventName(eventName)
        pagerAdapter.setEventAlarmStatus(false)
        if (emergencyList.size > 0) {
            // Several device names give the generic abnormal title; a single name is formatted
            // into the device-specific one.
            if (eventName.contains("、")) {
                eventTitle = context.getString(com.belsato.cloudbirds.res.R.string.home_abnormal_events_title)
            } else {
                eventTitle = String.format(context.getString(com.belsato.cloudbirds.res.R.string.home_device_events_title), eventName)
            }
            eventsBgId = com.belsato.cloudbirds.res.R.drawable.shape_ff4730_10_0
            pagerAdapter.addEventsList(emergencyList)
            holder.binding.llNewsEventTotal.setBackgroundResource(com.belsato.cloudbirds.res.R.drawable.shape_fffcfa_ffe6e6_line_12)
            holder.binding.tvEventCount.text = String.format(context.getString(com.belsato.cloudbirds.res.R.string.totle_abnormal), emergencyList.size)
        } else {
            // Moments keep the default blue title background and switch to their own tracking
            // labels.
            if (momentList.size > 0) {
                pagerPoint = "Q164"
                markClickType = "Q165"
                eventTitle = context.getString(com.belsato.cloudbirds.res.R.string.moments_event_today)
                pagerAdapter.addEventsList(momentList)
                holder.binding.tvEventCount.text =
                    String.format(context.getString(com.belsato.cloudbirds.res.R.string.count_important_moments), momentList.size)
            }
        }
        holder.binding.tvEventTitle.text = eventTitle
        holder.binding.tvEventTitle.setBackgroundResource(eventsBgId)
        // A details tap remembers the event's device and posts a bus event to switch to the news
        // tab; one more point is sent if auto-play was running.
        pagerAdapter.setOnItemClick(object : EventsPagerAdapter.OnItemClick {
            override fun detailsClick(data: Events) {
                DeviceInfoSp.setLastNewsDeviceDid(data.did)
                EventBusUtil.getEventBus().post(Event.TabShowNews())
                if (isAutoPlaying) {
                    PointUtil.appPoint(null, "", "", "Q168", "2")
                }
                PointUtil.appPoint(null, "", "", markClickType, "2")
            }
        })
        PointUtil.appPoint(null, "", "", pagerPoint, "1")
    }

    /**
     * Example: event ids "a" and "b" give "a_b".
     */
    private fun buildDataKey(list: List<Events>): String {
        return list.joinToString(separator = "_") { it.eventId }
    }

    private fun dpToPx(dp: Float, holder: NewsEventViewHolder): Float = dp * holder.itemView.resources.displayMetrics.density

    /**
     * Shows the not-open title and intro pages; the guard button opens the AI alarm page for the
     * first AI-capable device, passing the id pagerAdapter returns for the current page.
     */
    private fun dealNotOpenAlarmViewUI(
        dataEvents: ArrayList<Events>,
        pagerAdapter: EventsPagerAdapter,
        holder: NewsEventViewHolder
    ) {
        holder.binding.tvEventTitle.setBackgroundResource(com.belsato.cloudbirds.res.R.drawable.shape_ff4730_10_0)
        holder.binding.tvEventTitle.text = context.getString(com.belsato.cloudbirds.res.R.string.ai_intro_banner_tip)
        holder.binding.llOpenAlarmTitle.visibility = View.GONE
        holder.binding.llNotOpenAlarmTitle.visibility = View.VISIBLE
        holder.binding.llNewsEventTotal.setBackgroundResource(com.belsato.cloudbirds.res.R.drawable.shape_fffcfa_ffe6e6_line_12)
        // With no AI-capable device the name and button are left as they were.
        deviceInfoList.firstOrNull { it.isSupportAiAlarm() }?.let { device ->
            holder.binding.tvDeviceName.text = context.getString(com.belsato.cloudbirds.res.R.string.home_device) + device.devName
            pagerAdapter.setDeviceInfo(device)
            holder.binding.tvOpenGuard.setOnClickListener {
                val firstPosition = holder.binding.vpEmergencyList.currentItem
                val scanDoodleId = pagerAdapter.dealTrackingPoint(firstPosition, true)
                WebViewUtil.gotoByAiAlarm(context, device, scanDoodleId)
            }

        }
        pagerAdapter.setEventAlarmStatus(true)
        pagerAdapter.addEventsList(dataEvents)
    }

    /**
     * true shows the spinner, or the no-events state once loading has completed, and hides
     * content; false hides both and shows content with the open-alarm title.
     */
    private fun dealLoadEventViewUI(isLoading: Boolean, holder: NewsEventViewHolder) {
        if (isLoading) {
            holder.binding.llEventLoading.visibility = if (isEventLoadingCompleted) View.GONE else View.VISIBLE
            holder.binding.tvLoadingCompleted.visibility = if (isEventLoadingCompleted) View.VISIBLE else View.GONE
            holder.binding.llNewsEventTotal.visibility = View.GONE
            holder.binding.flIndicatorTrack.visibility = View.GONE
            holder.binding.llOpenAlarmTitle.visibility = View.GONE
            holder.binding.llNotOpenAlarmTitle.visibility = View.GONE
            if (isEventLoadingCompleted) {
                holder.binding.tvEventTitle.text = context.getString(com.belsato.cloudbirds.res.R.string.home_no_events_title)
                holder.binding.tvEventTitle.setBackgroundResource(com.belsato.cloudbirds.res.R.drawable.shape_498dfe_10_0)
                PointUtil.appPoint(null, "", "", "Q166", "1")
            } else {
                holder.binding.ldLoading.startLoading()
                holder.binding.tvEventTitle.text = context.getString(com.belsato.cloudbirds.res.R.string.security_report_generate)
            }
        } else {
            holder.binding.llEventLoading.visibility = View.GONE
            holder.binding.tvLoadingCompleted.visibility = View.GONE
            holder.binding.llNewsEventTotal.visibility = View.VISIBLE
            holder.binding.flIndicatorTrack.visibility = View.VISIBLE
            holder.binding.llOpenAlarmTitle.visibility = View.VISIBLE
            holder.binding.llNotOpenAlarmTitle.visibility = View.GONE
            holder.binding.ldLoading.stopLoading()
        }
    }

    /**
     * Marks loading done and alarm open, replaces the events and total, then refreshes the card.
     */
    fun addEmergencyList(data: EmergencyListBatch) {
        isEventLoadingCompleted = true
        isNotOpenAlarm = false
        allEventsList.clear()
        allEventsList.addAll(data.list)
        total = data.deviceTotal
        notifyNewsEventItemChanged()
    }

    /**
     * Refreshes only when the alarm is off and loading was not yet marked done; with the alarm on
     * it waits for addEmergencyList.
     */
    fun setEventAlarmStatus(isOpenAlarm: Boolean) {
        isNotOpenAlarm = !isOpenAlarm
        if (!this.isEventLoadingCompleted && !isOpenAlarm) {
            this.isEventLoadingCompleted = true
            notifyNewsEventItemChanged()
        }
    }

    /**
     * Sets the flag and always refreshes the card.
     */
    fun changEventAlarmStatus(isNotOpenAlarm: Boolean) {
        this.isNotOpenAlarm = isNotOpenAlarm
        notifyNewsEventItemChanged()
    }

    /**
     * Empties the events and refreshes the card, which then shows the spinner or the no-events
     * state.
     */
    fun clearEmergencyList() {
        allEventsList.clear()
        notifyNewsEventItemChanged()
    }

    /**
     * Rebinds every device row and leaves the card untouched.
     */
    fun notifyDeviceViewHolderChanged() {
        if (deviceInfoList.isEmpty()) return
        notifyItemRangeChanged(getDeviceItemOffset(), deviceInfoList.size)
    }

    fun notifyNewsEventViewHolderChanged() {
        notifyNewsEventItemChanged()
    }

    /**
     * View type ids returned by getItemViewType.
     */
    companion object {
        const val EMPTY_VIEW_TYPE = 0
        const val TYPE_NEWS_EVENT  = 1
        const val TYPE_DEVICE_INFO = 2
    }

    /**
     * Standalone auto-play step: exits once the adapter flag is cleared, advances every second,
     * and at the end returns to page 0 without animation, marks the holder done and resets the
     * indicator.
     */
    class AutoPlayRunnable(
        private val adapter: DeviceInfoListAdapter,
        private val holder: DeviceInfoListAdapter.NewsEventViewHolder,
        private val itemCount: Int
    ) : Runnable {
        override fun run() {
            if (!adapter.isAutoPlaying) return
            val current = holder.binding.vpEmergencyList.currentItem
            if (current < itemCount - 1) {
                holder.binding.vpEmergencyList.setCurrentItem(current + 1, true)
                holder.mainHandler.postDelayed(this, 1000)
            } else {
                holder.binding.vpEmergencyList.setCurrentItem(0, false)
                holder.hasAutoPlayedOnce = true
                adapter.isAutoPlaying = false
                holder.autoPlayRunnable = null
                adapter.updateIndicator(itemCount, 0, holder)
            }
        }
    }

    /**
     * Standalone page callback: updates the indicator, sends a page tracking point chosen by
     * whether auto-play is running unless the alarm is off, and treats a drag during auto-play as
     * a user interrupt.
     */
    class PageChangeCallback(
        private val adapter: DeviceInfoListAdapter,
        private val holder: DeviceInfoListAdapter.NewsEventViewHolder,
    ) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            adapter.updateIndicator(holder.pagerAdapter.itemCount, position, holder)
            val smart =  if (adapter.isAutoPlaying) "Q167" else "Q169"
            if (!adapter.isNotOpenAlarm) {
                PointUtil.appPoint(null, "","", smart, "1")
            }

        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            if (state == ViewPager2.SCROLL_STATE_DRAGGING && adapter.isAutoPlaying) {
                holder.stopAutoPlay(true)
                if (!adapter.isNotOpenAlarm) {
                    PointUtil.appPoint(null, "","", "Q168", "2")
                }
            }
        }
    }
}

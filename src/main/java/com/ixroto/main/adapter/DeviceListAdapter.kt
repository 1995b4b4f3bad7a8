/*
 * Feeds a RecyclerView with one card per device, or a single placeholder row while the device list
 * is empty. The ordered list and a did-keyed map are kept in step by the add, insert, update,
 * delete and clear methods, and each method then calls a RecyclerView notify method so the
 * affected rows rebind. onBindViewHolder fills a card by running a fixed chain of deal* helpers
 * that read connection status, preferences and device flags. A later helper can override
 * visibility set by an earlier one, so their order matters. An optional ad view sits in the first
 * card, and a pending cloud order (orderData plus an optional suitOrder) shows a banner on the
 * card whose did matches. Taps are forwarded through OnItemClickListener.
 */
package com.ixroto.main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.main.databinding.MainDeviceItemBinding
import com.belsato.cloudbirds.main.databinding.MainDeviceListEmptyBinding
import com.ixroto.base.bean.SuitOrder
import com.ixroto.base.data.entity.CloudOrderInfo
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.extra.getAiAlarmOverview
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.main.viewmode.DeviceViewMode
import com.sdk.debug.LogUtils
import ppcs.sdk.interfaces.DeviceConnectCallBack

class DeviceListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * View type for a real device card; getItemViewType returns it for every row whenever at
         * least one device is held.
         */
        const val DEVICE_VIEW_TYPE = 0

        /**
         * Evaluates to 1, so it can never collide with DEVICE_VIEW_TYPE; it is used only for the
         * single placeholder row.
         */
        const val EMPTY_VIEW_TYPE = DEVICE_VIEW_TYPE + 1
    }

    /**
     * Backing list in display order; when it is non-empty, adapter position N is index N here.
     * Every structural change must be followed by a notify call or RecyclerView's row count goes
     * stale.
     */
    private val deviceInfoList: ArrayList<DeviceInfo> by lazy {
        ArrayList()
    }
    /**
     * Read-only view of the same backing list, not a copy, so it reflects later inserts and
     * deletes.
     */
    val deviceList: List<DeviceInfo> get() = deviceInfoList

    /**
     * Index from did to the same DeviceInfo object stored in deviceInfoList, so the update methods
     * find a row's object without scanning. buildIndex never overwrites a key, so with duplicate
     * dids the first object indexed wins.
     */
    private val hashMap: HashMap<String, DeviceInfo> by lazy {
        HashMap()
    }

    /**
     * Ad view hosted inside the first card's container; it is set by addAd and cleared by
     * removeAd.
     */
    private var adView: View? = null

    /**
     * When non-null, the card whose did equals this order's did shows the order banner;
     * closeOrderHint resets it to null.
     */
    private var orderData: CloudOrderInfo? = null

    /**
     * Chooses between renewal wording and plain pending-payment wording in dealSuitOrder. Setting
     * it does not trigger a rebind, so it only shows on the next bind, for example the one
     * setOrderData triggers.
     */
    private var suitOrder: SuitOrder? = null

    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Assigned in onCreateViewHolder from the parent; every deal* helper reads it, so no bind may
     * run before a holder has been created.
     */
    private lateinit var context: Context

    /**
     * Read only when the placeholder holder is created; changing it later does not affect a
     * placeholder that is already on screen.
     */
    var topReset: Boolean = false

    interface OnItemClickListener {

        /**
         * Called when the card body itself is tapped, with the DeviceInfo bound to that card at
         * the last bind.
         */
        fun onItemClick(deviceInfo: DeviceInfo)

        /**
         * Receives the id of the tapped child view, so one handler can branch on which button or
         * tile was pressed.
         */
        fun onMenuClick(deviceInfo: DeviceInfo, resId: Int)

        /**
         * Receives the view type of every holder being created, so it can fire several times in a
         * row with DEVICE_VIEW_TYPE as RecyclerView creates holders.
         */
        fun onListState(type: Int)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Runs before inflation on every holder creation, not only when the list switches between
        // empty and filled.
        onItemClickListener?.onListState(viewType)

        if (viewType == DEVICE_VIEW_TYPE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(com.belsato.cloudbirds.main.R.layout.main_device_item, parent, false)
            // The context is cached here because the bind helpers have no parent view to take it
            // from.
            context = parent.context
            return DeviceViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(com.belsato.cloudbirds.main.R.layout.main_device_list_empty, parent, false)
            context = parent.context
            // The placeholder is inflated either way, but it is hidden while topReset is true.
            view.visibility = if (topReset) View.GONE else View.VISIBLE
            return EmptyDeviceViewHolder(view)
        }

    }

    /**
     * Ignores position: a non-empty list makes every row a device card, and an empty list makes
     * the one row the placeholder.
     */
    override fun getItemViewType(position: Int): Int {

        if (deviceInfoList.size > 0) {
            return DEVICE_VIEW_TYPE
        }

        return EMPTY_VIEW_TYPE
    }

    /**
     * An empty list still reports one row so the placeholder is bound; for example 0 devices give
     * 1 row and 3 devices give 3 rows.
     */
    override fun getItemCount(): Int {

        if (deviceInfoList.size == 0) {
            return 1
        }

        return deviceInfoList.size
    }


    /**
     * Holder for the placeholder row; onBindViewHolder does nothing for it, so its content is
     * fixed at inflation.
     */
    inner class EmptyDeviceViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        val binding: MainDeviceListEmptyBinding = MainDeviceListEmptyBinding.bind(item)
    }


    /**
     * Holder for a device card; the binding is created once per holder and reused each time the
     * holder is recycled.
     */
    inner class DeviceViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        val binding: MainDeviceItemBinding = MainDeviceItemBinding.bind(item)

    }


    /**
     * Holders are recycled, so each deal* helper must set every view it controls in each branch,
     * or the previous device's state shows through.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is DeviceViewHolder) {
            // Safe to index by position here because a DeviceViewHolder only exists while the list
            // is non-empty.
            val deviceInfo = deviceInfoList[position]

            holder.binding.run {

                // The status is read fresh from DeviceTempCache on each bind rather than taken
                // from the stored DeviceInfo field.
                val connectStatue = DeviceTempCache.getConnectStatus(deviceInfo.did)

                // Both CONNECT_SUCCESS and CONNECT_ONLINE count as playable, which is the same
                // pair dealOffline treats as online for low-power devices.
                val isPlaying = connectStatue == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value
                        || connectStatue == DeviceConnectCallBack.ConnectStatus.CONNECT_ONLINE.value

                tvDeviceName.text = deviceInfo.devName

                tvDeviceName.isSelected = isPlaying

                // The ad is placed only in row 0, and only while addAd has supplied a view.
                if (position == 0 && adView != null) {

                    holder.binding.frFlowContainer.visibility = View.VISIBLE
                    // A View can have only one parent, so the ad's current parent (cast to
                    // FrameLayout) is emptied first to detach it from whichever card held it
                    // before. Without this, addView would throw.
                    adView?.parent?.let { adView ->

                        (adView as FrameLayout).removeAllViews()

                    }

                    // The container is cleared before adding so it never stacks a second copy of
                    // the ad.
                    holder.binding.frFlowContainer.removeAllViews()
                    holder.binding.frFlowContainer.addView(adView)

                } else {
                    // Every other row empties its container, so a holder that once served row 0
                    // does not keep the ad after being recycled to another position.
                    holder.binding.frFlowContainer.visibility = View.GONE
                    holder.binding.frFlowContainer.removeAllViews()
                }

                //图片展示

                dealPicture(deviceInfo, holder)

                //是否是分享设备

                dealShare(deviceInfo, holder)

                //流量，云服务购买

                dealCloudStorage(deviceInfo, holder)

                //离线状态

                dealOffline(deviceInfo, holder)

                //菜单点击事件

                dealMenuClick(deviceInfo, holder)

                //逻辑处理 国际版停机

                dealSimNotMate(deviceInfo, holder)

                //密码错误

                dealDevicePasswordError(deviceInfo, holder)

                //NVR

                dealNvr(deviceInfo, holder)

                //套餐订单,未支付
                dealSuitOrder(deviceInfo, holder)


            }
        }
    }

    /**
     * The bottom menu is shown only for a device that is not an NVR and has a bound id; an id of
     * -1 or an NVR type hides it.
     */
    private fun dealNvr(
        deviceInfo: DeviceInfo,
        holder: DeviceViewHolder
    ) {

        if (!DeviceUtil.isNvr(deviceInfo.devType) && deviceInfo.id != -1L){
            holder.binding.llBottomMenuLayout.visibility= View.VISIBLE
        }else{
            holder.binding.llBottomMenuLayout.visibility= View.GONE
        }
    }

    /**
     * Shared devices show the localized prefix followed by fromAccount; owned devices hide the
     * label so a recycled holder does not keep the previous owner text.
     */
    private fun dealShare(deviceInfo: DeviceInfo, holder: DeviceViewHolder) {

        if (deviceInfo.isSharedDev) {
            holder.binding.tvFromAccount.visibility = View.VISIBLE
            holder.binding.tvFromAccount.text =
                context.getString(R.string.share_form_where) + deviceInfo.fromAccount
        } else {
            holder.binding.tvFromAccount.visibility = View.GONE
        }
    }

    /**
     * Listeners are re-attached on every bind so the captured deviceInfo always matches the device
     * now in this holder. Every child tap goes through onMenuClick with the tapped view's id.
     */
    private fun dealMenuClick(deviceInfo: DeviceInfo, holder: DeviceViewHolder) {

        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(deviceInfo)
        }

        holder.binding.run {

            ivSetting.setOnClickListener {
                onItemClickListener?.onMenuClick(deviceInfo, it.id)
            }

            llOnlyTrafficLayout.setOnClickListener {
                onItemClickListener?.onMenuClick(deviceInfo, it.id)
            }
            llOnlyCloudLayout.setOnClickListener {
                onItemClickListener?.onMenuClick(deviceInfo, it.id)
            }

            tvTrafficBuy.setOnClickListener {
                onItemClickListener?.onMenuClick(deviceInfo, it.id)
            }
            tvCloudStatus2.setOnClickListener {
                onItemClickListener?.onMenuClick(deviceInfo, it.id)
            }
            llAialarmBuy.setOnClickListener {
                onItemClickListener?.onMenuClick(deviceInfo, it.id)
            }
            llCloudBuy.setOnClickListener {
                onItemClickListener?.onMenuClick(deviceInfo, it.id)
            }
            llTrafficBuy.setOnClickListener {
                onItemClickListener?.onMenuClick(deviceInfo, it.id)
            }
            llAialarmBuy2.setOnClickListener {
                onItemClickListener?.onMenuClick(deviceInfo, it.id)
            }

            llOnlyAialarmLayout.setOnClickListener {
                onItemClickListener?.onMenuClick(deviceInfo, it.id)
            }

            btnBuyTraffic.setOnClickListener {
                onItemClickListener?.onMenuClick(deviceInfo, it.id)
            }

            btnBuyTrafficHelp.setOnClickListener {
                onItemClickListener?.onMenuClick(deviceInfo, it.id)
            }

            btnAskReport.setOnClickListener {
                onItemClickListener?.onMenuClick(deviceInfo, it.id)
            }

            flAlarmLayout.setOnClickListener {
                onItemClickListener?.onMenuClick(deviceInfo, it.id)
            }

            flCloudLayout.setOnClickListener {
                onItemClickListener?.onMenuClick(deviceInfo, it.id)
            }

            flTrafficLayout.setOnClickListener {
                onItemClickListener?.onMenuClick(deviceInfo, it.id)
            }


        }

    }

    /**
     * Chooses which service panel a card shows, from the device's cloud, AI-alarm and 4G flags,
     * and fills its status text and icon. The combined panel is used when AI alarm or cloud is
     * supported; otherwise the nested checks pick a single-service layout.
     */
    @SuppressLint("SetTextI18n")
    private fun dealCloudStorage(deviceInfo: DeviceInfo, holder: DeviceViewHolder) {

        // Logs the 4G flag on every bind.
        LogUtils.e("deviceInfo.iS4g:${deviceInfo.iS4g}")

        // Devices with id -1 return here, before any panel visibility is touched.
        if (deviceInfo.id == -1L){ //wifi 没有绑定
            return
        }


        // The alarm name is written to all four alarm labels before branching, so whichever panel
        // ends up visible already has it.
        val aiAlarmName = AlarmTextManager.getAlarmName(context)

        holder.binding.run {
            tvAlarm.text = aiAlarmName
            tvAialarmContent.text = aiAlarmName
            tvAialarmContent2.text = aiAlarmName
            tvAialarmStatus.text = aiAlarmName
        }

        // The nested checks below select a single-service layout: cloud-only, AI-alarm-only, or
        // traffic-only versus cloud-only by the 4G flag.
        if (!deviceInfo.isSupportAiAlarm() && !deviceInfo.isSupportCloud()) {

            if (deviceInfo.isSupportCloud()) {

                holder.binding.llCloudAndTrafficLayout.visibility = View.GONE
                holder.binding.llOnlyCloudLayout.visibility = View.VISIBLE
                holder.binding.llOnlyTrafficLayout.visibility = View.GONE

                holder.binding.llCloudAndAialarmLayout.visibility = View.GONE
                holder.binding.llTrafficAndAialarm.visibility = View.GONE
                holder.binding.llOnlyAialarmLayout.visibility = View.GONE

                holder.binding.llAlarmCloudTrafficLayout.visibility = View.GONE

                // Each case of the when below assigns both text and drawable. Only the expired
                // ("-1") and expiring ("-4") cases show llCloudCeaseLayout and restyle the buy and
                // ask-report buttons.
                var text: String?
                var drawable: Drawable?

                when (deviceInfo.cstoSuitState) {

                    "0"  -> {
                        //正常服务
                        drawable = context.getDrawable(R.mipmap.ic_cloud_normal)
                        text = context.getString(R.string.normal)
                        holder.binding.tvCloudStatusDes.setBackgroundResource(R.drawable.shape_eef5ee_10)
                        holder.binding.tvCloudStatusDes.setTextColor(context.getColor(R.color.color_2275FF))
                        holder.binding.llCloudCeaseLayout.visibility = View.GONE

                    }

                    "-1" -> {
                        //已过期
                        drawable = context.getDrawable(R.mipmap.ic_cloud_pastdue)
                        text = context.getString(R.string.be_expire)
                        holder.binding.tvCloudStatusDes.setBackgroundResource(R.drawable.shape_ededed_10)
                        holder.binding.tvCloudStatusDes.setTextColor(context.getColor(R.color.color_919191))
                        holder.binding.llCloudCeaseLayout.visibility = View.VISIBLE
                        holder.binding.ivSmallCloud.setImageResource(R.mipmap.ic_cloud_small_exprie)
                        holder.binding.tvCloudStatusDes.text =
                            context.getString(R.string.cloud_be_expire)
                        holder.binding.btnBuyCloud.setTextColor(context.getColor(R.color.color_ffffff))
                        holder.binding.btnBuyCloud.setBackgroundResource(R.drawable.shape_ffffff_line_50)
                        holder.binding.btnAskReport.setTextColor(context.getColor(R.color.color_ffffff))
                        holder.binding.btnAskReport.setBackgroundResource(R.drawable.shape_ffffff_line_50)

                    }

                    "-4" -> {

                        //即将过期
                        drawable = context.getDrawable(R.mipmap.ic_cloud_expire)
                        text = context.getString(R.string.will_expire)
                        holder.binding.tvCloudStatusDes.setBackgroundResource(R.drawable.shape_fff0ee_10)
                        holder.binding.tvCloudStatusDes.setTextColor(context.getColor(R.color.color_ff4c30))
                        holder.binding.llCloudCeaseLayout.visibility = View.VISIBLE
                        holder.binding.ivSmallCloud.setImageResource(R.mipmap.ic_cloud_small_will_exprie)
                        holder.binding.tvCloudStatusDes.text =
                            context.getString(R.string.cloud_will_expire)
                        holder.binding.btnBuyCloud.setTextColor(context.getColor(R.color.color_ffc951))
                        holder.binding.btnBuyCloud.setBackgroundResource(R.drawable.shape_ffc951_line_50)
                        holder.binding.btnAskReport.setTextColor(context.getColor(R.color.color_ffc951))
                        holder.binding.btnAskReport.setBackgroundResource(R.drawable.shape_ffc951_line_50)

                    }

                    else -> {
                        //待开通,待计费
                        drawable = context.getDrawable(R.mipmap.ic_cloud_wait_open)
                        // A per-did preference flag chooses between the pending-payment label and
                        // the will-activate label for any state other than "0", "-1" or "-4".
                        text = if (DeviceInfoSp.getDevicePendingPaymentShow(deviceInfo.did)) {
                            context.getString(R.string.pending_payment)
                        } else {
                            context.getString(R.string.will_activation)
                        }
                        holder.binding.tvCloudStatusDes.setBackgroundResource(R.drawable.shape_fff7f1_10)
                        holder.binding.tvCloudStatusDes.setTextColor(context.getColor(R.color.color_fa6400))
                        holder.binding.llCloudCeaseLayout.visibility = View.GONE


                    }

                }

                // setCompoundDrawables uses the drawable's existing bounds, so without setBounds
                // the icon would have zero size.
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight);
                // This runs after the when, so it replaces the cloud_be_expire or
                // cloud_will_expire text the "-1" and "-4" cases set on the same view. For "-1"
                // the final text is be_expire.
                holder.binding.tvCloudStatusDes.text = text

                holder.binding.tvCloudStatus.setCompoundDrawables(drawable, null, null, null)
            } else if (deviceInfo.isSupportAiAlarm()) {

                holder.binding.llCloudAndTrafficLayout.visibility = View.GONE
                holder.binding.llOnlyCloudLayout.visibility = View.GONE
                holder.binding.llOnlyTrafficLayout.visibility = View.GONE

                holder.binding.llCloudAndAialarmLayout.visibility = View.GONE
                holder.binding.llTrafficAndAialarm.visibility = View.GONE
                holder.binding.llOnlyAialarmLayout.visibility = View.VISIBLE

                holder.binding.llAlarmCloudTrafficLayout.visibility = View.GONE

                // The alarm overview text comes from the getAiAlarmOverview extension on
                // DeviceInfo.
                holder.binding.tvAialarmStatusDes.text = deviceInfo.getAiAlarmOverview(context)

                // The icon follows the stored smart-alarm state: "2" gives the past-due icon, "1"
                // or "3" the expiring icon, and any other value, including none, the activate
                // icon.
                val drawable = when (DeviceInfoSp.getSmartAlarmState(deviceInfo.did)) {
                    "2" -> {
                        //已过期
                        context.getDrawable(R.mipmap.ic_ai_alarm_pastdue)

                    }

                    "1", "3" -> {
                        //即将过期
                        context.getDrawable(R.mipmap.ic_ai_alarm_expire)

                    }

                    else -> {
                        //待开通,待计费
                        context.getDrawable(R.mipmap.ic_ai_alarm_activate)

                    }

                }

                // The bounds are set for the same reason as in the cloud branch:
                // setCompoundDrawables would otherwise draw nothing.
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight);

                holder.binding.tvAialarmStatus.setCompoundDrawables(drawable, null, null, null)

                // Reports an analytics point on each bind of this panel; the fourth argument
                // depends on isSupportSecurityAlarm.
                PointUtil.appPoint(
                    deviceInfo, "", "A12",
                    if (deviceInfo.isSupportSecurityAlarm()) "AI138" else "Gjbj1",
                    "1"
                )

            } else {

                holder.binding.llCloudAndTrafficLayout.visibility = View.GONE

                // A 4G device gets the traffic-only panel and any other device the cloud-only
                // panel.
                if (deviceInfo.iS4g) {

                    holder.binding.llOnlyCloudLayout.visibility = View.GONE
                    holder.binding.llOnlyTrafficLayout.visibility = View.VISIBLE

                    // The stored LTE text replaces the label only when it is non-empty; otherwise
                    // the label keeps whatever text it already had.
                    val lteShowText = DeviceInfoSp.getLteShowConfig(deviceInfo.did)

                    if (!lteShowText.isNullOrEmpty()) {
                        holder.binding.tvLteBuyText.text = DeviceInfoSp.getLteShowConfig(deviceInfo.did)
                    }
                } else {
                    holder.binding.llOnlyCloudLayout.visibility = View.VISIBLE
                    holder.binding.llOnlyTrafficLayout.visibility = View.GONE


                }

                holder.binding.llCloudAndAialarmLayout.visibility = View.GONE
                holder.binding.llTrafficAndAialarm.visibility = View.GONE
                holder.binding.llOnlyAialarmLayout.visibility = View.GONE

                holder.binding.llAlarmCloudTrafficLayout.visibility = View.GONE


            }
        } else {

            // Reached when the device supports AI alarm, cloud or both. The combined panel is
            // shown and each tile is toggled by its own flag.
            holder.binding.llCloudAndTrafficLayout.visibility = View.GONE
            holder.binding.llOnlyCloudLayout.visibility = View.GONE
            holder.binding.llOnlyTrafficLayout.visibility = View.GONE
            holder.binding.llCloudAndAialarmLayout.visibility = View.GONE
            holder.binding.llTrafficAndAialarm.visibility = View.GONE
            holder.binding.llOnlyAialarmLayout.visibility = View.GONE

            holder.binding.llAlarmCloudTrafficLayout.visibility = View.VISIBLE
            holder.binding.flAlarmLayout.visibility =
                if (deviceInfo.isSupportAiAlarm()) View.VISIBLE else View.GONE
            holder.binding.flCloudLayout.visibility =
                if (deviceInfo.isSupportCloud()) View.VISIBLE else View.GONE
            holder.binding.flTrafficLayout.visibility =
                if (deviceInfo.iS4g) View.VISIBLE else View.GONE

            // The separators follow the same flags: viewAlarm goes with AI-alarm support and
            // viewCloud goes with the 4G flag.
            holder.binding.viewAlarm.visibility = if (deviceInfo.isSupportAiAlarm()) View.VISIBLE else View.GONE
            holder.binding.viewCloud.visibility = if (deviceInfo.iS4g) View.VISIBLE else View.GONE

            // Empty for state "0", so tvCloudState is hidden while the service is normal. For
            // example, "-4" yields will_expire and the label is shown.
            val cloudAbnormalDes: String = when (deviceInfo.cstoSuitState) {
                "0" -> {

                    ""
                }

                "-1" -> {
                    //已过期
                    context.getString(R.string.be_expire)

                }

                "-4" -> {

                    //即将过期
                    context.getString(R.string.will_expire)

                }

                else -> {
                    //待开通,待计费
                    if (DeviceInfoSp.getDevicePendingPaymentShow(deviceInfo.did)) {
                        context.getString(R.string.pending_payment)
                    } else {
                        context.getString(R.string.will_activation)
                    }

                }

            }

            if (cloudAbnormalDes.isEmpty()) {
                holder.binding.tvCloudState.visibility = View.GONE
            } else {
                holder.binding.tvCloudState.visibility = View.VISIBLE
                holder.binding.tvCloudState.text = cloudAbnormalDes
            }

            // The alarm tile uses the same overview text as the AI-alarm-only panel.
            holder.binding.tvAlarmState.text = deviceInfo.getAiAlarmOverview(context)

            // As in the traffic-only panel, an empty preference leaves tvTraffic unchanged.
            val lteShowText = DeviceInfoSp.getLteShowConfig(deviceInfo.did)

            if (!lteShowText.isNullOrEmpty()) {
                holder.binding.tvTraffic.text = DeviceInfoSp.getLteShowConfig(deviceInfo.did)
            }

            // Reports the same analytics point as the AI-alarm-only branch, once per bind.
            PointUtil.appPoint(
                deviceInfo, "", "A12",
                if (deviceInfo.isSupportSecurityAlarm()) "AI138" else "Gjbj1",
                "1"
            )

        }

    }


    /**
     * Sets the online/connecting/offline badge, its colors and the play icon from the cached
     * connection status.
     */
    private fun dealOffline(deviceInfo: DeviceInfo, holder: DeviceViewHolder) {

        val connectStatue = DeviceTempCache.getConnectStatus(deviceInfo.did)

        LogUtils.e("did:${deviceInfo.did}, connectStatus:$connectStatue")

        // The status is stored back on the DeviceInfo; updateConnectState compares against this
        // stored value to skip rebinding when nothing changed.
        deviceInfo.connectStatue = connectStatue

        // For low-power devices the password flag is ignored: online or success shows online, and
        // any other status shows offline and hides the play icon.
        if (DeviceUtil.isLowPowerDevice(deviceInfo.devType)) {
            //低功耗

            if (connectStatue == DeviceConnectCallBack.ConnectStatus.CONNECT_ONLINE.value
                || connectStatue == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value
            ) {

                holder.binding.run {
                    ivPlayIcon.setImageResource(R.mipmap.ic_play_blue)
                    tvDeviceStatus.text = context.getString(R.string.online)
                    llOnlineState.setBackgroundResource(R.drawable.shape_1777ff_line_12)
                    tvDeviceStatus.setTextColor(context.getColor(R.color.color_1777FF))
                    ivPlayIcon.visibility = View.VISIBLE
                    // isSelected on vDeviceName is false when the device shows online and true
                    // when it shows offline.
                    vDeviceName.isSelected = false
                }

            } else {

                holder.binding.run {
                    ivPlayIcon.setImageResource(R.mipmap.ic_play_grey)
                    tvDeviceStatus.text = context.getString(R.string.offline)
                    llOnlineState.setBackgroundResource(R.drawable.shape_ff4a23_line_12)
                    tvDeviceStatus.setTextColor(context.getColor(R.color.color_ff4a23))
                    ivPlayIcon.visibility = View.GONE
                    vDeviceName.isSelected = true
                }

            }
        } else {

            // For other devices, success without a password error shows online. Any status except
            // CONNECT_REASONING_OFFLINE, again without a password error, shows connecting.
            // Everything else shows offline, so CONNECT_SUCCESS with a password error lands in the
            // offline branch.
            when {

                connectStatue == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value && !DeviceTempCache.getPasswordError(
                    deviceInfo.did
                ) -> {

                    holder.binding.run {
                        ivPlayIcon.setImageResource(R.mipmap.ic_play_blue)
                        ivPlayIcon.visibility = View.VISIBLE
                        tvDeviceStatus.text = context.getString(R.string.online)
                        llOnlineState.setBackgroundResource(R.drawable.shape_1777ff_line_12)
                        tvDeviceStatus.setTextColor(context.getColor(R.color.color_1777FF))
                        vDeviceName.isSelected = false
                    }
                }

                connectStatue != DeviceConnectCallBack.ConnectStatus.CONNECT_REASONING_OFFLINE.value && !DeviceTempCache.getPasswordError(
                    deviceInfo.did
                ) -> {

                    holder.binding.run {


                        ivPlayIcon.setImageResource(R.mipmap.ic_play_grey)


                        if (!DeviceTempCache.getPasswordError(deviceInfo.did)) {
                            tvDeviceStatus.text = context.getString(R.string.connecting)
                            llOnlineState.setBackgroundResource(R.drawable.shape_1777ff_line_12)
                            tvDeviceStatus.setTextColor(context.getColor(R.color.color_1777FF))
                            vDeviceName.isSelected = false
                        }
                    }
                }

                else -> {
                    holder.binding.run {

                        ivPlayIcon.setImageResource(R.mipmap.ic_play_grey)
                        tvDeviceStatus.text = context.getString(R.string.offline)
                        llOnlineState.setBackgroundResource(R.drawable.shape_ff4a23_line_12)
                        tvDeviceStatus.setTextColor(context.getColor(R.color.color_ff4a23))
                        vDeviceName.isSelected = true
                    }

                }
            }
        }

    }

    /**
     * Loads the per-device cover image stored in preferences, with rounded 8dp corners.
     */
    private fun dealPicture(deviceInfo: DeviceInfo, holder: DeviceViewHolder) {

        val requestOptions = RequestOptions()
        val transform =
            requestOptions.transform(RoundedCorners(Screen.dip2px(context, 8f)))
        val picture1 = DeviceInfoSp.getPicture1(deviceInfo.did)

        if (picture1.isNotEmpty()) {
            // Memory and disk caches are skipped so that a new image stored under the same value
            // shows on the next bind instead of a cached one.
            Glide.with(holder.binding.ivLiveBg)
                .load(picture1)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(transform)
                .into(holder.binding.ivLiveBg)
        } else {
            // An empty stored value falls back to the default capture image.
            holder.binding.ivLiveBg.setImageResource(R.mipmap.ic_camera_capture_default)
        }
    }


    /**
     * Runs after dealCloudStorage and dealOffline and may hide views they set, such as
     * llCloudCeaseLayout and ivPlayIcon, so moving it earlier changes what the card shows.
     */
    private fun dealSimNotMate(deviceInfo: DeviceInfo, holder: DeviceViewHolder) {

        // The amber text color is reset first so a recycled holder does not keep the red or white
        // set by another branch.
        holder.binding.tvLteCease.setTextColor(context.getColor(R.color.color_ffc951))


        // An overseas device with stopped 4G shows the LTE-cease overlay with the data-expired
        // text and returns before any other SIM logic runs.
        if (DeviceUtil.isOverseaStopped4G(deviceInfo)) {
            holder.binding.flSimNotMateLayout.visibility = View.GONE
            holder.binding.llCloudCeaseLayout.visibility = View.GONE

            holder.binding.ivPlayIcon.visibility = View.GONE
            holder.binding.flLteCeaseLayout.visibility = View.VISIBLE

            holder.binding.tvLteCease.text = context.getString(R.string.data_be_expire)
            holder.binding.tvLteCease.setTextColor(context.getColor(R.color.color_ff241f))

            holder.binding.btnBuyTraffic.text = context.getString(R.string.traffic_purchase)
            holder.binding.btnBuyTrafficHelp.text = context.getString(R.string.recharge_nouse)

            return
        }

        if (deviceInfo.iS4g) {

            // A negative value from getSimCirClip shows the SIM-mismatch overlay and hides the
            // play icon; otherwise simState decides the LTE-cease overlay.
            if (DeviceTempCache.getSimCirClip(deviceInfo.did) < 0) {
                holder.binding.flSimNotMateLayout.visibility = View.VISIBLE
                holder.binding.ivPlayIcon.visibility = View.GONE
            } else {
                holder.binding.flSimNotMateLayout.visibility = View.GONE

                when (deviceInfo.simState) {
                    "", "1" -> {
                        holder.binding.flLteCeaseLayout.visibility = View.GONE
                    }

                    "2" -> {
                        holder.binding.flLteCeaseLayout.visibility = View.VISIBLE
                        holder.binding.tvLteCease.text =
                            context.getString(R.string.data_used_expire)

                        holder.binding.tvLteCease.setTextColor(context.getColor(R.color.color_ffc951))

                        holder.binding.btnBuyTraffic.text = context.getString(R.string.traffic_purchase)
                        holder.binding.btnBuyTrafficHelp.text =
                            context.getString(R.string.recharge_nouse)


                    }

                    "3" -> {
                        // State "3" prefers display strings stored per did and falls back to
                        // localized defaults for each empty or null value.
                        val displayFlowExpire = DeviceInfoSp.getDeviceLocalDisplayFlowExpire(deviceInfo.did)
                        holder.binding.flLteCeaseLayout.visibility = View.VISIBLE

                        holder.binding.tvLteCease.text =
                            if (displayFlowExpire.isNullOrEmpty()) {
                                context.getString(R.string.data_be_expire)
                            } else {
                                displayFlowExpire
                            }

                        val displayFlowRecharge = DeviceInfoSp.getDeviceLocalDisplayFlowRecharge(deviceInfo.did)

                        holder.binding.btnBuyTraffic.text =
                            if (displayFlowRecharge.isNullOrEmpty()) {
                                context.getString(R.string.traffic_purchase)
                            } else {
                                displayFlowRecharge
                            }

                        val displayFlowOffline = DeviceInfoSp.getDeviceLocalDisplayFlowOffline(deviceInfo.did)

                        holder.binding.btnBuyTrafficHelp.text =
                            if (displayFlowOffline.isNullOrEmpty()) {
                                context.getString(R.string.recharge_nouse)
                            } else {
                                displayFlowOffline
                            }

                        holder.binding.tvLteCease.setTextColor(context.getColor(R.color.color_ffffff))
                    }

                    "6" -> {

                        holder.binding.flLteCeaseLayout.visibility = View.VISIBLE
                        holder.binding.tvLteCease.text =
                            context.getString(R.string.data_will_expire)

                        holder.binding.tvLteCease.setTextColor(context.getColor(R.color.color_ffc951))

                        holder.binding.btnBuyTraffic.text = context.getString(R.string.traffic_purchase)
                        holder.binding.btnBuyTrafficHelp.text =
                            context.getString(R.string.recharge_nouse)

                    }
                }
            }

            // For every 4G device the same recharge text, or the data_top_up default, is written
            // to all four purchase labels.
            val displayFlowRecharge = DeviceInfoSp.getDeviceLocalDisplayFlowRecharge(deviceInfo.did)

            holder.binding.tvTrafficBuy.text =
                if (displayFlowRecharge.isNullOrEmpty()) {
                    context.getString(R.string.data_top_up)
                } else {
                    displayFlowRecharge
                }

            holder.binding.tvTrafficBuy2.text =
                if (displayFlowRecharge.isNullOrEmpty()) {
                    context.getString(R.string.data_top_up)
                } else {
                    displayFlowRecharge
                }

            holder.binding.tvLteBuyText.text =
                if (displayFlowRecharge.isNullOrEmpty()) {
                    context.getString(R.string.data_top_up)
                } else {
                    displayFlowRecharge
                }

            holder.binding.tvTraffic.text =
                if (displayFlowRecharge.isNullOrEmpty()) {
                    context.getString(R.string.data_top_up)
                } else {
                    displayFlowRecharge
                }

            return
        }

        // Devices that are not 4G hide both SIM overlays.
        holder.binding.flSimNotMateLayout.visibility = View.GONE
        holder.binding.flLteCeaseLayout.visibility = View.GONE

    }


    private fun dealDevicePasswordError(deviceInfo: DeviceInfo, holder: DeviceViewHolder) {

        DeviceTempCache.getPasswordError(deviceInfo.did)

    }

    /**
     * Shows or hides the cloud-order banner on this card and wires its buy and close buttons.
     */
    private fun dealSuitOrder(deviceInfo: DeviceInfo, holder: DeviceViewHolder) {

        val binding = holder.binding.iCloudOrder


        // With no order the banner is hidden here, and the let below is skipped.
        if (orderData == null) {
            holder.binding.llCloudOrder.visibility = View.GONE
        }

        orderData?.let { order ->


            if (deviceInfo.did != order.did) {
                // The return exits dealSuitOrder itself, because let is inline, so only the card
                // matching order.did shows the banner.
                holder.binding.llCloudOrder.visibility = View.GONE
                return
            }

            // Market value passed to gotoCloudOrAlarmRenew: it stays "7" when suitOrder is null,
            // becomes "9" when the suit device's state is "-1", and becomes "8" otherwise.
            var type = "7";

            holder.binding.llCloudOrder.visibility = View.VISIBLE
            // Clears any container click listener left on a recycled holder.
            holder.binding.llCloudOrder.setOnClickListener(null)



            // Suit types "0" and "3" are labeled normal_playback and every other type
            // dynamic_record.
            var suitType =
                if (order.suitType == "0" || order.suitType == "3") context.getString(R.string.normal_playback) else context.getString(
                    R.string.dynamic_record
                )

            //订单信息
            binding.tvOrderInfo.text = context.getString(R.string.one_device) + "-" + suitType + "-" +
                    String.format(
                        context.getString(R.string.coverage_days),
                        order.suitStoreDuration
                    )
            //服务时长
            var suitServiceDuration =
                String.format(
                    context.getString(R.string.cloud_service_month),
                    order.suitServiceDuration
                )

            // The free flag wins over autoRenew: free "1" uses the days format, autoRenew "1"
            // shows continuous_month, and otherwise the month format stays.
            if (order.free == "1") {
                suitServiceDuration =
                    String.format(
                        context.getString(R.string.cloud_service_days),
                        order.suitServiceDuration
                    )
            } else if (order.autoRenew == "1") {
                suitServiceDuration = context.getString(R.string.continuous_month)
            }

            binding.tvServiceDuration.text = suitServiceDuration

            //订单金额
            if (order.suitType == "3" || order.suitType == "4" || order.suitType == "5") {
                // Suit types "3", "4" and "5" get a dollar sign and all others a yuan sign; for
                // example type "4" with activePrice 9.99 shows "$9.99".
                binding.tvOrderAmount.text = "$" + order.activePrice
            } else {
                binding.tvOrderAmount.text = "￥" + order.activePrice

            }

            // The renewal wording is used when a SuitOrder is set; the banner state below depends
            // on that SuitOrder's device state, not this card's.
            suitOrder?.let { suitOrder ->

                binding.tvCloudSeviceHint.text =
                    context.getString(R.string.renewal_enjoying_cloud)

                binding.btnBuy.text = context.getString(R.string.now_pay_last);

                //已过期
                if (suitOrder.deviceInfo.cstoSuitState == "-1") {

                    // The day count is shown unless it is 0, in which case the hour count is used;
                    // for example day 0 and hour 5 format the hours string with "5".
                    var state = String.format(
                        context.getString(R.string.cloud_expired_days),
                        suitOrder.day.toString()
                    )

                    if (suitOrder.day == 0) {
                        state = String.format(
                            context.getString(R.string.cloud_expired_hours),
                            suitOrder.hour.toString()
                        )

                    }
                    // The expired path sets market "9" and reports its own analytics point.
                    type = "9"
                    binding.tvCloudSeviceState.text = state

                    PointUtil.appPoint(deviceInfo, "a1", "A10","L227","1")



                } else {

                    var state = String.format(
                        context.getString(R.string.cloud_days_expired),
                        suitOrder.day.toString()
                    )

                    if (suitOrder.day == 0) {
                        state = String.format(
                            context.getString(R.string.cloud_hours_expired),
                            suitOrder.hour.toString()
                        )

                    }
                    // Any state other than "-1" sets market "8".
                    type = "8"
                    binding.tvCloudSeviceState.text = state

                    PointUtil.appPoint(deviceInfo, "a1", "A10","L223","1")

                }

                // Closing hides the row at once, then closeOrderHint clears both order fields and
                // rebinds every row. The close time and day count are then stored per did and
                // state.
                binding.ivClose.setOnClickListener {

                    holder.binding.llCloudOrder.visibility = View.GONE

                    closeOrderHint()
                    //记录已经关闭
                    DeviceInfoSp.setHomeCloudDeviceSuitTimeShow(
                        deviceInfo.did,
                        deviceInfo.cstoSuitState,
                        System.currentTimeMillis()
                    )

                    //记录天数
                    DeviceInfoSp.setHomeCloudDeviceSuitTimeDays(
                        deviceInfo.did,
                        deviceInfo.cstoSuitState,
                        suitOrder.day
                    )

                }

            } ?: binding.run {
                // This block runs only when suitOrder is null, because the let above returns the
                // non-null Unit from setOnClickListener.
                binding.tvCloudSeviceHint.text =
                    context.getString(R.string.payment_can_completed_video)

                binding.tvCloudSeviceState.text = context.getString(R.string.pending_payment)

                binding.btnBuy.text = context.getString(R.string.now_pay);

                binding.ivClose.setOnClickListener {

                    // This close path stores only a timestamp per did, under a different
                    // preference from the renewal path.
                    closeOrderHint()
                    holder.binding.llCloudOrder.visibility = View.GONE
                    //记录已经关闭
                    DeviceInfoSp.setHomeDevice7DayCloudOrderHin(
                        deviceInfo.did,
                        System.currentTimeMillis()
                    )
                }

                PointUtil.appPoint(deviceInfo, "a1", "A10","L219","2")

            }

            // Opens the renew page with the order serialized to JSON and the market value chosen
            // above. The analytics code depends on the card's state at click time.
            binding.btnBuy.setOnClickListener {

                WebViewUtil.gotoCloudOrAlarmRenew(
                    context = context,
                    deviceInfo = deviceInfo,
                    params = order.toJson(),
                    market = type
                )

                if (deviceInfo.cstoSuitState == "-1"){
                    PointUtil.appPoint(deviceInfo, "a1", "A10","L228","2")
                }else if (deviceInfo.cstoSuitState == "-4"){
                    PointUtil.appPoint(deviceInfo, "a1", "A10","L224","2")
                }else{
                    PointUtil.appPoint(deviceInfo, "a1", "A10","L220","1")
                }
            }
        }




    }

    /**
     * Appends without checking for duplicates, indexes the new dids, then refreshes everything,
     * since the placeholder row may turn into device rows.
     */
    fun addDevices(deviceList: List<DeviceInfo>) {

        deviceInfoList.addAll(deviceList)

        buildIndex()

        notifyDataSetChanged()
    }

    /**
     * Rebinds a device only when the new status differs from the one dealOffline last stored. The
     * rebind reads DeviceTempCache again, so the cache must be updated before calling this.
     */
    fun updateConnectState(deviceState: DeviceViewMode.DeviceState) {

        if (hashMap.containsKey(deviceState.did)) {
            val deviceInfo = hashMap[deviceState.did]
            val indexOf = deviceInfoList.indexOf(deviceInfo)

            if (deviceState.connectStatus.value == deviceInfo?.connectStatue) {
                return
            }

            // The index check skips the notify when the indexed object is no longer in the list.
            if (indexOf >= 0) {
                notifyItemChanged(indexOf)
            }
        }

    }

    /**
     * Scans the whole list on each call and only adds missing dids; removals are handled by
     * deleteDevices and clear.
     */
    private fun buildIndex() {
        deviceInfoList.forEach {
            if (!hashMap.containsKey(it.did)) {
                hashMap[it.did] = it
            }
        }

    }

    /**
     * Rebinds the device's row so it picks up cache or preference changes made for that did.
     */
    fun updateDevices(did: String) {

        if (hashMap.containsKey(did)) {
            val deviceInfo = hashMap[did]
            val indexOf = deviceInfoList.indexOf(deviceInfo)
            notifyItemChanged(indexOf)
        }


    }

    /**
     * Stores the new report state on the shared object, then rebinds only if the object is still
     * in the list.
     */
    fun updateReportState(did: String, reportState: String) {
        val deviceInfo = hashMap[did]
        if (deviceInfo != null) {
            deviceInfo.reportState = reportState
            val indexOf = deviceInfoList.indexOf(deviceInfo)
            if (indexOf >= 0) {
                notifyItemChanged(indexOf)
            }
        }
    }

    /**
     * Sets is4gSupportCloud on the shared object before rebinding its row.
     */
    fun updateDevices(did: String, icCloud: Boolean) {

        if (hashMap.containsKey(did)) {
            val deviceInfo = hashMap[did]
            deviceInfo?.is4gSupportCloud = icCloud
            val indexOf = deviceInfoList.indexOf(deviceInfo)
            notifyItemChanged(indexOf)
        }


    }

    /**
     * Known dids are merged into the existing object in place, copying pwd, devName, battery,
     * single, topTime and smartAlarmState, so holders of that reference see the change. Unknown
     * dids are inserted at the top one at a time.
     */
    fun updateDevices(deviceList: List<DeviceInfo>) {

        deviceList.forEach { device ->

            LogUtils.e("update:${device.devName}")

            if (hashMap.containsKey(device.did)) {

                LogUtils.e("update1:${device.devName}")


                val find = hashMap[device.did]

                val indexOf = deviceInfoList.indexOf(find)

                LogUtils.e("object code:${find?.hashCode() ?: 0}")

                // Logs the hash of every held object for each merged device, so this loop grows
                // with the square of the list size.
                deviceInfoList.forEach {
                    LogUtils.e("object code:${it.hashCode()}")
                }

                if (find != null) {
                    find.pwd = device.pwd
                    find.devName = device.devName
                    find.battery = device.battery
                    find.single = device.single
                    find.topTime = device.topTime
                    find.smartAlarmState = device.smartAlarmState
                } else {
                    LogUtils.e("device is null")
                }
                LogUtils.e("update2:${device.devName}")

                LogUtils.e("index:$indexOf")
                notifyItemChanged(indexOf)

            } else {
                LogUtils.e("insertDevices 1:${device.devName}")
                val list = ArrayList<DeviceInfo>()
                list.add(device)
                insertDevices(list)

            }
        }
    }

    /**
     * Removes each matching device from both the list and the index, with one full refresh per
     * removed device.
     */
    fun deleteDevices(deviceList: List<DeviceInfo>) {

        deviceList.forEach { device ->

            if (device != null && hashMap.containsKey(device.did)) {
                val find = hashMap[device.did]
                val indexOf = deviceInfoList.indexOf(find)
                deviceInfoList.remove(find)
                hashMap.remove(device.did)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * 什么时候把新加进来的设备放在第一个
     */
    fun insertDevices(deviceList: List<DeviceInfo>) {

        // Operates on the backing list, so the size, contains and indexOf calls below refer to it.
        deviceInfoList.run {

            //说明当前列表里面没有设备
            if (size == 0) {
                // From empty, everything is added and fully refreshed, because the placeholder row
                // is replaced by device rows of another view type.
                addAll(0, deviceList)
                buildIndex()
                notifyDataSetChanged()
                return@run
            }

            // Only devices not already held, by DeviceInfo equality, are prepended in their given
            // order. For example, [A,B] plus [C,D] becomes [C,D,A,B] and positions 0 and 1 are
            // reported as inserted.
            val newInsertDeices: ArrayList<DeviceInfo> = ArrayList()

            deviceList.forEach { deviceInfo ->
                if (!contains(deviceInfo)) {
                    newInsertDeices.add(deviceInfo)
                }
            }

            addAll(0, newInsertDeices)

            buildIndex()

            newInsertDeices.forEach {

                val indexOf = indexOf(it)
                notifyItemInserted(indexOf)
            }
        }
    }

    /**
     * Empties both structures; afterwards getItemCount reports 1 and the placeholder shows.
     */
    fun clear() {
        deviceInfoList.clear()
        hashMap.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, so changes made through it skip the index and the notify
     * calls.
     */
    fun getDeviceList(): ArrayList<DeviceInfo> {
        return deviceInfoList
    }

    /**
     * With devices present, row 0 rebinds to host the ad; with none, the ad is kept and shown once
     * a device occupies row 0.
     */
    fun addAd(adView: View) {
        this.adView = adView
        if (deviceInfoList.size > 0) {
            notifyItemChanged(0)
        }
    }

    /**
     * Rebinding row 0 empties its container, which detaches the ad.
     */
    fun removeAd() {
        adView = null
        if (deviceInfoList.size > 0) {
            notifyItemChanged(0)
        }
    }

    /**
     * Only stored; the banner wording changes on the next rebind.
     */
    fun setSuitOrder(suitOrder: SuitOrder) {//更新套餐
        this.suitOrder = suitOrder
    }

    /**
     * Every row rebinds so the card with the matching did shows the banner and all others hide it.
     */
    fun setOrderData(orderData: CloudOrderInfo) {//更新套餐
        this.orderData = orderData
        notifyDataSetChanged()
    }


    /**
     * Clears both order fields and rebinds every row, which hides the banner on all cards.
     */
    fun closeOrderHint() {

        suitOrder = null
        orderData = null
        notifyDataSetChanged()
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
}

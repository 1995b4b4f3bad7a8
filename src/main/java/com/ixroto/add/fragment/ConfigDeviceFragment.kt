/*
 * Runs the settings screen shown after a device is added. It shows the device name and purchase
 * tips, and lets the user keep or drop cloud storage and the app push switch. On save it either
 * opens a cloud-storage purchase web page, or stores the push choice and then opens the alarm web
 * page or closes the activity. The host must set the public fields (deviceInfo, did, devType,
 * optionStyle, displaySmart, buyDesc) before the view is bound, because binding and every URL
 * builder read them. A ConfigDevViewModel shared through the activity does the push updates,
 * share-list queries, order checks and device release, and onResume rechecks payment and sharing
 * after returning from pages opened here.
 */
package com.ixroto.add.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.add.databinding.AddConfigDeviceFragmentBinding
import org.greenrobot.eventbus.Subscribe
import com.ixroto.add.AddDeviceAfterActivity
import com.ixroto.add.viewmode.ConfigDevViewModel
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.ListInfo
import com.ixroto.base.data.database.Interface.ObserverSelect
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.data.sp.shop.CloudStorage
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.singleClick
import com.ixroto.base.extra.urlEncode
import com.ixroto.base.http.PointUtil
import com.ixroto.base.http.URLConfig
import com.ixroto.base.utils.CountTime
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.sdk.debug.LogUtils
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * 设置界面
 */
class ConfigDeviceFragment : BaseFragment<AddConfigDeviceFragmentBinding>() {
    var deviceInfo: DeviceInfo? = null
    /**
     * When this is 1 and cloud storage is not chosen, saving stores the push setting and then
     * opens the alarm web page instead of just closing.
     */
    var displaySmart = 0
    /**
     * Takes effect only when deviceInfo is non-null: 1 shows switchCloud inside ll4gCloud, and any
     * other value shows cbCloud.
     */
    var optionStyle = 0 //0-老样式 1-新样式
    var buyDesc: ListInfo? = null //购买描述
    var did = ""
    var devName = ""
    var devType = ""
    var devInfo = ""
    /**
     * Set when the share entry is tapped, so that onResume queries the share users once on return.
     */
    private var isCheckShare = false
    /**
     * checkPayState queries an order only when this is true, nowPayOrderNo is non-empty and cloud
     * storage is still selected.
     */
    private var isCheckBuy = false
    /**
     * Counts failed order checks; checkPayState stops requerying once this reaches 3.
     */
    private var checkCloudNumber = 0
    private var nowPayOrderNo = ""

    /**
     * Acts as the save timeout: updatePush treats a tick whose time equals 3 as the deadline.
     */
    private val countTime: CountTime by lazy {
        val countTime = CountTime()
        countTime.setTime(3, 1, TimeUnit.SECONDS)
        countTime
    }

    /**
     * Scoped to the activity, so the host activity and this fragment share one model instance.
     */
    private val viewMode: ConfigDevViewModel by lazy {
        ViewModelProvider(requireActivity())[ConfigDevViewModel::class.java]
    }

    private val buyCloudLink =
        URLConfig.CLOUD_STORGE_WEB_API + "/cloudstorge/suit/addAndBuy"   //购买云存储链接
    private val gotoAlarmLink = URLConfig.CLOUD_STORGE_WEB_API + "/cloudstorge/birds/bindAlarm"

    private val cloudIntroduceLink =
        URLConfig.CLOUD_STORGE_WEB_API + "/cloudstorge/suit/privilege"         //云存储介绍

    /**
     * Mirrors the push switch and is the value updatePush sends and stores; it starts true to
     * match the switch being checked during binding.
     */
    private var isAlarm = true  //默认开启
    private var nowBuySuitType = 0
    private var nowBuySuitDid = ""
    /**
     * Set by jumpAlarm so that onDestroy skips releasing this did while the alarm page uses the
     * device.
     */
    private var skipReleaseForDirectLiveAlarm = false

    override fun onDate(savedInstanceState: Bundle?) {

    }


    override fun getViewBind(): AddConfigDeviceFragmentBinding {
        return AddConfigDeviceFragmentBinding.inflate(layoutInflater)
    }

    override fun onViewBing() {
        binding.apply {
            // The share label starts as not shared until checkShareState finds share users.
            isShareDev()
            mivSettingSwitchAlarm.setOnCheckedChangeListener { _, isChecked ->
                isAlarm = isChecked
            }

            mivSettingShare.setOnClickListener {
                // Without deviceInfo the tap does nothing and no recheck is scheduled.
                val shareDid = deviceInfo?.did ?: return@setOnClickListener
                isCheckShare = true
                RoomDataBase.getDeviceInfo(
                    shareDid,
                    object : ObserverSelect {
                        override fun onSelect(value: List<DeviceInfo>) {
                            // Opens the share screen with the record freshly read from the
                            // database for this did, not the in-memory deviceInfo.
                            ARouter.getInstance().build("/mine/ShareDeviceActivity")
                                .withParcelable("deviceInfo", value[0])
                                .navigation()
                        }
                    })
            }
            btnCloudLink.singleClick(2500) {
                jumpCloudInfo()
                btnCloudLink.isEnabled = true
            }

            //保存设置
            btnSaveSetting.singleClick {
                // Three save paths: with cloud chosen, open the purchase page without saving push;
                // with displaySmart 1 and no cloud, save push, then open the alarm page and
                // finish; otherwise save push and let updatePush finish the activity.
                val isOpenCloud = isCheckCould()
                val isOpenAlarm = displaySmart == 1 && !isOpenCloud
                if (isOpenCloud) {
                    jumpCloudBuy()
                    PointUtil.appPoint(deviceInfo, "c_1", "A4", "L232", "2")
                } else if (isOpenAlarm) {
                    saveConfig {
                        jumpAlarm()
                        requireActivity().finish()
                    }
                    PointUtil.appPoint(deviceInfo, "c_2", "A4", "L236", "2")
                } else {
                    saveConfig()
                    PointUtil.appPoint(deviceInfo, "c_2", "A4", "L236", "2")
                }
            }
            //默认开启设备APP推送
            mivSettingSwitchAlarm.switchChecked(true)
            // Cloud controls are configured only when deviceInfo exists; otherwise cbCloud keeps
            // its layout state, and isCheckCould reads it.
            if (deviceInfo != null) {
                //-------新样式
                if (optionStyle == 1) {
                    cbCloud.visibility = View.GONE
                    ll4gCloud.visibility = View.VISIBLE
                    switchCloud.isChecked = true
                    // Unchecking changes the label and logs a point event; rechecking only
                    // restores the label.
                    switchCloud.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            tvCloud.text = getText(com.belsato.cloudbirds.res.R.string.using_cloud_storage)
                            return@setOnCheckedChangeListener
                        }
                        tvCloud.text = getText(com.belsato.cloudbirds.res.R.string.cancel_cloud_storage)
                        PointUtil.appPoint(deviceInfo, "c_1", "A4", "L235", "2")
                    }
                } else {
                    cbCloud.visibility = View.VISIBLE
                    ll4gCloud.visibility = View.GONE
                    cbCloud.isChecked = true
                    cbCloud.setOnCheckedChangeListener { bt, isCheck ->
                        LogUtils.e("cbCloud:$isCheck")
                        if (!isCheck) {
                            PointUtil.appPoint(deviceInfo, "c_1", "A4", "L235", "2")
                        }
                    }
                }
            }
            //-------新样式end
            if (!LanguageUtil.isLangChinese()) {
                // Shrinks the checkbox text to 11sp for any language other than Chinese.
                cbCloud.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F)
            }
            showDevName()
            PointUtil.appPoint(deviceInfo, "c_1", "A4", "L231", "1")
        }
    }

    override fun onResume() {
        super.onResume()
        checkPayState()
        checkShareState()
    }

    private fun checkShareState() {
        //从设置共享列表中回来后，重新查询一遍
        if (isCheckShare) {
            isCheckShare = false
            // A non-empty share list switches the label to shared, and an empty one sets it back
            // to not shared.
            viewMode.queryShareUserList(did) { shareBeans ->
                isShareDev(shareBeans.isNotEmpty())
            }
        }
    }

    private fun checkPayState() {
        //从购买列表界面跳出购买链接,回来后查询一下订单支付状态
        if (nowPayOrderNo.isNotEmpty() && isCheckBuy && isCheckCould()) {
            viewMode.checkCloudOrder(nowPayOrderNo) {
                if (it) {
                    //支付成功，关闭界面
                    requireActivity().finish()
                } else {
                    // The counter is not reset here, so failures at counts 1 and 2 retry at once,
                    // and the third failure ends retries for the fragment's lifetime.
                    checkCloudNumber++
                    if (checkCloudNumber < 3) {
                        checkPayState()
                    }
                }
            }
        }
    }

    private fun showDevName() {
        binding.tvDevName.text = devName
        showBuyDesc()
    }

    private fun showBuyDesc() {
        // Maps the first three contents entries, as legacy-mode HTML, to tvTip1, tvTip2 and
        // tvTip3. Extra entries are ignored, and tips without an entry keep their current text.
        buyDesc?.apply {
            binding.apply {
                for (i in 0 until contents.size) {
                    when (i) {
                        0 -> {
                            tvTip1.text = HtmlCompat.fromHtml(contents[i], HtmlCompat.FROM_HTML_MODE_LEGACY) ?: ""
                        }

                        1 -> tvTip2.text = HtmlCompat.fromHtml(contents[i], HtmlCompat.FROM_HTML_MODE_LEGACY) ?: ""
                        2 -> tvTip3.text = HtmlCompat.fromHtml(contents[i], HtmlCompat.FROM_HTML_MODE_LEGACY) ?: ""
                    }
                }
            }
        }
    }

    /**
     * Follows the same rule as binding: switchCloud counts only in the new style with a device,
     * and otherwise cbCloud decides.
     */
    private fun isCheckCould(): Boolean {
        //-------新样式
        if (deviceInfo != null) {
            return if (optionStyle == 1) {
                binding.switchCloud.isChecked
            } else {
                binding.cbCloud.isChecked
            }
        }
        //-------老样式
        return binding.cbCloud.isChecked
    }

    private fun isShareDev(isShare: Boolean = false) {
        binding.mivSettingShare.setArrowContent(getString(if (isShare) com.belsato.cloudbirds.res.R.string.share else com.belsato.cloudbirds.res.R.string.no_share))
    }

    //跳转到云存储详情页
    private fun jumpCloudInfo() {
        // Builds the cloud introduction URL from the saved token, the package name as appkey, a
        // language code, the encrypted and URL-encoded did, and isNewAI, which is 1 only for a
        // device supporting security alarms.
        val token = SharedPreferencesUtil.getString("token")
        val appKey = requireContext().packageName

        val lang = Locale.getDefault().language
        val isNewAI = if (deviceInfo == null) {
            0
        } else {
            if (deviceInfo!!.isSupportSecurityAlarm()) {
                1
            } else {
                0
            }
        }
        val tempUrl = cloudIntroduceLink
        // Any locale language other than "zh" maps to "en", so "fr" gives lang=en and "zh" gives
        // lang=ch.
        val langParameter = if (lang == "zh") {
            "ch"
        } else {
            "en"
        }
        val didParameter = did.aesEncrypt("AES_KEY_PLACEHOLDER").urlEncode()
        val devTypeParameter = devType
        // Only the did is encrypted and encoded; the token and devType are appended as they are,
        // and the supPayList value is chosen by isGoogleTag.
        val secondUrl =
            tempUrl +
                    "?" + "tk=" + token + "&" + "appkey=" + appKey + "&" + "lang=" + langParameter + "&" + "did=" + didParameter + "&" +
                    "isNewAI=" + isNewAI + "&" + "devType=" + devTypeParameter + "&" + "topStatusHeight=${20}&navHeight=${60}" + "${if (isGoogleTag()) "&supPayList=0,2,4,7,9,10,15,18" else "&supPayList=0,1,3"}"
        // Opens a full web page and passes payFinishShouldClose and shouldDisconnect as true.
        ARouter.getInstance().build("/web/WebActivity")
            .withString("url", secondUrl)
            .withParcelable("deviceInfo", deviceInfo)
            .withBoolean("payFinishShouldClose", true)
            .withBoolean("shouldDisconnect", true)
            .navigation()
    }

    //跳转到购买页面
    private fun jumpCloudBuy() {
        val token = SharedPreferencesUtil.getString("token")
        val appKey = requireContext().packageName

        val lang = Locale.getDefault().language
        // is4GDevice is 1 only for a known 4G device; a missing deviceInfo gives 0.
        val is4GDevice = if (deviceInfo != null) {
            if (deviceInfo!!.iS4g) {
                1
            } else {
                0
            }
        } else {
            0
        }
        val tempUrl = buyCloudLink
        val langParameter = if (lang == "zh") {
            "ch"
        } else {
            "en"
        }
        val didParameter = did.aesEncrypt("AES_KEY_PLACEHOLDER").urlEncode()
        val devTypeParameter = devType
        // Time zone id from the system default, such as "Asia/Shanghai", appended unencoded.
        val timeZone = TimeZone.getDefault().id
        val secondUrl =
            tempUrl + "?" + "tk=" + token + "&" + "appkey=" + appKey + "&" + "lang=" + langParameter + "&" + "did=" + didParameter + "&" +
                    "devType=" + devTypeParameter + "&" + "market=1&topStatusHeight=${20}&navHeight=${60}" + "&is4GDevice=" + is4GDevice + "&" + "timeZone=" + timeZone + "${if (isGoogleTag()) "&supPayList=0,2,4,7,9,10,15,18" else "&supPayList=0,1,3"}"
        // The purchase page opens as a half-height web activity, unlike the introduction page.
        ARouter.getInstance().build("/web/WebHalfActivity")
            .withString("url", secondUrl)
            .withBoolean("shouldDisconnect", true)
            .withParcelable("deviceInfo", deviceInfo)
            .navigation()
    }

    private fun jumpAlarm() {
        val alarmUrl = buildAlarmUrl()
        // Both the fragment and the host activity are flagged before navigating, so neither
        // releases the device when this screen closes.
        skipReleaseForDirectLiveAlarm = true
        (activity as? AddDeviceAfterActivity)?.skipReleaseForDirectLiveAlarm()
        ARouter.getInstance().build("/web/WebActivity")
            .withString("url", alarmUrl)
            .withParcelable("deviceInfo", deviceInfo)
            .withBoolean("isShowTitleBar", false)
            .withBoolean("directLive", true)
            .navigation()
    }

    private fun buildAlarmUrl(): String {
        val token = SharedPreferencesUtil.getString("token")
        val appKey = requireContext().packageName
        val lang = Locale.getDefault().language
        // Starts as the logged-in user's id; for a shared device it is moved into toId below.
        var fromId = AppSettingSp.loginInfo.id.toString().aesEncrypt("AES_KEY_PLACEHOLDER").urlEncode()
        // isSupportGimbal is 0 when shouldHindPtz is true for this devType, and otherwise 1.
        val isSupportGimbal = if (DeviceUtil.shouldHindPtz(devType)) 0 else 1
        val isSelectVideo = if (DeviceInfoSp.getDeviceTfState(did)) 1 else 0
        val isEfficient = if (DeviceUtil.isLowPowerDevice(devType)) 1 else 0

        LogUtils.e("设备消息2 " + DeviceInfoSp.getDeviceTfState(did) + " _ did " + did)
        var is4GDevice = 0
        var toId = ""
        var isNewAI = 0
        if (deviceInfo != null) {
            is4GDevice = if (deviceInfo!!.iS4g) {
                1
            } else {
                0
            }
            //共享设备：fromId 为分享者，toId 为当前用户
            if (deviceInfo!!.isSharedDev) {
                toId = fromId
                fromId = deviceInfo!!.fromId.aesEncrypt("AES_KEY_PLACEHOLDER").urlEncode()
            }
            isNewAI = if (deviceInfo!!.isSupportSecurityAlarm()) {
                1
            } else {
                0
            }
        }
        // The stored devFcn for the did wins; an empty stored value falls back to
        // deviceInfo.devFcn, then to an empty string.
        val devFcn = DeviceInfoSp.getDeviceDevFcn(did).ifEmpty { deviceInfo?.devFcn ?: "" }

        val tempUrl = gotoAlarmLink
        val langParameter = if (lang == "zh") {
            "ch"
        } else {
            "en"
        }
        val didParameter = did.aesEncrypt("AES_KEY_PLACEHOLDER").urlEncode()
        val devTypeParameter = devType
        val timeZone = TimeZone.getDefault().id
        val countryCode = Locale.getDefault().country
        // The did, fromId and toId are encrypted and encoded; the country code, time zone and
        // flags are appended raw.
        return tempUrl + "?" + "tk=" + token + "&" + "appkey=" + appKey + "&" + "lang=" + langParameter + "&" + "did=" + didParameter + "&" +
                "devType=" + devTypeParameter + "&" + "market=1&topStatusHeight=${20}&navHeight=${60}" + "&is4GDevice=" + is4GDevice + "&" +
                "timeZone=" + timeZone + "&" + "countryCode=" + countryCode + "&" + "platform=ANDROID&fromId=" + fromId + "&toId=" + toId + "&" +
                "devFcn=" + devFcn + "&" + "isNewAI=" + isNewAI + "&" + "isSupportGimbal=" + isSupportGimbal +
                "&" + "isSupportVideoSelect=" + isSelectVideo +
                "&" + "isEfficient=" + isEfficient
    }

    /**
     * Received because isRegisterEvent returns true; a purchase-success event closes the whole
     * activity.
     */
    @Subscribe
    fun onClosePageCloudStoragey(event: Event.ClosePageCloudStorage) {
        LogUtils.e("购买成功通知关闭页面")
        requireActivity().finish()
    }

    private fun saveConfig(onComplete: (() -> Unit)? = null) {
        updatePush(onComplete)
    }

    //更新设备APP推送状态
    private fun updatePush(onComplete: (() -> Unit)? = null) {
        // A running countdown means a save is already in flight, so repeated save taps are
        // dropped.
        if (countTime.isCountTiming()) {
            return
        }
        var saveDone = false

        // Both the request callback and the timeout can call this; saveDone makes only the first
        // call count. It stores the push choice locally whatever the request result, then runs
        // onComplete or finishes, only while the fragment is not hidden.
        fun completeSave() {
            if (saveDone) {
                return
            }
            saveDone = true
            countTime.cancel()
            try {
                DeviceInfoSp.setPushSwitch(did, isAlarm)
                if (!isHidden) {
                    if (onComplete != null) {
                        onComplete.invoke()
                    } else {
                        requireActivity().finish()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //请求更新
        viewMode.updatePush(DeviceInfoSp.getPushMid(did), isAlarm) {
            completeSave()
        }

        //请求未返回时，计时到3秒也结束保存
        countTime.call { time, _ ->
            if (time.toInt() == 3) {
                completeSave()
            }
        }
        countTime.start()
    }


    override fun isRegisterEvent(): Boolean = true

    override fun onDestroy() {
        if (skipReleaseForDirectLiveAlarm) {
            LogUtils.e("ConfigDeviceFragment skip release for direct live alarm did:$did")
        } else {
            viewMode.release(did)
        }
        // If CloudStorage recorded a pay-button press for nowBuySuitDid, a refresh event carrying
        // that did and suit type is posted.
        if (CloudStorage.getDeviceClickPayButton(nowBuySuitDid)) {
            EventBusUtil.getEventBus().post(Event.ClickPayButtonShouldRefresh(nowBuySuitDid, nowBuySuitType))
        }
        super.onDestroy()
    }


}

/*
 * Runs the account screen: it shows the account id and name, a pending-order badge, entries that
 * open web pages or routed activities, purchase shortcuts that depend on what the user's devices
 * support, an ad slot, and a QR scan that adds a shared device. onDate registers the scan-result
 * launcher, starts the device-list and pending-payment queries, and observes the device list. Each
 * list that arrives goes through dealBuyHookDisplay, which stores the first capable device for
 * each feature in fields that the click handlers wired in onViewBing read later. Resuming or
 * becoming visible again refreshes the account text and reloads the ad, and onDestroy releases any
 * ad loaders.
 */
package com.ixroto.mine.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.mine.databinding.MineMineNewFragmentBinding
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.ad.AdInterface
import com.ixroto.base.ad.BannerAd
import com.ixroto.base.ad.InformationFlowAd
import com.ixroto.base.bean.checkQrcodeShare
import com.ixroto.base.data.database.Interface.ObserverSelect
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.urlEncode
import com.ixroto.base.extra.getUserInfo
import com.ixroto.base.http.PointUtil
import com.ixroto.base.http.URLConfig
import com.ixroto.base.utils.AesUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.mine.viewmodel.MineViewModel
import com.sdk.debug.LogUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NewMineFragment : BaseFragment<MineMineNewFragmentBinding>() {
    /**
     * Loaders are kept so that each reload, onCloseAd and onDestroy can destroy the previous one;
     * adLoad only ever creates one of the two, chosen by isGoogleTag.
     */
    private var flowAdLoad: InformationFlowAd? = null
    private var bannerAdLoad: BannerAd? = null
    /**
     * Created lazily on first use and scoped to this fragment, so every call below reaches the
     * same ViewModel and the same allDeviceListLiveData.
     */
    private val viewMode: MineViewModel by lazy { ViewModelProvider(this).get(MineViewModel::class.java) }
    /**
     * Set true by dealBuyHookDisplay when any listed device supports security alarm; it picks the
     * from code reported for the AI-alarm entry on display and on click.
     */
    private var isSupportSecurityAlarm = false
    /**
     * Each of these holds the first device in the latest list that supports that feature, or null
     * when none does; a null field makes the matching click do nothing.
     */
    private var cloudDeviceInfo: DeviceInfo? = null
    private var aiAlarmDeviceInfo: DeviceInfo? = null
    private var xiaoduDeviceInfo: DeviceInfo? = null
    /**
     * Passed as a string flag to the coupon page: "1" when any listed device supports security
     * alarm, otherwise "0".
     */
    private var isNewAI = "0"
    /**
     * Assigned in addScanCall from onDate; jumpScan before that would throw on the lateinit
     * access, and the activity-result API requires registration before the fragment is started.
     */
    private lateinit var launch: ActivityResultLauncher<Intent>
    override fun getViewBind(): MineMineNewFragmentBinding {
        return MineMineNewFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        addScanCall()
        viewMode.getNowAllDeviceList()
        // The callback gets an untyped value; anything that is not a Number counts as 0, which
        // keeps the badge hidden.
        viewMode.getPendingPaymentCount({ data ->
            var count = (data as? Number)?.toInt() ?: 0
            // Both dates are yyyy-MM-dd strings, so a count of 3 shows "3" unless the date stored
            // by the llOrder click equals today's, in which case the badge stays hidden for the
            // rest of that day.
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            val hideDate = SharedPreferencesUtil.getString("order_num_hide_date")
            if (count > 0 && hideDate != date) {
                binding.tvOrderNum.visibility = View.VISIBLE
                binding.tvOrderNum.text = "$count"
            } else {
                binding.tvOrderNum.visibility = View.GONE
            }
        })
        // Observed with the fragment as lifecycle owner; every new list updates the coupon entry
        // and recomputes the purchase shortcuts.
        viewMode.allDeviceListLiveData.observe(this) {
            // The coupon entry shows only when the user has at least one device.
            binding.tvCoupon.visibility = if (it.size > 0) View.VISIBLE else View.GONE
            dealBuyHookDisplay(it)
        }
    }

    override fun onViewBing() {
        // A non-empty configured label replaces the layout's default text for the traffic entry;
        // null or empty keeps the default.
        if (!AppSettingSp.getLteShowConfig().isNullOrEmpty()) {
            binding.tvTrafficBuy.text = AppSettingSp.getLteShowConfig()
        }
        binding.tvTrafficBuy.setOnClickListener {
            // The card page gets the stored token, current language, package name and fixed layout
            // heights as query parameters.
            val uri = StringBuffer()
            uri.append(URLConfig.SUPPORT_API)
            uri.append("/dist/birds/checkCards")
            uri.append("?tk=${SharedPreferencesUtil.getString("token")}")
            uri.append("&lang=${LanguageUtil.getNowLanguage()}")
            uri.append("&appkey=${requireActivity().packageName}")
            uri.append("&topStatusHeight=20&navHeight=60")
            ARouter.getInstance().build("/web/WebActivity")
                .withString("url", uri.toString())
                .navigation();
        }
        binding.llOrder.setOnClickListener {
            val uri = StringBuffer()
            uri.append(URLConfig.CLOUD_STORGE_WEB_API)
            uri.append("/cloudstorge/birds/myOrder")
            uri.append("?tk=${SharedPreferencesUtil.getString("token")}")
            uri.append("&lang=${LanguageUtil.getNowLanguage()}")
            uri.append("&did=")
            uri.append("&appkey=${requireActivity().packageName}")
            // Only the user id is encrypted and then URL-encoded before it goes into the query;
            // did is sent empty.
            uri.append("&userId=${AesUtil.encrypt("${AppSettingSp.getLoginInfo().id}", "AES_KEY_16_BYTES").urlEncode()}")
            uri.append("&topStatusHeight=20&navHeight=20")
            // The payment-method id list sent to the order page depends on isGoogleTag; the ids
            // are passed through as written.
            if (isGoogleTag()) {
                uri.append("&supPayList=0,2,4,7,9,10,15,17")
            }else{
                uri.append("&supPayList=0,1,3")
            }
            ARouter.getInstance().build("/web/WebActivity")
                .withString("url", uri.toString())
                .withBoolean("isShowTitleBar", false)
                .navigation()
            // Hides the badge at once and stores today's date, which onDate compares so that the
            // badge stays hidden until the date changes.
            binding.tvOrderNum.visibility = View.GONE
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            SharedPreferencesUtil.putString("order_num_hide_date", date)
        }
        // The avatar, id text and account text all open the same account page.
        binding.ivAvater.setOnClickListener {
            ARouter.getInstance().build("/mine/AccountInfoActivity").navigation()
        }
        binding.tvCount.setOnClickListener {
            ARouter.getInstance().build("/mine/AccountInfoActivity").navigation()
        }
        binding.tvAccount.setOnClickListener {
            ARouter.getInstance().build("/mine/AccountInfoActivity").navigation()
        }
        binding.mivAp.setOnClickListener {
            ARouter.getInstance().build("/mine/ApDirectActivity").navigation()
        }
        binding.tvAlbum.setOnClickListener {
            ARouter.getInstance().build("/media/AlbumActivity").navigation()
        }
        binding.tvCoupon.setOnClickListener {
            WebViewUtil.gotoMyCoupon(requireContext(), isNewAI = isNewAI)
        }
        binding.mivHelp.setOnClickListener {
            // The device list is read through the ObserverSelect callback; the help page gets the
            // first stored device, or null when there are none.
            RoomDataBase.getAllDeviceInfo(object : ObserverSelect {
                override fun onSelect(deviceList: List<DeviceInfo>) {
                    if (deviceList.size > 0) {
                        WebViewUtil.gotoDeviceHelp(requireContext(), deviceList[0])
                    } else {
                        WebViewUtil.gotoDeviceHelp(requireContext(), null)
                    }
                }
            })
        }
        binding.ivScan.setOnClickListener {
            jumpScan()
        }
        binding.mivAbout.setOnClickListener {
            ARouter.getInstance().build("/mine/AboutActivity").navigation();
        }
        binding.tvAiAlarm.text = AlarmTextManager.getAlarmName(requireContext())
        binding.tvAiAlarm.setOnClickListener {
            // Does nothing until dealBuyHookDisplay has found an AI-alarm device; the report sent
            // here uses a different from code and final argument than the one sent when the entry
            // is shown.
            aiAlarmDeviceInfo?.let {
                val from = if (isSupportSecurityAlarm) "AI141" else "Gjbj70"
                WebViewUtil.gotoByAiAlarm(requireContext(), it, from)
                PointUtil.appPoint(it, "", "A12", from, "2")
            }
        }
        binding.tvCloud.setOnClickListener {
            // Does nothing while no cloud-capable device is known; upEt and the other flag are
            // both passed as false, and L255 is the click report paired with L254 on display.
            cloudDeviceInfo?.let {
                val upEt = false
                var formPage = "L255"
                WebViewUtil.gotoBuyCloud(requireContext(), it, upEt, false, formPage)
                PointUtil.appPoint(it, "a8", "A5", formPage, "2")
            }

        }
        binding.tvXiaoDuAi.setOnClickListener {
            xiaoduDeviceInfo?.let {
                WebViewUtil.gotoBuyXiaoDuAi(requireContext(), it)
            }
        }
        binding.tvQianXunAi.setOnClickListener {
            // Same device lookup as the help entry: the first stored device, or null for an empty
            // database.
            RoomDataBase.getAllDeviceInfo(object : ObserverSelect {
                override fun onSelect(deviceList: List<DeviceInfo>) {
                    if (deviceList.size > 0) {
                        WebViewUtil.gotoQianXunAi(requireContext(), deviceList[0])
                    } else {
                        WebViewUtil.gotoQianXunAi(requireContext(), null)
                    }
                }
            })
        }
        // showUserInfo writes the same id again on every resume.
        binding.tvCount.text = AppSettingSp.getLoginInfo().id.toString()
        // The help entry is hidden only for one fixed login id.
        if (AppSettingSp.getLoginInfo().id == 24655006) {
            binding.mivHelp.visibility = View.GONE
        }
    }

    /**
     * Show/hide transactions do not call onResume, so this path refreshes the device list, account
     * text and ad when the fragment is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewMode.getNowAllDeviceList()
            showUserInfo()
            adLoad()
        }
    }

    /**
     * Every resume refreshes the account text and replaces the ad.
     */
    override fun onResume() {
        super.onResume()
        showUserInfo()
        adLoad()
    }

    override fun onDestroy() {
        super.onDestroy()
        flowAdLoad?.destroy()
        bannerAdLoad?.destroy()
    }

    /**
     * The account label falls back from email to phone to numeric id, skipping each one that is
     * null or empty, and then gets a trailing " >". For example, an account with no email but a
     * phone number shows the phone followed by " >".
     */
    private fun showUserInfo() {
        with(binding) {
            val userInfo = getUserInfo()
            var userName = userInfo.email
            if (userName.isNullOrEmpty()) {
                userName = userInfo.phone
            }
            if (userName.isNullOrEmpty()) {
                userName = userInfo.id.toString()
            }
            tvAccount.text = userName
            tvAccount.text = "${tvAccount.text} >"
            LogUtils.e("设备数量:" + SharedPreferencesUtil.getInt("device_all_count"))
            val allDeviceCount = SharedPreferencesUtil.getInt("device_all_count")
            val howDevice = getString(com.belsato.cloudbirds.res.R.string.how_device)
            tvCount.text = AppSettingSp.getLoginInfo().id.toString()
        }
    }

    /**
     * Only RESULT_OK with a "result" string extra is processed; checkQrcodeShare parses it, and a
     * null parse result is dropped without any message.
     */
    private fun addScanCall() {
        launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                val scanResult = intent?.getStringExtra("result")

                scanResult?.let {
                    it.checkQrcodeShare { qrInfo ->
                        if (qrInfo != null) {
                            // An access value of 0 is reported as an invalid code; any other value
                            // goes to shareByQrcode.
                            if (qrInfo.access != 0) {
                                viewMode.shareByQrcode(qrInfo, {
                                    showSuccessMsg(getString(com.belsato.cloudbirds.res.R.string.add_device_success))
                                    // On success the cached device count goes up by one and
                                    // showUserInfo runs again; the device list itself is refreshed
                                    // by posting UpDataDeviceList on the event bus rather than
                                    // querying here.
                                    val iCount = SharedPreferencesUtil.getInt("device_all_count")
                                    SharedPreferencesUtil.putInt("device_all_count", iCount + 1)
                                    showUserInfo()
                                    EventBusUtil.eventBus.post(Event.UpDataDeviceList())
                                }, { code, msg ->
                                    if (code == "-8") {
                                        showErrorMsg(getString(com.belsato.cloudbirds.res.R.string.exceeded_share_count))
                                    } else {
                                        showErrorMsg(getString(com.belsato.cloudbirds.res.R.string.qc_code_invalid))
                                    }
                                }, {
                                })
                            } else {
                                showErrorMsg(getString(com.belsato.cloudbirds.res.R.string.qc_code_invalid))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The intent is built by hand rather than through ARouter navigation so that it can be started
     * through the result launcher; postcard.destination is only filled in after completion.
     */
    private fun jumpScan(){
        val postcard = ARouter.getInstance().build("/scan/ScanActivity")
        // resolves the route so that the destination class is known
        LogisticsCenter.completion(postcard)
        val intent = Intent(requireActivity(), postcard.destination)
        intent.putExtra("scan_type", 2449)
        intent.putExtra("scan_title",getString(com.belsato.cloudbirds.res.R.string.scan_share))
        launch.launch(intent)
    }

    /**
     * Chooses one ad type from isGoogleTag and its remote switch. Any earlier loader of that type
     * is destroyed and the container cleared before a new one loads, so repeated resumes do not
     * stack ad views.
     */
    private fun adLoad() {
        if (isGoogleTag()) {
            if (AppSettingSp.getAdShowBanner()) {
                bannerAdLoad?.let {
                    it.destroy()
                    binding.frFlowContainer.removeAllViews()
                }
                bannerAdLoad = BannerAd().also {
                    it.load(requireContext(), 3, object : AdInterface {
                        override fun onAdSuccess(any: Any) {
                            LogUtils.e("广告：广告添加")
                            // The loader hands back the ad as Any and it is cast to View, so a
                            // value of any other type throws here.
                            binding.frFlowContainer.addView(any as View)
                        }

                        override fun onAdFailed() {}

                        override fun onAdClick() {}

                        override fun onAdClose() {}
                    })
                }
            }
        } else {
            if (AppSettingSp.getAdShowNative()) {
                flowAdLoad?.let {
                    it.destroy()
                    binding.frFlowContainer.removeAllViews()
                }
                flowAdLoad =
                    InformationFlowAd().also {
                        it.load(requireContext(), 3, object : AdInterface {
                            override fun onAdSuccess(any: Any) {
                                LogUtils.e("广告：广告添加")
                                // The native path clears the container again before adding, so
                                // only the newest ad view remains.
                                binding.frFlowContainer.removeAllViews()
                                binding.frFlowContainer.addView(any as View)
                            }

                            override fun onAdFailed() {}

                            override fun onAdClick() {
                                LogUtils.e("广告：广告点击")
                            }

                            override fun onAdClose() {

                            }

                        })
                    }
            }
        }
    }

    /**
     * Every derived field is reset first, so devices that have left the list leave no stale
     * targets; one pass then keeps the first device for each feature and flags which entries to
     * show. For example, [A: cloud, B: cloud and AI alarm] gives cloudDeviceInfo=A and
     * aiAlarmDeviceInfo=B, with both entries visible.
     */
    private fun dealBuyHookDisplay(listData: List<DeviceInfo>) {
        cloudDeviceInfo = null
        aiAlarmDeviceInfo = null
        xiaoduDeviceInfo = null
        isSupportSecurityAlarm = false
        isNewAI = "0"
        var showCloud = false
        var showAiAlarm = false
        var showXiaoDuAi = false
        listData.forEach {
            if (it.isSupportCloud()) {
                if (cloudDeviceInfo == null) {
                    cloudDeviceInfo = it
                }
                showCloud = true
            }
            val isSupportAiAlarm = it.isSupportAiAlarm()
            if (isSupportAiAlarm) {
                if (aiAlarmDeviceInfo == null) {
                    aiAlarmDeviceInfo = it
                }
                showAiAlarm = true
            }
            val supportSecurityAlarm = it.isSupportSecurityAlarm()
            // These two are also cleared above, so they follow the latest list.
            if (supportSecurityAlarm) {
                isSupportSecurityAlarm = true
                isNewAI = "1"
            }
            if (it.isAiVoice) {
                if (xiaoduDeviceInfo == null) {
                    xiaoduDeviceInfo = it
                }
                showXiaoDuAi = true
            }
        }


        // Applies only when the list holds exactly one device and that device is an NVR; this
        // method hides the value-added section in that case and never sets it visible.
        val isSingleNVR = listData.size == 1 && DeviceUtil.isNvr(listData[0].devType)

        binding.tvCloud.visibility = if (showCloud) View.VISIBLE else View.GONE
        binding.tvAiAlarm.visibility = if (showAiAlarm) View.VISIBLE else View.GONE
        binding.tvXiaoDuAi.visibility = if (showXiaoDuAi) View.VISIBLE else View.GONE
        // The tvQianXunAi entry follows the AI-alarm flag rather than a check of its own.
        binding.tvQianXunAi.visibility = if (showAiAlarm) View.VISIBLE else View.GONE
        // Both order entries are hidden for an empty list and shown for any non-empty one.
        if (listData.size == 0) {
            binding.tvOrder.visibility = View.GONE
            binding.llOrder.visibility = View.GONE
        } else {
            binding.tvOrder.visibility = View.VISIBLE
            binding.llOrder.visibility = View.VISIBLE
        }
        if (isSingleNVR) {
            binding.tvValueAdd.visibility = View.GONE
            binding.llValueAddLayout.visibility = View.GONE
        }
        // Display reports are sent each time a list arrives with the entry visible, so every
        // refresh reports again.
        if (binding.tvAiAlarm.visibility == View.VISIBLE) {
            val from = if (isSupportSecurityAlarm) "AI140" else "Gjbj69"
            PointUtil.appPoint(aiAlarmDeviceInfo, "", "A12", from, "1")
        }
        if (binding.tvCloud.visibility == View.VISIBLE) {
            var formPage = "L254"
            PointUtil.appPoint(cloudDeviceInfo, "a8", "A5", formPage, "1")
        }
    }

    /**
     * On Event.CloseAd, destroys whichever ad loaders exist and empties the container both of them
     * share.
     */
    @Subscribe
    fun onCloseAd(closeAd: Event.CloseAd) {
        flowAdLoad?.let {
            it.destroy()
            binding.frFlowContainer.removeAllViews()
        }
        bannerAdLoad?.let {
            it.destroy()
            binding.frFlowContainer.removeAllViews()
        }
    }
    /**
     * Answers true so that the base class can register this fragment for bus events such as
     * Event.CloseAd.
     */
    override fun isRegisterEvent(): Boolean {
        return true
    }
}

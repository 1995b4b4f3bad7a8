/*
 * Builds the account tab: it shows the user and device count, and opens web pages and other
 * screens by ARouter path. The device list from MineViewModel decides which purchase entries
 * appear. dealBuyHookDisplay stores the first matching device for each feature in fields that the
 * click listeners read later. The scan result launcher must be assigned before jumpScan runs. A
 * valid shared QR code adds a device, raises the stored count and posts a list update event. Ads
 * are rebuilt each time the tab is shown or resumed, and released on destroy or on a CloseAd
 * event.
 */
package com.ixroto.mine.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.mine.databinding.MineMineFragmentBinding
import com.belsato.cloudbirds.res.R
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
import com.ixroto.base.extra.getUserInfo
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.urlEncode
import com.ixroto.base.http.PointUtil
import com.ixroto.base.http.URLConfig
import com.ixroto.base.utils.AesUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.mine.viewmodel.MineViewModel
import com.sdk.debug.LogUtils

class MineFragment :  BaseFragment<MineMineFragmentBinding>() {
    /**
     * Created on first access and scoped to this fragment, so the observer in onDate and the calls
     * in onHiddenChanged and the scan callback all share one instance.
     */
    private val viewMode: MineViewModel by lazy {
        ViewModelProvider(this)[MineViewModel::class.java]
    }
    /**
     * These three are set by dealBuyHookDisplay to the first device in the list that supports each
     * feature. They stay null when no device does, and the matching click listener then does
     * nothing.
     */
    private var cloudDeviceInfo : DeviceInfo? = null
    private var aiAlarmDeviceInfo : DeviceInfo? = null
    private var xiaoduDeviceInfo : DeviceInfo? = null
    /**
     * Holds "1" when any device in the latest list supports security alarm, otherwise "0". It is
     * sent to the order page and the coupon page.
     */
    private var isNewAI = "0"
    /**
     * lateinit, so calling jumpScan before addScanCall has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var launch: ActivityResultLauncher<Intent>
    private var flowAdLoad : InformationFlowAd? = null
    private var bannerAdLoad : BannerAd? = null
    private var isSupportSecurityAlarm = false

    override fun getViewBind(): MineMineFragmentBinding {
        return  MineMineFragmentBinding.inflate(layoutInflater)
    }

    /**
     * The LiveData is observed with the fragment as owner. Each new list toggles the coupon entry,
     * hidden on an empty list, and recomputes every purchase entry.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        addScanCall()
        viewMode.getNowAllDeviceList()
        viewMode.allDeviceListLiveData.observe(this) {
            binding.tvCoupon.visibility = if (it.size > 0) View.VISIBLE else View.GONE
            dealBuyHookDisplay(it)
        }
    }

    override fun onViewBing() {
        // Keeps the layout's default text unless a non-empty configured label is stored.
        if (!AppSettingSp.getLteShowConfig().isNullOrEmpty()) {
            binding.tvTrafficBuy.text = AppSettingSp.getLteShowConfig()
        }
        binding.tvTrafficBuy.setOnClickListener {
            // Built at tap time, so the token and language are read as they are at that moment.
            val url = URLConfig.SUPPORT_API + "/dist/birds/checkCards?tk=${SharedPreferencesUtil.getString(
                "token")}&lang=${LanguageUtil.getNowLanguage()}&appkey=${requireActivity().packageName}&topStatusHeight=20&navHeight=60"

            ARouter.getInstance()
                .build("/web/WebActivity")
                .withString("url", url)
                .navigation()

        }
        binding.tvOrder.setOnClickListener {
            // The login id is encrypted and then URL-encoded so the cipher text stays valid in the
            // query. The pay list depends on isGoogleTag, and isNewAI comes from the last observed
            // device list.
            val url = URLConfig.CLOUD_STORGE_WEB_API + "/cloudstorge/birds/myOrder?tk=${SharedPreferencesUtil.getString(
                "token")}&lang=${LanguageUtil.getNowLanguage()}&did=&appkey=${requireActivity().packageName}&userId=${
            AesUtil.encrypt(AppSettingSp.getLoginInfo().id.toString(), 
                "YOUR_AES_KEY_16B").urlEncode()}&isNewAI=$isNewAI&topStatusHeight=20&navHeight=20${if(isGoogleTag())"&supPayList=0,2,4,7,9,10,15,18" else "&supPayList=0,1,3"}"
            ARouter.getInstance()
                .build("/web/WebActivity")
                .withString("url", url)
                .withBoolean("isShowTitleBar", false)
                .navigation()
        }

        // The avatar, the count and the account text all open the same account page.
        binding.ivAvater.setOnClickListener{
            ARouter.getInstance()
                .build("/mine/AccountInfoActivity")
                .navigation()
        }
        binding.tvCount.setOnClickListener {
            ARouter.getInstance()
                .build("/mine/AccountInfoActivity")
                .navigation()
        }
        binding.tvAccount.setOnClickListener{
            ARouter.getInstance()
                .build("/mine/AccountInfoActivity")
                .navigation()
        }

        binding.mivAp.setOnClickListener {
            ARouter.getInstance()
                .build("/mine/ApDirectActivity")
                .navigation()
        }
        binding.tvAlbum.setOnClickListener {
            ARouter.getInstance()
                .build("/media/AlbumActivity")
                .navigation()
        }
        binding.tvCoupon.setOnClickListener {
            WebViewUtil.gotoMyCoupon(requireContext(),isNewAI = isNewAI)
        }
        binding.mivHelp.setOnClickListener {
            // Reads the database at tap time instead of the observed list. Help opens for the
            // first stored device, or with null when there is none.
            RoomDataBase.getAllDeviceInfo(object : ObserverSelect{
                override fun onSelect(deviceList: MutableList<DeviceInfo>) {
                    if (deviceList.size > 0) {
                        WebViewUtil.gotoDeviceHelp(requireContext(),deviceList[0])
                    } else {
                        WebViewUtil.gotoDeviceHelp(requireContext(),null)
                    }
                }
            })

        }
        binding.ivScan.setOnClickListener {
            jumpScan()
        }
        binding.mivAbout.setOnClickListener {
            ARouter.getInstance()
                .build("/mine/AboutActivity")
                .navigation()
        }

        binding.tvAiAlarm.text = AlarmTextManager.getAlarmName(requireContext())
        binding.tvAiAlarm.setOnClickListener {
           // Does nothing until an observed list has held an AI-alarm device. Tap reports pass "2"
           // as the last argument, while the display reports in dealBuyHookDisplay pass "1".
           aiAlarmDeviceInfo?.let {
               val pointID = if (isSupportSecurityAlarm) "AI141" else "Gjbj70"
               WebViewUtil.gotoByAiAlarm(requireContext(),it,pointID)
               PointUtil.appPoint(it, "", "A12", pointID, "2")
           }
        }
        binding.tvCloud.setOnClickListener {
            cloudDeviceInfo?.let {
                WebViewUtil.gotoBuyCloud(requireContext(),it,false,false,"L255")
                PointUtil.appPoint(it,"a8","A5","L255","2")

            }
        }
        binding.tvXiaoDuAi.setOnClickListener {
            xiaoduDeviceInfo?.let {
                WebViewUtil.gotoBuyXiaoDuAi(requireContext(),it)
            }
        }
        binding.tvQianXunAi.setOnClickListener {
            // Same pattern as help: first stored device or null, always with entryType 1.
            RoomDataBase.getAllDeviceInfo(object : ObserverSelect{
                override fun onSelect(deviceList: MutableList<DeviceInfo>) {
                    if (deviceList.size > 0) {
                        WebViewUtil.gotoQianXunAi(requireContext(),deviceList[0],entryType = 1)
                    } else {
                        WebViewUtil.gotoQianXunAi(requireContext(),null,entryType = 1)
                    }
                }
            })
        }

        // Initial count from preferences. showUserInfo later rewrites this text with a space
        // before the unit.
        binding.tvCount.text = SharedPreferencesUtil.getInt("device_all_count").toString() + getString(
            R.string.how_device)

        // The help entry is hidden only for this one login id.
        if (AppSettingSp.getLoginInfo().id == 24655006) {
            binding.mivHelp.visibility = View.GONE
        }


    }

    /**
     * Runs only when the fragment is hidden or shown through a fragment transaction. On showing,
     * it refreshes the device list, the user info and the ads.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewMode.getNowAllDeviceList()
            showUserInfo()
            adLoad()
        }
    }

    override fun onResume() {
        super.onResume()
        showUserInfo()
        adLoad()
    }

    /**
     * Releases whichever ad objects were created. Either may be null if its branch in adLoad never
     * ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        flowAdLoad?.destroy()
        bannerAdLoad?.destroy()
    }

    /**
     * onCloseAd only gets events if the fragment is registered, which this opt-in asks for.
     */
    override fun isRegisterEvent(): Boolean {
        return true
    }

    private  fun showUserInfo () {
        val userInfo = getUserInfo()
        // Email first, then phone, then the numeric id. For example, no email with phone "123"
        // shows "123 >".
        binding.tvAccount.text =
            if (userInfo.email.isNullOrEmpty()) if (userInfo.phone.isNullOrEmpty()) userInfo.id.toString()
            else userInfo.phone else userInfo.email
        binding.tvAccount.text = binding.tvAccount.text.toString() + " >"
        LogUtils.e("设备数量:" + SharedPreferencesUtil.getInt("device_all_count"))
        binding.tvCount.text = SharedPreferencesUtil.getInt("device_all_count").toString() + " " + getString(
            R.string.how_device)
    }

    private fun addScanCall() {
        // registerForActivityResult must be called before the fragment is started, which is why
        // this runs from onDate and not at tap time.
        launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when(it.resultCode) {
                Activity.RESULT_OK -> {
                    val result = it.data?.getStringExtra("result")
                    result?.let {
                        result.checkQrcodeShare {
                            it?.let {
                                // A parsed code with access 0 is rejected locally, and no share
                                // request is sent.
                                if (it.access == 0) {
                                    showErrorMsg(getString(R.string.qc_code_invalid))
                                } else {
                                    // On success, the stored count goes up by one without a
                                    // refetch. The posted event lets other screens reload the
                                    // device list.
                                    viewMode.shareByQrcode(it,{
                                        showSuccessMsg(getString(R.string.add_device_success))
                                        SharedPreferencesUtil.putInt( "device_all_count", SharedPreferencesUtil.getInt("device_all_count") + 1)
                                        showUserInfo()
                                        EventBusUtil.getEventBus().post(Event.UpDataDeviceList())
                                    },{code,msg->
                                        if (code == "-8"){
                                            showErrorMsg(getString(R.string.exceeded_share_count))
                                        }else
                                        showErrorMsg(getString(R.string.qc_code_invalid))
                                    },{

                                    })
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun jumpScan() {
        // completion resolves the route's destination class, so a plain Intent can be started
        // through the launcher and the result returns to the callback in addScanCall.
        val postcard = ARouter.getInstance().build("/scan/ScanActivity")
        LogisticsCenter.completion(postcard)
        val intent = Intent(requireActivity(), postcard.destination)
        intent.putExtra("scan_type",2449)
        intent.putExtra("scan_title",getString(R.string.scan_share))
        launch.launch(intent)
    }


    // 广告
    private fun adLoad() {
        // Builds with isGoogleTag get a banner, and other builds get a native flow ad. Each is
        // gated by its own setting, and both use frFlowContainer.
        if (isGoogleTag()) {
            if (AppSettingSp.getAdShowBanner()) {
                // A previous ad is destroyed and the container cleared before a new one is made.
                // Without this, each resume or show would stack another ad view.
                bannerAdLoad?.let {
                    bannerAdLoad?.destroy()
                    binding.frFlowContainer.removeAllViews()
                }
                bannerAdLoad = BannerAd()
                bannerAdLoad?.load(requireContext(),3,object : AdInterface{
                    override fun onAdSuccess(any: Any) {
                        LogUtils.e("广告：广告添加")
                        // The loader must hand back a View, or this cast throws.
                        binding.frFlowContainer.addView(any as View)
                    }

                    override fun onAdClick() {

                    }

                    override fun onAdClose() {

                    }

                    override fun onAdFailed() {
                    }
                })
            }
        } else {
            if (AppSettingSp.getAdShowNative()) {
                flowAdLoad?.let {
                    flowAdLoad?.destroy()
                    binding.frFlowContainer.removeAllViews()
                }
                flowAdLoad = InformationFlowAd()
                flowAdLoad?.load(requireContext(),3,object : AdInterface{
                    override fun onAdSuccess(any: Any) {
                        LogUtils.e("广告：广告添加")
                        // Clears the container again before adding, so only the latest native ad
                        // view stays.
                        binding.frFlowContainer.removeAllViews()
                        binding.frFlowContainer.addView(any as View)
                    }

                    override fun onAdClick() {
                        LogUtils.e("广告：广告点击")
                    }

                    override fun onAdClose() {

                    }

                    override fun onAdFailed() {
                    }
                })
            }
        }

    }
    /**
     * Resets every derived field first, so a device removed from the list no longer keeps an entry
     * or a target device. An empty list hides the cloud, AI alarm, voice, QianXun and order
     * entries.
     */
    private fun dealBuyHookDisplay(listData: List<DeviceInfo>) {
        var isShowCloud = false
        var isShowAIAlarm = false
        var isShowXiaoDuAI = false
        cloudDeviceInfo = null
        aiAlarmDeviceInfo = null
        xiaoduDeviceInfo = null
        isSupportSecurityAlarm = false
        isNewAI = "0"
        listData.forEach {
            if (it.isSupportCloud())  {
                if (cloudDeviceInfo == null) cloudDeviceInfo = it
                isShowCloud = true
            }
            if (it.isSupportAiAlarm()) {
                if (aiAlarmDeviceInfo == null) aiAlarmDeviceInfo = it
                isShowAIAlarm = true
            }
            // These two are also cleared above, so they follow the latest list.
            if (it.isSupportSecurityAlarm()) {
                isSupportSecurityAlarm = true
                isNewAI = "1"
            }
            if (it.isAiVoice) {
                if (xiaoduDeviceInfo == null) {
                    xiaoduDeviceInfo = it
                }
                isShowXiaoDuAI = true
            }
        }
        // Checks for NVR only when the list has exactly one device. One NVR hides the value-add
        // views, while two devices give false. This method never sets those views back to visible.
        val isNvr =  if (listData.size == 1) {
            val item = listData[0]
            DeviceUtil.isNvr(item.devType)
        } else false
        binding.tvCloud.visibility = if (isShowCloud) View.VISIBLE else View.GONE
        binding.tvAiAlarm.visibility = if (isShowAIAlarm) View.VISIBLE else View.GONE
        binding.tvXiaoDuAi.visibility = if (isShowXiaoDuAI) View.VISIBLE else View.GONE
        // The QianXun entry follows the AI alarm flag, not a flag of its own.
        binding.tvQianXunAi.visibility = if (isShowAIAlarm) View.VISIBLE else View.GONE
        binding.tvOrder.visibility = if (listData.size == 0) View.GONE else View.VISIBLE
        if (isNvr) {
            binding.tvValueAdd.visibility = View.GONE
            binding.llValueAddLayout.visibility = View.GONE
        }
        // Sends the display report only after visibility is set, and only when the entry is shown.
        if (binding.tvAiAlarm.visibility == View.VISIBLE){
            val pointID = if (isSupportSecurityAlarm) "AI140" else "Gjbj69"
            PointUtil.appPoint(aiAlarmDeviceInfo, "", "A12", pointID, "1")
        }

        if (binding.tvCloud.visibility == View.VISIBLE){
            PointUtil.appPoint(cloudDeviceInfo,"a8","A5","L254","1")
        }
    }

    /**
     * Tears down whichever ad is loaded and empties the shared container. The fields are not set
     * to null, so the next adLoad destroys them again before replacing them.
     */
    @Subscribe
    fun onCloseAd(data: Event.CloseAd) {
        flowAdLoad?.let {
            flowAdLoad?.destroy()
            binding.frFlowContainer.removeAllViews()
        }
        bannerAdLoad?.let {
            bannerAdLoad?.destroy()
            binding.frFlowContainer.removeAllViews()
        }
    }
}

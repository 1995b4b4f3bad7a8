/*
 * Runs the naming step after a device is added: the user picks a preset name or types one, and
 * must choose one of seven care targets. Confirming validates the name, saves the care target and
 * asks the activity-scoped view model to rename the device. A storage plan is requested when the
 * view is bound. After the rename, gotoStoragePlan routes by plan and device type to a doorbell
 * help screen, a cloud activation page, an alarm setup page or closing the activity. With no plan
 * loaded yet, a countdown waits for one before falling back; did, devType and deviceInfo are set
 * from outside and read throughout.
 */
package com.ixroto.add.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.add.databinding.AddChangeNameFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.add.AddDeviceAfterActivity
import com.ixroto.add.viewmode.AddAfterViewMode
import com.ixroto.base.BaseFragment
import com.ixroto.base.app.App
import com.ixroto.base.bean.ListInfo
import com.ixroto.base.bean.StoragePlan
import com.ixroto.base.data.database.Interface.ObserverSelect
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.urlEncode
import com.ixroto.base.extra.isHaveEmojiChar
import com.ixroto.base.extra.isHaveSpecialChar
import com.ixroto.base.http.URLConfig
import com.ixroto.base.utils.CountTime
import com.ixroto.base.utils.DeviceUtil
import com.sdk.debug.LogUtils
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class ChangeNameFragment :BaseFragment<AddChangeNameFragmentBinding>(){
    /**
     * Assigned by the host; getStoragePlan reads did and devType from onViewBing, and both URL
     * builders read them later, so they need values by then.
     */
    var did=""
    var devType=""
    private var devName=""
    /**
     * Holds the care-target tag "1" to "7" set by the target buttons; it stays empty until one is
     * clicked, which the confirm handler guards through lastCareSelectBtn.
     */
    private var devFcn=""
    var deviceInfo:DeviceInfo?=null
    /**
     * Assigned in onViewBing before button1.performClick, because selectTagName restyles it;
     * clicking a preset earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var lastSelectBtn:Button
    /**
     * Null means no care target has been chosen, and the confirm handler refuses to continue in
     * that case.
     */
    private var lastCareSelectBtn:Button?=null
    /**
     * Copied from the plan in gotoStoragePlan and sent as optionStyle by startNewConfigFlow; it
     * stays 0 if no plan with displayCloud 1 was seen.
     */
    private var optionStyle=0
    /**
     * Scoped to the activity, so this fragment shares one view model instance with its host
     * activity.
     */
    private val viewMode:AddAfterViewMode by lazy { ViewModelProvider(requireActivity())[AddAfterViewMode::class.java] }
    /**
     * Null until the success callback of getStoragePlan fires; gotoStoragePlan and the countdown
     * treat null as not loaded yet.
     */
    private var storagePlan:StoragePlan?=null
    /**
     * Configured once with 3, 1 and seconds; delayGoToCloud treats a reported value of 3 as the
     * end of the wait.
     */
    private val countTime by lazy {
        val instans=CountTime()
        instans.apply { setTime(3,1,TimeUnit.SECONDS) }
        instans
    }
    override fun getViewBind(): AddChangeNameFragmentBinding {
        return AddChangeNameFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {

    }

    override fun onViewBing() {
        // Checks run in order: care target, non-empty name, special characters, emoji, then length
        // over 100 characters, and only the first failure is shown.
        binding.btnSure.setOnClickListener {
            devName=binding.etDeviceName.text.toString()
            if (lastCareSelectBtn == null) {
                showErrorMsg(getString(R.string.care_target_select_at_least_one))
                return@setOnClickListener
            }
            if (devName.isNotEmpty()){
                if (devName.isHaveSpecialChar()){
                    showErrorMsg(getString(R.string.device_name_no_space_char))
                } else if (devName.isHaveEmojiChar()){
                    showErrorMsg(getString(R.string.device_name_no_emoji))
                }else if (devName.length>100){
                    showErrorMsg(getString(R.string.device_name_no_length_100))
                }else if (devName.isEmpty()){
                    showErrorMsg(getString(R.string.please_input_dev_name))
                }else{
                    showLoading()
                    // The care target is saved before the request, so buildAlarmUrl, which reads
                    // preferences first, sees it whatever the request returns.
                    DeviceInfoSp.setDeviceDevFcn(did, devFcn)
                    deviceInfo?.devFcn = devFcn
                   // Takes a success callback, a failure callback with code and message, and a
                   // completion callback.
                   viewMode.updateDevName(did,devName,devFcn,{
                       gotoStoragePlan()
                   },{
                          code,msg->
                       run {
                           // Codes 11050, 11051 and 11052 keep the user here to correct the name;
                           // any other failure code still moves on as if the rename had succeeded.
                           if(code!="11050"&&code!="11051"&&code!="11052"){
                               gotoStoragePlan()
                           }
                       }
                   },{
                       // This third callback hides the loading shown above. It covers success and
                       // failure alike.
                       hindLoading()
                   })
                }
            }else{
                showErrorMsg(getString(R.string.please_input_dev_name))
            }
            if (devName==null||devName.isEmpty()){
                showErrorMsg(getString(R.string.please_input_dev_name))
            }
        }
        initTagNameView()
        // Must point at a button before performClick; on this first click previous and new are the
        // same button, and the selected style is applied after the reset, so button1 ends up
        // highlighted and its text fills the name field.
        lastSelectBtn=binding.button1
        binding.button1.performClick()
        // The plan loads in the background and may arrive after the user confirms; delayGoToCloud
        // covers that gap.
        getStoragePlan()

    }

    private fun gotoStoragePlan(){
        // NVR devices skip every plan flow, matching getStoragePlan, which never fetches a plan
        // for them.
        if(DeviceUtil.isNvr(deviceInfo?.devType)) {
            requireActivity().finish()
            return
        }
        // With a plan present, routing depends only on the plan and the device type. The return at
        // the end of this block keeps the fallback below from also running.
        storagePlan?.run {
            if (displayCloud == 1) {
                // Picks the entry with the smallest type; for types 3, 1, 2 it takes type 1, and
                // an empty list gives a default ListInfo.
                val one = list.sortedBy { it.type }.firstOrNull() ?: ListInfo()
                this@ChangeNameFragment.optionStyle = optionStyle
                // isOldSuit 0 opens the web activation flow; any other value opens the activity's
                // own config screen with the chosen entry.
                if(isOldSuit==0) {
                    if(DeviceUtil.isDoorBee(deviceInfo?.devType)) {
                        (requireActivity() as AddDeviceAfterActivity).showAddDoorLingHelp(this,devName)
                    }else{
                        startNewFlow()
                    }
                }else{
                    if(DeviceUtil.isDoorBee(deviceInfo?.devType)) {
                        (requireActivity() as AddDeviceAfterActivity).showAddDoorLingHelp(this,devName)

                    }else{
                        (requireActivity() as AddDeviceAfterActivity).showConfigDev(devName,
                            optionStyle, displaySmart, one)
                    }

                }

            }else{
                if(DeviceUtil.isDoorBee(deviceInfo?.devType)) {
                    (requireActivity() as AddDeviceAfterActivity).showAddDoorLingHelp(this,devName)
                }
                else {
                    // Without cloud display, a displaySmart of 1 opens the alarm setup page; any
                    // other value closes the activity.
                    if (displaySmart == 1) {
                        jumpAlarm()
                    } else {
                        requireActivity().finish()
                    }
                }
            }
            return
        }
        // 4G设备且不支持云存储
        if (DeviceUtil.isLTE(deviceInfo?.devType) && deviceInfo?.isSupportCloud() != true) {
            if (DeviceUtil.isDoorBee(deviceInfo?.devType)) {
                (requireActivity() as AddDeviceAfterActivity).showAddDoorLingHelp(storagePlan,devName)
            } else {
                requireActivity().finish()
            }
        }else{
            // Reached with no plan for devices that are not LTE or are LTE with cloud support;
            // non-doorbell devices wait for the plan through delayGoToCloud.
            if (DeviceUtil.isDoorBee(deviceInfo?.devType)) {
                (requireActivity() as AddDeviceAfterActivity).showAddDoorLingHelp(storagePlan,devName)
            }else {
                delayGoToCloud()
            }
        }

    }

    private fun delayGoToCloud(){
        // A second confirm while the countdown runs is ignored, so countdowns and loading dialogs
        // never overlap.
        if (countTime.isCountTiming()) {
            return
        }
        showLoading()
        countTime.call { second, unit ->
            run {
                // If no plan has arrived by the tick reporting 3, loading hides and the flow ends:
                // the Google build closes the activity, others open activation; an earlier tick
                // with a plan cancels the wait instead.
                if (second.toInt() == 3) {
                    hindLoading()
                    if(isGoogleTag()){
                        requireActivity().finish()
                    }else {
                        startNewFlow()
                    }
                } else
                // 如果获取到套餐数据，则取消倒计时
                    if (storagePlan != null) {
                        hindLoading()
                        countTime.cancel()
                        // storagePlan is non-null now, so gotoStoragePlan takes the plan branch
                        // and does not re-enter this countdown.
                        gotoStoragePlan()
                    }
            }
        }
        countTime.start()
    }

    private fun startNewFlow(){
        // The !! throws a NullPointerException if deviceInfo or its did is null; this local did
        // shadows the field.
        val did=deviceInfo?.did!!
        RoomDataBase.getDeviceInfo(did, object : ObserverSelect {
            override fun onSelect(deviceList: List<DeviceInfo>) {
                // Replaces deviceInfo with the stored record so startNewConfigFlow reads its
                // current flags; an empty result makes the index access throw.
                deviceInfo = deviceList[0]
                // startNewConfigFlow reads App.app rather than the fragment's context, and it runs
                // after the activity is finished.
                requireActivity().finish()
                startNewConfigFlow()
            }
        })
    }

    private fun getStoragePlan(){
        // Failures are ignored and leave storagePlan null, so the countdown path decides where to
        // go.
        if(!DeviceUtil.isNvr(deviceInfo?.devType)) {
            viewMode.getStoragePlan(did, devType, {
                storagePlan = it
            }, { code, msg -> }) {}
        }
    }

    /**
     * True only when displaySmart is 1 and deviceInfo reports the alarm as not activated; a null
     * deviceInfo gives false.
     */
    private fun shouldJumpAlarm(data: StoragePlan):Boolean{
       if (data.displaySmart==1 && deviceInfo?.isNotActivateAlarm()==true){
            return true
        }
        return false
    }
    /**
     * //展示设置报警 需要直接进入
     */
    private fun jumpAlarm(){
        (activity as? AddDeviceAfterActivity)?.skipReleaseForDirectLiveAlarm()
        // Unlike startNewConfigFlow, this page opens with directLive set to true.
        ARouter.getInstance().build("/web/WebActivity")
            .withString("url", buildAlarmUrl())
            .withParcelable("deviceInfo", deviceInfo)
            .withBoolean("isShowTitleBar", false)
            .withBoolean("directLive", true)
            .navigation()
    }

    private fun buildAlarmUrl(): String {
        val token = SharedPreferencesUtil.getString("token")
        val appkey = requireContext().packageName
        val lang = Locale.getDefault().language
        // Starts as the current user's encrypted, URL-encoded id; for shared devices it is
        // replaced by the device's own fromId below.
        var fromId = AppSettingSp.loginInfo.id.toString().aesEncrypt("YOUR_AES_KEY_16B").urlEncode()
        val isSupportGimbal = if (DeviceUtil.shouldHindPtz(devType)) 0 else 1
        val isSupportVideoSelect = if (DeviceInfoSp.getDeviceTfState(did)) 1 else 0
        val isEfficient = if (DeviceUtil.isLowPowerDevice(devType)) 1 else 0
        LogUtils.e(
            "设备消息2 " + DeviceInfoSp.getDeviceTfState(did) + " _ did " + did
        )
        var is4BDevice = 0
        var toId = ""
        var isSupportAiAlarm = 0
        deviceInfo?.run {
            is4BDevice = if (iS4g) 1 else 0
            // For shared devices toId carries the current user's encrypted id; for owned devices
            // toId stays empty.
            if (isSharedDev) {
                fromId = this.fromId.aesEncrypt("YOUR_AES_KEY_16B").urlEncode()
                toId = AppSettingSp.loginInfo.id.toString().aesEncrypt("YOUR_AES_KEY_16B").urlEncode()
            }
            isSupportAiAlarm = if (isSupportSecurityAlarm()) 1 else 0
        }
        // The saved preference wins; deviceInfo is the fallback, then an empty string.
        var devFcn = DeviceInfoSp.getDeviceDevFcn(did)
        if (devFcn.isEmpty()) {
            devFcn = deviceInfo?.devFcn ?: ""
        }
        val baseUrl = URLConfig.CLOUD_STORGE_WEB_API
        // Only "zh" becomes "ch" and every other language is sent as "en", so "fr" yields "en";
        // startNewConfigFlow passes other languages through unchanged.
        val urlLang = if (lang == "zh") "ch" else "en"
        val encryptedDid = did.aesEncrypt("YOUR_AES_KEY_16B").urlEncode()
        val timeZone = TimeZone.getDefault().id
        val countryCode = Locale.getDefault().country
        return baseUrl + "/cloudstorge/birds/bindAlarm?" +
                "tk=" + token + //token
                "&appkey=" + appkey + //包名
                "&lang=" + urlLang + //系统语言
                "&did=" + encryptedDid + //did
                "&devType=" + devType + //devType
                "&market=1" + //来源
                "&topStatusHeight=20" + //顶部状态栏高度
                "&navHeight=60" + //navt页面高度
                "&is4GDevice=" + is4BDevice +  //是否是4G设备
                "&timeZone=" + timeZone +  //时区
                "&countryCode=" + countryCode + //国家区号
                "&platform=ANDROID" + //平台
                "&fromId=" + fromId + //加密的id，分享设备时为设备来源id
                "&toId=" + toId + //分享设备时为加密的自己id
                "&devFcn=" + devFcn + //设备用途
                "&isNewAI=" + isSupportAiAlarm +  //是否支持新ai算法
                "&isSupportGimbal=" + isSupportGimbal + //是否支持云台
                "&isSupportVideoSelect=" + isSupportVideoSelect +  //存储介质，缓存判断 是否有tf！
                "&isEfficient=" + isEfficient //是否低功耗设备
    }

    private fun startNewConfigFlow(){
        val tk= SharedPreferencesUtil.getString("token")
        val isShare = 0
        var isUsedCloud=1
        // 4G设备不支持云存储时不使用云存储套餐
        if (DeviceUtil.isLTE(devType)) {
            // The != true test also covers a null deviceInfo, so an LTE device with no info sends
            // isUsedCloudStore=0.
            if (deviceInfo?.is4gSupportCloud != true) {
                isUsedCloud=0
            }
        }
        val isSupportAIAlarm= if (deviceInfo?.isSupportSecurityAlarm() == true) 1 else 0
        val didEncrypt= did.aesEncrypt("YOUR_AES_KEY_16B").urlEncode()
        val userId = AppSettingSp.loginInfo.id.toString().aesEncrypt("YOUR_AES_KEY_16B").urlEncode()
        val appletId=App.app.packageName
        val phoneLanguage = Locale.getDefault().language
        var language = phoneLanguage
        // For example "de" is sent as "de", while "zh" is sent as "ch".
        if (phoneLanguage == "zh")
            language = "ch"
        val market = "4" //来源标识


        val supPayListNormal="&supPayList=0,1,3"
        val supPayListGooglePlay="&supPayList=0,2,4,7,9,10,15,18"
        // The Google build sends its own payment type list; every other build sends 0,1,3.
        var supPayList=supPayListNormal
        if (isGoogleTag()){
            supPayList=supPayListGooglePlay
        }
        // devName is the only free-text value and is URL-encoded; did and userId are encrypted and
        // then encoded.
        var param = "tk=" + tk +//用户token
                "&did=" + didEncrypt +//did
                "&userId=" + userId +//用户id
                "&isShare=$isShare" +//是否已分享了套餐
                "&devType=$devType" +//设备类型
                "&appkey=$appletId" +//包名
                "&devName=${devName.urlEncode()}" +//设备名称
                "&lang=$language" +//转换后的语言
                "&isUsedCloudStore=$isUsedCloud" +//是否用了云存储套餐
                "&optionStyle=$optionStyle" +//升级套餐样式
                "&isNewAI=$isSupportAIAlarm" +//是否支持新AI客户端报警
                "&shareNum=0" +//已分享的设备数量
                "&topStatusHeight=20" +
                "&navHeight=60" +
                "&market=$market"+
                supPayList

        val data="${URLConfig.CLOUD_STORGE_WEB_API}/cloudstorge/birds/activateBind?$param"
        ARouter.getInstance().build("/web/WebActivity")
            .withString("url", data)
            .withParcelable("deviceInfo", deviceInfo)
            .withBoolean("isShowTitleBar", false)
            .navigation()
    }

    private fun initTagNameView(){
        // Each preset button fills the name field with its own text through selectTagName.
        binding.button1.setOnClickListener { selectTagName(binding.button1) }
        binding.button2.setOnClickListener { selectTagName(binding.button2) }
        binding.button3.setOnClickListener { selectTagName(binding.button3) }
        binding.button4.setOnClickListener { selectTagName(binding.button4) }
        binding.button5.setOnClickListener { selectTagName(binding.button5) }
        binding.etDeviceName.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s?.run {
                    // Keeps confirm enabled only while the field has text; clearing the field
                    // disables it, and a null Editable leaves it as it was.
                    binding.btnSure.isEnabled=this.isNotEmpty()
                }
            }
        })
        //关注对象标签 7个
        binding.buttonTarget1.setOnClickListener {
            selectCare(binding.buttonTarget1)
            devFcn="1"
        }
        binding.buttonTarget2.setOnClickListener {
            selectCare(binding.buttonTarget2)
            devFcn="2"
        }
        binding.buttonTarget3.setOnClickListener {
            selectCare(binding.buttonTarget3)
            devFcn="3"
        }
        binding.buttonTarget4.setOnClickListener {
            selectCare(binding.buttonTarget4)
            devFcn="4"
        }
        binding.buttonTarget5.setOnClickListener {
            selectCare(binding.buttonTarget5)
            devFcn="5"
        }
        binding.buttonTarget6.setOnClickListener {
            selectCare(binding.buttonTarget6)
            devFcn="6"
        }
        binding.buttonTarget7.setOnClickListener {
            selectCare(binding.buttonTarget7)
            devFcn="7"
        }
    }
    private fun selectTagName(tagView:Button){
        // The previous button is reset before the new one is styled, so reselecting the same
        // button still ends highlighted.
        tagView.isSelected=true
        binding.etDeviceName.setText(tagView.text.toString())
        lastSelectBtn.setTextColor(requireContext().getColor(R.color.color_4286fe))
        lastSelectBtn.setBackgroundResource(R.drawable.shape_fafcff_18)
        tagView.setBackgroundResource(R.drawable.shape_4286fe_18)
        tagView.setTextColor(requireContext().getColor(R.color.color_ffffff))
        lastSelectBtn=tagView
    }
    private fun selectCare(tagView:Button){
        tagView.isSelected=true
        // Safe calls because the first pick has no previous care button to reset.
        lastCareSelectBtn?.setTextColor(requireContext().getColor(R.color.color_4286fe))
        lastCareSelectBtn?.setBackgroundResource(R.drawable.shape_fafcff_18)
        tagView.setBackgroundResource(R.drawable.shape_4286fe_18)
        tagView.setTextColor(requireContext().getColor(R.color.color_ffffff))
        lastCareSelectBtn=tagView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its tick callback cannot reach gotoStoragePlan or requireActivity
        // after the fragment is destroyed.
        countTime.cancel()
    }
}

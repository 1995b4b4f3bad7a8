/*
 * Hosts every settings page for one device in a single fragment container, swapping among lazily
 * created page fragments and adjusting the shared title bar and status bar before each swap. The
 * launching intent supplies the device, an optional showType and a fromType origin code. onDate
 * hands the device and origin to an activity-scoped SettingViewMode and starts the device
 * connection, and onViewBing then picks the first page from fromType. Pages are opened through the
 * show methods, and back() maps the visible page to its parent or finishes. Both the title-bar
 * back button and system back go through back(), except that a news-origin system back finishes at
 * once.
 */
package com.ixroto.setting

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.R as SettingR
import com.belsato.cloudbirds.setting.databinding.SettingDeviceSettingActivityBinding
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.BaseActivity
import com.ixroto.base.app.App
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.isCloudTfCard
import com.ixroto.base.extra.isSupportNewHomePage
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.setting.fragment.DeviceAiAlarmAddEditFragment
import com.ixroto.setting.fragment.DeviceAiAlarmDetectionFragment
import com.ixroto.setting.fragment.DeviceAiDetectionSettingFragment
import com.ixroto.setting.fragment.DeviceAiHelperSettingFragment
import com.ixroto.setting.fragment.DeviceAlarmNoticeFragment
import com.ixroto.setting.fragment.DeviceAlarmSettingFragment
import com.ixroto.setting.fragment.DeviceAlarmSoundSettingFragment
import com.ixroto.setting.fragment.DeviceFeedingPlanFragment
import com.ixroto.setting.fragment.DeviceInfoFragment
import com.ixroto.setting.fragment.DeviceLedSettingFragment
import com.ixroto.setting.fragment.DeviceLightModeFragment
import com.ixroto.setting.fragment.DeviceLightProtectionDetailFragment
import com.ixroto.setting.fragment.DeviceLightProtectionFragment
import com.ixroto.setting.fragment.DeviceMoveCheckFragment
import com.ixroto.setting.fragment.DeviceMyCareFragment
import com.ixroto.setting.fragment.DevicePetHandleFoodRecordFragment
import com.ixroto.setting.fragment.DevicePirSettingFragment
import com.ixroto.setting.fragment.DeviceProtectionSettingDetailFragment
import com.ixroto.setting.fragment.DeviceProtectionSettingFragment
import com.ixroto.setting.fragment.DevicePtzControlFragment
import com.ixroto.setting.fragment.DeviceQrCodeFragment
import com.ixroto.setting.fragment.DeviceRecordPlanAddFragment
import com.ixroto.setting.fragment.DeviceRecordVideoManagerFragment
import com.ixroto.setting.fragment.DeviceRegularFeedingFragment
import com.ixroto.setting.fragment.DeviceRepairFragment
import com.ixroto.setting.fragment.DeviceScreenTimeOutFragment
import com.ixroto.setting.fragment.DeviceSetPicFragment
import com.ixroto.setting.fragment.DeviceSettingAiGuardianFragment
import com.ixroto.setting.fragment.DeviceSettingFragment
import com.ixroto.setting.fragment.DeviceSettingMoveFollowFragment
import com.ixroto.setting.fragment.DeviceSettingStreetLightSettingFragment
import com.ixroto.setting.fragment.DeviceSettingVoiceFragment
import com.ixroto.setting.fragment.DeviceSoundSourceFragment
import com.ixroto.setting.fragment.DeviceStreetDefaultLightSettingFragment
import com.ixroto.setting.fragment.DeviceStreetHighLightSettingFragment
import com.ixroto.setting.fragment.DeviceStreetLightProtectionFragment
import com.ixroto.setting.fragment.DeviceStreetProtectionDetailFragment
import com.ixroto.setting.fragment.DeviceTimeZoneSettingFragment
import com.ixroto.setting.fragment.DeviceVoiceSettingFragment
import com.ixroto.setting.fragment.DeviceWifiSettingFragment
import com.ixroto.setting.fragment.DeviceWorkModeFragment
import com.ixroto.setting.fragment.FeedingServerAlFragment
import com.ixroto.setting.viewmode.SettingViewMode
import ppcs.sdk.cmd.TimerPlan

class DeviceSettingActivity : BaseActivity<SettingDeviceSettingActivityBinding>() {

    /**
     * Read once from the "deviceInfo" extra. onDate asserts it is non-null with !!, so the
     * activity must be started with this extra or it throws there.
     */
    private val deviceInfo: DeviceInfo? by lazy {
        intent.getParcelableExtra("deviceInfo")
    }


    /**
     * Empty when the extra is absent. Any non-empty value puts back() on its short path: it
     * finishes from every page except one. That exception is the add/edit page reached with the
     * FROM_H5_GOTO_AIDETECTION_SET origin, which goes back to AI detection.
     */
    private val showType by lazy {
        intent?.getStringExtra("showType") ?: ""
    }

    /**
     * Origin code from the "fromType" extra, defaulting to FROM_DEVICE_LIST. It decides the first
     * page, the title and right-button resources, and from which pages back() finishes the
     * activity instead of returning to the main settings page.
     */
    private val fromType by lazy {
        intent?.getIntExtra("fromType", FROM_DEVICE_LIST) ?: FROM_DEVICE_LIST
    }

    /**
     * Values for the "fromType" extra. Any value without its own branch in onViewBing, including
     * FROM_DEVICE_LIST and FROM_DEVICE_LIVE, opens the main settings page. The other values open a
     * specific sub-page directly.
     */
    companion object {
        const val FROM_DEVICE_LIST = 0
        const val FROM_DEVICE_LIVE = 1 //直播页
        const val FROM_DEVICE_NEWS = 2
        const val FROM_H5_GOTO_AIALARM_SET = 3
        const val FROM_H5_GOTO_AIDETECTION_SET = 4
        const val FROM_LIVE_GOTO_REGULAR_FEEDING = 5 //定时投喂
        const val FROM_LIVE_GOTO_HANDLE_FOOD_RECORD = 6 //喂食记录
        const val FROM_NEWS_GOTO_MY_CARE = 7
    }

    /**
     * Scoped to this activity through ViewModelProvider(this), so the same instance is returned
     * for the activity's lifetime. It holds the device, the origin fields and entryType that this
     * class reads, and it is released in onDestroy.
     */
    private val viewMode by lazy {
        ViewModelProvider(this)[SettingViewMode::class.java]
    }

    /**
     * Every page below is created on first access and then reused. Showing a page again therefore
     * brings back the same instance, with whatever state it kept from earlier.
     */
    private val deviceSettingFragment by lazy {
        DeviceSettingFragment()
    }
    private val deviceInfoFragment by lazy {
        DeviceInfoFragment()
    }
    /**
     * Detection settings page. It is the back target of the PIR, AI detection setting and sound
     * source pages, and a finish point when opened with the FROM_H5_GOTO_AIALARM_SET origin.
     */
    private val deviceAlarmSettingFragment by lazy {
        DeviceAlarmSettingFragment()
    }
    private val deviceAiAlarmDetectionFragment by lazy {
        DeviceAiAlarmDetectionFragment()
    }
    /**
     * back() calls checkDataIsChange() on this instance before leaving the voice settings page.
     */
    private val deviceVoiceSettingFragment by lazy {
        DeviceVoiceSettingFragment()
    }
    private val deviceAiDetectionSettingFragment by lazy {
        DeviceAiDetectionSettingFragment()
    }
    private val deviceLightModeFragment by lazy {
        DeviceLightModeFragment()
    }
    private val deviceWifiSettingFragment by lazy {
        DeviceWifiSettingFragment()
    }
    private val deviceTimeZoneSettingFragment by lazy {
        DeviceTimeZoneSettingFragment()
    }
    /**
     * First link in the chain detection settings → PIR → protection setting → protection detail.
     * back() walks this chain one step at a time.
     */
    private val devicePirSettingFragment by lazy {
        DevicePirSettingFragment()
    }
    private val deviceProtectionSettingFragment by lazy {
        DeviceProtectionSettingFragment()
    }
    private val deviceProtectionSettingDetailFragment by lazy {
        DeviceProtectionSettingDetailFragment()
    }

    private val deviceRecordVideoManagerFragment by lazy {
        DeviceRecordVideoManagerFragment()
    }

    /**
     * Receives its plan through setPlanTime just before each show, so the reused instance is
     * handed the plan of the latest call.
     */
    private val deviceRecordPlanAddFragment: DeviceRecordPlanAddFragment by lazy {
        DeviceRecordPlanAddFragment()
    }

    private val deviceWorkModeFragment by lazy {
        DeviceWorkModeFragment()
    }
    private val deviceSettingMoveFollowFragment by lazy {
        DeviceSettingMoveFollowFragment()
    }

    private val devicePtzControlFragment by lazy {
        DevicePtzControlFragment()
    }

    /**
     * back() asks this instance whether data changed before leaving the screen-timeout page.
     */
    private val deviceScreenTimeOutFragment by lazy {
        DeviceScreenTimeOutFragment()
    }

    private val deviceAlarmSoundSettingFragment by lazy {
        DeviceAlarmSoundSettingFragment()
    }

    private val deviceAiHelperSettingFragment by lazy {
        DeviceAiHelperSettingFragment()
    }

    private val deviceMyCareFragment by lazy {
        DeviceMyCareFragment()
    }

    private val deviceSetPicFragment by lazy {
        DeviceSetPicFragment()
    }

    /**
     * Street-light pages form a tree under the street light settings page. The high-light,
     * default-light and protection pages return to it, the protection detail page returns to
     * protection, and the settings page returns to the main page.
     */
    private val streetLightSettingFragment by lazy {
        DeviceSettingStreetLightSettingFragment()
    }

    private val streetHighLightSettingFragment by lazy {
        DeviceStreetHighLightSettingFragment()
    }

    private val streetDefaultLightSettingFragment by lazy {
        DeviceStreetDefaultLightSettingFragment()
    }

    private val streetLightProtectionFragment by lazy {
        DeviceStreetLightProtectionFragment()
    }

    private val streetLightProtectionDetailFragment by lazy {
        DeviceStreetProtectionDetailFragment()
    }

    private val deviceAlarmNoticeFragment by lazy {
        DeviceAlarmNoticeFragment()
    }


    private val deviceLedSettingFragment by lazy {
        DeviceLedSettingFragment()
    }

    private val deviceRepairFragment by lazy {
        DeviceRepairFragment()
    }

    private val deviceSoundSourceFragment by lazy {
        DeviceSoundSourceFragment()
    }

    private val deviceAiAlarmAddEditFragment by lazy {
        DeviceAiAlarmAddEditFragment()
    }

    /**
     * Feeding pages chain as server count → feeding plan → regular feeding. Regular feeding then
     * returns to main settings, or finishes when opened with the FROM_LIVE_GOTO_REGULAR_FEEDING
     * origin.
     */
    private val deviceRegularFeedingFragment by lazy {
        DeviceRegularFeedingFragment()
    }

    private val deviceFeedingPlanFragment by lazy {
        DeviceFeedingPlanFragment()
    }

    private val feedingServerAlFragment by lazy {
        FeedingServerAlFragment()
    }

    private val deviceSettingVoiceFragment by lazy {
        DeviceSettingVoiceFragment()
    }

    private val devicePetHandleFoodRecordFragment by lazy {
        DevicePetHandleFoodRecordFragment()
    }

    private val deviceAiGuardianSettingFragment by lazy {
        DeviceSettingAiGuardianFragment()
    }

    // Loaded from the add module by route; tagged so back() can recognise it
    private val doorLingHelpFragment by lazy {
        (ARouter.getInstance()
            .build("/add/AddDoorLingHelpFragment")
            .navigation() as Fragment).apply {
            // back() compares against this exact string. If either side changes alone, pressing
            // back on this page falls through to the type checks, where no branch matches and
            // nothing happens.
            arguments = Bundle().apply {
                putString("who", "AddDoorLingHelpFragment")
            }
        }
    }


    private val deviceMoveCheckFragment by lazy {
        DeviceMoveCheckFragment()
    }

    private val deviceQrCodeFragment by lazy {
        DeviceQrCodeFragment()
    }

    /**
     * Light protection pages sit under the light mode page: detail → protection → light mode.
     */
    private val deviceLightProtectionFragment by lazy {
        DeviceLightProtectionFragment()
    }

    private val deviceLightProtectionDetailFragment by lazy {
        DeviceLightProtectionDetailFragment()
    }


    /**
     * The binding supplies the title bar (binding.title) and the page container,
     * fl_fragment_container, used by every show method.
     */
    override fun getViewBind(): SettingDeviceSettingActivityBinding {
        return SettingDeviceSettingActivityBinding.inflate(layoutInflater)
    }

    /**
     * The device and origin are stored on the view model before connectDev() is called, so the
     * connection starts with them already set. A cached password-error flag for this did only
     * shows a notice dialog with an empty action, and the connection is still started afterwards.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.deviceInfo = deviceInfo!!
        viewMode.settingFromWhere = fromType
        deviceInfo?.let {
            if (DeviceTempCache.getPasswordError(it.did)) {
                showConfirmDialog(getString(R.string.device_be_reset), {})
            }
        }
        viewMode.connectDev()
    }

    /**
     * The title bar is made white first, and fromDeviceType is recorded for the system-back check.
     * Then one start page is chosen. For example, origin 4 (FROM_H5_GOTO_AIDETECTION_SET) opens
     * the AI guardian page when isSupportNewHomePage() is true and the AI alarm detection page
     * otherwise.
     */
    override fun onViewBing() {
        binding.title.root.setBackgroundColor(getColor(R.color.color_ffffff))
        setStatusBarColor(R.color.color_ffffff, true)
        viewMode.fromDeviceType = fromType
        when (fromType) {
            FROM_DEVICE_NEWS -> {
                showDeviceAiAlarmAddEditFragment()
            }
            FROM_H5_GOTO_AIALARM_SET -> {
                showDeviceAlarmFragment()
            }
            FROM_H5_GOTO_AIDETECTION_SET -> {
                if (isSupportNewHomePage()) {
                    showDeviceAiGuardianFragment()
                } else {
                    showDeviceAiAlarmDetectionFragment()
                }
            }
            FROM_LIVE_GOTO_REGULAR_FEEDING -> {
                showDeviceRegularFeedingFragment()
            }
            FROM_LIVE_GOTO_HANDLE_FOOD_RECORD -> {
                showDevicePetHandleFoodRecordFragment()
            }
            FROM_NEWS_GOTO_MY_CARE -> {
                // With this origin, back() on the my-care page finishes at the
                // FROM_NEWS_GOTO_MY_CARE check before entryType is read.
                viewMode.entryType = 5
                showDeviceMyCareFragment()
            }
            else -> {
                showDeviceSettingFragment()
            }
        }
    }


    /**
     * Hides the right button. The detail page opened from here turns it back on and keeps this
     * title, because it sets none of its own.
     */
    fun showDeviceLightProtectionFragment() {
        setTitleStr(getString(R.string.light_time_span))
        setRightVisibility(View.GONE)
        showFragment(deviceLightProtectionFragment, SettingR.id.fl_fragment_container)
    }


    fun showDeviceLightProtectionDetailFragment() {
        setRightVisibility(View.VISIBLE)
        showFragment(deviceLightProtectionDetailFragment, SettingR.id.fl_fragment_container)
    }

    /**
     * The right button is left as it is. back() returns from here straight to the main settings
     * page.
     */
    fun showDeviceQrCodeFragment() {
        setTitleStr(getString(R.string.device_qrcode))
        showFragment(deviceQrCodeFragment, SettingR.id.fl_fragment_container)
    }

    fun showAlarmNoticeFragment() {
        setTitleStr(getString(R.string.alarm_notification))
        setRightTvText(getString(R.string.save))
        setRightVisibility(View.VISIBLE)
        showFragment(deviceAlarmNoticeFragment, SettingR.id.fl_fragment_container)
    }

    fun showDeviceSettingMoveFollowFragment() {
        setTitleStr(getString(R.string.move_follow))
        showFragment(deviceSettingMoveFollowFragment, SettingR.id.fl_fragment_container)
    }

    fun showDeviceWorkModeFragment() {
        setTitleStr(getString(R.string.setting_work_mode))
        showFragment(deviceWorkModeFragment, SettingR.id.fl_fragment_container)
    }

    /**
     * A null plan is passed on unchanged to setPlanTime. The right button reads "complete" here
     * and is replaced by the format text when back() returns to the record manager.
     */
    fun showDeviceRecordPlanAddFragment(timerPlan: TimerPlan? = null) {
        setRightVisibility(View.VISIBLE)
        setRightTvText(getString(R.string.complete))
        setTitleStr(getString(R.string.edit_record_time))
        deviceRecordPlanAddFragment.setPlanTime(timerPlan)
        showFragment(deviceRecordPlanAddFragment, SettingR.id.fl_fragment_container)
    }


    /**
     * Hides the right button, which pages such as PIR may have left visible from an earlier page.
     */
    fun showDeviceAlarmFragment() {
        setTitleStr(getString(R.string.detection_settings))
        setRightVisibility(View.GONE)
        showFragment(deviceAlarmSettingFragment, SettingR.id.fl_fragment_container)
    }

    /**
     * Hides the whole title bar. Only showDeviceSettingFragment and
     * showDeviceAiAlarmAddEditFragment make it visible again, so any other page opened after this
     * one stays without a title bar. The status bar colour follows isSupportSecurityAlarm(), and
     * the title text is still set on the hidden bar.
     */
    fun showDeviceAiAlarmDetectionFragment() {
        binding.title.root.isVisible = false
        if (viewMode.deviceInfo.isSupportSecurityAlarm()) {
            setStatusBarColor(R.color.color_cee1f7, true)
        } else {
            setStatusBarColor(R.color.color_ffffff, true)
        }
        setTitleStr(getString(R.string.ai_detection_settings))
        setRightVisibility(View.GONE)
        showFragment(deviceAiAlarmDetectionFragment, SettingR.id.fl_fragment_container)
    }

    /**
     * Undoes changes other pages may have made: it shows a title bar hidden by AI detection and
     * sets white where AI guardian left the blue background and status bar.
     */
    fun showDeviceSettingFragment() {
        binding.title.root.isVisible = true
        binding.title.root.setBackgroundColor(getColor(R.color.color_ffffff))
        setStatusBarColor(R.color.color_ffffff, true)
        setTitleStr(getString(R.string.device_setting))
        setRightVisibility(View.GONE)
        showFragment(deviceSettingFragment, SettingR.id.fl_fragment_container)
    }

    /**
     * Clears the right text as well as hiding the button, so it never carries another page's
     * label.
     */
    fun showDeviceInfoFragment() {
        setTitleStr(getString(R.string.device_info))
        setRightTvText("")
        setRightVisibility(View.GONE)
        showFragment(deviceInfoFragment, SettingR.id.fl_fragment_container)
    }

    fun showVoiceSettingFragment() {
        setTitleStr(getString(R.string.setting_voice))
        showFragment(deviceVoiceSettingFragment, SettingR.id.fl_fragment_container)
    }

    fun showDeviceLightModeFragment() {
        setTitleStr(getString(R.string.light_setting))
        showFragment(deviceLightModeFragment, SettingR.id.fl_fragment_container)
    }

    fun showDeviceWifiSettingFragment() {
        setTitleStr(getString(R.string.setting_network))
        showFragment(deviceWifiSettingFragment, SettingR.id.fl_fragment_container)
    }

    /**
     * The only page that sets the right text colour. Pages opened later do not reset it.
     */
    fun showDeviceTimeZoneSettingFragment() {
        setTitleStr(getString(R.string.time_zone_setting))
        setRightTvText(getString(R.string.save))
        setRightVisibility(View.VISIBLE)
        setRightTvColor(getColor(R.color.color_2275FF))
        showFragment(deviceTimeZoneSettingFragment, SettingR.id.fl_fragment_container)
    }

    /**
     * Door-bee device types get a different title for the same PIR page.
     */
    fun showDevicePirSettingFragment() {
        if (DeviceUtil.isDoorBee(viewMode.deviceInfo.devType)) {
            setTitleStr(getString(R.string.door_bee_setting))
        } else {
            setTitleStr(getString(R.string.pir_setting))
        }
        showFragment(devicePirSettingFragment, SettingR.id.fl_fragment_container)
    }

    fun showDeviceProtectionSettingFragment() {
        setRightVisibility(View.GONE)
        setTitleStr(getString(R.string.alarm_time_setting))
        showFragment(deviceProtectionSettingFragment, SettingR.id.fl_fragment_container)
    }

    fun showDeviceProtectionSettingDetailFragment() {
        showFragment(deviceProtectionSettingDetailFragment, SettingR.id.fl_fragment_container)
    }

    //显示设备的录制视频
    fun showDeviceRecordVideoManagerFragment() {
        setRightVisibility(View.VISIBLE)
        // Devices with a cloud TF card get a different title. The right button is set visible with
        // the format text on every entry, including a return from the record plan page.
        val titleText = getString(
            if (isCloudTfCard(viewMode.deviceInfo.did)) R.string.tf_care_record
            else R.string.setting_record_mode
        )
        setTitleStr(titleText)
        setRightTvText(getString(R.string.tf_format))
        showFragment(deviceRecordVideoManagerFragment, SettingR.id.fl_fragment_container)
    }

    fun showDeviceAiDetectionSettingFragment() {
        setTitleStr(getString(R.string.ai_detection))
        showFragment(deviceAiDetectionSettingFragment, SettingR.id.fl_fragment_container)
    }

    fun showDevicePtzControlFragment() {
        setTitleStr(getString(R.string.ptz_control))
        showFragment(devicePtzControlFragment, SettingR.id.fl_fragment_container)
    }

    //息屏设置
    fun showDeviceScreenTimeOutFragment() {
        setTitleStr(getString(R.string.screen_close_setting))
        showFragment(deviceScreenTimeOutFragment, SettingR.id.fl_fragment_container)
    }

    //声源设置
    fun showDeviceAlarmSoundFragment() {
        setTitleStr(getString(R.string.sound_source_setting))
        showFragment(deviceAlarmSoundSettingFragment, SettingR.id.fl_fragment_container)
    }

    fun showDeviceAiHelperFragment() {
        setTitleStr(getString(R.string.ai_helper))
        showFragment(deviceAiHelperSettingFragment, SettingR.id.fl_fragment_container)
    }

    fun showDeviceMyCareFragment() {
        setTitleStr(getString(R.string.my_care))
        showFragment(deviceMyCareFragment, SettingR.id.fl_fragment_container)
    }

    /**
     * Paints the status bar and the title background light blue. showDeviceSettingFragment resets
     * both to white, while the other show methods leave them as they are.
     */
    fun showDeviceAiGuardianFragment() {
        setStatusBarColor(R.color.color_d2e3fe, true)
        setTitleStr(
            AlarmTextManager.getText(
                this, R.string.ai_abnormal_alarm_settings
            )
        )
        binding.title.root.setBackgroundColor(getColor(R.color.color_d2e3fe))
        showFragment(deviceAiGuardianSettingFragment, SettingR.id.fl_fragment_container)
    }


    fun showDeviceSetPicFragment() {
        setTitleStr(getString(R.string.bg_setting))
        showFragment(deviceSetPicFragment, SettingR.id.fl_fragment_container)
    }

    fun showStreetLightSettingFragment() {
        setTitleStr(getString(R.string.road_setting))
        showFragment(streetLightSettingFragment, SettingR.id.fl_fragment_container)
    }

    fun showStreetHighLightSettingFragment() {
        setTitleStr(getString(R.string.storge_power_mode))
        showFragment(streetHighLightSettingFragment, SettingR.id.fl_fragment_container)
    }

    fun showStreetDefaultLightSettingFragment() {
        setTitleStr(getString(R.string.default_light_save_power))
        showFragment(streetDefaultLightSettingFragment, SettingR.id.fl_fragment_container)
    }

    fun showStreetLightProtectionFragment() {
        setTitleStr(getString(R.string.light_time_span))
        setRightVisibility(View.GONE)
        showFragment(streetLightProtectionFragment, SettingR.id.fl_fragment_container)
    }


    fun showStreetLightProtectionDetailFragment() {
        setRightVisibility(View.VISIBLE)
        showFragment(streetLightProtectionDetailFragment, SettingR.id.fl_fragment_container)
    }


    fun showDeviceLedSettingFragment() {
        setTitleStr(getString(R.string.setting_light))
        showFragment(deviceLedSettingFragment, SettingR.id.fl_fragment_container)
    }

    fun showDeviceRepairFragment() {
        setTitleStr(getString(R.string.repair_device))
        showFragment(deviceRepairFragment, SettingR.id.fl_fragment_container)
    }

    fun showDeviceSoundSourceFragment() {
        setTitleStr(getString(R.string.alarm_settings))
        showFragment(deviceSoundSourceFragment, SettingR.id.fl_fragment_container)
    }

    /**
     * Makes the title bar visible and the status bar white, because the AI detection page that
     * leads here hides the bar. The title comes from AlarmTextManager rather than a fixed string.
     */
    fun showDeviceAiAlarmAddEditFragment() {
        setTitleStr(AlarmTextManager.getAlarmName(this))
        setRightTvText(getString(R.string.save))
        binding.title.root.isVisible = true
        setStatusBarColor(R.color.color_ffffff, true)
        setRightVisibility(View.VISIBLE)
        showFragment(deviceAiAlarmAddEditFragment, SettingR.id.fl_fragment_container)
    }

    fun showDeviceRegularFeedingFragment() {
        setTitleStr(getString(R.string.regular_feeding))
        setRightVisibility(View.GONE)
        showFragment(deviceRegularFeedingFragment, SettingR.id.fl_fragment_container)
    }

    /**
     * Shares its title with the regular feeding page, so moving between the two does not change
     * the title text.
     */
    fun showDeviceFeedingPlanFragment() {
        setTitleStr(getString(R.string.regular_feeding))
        setRightVisibility(View.GONE)
        showFragment(deviceFeedingPlanFragment, SettingR.id.fl_fragment_container)
    }

    /**
     * currIndex is assigned before the page is shown, so the reused instance is given the index of
     * this call.
     */
    fun showFeedingServerAlFragment(currIndex: Int) {
        setTitleStr(getString(R.string.feed_number))
        setRightVisibility(View.GONE)
        feedingServerAlFragment.currIndex = currIndex
        showFragment(feedingServerAlFragment, SettingR.id.fl_fragment_container)
    }

    fun showDeviceSettingVoiceFragment() {
        setTitleStr(getString(R.string.device_voice_language))
        // Makes the right button visible without setting its text, so it shows whatever text was
        // set last.
        setRightVisibility(View.VISIBLE)
        showFragment(deviceSettingVoiceFragment, SettingR.id.fl_fragment_container)
    }

    fun showDevicePetHandleFoodRecordFragment() {
        setTitleStr(getString(R.string.feeding_record))
        showFragment(devicePetHandleFoodRecordFragment, SettingR.id.fl_fragment_container)
    }

    /**
     * back() recognises this page only by its "who" argument and returns to the repair page.
     */
    fun showDoorLingHelpFragment() {
        setTitleStr(getString(R.string.doorbell_pair))
        showFragment(doorLingHelpFragment, SettingR.id.fl_fragment_container)
    }

    /**
     * Uses the same title string as the move-follow page.
     */
    fun showDeviceMoveCheckFragment() {
        setTitleStr(getString(R.string.move_follow))
        showFragment(deviceMoveCheckFragment, SettingR.id.fl_fragment_container)
    }

    /**
     * The title-bar back button always calls back(), even for the news origin that system back
     * finishes directly.
     */
    override fun backBtnListen(): View.OnClickListener = View.OnClickListener { back() }


    /**
     * The news origin starts with a "save" right button. Every other origin uses "sure", and show
     * methods then overwrite it per page.
     */
    override fun setRightStr() =
        when (fromType) {
            FROM_DEVICE_NEWS -> R.string.save
            else -> R.string.sure
        }

    /**
     * Mirrors the start-page choice in onViewBing. It returns 0 for origins whose start page sets
     * its own title through setTitleStr.
     */
    override fun setTitle() =
        when (fromType) {
            FROM_DEVICE_NEWS -> R.string.ai_check_edit_title
            FROM_H5_GOTO_AIALARM_SET -> R.string.detection_settings
            FROM_H5_GOTO_AIDETECTION_SET -> if (isSupportNewHomePage()) R.string.ai_abnormal_alarm_settings else R.string.ai_detection_settings
            FROM_NEWS_GOTO_MY_CARE -> R.string.my_care
            else -> 0
        }

    override fun onDestroy() {
        super.onDestroy()
        // release() runs only when viewBingIsInit() returns true. Otherwise the lazy view model is
        // not touched here.
        if (viewBingIsInit()) viewMode.release()
    }

    override fun onPhoneBackPressed() {
        // For the news origin, system back closes the activity from any page, without walking the
        // page chain in back().
        if (viewMode.fromDeviceType == FROM_DEVICE_NEWS) {
            finish()
        } else {
            back()
        }

    }

    /**
     * Finds the current page with getCurrentVisibleFragment() and goes to its parent page or
     * finishes. When no page is visible, or the visible page has no matching branch, nothing
     * happens.
     */
    fun back() {
        if (showType.isNotEmpty()) {
            // For example, with a non-empty showType and FROM_H5_GOTO_AIDETECTION_SET, back from
            // the add/edit page opens AI detection. A second back from there then finishes.
            if (fromType == FROM_H5_GOTO_AIDETECTION_SET && getCurrentVisibleFragment() is DeviceAiAlarmAddEditFragment) {
                showDeviceAiAlarmDetectionFragment()
            } else {
                finish()
            }
        } else {
            // Each branch here returns, so the later checks, which call
            // getCurrentVisibleFragment() again, are skipped.
            when (getCurrentVisibleFragment()) {

                is DeviceLightProtectionDetailFragment -> {
                    showDeviceLightProtectionFragment()
                    return
                }

                is DeviceLightProtectionFragment -> {
                    showDeviceLightModeFragment()
                    return
                }

                is DeviceQrCodeFragment -> {
                    showDeviceSettingFragment()
                    return
                }
            }
            // The door-bell help page comes from another module and has no class imported here, so
            // it is matched by its "who" argument.
            if (getCurrentVisibleFragment()?.arguments?.getString("who") == "AddDoorLingHelpFragment") {
                showDeviceRepairFragment()
                return
            }
            when (getCurrentVisibleFragment()) {

                is DeviceSettingVoiceFragment -> {
                    showDeviceSettingFragment()
                    // Sets back() again as the title back handler when leaving the voice language
                    // page.
                    setBackBtnClickListener { back() }
                }

                is DeviceStreetProtectionDetailFragment -> {
                    showStreetLightProtectionFragment()
                }

                is DeviceStreetLightProtectionFragment -> {
                    showStreetLightSettingFragment()
                }

                is DeviceStreetDefaultLightSettingFragment -> {
                    showStreetLightSettingFragment()
                }
                is DeviceStreetHighLightSettingFragment -> {
                    showStreetLightSettingFragment()
                }
                is DeviceSettingStreetLightSettingFragment -> {
                    showDeviceSettingFragment()
                }
                is DeviceScreenTimeOutFragment -> {
                    // The page switches only when checkDataIsChange() returns false. When it
                    // returns true, the screen-timeout page stays visible.
                    if (!deviceScreenTimeOutFragment.checkDataIsChange()) {
                        showDeviceSettingFragment()
                    }
                }
                is DevicePtzControlFragment -> {
                    showDeviceSettingFragment()
                }
                is DeviceSettingMoveFollowFragment -> {
                    showDeviceSettingFragment()
                }
                is DeviceAiDetectionSettingFragment -> {
                    showDeviceAlarmFragment()
                }
                is DeviceWorkModeFragment -> {
                    showDeviceSettingFragment()
                }
                is DeviceRecordPlanAddFragment -> {
                    showDeviceRecordVideoManagerFragment()
                }
                is DeviceRecordVideoManagerFragment -> {
                    showDeviceSettingFragment()
                }
                is DeviceProtectionSettingDetailFragment -> {
                    showDeviceProtectionSettingFragment()
                }
                is DeviceProtectionSettingFragment -> {
                    showDevicePirSettingFragment()
                }
                is DevicePirSettingFragment -> {
                    showDeviceAlarmFragment()
                }
                is DeviceAlarmSettingFragment -> {
                    // For origins that opened this page directly, back finishes the activity
                    // because no settings page sits beneath it. Other origins return to main
                    // settings.
                    if (fromType == FROM_H5_GOTO_AIALARM_SET)
                        finish()
                    else
                        showDeviceSettingFragment()
                }
                is DeviceAiAlarmDetectionFragment -> {
                    if (fromType == FROM_H5_GOTO_AIDETECTION_SET)
                        finish()
                    else
                        showDeviceSettingFragment()
                }
                is DeviceInfoFragment -> {
                    showDeviceSettingFragment()
                }
                is DeviceVoiceSettingFragment -> {
                    // Same rule as the screen-timeout page: it switches only when
                    // checkDataIsChange() returns false.
                    if (!deviceVoiceSettingFragment.checkDataIsChange())
                        showDeviceSettingFragment()
                }
                is DeviceLightModeFragment -> {
                    showDeviceSettingFragment()
                }
                is DeviceWifiSettingFragment -> {
                    showDeviceSettingFragment()
                }
                is DeviceTimeZoneSettingFragment -> {
                    // The time zone page is reached from device info, so back returns there rather
                    // than to main settings.
                    showDeviceInfoFragment()
                }
                is DeviceSetPicFragment -> {
                    showDeviceSettingFragment()
                }
                is DeviceSettingFragment -> {
                    finish()
                }
                is DeviceMyCareFragment -> {
                    // There are three outcomes. The FROM_NEWS_GOTO_MY_CARE origin finishes at
                    // once. Otherwise, entryType 0 stores this did as the last news device and
                    // finishes: from the live page (FROM_DEVICE_LIVE) it posts CloseLiveGoToNews,
                    // and from elsewhere it queues TabShowNews 200 ms later. Any other entryType
                    // returns to main settings.
                    if (fromType == FROM_NEWS_GOTO_MY_CARE) {
                        finish()
                    } else {
                        if (viewMode.entryType == 0) {
                            val did = viewMode.deviceInfo.did
                            DeviceInfoSp.setLastNewsDeviceDid(did)
                            if (fromType == FROM_DEVICE_LIVE)
                                EventBusUtil.eventBus.post(Event.CloseLiveGoToNews())
                            else
                                binding.title.root.postDelayed(
                                    { EventBusUtil.eventBus.post(Event.TabShowNews()) },
                                    200
                                )
                            finish()
                        } else {
                            showDeviceSettingFragment()
                        }
                    }
                }
                is DeviceSettingAiGuardianFragment -> {
                    if (fromType == FROM_H5_GOTO_AIDETECTION_SET) {
                        finish()
                    } else {
                        showDeviceSettingFragment()
                    }
                }
                is DeviceAiHelperSettingFragment -> {
                    showDeviceSettingFragment()
                }
                is DeviceAlarmSoundSettingFragment -> {
                    showDeviceSettingFragment()
                }
                is DeviceAlarmNoticeFragment -> {
                    showDeviceSettingFragment()
                }
                is DeviceLedSettingFragment -> {
                    showDeviceSettingFragment()
                }
                is DeviceRepairFragment -> {
                    showDeviceSettingFragment()
                }
                is DeviceSoundSourceFragment -> {
                    showDeviceAlarmFragment()
                }
                is DeviceAiAlarmAddEditFragment -> {
                    showDeviceAiAlarmDetectionFragment()
                }
                is DeviceRegularFeedingFragment -> {
                    if (fromType == FROM_LIVE_GOTO_REGULAR_FEEDING) {
                        finish()
                    } else {
                        showDeviceSettingFragment()
                    }
                }
                is DeviceFeedingPlanFragment -> {
                    // Back from the plan page steps up one level to regular feeding, not to main
                    // settings.
                    showDeviceRegularFeedingFragment()
                }

                is FeedingServerAlFragment -> {
                    showDeviceFeedingPlanFragment()
                }

                is DevicePetHandleFoodRecordFragment -> {
                    // Every origin finishes from the feeding record page, because it has no parent
                    // page here.
                    finish()
                }
                is DeviceMoveCheckFragment -> {
                    showDeviceSettingFragment()
                }
            }
        }
    }


    /**
     * Delivered through the app's event bus (EventBusUtil); this needs isRegisterEvent() to return true.
     */
    @Subscribe
    fun switchToRepairFragmentEvent(event: Event.SwitchToRepairFragment) {
        // Switches to the repair page from whichever page is visible, setting its title through
        // the usual show method.
        showDeviceRepairFragment()
    }

    override fun canShowAd(): Boolean {
        // Sets the global flag on every call, before the base decision, even when the base returns
        // false.
        App.app.hotOnlyLoadSplashAd = true
        return super.canShowAd()
    }

    /**
     * Returning true is what lets switchToRepairFragmentEvent receive events.
     */
    override fun isRegisterEvent() = true
}

/**
 * The page shown in the container, or null before the first one.
 */
private fun DeviceSettingActivity.getCurrentVisibleFragment(): Fragment? =
    supportFragmentManager.fragments.firstOrNull { it.isVisible }

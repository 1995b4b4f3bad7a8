/*
 * Shows one device's details (name, firmware, vendor, LAN IP, TF card, MCU version, time zone) and
 * runs its firmware upgrade flow. Cached values from DeviceInfoSp are shown at once, then
 * getDeviceInfo asks the activity-scoped SettingViewMode for fresh data, and the observers
 * registered in onDate update the views and write back to the cache. An upgrade starts from the
 * check-update observer and passes through the dialogs to updateDeviceFlash, which sets
 * nowDeviceUpdating. Login emissions then re-request device info, and the device-info observer
 * compares the new version with lastDeviceVersion to show success or failure.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceInfoFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.NormalInputDialog
import com.ixroto.base.dialog.NormalUpdateDialog
import com.ixroto.base.dialog.NormalUpdateDownloadDialog
import com.ixroto.base.dialog.NormalUpdateFailedDialog
import com.ixroto.base.dialog.NormalUpdateSuccessDialog
import com.ixroto.base.extra.isHaveEmojiChar
import com.ixroto.base.extra.isHaveSpecialChar
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.singleClick
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.viewmode.SettingViewMode
import com.sdk.debug.LogUtils

class DeviceInfoFragment : BaseFragment<SettingDeviceInfoFragmentBinding>() {
    /**
     * Scoped to the hosting activity, so this fragment shares one SettingViewMode and its
     * deviceInfo with anything else that gets the view model from the same activity.
     */
    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity()).get(SettingViewMode::class.java)
    }
    private var normalUpdateDownloadDialog: NormalUpdateDownloadDialog? = null
    private var normalUpdateFailedDialog: NormalUpdateFailedDialog? = null
    private var normalUpdateSuccessDialog: NormalUpdateSuccessDialog? = null
    /**
     * True from the start of an upgrade until the next device-info emission settles it as success
     * or failure.
     */
    private var nowDeviceUpdating = false
    /**
     * Filled only by the first device-info emission while empty; upgrade results are judged
     * against this value.
     */
    private var lastDeviceVersion = ""

    /**
     * The array is chosen once, on first use, from the language at that moment: "zh" or "tc" pick
     * the Chinese list, anything else the English one.
     */
    private val timeZoneStrArray by lazy {
        val timeZone = if (LanguageUtil.getNowLanguage() == "zh" || LanguageUtil.getNowLanguage() == "tc") {
            R.array.time_zone
        } else {
            R.array.time_zone_en
        }
        requireActivity().resources.getStringArray(timeZone)
    }

    override fun getViewBind(): SettingDeviceInfoFragmentBinding =
        SettingDeviceInfoFragmentBinding.inflate(layoutInflater)


    override fun onViewBing() {
        binding.mivDeviceName.text = viewMode.deviceInfo.devName

        // NVR devices hide the IP and TF rows, though their cached values are still set below.
        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
            binding.mivDeviceIp.visibility = View.GONE
            binding.mivTfState.visibility = View.GONE
        }
        binding.mivFirmwareVersion.setRightContent(DeviceInfoSp.getDeviceFlashVersion(viewMode.deviceInfo.did))
        binding.mivVendorName.setRightContent(DeviceInfoSp.getDeviceManufacture(viewMode.deviceInfo.did))
        binding.mivDeviceIp.setRightContent(DeviceInfoSp.getDeviceIp(viewMode.deviceInfo.did))
        // The cache holds only a boolean, so this first value shows just normal or no card; the
        // live observer can also show abnormal.
        binding.mivTfState.setRightContent(if (DeviceInfoSp.getDeviceTfState(viewMode.deviceInfo.did)) getString(
            R.string.normal
        ) else getString(R.string.no_card))
        if (viewMode.deviceInfo.isSharedDev) {
            binding.ivEditName.visibility = View.GONE
        }
        binding.ivEditName.setOnClickListener {
            showChangeDeviceNameDialog()
        }
        getDeviceInfo()
    }

    /**
     * The loading indicator is hidden by whichever of the device-info or time-zone observers fires
     * first.
     */
    private fun getDeviceInfo() {
        showLoading()
        viewMode.getDeviceInfo_2()
        viewMode.getDeviceLanIp()
        initNowTimeView()
    }

    private fun showDeviceUpdateDialog(mode: String, msg: String) {
        val normalUpdateDialog = NormalUpdateDialog(requireContext())
        // Mode "2" removes skipping and back-cancel, so the user must upgrade or leave the dialog
        // open.
        if (mode == "2") {
            normalUpdateDialog.showSkip(false)
            normalUpdateDialog.setCancelable(false)
        }
        normalUpdateDialog.setSuerListener {
            updateDeviceFlash()
        }
        normalUpdateDialog.setMsg(msg)
        normalUpdateDialog.show()
    }

    /**
     * Battery devices at 25 or below are refused (25 is blocked, 26 goes ahead), and nothing is
     * sent to the device.
     */
    private fun updateDeviceFlash() {
        if (DeviceUtil.isWithBattery(viewMode.deviceInfo.devType)
            && DeviceInfoSp.getBatteryVolume(viewMode.deviceInfo.did) <= 25
        ) {
            showConfirmDialog(
                getString(R.string.device_power_low_need_more),
                title = (getString(R.string.unable_to_upgrade)),
            )
            return
        }
        viewMode.updateDeviceFlash()
        normalUpdateDownloadDialog = NormalUpdateDownloadDialog(requireContext())
        normalUpdateDownloadDialog?.setCanceledOnTouchOutside(false)
        normalUpdateDownloadDialog?.show()
        // Set only after the request is sent, so the next device-info emission is taken as the
        // upgrade result.
        nowDeviceUpdating = true
    }

    private fun showUpdateSuccessDialog() {
        normalUpdateDownloadDialog?.dismiss()
        // The download dialog is always dismissed first; the return only keeps a second success
        // dialog from stacking.
        if (normalUpdateSuccessDialog?.isShowing == true) return
        normalUpdateSuccessDialog = NormalUpdateSuccessDialog(requireContext())
        normalUpdateSuccessDialog?.show()
    }

    private fun showUpdateFailedDialog() {
        // Unlike the success path, a failure dialog already on screen returns before the download
        // dialog is dismissed.
        if (normalUpdateFailedDialog?.isShowing == true) return
        normalUpdateDownloadDialog?.dismiss()
        normalUpdateFailedDialog = NormalUpdateFailedDialog(requireContext())
        normalUpdateFailedDialog?.setRetryListener {
            updateDeviceFlash()
        }
        normalUpdateFailedDialog?.show()
    }

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.deviceInfoLiveData.observe(this) {
            hindLoading()
            val version = "V${it.v1}.${it.v2}.${it.v3}.${it.version}"
            DeviceInfoSp.setDeviceFlashVersion(viewMode.deviceInfo.did, version)
            if (lastDeviceVersion.isEmpty()) {
                lastDeviceVersion = version
            }
            binding.mivFirmwareVersion.setRightContent(
                version
            )
            binding.mivTfState.setRightContent(
                if (it.isHaveTF) getString(R.string.normal) else if (it.total == 0) getString(
                    R.string.no_card
                ) else getString(R.string.tf_abnormal)
            )
            DeviceInfoSp.setDeviceTfState(viewMode.deviceInfo.did, it.isHaveTF)
            DeviceInfoSp.setDeviceManufacture(viewMode.deviceInfo.did, String(it.vendor))
            binding.mivVendorName.setRightContent(String(it.vendor))

            if (nowDeviceUpdating) {
                nowDeviceUpdating = false
                // An unchanged version after an upgrade counts as failure, and the retry dialog
                // runs updateDeviceFlash again.
                if (lastDeviceVersion == version) {
                    showUpdateFailedDialog()
                } else {
                    // On success the stored can-update flag is cleared and the row's click is
                    // removed, so the same upgrade can't be offered again from here.
                    DeviceInfoSp.setDeviceCanUpdateFlash(viewMode.deviceInfo.did, false)
                    binding.mivFlashUpdate.setOnClickListener(null)
                    binding.mivFlashUpdate.setRightContent(getString(R.string.now_is_last))
                    showUpdateSuccessDialog()
                }
            }
            // An all-zero MCU byte array means no MCU, so the row and its divider are hidden.
            val isHaveMcu = it.mcuVer.any { byte -> byte != 0.toByte() }
            binding.mivMucVersion.visibility = if (isHaveMcu) View.VISIBLE else View.GONE
            binding.vMcu.visibility = if (isHaveMcu) View.VISIBLE else View.GONE
            binding.mivMucVersion.setRightContent(String(
                it.mcuVer
            ))
        }

        // While an upgrade is pending, each login emission triggers a fresh device-info request,
        // whose result decides success or failure.
        viewMode.loginLiveData.observe(this) {
            if (nowDeviceUpdating) {
                viewMode.getDeviceInfo_2()
            }
        }

        viewMode.deviceNetWorkLiveData.observe(this) {
            // The IP comes as a fixed byte buffer, so trailing NUL chars are trimmed before it is
            // shown and cached.
            val ip = String(it.ip).trimEnd(Char(0))
            binding.mivDeviceIp.setRightContent(ip)
            DeviceInfoSp.setDeviceIp(viewMode.deviceInfo.did, ip)
        }

        viewMode.updateDevNameLiveData.observe(this) {
            binding.mivDeviceName.text = it
        }

        // A version of "0" means no update: grey up-to-date text and no click handler. Any other
        // value shows the tip in blue, with "!" removed, and opens the upgrade dialog with that
        // mode and details.
        viewMode.checkDeviceFlashUpdateLiveData.observe(this) {
            binding.mivFlashUpdate.setRightContent(
                if (it.version == "0") getString(R.string.version_is_now) else getString(R.string.update_tip).replace(
                    "!",
                    ""
                ), if (it.version != "0") requireContext().getColor(R.color.color_2275FF) else requireContext().getColor(
                    R.color.color_333333
                )
            )
            if (it.version != "0") {
                binding.mivFlashUpdate.setOnClickListener { _ ->
                    showDeviceUpdateDialog(it.mode, it.details)
                }
            }
        }
    }

    private fun showChangeDeviceNameDialog() {
        val normalInputDialog = NormalInputDialog(requireContext())
        normalInputDialog.setTitle(getString(R.string.change_device_name))
        normalInputDialog.setHint(getString(R.string.please_input_dev_name))
        normalInputDialog.setInputTextContent(binding.mivDeviceName.text.toString())
        normalInputDialog.setInputTextListener(object : NormalInputDialog.OnInputTextListener {
            override fun onInputText(text: String) {
                if (text.isNotEmpty()) {
                    // Checks run in order and stop at the first failure: special chars, then
                    // emoji, then length.
                    if (text.isHaveSpecialChar()) {
                        showErrorMsg(getString(R.string.device_name_no_space_char))
                        return
                    }
                    if (text.isHaveEmojiChar()) {
                        showErrorMsg(getString(R.string.device_name_no_emoji))
                        return
                    }
                    // Length is counted in UTF-16 chars, so 100 chars passes and 101 is rejected.
                    if (text.length > 100) {
                        showErrorMsg(getString(R.string.device_name_no_length_100))
                        return
                    }
                    if (text.isEmpty()) {
                        showErrorMsg(getString(R.string.please_input_dev_name))
                        return
                    }
                    showLoading()
                    // complete also runs after an error, so it shows success only when no error
                    // came.
                    var failed = false
                    viewMode.updateDevName(text, { _, s ->
                        failed = true
                        showErrorMsg(s)
                    }
                    ) {
                        if (!failed) showErrorMsg(getString(R.string.setting_success))
                        hindLoading()
                    }
                } else {
                    showErrorMsg(getString(R.string.please_input_dev_name))
                }
            }
        })
        normalInputDialog.show()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            getDeviceInfo()
        }
    }

    private fun initNowTimeView() {
        // getDeviceInfo runs again each time the fragment is unhidden; dropping the old observers
        // first keeps one observer, not one per visit.
        viewMode.getTimeZoneLiveData.removeObservers(this)
        viewMode.getTimeZoneLiveData.observe(this) {
            hindLoading()
            LogUtils.e("timeZone:" + it.localUtcTime)
            // Offsets outside -11..12 leave the time-zone text unchanged.
            if (it.gmtDiff < -11 || it.gmtDiff > 12) return@observe
            val index =
                it.gmtDiff + if (it.dstOn == 30 || it.dstOn == 45) it.dstOn else 0
            val timeZoneIndex = DeviceTimeZoneSettingFragment.TIME_ZONE_INDEX_Str[index] ?: 0
            LogUtils.e("timeZone:$index")
            binding.tvTimeZone.text = timeZoneStrArray[timeZoneIndex]
            setTimeStr(it.timeZoneString)
        }
        viewMode.getDeviceTimeZone()

        // The click handler is set again on each call and opens the time-zone screen through the
        // hosting DeviceSettingActivity.
        binding.rlNowTimeZoneLayout.singleClick(600) {
            (requireActivity() as DeviceSettingActivity).showDeviceTimeZoneSettingFragment()
        }
    }

    /**
     * Expects "date;time", splits on ";" and shows the first two parts; with fewer than two parts
     * the views stay as they were. The view writes run inside runOnUI.
     */
    private fun setTimeStr(time: String) {
        fun runnable() {
            val timeList = time.split(";")
            if (timeList.size > 1) {
                binding.tvNowYmd.text = timeList[0]
                binding.tvNowHds.text = timeList[1]
            }
        }
        runOnUI {
            runnable()
        }

    }

}

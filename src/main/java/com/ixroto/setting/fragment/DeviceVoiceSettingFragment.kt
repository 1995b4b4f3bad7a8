/*
 * Shows and changes a device's speaker and microphone volume through two seek bars, and keeps a
 * per-device speak mode and default-voice switch in DeviceInfoSp. Volumes are read and written
 * through the activity-scoped SettingViewMode, and the results come back on two LiveData streams
 * observed in onDate. setDeviceVolume reads the values from the two text views, not the bars, so
 * every bar change must also update its text view. isTouchEnd marks a drag that has started, so
 * only a write after a drag shows a toast. isDataChange marks an unsaved user change, which
 * checkDataIsChange uses to prompt before leaving.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceVoiceSettingFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.viewmode.SettingViewMode
import com.sdk.debug.LogUtils

class DeviceVoiceSettingFragment : BaseFragment<SettingDeviceVoiceSettingFragmentBinding>() {
    /**
     * The model is tied to the hosting activity, so this fragment shares its deviceInfo and
     * LiveData with the activity's other screens, and it is only looked up when first used.
     */
    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity()).get(SettingViewMode::class.java)
    }
    /**
     * Becomes true when the user moves a bar. It is cleared when a write result arrives after a
     * drag, or when the user chooses to discard.
     */
    private var isDataChange: Boolean = false
    /**
     * Becomes true when a drag starts. Without it, the silent write-back from the read observer
     * would also show a toast.
     */
    private var isTouchEnd: Boolean = false

    override fun getViewBind() = SettingDeviceVoiceSettingFragmentBinding.inflate(layoutInflater)

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.getDeviceVolumeLiveData.observe(this) {
            // Volumes below 2 are raised to 2 and written back to the device
            var isNeedReset = false
            // For example, audioIn 0 and audioOut 5 become mic 2 and speaker 5, and (2, 5) is then
            // written back to the device.
            var mic = it.audioIn
            var sper = it.audioOut
            if (mic < 2 || sper < 2) {
                isNeedReset = true
            }
            if (mic < 2) {
                mic = 2
            }
            if (sper < 2) {
                sper = 2
            }
            hindLoading()
            // Setting progress from code calls onProgressChanged with fromUser false, which also
            // clears isDataChange.
            binding.skMic.progress = mic
            binding.tvVoiceVolume.text = sper.toString()
            binding.skVoice.progress = sper
            binding.tvMidVolume.text = mic.toString()
            // Runs after both text views hold the raised values, because setDeviceVolume reads
            // them from the text views.
            if (isNeedReset) {
                setDeviceVolume()
            }
        }
        viewMode.setDeviceVolumeLiveData.observe(this) {
            hindLoading()
            if (isTouchEnd) {
                isTouchEnd = false
                // A result of 0 counts as success, and null or any other code counts as failure.
                if (it == null || it != 0) {
                    showErrorMsg(getString(R.string.setting_fail))
                } else {
                    showSuccessMsg(getString(R.string.setting_success))
                }
                isDataChange = false
            }
        }
    }

    override fun onViewBing() {

        getVolume()

        binding.skVoice.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.tvVoiceVolume.text = progress.toString()
                // A change made from code sets this to false, so only a user drag marks the data
                // as changed.
                isDataChange = fromUser
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isTouchEnd = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Each release sends both volumes at once. isDataChange stays true until the
                // result arrives.
                setDeviceVolume()
            }
        })

        binding.skMic.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.tvMidVolume.text = progress.toString()
                isDataChange = fromUser
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isTouchEnd = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                setDeviceVolume()
            }

        })

        // Low-power device types hide the microphone row.
        binding.llHostMic.visibility =
            if (!DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) View.VISIBLE else View.GONE

        // Shared devices with auth level 1 hide the mic and speaker settings
        if (viewMode.deviceInfo.isSharedDev) {
            // Only sharedAuth 1 hides both rows. Any other value keeps the visibility set above.
            when (viewMode.deviceInfo.sharedAuth.safeToInt()) {
                1 -> {
                    binding.llHostMic.visibility = View.GONE

                    binding.llHostSperker.visibility = View.GONE

                }
            }
        }

        binding.btnSpeak.setOnClickListener {
            // Mode 0 is only stored locally for this device id and announced through
            // SwitchSpeakMode. Nothing is sent to the device here.
            DeviceInfoSp.setDeviceSpeakMod(viewMode.deviceInfo.did, 0)
            setSelectModeBgUI(0)
            showSuccessMsg(getString(R.string.setting_success))
            EventBusUtil.eventBus.post(Event.SwitchSpeakMode())
        }

        binding.btnSpeakLong.setOnClickListener {
            DeviceInfoSp.setDeviceSpeakMod(viewMode.deviceInfo.did, 1)

            setSelectModeBgUI(1)
            showSuccessMsg(getString(R.string.setting_success))
            EventBusUtil.eventBus.post(Event.SwitchSpeakMode())

        }
        // Restores the highlighted button from the stored mode when the view is bound.
        setSelectModeBgUI(DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did))

        initDefVoiceUI()

    }


    private fun initDefVoiceUI() {

        // Disabled so taps reach the vVoice overlay instead, which flips the switch and stores the
        // new state.
        binding.swVoice.isEnabled = false
        binding.swVoice.isChecked =
            DeviceInfoSp.getDeviceDefVoice(did = viewMode.deviceInfo.did)
        binding.vVoice.setOnClickListener {
            defVoiceAction()
        }

    }

    private fun defVoiceAction() {
        binding.swVoice.isChecked = !binding.swVoice.isChecked
        DeviceInfoSp.setDeviceDefVoice(
            did = viewMode.deviceInfo.did,
            binding.swVoice.isChecked
        )
    }


    private fun setDeviceVolume() {
        // Both values come from the text views, which mirror the current positions of the bars.
        val mic = binding.tvMidVolume.text.toString().toInt()
        val sper = binding.tvVoiceVolume.text.toString().toInt()
        viewMode.setVolume(mic, sper)
        showLoading()
    }

    private fun getVolume() {
        viewMode.getVolume()
        showLoading()
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.e("hidden:${hidden}")
        // Reads the volumes again each time the fragment is shown, which also shows loading until
        // the result arrives.
        if (!hidden) {
            getVolume()
        }
    }

    /**
     * The return value is computed right away, before the user answers the dialog, so true tells
     * the caller to wait. One action sends the volumes and goes back, and the other clears the
     * flag and goes back.
     */
    fun checkDataIsChange(): Boolean {
        if (isDataChange) {
            showConfirmDialog(
                getString(R.string.your_setting_not_save),
                {
                    setDeviceVolume()
                    (requireActivity() as DeviceSettingActivity).back()
                }, {
                    isDataChange = false
                    (requireActivity() as DeviceSettingActivity).back()
                },
                getString(R.string.not_save),
                getString(R.string.save),
            )
        }
        return isDataChange
    }

    /**
     * Mode 1 highlights the long-speak button, and any other value highlights the normal button.
     */
    private fun setSelectModeBgUI(mode: Int) {
        if (mode == 1) {
            binding.btnSpeakLong.setBackgroundResource(R.drawable.shape_2275ff_8)
            binding.btnSpeak.setBackgroundResource(R.color.color_f8faff)
            binding.btnSpeakLong.setTextColor(resources.getColor(R.color.color_ffffff))
            binding.btnSpeak.setTextColor(resources.getColor(R.color.color_333333))
        } else {
            binding.btnSpeakLong.setBackgroundResource(R.color.color_f8faff)
            binding.btnSpeak.setBackgroundResource(R.drawable.shape_2275ff_8)
            binding.btnSpeakLong.setTextColor(resources.getColor(R.color.color_333333))
            binding.btnSpeak.setTextColor(resources.getColor(R.color.color_ffffff))

        }


    }

}

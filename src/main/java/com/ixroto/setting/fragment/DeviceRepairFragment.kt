/*
 * Sets the device's environment mode through the activity-scoped SettingViewMode, using a switch
 * and a 50/60 Hz radio group, while getEnvironmentLiveData pushes the device's current modes back
 * into those controls. Turning the switch on or choosing 60 Hz asks for confirmation first, and
 * cancelling restores the control. Each update made in code detaches the listener, sets the
 * control and then reattaches it, so showing the device's state never sends a command or opens a
 * dialog. Devices that DeviceUtil.isDoorBee accepts also get a reset row, which calls
 * setDoorBeeBellId once the user confirms, and a help row.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.setting.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceRepairFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.viewmode.SettingViewMode
import com.sdk.debug.LogUtils
import ppcs.sdk.cmd.CMD.IOCTRL_USER_SET_IPCAM_ENVIRONMENT.IENUM_ENVIRONMENT_MODE

class DeviceRepairFragment : BaseFragment<SettingDeviceRepairFragmentBinding>() {

    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }

    /**
     * Switching on waits for the confirm dialog before INDOOR_60HZ is sent; switching off sends
     * AVIOCTRL_ENVIRONMENT_INDOOR_5OHZ at once.
     */
    private val listenerCheckChange = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            showHintDialog()
        } else {
            viewMode.setEnvironment(IENUM_ENVIRONMENT_MODE.AVIOCTRL_ENVIRONMENT_INDOOR_5OHZ)
        }
    }
    /**
     * Choosing 50 Hz applies at once; choosing 60 Hz goes through showHint2Dialog first.
     */
    private val listenerRgChange = RadioGroup.OnCheckedChangeListener { _, checkedId ->
        if (checkedId == R.id.rb_50hz) {
            // 50hz
            viewMode.setEnvironment(IENUM_ENVIRONMENT_MODE.AVIOCTRL_ENVIRONMENT_INDOOR_50HZ_2)
        } else if (checkedId == R.id.rb_60hz) {
            showHint2Dialog()
        }
    }

    override fun getViewBind(): SettingDeviceRepairFragmentBinding {
        return SettingDeviceRepairFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.getEnvironmentLiveData.observe(this) {
            LogUtils.e("强抗频闪mode:${it.mode}")
            binding.apply {
                swOpen.setOnCheckedChangeListener(null)
                // The switch shows as on only when mode is exactly 1.
                swOpen.isChecked = it.mode == 1
                swOpen.setOnCheckedChangeListener(listenerCheckChange)

                rgLayout.setOnCheckedChangeListener(null)
                // A mode2 of 4 checks rb50hz and a mode2 of 5 checks rb60hz, and both show the
                // radio row; any other value hides the row and leaves the radio selection
                // unchanged.
                when (it.mode2) {
                    4 -> {
                        llRgHzLayout.visibility = View.VISIBLE
                        rb50hz.isChecked = true
                    }

                    5 -> {
                        llRgHzLayout.visibility = View.VISIBLE
                        rb60hz.isChecked = true
                    }

                    else -> {
                        llRgHzLayout.visibility = View.GONE
                    }
                }
                rgLayout.setOnCheckedChangeListener(listenerRgChange)
                // These rows become visible only once an environment reply has arrived.
                rlStorgeLayout.visibility = View.VISIBLE
                tvHint.visibility = View.VISIBLE
            }
        }
        viewMode.setEnvironmentLiveData.observe(this) {
            // A result of 0 shows the success text; any other value shows the failure text.
            if (it.result == 0) {
                showSuccessMsg(getString(com.belsato.cloudbirds.res.R.string.setting_success))
            } else {
                showSuccessMsg(getString(com.belsato.cloudbirds.res.R.string.setting_fail))
            }
        }
        viewMode.setBellIdLiveData.observe(this) {
            // Any non-zero state shows no message.
            if (it.state == 0) {
                showSuccessMsg(getString(com.belsato.cloudbirds.res.R.string.reset_success))
            }
        }
    }

    override fun onViewBing() {
        binding.swOpen.setOnCheckedChangeListener(listenerCheckChange)
        binding.rgLayout.setOnCheckedChangeListener(listenerRgChange)
        val devType = viewMode.deviceInfo.devType
        // The reset and help rows are made visible only for types that DeviceUtil.isDoorBee
        // accepts, but their click listeners are set for every type.
        if (DeviceUtil.isDoorBee(devType)) {
            binding.rlResetDoorLingLayout.visibility = View.VISIBLE
            binding.rlHelpDoorLingLayout.visibility = View.VISIBLE
        }
        binding.rlResetDoorLingLayout.setOnClickListener {
            showResetHintDialog()
        }
        binding.rlHelpDoorLingLayout.setOnClickListener {
            (requireActivity() as DeviceSettingActivity).showDoorLingHelpFragment()
        }
    }

    private fun showHintDialog() {
        showConfirmDialog(getString(com.belsato.cloudbirds.res.R.string.out_sing_use_tip),
            {
                viewMode.setEnvironment(IENUM_ENVIRONMENT_MODE.AVIOCTRL_ENVIRONMENT_INDOOR_60HZ)
            }, {
                // Cancel unchecks the switch with its listener detached, so undoing the change
                // does not send INDOOR_5OHZ.
                binding.swOpen.setOnCheckedChangeListener(null)
                binding.swOpen.isChecked = false
                binding.swOpen.setOnCheckedChangeListener(listenerCheckChange)
            }, showCancel = true)
    }

    private fun showHint2Dialog() {
        showConfirmDialog(getString(com.belsato.cloudbirds.res.R.string.out_sing_use_tip),
            {
                viewMode.setEnvironment(IENUM_ENVIRONMENT_MODE.AVIOCTRL_ENVIRONMENT_INDOOR_60HZ_2)
            }, {
                // cancel
                binding.rgLayout.setOnCheckedChangeListener(null)
                // Cancel goes back to rb50hz with the listener detached, so INDOOR_50HZ_2 is not
                // sent for the cancelled choice.
                binding.rb50hz.isChecked = true
                binding.rgLayout.setOnCheckedChangeListener(listenerRgChange)
            }, showCancel = true)
    }

    private fun showResetHintDialog() {
        showConfirmDialog(getString(com.belsato.cloudbirds.res.R.string.place_sure_unbing_door_bee_hint),
            {
                viewMode.setDoorBeeBellId()
            }, showCancel = true)
    }
}

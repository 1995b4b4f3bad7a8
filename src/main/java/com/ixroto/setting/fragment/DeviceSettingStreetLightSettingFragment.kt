/*
 * A menu of four entries that each ask DeviceSettingActivity for another street lamp page; it
 * holds no data and sends nothing to the device.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import com.belsato.cloudbirds.setting.databinding.SettingStreetLightSettingFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.setting.DeviceSettingActivity

/**
 * The street lamp menu: power saving mode, default brightness and light time span.
 */
class DeviceSettingStreetLightSettingFragment : BaseFragment<SettingStreetLightSettingFragmentBinding>() {

    override fun getViewBind(): SettingStreetLightSettingFragmentBinding {
        return SettingStreetLightSettingFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
    }

    override fun onViewBing() {
        // The cast requires this fragment to be hosted by DeviceSettingActivity; any other host
        // throws here.
        val activity = requireActivity() as DeviceSettingActivity
        binding.rlStorgeLayout.setOnClickListener { activity.showStreetHighLightSettingFragment() }
        // The row and its label lead to the same power saving page.
        binding.tvStorgePowerMode.setOnClickListener { activity.showStreetHighLightSettingFragment() }
        binding.tvDefaultLightSavePower.setOnClickListener { activity.showStreetDefaultLightSettingFragment() }
        binding.tvLightTimeSpan.setOnClickListener { activity.showStreetLightProtectionFragment() }
    }
}

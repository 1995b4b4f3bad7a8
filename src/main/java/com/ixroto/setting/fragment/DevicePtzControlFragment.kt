package com.ixroto.setting.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.setting.databinding.SettingDevicePtzControlFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.setting.viewmode.SettingViewMode

/**
 * Mirrors the pan and tilt keys of the live view: with left-right mirror on, left turns the
 * camera right, and up-down mirror does the same for up and down. The choice is kept per device.
 */
class DevicePtzControlFragment : BaseFragment<SettingDevicePtzControlFragmentBinding>() {

    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }

    override fun getViewBind(): SettingDevicePtzControlFragmentBinding {
        return SettingDevicePtzControlFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
    }

    override fun onViewBing() {
        val did = viewMode.deviceInfo.did
        binding.mivLeftRightMirror.showSwitch(true)
        binding.mivUpDownMirror.showSwitch(true)
        binding.mivLeftRightMirror.switchChecked(DeviceInfoSp.getPtzLeftRightMirror(did))
        binding.mivUpDownMirror.switchChecked(DeviceInfoSp.getPtzUpDownMirror(did))
        binding.mivLeftRightMirror.setOnCheckedChangeListener { _, isChecked ->
            DeviceInfoSp.setPtzLeftRightMirror(did, isChecked)
        }
        binding.mivUpDownMirror.setOnCheckedChangeListener { _, isChecked ->
            DeviceInfoSp.setPtzUpDownMirror(did, isChecked)
        }
    }
}

/*
 * Reads the LED state when the view is made and each time the page is shown again, and sets the
 * switch from the reply. Toggling the switch sends 1 or 0. A reply to that request brings a
 * success message and a fresh read, so the switch ends up showing the device's state.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceLedBinding
import com.ixroto.base.BaseFragment
import com.ixroto.setting.viewmode.SettingViewMode

/**
 * The device's status LED: one switch, read from the device and written back (0 off, 1 on).
 */
class DeviceLedSettingFragment : BaseFragment<SettingDeviceLedBinding>() {

    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }

    override fun getViewBind(): SettingDeviceLedBinding {
        return SettingDeviceLedBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.getLedStateLiveData.observe(this) {
            hindLoading()
            // Only status 1 shows the switch as on; any other value shows off.
            binding.mivLedLight.switchChecked(it.status.toInt() == 1)
        }
        viewMode.setLedStateLiveData.observe(this) {
            // Skips the reply while hidden, so no message appears on another page.
            if (isHidden) return@observe
            hindLoading()
            showSuccessMsg(getString(R.string.setting_success))
            // The switch follows what the device reports back.
            viewMode.getLedStatus()
        }
    }

    override fun onViewBing() {
        binding.mivLedLight.showSwitch(true)
        binding.mivLedLight.setOnCheckedChangeListener { _, isChecked ->
            showLoading()
            viewMode.setLedStatus(if (isChecked) 1 else 0)
        }
        showLoading()
        // First read, behind the loading view; later reads in onHiddenChanged and after a set run
        // without it.
        viewMode.getLedStatus()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Read again on return, since the state may have changed while the page was hidden.
            viewMode.getLedStatus()
        }
    }
}

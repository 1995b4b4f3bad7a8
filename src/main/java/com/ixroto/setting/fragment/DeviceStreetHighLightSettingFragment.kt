/*
 * Reads the street lamp's night mode and brightness and shows them. Tapping a mode, or releasing
 * the slider, sends the mode together with the slider value. Every reply to a set, success or not,
 * is followed by a fresh read. mode remembers the last mode shown or sent, so a slider change
 * keeps that mode.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingHighLightSettingFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.setting.viewmode.SettingViewMode

/**
 * The street lamp's night mode: always bright, bright when someone passes, or off, with the
 * brightness percentage that goes with it.
 */
class DeviceStreetHighLightSettingFragment : BaseFragment<SettingHighLightSettingFragmentBinding>() {

    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }

    /**
     * Updated only through showMode, so it always matches the checked box.
     */
    private var mode = MODE_ALWAYS

    override fun getViewBind(): SettingHighLightSettingFragmentBinding {
        return SettingHighLightSettingFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.getStreetHighLightLiveData.observe(this) {
            hindLoading()
            // Also updates mode, so the next slider release sends the device's own mode.
            showMode(it.state)
            binding.skLight.progress = it.brightnessPer.toInt()
            binding.tvLight.text = "${it.brightnessPer}%"
        }
        // This observer has no isHidden check, so a reply that arrives while the page is hidden
        // still shows a message.
        viewMode.setStreetHighLightLiveData.observe(this) {
            hindLoading()
            if (it == 0) {
                showSuccessMsg(getString(R.string.setting_success))
            } else {
                showErrorMsg(getString(R.string.setting_fail))
            }
            // The device is read again so the page shows what it stored.
            viewMode.getStreetHighLight()
        }
    }

    override fun onViewBing() {
        // Each tap sends at once, together with the current slider value.
        binding.clAlwayOpenLayout.setOnClickListener { sendMode(MODE_ALWAYS) }
        binding.clSomeOnePassLayout.setOnClickListener { sendMode(MODE_SOMEONE_PASS) }
        binding.clNotOpenLayout.setOnClickListener { sendMode(MODE_OFF) }
        binding.skLight.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The label follows the drag; nothing is sent until the finger lifts.
                binding.tvLight.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Sends the current mode with the new value, e.g. always bright with the slider at
                // 40 sends (1, 40).
                sendMode(mode)
            }
        })
        showLoading()
        viewMode.getStreetHighLight()
    }

    private fun sendMode(newMode: Int) {
        // The box is checked before the device answers; the read after the reply corrects it if
        // the device disagrees.
        showMode(newMode)
        showLoading()
        viewMode.setStreetHighLight(newMode, binding.skLight.progress)
    }

    private fun showMode(newMode: Int) {
        mode = newMode
        // Exactly one box is checked for 0, 1 or 3; any other state, such as 2, leaves all three
        // unchecked.
        binding.cbAlwayOpen.isChecked = newMode == MODE_ALWAYS
        binding.cbSomeOnPass.isChecked = newMode == MODE_SOMEONE_PASS
        binding.cbNotOpen.isChecked = newMode == MODE_OFF
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewMode.getStreetHighLight()
        }
    }

    companion object {
        /**
         * These are the values sent to and read from the device; 2 is not used by this page.
         */
        const val MODE_OFF = 0
        const val MODE_ALWAYS = 1
        const val MODE_SOMEONE_PASS = 3
    }
}

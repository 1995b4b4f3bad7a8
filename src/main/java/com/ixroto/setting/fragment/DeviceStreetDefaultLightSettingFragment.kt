/*
 * Shows and edits a street light's low-light level as a percentage through a seek bar. The device
 * value fills the bar, its label and a detail line. Releasing the bar writes the new value. A
 * write result then reads the value back, which repaints through the same observer.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.widget.SeekBar

import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider

import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingStreetDefaultLightSettingFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.setting.viewmode.SettingViewMode

class DeviceStreetDefaultLightSettingFragment :
    BaseFragment<SettingStreetDefaultLightSettingFragmentBinding>() {

    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity()).get(SettingViewMode::class.java)
    }

    override fun getViewBind(): SettingStreetDefaultLightSettingFragmentBinding {
        return SettingStreetDefaultLightSettingFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.getStreetLowLightLiveData.observe(this){
            // Setting progress here also fires onProgressChanged, which writes the same label.
            binding.skLight.progress=it
            binding.tvLight.text="$it%"
            val detailTemplate=getString(R.string.road_at_light_time_alway_light)
            val volumeTemplate=getString(R.string.use_xx_light_volume)
            val volumeText=String.format(volumeTemplate,"$it%")
            // The volume text, for example 40 formatted into "40%" and then into its template, is
            // itself placed into the detail template. The result is prefixed with "*" and parsed
            // as HTML.
            val line = String.format(detailTemplate, volumeText)
            binding.tvDetailNowLight.text=HtmlCompat.fromHtml("*${line}", HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        viewMode.setStreetLowLightLiveData.observe(this){
            // Any emission counts as success, because its value is never checked.
            hindLoading()
            showSuccessMsg(getString(R.string.setting_success))
            viewMode.getStreetLowLight()
        }
    }

    override fun onViewBing() {
        binding.skLight.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only the label follows the drag, and nothing is sent until the touch ends.
                binding.tvLight.text="$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Sends 0 if the bar is null.
                viewMode.setStreetLowLight(seekBar?.progress?:0)
                showLoading()
            }
        })
    }

}

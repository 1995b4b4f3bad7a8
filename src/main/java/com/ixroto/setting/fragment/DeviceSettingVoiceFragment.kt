/*
 * Reads the device's voice code, lists the codes its firmware offers and sends the one checked. A
 * getDeviceVoice reply sets nowCode and then asks getDeviceFlashLanguage for the list. showCodes
 * rebuilds one radio button per code and checks nowCode. Saving maps the checked button's position
 * back to codeList and calls setDeviceVoice, and a success reads the voice again.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.widget.RadioButton
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceVoiceFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.viewmode.SettingViewMode
import java.util.Locale

/**
 * The language of the device's voice prompts: the languages the firmware offers are listed, the
 * device's own is checked, and the title's right button sends the checked one.
 */
class DeviceSettingVoiceFragment : BaseFragment<SettingDeviceVoiceFragmentBinding>() {

    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }

    /**
     * The code the device reports; showCodes checks the button with this code.
     */
    private var nowCode = ""
    /**
     * Kept in the same order as the radio buttons, so a button's child index is its index here.
     */
    private var codeList: List<String> = emptyList()

    override fun getViewBind(): SettingDeviceVoiceFragmentBinding {
        return SettingDeviceVoiceFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.getDeviceVoiceLiveData.observe(this) {
            hindLoading()
            // Trailing NUL characters are dropped, so "en" followed by zeros compares equal to
            // "en".
            nowCode = String(it.code).trimEnd(Char(0))
            // The firmware's list is asked for with the code in use; the device's own code is
            // listed until it answers.
            if (codeList.isEmpty()) {
                showCodes(listOf(nowCode))
            }
            // Every voice read also asks for the list again, with the code just read.
            viewMode.getDeviceFlashLanguage(nowCode)
        }
        viewMode.getDeviceFlashLanguageListLiveData.observe(this) {
            showCodes(it)
        }
        viewMode.setDeviceVoiceLiveData.observe(this) {
            if (isHidden) return@observe
            hindLoading()
            // State 0 is success; any other value only shows the failure message.
            if (it.state == 0) {
                showSuccessMsg(getString(R.string.setting_success))
                viewMode.getDeviceVoice()
            } else {
                showErrorMsg(getString(R.string.setting_fail))
            }
        }
    }

    override fun onViewBing() {
        setSaveListener()
        showLoading()
        viewMode.getDeviceVoice()
    }

    private fun setSaveListener() {
        val activity = requireActivity() as DeviceSettingActivity
        // The activity's right title button is changed to "save" for this page.
        activity.setRightTvText(getString(R.string.save))
        activity.setRightOnClickListener {
            // With no button checked, checkedRadioButtonId is -1, findViewById finds nothing and
            // indexOfChild gives -1, so getOrNull returns null and nothing is sent.
            val index = binding.rgLayout.indexOfChild(binding.rgLayout.findViewById(binding.rgLayout.checkedRadioButtonId))
            val code = codeList.getOrNull(index) ?: return@setRightOnClickListener
            showLoading()
            viewMode.setDeviceVoice(code)
        }
    }

    private fun showCodes(codes: List<String>) {
        // Empty codes are dropped before buttons are made, so button positions and list indices
        // stay aligned.
        codeList = codes.filter { it.isNotEmpty() }
        binding.rgLayout.removeAllViews()
        codeList.forEach { code ->
            val button = RadioButton(requireContext())
            // Each button needs an id so that check() can select it; generated ids do not clash
            // with others.
            button.id = android.view.View.generateViewId()
            // "zh_CN" becomes the tag "zh-CN" and is shown in the phone's language, e.g. "Chinese
            // (China)"; where the platform gives an empty name the raw code is shown.
            button.text = Locale.forLanguageTag(code.replace('_', '-')).displayName.ifEmpty { code }
            binding.rgLayout.addView(button)
            if (code == nowCode) {
                binding.rgLayout.check(button.id)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The right title button belongs to the activity and other pages, such as
            // DeviceTimeZoneSettingFragment, set it too, so it is claimed again on return.
            setSaveListener()
            viewMode.getDeviceVoice()
        }
    }
}

/*
 * Shows and toggles a device's AI voice helper through the activity-scoped SettingViewMode, and
 * shows whether its service is running. The switch state is cached in SharedPreferences under a
 * key built from the device did. That cached value is shown first, then replaced by the value
 * getAiState delivers. Clicks on the switch go through aiHelperSetting, which sends the new state
 * and updates the UI without waiting for the reply. The service row is filled from the
 * getAiDeviceSuit callback. It is queried again each time the fragment is shown, and a refresh
 * event for the same did marks it running.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceAiHelperFragmentBinding
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.event.Event
import com.ixroto.base.extra.getColorByResId
import com.ixroto.base.extra.isChineseLang
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.setSpanAction
import com.ixroto.base.extra.toSpannableString
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.MenuItemView
import com.ixroto.setting.viewmode.SettingViewMode

class DeviceAiHelperSettingFragment: BaseFragment<SettingDeviceAiHelperFragmentBinding>() {

    override fun getViewBind(): SettingDeviceAiHelperFragmentBinding {
        return SettingDeviceAiHelperFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to the activity, so every fragment of that activity gets the same instance and the
     * same deviceInfo.
     */
    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }

    override fun onDate(savedInstanceState: Bundle?) {
        // Only the value 1 checks the switch; any other value unchecks it.
        viewMode.getAiState.observe(this) {
            setAiHelper(it == 1)
        }
        viewMode.setAiState.observe(this) {
            // Shows the success text for any emitted value.
            showSuccessMsg(getString(R.string.setting_success))
        }
    }

    override fun onViewBing() {
        initNormalDeviceView()
    }

    private fun initNormalDeviceView() {
        with(binding) {
            mivAiSwitch.switchEnable(false)
            mivAiSwitch.setOnClickListener {
                // The checked state passed in is treated as the state being left: true leads to
                // the close confirmation, false turns the helper on directly.
                aiHelperSetting(mivAiSwitch.switch.isChecked)
            }
            // Uses the last cached state for this did until the device answers, with false when
            // nothing is stored yet.
            setAiHelper(SharedPreferencesUtil.getBoolean("ai_helper_checked_${viewMode.deviceInfo.did}",false))

            mivAiState.setOnClickListener {
                WebViewUtil.gotoBuyXiaoDuAi(requireContext(), viewMode.deviceInfo)
            }
            with(mivAiState){
                if (!isChineseLang()) {
                    subLineStr(tvTitle, 0.9f)
                    subLineStr(tvHint, subLine = 2)
                }
            }
            // Starts both queries: the service status and the switch state.
            getAiHelperSetting()
        }
    }

    private fun aiHelperSetting(open: Boolean) {
        if (open) {
            // Turning off needs confirmation, and nothing is sent unless the user picks the close
            // button.
            showConfirmDialog(getString(R.string.ai_helper_voice_control_dialog_close_tip),
                sure = getString(R.string.close), title = getString(R.string.tips),
                showCancel = true,
                sureListener = {
                    viewMode.setAiDeviceState(0)
                    setAiHelper(false)
                })
        } else {
            // Turning on sends 1 right away and checks the switch before the device replies.
            viewMode.setAiDeviceState(1)
            setAiHelper(true)
        }
    }

    private fun setAiHelper(isChecked: Boolean) {
        setAiHelperUI(isChecked)
    }

    private fun setAiHelperUI(isChecked: Boolean) {
        // Kept per device so the next visit starts from the last known state.
        SharedPreferencesUtil.putBoolean("ai_helper_checked_${viewMode.deviceInfo.did}",isChecked)
        binding.mivAiSwitch.switchChecked(isChecked)
        if (isChecked) {
            configTip(binding.tvStatusTip,R.string.ai_helper_voice_control_open_tip,R.string.ai_helper_voice_control_open_tip_light)
        } else {
            binding.tvStatusTip.text = getString(R.string.ai_helper_voice_control_close_tip)
        }
    }

    /**
     * 获取小度
     */
    private fun getAiHelperSetting() {
        // Status 0 or 2 means closed and 1 or 3 means running; null or any other status leaves the
        // row text unchanged.
        viewMode.getAiDeviceSuit {
            when(it?.status) {
                0, 2 -> binding.mivAiState.setContent(getString(R.string.service_close))
                1, 3 -> binding.mivAiState.setContent(getString(R.string.service_running))
            }
            with(binding.mivAiState){
                if (!isChineseLang()) {
                    subLineStr(tvContent)
                }
            }
        }
        // The answer arrives through the getAiState observer in onDate.
        viewMode.getAiDeviceState()
    }

    /**
     * Colors the lightId text inside the tipId string by handing it to setSpanAction with a
     * foreground color span.
     */
    private fun configTip(tvStatusTip: TextView,tipId: Int, lightId: Int) {
        val tip = getString(tipId)
        val stipText = tip.toSpannableString()
        stipText.setSpanAction(getString(lightId),
            ForegroundColorSpan(requireActivity().getColorByResId(R.color.color_0072DB))
        )
        tvStatusTip.text = stipText
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Queries again each time the fragment is shown after being hidden.
        if (!hidden) {
            getAiHelperSetting()
        }
    }

    @Subscribe
    fun onXiaoDuAiRefresh(refresh: Event.XiaoDuAiRefresh) {
        // Switches to the UI thread before touching views, whatever thread posted the event.
        runOnUI {
            // Events for any other device are ignored; a match marks the service running and turns
            // the switch on.
            if (viewMode.deviceInfo?.did == refresh.did) {
                binding.mivAiState.setContent(getString(R.string.service_running))
                viewMode.setAiDeviceState(1)
                setAiHelper(true)
            }
        }
    }

    /**
     * Returns true so this fragment takes part in event delivery for the handler above.
     */
    override fun isRegisterEvent(): Boolean {
        return true
    }
}

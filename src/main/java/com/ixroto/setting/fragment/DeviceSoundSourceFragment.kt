/*
 * Lets the user choose an alarm sound source: 0 means off, and 1 to 3 are sources. It reads from
 * and writes to the activity-scoped SettingViewMode. The alarm-source read picks the highlighted
 * row and decides whether the third row shows. The motion-detect read sets the linkage flag and
 * the sensitivity. A click sends a mode write, a source write or both, highlights its row at once
 * and posts a SoudSourceChange event.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceSoundSourceBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.setting.viewmode.SettingViewMode

class DeviceSoundSourceFragment : BaseFragment<SettingDeviceSoundSourceBinding>() {

    /**
     * Taken from the activity's ViewModelProvider, so this is the same instance other fragments of
     * that activity use.
     */
    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity()).get(SettingViewMode::class.java)
    }

    /**
     * True when the motion-detect channel is 1. It is set before each mode write so the result
     * observer can decide whether to show a message.
     */
    private var isLinkAlarm = false
    /**
     * Last sensitivity read from the device, sent back unchanged with every mode write. It stays 0
     * until the first read arrives.
     */
    private var sensitivity = 0

    override fun getViewBind(): SettingDeviceSoundSourceBinding {
        return SettingDeviceSoundSourceBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.getDeviceAlarmSrcData.observe(this) {
            // The third row starts hidden and is shown only when the device reports three sources.
            // Nothing here hides it again.
            if (it.num == 3) {
                binding.rlSoundSourceThree.visibility = View.VISIBLE
            }
            setSelectImageView(it.selectIndex)
        }
        viewMode.getMotionDetectLiveData.observe(this) {
            isLinkAlarm = it.channel == 1
            sensitivity = it.sensitivity
            // With linkage off, the close row is highlighted whatever index the alarm-source read
            // gave.
            if (it.channel != 1) {
                setSelectImageView(0)
            }
        }
        viewMode.setDeviceAlarmSrcData.observe(this) {
            if (it.state == 0) {
                hindLoading()
                showSuccessMsg(getString(R.string.setting_success))
            } else {
                hindLoading()
                showErrorMsg(getString(R.string.setting_fail))
            }
        }
        viewMode.setMotionDetectLiveData.observe(this) {
            // When linkage is on, for example after setSoundSource turned it on, no message is
            // shown here and the alarm-source result reports instead.
            if (it.result == 0 && !isLinkAlarm) {
                hindLoading()
                showSuccessMsg(getString(R.string.setting_success))
            } else if (it.result != 0 && !isLinkAlarm) {
                // Turning linkage off was not applied, so it is still on.
                isLinkAlarm = true
                hindLoading()
                showErrorMsg(getString(R.string.setting_fail))
            }
        }
    }

    override fun onViewBing() {
        binding.rlSoundSourceThree.visibility = View.GONE
        binding.rlSoundSourceClose.setOnClickListener {
            setLinkAlarm(false)
            // The event is posted as soon as the write is sent, not after it succeeds.
            EventBusUtil.eventBus.post(Event.SoudSourceChange(0))
        }
        binding.rlSoundSourceOne.setOnClickListener {
            setSoundSource(1)
            EventBusUtil.eventBus.post(Event.SoudSourceChange(1))
        }
        binding.rlSoundSourceTwo.setOnClickListener {
            setSoundSource(2)
            EventBusUtil.eventBus.post(Event.SoudSourceChange(2))
        }
        binding.rlSoundSourceThree.setOnClickListener {
            setSoundSource(3)
            EventBusUtil.eventBus.post(Event.SoudSourceChange(3))
        }
    }

    private fun setSoundSource(selectIndex: Int) {
        showLoading()
        // Linkage is switched on first, so choosing a source while off sends two writes: the mode
        // first, then the source.
        if (!isLinkAlarm) {
            setLinkAlarm(true)
        }
        viewMode.setSoundSource(selectIndex)
        // This must follow setLinkAlarm, because it replaces that method's highlight of row 0 with
        // the chosen row.
        setSelectImageView(selectIndex)
    }

    private fun setLinkAlarm(isCheck: Boolean) {
        showLoading()
        isLinkAlarm = isCheck
        // Linkage on: mode 1 for low-power devices, 3 for others; off: mode 2 for both
        if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
            viewMode.setMotionDetect(if (isLinkAlarm) 1 else 2, sensitivity)
        } else {
            viewMode.setMotionDetect(if (isLinkAlarm) 3 else 2, sensitivity)
        }
        // Highlights the close row. When setSoundSource turns linkage on, it replaces this
        // highlight right after.
        setSelectImageView(0)
    }

    private fun setSelectImageView(selectIndex: Int) {
        // Indexes outside 0 to 3 leave all four icons as they were.
        when (selectIndex) {
            0 -> {
                binding.ivSoundSourceClose.setImageResource(R.mipmap.ic_yes_select)
                binding.ivSoundSourceOne.setImageResource(R.mipmap.ic_not_select)
                binding.ivSoundSourceTwo.setImageResource(R.mipmap.ic_not_select)
                binding.ivSoundSourceThree.setImageResource(R.mipmap.ic_not_select)
            }

            1 -> {
                binding.ivSoundSourceClose.setImageResource(R.mipmap.ic_not_select)
                binding.ivSoundSourceOne.setImageResource(R.mipmap.ic_yes_select)
                binding.ivSoundSourceTwo.setImageResource(R.mipmap.ic_not_select)
                binding.ivSoundSourceThree.setImageResource(R.mipmap.ic_not_select)
            }

            2 ->{
                binding.ivSoundSourceClose.setImageResource(R.mipmap.ic_not_select)
                binding.ivSoundSourceOne.setImageResource(R.mipmap.ic_not_select)
                binding.ivSoundSourceTwo.setImageResource(R.mipmap.ic_yes_select)
                binding.ivSoundSourceThree.setImageResource(R.mipmap.ic_not_select)
            }

            3 ->{
                binding.ivSoundSourceClose.setImageResource(R.mipmap.ic_not_select)
                binding.ivSoundSourceOne.setImageResource(R.mipmap.ic_not_select)
                binding.ivSoundSourceTwo.setImageResource(R.mipmap.ic_not_select)
                binding.ivSoundSourceThree.setImageResource(R.mipmap.ic_yes_select)
            }
        }
    }

}

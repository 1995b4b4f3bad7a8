/*
 * Shows and edits PIR motion detection for the device held in the activity-scoped SettingViewMode:
 * an on/off switch plus two sensitivity levels, 1 and 2, where 0 means off. Each change calls
 * setMotionDetect and then writes the new sensitivity into viewMode.motionDetect at once, so
 * setSelectViewResource redraws from local state rather than waiting for the device reply. The
 * reply arrives on setMotionDetectLiveData, which hides the loading view and shows a success or
 * failure message. Turning PIR off while the person-detect value is not 2 first needs confirming a
 * dialog that also turns person detection off.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDevicePirSettingFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.viewmode.SettingViewMode

class DevicePirSettingFragment : BaseFragment<SettingDevicePirSettingFragmentBinding>() {
    /**
     * Scoped to the activity, so this fragment reads the same motionDetect and deviceInfo as the
     * activity's other fragments.
     */
    private val viewMode: SettingViewMode by lazy { ViewModelProvider(requireActivity())[SettingViewMode::class.java] }

    private var isOpenPir: Boolean = false

    /**
     * Stays -1 until mainGetPersonDetectDataLive delivers a value; any value other than 2,
     * including -1, sends switching off through the confirmation dialog.
     */
    private var aiPerson: Int = -1

    override fun getViewBind(): SettingDevicePirSettingFragmentBinding {
        return SettingDevicePirSettingFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {

        viewMode.mainGetPersonDetectDataLive.observe(this) {
            aiPerson = it.result
        }

        // Every setMotionDetect call made here, from the switch, the sensitivity options or the
        // dialog, reports back through this observer; a result of 0 counts as success.
        viewMode.setMotionDetectLiveData.observe(this) {
            hindLoading()
            if (it.result == 0) {
                showSuccessMsg(getString(R.string.setting_success))
            } else {
                showErrorMsg(getString(R.string.setting_fail))
            }
        }

    }

    override fun onViewBing() {

        binding.mivAlarmTimeSetting.setOnClickListener {
            (requireActivity() as DeviceSettingActivity).showDeviceProtectionSettingFragment()
        }

        initPirSettingView()

    }

    /**
     * 初始化PIR设置页面View
     */
    private fun initPirSettingView() {
        // On unless motionDetect exists with sensitivity 0, so a null motionDetect shows the
        // switch as on.
        isOpenPir = !(viewMode.motionDetect != null && viewMode.motionDetect!!.sensitivity == 0)
        binding.mivPirSetting.switchChecked(isOpenPir)
        binding.mivPirSetting.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                showLoading()
                // Link code is 1 when channel is 1 and 2 otherwise; for example channel 0 or a
                // null motionDetect gives 2.
                var i = if (viewMode.motionDetect != null && viewMode.motionDetect!!.channel == 1) 1 else 0
                val linkCode = if (i != 0) 1 else 2
                // Keeps a nonzero stored sensitivity and otherwise falls back to 1; for example
                // stored 2 resends 2, while stored 0 turns back on at 1.
                val newSensitivity = if (viewMode.motionDetect == null || viewMode.motionDetect!!.sensitivity != 0) {
                    viewMode.motionDetect?.sensitivity ?: 1
                } else {
                    1
                }
                viewMode.setMotionDetect(linkCode, newSensitivity)
                viewMode.motionDetect?.sensitivity = if (viewMode.motionDetect == null || viewMode.motionDetect!!.sensitivity != 0) {
                    viewMode.motionDetect?.sensitivity ?: 1
                } else {
                    1
                }
            } else {
                // Only a person-detect value of 2 allows switching off directly without the
                // dialog.
                if (aiPerson != 2) {
                    showHindDialog()
                } else {
                    showLoading()
                    viewMode.setMotionDetect(0, 0)
                    viewMode.motionDetect?.sensitivity = 0
                }
            }
            // Flipped rather than taken from isChecked; if the dialog is cancelled, its cancel
            // listener sets this back to true.
            isOpenPir = !isOpenPir
            setSelectViewResource()
        }

        if (LanguageUtil.isLangChinese() && DeviceUtil.isDoorBee(viewMode.deviceInfo.devType)){
            binding.mivPirSetting.tvHint.text = getString(R.string.pir_tf_card_record_tip).replace("摄像机","门铃")
        }

        setSelectViewResource()

        binding.tvPirNormal.setOnClickListener {
            binding.ivPirNormal.callOnClick()
        }

        binding.ivPirNormal.setOnClickListener {
            // Acts only when moving from 2 to 1, so taps do nothing while PIR is off (sensitivity
            // 0) or already at 1.
            if (viewMode.motionDetect?.sensitivity == 2) {
                val i = if (viewMode.motionDetect != null && viewMode.motionDetect!!.channel == 1) 1 else 0
                val linkCode = if (i != 0) 1 else 2
                viewMode.setMotionDetect(linkCode, 1)
                viewMode.motionDetect?.sensitivity = 1
                setSelectViewResource()
            }
        }

        binding.tvPirDelicacy.setOnClickListener {
            binding.ivPirDelicacy.callOnClick()
        }

        binding.ivPirDelicacy.setOnClickListener {
            // Acts only when moving from 1 to 2, so taps do nothing while PIR is off or already at
            // 2.
            if (viewMode.motionDetect?.sensitivity == 1) {
                val i = if (viewMode.motionDetect != null && viewMode.motionDetect!!.channel == 1) 1 else 0
                val linkCode = if (i == 0) 2 else 1
                viewMode.setMotionDetect(linkCode, 2)
                viewMode.motionDetect?.sensitivity = 2
                setSelectViewResource()
            }
        }

    }

    /**
     * 设置时先关闭ai侦功能
     */
    private fun showHindDialog() {
        val dialog = NormalDialog(requireContext())
        dialog.setMsg(getString(R.string.close_pir_sure_tip))
        dialog.setSureListener {
            dialog.dismiss()
            showLoading()
            // Person detection is switched off for both first-argument values 0 and 1 before
            // motion detection is switched off.
            viewMode.setPersonDetect(0, 0, 2)
            viewMode.setPersonDetect(1, 0, 2)
            viewMode.setMotionDetect(0, 0)
            viewMode.motionDetect?.sensitivity = 0
        }
        dialog.setCancelListener {
            // The switch listener has already flipped isOpenPir to false, so cancelling restores
            // both the flag and the switch to on.
            isOpenPir = true
            binding.mivPirSetting.switchChecked(true)
            setSelectViewResource()
        }
        dialog.show()
    }

    /**
     * 设置View
     */
    private fun setSelectViewResource() {
        if (isOpenPir) {
            binding.ivModelHint.setImageResource(R.mipmap.ic_pir_hint_open)
        } else {
            binding.ivModelHint.setImageResource(R.mipmap.ic_pir_hint_close)
        }
        // Sensitivity 1 gives a half-full bar and 2 a full bar; 0, null or any other value selects
        // neither option and empties the bar.
        when (viewMode.motionDetect?.sensitivity) {
            1 -> {
                binding.ivPirNormal.setImageResource(R.mipmap.ic_yes_select)
                binding.ivPirDelicacy.setImageResource(R.mipmap.ic_not_select)
                binding.pbProgress.progress = 50
            }
            2 -> {
                binding.ivPirNormal.setImageResource(R.mipmap.ic_not_select)
                binding.ivPirDelicacy.setImageResource(R.mipmap.ic_yes_select)
                binding.pbProgress.progress = 100
            }
            else -> {
                binding.ivPirNormal.setImageResource(R.mipmap.ic_not_select)
                binding.ivPirDelicacy.setImageResource(R.mipmap.ic_not_select)
                binding.pbProgress.progress = 0
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            // Rebuilds the view from motionDetect each time the fragment is shown again.
            initPirSettingView()
        }
    }
}

/*
 * Shows and edits a device's AI detection mode (off, humanoid or face), the on-screen overlay
 * switches for humanoid and face, and offers a device reboot. onViewBing wires the listeners and
 * calls gePersonAndFace, which requests the current settings through the activity-scoped
 * SettingViewMode. The LiveData observers registered in onDate then fill aiPerson, aiFace and
 * aiPet and check the matching radio button. Checking a radio sends a set request only when it
 * differs from the cached state, and successful set responses update that cache so humanoid and
 * face stay mutually exclusive. On LCD devices only person detection is queried and face is
 * treated as off.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceAiDetectionSettingFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.setting.viewmode.SettingViewMode

class DeviceAiDetectionSettingFragment :
    BaseFragment<SettingDeviceAiDetectionSettingFragmentBinding>() {
    /**
     * Scoped to the activity, so other fragments of the same activity share this view model and
     * its device info.
     */
    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }
    /**
     * Cached device state, where 1 means on and 0 off; aiPerson and aiFace start at -1 so neither
     * counts as off before its response arrives.
     */
    private var aiPerson = -1
    private var aiPet = 0
    private var aiFace = -1
    override fun getViewBind(): SettingDeviceAiDetectionSettingFragmentBinding {
        return SettingDeviceAiDetectionSettingFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.mainGetPersonOsdDataLive.observe(this) { resp ->
            binding.mivHumanoidOsd.switchChecked(resp.result == 1)
        }
        viewMode.getFaceOsdLiveData.observe(this) { resp ->
            binding.mivFaceOsd.switchChecked(resp.result == 1)
        }
        // The two get responses can arrive in either order, so Close is checked only once the
        // other mode is also known to be 0; while the other is still -1, a single off answer
        // leaves every radio unchecked.
        viewMode.getFaceLiveData.observe(this) { resp ->
            aiFace = resp.result
            if (aiFace == 1) {
                binding.rbFaceCheck.isChecked = true
            } else if (aiPerson == 0) {
                binding.rbClose.isChecked = true
            }
        }
        viewMode.mainGetPersonDetectDataLive.observe(this) { resp ->
            hindLoading()
            aiPerson = resp.result
            aiPet = resp.petOnOff
            // LCD devices never query face detection, so face is forced to 0 and the person result
            // alone picks the radio.
            if (DeviceUtil.isHaveLcd(viewMode.deviceInfo.devType)) {
                aiFace = 0
                if (aiPerson == 1) {
                    binding.rbHumanoidCheck.isChecked = true
                } else {
                    binding.rbClose.isChecked = true
                }
            } else {
                if (aiPerson == 1) {
                    binding.rbHumanoidCheck.isChecked = true
                } else if (aiFace == 0) {
                    binding.rbClose.isChecked = true
                }
            }
        }
        // On success the other mode is cleared: setting humanoid on or off always leaves face at 0
        // in the cache.
        viewMode.mainSetPersonDetectDataLive.observe(this) { resp ->
            if (resp.result === 0) {
                showSuccessMsg(getString(R.string.setting_success))
                aiFace = 0
                aiPerson = if (binding.rbHumanoidCheck.isChecked) 1 else 0
            } else {
                showErrorMsg(getString(R.string.setting_fail))
            }

        }

        viewMode.setFaceLiveData.observe(this) { it ->
            if (it.result === 0) {
                showSuccessMsg(getString(R.string.setting_success))
                aiPerson = 0
                aiFace = if (binding.rbFaceCheck.isChecked) 1 else 0
            } else {
                showErrorMsg(getString(R.string.setting_fail))
            }
        }
        viewMode.setFaceOsdLiveData.observe(this) { it ->
            hindLoading()
            if (it.result === 0) {
                showSuccessMsg(getString(R.string.setting_success))
            } else {
                showErrorMsg(getString(R.string.setting_fail))
            }
        }

        viewMode.mainSetPersonOsdDataLive.observe(this) { it ->
            hindLoading()
            if (it.result === 0) {
                showSuccessMsg(getString(R.string.setting_success))
            } else {
                showErrorMsg(getString(R.string.setting_fail))
            }
        }
        // A null result is treated as a failure, the same as any non-zero code.
        viewMode.resetDeviceLiveData.observe(this) { it ->
            hindLoading()
            if (it == null || it != 0) {
                showErrorMsg(getString(R.string.device_reboot_fail))
            } else {
                showSuccessMsg(getString(R.string.device_reboot_success))
            }
        }

    }

    override fun onViewBing() {
        // Setting isChecked from the observers also fires this listener; comparing with the cache
        // first keeps a freshly loaded value from being sent back to the device.
        binding.rgLayout.setOnCheckedChangeListener { group, i ->
            if (i == com.belsato.cloudbirds.setting.R.id.rb_close) {
                binding.btnRestartDevice.visibility = View.VISIBLE
                binding.mivFaceOsd.visibility = View.GONE
                binding.mivHumanoidOsd.visibility = View.GONE
                binding.tvFunctionDes.setText(R.string.ai_close_des)
                if (aiPerson != 0 || aiFace != 0) {
                    // Clears person detection while passing the last read pet flag back unchanged;
                    // face is cleared separately only on devices without an LCD.
                    viewMode.setPersonDetect(0, 0, aiPet)
                    if (!DeviceUtil.isHaveLcd(viewMode.deviceInfo.devType)) {
                        viewMode.setFaceDetect(0)
                    }
                }

            } else if (i == com.belsato.cloudbirds.setting.R.id.rb_humanoid_check) {
                binding.btnRestartDevice.visibility = View.GONE
                binding.mivHumanoidOsd.visibility = View.VISIBLE
                binding.mivFaceOsd.visibility = View.GONE
                binding.tvFunctionDes.setText(R.string.ai_humanoid_des)
                if (aiPerson != 1) {
                    viewMode.setPersonDetect(0, 1, aiPet)
                }

            } else if (i == com.belsato.cloudbirds.setting.R.id.rb_face_check) {
                binding.btnRestartDevice.visibility = View.GONE
                binding.mivHumanoidOsd.visibility = View.GONE
                binding.mivFaceOsd.visibility = View.VISIBLE
                binding.tvFunctionDes.setText(R.string.ai_face_des)
                if (aiFace != 1) {
                    viewMode.setFaceDetect(1)
                }

            }
        }
        binding.mivHumanoidOsd.setOnCheckedChangeListener { buttonView, isChecked ->
            showLoading()
            // The pet flag read with person detection is resent, so this toggle leaves it as it
            // was.
            viewMode.setPersonOsd(0, if (isChecked) 1 else 0, aiPet)
        }
        binding.mivFaceOsd.setOnCheckedChangeListener { buttonView, isChecked ->
            showLoading()
            viewMode.setFaceOsd(if (isChecked) 1 else 0)
        }
        binding.btnRestartDevice.setOnClickListener { view ->
            showConfirmDialog(getString(R.string.please_sure_device_reboot), {
                showLoading()
                viewMode.rebootDevice()
            })
        }

        gePersonAndFace()
    }

    private fun gePersonAndFace() {
        showLoading()
        viewMode.getPersonDetect(0)
        // Face detection and OSD settings are only queried on devices without an LCD
        if (!DeviceUtil.isHaveLcd(viewMode.deviceInfo.devType)) {
            viewMode.getFaceDetect()
            viewMode.getFaceOsd()
            viewMode.getPersonOsd(0)
        }
    }

    /**
     * Settings are reloaded each time the fragment is shown again, since hiding it does not
     * recreate it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            gePersonAndFace()
        }
    }
}

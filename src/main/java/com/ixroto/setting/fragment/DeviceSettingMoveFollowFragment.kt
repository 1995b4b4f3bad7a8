/*
 * Shows the motion-following setting and a linked ball-tracking switch, backed by an
 * activity-scoped SettingViewMode. Switch changes go to the view model, and device replies come
 * back through LiveData observers registered in onDate. Those observers keep moveFollowIsOpen in
 * step and show or hide the ball row. The ball row and its query apply only to device types that
 * DeviceUtil reports as double camera, real three or fake three. The state is fetched again each
 * time the fragment becomes unhidden.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceMoveFollowFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.setting.viewmode.SettingViewMode

/**
 * 移动跟踪
 */
class DeviceSettingMoveFollowFragment : BaseFragment<SettingDeviceMoveFollowFragmentBinding>() {
    /**
     * Being scoped to the activity, the view model and its LiveData are shared with the activity's
     * other fragments.
     */
    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }
    /**
     * This value is sent back unchanged with each setFlowMotion, so toggling does not alter it. It
     * stays 0 until the first get reply arrives.
     */
    private var autoZoomEn = 0

    /**
     * This holds the last device-confirmed state, which the set observer reverts the switch to on
     * failure.
     */
    private var moveFollowIsOpen = false

    override fun onViewBing() {
        binding.mivMove.setOnCheckedChangeListener { _, isChecked ->
            showLoading()
            // The switch already shows the new state. Loading stays up until setFlowMotionLiveData
            // emits.
            viewMode.setFlowMotion(if (isChecked) 1 else 0, autoZoomEn)
        }
        binding.mivBallAssociation.setOnCheckedChangeListener { _, isChecked ->
            viewMode.setLinkMoveTrackerOnOFF(if (isChecked) 1 else 0)
        }
        getMoveFlow()

    }

    override fun getViewBind(): SettingDeviceMoveFollowFragmentBinding {
        return SettingDeviceMoveFollowFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.getFlowMotionLiveData.observe(this@DeviceSettingMoveFollowFragment) {
            hindLoading()
            binding.mivMove.switchChecked(it.status == 1)
            moveFollowIsOpen = it.status == 1
            // This observer shows or hides the ball row to match the reported state.
            if (it.status == 1) {
                showBallAssociation()
            } else {
                binding.mivBallAssociation.visibility = View.GONE
            }
            autoZoomEn = it.autoZoomEn.toInt()
        }
        viewMode.setFlowMotionLiveData.observe(this@DeviceSettingMoveFollowFragment) {
            hindLoading()
            // A nonzero result is a failure, so the switch goes back to the confirmed state.
            if (it != 0) {
                binding.mivMove.switchChecked(moveFollowIsOpen)
                showErrorMsg(getString(R.string.setting_fail))
            } else {
                // The state is flipped rather than read from the switch. For example, if it was
                // false and the device returns 0 after the user checks the switch, it becomes true
                // and the ball row may appear.
                moveFollowIsOpen = !moveFollowIsOpen
                showSuccessMsg(getString(R.string.setting_success))
                if (moveFollowIsOpen) {
                    showBallAssociation()
                } else {
                    binding.mivBallAssociation.visibility = View.GONE
                }
            }
        }
        viewMode.getLinkMovetionLiveData.observe(this@DeviceSettingMoveFollowFragment) {
            binding.mivBallAssociation.switchChecked(it.result == 1)
        }
        viewMode.setLinkMovetionLiveData.observe(this@DeviceSettingMoveFollowFragment) {
            // A result of 0 means success.
            if (it.result == 0) {
                showSuccessMsg(getString(R.string.setting_success))
            } else {
                showErrorMsg(getString(R.string.setting_fail))
            }
        }
    }


    private fun getMoveFlow() {
        showLoading()
        viewMode.getFlowMotion()
        // The link state is only queried for device types that can show the ball row.
        if (DeviceUtil.isDoubleCamera(viewMode.deviceInfo.devType) || DeviceUtil.isRealThree(viewMode.deviceInfo.devType) || DeviceUtil.isFakeThree(
                viewMode.deviceInfo.devType
            )
        ) {
            viewMode.getLinkMoveTrackerOnOFF()
        }
    }

    private fun showBallAssociation() {
        if (DeviceUtil.isDoubleCamera(viewMode.deviceInfo.devType) || DeviceUtil.isFakeThree(
                viewMode.deviceInfo.devType
            ) || DeviceUtil.isRealThree(viewMode.deviceInfo.devType)
        ) {
            binding.mivBallAssociation.visibility = View.VISIBLE
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            getMoveFlow()
        }
    }
}

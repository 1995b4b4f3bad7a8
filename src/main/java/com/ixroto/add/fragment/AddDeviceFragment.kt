/*
 * Runs the wait screen while a device is being added. It starts the add flow in the shared view
 * model and moves a progress ring from the CountTime callback. At 120 counted seconds it shows a
 * failure notice and disconnects. When isGoogleTag() is true and the add type is QR-code scan, a
 * no-network link appears at 30 seconds. Tapping that link stops the timer and the flow and opens
 * APN setup. On return, onResume restarts both, and the count carries on from oldProgress instead
 * of from zero.
 */
package com.ixroto.add.fragment

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.add.databinding.AddAddDeviceFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.add.ApnConfigurationActivity
import com.ixroto.add.viewmode.AddDeviceConnectViewMode
import com.ixroto.base.BaseFragment
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.utils.CountTime
import java.util.concurrent.TimeUnit

class AddDeviceFragment : BaseFragment<AddAddDeviceFragmentBinding>() {
    private val countTime by lazy { CountTime() }
    /**
     * Holds the last progress from the first run. It stops changing once isApnAdd is set, so the
     * resumed run's progress is added on top of it.
     */
    private var oldProgress = 0L
    /**
     * Scoped to the activity, so addType and the flow state are shared with other fragments of
     * that activity.
     */
    private val viewMode by lazy {
        ViewModelProvider(requireActivity()).get(AddDeviceConnectViewMode::class.java)
    }
    private var maxSecond = 120L
    private var isApnAdd = false
    private var jumpAPN = false
    override fun getViewBind(): AddAddDeviceFragmentBinding {
        return AddAddDeviceFragmentBinding.inflate(layoutInflater)
    }

    override fun onViewBing() {
        startCountTime()
        viewMode.startAddDeviceFlow()
        binding.tvNoNetwork.setOnClickListener {
            jumpAPN = true
            countTime.cancel()
            viewMode.disconnectAndRemove()
            binding.tvNoNetwork.isVisible = false
            ApnConfigurationActivity.startApnConfigurationActivity(requireActivity())
        }
    }

    override fun onDate(savedInstanceState: Bundle?) {
    }


    override fun onResume() {
        super.onResume()
        if (jumpAPN) {
            jumpAPN = false
            isApnAdd = true
            // Only the time left is counted after the return. With oldProgress 40, maxSecond
            // becomes 80, and the label shows 40s until the first tick.
            maxSecond = 120 - oldProgress
            binding.cpLoading.setLabelText("${120 - maxSecond}s")
            startCountTime()
            viewMode.startAddDeviceFlow()
        }
    }


    private fun startCountTime() {
        countTime.setTime(maxSecond, 1, TimeUnit.SECONDS)
        countTime.call { progress, totalTimeUnit ->
            //从 APN 配置返回后，在之前的进度上继续累计
            val time = if (isApnAdd) progress + oldProgress else {
                oldProgress = progress
                progress
            }
            val theTime = time.toInt()
            // Matches only at exactly 120 counted seconds, whether reached in one run or as
            // oldProgress plus the resumed run's progress.
            if (theTime >= 3 && theTime == 120) {
                show120TimeOutErrorDialog()
                viewMode.disconnectAndRemove()
            }
            // At 30 seconds the link shows only for scan adds when isGoogleTag() is true, and it
            // stays visible until it is tapped.
            if (isGoogleTag() && theTime == 30 && viewMode.addType == AddDeviceHintFragment.SCAN_QRCODE_TYPE) {
                binding.tvNoNetwork.isVisible = true
            }

            binding.cpLoading.progress = theTime
            binding.cpLoading.setLabelText("${time}s")
        }
        countTime.start()
    }

    /**
     * Picks the message by add type. Cable and AP adds get a dialog asking for a device reset,
     * whose button closes the activity. Any other type shows an error and finishes at once.
     */
    private fun show120TimeOutErrorDialog() {
        if (viewMode.addType == AddDeviceHintFragment.ADD_LINE_TYPE) {
            val normalDialog = NormalDialog(requireContext())
            normalDialog.setMsg(getString(R.string.config_fail_reset_device_again))
            normalDialog.setSure(getString(R.string.close))
            normalDialog.showCancelBtn(false)
            normalDialog.setSureTextColor(normalDialog.context.getColor(R.color.color_999999))
            normalDialog.setSureListener {
                normalDialog.dismiss()
                requireActivity().finish()
            }
            normalDialog.show()
        } else if (viewMode.addType == AddDeviceHintFragment.ADD_AP_TYPE) {
            val normalDialog = NormalDialog(requireContext())
            normalDialog.setMsg(getString(R.string.add_fail_reset_device_again))
            normalDialog.setSure(getString(R.string.close))
            normalDialog.showCancelBtn(false)
            normalDialog.setSureTextColor(normalDialog.context.getColor(R.color.color_999999))
            normalDialog.setSureListener {
                normalDialog.dismiss()
                requireActivity().finish()
            }
            normalDialog.show()
        } else {
            showErrorMsg(getString(R.string.config_fail))
            requireActivity().finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The counter is also cancelled before the APN jump. Here it is cancelled for every other
        // way of leaving the screen.
        countTime.cancel()
    }
}

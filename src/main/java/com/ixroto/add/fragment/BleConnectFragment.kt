/*
 * Shows a Bluetooth searching state, then switches to an error layout with a re-add button when a
 * BleConnect event reports failure or timeout. isRegisterEvent returns true so the base class
 * subscribes this fragment to the event bus.
 */
package com.ixroto.add.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.belsato.cloudbirds.add.databinding.AddBleConnectFragmentBinding
import com.belsato.cloudbirds.res.R
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.event.Event
import com.ixroto.base.utils.Screen

class BleConnectFragment : BaseFragment<AddBleConnectFragmentBinding>() {

    companion object {
        const val BLE_STATE_FAIL = 1

        const val BLE_STATE_TIMEOUT = 2
    }

    override fun getViewBind(): AddBleConnectFragmentBinding {
        return AddBleConnectFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
    }

    override fun onViewBing() {
        searchBle()
        binding.btnReAddDevice.setOnClickListener {
            // Re-adding means leaving the whole flow, not restarting the search here.
            requireActivity().finish()
        }
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    private fun searchBle() {
        binding.btnReAddDevice.visibility = View.GONE
        binding.tvStateError.visibility = View.GONE
        binding.tvState.visibility = View.VISIBLE
        binding.tvStateTip.visibility = View.VISIBLE
    }

    private fun stopBle() {
        // EventBus handlers without a thread mode run on the thread that posted the event. Posting
        // to the root view moves the view changes onto the UI thread.
        binding.root.post {
            binding.btnReAddDevice.visibility = View.VISIBLE
            binding.tvStateError.visibility = View.VISIBLE
            binding.tvState.visibility = View.GONE
            binding.tvStateTip.visibility = View.GONE
            binding.ivState.setImageResource(R.mipmap.ic_ble_connect_pic)
            (binding.ivState.layoutParams as RelativeLayout.LayoutParams).apply {
                // Moves the image to 122dp from the top of its RelativeLayout in the error layout.
                // The params are assigned back so the change takes effect.
                topMargin = Screen.dip2px(requireContext(), 122f)
                binding.ivState.layoutParams = this
            }
        }

    }

    /**
     * 设备添加回调
     */
    @Subscribe
    fun onBleConnectEvent(event: Event.BleConnect) {
        // Only BLE_STATE_FAIL and BLE_STATE_TIMEOUT change the view. Any other state is ignored.
        when (event.state) {
            BLE_STATE_FAIL, BLE_STATE_TIMEOUT -> {
                stopBle()
            }
        }
    }
}

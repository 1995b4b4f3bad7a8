/*
 * Shows the hint step before a device is added. The add type comes from the "type" argument, and
 * handleClick sets the two tip lines and the picture for Wi-Fi, AP and cable adds. The next button
 * asks whichever known host activity it finds to show its next fragment.
 */
package com.ixroto.add.fragment

import android.os.Bundle
import com.belsato.cloudbirds.add.databinding.AddDeviceHintFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.add.ApAddActivity
import com.ixroto.add.DeviceScanQrCodeAddActivity
import com.ixroto.add.NetWorkLineAddActivity
import com.ixroto.base.BaseFragment

class AddDeviceHintFragment : BaseFragment<AddDeviceHintFragmentBinding>() {
    /**
     * Add-type codes that AddDeviceFragment also compares with the view model's addType.
     */
    companion object {
        //扫码
        const val SCAN_QRCODE_TYPE = 0x01

        //AP直连
        const val ADD_AP_TYPE = 0x02

        //网线
        const val ADD_LINE_TYPE = 0x03

        //WiFi
        const val ADD_WIFI_TYPE = 0x04

    }

    private var nowAddType = 0
    override fun getViewBind(): AddDeviceHintFragmentBinding {
        return AddDeviceHintFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        // If the arguments or the key are missing, the value is 0. That matches no type, so the
        // layout's default text and picture stay.
        nowAddType = arguments?.getInt("type", 0) ?: 0
    }

    override fun onViewBing() {
        binding.btnNext.setOnClickListener {
            // Each check is a separate if on the host's class, so a host of any other class makes
            // the button do nothing.
            if (requireActivity() is DeviceScanQrCodeAddActivity) {
                (requireActivity() as DeviceScanQrCodeAddActivity).showWifiInfoInputFragment()
            }
            if (requireActivity() is ApAddActivity) {
                (requireActivity() as ApAddActivity).showWifiInfoInputFragment()
            }
            if (requireActivity() is NetWorkLineAddActivity) {
                (requireActivity() as NetWorkLineAddActivity).showNetworkLineAddFragment()
            }
        }
        handleClick(nowAddType)

    }


    private fun handleClick(nowAddType: Int) {
        // SCAN_QRCODE_TYPE has no branch here, so a scan add keeps the layout's default tips and
        // picture.
        when (nowAddType) {
            ADD_WIFI_TYPE -> handleAddWifiType()
            ADD_AP_TYPE -> handleAddApType()
            ADD_LINE_TYPE -> handleAddLineType()
        }
    }

    //添加wifi设备
    private fun handleAddWifiType() {
        binding.tvTip1.text = getString(R.string.ap_one_tip)
        binding.tvTip2.text = getString(R.string.wifi_two_step_tip)
        binding.ivImg.setImageResource(R.mipmap.ic_wifi_pic)
    }

    private fun handleAddApType() {
        binding.tvTip1.text = getString(R.string.ap_one_tip)
        binding.tvTip2.text = getString(R.string.ap_two_tip)
        binding.ivImg.setImageResource(R.mipmap.ic_ap_pic)
    }

    //添加网络线
    private fun handleAddLineType() {
        binding.tvTip1.text = getString(R.string.ap_one_tip)
        binding.tvTip2.text = getString(R.string.network_line_two_tip)
        binding.ivImg.setImageResource(R.mipmap.ic_line_pic)
    }
}

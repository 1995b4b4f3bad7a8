/*
 * Hosts the QR-code add-device flow in a single fragment container. It starts on
 * AddDeviceHintFragment set to the QR-code type and can switch to WifiInfoInputFragment. hindTitle
 * and showTitle toggle the title and status bars between a black bar with the back button and
 * title hidden and a transparent bar with both shown. They are public, so hosted code can call
 * them in either order.
 */
package com.ixroto.add

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.belsato.cloudbirds.add.databinding.AddDeviceScanQrcodeAddActivityBinding
import com.ixroto.add.fragment.AddDeviceHintFragment
import com.ixroto.add.fragment.WifiInfoInputFragment
import com.ixroto.base.BaseActivity

class DeviceScanQrCodeAddActivity : BaseActivity<AddDeviceScanQrcodeAddActivityBinding>() {

    override fun getViewBind(): AddDeviceScanQrcodeAddActivityBinding {
        return AddDeviceScanQrcodeAddActivityBinding.inflate(layoutInflater)
    }

    /**
     * Built once. The hint fragment receives "type" = SCAN_QRCODE_TYPE in its arguments.
     */
    val addDeviceHintFragment: AddDeviceHintFragment by lazy {
        val fragment = AddDeviceHintFragment()
        val bundle = Bundle()
        bundle.putInt("type", AddDeviceHintFragment.SCAN_QRCODE_TYPE)
        fragment.arguments = bundle
        fragment
    }

    override fun onViewBing() {
        showFragment(addDeviceHintFragment, com.belsato.cloudbirds.add.R.id.fl_fragment_container)
    }

    override fun onDate(savedInstanceState: Bundle?) {

    }

    override fun setTitle() = com.belsato.cloudbirds.res.R.string.scan_qrcode_add_device

    override fun canShowAd() = false


    /*
    隐藏标题栏，设置黑色背景
     */
    fun hindTitle() {
        // Sets a black background and black status bar and makes the back button and title GONE;
        // showTitle reverses every one of these steps.
        binding.title.root.setBackgroundColor(Color.BLACK)
        setStatusBarColor(com.belsato.cloudbirds.res.R.color.color_000000, false)
        binding.title.ivBack.visibility = View.GONE
        binding.title.tvTitle.visibility = View.GONE
    }

    fun showTitle() {
        // A transparent colour restores the see-through title bar.
        binding.title.root.setBackgroundColor(Color.TRANSPARENT)
        setStatusBarColor(com.belsato.cloudbirds.res.R.color.color_00000000, false)
        binding.title.ivBack.visibility = View.VISIBLE
        binding.title.tvTitle.visibility = View.VISIBLE
    }

    /**
     * Created lazily on first use and then reused, so repeated calls show the same instance.
     */
    val wifiInfoInputFragment: WifiInfoInputFragment by lazy { WifiInfoInputFragment() }
    fun showWifiInfoInputFragment() {
        showFragment(wifiInfoInputFragment, com.belsato.cloudbirds.add.R.id.fl_fragment_container)
    }
}

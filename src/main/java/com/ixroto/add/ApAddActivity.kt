/*
 * Hosts the add-device flow for the AP, network line, Wi-Fi and QR code types, chosen by the
 * Intent's "type" extra. The type sets the first title and decides whether the hint fragment
 * appears first; SCAN_QRCODE_TYPE goes straight to Wi-Fi entry. The step methods write 2 or 3 to
 * stepViewMode.currentStep, and that activity-scoped view model is shared by any lookup that uses
 * this activity as owner. showSwitchWifiFragment sends only ADD_AP_TYPE to the AP connection
 * screen; every other type goes to the QR scan screen, carrying the entered ssid and pwd.
 */
package com.ixroto.add

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.add.R
import com.belsato.cloudbirds.add.databinding.AddApAddActivityBinding
import com.ixroto.add.fragment.AddDeviceHintFragment
import com.ixroto.add.fragment.SwitchWifiFragment
import com.ixroto.add.fragment.WifiInfoInputFragment
import com.ixroto.add.fragment.WifiScanQrcodeFragment
import com.ixroto.add.viewmode.AddStepViewMode
import com.ixroto.base.BaseActivity
import com.sdk.debug.LogUtils

class ApAddActivity : BaseActivity<AddApAddActivityBinding>(){

    private val type:Int by lazy {
        // A missing extra is treated as ADD_AP_TYPE.
        intent.getIntExtra("type",AddDeviceHintFragment.ADD_AP_TYPE)
    }
    val stepViewMode:AddStepViewMode by lazy {
        ViewModelProvider(this).get(AddStepViewMode::class.java)
    }

    val addDeviceHintFragment: AddDeviceHintFragment by lazy {
        // The type is forwarded in the arguments Bundle under "type", so the hint fragment sees
        // the same value as this activity.
        AddDeviceHintFragment().apply {
            val bundle = Bundle()
            bundle.putInt("type",type)
            arguments = bundle
        }
    }

    val wifiInfoInputFragment: WifiInfoInputFragment by lazy { WifiInfoInputFragment()}
    val switchWifiFragment: SwitchWifiFragment by lazy { SwitchWifiFragment() }

    val wifiScanQrcodeFragment: WifiScanQrcodeFragment by lazy { WifiScanQrcodeFragment() }
    override fun getViewBind(): AddApAddActivityBinding {
        return AddApAddActivityBinding.inflate(layoutInflater)
    }

    override fun canShowAd(): Boolean {
        return false
    }
    override fun onDate(savedInstanceState: Bundle?) {

    }

    private fun addTitleStr(addType:Int):String{
        // Unknown types get an empty title. SCAN_QRCODE_TYPE has no branch here because onViewBing
        // returns before calling this for it.
        return when(addType){
            AddDeviceHintFragment.ADD_AP_TYPE -> getString(com.belsato.cloudbirds.res.R.string.ap_add_device)
            AddDeviceHintFragment.ADD_LINE_TYPE -> getString(com.belsato.cloudbirds.res.R.string.network_line_add_device)
            AddDeviceHintFragment.ADD_WIFI_TYPE -> getString(com.belsato.cloudbirds.res.R.string.wifi_add_device)
            else -> ""
        }
    }

    override fun onViewBing() {
        LogUtils.e("type:$type")
        //类型为1时直接显示配网界面
        if(type == AddDeviceHintFragment.SCAN_QRCODE_TYPE){
            // Skips the hint step and its title, since showWifiInfoInputFragment sets its own
            // title.
            showWifiInfoInputFragment()
            return
        }
        setTitleStr(addTitleStr(type))
        // All other types show the hint step first, under a type-specific title.
        showFragment(addDeviceHintFragment,R.id.fl_fragment_container)
    }

    fun showWifiInfoInputFragment(){
        //第二步
        stepViewMode.currentStep.value = 2
        // The step number is written before the fragment switch, so anything observing currentStep
        // already reads 2.
        val titleStr = getString(com.belsato.cloudbirds.res.R.string.go_to_connect_your_network)
        setTitleStr(titleStr)
        //清空扫码页的WiFi信息
        wifiScanQrcodeFragment.ssid = ""
        wifiScanQrcodeFragment.pwd = ""
        // Because the scan fragment's ssid and pwd were blanked just above, returning here after
        // an earlier pass leaves nothing stale until showSwitchWifiFragment sets them again.
        showFragment(wifiInfoInputFragment,R.id.fl_fragment_container)
    }

    fun showSwitchWifiFragment(ssid:String,pwd:String){
        //第三步
        stepViewMode.currentStep.value = 3
        // For example, ADD_WIFI_TYPE, ADD_LINE_TYPE and SCAN_QRCODE_TYPE all take the else branch
        // to the QR scan fragment.
        if(type == AddDeviceHintFragment.ADD_AP_TYPE){
            val titleStr = getString(com.belsato.cloudbirds.res.R.string.connect_ap)
            setTitleStr(titleStr)
            switchWifiFragment.ssid = ssid
            switchWifiFragment.pwd = pwd
            showFragment(switchWifiFragment,R.id.fl_fragment_container)
        }else{
            val titleStr = getString(com.belsato.cloudbirds.res.R.string.camera_scan_qrcode)
            setTitleStr(titleStr)
            wifiScanQrcodeFragment.ssid = ssid
            wifiScanQrcodeFragment.pwd = pwd
            showFragment(wifiScanQrcodeFragment,R.id.fl_fragment_container)
        }
    }

}

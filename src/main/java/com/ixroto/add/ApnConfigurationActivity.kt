/*
 * Runs a two-screen flow: APN card configuration first, then the QR scan screen carrying the
 * entered APN content. isAPNConfiguration records which screen is showing. The title back button
 * uses it to finish on the APN screen and to return to the APN screen from the scan screen. The
 * companion launcher starts the activity with no extras.
 */
package com.ixroto.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belsato.cloudbirds.add.R
import com.belsato.cloudbirds.add.databinding.AddApnConfigurationActivityBinding
import com.ixroto.add.fragment.ApnConfigurationFragment
import com.ixroto.add.fragment.WifiScanQrcodeFragment
import com.ixroto.base.BaseActivity

class ApnConfigurationActivity : BaseActivity<AddApnConfigurationActivityBinding>() {

    val apnConfigurationFragment: ApnConfigurationFragment by lazy { ApnConfigurationFragment() }
    val wifiScanQrcodeFragment: WifiScanQrcodeFragment by lazy { WifiScanQrcodeFragment()}

    /**
     * 是否处于APN配置界面
     */
    private var isAPNConfiguration:Boolean = true

    override fun getViewBind(): AddApnConfigurationActivityBinding {
        return AddApnConfigurationActivityBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        // Only the title back button is wired here; it steps back one screen rather than always
        // finishing.
        setBackBtnClickListener {
            if(isAPNConfiguration){
                finish()
            }else{
                showAPNConfigurationFragment()
            }
        }
    }

    override fun onViewBing() {
        // The flow always opens on the APN screen, which also sets isAPNConfiguration to true.
        showAPNConfigurationFragment()
    }

    fun showAPNConfigurationFragment(){
        val titleStr = getString(com.belsato.cloudbirds.res.R.string.apn_card_config)
        setTitleStr(titleStr)
        // Setting this to true makes the next back click finish the activity.
        isAPNConfiguration = true
        showFragment(apnConfigurationFragment,R.id.fl_fragment_container)
    }

    fun showSwitchWifiFragment(apnContent:String){
        val titleStr = getString(com.belsato.cloudbirds.res.R.string.camera_scan_qrcode)
        setTitleStr(titleStr)
        // Setting this to false makes the back button return to the APN screen instead of
        // finishing.
        isAPNConfiguration = false
        // The reused scan fragment has its ssid and pwd blanked, so it gets only apnContent and
        // none of the Wi-Fi values from an earlier use.
        wifiScanQrcodeFragment.ssid = ""
        wifiScanQrcodeFragment.pwd = ""
        wifiScanQrcodeFragment.apnContent = apnContent
        showFragment(wifiScanQrcodeFragment,R.id.fl_fragment_container)
    }

    companion object{
        fun startApnConfigurationActivity(activity: Activity) {
            activity.startActivity(Intent(activity,ApnConfigurationActivity::class.java))
        }
    }
}

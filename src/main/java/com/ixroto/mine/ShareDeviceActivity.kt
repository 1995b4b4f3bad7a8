/*
 * Hosts a device-sharing flow in one container, switching between a menu fragment and a QR-code
 * fragment. The DeviceInfo from the "deviceInfo" intent extra is handed to DeviceShareViewModel in
 * onDate. Both the title-bar back button and the phone back key route through onPhoneBackPressed.
 */
package com.ixroto.mine

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.mine.databinding.MineShareDeviceActivityBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseActivity
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.mine.fragment.QrcodeShareDeviceFragment
import com.ixroto.mine.fragment.ShareDeviceMenuFragment
import com.ixroto.mine.viewmodel.DeviceShareViewModel

class ShareDeviceActivity : BaseActivity<MineShareDeviceActivityBinding>() {

    private val viewMode: DeviceShareViewModel by lazy {
        ViewModelProvider(this)[DeviceShareViewModel::class.java]
    }

    /**
     * Null when the intent or extra is absent, in which case the view model's deviceInfo is left
     * untouched.
     */
    private val deviceInfo: DeviceInfo? by lazy {
        intent?.getParcelableExtra("deviceInfo")
    }

    override fun getViewBind(): MineShareDeviceActivityBinding {
        return MineShareDeviceActivityBinding.inflate(layoutInflater)
    }

    override fun setTitle(): Int {
        return R.string.share_type
    }

    override fun backBtnListen(): View.OnClickListener {
        return View.OnClickListener { onPhoneBackPressed() }
    }

    override fun onDate(savedInstanceState: Bundle?) {
        deviceInfo?.let {
            viewMode.deviceInfo = it
        }
    }

    /**
     * Also serves as the way back to the menu, through showMenuFragment and the back handler.
     */
    override fun onViewBing() {
        showFragment(shareDeviceMenuFragment, com.belsato.cloudbirds.mine.R.id.fl_fragment_container)
    }

    private fun showMenuFragment() = onViewBing()

    /**
     * Each fragment is created once and reused, so the flags set on the QR fragment and each
     * fragment's state persist across switches.
     */
    private val shareDeviceMenuFragment: ShareDeviceMenuFragment by lazy { ShareDeviceMenuFragment() }
    private val qrcodeShareFragment: QrcodeShareDeviceFragment by lazy { QrcodeShareDeviceFragment() }

    /**
     * The flags are assigned before showFragment, so the fragment already holds them when it
     * becomes visible.
     */
    fun showQrcodeShareFragment(video: Boolean, all: Boolean) {
        qrcodeShareFragment.shareAll = all
        qrcodeShareFragment.shareVideo = video
        showFragment(qrcodeShareFragment, com.belsato.cloudbirds.mine.R.id.fl_fragment_container)
    }

    override fun canShowAd(): Boolean {
        return false
    }
    /**
     * The menu finishes the activity and the QR view returns to the menu. Any other fragment also
     * returns to the menu. When nothing is visible, the else branch shows the menu first and then
     * the null check finishes the activity anyway.
     */
    override fun onPhoneBackPressed() {
        val f = currentVisibleFragment
        when (f) {
            is ShareDeviceMenuFragment -> finish()

            is QrcodeShareDeviceFragment -> showMenuFragment()

            else -> onViewBing()
        }

        if (f == null){
            finish()
        }

    }
}

/*
 * Hosts a single FourDeviceLiveFragment that is given the device string from the intent and a
 * landscape restore flag, and sends back presses to it. The flag is set only when the activity
 * starts in landscape and the stored live_screen value is 2. On resume and on every configuration
 * change it switches between full screen for landscape and a black status bar for portrait.
 */
package com.ixroto.live

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.belsato.cloudbirds.live.databinding.LiveFourLiveActivityBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseActivity
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.isLandscape
import com.ixroto.base.extra.isScreenHp
import com.ixroto.live.fragment.FourDeviceLiveFragment

class FourLiveActivity : BaseActivity<LiveFourLiveActivityBinding>() {

    companion object {
        /**
         * The liveDevs string is passed through unchanged; the activity reads it back as the
         * liveDevs extra.
         */
        fun startFourLiveActivity(activity: Activity, liveDevs: String){
            activity.startActivity(
                Intent(activity, FourLiveActivity::class.java)
                    .putExtra("liveDevs", liveDevs)
            )
        }
    }

    private var screenHpError = false

    private val liveDevs by lazy {
        // A missing extra becomes an empty string, so the fragment always receives a non-null
        // value.
        intent?.getStringExtra("liveDevs") ?: ""
    }

    private val fourDevieLiveFragment: FourDeviceLiveFragment by lazy {
        FourDeviceLiveFragment()
    }

    override fun getViewBind(): LiveFourLiveActivityBinding {
        return LiveFourLiveActivityBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        if (isLandscape()) {
            screenHpError = SharedPreferencesUtil.getInt("live_screen") == 2
        }
    }

    override fun onViewBing() {
        isScreenHp()
        setStatusBarColor(R.color.color_000000, false)
        // Both fields are set before showFragment, so the fragment already holds them when it is
        // shown.
        fourDevieLiveFragment.myLiveDevs = liveDevs
        fourDevieLiveFragment.resumeScreenHp = screenHpError
        showFragment(fourDevieLiveFragment, com.belsato.cloudbirds.live.R.id.fl_fragment_container)
    }

    override fun onPhoneBackPressed() {
        fourDevieLiveFragment.backEvent()
    }

    private fun landscapeView(){
        setFullScreen(true)
    }

    private fun portraitView(){
        setFullScreen(false)
        setStatusBarColor(R.color.color_000000, false)
    }

    override fun onResume() {
        super.onResume()
        if (isLandscape()) {
            landscapeView()
        } else {
            portraitView()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Uses the new configuration rather than isLandscape, the same choice onResume makes from
        // the current one.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeView()
        } else {
            portraitView()
        }
    }

    override fun canShowAd(): Boolean {
        return false
    }

    override fun needKeepOn(): Boolean {
        return true
    }

}

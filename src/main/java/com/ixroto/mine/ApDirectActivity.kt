/*
 * Screen for AP direct Wi-Fi connection that hosts one ApDirectHintFragment in its container. The
 * toolbar's right text forwards taps to that fragment's goToConnect, so the click and the
 * displayed fragment act on the same lazily created instance. Ads are always disabled here, and
 * other activities open it through the companion helper.
 */
package com.ixroto.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belsato.cloudbirds.mine.databinding.MineApDirectActivityBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseActivity
import com.ixroto.mine.fragment.ApDirectHintFragment

/**
 * @description:AP直联
 */
class ApDirectActivity : BaseActivity<MineApDirectActivityBinding>() {

    /**
     * Lazy, so getFragment and the right-button handler share this one instance.
     */
    private val apConnectFragment: ApDirectHintFragment by lazy {
        ApDirectHintFragment()
    }

    override fun getViewBind(): MineApDirectActivityBinding = MineApDirectActivityBinding.inflate(layoutInflater)

    override fun setTitle(): Int {
        return R.string.connect_wifi
    }

    override fun onDate(savedInstanceState: Bundle?) { }

    override fun canShowAd(): Boolean {
        return false
    }

    override fun onViewBing() {
        binding.tvRight.setOnClickListener {
            apConnectFragment.goToConnect()
        }
        showFragment(getFragment(),com.belsato.cloudbirds.mine.R.id.fl_fragment_container)
    }

    companion object {
        /**
         * Starts the screen from the given activity with no extras.
         */
        fun startApDirectActivity(activity: Activity) {
            val intent = Intent(activity, ApDirectActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private fun getFragment():Fragment{
        return apConnectFragment
    }

}

/*
 * Shows an account-safety notice made of three HTML string resources, drawn full-screen under a
 * transparent status bar and titled with account_manage. The confirm button opens LogoutActivity.
 */
package com.ixroto.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import com.belsato.cloudbirds.mine.databinding.MineSafeActivityBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseActivity
import com.ixroto.base.app.App

class SafeActivity : BaseActivity<MineSafeActivityBinding>() {

    companion object {
        fun startSafeActivity(activity: Activity) {
            activity.startActivity(Intent(activity, SafeActivity::class.java))
        }
    }

    override fun getViewBind(): MineSafeActivityBinding {
        return MineSafeActivityBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
    }

    override fun onViewBing() {

        setStatusBarColor(R.color.color_00000000, false)
        setTitleStr(getString(R.string.account_manage))

        binding.run {
            // Lets the background lay out beneath the status bar, which the transparent color set
            // above leaves visible.
            acSafeBg.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 内容布局延伸到状态栏下方
            // Each resource is parsed as HTML, so markup inside it renders as styled text.
            acSafeOne.text = Html.fromHtml(getString(R.string.ac_safe_one))
            acSafeTwo.text = Html.fromHtml(getString(R.string.ac_safe_two))
            acSafeThree.text = Html.fromHtml(getString(R.string.ac_safe_three))
            acSafeSure.setOnClickListener {
                LogoutActivity.startLogoutActivity(this@SafeActivity)
            }
        }
    }
    /**
     * Same side effect as ResetPwdActivity: the flag is set before the base decision is returned.
     */
    override fun canShowAd(): Boolean {
        App.app.hotOnlyLoadSplashAd = true
        return super.canShowAd()
    }
}

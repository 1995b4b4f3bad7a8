/*
 * Shows the first-run guide pager and, while the stored "agree_agreement" flag is false or absent,
 * opens the privacy screen on top with request code PRIVACY_REQUEST_CODE. The privacy answer comes
 * back as an Event.PrivacyAction handled in onMessageEvent: agreeing stores the flag and
 * initializes the app's third-party setup, and refusing closes the guide. When the guide's next or
 * skip button fires, jumpNext routes to login or to the main tabs depending on whether a token is
 * stored, then finishes.
 */
package com.ixroto.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.splash.databinding.SplashGuideActivityBinding
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.BaseActivity
import com.ixroto.base.app.App
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.event.Event
import com.ixroto.base.third.PushManager
import com.ixroto.splash.adapter.GuideViewPagerAdapter

class GuideActivity : BaseActivity<SplashGuideActivityBinding>() {

    companion object {
        /**
         * Sent to the privacy screen and compared in onMessageEvent, so PrivacyAction events
         * carrying other request codes are ignored here.
         */
        const val PRIVACY_REQUEST_CODE = 0x31
        fun startGuideActivity(activity: Activity) {
            val intent = Intent(activity, GuideActivity::class.java)
            activity.startActivity(intent)
        }
    }


    override fun getViewBind(): SplashGuideActivityBinding {
        return SplashGuideActivityBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {

    }

    override fun onViewBing() {

        showGuide()

        if (!SharedPreferencesUtil.getBoolean("agree_agreement", false))//如果同意协议了就不需要在显示了
            showAgreeDialog()
    }

    private fun showGuide() {
        setStatusBarColor(com.belsato.cloudbirds.res.R.color.color_ffffff, false)
        val adapter = GuideViewPagerAdapter(this)
        // The adapter calls this from both the skip button and the final page's button, so both
        // leave the guide the same way.
        adapter.nextEvent = {
            jumpNext()

        }
        binding.viewPager.adapter = adapter
    }

    private fun jumpNext() {
        // A missing or empty "token" goes to login and any other value goes to the tab screen; the
        // guide always finishes afterwards.
        SharedPreferencesUtil.putBoolean("guide", false)
        if (SharedPreferencesUtil.getString("token").isNullOrEmpty()) {
            ARouter.getInstance().build("/account/LoginActivity")
                .navigation();
        } else {
            ARouter.getInstance().build("/main/TabActivity")
                .navigation();
        }
        finish()
    }


    private fun showAgreeDialog() {
        // The result of this screen is not returned directly but arrives later through
        // onMessageEvent.
        ARouter.getInstance().build("/account/PrivacyActivity")
            .withInt("requestCode", PRIVACY_REQUEST_CODE)
            .withBoolean("oneKeyLogin", false)
            .withBoolean("canNotClose", true)
            .navigation();
    }


    /**
     * onMessageEvent relies on this returning true.
     */
    override fun isRegisterEvent(): Boolean {
        return true;
    }

    @Subscribe
    fun onMessageEvent(event: Event.PrivacyAction) {
        if (event.requestCode == PRIVACY_REQUEST_CODE) {
            agreeAction(event.action);
            // The policy grant is pushed only on agreement, after agreeAction has already stored
            // the flag.
            if (event.action) PushManager.submitPolicyGrant(true);//推隐私政策
        }
    }

    private fun agreeAction(agree: Boolean) {
        // False is stored too, so the privacy screen opens again on the next visit to this screen.
        SharedPreferencesUtil.putBoolean("agree_agreement", agree)
        if (!agree) { //不同意退出
            finish()
            return;
        }
        // Runs only on agreement, never before the user accepts.
        App.app.initThird()
    }
}

/*
 * Shows a consent screen whose text holds tappable phrases for the user terms, the privacy policy
 * and, in one-key mode, an extra one-key terms phrase. Each phrase opens a web page through the
 * ARouter route /web/WebActivity. Callers start it with startPrivacyActivity, and the extras it
 * sets are read lazily into requestCode, oneKeyLogin and canNotClose. Agree and cancel both post
 * Event.PrivacyAction carrying requestCode over the event bus, then finish. When canNotClose is
 * set, the back key does nothing and cancel also calls App.app.finishAll.
 */
package com.ixroto.account

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.account.databinding.AccountPrivacyActivityBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseActivity
import com.ixroto.base.app.App
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.getColorByResId
import com.ixroto.base.extra.getClickableSpan
import com.ixroto.base.extra.setSpanAction
import com.ixroto.base.extra.toLinkClickableSpan
import com.ixroto.base.extra.toSpannableString
import com.ixroto.base.http.URLConfig
import com.ixroto.base.utils.LanguageUtil
import com.sdk.debug.LogUtils

import android.app.Activity

class PrivacyActivity : BaseActivity<AccountPrivacyActivityBinding>() {

    companion object {

        /**
         * requestCode travels only as an extra and is echoed back in the posted event. Because
         * startActivity is used rather than startActivityForResult, nothing arrives in the
         * caller's onActivityResult.
         */
        fun startPrivacyActivity(
            activity: Activity, requestCode: Int, oneKeyLogin: Boolean = false,
            canNotClose: Boolean = false
        ) {
            val intent = Intent(activity, PrivacyActivity::class.java)
            intent.putExtra("requestCode", requestCode)
            intent.putExtra("oneKeyLogin", oneKeyLogin)
            intent.putExtra("canNotClose", canNotClose)
            activity.startActivity(intent)
        }
    }

    /**
     * With no intent or no extra this falls back to 0, so a caller that must tell answers apart
     * should pass a distinct non-zero code.
     */
    private val requestCode: Int by lazy {
        intent?.getIntExtra("requestCode", 0) ?: 0
    }

    private val oneKeyLogin: Boolean by lazy {
        intent?.getBooleanExtra("oneKeyLogin", false) ?: false
    }

    private val canNotClose: Boolean by lazy {
        intent?.getBooleanExtra("canNotClose", false) ?: false
    }

    override fun onDate(savedInstanceState: Bundle?) {

    }

    override fun getViewBind(): AccountPrivacyActivityBinding =
        AccountPrivacyActivityBinding.inflate(layoutInflater)

    override fun onViewBing() {
        setStatusBarColor(R.color.color_00000000)
        spanConfig(binding.tvContent, oneKeyLogin) //多种不同操作的文字
        binding.tvCancel.setOnClickListener {
            clickResult(false)
            // clickResult has already posted agree=false and called finish before finishAll runs,
            // so listeners still receive the decline.
            if (canNotClose) App.app.finishAll()
        }
        binding.tvSure.setOnClickListener { clickResult(true) }
    }

    private fun clickResult(agree: Boolean) {
        // Listeners match the answer by requestCode, and finish follows right away, so one tap
        // sends one answer.
        EventBusUtil.eventBus.post(Event.PrivacyAction(requestCode, agree))
        finish()
    }

    private fun spanConfig(textView: TextView, oneKeyLogin: Boolean) {
        val mobPrivacyLink = "https://www.mob.com/about/policy"
        val tip = getString(R.string.agree_tip)
        // In one-key mode the one-key tip replaces the base tip entirely, and only then is the
        // extra one-key phrase linked below.
        val tempTip = if (oneKeyLogin) getString(R.string.agree_one_key_tip) else tip
        val hyUser = getString(R.string.user_report)
        val hyPrivacy = getString(R.string.privacy_report)
        val hyOneKeyTip = getString(R.string.one_key_tip)
        val spannableString = tempTip.toSpannableString()
        if (oneKeyLogin) {
            // Each linked phrase gets two spans on the same text: a clickable span and a
            // ForegroundColorSpan using color_0072DB. The same pair is repeated for every phrase
            // below.
            spannableString.setSpanAction(
                hyOneKeyTip,
                "https://wap.cmpassport.com/resources/html/contract.html".toLinkClickableSpan()
            )
            spannableString.setSpanAction(hyOneKeyTip, ForegroundColorSpan(getColorByResId(R.color.color_0072DB)))
        }
        spannableString.setSpanAction(
            mobPrivacyLink,
            getClickableSpan(false, { LogUtils.e("url:$mobPrivacyLink");
                ARouter.getInstance().build("/web/WebActivity")
                    .withString("url", mobPrivacyLink).navigation()
            }))
        spannableString.setSpanAction(
            mobPrivacyLink,
            ForegroundColorSpan(getColorByResId(R.color.color_0072DB)))
        //用户协议
        spannableString.setSpanAction(
            hyUser,
            getClickableSpan(false, {
                // The URL is SUPPORT_API plus a fixed path, with the current language filled into
                // lang and this app's packageName into appkey. For example, language en gives
                // lang=en&appkey=<packageName>. The URL is logged and then opened through the web
                // route.
                String.format(
                    (URLConfig.SUPPORT_API +
                            "/dist/agreed/birdsUserTerms?lang=%s&appkey=%s&topStatusHeight=20&navHeight=60"),
                    LanguageUtil.getNowLanguage(), packageName,
                ).let {
                    LogUtils.e("url:$it")
                    ARouter.getInstance().build("/web/WebActivity").withString("url", it)
                        .navigation()
                }
            }))
        spannableString.setSpanAction(
            hyUser,
            ForegroundColorSpan(getColorByResId(R.color.color_0072DB)))
        //隐私协议
        spannableString.setSpanAction(
            hyPrivacy,
            getClickableSpan(false, {
                // This is built the same way as the user-terms link; only the birdsPrivacy path
                // differs.
                String.format(
                    (URLConfig.SUPPORT_API +
                            "/dist/agreed/birdsPrivacy?lang=%s&appkey=%s&topStatusHeight=20&navHeight=60"),
                    LanguageUtil.getNowLanguage(), packageName,
                ).let {
                    LogUtils.e("url:$it")
                    ARouter.getInstance().build("/web/WebActivity").withString("url", it)
                        .navigation()
                }
            }))
        spannableString.setSpanAction(
            hyPrivacy,
            ForegroundColorSpan(getColorByResId(R.color.color_0072DB)))
        // Without LinkMovementMethod the TextView does not pass taps to its ClickableSpans, so
        // none of the phrases would respond.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = spannableString
        textView.highlightColor = getColor(R.color.color_00000000) //去掉点击时的高亮效果，否则背景会是亮蓝色效果，影响观感
    }


    override fun onPhoneBackPressed() {
        // With canNotClose set, the back key is swallowed and the two buttons are the only way to
        // leave.
        if (!canNotClose) super.onPhoneBackPressed()
    }


    override fun canShowAd(): Boolean {
        return false
    }

}

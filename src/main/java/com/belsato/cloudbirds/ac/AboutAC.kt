/*
 * Shows the About screen: a titled bar with a back button, rows for the user manual and privacy
 * policy, the app version and a linked filing line. The version is cached in OWN.own().version.
 * The package manager is read only when that value is null, and a failed read leaves the version
 * text unset. The filing text is built by the same click handler the user can trigger, invoked
 * once at startup. The description row's visibility is refreshed on every resume from
 * FeatureFlags.
 */
package com.belsato.cloudbirds.ac

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.other.TitleView
import com.belsato.own.app.OWN
import com.belsato.own.app.Power
import com.belsato.own.box.FeatureFlags
import com.belsato.own.box.AppletLauncher
import com.belsato.own.box.LoadingUtil as LoadingHelper
import com.gyf.immersionbar.ImmersionBar

class AboutAC : AppCompatActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.ac_about)
        ImmersionBar.with(this@AboutAC)
            .fitsSystemWindows(true)
            .statusBarColorInt(Color.WHITE)
            .navigationBarColorInt(Color.BLACK)
            .autoDarkModeEnable(true)
            .init()
        findViewById<TitleView>(R.id.acAboutTitle).onData(R.string.about)
        findViewById<TitleView>(R.id.acAboutTitle).onBack(this@AboutAC as AppCompatActivity)
        findViewById<TitleView>(R.id.acAboutTitle).titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        findViewById<TitleView>(R.id.acAboutTitle).backView.setImageResource(R.mipmap.add_dev_back)
        findViewById<RelativeLayout>(R.id.rl_use_shouce).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_privacy_policy).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_ys).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_filings).setOnClickListener(this)
        // Calling the click handler right away builds the linked filing text before the user taps
        // it.
        findViewById<TextView>(R.id.tv_filings).callOnClick()
        if (null == OWN.own().version) {
            OWN.own().version = try {
                // Any exception while reading package info yields null, so the version line keeps
                // its layout text.
                packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: Exception) {
                null
            }
            if (null != OWN.own().version) {
                findViewById<TextView>(R.id.tv_version).text = getString(R.string.version) + OWN.own().version
            }
        } else {
            findViewById<TextView>(R.id.tv_version).text = getString(R.string.version) + OWN.own().version
        }
        // When the forced base URL points at the test host, " TEST" is appended after the version.
        if (Power.Url.FORCE.contains("test.host.example")) {
            findViewById<TextView>(R.id.tv_version).text = findViewById<TextView>(R.id.tv_version).text.toString() + " TEST"
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a FeatureFlags change is shown when the user returns to this
        // screen.
        findViewById<TextView>(R.id.tv_description).visibility = if (FeatureFlags.enabled()) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Both privacy views open the same PrivacyPolicyActivity.
            R.id.rl_ys, R.id.tv_privacy_policy -> startActivity(Intent(this@AboutAC, PrivacyPolicyActivity::class.java))
            R.id.rl_use_shouce -> {
                // The loading indicator is shown before the manual opens.
                LoadingHelper.show(this@AboutAC)
                AppletLauncher.ImageSaver.openUserManual(this@AboutAC,
                    true)
            }
            R.id.tv_filings -> {
                val spanString2 = SpannableString(getString(R.string.me_filings))
                val urlSpan2 = URLSpan("https://beian.miit.gov.cn")
                // The span covers indices 0 to 16, exclusive, so me_filings must have at least 16
                // characters or setSpan throws IndexOutOfBoundsException.
                spanString2.setSpan(urlSpan2, 0, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                // A second clickable span over the same range turns off the underline.
                spanString2.setSpan(NoUnderlineSpan(), 0, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                val backgroundColorSpan2 = BackgroundColorSpan(ContextCompat.getColor(this@AboutAC, R.color.gray14))
                spanString2.setSpan(backgroundColorSpan2, 0, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                // Without LinkMovementMethod, taps on the URLSpan would not be delivered, and the
                // link would not open.
                findViewById<TextView>(R.id.tv_filings).movementMethod = LinkMovementMethod.getInstance()
                findViewById<TextView>(R.id.tv_filings).text = spanString2
            }
        }
    }

    /**
     * Clickable span with an empty click action whose only job is to clear underlining on the text
     * it covers.
     */
    class NoUnderlineSpan : ClickableSpan() {
        override fun onClick(widget: View) {}
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false // Hide the underline
        }
    }
}

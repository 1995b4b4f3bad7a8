/*
 * Full-screen notice for either a forced update or a repair state, chosen by the int extra
 * bundle_default_force_type that onCreate reads. Type 2 shows the repair artwork and text, hides
 * the confirm button and may show a tip stored in preferences. Any other value, including the
 * default 1, shows the update artwork and a confirm button. Confirming picks a download route from
 * the installed version name: onSure sends even patch numbers to onXiaoMi and odd ones to
 * onGoogle.
 */
package com.belsato.cloudbirds.ac

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.belsato.cloudbirds.R
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.Prefs
import com.belsato.own.box.view.hide as gone
import com.belsato.own.box.view.show as visible
import com.ixroto.splash.SplashActivity as SplashAcNew
import org.jetbrains.anko.startActivity

/**
 * 软件更新页
 */
class ForceAC : AppCompatActivity() {
    /**
     * 类型
     */
    private var type: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.ac_force)
        // A missing extra falls back to 1, so only an explicit 2 selects the repair layout.
        type = intent.getIntExtra("bundle_default_force_type", 1)
        onType()
    }

    private fun onType() {
        if (type == 2) {
            acForcePic.setImageResource(R.mipmap.ac_force_tool)
            acForceTitle.setText(R.string.ac_force_title_fix)
            acForceHint.setText(R.string.ac_force_hint_fix)
            acForceSure.gone()
            val tg = Prefs.getString("p_force_msg")
            // The tip stays hidden when nothing is stored or when the stored value equals either
            // of these two literals; any other text is displayed as it is.
            if (tg == null || "message" == tg || "massage" == tg) {
                acForceTipLayout.gone()
            } else {
                acForceTipLayout.visible()
                acForceTip.text = tg
            }
        } else {
            acForcePic.setImageResource(R.mipmap.ac_force_fly)
            acForceTitle.setText(R.string.ac_force_title_update)
            acForceHint.setText(R.string.ac_force_hint_update)
            acForceTipLayout.gone()
            acForceSure.visible()
            // Only the update layout wires this listener, since the repair layout hides the
            // button.
            acForceSure.setOnClickListener { onSure() }
        }
    }

    private fun onSure() {
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName ?: return
        val parts = versionName.split(".")
        // Uses the third dot-separated part of versionName. "2.1.6" gives 6, which is even, so
        // onXiaoMi runs, while "2.1.7" goes to onGoogle. A name with fewer than three parts does
        // nothing.
        if (parts.size >= 3) {
            Integer.parseInt(parts[2]).also {
                if (it % 2 == 0) {
                    onXiaoMi()
                } else {
                    onGoogle()
                }
            }
        }
    }

    /**
     * Google更新
     */
    private fun onGoogle() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Tries the market: scheme first so that an installed store app can handle it. If
            // nothing resolves that, it tries the store web page, and if neither resolves it shows
            // a dialog.
            intent.data = Uri.parse("market://details?id=com.belsato.cloudbirds")
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.belsato.cloudbirds")
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                } else {
                    IoCtrl.showSharedDialog(this, "You don't have an app market installed, not even a browser!")
                }
            }
        } catch (e: Exception) {
            // A failure while building or starting the intent is only printed, so the user sees
            // nothing.
            e.printStackTrace()
        }
    }

    /**
     * 小米
     */
    private fun onXiaoMi() {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        val url = Uri.parse("https://www.app-vendor.example/download/app")
        intent.data = url
        startActivity(intent)
    }

    /**
     * 返回到应用启动页面
     */
    private fun onLogo() {
        startActivity<SplashAcNew>()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

}

/**
 * Each of these calls findViewById on every access.
 */
private val android.app.Activity.acForceHint get() = findViewById<android.widget.TextView>(R.id.acForceHint)
private val android.app.Activity.acForcePic get() = findViewById<android.widget.ImageView>(R.id.acForcePic)
private val android.app.Activity.acForceSure get() = findViewById<android.view.View>(R.id.acForceSure)
private val android.app.Activity.acForceTip get() = findViewById<android.widget.TextView>(R.id.acForceTip)
private val android.app.Activity.acForceTipLayout get() = findViewById<android.widget.FrameLayout>(R.id.acForceTipLayout)
private val android.app.Activity.acForceTitle get() = findViewById<android.widget.TextView>(R.id.acForceTitle)

package com.belsato.cloudbirds.ac

import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.old.CustomWebView
import com.belsato.cloudbirds.ui.other.TitleView
import com.ixroto.base.http.URLConfig
import com.ixroto.base.utils.LanguageUtil

/**
 * Shows the user agreement (the terms page the current register screen opens) in a web view,
 * as PrivacyPolicyActivity shows the privacy policy.
 */
class UserAgreementActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.ac_web)
        val title = findViewById<TitleView>(R.id.acWebTitle)
        title.onData(R.string.dl_protect_user)
        title.onBack(this)
        val web = findViewById<CustomWebView>(R.id.acWebContent)
        web.settings.javaScriptEnabled = true
        web.loadUrl(String.format(URLConfig.SUPPORT_API + "/dist/agreed/birdsUserTerms?lang=%s&appkey=%s",
            LanguageUtil.getNowLanguage(), packageName))
    }
}

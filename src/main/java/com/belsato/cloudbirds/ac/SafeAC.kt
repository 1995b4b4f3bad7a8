/*
 * Shows a screen of three HTML-formatted notice texts under a bold title bar, and its confirm
 * button opens DeleteAC for a result. This screen closes only when DeleteAC returns result code
 * 99. It passes that code unchanged to whichever screen opened it, so the caller can tell a
 * finished deletion from a plain back press.
 */
package com.belsato.cloudbirds.ac

import android.content.Intent
import android.graphics.Typeface
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.cloudbirds.ui.other.TitleView
import org.jetbrains.anko.internals.AnkoInternals

class SafeAC : BaseAC() {

    override fun onCreate() {
        setContentView(R.layout.ac_safe)
        // Lets the content extend under the status bar, and the stable flag keeps the insets from
        // changing as the system bars show or hide.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        findViewById<TitleView>(R.id.acSafeTitle).onData(R.string.account_do)
        findViewById<TitleView>(R.id.acSafeTitle).hideLine()
        findViewById<TitleView>(R.id.acSafeTitle).onBack(this)
        findViewById<TitleView>(R.id.acSafeTitle).titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        findViewById<TitleView>(R.id.acSafeTitle).backView.setImageResource(R.mipmap.add_dev_back)
        findViewById<TextView>(R.id.acSafeOne).text = Html.fromHtml(resources.getString(R.string.ac_safe_one))

        findViewById<TextView>(R.id.acSafeTwo).text = Html.fromHtml(resources.getString(R.string.ac_safe_two))

        findViewById<TextView>(R.id.acSafeThree).text = Html.fromHtml(resources.getString(R.string.ac_safe_three))

        findViewById<Button>(R.id.acSafeSure).setOnClickListener {
            AnkoInternals.internalStartActivityForResult(this, DeleteAC::class.java, 1, arrayOf())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a back press from DeleteAC, leaves this screen open.
        if (requestCode == 1 && resultCode == 99) {
            setResult(resultCode)
            finish()
        }
    }

}

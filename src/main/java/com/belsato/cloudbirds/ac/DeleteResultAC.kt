/*
 * Shows a delete-result screen drawn under the status bar; its confirm button closes the activity.
 */
package com.belsato.cloudbirds.ac

import android.view.View
import android.widget.Button
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.other.BaseAC

class DeleteResultAC : BaseAC() {

    override fun onCreate() {
        setContentView(R.layout.ac_delete_result)

        //布局延伸到状态栏下方
        val decorView = window.decorView
        // Stable layout plus fullscreen layout lets content sit beneath the status bar.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        findViewById<Button>(R.id.acDeleteResultSure).setOnClickListener {
            finish()
        }
    }
}

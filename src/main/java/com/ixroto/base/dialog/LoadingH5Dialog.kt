/*
 * Shows a fixed loading layout in a centered window with a transparent background, so only the
 * layout's own content is visible. It has no state, timer or listeners, and callers close it with
 * dismiss.
 */
package com.ixroto.base.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.base.R

class LoadingH5Dialog(context: Context) : AppCompatDialog(context) {
    init {
        val window = window
        if (window != null) {
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            window.attributes = window.attributes
            window.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ll_loading_h5_dialog)
    }


}

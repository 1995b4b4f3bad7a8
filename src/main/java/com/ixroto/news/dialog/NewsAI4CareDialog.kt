package com.ixroto.news.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDialog

/**
 * The one-time help card of the new message page, shown over the care highlight; "I know" closes it.
 */
class NewsAI4CareDialog(context: Context) : AppCompatDialog(context) {

    init {
        window?.apply {
            decorView.setBackgroundColor(Color.TRANSPARENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.belsato.cloudbirds.news.R.layout.news_ai_4_care)
        findViewById<View?>(com.belsato.cloudbirds.news.R.id.btn_i_know)?.setOnClickListener {
            dismiss()
        }
    }
}

package com.ixroto.news.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDialog

/**
 * One step of the message page guide: type 1 points at the AI search, type 2 at the sound
 * detection tab, any other type at the summary cards. Next hands over to the caller.
 */
class MsgPointHintDialog(context: Context, private val type: Int) : AppCompatDialog(context) {
    private var nextListener: View.OnClickListener? = null

    init {
        window?.apply {
            decorView.setBackgroundColor(Color.TRANSPARENT)
            setGravity(Gravity.CENTER)
        }
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            when (type) {
                1 -> com.belsato.cloudbirds.news.R.layout.news_point_ai_search_hint_dialog
                2 -> com.belsato.cloudbirds.news.R.layout.news_point_ai_sound_hint_dialog
                else -> com.belsato.cloudbirds.news.R.layout.news_point_summary_hint_dialog
            }
        )
        findViewById<View?>(com.belsato.cloudbirds.news.R.id.tv_next_step)?.setOnClickListener {
            nextListener?.onClick(it)
        }
    }

    fun setNextClickListener(listener: View.OnClickListener): MsgPointHintDialog {
        this.nextListener = listener
        return this
    }
}

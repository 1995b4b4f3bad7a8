/*
 * Shows one step of a guided hint as a full-screen, transparent, centered dialog whose button
 * simply dismisses it. The type value decides where the hint image sits and, for type 4, which
 * texts are shown. isHaveAiAnalysisHint adds a step counter to the button label that depends on
 * the type.
 */
package com.ixroto.live.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.live.R
import com.ixroto.base.utils.Screen

class NextStepLiveHintDialog(
    context: Context,
    private var type: Int = 0,
    private var isHaveAiAnalysisHint: Boolean = false
) : AppCompatDialog(context) {

    init {
        window?.also {
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = lp
            it.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_next_step_hint_dialog)
        findViewById<View>(R.id.tv_i_know)?.apply {
            setOnClickListener {
                dismiss()
            }
        }
        // The layout must place iv_hint_image inside a LinearLayout; if the view is missing, the
        // null result cannot be cast and onCreate throws.
        val layoutParams = findViewById<View>(R.id.iv_hint_image)?.layoutParams as LinearLayout.LayoutParams
        // Types 2 and 3 push the image down by 194 dp and 290 dp; every other type keeps the
        // margin from the layout.
        when (type) {
            2 -> {
                layoutParams.topMargin = Screen.dip2px(context, 194F)
            }

            3 -> {
                layoutParams.topMargin = Screen.dip2px(context, 290F)
            }

            // Type 4 swaps in scroll-hint text and a "next step" label, with the counter "(2/4)"
            // when the AI hint step is part of the sequence and "(2/3)" when it is not.
            4 -> {
                findViewById<TextView>(R.id.tv_hint)?.setText(com.belsato.cloudbirds.res.R.string.scale_screen_can_right_left_scroll)
                findViewById<TextView>(R.id.tv_i_know)?.setText(com.belsato.cloudbirds.res.R.string.next_step)
                if (isHaveAiAnalysisHint) {
                    findViewById<TextView>(R.id.tv_i_know)?.append("(2/4)")
                } else {
                    findViewById<TextView>(R.id.tv_i_know)?.append("(2/3)")
                }
            }
        }
        // Covers every type except 4 and 5. For example, type 2 with the AI hint shows the
        // layout's button text followed by "(2/3)", and without the hint it shows no counter.
        if (type != 4 && type != 5 && isHaveAiAnalysisHint) {
            findViewById<TextView>(R.id.tv_i_know)?.append("(2/3)")
        }
        // Type 5 gets "(1/2)" only with the AI hint; without the hint it keeps the plain label.
        if (type == 5 && isHaveAiAnalysisHint) {
            findViewById<TextView>(R.id.tv_i_know)?.append("(1/2)")
        }
        // Reassigning the params applies the changed top margin; changing the object alone does
        // not trigger a new layout.
        findViewById<View>(R.id.iv_hint_image)?.layoutParams = layoutParams
    }
}

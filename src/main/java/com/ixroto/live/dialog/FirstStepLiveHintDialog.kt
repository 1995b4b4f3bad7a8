/*
 * Shows a full-screen guide overlay with no dimming, whose window background is a mask drawable
 * that can mark a circle and a rectangle. The constructor builds that window and drawable from the
 * optional point and rectangle. onCreate then picks the guide layout from type, resizes the
 * preview images for types 4 and 5, and appends a step counter to the next-step text. The
 * counter's total is one step larger when isHaveAiAnalysisHint is set. Tapping the next-step text
 * dismisses the dialog.
 */
package com.ixroto.live.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.os.Bundle
import android.util.Size
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.live.R
import com.ixroto.base.utils.Screen
import unnamed.AdvancedCircleMaskDrawable

class FirstStepLiveHintDialog(context: Context, private var type: Int = 0, showViewLocal: Size? = null, showBarViewLocal: RectF? = null,
                              private var isHaveAiAnalysisHint: Boolean = false) : AppCompatDialog(context) {

    init {
        window?.let {
            val decorView = it.decorView
            val advancedCircleMaskDrawable = AdvancedCircleMaskDrawable()
            // The Size is read as a point, not as dimensions: its width becomes the circle center
            // x and its height the center y. Without it the circle flag stays unset.
            showViewLocal?.let {size ->
                advancedCircleMaskDrawable.also {
                    it.circleCenterX = size.width
                    it.circleCenterY = size.height
                    it.shouldDrawCircle = true
                }
            }
            // A rectangle given here is handed to the drawable and turns on its rectangle drawing.
            // The circle and the rectangle can both be set at once.
            showBarViewLocal?.let { rectF ->
                advancedCircleMaskDrawable.also {
                    it.shouldDrawRect = true
                    it.rectF = rectF
                }
            }

            decorView.background = advancedCircleMaskDrawable

            // Match-parent width and height make the overlay cover the whole screen. A dimAmount
            // of 0 stops the window manager from adding its own dimming behind the dialog.
            val layoutParams = it.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.dimAmount = 0f
            it.attributes = layoutParams
            it.setGravity(Gravity.CENTER)
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (type == 0) {
            setContentView(R.layout.live_video_hint_dialog)
        } else if (type == 1) {
            setContentView(R.layout.live_double_hint_dialog)
        }  else if (type == 3) {
            setContentView(R.layout.live_video_double_hint_dialog)
        } else if (type == 4 || type == 5) {
            setContentView(R.layout.live_four_hint_dialog)
            if (type == 5) {
                findViewById<ImageView>(R.id.iv_live_line_bg)?.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_six_line)
                val layoutParamsLiveBg = findViewById<ImageView>(R.id.iv_live_bg)?.layoutParams
                // Integer division runs before the multiply, so a 1080 px wide window gives 1080 /
                // 3 * 2 = 720 px. The next line derives a 16:9 height from that width, 9 * 720 /
                // 16 = 405 px, so the width must be set first.
                layoutParamsLiveBg?.let { it.width = Screen.getWindowSize(context).width / 3 * 2 }
                layoutParamsLiveBg?.let { it.height = 9 * it.width / 16 }
                findViewById<ImageView>(R.id.iv_live_bg)?.layoutParams = layoutParamsLiveBg

                val layoutParamsLineBg = findViewById<ImageView>(R.id.iv_live_line_bg)?.layoutParams
                layoutParamsLineBg?.let { it.width = Screen.getWindowSize(context).width / 3 * 2 }
                // The line image gets the same 16:9 height plus 8 dp, which makes it 8 dp taller
                // than the preview image of the same width.
                layoutParamsLineBg?.let { it.height = 9 * it.width / 16 + Screen.dip2px(context, 8f) }
                findViewById<ImageView>(R.id.iv_live_line_bg)?.layoutParams = layoutParamsLineBg
            } else {
                val layoutParamsLiveBg = findViewById<ImageView>(R.id.iv_live_bg)?.layoutParams
                // Half the window width: 1080 px gives 540 px and a 16:9 height of 9 * 540 / 16 =
                // 303 px, with the fraction dropped by integer division.
                layoutParamsLiveBg?.let { it.width = Screen.getWindowSize(context).width / 2 }
                layoutParamsLiveBg?.let { it.height = 9 * it.width / 16 }
                findViewById<ImageView>(R.id.iv_live_bg)?.layoutParams = layoutParamsLiveBg

                val layoutParamsLineBg = findViewById<ImageView>(R.id.iv_live_line_bg)?.layoutParams
                layoutParamsLineBg?.let { it.width = Screen.getWindowSize(context).width / 2 }
                layoutParamsLineBg?.let { it.height = 9 * it.width / 16 + Screen.dip2px(context, 8f) }
                findViewById<ImageView>(R.id.iv_live_line_bg)?.layoutParams = layoutParamsLineBg
            }
            // 如果指南是四步，下一步后面需要加（1/4）
            if (isHaveAiAnalysisHint) {
                findViewById<TextView>(R.id.tv_next_step)?.append("(1/4)")
            } else {
                findViewById<TextView>(R.id.tv_next_step)?.append("(1/3)")
            }
        } else if (type == 6) {
            setContentView(R.layout.live_ai_smart_hint_dialog)
        } else if (type == 7) {
            setContentView(R.layout.live_ai_smart_double_hint_dialog)
        } else if (type == 8) {
            setContentView(R.layout.live_ai_smart_three_hint_dialog)
        }
        // Every type outside 4 to 8, including 0, 1 and 3, gets a counter whose total is one less
        // than for types 4 and 5. Types 6 to 8 get no counter at all.
        if (type != 4 && type != 5 && type != 6 && type != 7 && type != 8) {
            if (isHaveAiAnalysisHint) {
                findViewById<TextView>(R.id.tv_next_step)?.append("(1/3)")
            } else {
                findViewById<TextView>(R.id.tv_next_step)?.append("(1/2)")
            }
        }
        // Tapping the next-step text does only one thing: it closes this dialog.
        findViewById<TextView>(R.id.tv_next_step)?.let {
            it.setOnClickListener { dismiss() }
        }
    }

}

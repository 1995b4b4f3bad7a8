/*
 * Shows a four-option feedback dialog for an AI alarm message, with a free-text box, and records
 * the picked option as a numeric evaluateType. The caller sets feedbackLevel before the dialog is
 * first shown, because onCreate reads it once to choose the option texts and the code range, and
 * registers a listener through setClickListener. On submit the dialog dismisses and then calls
 * that listener, which can read evaluateType and getEvaluateStr.
 */
package com.ixroto.base.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.base.R

//ai 消息反馈
class AiAlarmFeedBackDialog(context: Context) : AppCompatDialog(context) {

    private var tvHintOne:TextView?  = null
    private var tvHintTwo:TextView?  = null
    private var tvHintThree:TextView?  = null
    private var tvHintFour:TextView?  = null
    private var etContent:EditText?  = null
    /**
     * Changed only inside the dialog: 0 until onCreate runs, then always the code of the currently
     * selected option.
     */
    var evaluateType = 0
        private set
    /**
     * A value of 3 selects codes 1 to 4 and the positive texts. Any other value gives codes 5 to
     * 8, and only 1 or 2 replace the layout's texts.
     */
    var feedbackLevel = 0  //反馈等级

    private var clickListener: View.OnClickListener? = null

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

        setContentView(R.layout.ai_alarm_feedback)

        this.tvHintOne= findViewById(R.id.tv_hint_one)
        this.tvHintTwo= findViewById(R.id.tv_hint_two)
        this.tvHintThree= findViewById(R.id.tv_hint_three)
        this.tvHintFour= findViewById(R.id.tv_hint_five)
        this.etContent= findViewById(R.id.et_content)

        // The second option starts selected, so the default code set below is its code: 2 for
        // level 3, 6 otherwise.
        tvHintTwo?.isSelected=true

        if(feedbackLevel==3){
            evaluateType=2
        }else{
            evaluateType=6
        }

        if(feedbackLevel==1||feedbackLevel==2){
            tvHintOne?.text=context.getString(com.belsato.cloudbirds.res.R.string.content_repeat)
            tvHintTwo?.text=context.getString(com.belsato.cloudbirds.res.R.string.irrelevant_content)
            tvHintThree?.text=context.getString(com.belsato.cloudbirds.res.R.string.video_not_conform)
            tvHintFour?.text=context.getString(com.belsato.cloudbirds.res.R.string.low_accuracy)
        } else if(feedbackLevel==3){
            tvHintOne?.text=context.getString(com.belsato.cloudbirds.res.R.string.accurate_description)
            tvHintTwo?.text=context.getString(com.belsato.cloudbirds.res.R.string.high_accuracy)
            tvHintThree?.text=context.getString(com.belsato.cloudbirds.res.R.string.content_valuable)
            tvHintFour?.text=context.getString(com.belsato.cloudbirds.res.R.string.sasy_to_use)
        }

        // Each option click selects only its own view, so one option looks selected, and maps
        // position n to code n for level 3 or n+4 otherwise. For example, the third option at
        // level 1 gives 7.
        tvHintOne?.setOnClickListener {
            tvHintOne?.isSelected=true
            tvHintTwo?.isSelected=false
            tvHintThree?.isSelected=false
            tvHintFour?.isSelected=false

            if(feedbackLevel==3){
                evaluateType=1
            }else{
                evaluateType=5
            }
        }

        tvHintTwo?.setOnClickListener {
            tvHintOne?.isSelected=false
            tvHintTwo?.isSelected=true
            tvHintThree?.isSelected=false
            tvHintFour?.isSelected=false

            evaluateType=if(feedbackLevel==3) 2 else 6
        }


        tvHintThree?.setOnClickListener {
            tvHintOne?.isSelected=false
            tvHintTwo?.isSelected=false
            tvHintThree?.isSelected=true
            tvHintFour?.isSelected=false

            if(feedbackLevel==3){
                evaluateType=3
            }else{
                evaluateType=7
            }
        }

        tvHintFour?.setOnClickListener {
            tvHintOne?.isSelected=false
            tvHintTwo?.isSelected=false
            tvHintThree?.isSelected=false
            tvHintFour?.isSelected=true

            evaluateType=if(feedbackLevel==3) 4 else 8
        }

        findViewById<View>(R.id.iv_close)?.setOnClickListener { this.dismiss() }
        // The dialog dismisses before notifying, but the views stay referenced, so the listener
        // can still read the chosen code and the typed text.
        findViewById<View>(R.id.tv_submit)?.setOnClickListener { v ->
            this@AiAlarmFeedBackDialog.dismiss()
            clickListener?.onClick(v)
        }
    }

    fun setClickListener(clickListener: View.OnClickListener): AiAlarmFeedBackDialog {
        this.clickListener = clickListener
        return this
    }

    /**
     * Reads the text box at call time, so calling it from the submit listener returns what was
     * typed.
     */
    fun getEvaluateStr():String = etContent?.text.toString()
}

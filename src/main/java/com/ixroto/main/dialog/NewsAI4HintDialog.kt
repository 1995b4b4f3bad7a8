/*
 * Full-screen hint overlay in three steps. type holds the current step: 0, 1, and any other value
 * each select one of three layouts. The dialog never advances by itself; tapping tv_next or
 * pressing back only forwards to nextClickListener, which can call showNextStep. showNextStep
 * returns false at step 2 and leaves the layout unchanged.
 */
package com.ixroto.main.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager.LayoutParams.MATCH_PARENT
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.main.R

/**
 * type is the step shown first and defaults to 0. setStep later overwrites it as the dialog
 * advances.
 */
class NewsAI4HintDialog(context: Context, private var type:Int=0 ): AppCompatDialog(context){
    var nextClickListener:View.OnClickListener ?= null

    init {
        window?.let {
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            // The window is stretched to fill the screen, with a transparent decor view, so the
            // layout supplies the whole overlay.
            it.attributes = it.attributes.apply {
                width =  MATCH_PARENT
                height = MATCH_PARENT
            }
            it.setGravity(Gravity.CENTER)
        }
    }

    fun isLastStep():Boolean{
        return type == 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStep(type)
    }

    /**
     * Starting from 0, two calls move to step 1 and then step 2, each returning true. A third call
     * returns false and changes nothing.
     */
    fun showNextStep():Boolean{
        if(isLastStep())return false
        setStep(type+1)
        return true
    }

    private fun setStep(type:Int){
        this.type = type
        // setContentView replaces the whole view tree, so the next button from the old layout is
        // gone and bindNextView has to run after every switch.
        setContentView(
            when(type){
                0->R.layout.main_ai_4_step_first
                1->R.layout.main_ai_4_step_second
                else->R.layout.main_ai_4_step_third
            }
        )
        bindNextView(R.id.tv_next)
    }

    private fun bindNextView(@IdRes id:Int){
        // The listener is read when the click happens, so nextClickListener may be assigned after
        // the step is already shown.
        findViewById<View>(id)?.let {
            it.setOnClickListener {view->
                nextClickListener?.onClick(view)
            }
        }
    }

    // The back key behaves like the "next" button and never closes the dialog directly
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed by returning true even when no listener is set. The decor view is
        // passed as the clicked view.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            nextClickListener?.let { listener ->
                window?.decorView?.let { listener.onClick(it) }
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}

/*
 * Lets the user pick a light mode and, for modes 20 and above, a brightness, then reports the
 * choice through the result callback. The caller sets lightMode, brightness and the dm light flags
 * through the setters before the dialog is first shown, because onCreate reads them once to choose
 * which radio buttons, panels and switch to show and which to check. After that, the radio group
 * listener and both seek bar listeners update lightMode and brightness in place. The confirm
 * button then hands lightMode, the switch state and brightness to result and dismisses.
 */
package com.ixroto.live.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.live.R

class LightSettingDialog(context: Context) : AppCompatDialog(context) {
    /**
     * Codes 1 to 5 belong to the first button set and 20 to 22 to the smart light set. Any other
     * value, such as the default 0, checks no button but is still passed unchanged to result if
     * the user confirms without picking one.
     */
    private var lightMode: Int = 0
    private var isOpenDmLight = false
    private var brightness = 0
    private var isSupportDmLight = false
    /**
     * The default does nothing, so confirming without calling setResultListener only dismisses the
     * dialog.
     */
    private var result: (lightMode: Int, isOpenDmlight: Boolean,brightness:Int) -> Unit = { _, _, _ -> }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_light_mode_setting_dialog)
        // Modes 4..19 show the auto/close options, modes from 20 on show the smart light options
        if (lightMode in 4..19) {
            findViewById<RadioButton>(R.id.rb_white_color_light)?.visibility = View.GONE
            findViewById<RadioButton>(R.id.rb_all_color_light)?.visibility = View.GONE
            findViewById<RadioButton>(R.id.rb_ai_light)?.visibility = View.GONE
            findViewById<RadioButton>(R.id.rb_auto_light)?.visibility = View.VISIBLE
            findViewById<RadioButton>(R.id.rb_close_light)?.visibility = View.VISIBLE
        }else if(lightMode>=20){
            findViewById<RadioButton>(R.id.rb_white_color_light)?.visibility = View.GONE
            findViewById<RadioButton>(R.id.rb_all_color_light)?.visibility = View.GONE
            findViewById<RadioButton>(R.id.rb_ai_light)?.visibility = View.GONE
            findViewById<RadioButton>(R.id.rb_auto_light)?.visibility = View.GONE
            findViewById<RadioButton>(R.id.rb_close_light)?.visibility = View.GONE

            findViewById<RadioButton>(R.id.rb_smart_light)?.visibility = View.VISIBLE
            findViewById<RadioButton>(R.id.rb_white_light)?.visibility = View.VISIBLE
            findViewById<RadioButton>(R.id.rb_close_smart_light)?.visibility = View.VISIBLE
        }

        // Checks the button that matches the code. Only 20 and 21 also reveal their brightness
        // panel, so 22 starts with neither panel visible.
        when (lightMode) {
            1 -> {
                findViewById<RadioButton>(R.id.rb_white_color_light)?.isChecked = true
            }
            2 -> {
                findViewById<RadioButton>(R.id.rb_all_color_light)?.isChecked = true
            }
            3 -> {
                findViewById<RadioButton>(R.id.rb_ai_light)?.isChecked = true
            }
            4 -> {
                findViewById<RadioButton>(R.id.rb_auto_light)?.isChecked = true
            }
            5 -> {
                findViewById<RadioButton>(R.id.rb_close_light)?.isChecked = true
            }
            20 -> {
                findViewById<RadioButton>(R.id.rb_smart_light)?.isChecked = true
                findViewById<LinearLayout>(R.id.ll_smart_light_layout)?.visibility=View.VISIBLE
            }
            21 -> {
                findViewById<RadioButton>(R.id.rb_white_light)?.isChecked = true
                findViewById<LinearLayout>(R.id.ll_white_light_layout)?.visibility=View.VISIBLE
            }
            22 -> {
                findViewById<RadioButton>(R.id.rb_close_smart_light)?.isChecked = true
            }
        }
        if(lightMode>=20){
            // Both seek bars start at the same value, clamped to 1..100: 0 becomes 1 and 150
            // becomes 100. The seek bar listeners are attached further down, so these writes do
            // not change brightness, which keeps the value from setBrightness until a seek bar is
            // moved.
            val coerceIn=brightness.coerceIn(1..100)
            findViewById<SeekBar>(R.id.sb_smart_light_bright)?.progress=coerceIn
            findViewById<TextView>(R.id.tv_smart_light_bright_value)?.text=coerceIn.toString()
            findViewById<SeekBar>(R.id.sb_white_light_bright)?.progress=coerceIn
            findViewById<TextView>(R.id.tv_white_light_bright_value)?.text=coerceIn.toString()
        }
        // Each selection overwrites lightMode, which is what confirm reports. Only modes 1 to 3
        // touch the dm light row: 1 hides it, and 2 and 3 show it when supported. Modes 20 and 21
        // swap which brightness panel is visible.
        findViewById<RadioGroup>(R.id.rg_layout)
            ?.setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.rb_white_color_light -> {
                        lightMode = 1
                        findViewById<View>(R.id.rl_dmlight_layout)?.visibility = View.GONE
                    }
                    R.id.rb_all_color_light -> {
                        lightMode = 2
                        findViewById<View>(R.id.rl_dmlight_layout)?.visibility=if (isSupportDmLight) View.VISIBLE else View.GONE
                    }
                    R.id.rb_ai_light -> {
                        lightMode = 3
                        findViewById<View>(R.id.rl_dmlight_layout)?.visibility=if (isSupportDmLight) View.VISIBLE else View.GONE
                    }
                    R.id.rb_auto_light -> {
                        lightMode = 4
                    }
                    R.id.rb_close_light -> {
                        lightMode = 5
                    }
                    R.id.rb_smart_light->{
                        lightMode=20
                        findViewById<LinearLayout>(R.id.ll_smart_light_layout)?.visibility=View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_white_light_layout)?.visibility=View.GONE
                    }
                    R.id.rb_white_light->{
                        lightMode=21
                        findViewById<LinearLayout>(R.id.ll_smart_light_layout)?.visibility=View.GONE
                        findViewById<LinearLayout>(R.id.ll_white_light_layout)?.visibility=View.VISIBLE
                    }
                    R.id.rb_close_smart_light->{
                        lightMode=22
                    }
                }
            }
        findViewById<TextView>(R.id.tv_sure)?.setOnClickListener {
            // The switch is read even when its row is hidden, and a missing switch counts as
            // false.
            result.invoke(lightMode, findViewById<Switch>(R.id.sw_small_light)?.isChecked ?: false,brightness)
            dismiss()
        }
        // The dm light row starts visible only when it is supported and the starting mode is not
        // 1. Only in that case is the switch preset from isOpenDmLight.
        if(isSupportDmLight&&lightMode!=1) {
            findViewById<View>(R.id.rl_dmlight_layout)?.visibility=View.VISIBLE
            findViewById<Switch>(R.id.sw_small_light)?.isChecked=isOpenDmLight
        }
        // The two seek bars mirror each other: moving one writes both labels, brightness and the
        // other bar's progress. The other bar's listener then sets this bar to the value it
        // already has, which a SeekBar does not report as a change, so the echo stops there.
        findViewById<SeekBar>(R.id.sb_smart_light_bright)?.setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.tv_smart_light_bright_value)?.text=progress.toString()
                findViewById<TextView>(R.id.tv_white_light_bright_value)?.text=progress.toString()
                brightness=progress
                findViewById<SeekBar>(R.id.sb_white_light_bright)?.progress=progress
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        findViewById<SeekBar>(R.id.sb_white_light_bright)?.setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.tv_smart_light_bright_value)?.text=progress.toString()
                findViewById<TextView>(R.id.tv_white_light_bright_value)?.text=progress.toString()
                brightness=progress
                findViewById<SeekBar>(R.id.sb_smart_light_bright)?.progress=progress
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
    }

    init {
        // Runs in the constructor, so the window is already transparent and centered before the
        // first show. Assigning attributes back to the window makes it apply them.
        window?.run {
            decorView.setBackgroundColor(Color.TRANSPARENT)
            attributes = attributes
            setGravity(Gravity.CENTER)
        }
    }

    /**
     * Like the other setters here, this only takes effect if it is called before the dialog is
     * first shown, because onCreate reads the field once.
     */
    fun setLightMode(lightMode: Int) {
        this.lightMode = lightMode
    }

    fun setBrightness(brightness: Int) {
        this.brightness = brightness
    }

    fun setResultListener(result: (lightMode: Int, isOpenDmlight: Boolean,brightness:Int) -> Unit) {
        this.result = result
    }
    fun setIsOpenDmLight(isOpenDmLight:Boolean) {
        this.isOpenDmLight = isOpenDmLight
    }

    fun setIsSupportDmLight(isSupportDmLight:Boolean) {
        this.isSupportDmLight = isSupportDmLight
    }
}

/*
 * Shows a full-screen dialog where the user sets an on/off state and an hour and minute for one
 * light channel, then posts the result to the activity's event bus. Building a LightDialog creates
 * the AlertDialog around LightDialogView and shows it at once from init. The view switches between
 * a summary layout and a wheel-picker layout. The pickers write label strings into selectedHour
 * and selectedMinute, which become hour and minute only when the picker's Yes is tapped.
 * Confirming checks mates for a clashing time and posts a result with true; No or Back posts one
 * with false, and both paths dismiss.
 */
package com.belsato.cloudbirds.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2 as ActivityEventBus
import com.belsato.cloudbirds.ui.other.picker.PickerAdapter
import com.belsato.cloudbirds.ui.other.picker.WheelPicker
import com.belsato.own.app.Opera
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.view.hide as hideView
import com.belsato.own.box.view.show as showView
import com.belsato.own.md.mate.Light
import org.jetbrains.anko.backgroundResource
import java.text.DecimalFormat

@Suppress("ViewConstructor")
class LightDialog constructor(
    val ac: BaseAC,
    val mates: ArrayList<Light>,
    val targetChannel: Int,
    var open: Boolean,
    var hour: Int,
    var minute: Int
) : DialogInterface.OnKeyListener {
    /**
     * Labels for hours 0 to 23, built from the dl_light_hour format, so a label's index equals its
     * hour and indexOf turns a label back into a number.
     */
    private val hourList by lazy {
        ArrayList<String>().apply {
            val format = ac.getString(R.string.dl_light_hour)
            for (i in 0..23) {
                val value = String.format(format, i)
                add(value)
            }
        }
    }
    private val minuteList by lazy {
        ArrayList<String>().apply {
            val format = ac.getString(R.string.dl_light_minute)
            for (i in 0..59) {
                val value = String.format(format, i)
                add(value)
            }
        }
    }
    private val hourAdapter by lazy { HourAdapter() }
    private val minuteAdapter by lazy { MinuteAdapter() }
    private val formatter = DecimalFormat("00")
    /**
     * Property initializers run in order, so the lists resolve here; hour must be 0..23 and minute
     * 0..59, or construction throws.
     */
    private var selectedHour = hourList[hour]
    private var selectedMinute = minuteList[minute]
    /**
     * Stays -1 when no entry in mates equals a Light with only targetChannel set, which sends
     * confirmSelection down the new-entry branch.
     */
    private val initialIndex = mates.indexOf(Light().apply { channel = targetChannel })
    /**
     * This must stay declared above init, because init calls show(), which uses this property.
     */
    private val dialog = AlertDialog.Builder(ac, R.style.ThemeOverlay_MaterialComponents_Dialog)
        .apply {
            // With setCancelable(false), Back does not close the dialog by itself, so onKey is
            // what handles it.
            setOnKeyListener(this@LightDialog)
            setCancelable(false)
            setView(LightDialogView(ac))
        }.create().apply {
            window?.let {
                it.decorView.apply {
                    setBackgroundColor(Color.TRANSPARENT)
                    setPadding(0, 0, 0, 0)
                }
                it.attributes = it.attributes.apply {
                    // -1 is MATCH_PARENT, so the dialog fills the window.
                    width = -1
                    height = -1
                }
            }
        }

    init {
        show()
    }

    @SuppressLint("SetTextI18n")
    inner class LightDialogView constructor(context: Context) : RelativeLayout(context),
        WheelPicker.OnValueChangeListener {
        /**
         * An empty string comes from the adapters for out-of-range positions and is ignored, so
         * the last valid label is kept.
         */
        override fun onValueChange(picker: WheelPicker, oldVal: String, newVal: String) {
            if (newVal != "")
                when (picker.id) {
                    findViewById<WheelPicker>(R.id.dlLightHourPicker).id -> selectedHour = newVal
                    findViewById<WheelPicker>(R.id.dlLightMinutePicker).id -> selectedMinute = newVal
                }
        }

        init {
            LayoutInflater.from(context).inflate(R.layout.dl_light, this)
            updateSwitch(open)
            // Zero-padded by formatter, so hour 7 and minute 5 show as 07:05.
            findViewById<TextView>(R.id.dlLightTimeContent).text =
                "${formatter.format(hour)}:${formatter.format(minute)}"
            findViewById<WheelPicker>(R.id.dlLightHourPicker).adapter = hourAdapter
            findViewById<WheelPicker>(R.id.dlLightMinutePicker).adapter = minuteAdapter
            findViewById<TextView>(R.id.dlLightSwitchOpen).setOnClickListener { updateSwitch(true) }
            findViewById<TextView>(R.id.dlLightSwitchClose).setOnClickListener { updateSwitch(false) }
            findViewById<WheelPicker>(R.id.dlLightHourPicker).setOnValueChangeListener(this@LightDialogView)
            findViewById<WheelPicker>(R.id.dlLightMinutePicker).setOnValueChangeListener(this@LightDialogView)
            findViewById<TextView>(R.id.dlLightTime).setOnClickListener { setPickerMode(1) }
            findViewById<TextView>(R.id.dlLightYes).setOnClickListener { confirmSelection() }
            findViewById<TextView>(R.id.dlLightNo).setOnClickListener { postCloseAndDismiss() }
        }

        @SuppressLint("SetTextI18n")
        private fun setPickerMode(mode: Int) {
            when (mode) {
                1 -> {
                    findViewById<ConstraintLayout>(R.id.dlLightAllLayout).hideView()
                    findViewById<ConstraintLayout>(R.id.dlLightPickerLayout).showView()
                    findViewById<WheelPicker>(R.id.dlLightHourPicker).selectIndex(hour)
                    findViewById<WheelPicker>(R.id.dlLightMinutePicker).selectIndex(minute)
                    findViewById<TextView>(R.id.dlLightYes).setOnClickListener {
                        // Converts labels back to numbers; for example, the label at index 9 gives
                        // hour 9.
                        hour = hourList.indexOf(selectedHour)
                        minute = minuteList.indexOf(selectedMinute)
                        findViewById<TextView>(R.id.dlLightTimeContent).text =
                            "${formatter.format(hour)}:${formatter.format(minute)}"
                        setPickerMode(0)
                    }
                    findViewById<TextView>(R.id.dlLightNo).setOnClickListener {
                        // Drops the pending picks, so the next picker session starts from the
                        // committed time.
                        selectedHour = hourList[hour]
                        selectedMinute = minuteList[minute]
                        findViewById<TextView>(R.id.dlLightTimeContent).text =
                            "${formatter.format(hour)}:${formatter.format(minute)}"
                        setPickerMode(0)
                    }
                }
                else -> {
                    findViewById<ConstraintLayout>(R.id.dlLightAllLayout).showView()
                    findViewById<ConstraintLayout>(R.id.dlLightPickerLayout).hideView()
                    findViewById<TextView>(R.id.dlLightYes).setOnClickListener { confirmSelection() }
                    findViewById<TextView>(R.id.dlLightNo).setOnClickListener { postCloseAndDismiss() }
                }
            }
        }

        private fun updateSwitch(open: Boolean) {
            // Writes the outer field, so confirmSelection posts the latest switch state.
            this@LightDialog.open = open
            if (open) {
                findViewById<TextView>(R.id.dlLightSwitchOpen).backgroundResource = R.drawable.shape_default_left_yes
                findViewById<TextView>(R.id.dlLightSwitchClose).backgroundResource = R.drawable.shape_default_right_no
            } else {
                findViewById<TextView>(R.id.dlLightSwitchOpen).backgroundResource = R.drawable.shape_default_left_no
                findViewById<TextView>(R.id.dlLightSwitchClose).backgroundResource = R.drawable.shape_default_right_yes
            }
        }

        // Rejects a time already used by another entry, otherwise posts the result
        private fun confirmSelection() {
            // For a new entry, any entry with the same hour and minute is a clash. For an existing
            // entry, a match is allowed only when it is the entry being edited.
            if (initialIndex == -1) {
                val isExist = mates.indexOfLast {
                    it.hour == hour && it.minute == minute
                } != -1

                if (isExist) {
                    IoCtrl.showMessage(ac, ac.getString(R.string.dl_light_warn))
                    return
                }
                ActivityEventBus.get(ac).post(Opera.LightDialog(true, targetChannel, open, hour, minute))
                dismiss()
            } else {
                val sameIndex = mates.indexOfLast {
                    it.hour == hour && it.minute == minute
                }

                // Example: mates hold 08:00 at index 0 and 09:00 at index 1, and initialIndex is
                // 1. Keeping 09:00 gives sameIndex 1, so the result posts; choosing 08:00 gives
                // sameIndex 0, so the warning shows.
                if (sameIndex != -1 && initialIndex != sameIndex) {
                    IoCtrl.showMessage(ac, ac.getString(R.string.dl_light_warn))
                    return
                }
                ActivityEventBus.get(ac).post(Opera.LightDialog(true, targetChannel, open, hour, minute))
                dismiss()
            }
        }
    }

    /**
     * Positions 0..23 map to labels, and other positions give an empty string. An unknown label
     * falls back to index 23.
     */
    inner class HourAdapter constructor() : PickerAdapter {
        override fun getItem(position: Int) = if (position in 0..23) hourList[position] else ""
        override fun indexOfItem(value: String) = hourList.indexOf(value).takeIf { it >= 0 } ?: 23
        override fun getLastItem() = hourList.last()
        override fun getMaxIndex() = 23
        override fun getMinIndex() = 0
    }

    /**
     * Same scheme as HourAdapter for 0..59, with unknown labels falling back to 59.
     */
    inner class MinuteAdapter constructor() : PickerAdapter {
        override fun getItem(position: Int) = if (position in 0..59) minuteList[position] else ""
        override fun indexOfItem(value: String) = minuteList.indexOf(value).takeIf { it >= 0 } ?: 59
        override fun getLastItem() = minuteList.last()
        override fun getMaxIndex() = 59
        override fun getMinIndex() = 0
    }

    /**
     * Only the Back key-down is consumed and treated as a cancel; key-up and other keys return
     * false for default handling.
     */
    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            postCloseAndDismiss()
            true
        } else
            false
    }

    private fun postCloseAndDismiss() {
        // false marks a cancel, and open, hour and minute are sent as false, 0, 0 whatever was
        // selected.
        ActivityEventBus.get(ac).post(Opera.LightDialog(false, targetChannel, false, 0, 0))
        dismiss()
    }

    /**
     * Exceptions from show are caught. If hide also throws, the dialog is made cancelable as a
     * last step.
     */
    fun show() {
        try {
            dialog.show()
        } catch (e: Exception) {
            try {
                dialog.hide()
            } catch (e0: Exception) {
                dialog.setCancelable(true)
            }
        }
    }

    /**
     * Uses the same fallback chain as show; it runs after every posted result.
     */
    fun dismiss() {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            try {
                dialog.hide()
            } catch (e0: Exception) {
                dialog.setCancelable(true)
            }
        }
    }
}

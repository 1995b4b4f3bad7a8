/*
 * The show method builds an hour picker and a quarter picker side by side and keeps both, so the
 * getters can read them from the button listeners. Those listeners replace the buttons' default
 * closing, so they must call dismiss themselves. The minute getter returns the position, not
 * minutes: position 2 is shown as 30.
 */
package com.belsato.cloudbirds.ui.dialog.old

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.belsato.cloudbirds.R

/**
 * Picks one time of a recording plan: an hour (0-23) and a quarter of the hour (positions 0-3,
 * for minutes 0, 15, 30 and 45). The buttons run the caller's listeners, which close the dialog.
 */
class RecordPlanDialog {
    private var dialog: AlertDialog? = null
    private var hourPicker: NumberPicker? = null
    private var minutePicker: NumberPicker? = null

    fun show(context: Context, hourIndex: Int, minuteIndex: Int, cancel: View.OnClickListener, ok: View.OnClickListener) {
        // Out-of-range starts are clamped: an hourIndex of 25 opens at 23, and -1 opens at 0.
        val hours = NumberPicker(context).apply { minValue = 0; maxValue = 23; value = hourIndex.coerceIn(0, 23) }
        val minutes = NumberPicker(context).apply {
            // The labels only change what is displayed; the value stays 0-3.
            minValue = 0; maxValue = 3; displayedValues = arrayOf("00", "15", "30", "45"); value = minuteIndex.coerceIn(0, 3)
        }
        hourPicker = hours
        minutePicker = minutes
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(hours)
            addView(minutes)
        }
        val d = AlertDialog.Builder(context)
            .setView(layout)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok, null)
            .setCancelable(false)
            .create()
        d.show()
        // getButton returns the buttons only after show, which is why the listeners are set after
        // it here.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(cancel)
        d.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(ok)
        dialog = d
    }

    /**
     * Returns 0 before any show. Since dismiss keeps the pickers, their values stay readable after
     * the box closes.
     */
    fun selectedHour(): Int = hourPicker?.value ?: 0

    fun selectedMinute(): Int = minutePicker?.value ?: 0

    fun dismiss() {
        dialog?.dismiss()
        // Cleared so that a second call finds null and does nothing.
        dialog = null
    }
}

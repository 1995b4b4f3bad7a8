/*
 * A bottom-width dialog for picking the start and end of an alert period in 24-hour HH:mm. A
 * single linked hour/minute wheel edits either the start or the end, depending on editTarget,
 * which tapping either time label switches. Every wheel change updates the four hour/minute fields
 * and the labels. The selected look is swapped between the two labels using the styles recorded
 * from the layout. Save passes both times as zero-padded strings to onSubmit unless they are
 * equal. No 00:00–00:00 period is produced, because the end is moved to 00:01 in that case.
 */
package com.ixroto.setting.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingAiGuardianAlarmTimeDialogBinding
import com.ixroto.setting.dialog.provider.AiGuardianAlarmTimeLinkageProvider
import java.util.Locale

/**
 * Time selector for smart alert period settings.
 */
class AiGuardianAlarmTimeDialog(
    context: Context,
    private val defaultStartTime: String = DEFAULT_TIME,
    private val defaultEndTime: String = DEFAULT_TIME,
    private val onSubmit: (startTime: String, endTime: String) -> Unit = { _, _ -> },
) : AppCompatDialog(context) {

    private lateinit var binding: SettingAiGuardianAlarmTimeDialogBinding

    // Chooses which pair, start or end, the wheel writes to and which label looks selected.
    private var editTarget = TARGET_START

    private var startHour = 0
    private var startMinute = 0
    private var endHour = 0
    private var endMinute = 0

    // These four fields hold the layout's original styles: the start label as inflated counts as
    // "selected" and the end label as "normal". updateEditTarget then gives these styles to
    // whichever label is active.
    private var startSelectedBackground: Drawable? = null
    private var startSelectedTextColor = 0
    private var endNormalBackground: Drawable? = null
    private var endNormalTextColor = 0

    // Created on first use in initTimeWheel and kept for the dialog's lifetime, so its flag set in
    // updateEditTarget persists.
    private val provider by lazy { AiGuardianAlarmTimeLinkageProvider(context) }

    init {
        window?.let {
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            it.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingAiGuardianAlarmTimeDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Applied after setContentView so that the dialog spans the full screen width.
        window?.attributes = window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
        }

        // Must run before updateEditTarget, which reads the captured styles, and before any label
        // restyling.
        captureTimeStyles()
        initDefaultTime()
        initTimeWheel()
        initClick()
        updateTimeText()
        updateEditTarget()
    }

    private fun initDefaultTime() {
        val defaultStart = defaultStartTime.toHourMinute()
        val defaultEnd = defaultEndTime.toHourMinute()
        startHour = defaultStart.first
        startMinute = defaultStart.second
        endHour = defaultEnd.first
        endMinute = defaultEnd.second
    }

    private fun initTimeWheel() {
        binding.twlAlarmTime.setData(provider)
        binding.twlAlarmTime.setOnLinkageSelectedListener { first, second, _ ->
            val hour = first.toString().take(2).toIntOrNull() ?: 0
            val minute = second.toString().take(2).toIntOrNull() ?: 0

            if (editTarget == TARGET_START) {
                startHour = hour
                startMinute = minute
                // Editing the start to 00:00 while the end is 00:00 bumps the end to 00:01 right
                // away.
                normalizeEndTime()
            } else {
                endHour = hour
                endMinute = minute
            }
            updateTimeText()
        }
    }

    private fun initClick() {
        binding.tvStartTime.setOnClickListener {
            editTarget = TARGET_START
            updateEditTarget()
        }
        binding.tvEndTime.setOnClickListener {
            editTarget = TARGET_END
            updateEditTarget()
        }
        binding.tvSave.setOnClickListener {
            // Only equal times are rejected. An end earlier than the start is accepted: 22:00
            // (1320) to 06:00 (360) passes.
            if (startMinuteOfDay == endMinuteOfDay) {
                showTimeError()
                return@setOnClickListener
            }
            onSubmit(formatTime(startHour, startMinute), formatTime(endHour, endMinute))
            dismiss()
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    private fun updateTimeText() {
        binding.tvStartTime.text = formatTime(startHour, startMinute)
        binding.tvEndTime.text = formatTime(endHour, endMinute)
    }

    private fun updateEditTarget() {
        val editStart = editTarget == TARGET_START
        binding.tvStartTime.background = if (editStart) startSelectedBackground else endNormalBackground
        binding.tvStartTime.setTextColor(if (editStart) startSelectedTextColor else endNormalTextColor)
        binding.tvEndTime.background = if (editStart) endNormalBackground else startSelectedBackground
        binding.tvEndTime.setTextColor(if (editStart) endNormalTextColor else startSelectedTextColor)
        // Re-checked on every target switch, so the default 00:00/00:00 becomes 00:00/00:01 before
        // the user sees it.
        if (normalizeEndTime()) {
            updateTimeText()
        }

        // The flag is true only while the end is being edited and the start is 00:00. Every other
        // call clears it.
        provider.hideZeroMinuteWhenZeroHour = (
            !editStart && startHour == 0 && startMinute == 0
        )

        // Moves the wheel to the stored time of the pair now being edited. The third wheel column
        // is left unset.
        if (editStart) {
            binding.twlAlarmTime.setDefaultValue(
                provider.hourValue(startHour),
                provider.minuteValue(startMinute),
                null
            )
        } else {
            binding.twlAlarmTime.setDefaultValue(
                provider.hourValue(endHour),
                provider.minuteValue(endMinute),
                null
            )
        }
    }

    // Returns true only when it changed the end time, so that callers know to redraw the labels.
    private fun normalizeEndTime(): Boolean {
        if (startHour == 0 && startMinute == 0 && endHour == 0 && endMinute == 0) {
            endMinute = 1
            return true
        }
        return false
    }

    private fun captureTimeStyles() {
        startSelectedBackground = binding.tvStartTime.background
        startSelectedTextColor = binding.tvStartTime.currentTextColor
        endNormalBackground = binding.tvEndTime.background
        endNormalTextColor = binding.tvEndTime.currentTextColor
    }

    // Minutes since midnight, for example 13:30 gives 810. Used only for the equality check on
    // save.
    private val startMinuteOfDay: Int
        get() = startHour * 60 + startMinute

    private val endMinuteOfDay: Int
        get() = endHour * 60 + endMinute

    private fun showTimeError() {
        Toast.makeText(context, context.getString(R.string.end_time_should_big_start_time), Toast.LENGTH_SHORT).show()
    }

    // Missing or non-numeric parts fall back to 0, and out-of-range numbers are clamped. For
    // example, "7:75" gives (7, 59) and "abc" gives (0, 0).
    private fun String.toHourMinute(): Pair<Int, Int> {
        val parts = split(":")
        val hour = parts.getOrNull(0)?.toIntOrNull()?.coerceIn(0, 23) ?: 0
        val minute = parts.getOrNull(1)?.toIntOrNull()?.coerceIn(0, 59) ?: 0
        return hour to minute
    }

    private fun formatTime(hour: Int, minute: Int): String {
        // A fixed locale keeps ASCII digits whatever the device language. For example, (9, 5)
        // gives "09:05".
        return String.format(Locale.ENGLISH, "%02d:%02d", hour, minute)
    }

    companion object {
        private const val DEFAULT_TIME = "00:00"
        private const val TARGET_START = 0
        private const val TARGET_END = 1
    }
}

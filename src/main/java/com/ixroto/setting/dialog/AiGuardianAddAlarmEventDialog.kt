/*
 * A full-width dialog pinned to the bottom of the screen, with a form for adding or editing an
 * alarm event: event text, a time window (all day or a custom start–end) and a repeat rule (once,
 * daily or chosen weekdays). The form state lives in private fields. resetForm restores the
 * defaults, applyScene loads a Scenes, and the update methods redraw the views from the fields.
 * Callers set onSave and onDelete, then call bindScene and bindNotifyStatus, either before or
 * after the view exists. show() resets the form, reapplies the bound scene and refreshes the
 * title, the delete button and the notify hint.
 */
package com.ixroto.setting.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingAiGuardianAddAlarmEventDialogBinding
import com.ixroto.base.bean.PeriodsDesc
import com.ixroto.base.bean.Scenes
import com.ixroto.base.toast.CustomToast
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.LanguageUtil
import java.util.Locale

class AiGuardianAddAlarmEventDialog(
    context: Context
) : AppCompatDialog(context) {

    /**
     * Repeat codes are used only inside this dialog. A loaded period counts as all day only when
     * its bounds equal these two default times exactly.
     */
    companion object {
        private const val REPEAT_ONCE = 0
        private const val REPEAT_EVERY_DAY = 1
        private const val REPEAT_CUSTOM_DATE = 2
        private const val DEFAULT_START_TIME = "00:00"
        private const val DEFAULT_END_TIME = "23:59"
    }

    private lateinit var binding: SettingAiGuardianAddAlarmEventDialogBinding
    /**
     * Null means add mode. When non-null, refreshModeUi shows the edit title and the delete
     * button, and the save click passes this scene to onSave.
     */
    private var editingScene: Scenes? = null
    /**
     * These three flags only feed the hint text built by buildNotifyMethodsText.
     */
    private var appPushEnabled = false
    private var appCallEnabled = false
    private var smsEnabled = false
    /**
     * Save is rejected unless one of these two flags is true. Each handler in this class sets them
     * as opposites.
     */
    private var isAllDay = true
    private var isCustomTimeSelected = false
    private var repeatType = REPEAT_EVERY_DAY
    /**
     * Weekday select indexes run 0..6, with 0 as Sunday. The set drops duplicates, and the text
     * and saved days are sorted, so insertion order does not matter.
     */
    private val weekSelectIndexes = linkedSetOf<Int>()
    private var customStartTime = DEFAULT_START_TIME
    private var customEndTime = DEFAULT_END_TIME

    /**
     * Defaults are no-ops. Neither callback dismisses the dialog; the caller must do that.
     */
    var onSave: (AlarmEventForm, Scenes?) -> Unit = { _, _ -> }
    var onDelete: (Scenes) -> Unit = {}

    /**
     * The transparent decor lets the layout's own background show. Bottom gravity with
     * MATCH_PARENT width makes the dialog a full-width sheet.
     */
    init {
        window?.apply {
            decorView.setBackgroundColor(Color.TRANSPARENT)
            setGravity(Gravity.BOTTOM)
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes = params
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingAiGuardianAddAlarmEventDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initClick()
        // Only sets the title and the delete button here. resetForm does not load editingScene;
        // show() does that afterwards.
        refreshModeUi()
        resetForm()
    }

    override fun show() {
        // On the first display, super.show() creates the dialog, so binding exists before
        // resetForm and applyScene touch views. Edits left from an earlier show are discarded.
        super.show()
        resetForm()
        editingScene?.let { applyScene(it) }
        refreshModeUi()
    }

    fun bindScene(scene: Scenes?) {
        editingScene = scene
        // Before onCreate this only stores the scene, and the next show() applies it.
        if (::binding.isInitialized) {
            resetForm()
            scene?.let { applyScene(it) }
            refreshModeUi()
        }
    }

    fun bindNotifyStatus(appPush: Boolean, appCall: Boolean, sms: Boolean) {
        appPushEnabled = appPush
        appCallEnabled = appCall
        smsEnabled = sms
        // Does nothing until binding exists. initClick and refreshModeUi call it again later.
        updateNotifyTip()
    }

    private fun initClick() {
        binding.ivBack.setOnClickListener {
            dismiss()
        }
        binding.llAllDay.setOnClickListener {
            isAllDay = true
            isCustomTimeSelected = false
            customStartTime = DEFAULT_START_TIME
            customEndTime = DEFAULT_END_TIME
            updateEffectiveTime()
        }
        binding.llCustomTime.setOnClickListener {
            // The time dialog opens with the current custom range. Its callback switches the form
            // to custom time.
            AiGuardianAlarmTimeDialog(
                context,
                customStartTime,
                customEndTime
            ) { startTime, endTime ->
                customStartTime = startTime
                customEndTime = endTime
                isAllDay = false
                isCustomTimeSelected = true
                updateEffectiveTime()
                updateCustomTimeText()
            }.show()
        }
        binding.llOnce.setOnClickListener {
            repeatType = REPEAT_ONCE
            weekSelectIndexes.clear()
            updateRepeat()
        }
        binding.llEveryDay.setOnClickListener {
            repeatType = REPEAT_EVERY_DAY
            weekSelectIndexes.clear()
            updateRepeat()
        }
        binding.llCustomDate.setOnClickListener {
            // Choosing weekdays switches to weekly even when the returned list is empty. In that
            // case tvDate stays hidden and repeatDays is saved empty.
            AiGuardianWeekSelectDialog(context, weekSelectIndexes) { indexes ->
                weekSelectIndexes.clear()
                weekSelectIndexes.addAll(indexes)
                repeatType = REPEAT_CUSTOM_DATE
                updateRepeat()
            }.show()
        }
        binding.tvSave.setOnClickListener {
            // Without a time mode, saving shows a toast and onSave is not called.
            if (!isAllDay && !isCustomTimeSelected) {
                showTimeSelectError()
                return@setOnClickListener
            }
            onSave(createAlarmEventForm(), editingScene)
        }
        binding.tvDelete.setOnClickListener {
            editingScene?.let { onDelete(it) }
        }
        updateNotifyTip()
    }

    private fun createAlarmEventForm(): AlarmEventForm {
        // The form always carries exactly one period.
        val periods = if (isAllDay) {
            listOf(PeriodForm(DEFAULT_START_TIME, DEFAULT_END_TIME))
        } else {
            listOf(PeriodForm(customStartTime, customEndTime))
        }
        // These strings match the ones applyScene parses. Any other code becomes "once".
        val repeatRule = when (repeatType) {
            REPEAT_EVERY_DAY -> "daily"
            REPEAT_CUSTOM_DATE -> "weekly"
            else -> "once"
        }
        return AlarmEventForm(
            text = binding.etEvent.text.toString().trim(),
            periods = periods,
            repeatRule = repeatRule,
            repeatDays = if (repeatType == REPEAT_CUSTOM_DATE) {
                // Example: indexes {3, 0} map to [3, 7], which stays [3, 7] after sorting.
                weekSelectIndexes.map { toRepeatDay(it) }.sorted()
            } else {
                emptyList()
            }
        )
    }

    private fun showTimeSelectError() {
        CustomToast.makeText(context.getString(R.string.select_time), context)
    }

    /**
     * Fields reset before the binding check, so the state is at its defaults even before onCreate.
     */
    private fun resetForm() {
        isAllDay = true
        isCustomTimeSelected = false
        repeatType = REPEAT_EVERY_DAY
        weekSelectIndexes.clear()
        customStartTime = DEFAULT_START_TIME
        customEndTime = DEFAULT_END_TIME
        if (!::binding.isInitialized) {
            return
        }
        binding.etEvent.setText("")
        updateEffectiveTime()
        updateRepeat()
    }

    private fun applyScene(scene: Scenes) {
        // A blank name falls back to the scene description.
        binding.etEvent.setText(scene.sceneName.ifBlank { scene.sceneDescription })
        // Only the first period is read. Saving then writes back a single period.
        val period = scene.periods.firstOrNull()
        if (period == null || isAllDayPeriod(period)) {
            isAllDay = true
            isCustomTimeSelected = false
            customStartTime = DEFAULT_START_TIME
            customEndTime = DEFAULT_END_TIME
        } else {
            isAllDay = false
            isCustomTimeSelected = true
            customStartTime = period.start
            customEndTime = period.end
        }
        repeatType = when (scene.repeatRule) {
            "daily" -> REPEAT_EVERY_DAY
            "weekly" -> REPEAT_CUSTOM_DATE
            else -> REPEAT_ONCE
        }
        weekSelectIndexes.clear()
        if (repeatType == REPEAT_CUSTOM_DATE) {
            // Repeat days outside 1..7 are dropped. Example: [1, 7, 9] gives indexes {1, 0}.
            weekSelectIndexes.addAll(scene.repeatDays.mapNotNull { toSelectIndex(it) })
        }
        updateEffectiveTime()
        updateRepeat()
    }

    private fun updateEffectiveTime() {
        binding.ivAllDay.setImageResource(
            if (isAllDay) R.mipmap.ic_yes_select else R.mipmap.ic_not_select
        )
        updateCustomTimeText()
    }

    private fun updateCustomTimeText() {
        // When no custom time is chosen, this still shows the default 00:00-23:59 range.
        binding.tvCustomTime.text = if (isCustomTimeSelected) {
            "$customStartTime-$customEndTime"
        } else {
            "$DEFAULT_START_TIME-$DEFAULT_END_TIME"
        }
    }

    private fun updateRepeat() {
        binding.ivOnce.setImageResource(
            if (repeatType == REPEAT_ONCE) R.mipmap.ic_yes_select else R.mipmap.ic_not_select
        )
        binding.ivEveryDay.setImageResource(
            if (repeatType == REPEAT_EVERY_DAY) R.mipmap.ic_yes_select else R.mipmap.ic_not_select
        )
        // The date line appears only for weekly repeat with at least one day chosen.
        binding.tvDate.visibility = if (repeatType == REPEAT_CUSTOM_DATE && weekSelectIndexes.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.tvDate.text = if (repeatType == REPEAT_CUSTOM_DATE) getCustomWeekText() else ""
    }

    private fun refreshModeUi() {
        if (!::binding.isInitialized) {
            return
        }
        val isEditMode = editingScene != null
        binding.tvTitle.setText(
            if (isEditMode) R.string.ai_guardian_edit_alarm_event else R.string.ai_guardian_add_alarm_event
        )
        binding.tvDelete.visibility = if (isEditMode) View.VISIBLE else View.GONE
        updateNotifyTip()
    }

    private fun updateNotifyTip() {
        if (!::binding.isInitialized) {
            return
        }
        val methods = buildNotifyMethodsText()
        binding.tvAddAlarmHint.text = AlarmTextManager.getText(
            context,
            R.string.ai_guardian_notify_tip,
            methods
        )
    }

    private fun buildNotifyMethodsText(): String {
        // Order is push, call, then SMS.
        val methods = mutableListOf<String>()
        if (appPushEnabled) methods.add(context.getString(R.string.ai_guardian_app_push))
        if (appCallEnabled) methods.add(context.getString(R.string.ai_guardian_app_call))
        if (smsEnabled) methods.add(context.getString(R.string.ai_guardian_sms_notice))
        // With every channel off, the hint gets an empty methods string.
        if (methods.isEmpty()) {
            return ""
        }
        // The separator follows the device locale, while the week text follows
        // LanguageUtil.getNowLanguage().
        val separator = if (Locale.getDefault().language == "zh") "、" else ", "
        return methods.joinToString(separator)
    }

    private fun isAllDayPeriod(period: PeriodsDesc): Boolean {
        return period.start == DEFAULT_START_TIME && period.end == DEFAULT_END_TIME
    }

    // Repeat day 7 (Sunday) maps to select index 0; days 1..6 keep their value.
    private fun toSelectIndex(value: Int): Int? {
        // Values outside 1..7 return null, so mapNotNull in applyScene drops them.
        return when {
            value == 7 -> 0
            value in 1..6 -> value
            else -> null
        }
    }

    private fun getCustomWeekText(): String {
        if (weekSelectIndexes.isEmpty()) {
            return ""
        }
        // Sorting puts Sunday (index 0) first. Example: {3, 0, 1} gives Sunday, Monday, Wednesday.
        val weekList = weekSelectIndexes.sorted().map { index ->
            when (index) {
                0 -> context.getString(R.string.ai_guardian_sunday)
                1 -> context.getString(R.string.ai_guardian_monday)
                2 -> context.getString(R.string.ai_guardian_tuesday)
                3 -> context.getString(R.string.ai_guardian_wednesday)
                4 -> context.getString(R.string.ai_guardian_thursday)
                5 -> context.getString(R.string.ai_guardian_friday)
                6 -> context.getString(R.string.ai_guardian_saturday)
                else -> ""
            }
        }.filter { it.isNotBlank() }
        // All indexes must have been outside 0..6 to reach here, because the filter removed their
        // blank names.
        if (weekList.isEmpty()) {
            return ""
        }
        return when (LanguageUtil.getNowLanguage()) {
            // Chinese: after the first entry keep only the second character of each day name
            "zh", "tc" -> weekList.mapIndexed { index, text ->
                if (index == 0) text else text.getOrNull(1)?.toString() ?: ""
            }.joinToString("、")
            else -> weekList.joinToString("、")
        }
    }

    // Select index 0 (Sunday) maps to repeat day 7.
    private fun toRepeatDay(value: Int): Int {
        // Values 1..6 pass through unchanged, with no range check.
        return if (value == 0) 7 else value
    }

    /**
     * Times are plain strings in the same form as the default start and end times.
     */
    data class PeriodForm(
        val start: String,
        val end: String
    )

    /**
     * The value handed to onSave. repeatDays uses 1..7 with Sunday as 7, and it is non-empty only
     * for "weekly".
     */
    data class AlarmEventForm(
        val text: String,
        val periods: List<PeriodForm>,
        val repeatRule: String,
        val repeatDays: List<Int>
    )
}

/*
 * Edits one start and end time with a single hour and quarter-hour wheel. The two time labels
 * switch editStart, which decides which pair the wheel writes, and tapping a label moves the wheel
 * to that pair's stored value. Confirming turns the times and weekday flags into seven days of 24
 * Protection values through buildProtectionList and hands them to the activity's SettingViewMode.
 * setInitTime has to run before the view is created for its values to appear in the labels and
 * wheel.
 */
package com.ixroto.setting.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.setting.R
import com.belsato.cloudbirds.setting.databinding.SettingWhiteLightSelectTimeDialogBinding
import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider
import com.ixroto.base.view.ycDialog.BottomDialogFragment
import com.ixroto.base.view.ycDialog.DialogLocal
import com.ixroto.setting.viewmode.SettingViewMode
import ppcs.sdk.cmd.Protection
import java.util.Locale

/**
 * Picks the start and end of the timed white light in 15-minute steps and sends it to the device
 * for the chosen weekdays (all days when none is chosen). Each day has 24 hour values, and bit k
 * of an hour value is its k-th quarter; a period past midnight wraps into the early hours.
 */
class AddWhiteLightTimeDialog : BottomDialogFragment(DialogLocal.BOTTOM) {
    private lateinit var binding: SettingWhiteLightSelectTimeDialogBinding

    private val viewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }

    private var startHour = 20
    private var startMinute = 0
    private var endHour = 6
    private var endMinute = 0
    /**
     * Index 0 is Sunday. A day set to false gets zero for all 24 hours.
     */
    private var weekDays: Array<Boolean> = Array(7) { true }
    /**
     * True while the wheel edits the start time; the initial true puts the wheel on the start
     * first.
     */
    private var editStart = true

    private val provider = object : LinkageProvider {
        private val hours = (0..23).map { String.format(Locale.ENGLISH, "%02d", it) }
        private val minutes = listOf("00", "15", "30", "45")
        override fun firstLevelVisible() = true
        override fun thirdLevelVisible() = false
        override fun provideFirstData(): List<String> = hours
        override fun linkageSecondData(firstIndex: Int): List<String> = minutes
        override fun linkageThirdData(firstIndex: Int, secondIndex: Int): List<String> = emptyList()
        // The hour list runs 0 to 23, so the hour value is its index. Out-of-range values clamp,
        // and unparseable text gives 0.
        override fun findFirstIndex(firstValue: Any?) = firstValue.toString().take(2).toIntOrNull()?.coerceIn(0, 23) ?: 0
        override fun findSecondIndex(firstIndex: Int, secondValue: Any?) =
            (secondValue.toString().take(2).toIntOrNull() ?: 0).coerceIn(0, 45) / 15
        override fun findThirdIndex(firstIndex: Int, secondIndex: Int, thirdValue: Any?) = 0
    }

    override fun getLayoutRes(): Int {
        return R.layout.setting_white_light_select_time_dialog
    }

    /**
     * Negative times (nothing set on the device yet) keep the 20:00 - 06:00 default.
     */
    fun setInitTime(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int, weekDays: Array<Boolean>) {
        if (startHour >= 0 && startMinute >= 0 && endHour >= 0 && endMinute >= 0) {
            this.startHour = startHour
            this.startMinute = startMinute
            this.endHour = endHour
            this.endMinute = endMinute
        }
        // Copies the array so later changes by the caller do not reach the dialog. An all-false
        // array means every day.
        this.weekDays = if (weekDays.any { it }) weekDays.copyOf() else Array(7) { true }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = SettingWhiteLightSelectTimeDialogBinding.bind(view)
        binding.lwlTime.setData(provider)
        // Wheel items are two-digit text, so the first two characters parse back to numbers.
        binding.lwlTime.setOnLinkageSelectedListener { first, second, _ ->
            val hour = first.toString().take(2).toIntOrNull() ?: 0
            val minute = second.toString().take(2).toIntOrNull() ?: 0
            if (editStart) {
                startHour = hour
                startMinute = minute
            } else {
                endHour = hour
                endMinute = minute
            }
            showTime()
        }
        binding.tvSelectOpenTime.setOnClickListener {
            editStart = true
            moveWheel()
        }
        binding.tvSelectEndTime.setOnClickListener {
            editStart = false
            moveWheel()
        }
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvSure.setOnClickListener {
            viewMode.setWhiteLight(buildProtectionList(), 1)
            dismiss()
        }
        // Fills the labels and places the wheel on the start time, because editStart begins as
        // true.
        showTime()
        moveWheel()
    }

    private fun moveWheel() {
        binding.tvSelectOpenTime.isSelected = editStart
        binding.tvSelectEndTime.isSelected = !editStart
        // The formatted values go back through the provider's find methods to pick the wheel
        // indexes.
        binding.lwlTime.setDefaultValue(
            String.format(Locale.ENGLISH, "%02d", if (editStart) startHour else endHour),
            String.format(Locale.ENGLISH, "%02d", if (editStart) startMinute else endMinute),
            null
        )
    }

    private fun showTime() {
        binding.tvSelectOpenTime.text = String.format(Locale.ENGLISH, "%02d:%02d", startHour, startMinute)
        binding.tvSelectEndTime.text = String.format(Locale.ENGLISH, "%02d:%02d", endHour, endMinute)
    }

    /**
     * Seven days of 24 hour values, Sunday first. Start equal to end means the whole day.
     */
    fun buildProtectionList(): ArrayList<ArrayList<Protection>> {
        // A slot is one quarter hour, 0 to 95. A minute that is not a multiple of 15 rounds down,
        // so 20:20 is slot 81.
        val startSlot = startHour * 4 + startMinute / 15
        val endSlot = endHour * 4 + endMinute / 15
        val dayValues = IntArray(24)
        var slot = startSlot
        // The do-while marks the start slot even when it equals the end, so equal times cover all
        // 96 slots. Example: 20:00 to 06:00 marks slots 80 to 95 and then 0 to 23, giving value 15
        // for hours 20 to 23 and 0 to 5. 20:15 to 20:45 marks slots 81 and 82, so hour 20 gets 6.
        do {
            dayValues[slot / 4] = dayValues[slot / 4] or (1 shl (slot % 4))
            slot = (slot + 1) % 96
        } while (slot != endSlot)
        val list = ArrayList<ArrayList<Protection>>()
        for (day in 0 until 7) {
            val hours = ArrayList<Protection>()
            repeat(24) { hour ->
                hours.add(Protection().apply { value = if (weekDays[day]) dayValues[hour] else 0 })
            }
            list.add(hours)
        }
        return list
    }
}

/*
 * Shows a centred, full-width dialog where the user toggles any of seven day rows (Sunday is index
 * 0, Saturday is 6) and then reports the chosen indexes. onCreate inflates the layout, fills the
 * working set from the defaults clamped into 0..6, attaches the click handlers and draws the check
 * icons. Each row click flips that index in the set and redraws every icon. Submit passes the set
 * to onSubmit as a sorted list and then dismisses; cancel dismisses without calling onSubmit.
 */
package com.ixroto.setting.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingAiGuardianWeekSelectDialogBinding

class AiGuardianWeekSelectDialog(
    context: Context,
    private val defaultSelectIndexes: Collection<Int> = emptyList(),
    private val onSubmit: (List<Int>) -> Unit = {}
) : AppCompatDialog(context) {

    private lateinit var binding: SettingAiGuardianWeekSelectDialogBinding
    // A set, so duplicate defaults collapse into one entry and each row click is a plain add or
    // remove.
    private val selectIndexes = mutableSetOf<Int>()

    init {
        window?.apply {
            decorView.setBackgroundColor(Color.TRANSPARENT)
            setGravity(Gravity.CENTER)
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingAiGuardianWeekSelectDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyContentMargin()

        // Clearing first means the set holds only the defaults once this step finishes.
        selectIndexes.clear()
        // Out-of-range values are clamped, not dropped: defaults [-2, 3, 9] become {0, 6, 3}.
        selectIndexes.addAll(defaultSelectIndexes.map { it.coerceIn(0, 6) })
        initClick()
        updateSelect()
    }

    private fun applyContentMargin() {
        // Converts 15 dp to pixels, so a density of 2.0 gives 30 px on each side.
        val marginPx = (15f * context.resources.displayMetrics.density).toInt()
        binding.root.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = marginPx
            rightMargin = marginPx
        }
    }

    private fun initClick() {
        // A row's position in this list is its day index, and it must match the order of the icon
        // list in updateSelect.
        listOf<LinearLayout>(
            binding.llSunday,
            binding.llMonday,
            binding.llTuesday,
            binding.llWednesday,
            binding.llThursday,
            binding.llFriday,
            binding.llSaturday
        ).forEachIndexed { index, lineLayout ->
            lineLayout.setOnClickListener {
                if (selectIndexes.contains(index)) {
                    selectIndexes.remove(index)
                } else {
                    selectIndexes.add(index)
                }
                updateSelect()
            }
        }

        binding.tvSubmit.setOnClickListener {
            // Sorting returns an ascending list, so clicking 5 and then 1 gives [1, 5]; an empty
            // selection gives an empty list.
            onSubmit(selectIndexes.sorted())
            dismiss()
        }

        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    private fun updateSelect() {
        listOf<ImageView>(
            binding.ivSunday,
            binding.ivMonday,
            binding.ivTuesday,
            binding.ivWednesday,
            binding.ivThursday,
            binding.ivFriday,
            binding.ivSaturday
        ).forEachIndexed { index, imageView ->
            imageView.setImageResource(
                if (selectIndexes.contains(index)) R.mipmap.ic_yes_select
                else R.mipmap.ic_not_select
            )
        }
    }
}

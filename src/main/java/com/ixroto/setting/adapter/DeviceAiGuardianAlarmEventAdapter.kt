/*
 * Lists Scenes as numbered alarm-event rows showing title, effective time, repeat days and an
 * action button, refreshed as a whole by submitData. Each bind builds the time text from the
 * scene's periods, or from its description when there are none, and the repeat text from
 * repeatRule or from the repeatDays numbers. The scene's source sets the action label, shows or
 * hides the source badge and decides which listener callback a tap on the action button reaches. A
 * disabled scene gets a grey title and a visible invalid marker.
 */
package com.ixroto.setting.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.belsato.cloudbirds.setting.R
import com.belsato.cloudbirds.setting.databinding.SettingAiGuardianAlarmEventItemBinding
import com.ixroto.base.bean.Scenes
import androidx.recyclerview.widget.RecyclerView

class DeviceAiGuardianAlarmEventAdapter : RecyclerView.Adapter<DeviceAiGuardianAlarmEventAdapter.AlarmEventHolder>() {

    /**
     * Holds the adapter's own copy of the scenes passed to submitData.
     */
    private val dataList = mutableListOf<Scenes>()
    /**
     * Public, so callers assign it directly; while it is null, taps do nothing.
     */
    var onItemClickListener: OnItemClickListener? = null

    inner class AlarmEventHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding = SettingAiGuardianAlarmEventItemBinding.bind(item)
    }

    interface OnItemClickListener {
        fun onEditClick(scene: Scenes)
        fun onCheckClick(scene: Scenes)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitData(list: List<Scenes>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmEventHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.setting_ai_guardian_alarm_event_item, parent, false)
        return AlarmEventHolder(itemView)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: AlarmEventHolder, position: Int) {
        val scene = dataList[position]
        val context = holder.itemView.context
        val timeText = getTimeText(context, scene)
        val repeatText = getRepeatText(context, scene)
        val isActive = scene.enabled
        with(holder.binding) {

            // ✅ 填充数据
            tvIndex.text = (position + 1).toString()
            tvTitle.text = scene.sceneName
            tvTime.text = timeText
            // Empty time or repeat text hides its view instead of leaving a blank line.
            tvTime.isVisible = timeText.isNotBlank()
            tvRepeat.text = repeatText
            tvRepeat.isVisible = repeatText.isNotBlank()
            tvInvalid.isVisible = !isActive
            // Only the source "chat" shows the badge and the check label; any other source shows
            // the setting label.
            tvSource.isVisible = scene.source == "chat"
            tvAction.setText(if (scene.source == "chat") com.belsato.cloudbirds.res.R.string.be_check else com.belsato.cloudbirds.res.R.string.be_setting)
            tvTitle.setTextColor(holder.itemView.context.getColor(if (isActive) com.belsato.cloudbirds.res.R.color.color_000000 else com.belsato.cloudbirds.res.R.color.color_999999))

            tvAction.setOnClickListener {
                dispatchItemClick(scene)
            }
        }
    }

    /**
     * "form" reaches onEditClick and "chat" reaches onCheckClick; any other source, null included,
     * reaches neither callback.
     */
    private fun dispatchItemClick(scene: Scenes) {
        if (scene.source == "form") {
            onItemClickListener?.onEditClick(scene)
        } else if (scene.source == "chat") {
            onItemClickListener?.onCheckClick(scene)
        }
    }

    /**
     * Example: periods 00:00–24:00 and 08:00–12:00 give the prefix, then the all-day text, two
     * spaces and "08:00-12:00". Null or empty periods give an empty join, so the scene
     * description, or an empty string, is returned instead.
     */
    private fun getTimeText(context: Context, scene: Scenes): String {
        val periodText = scene.periods.orEmpty().joinToString("  ") { period ->
            if (period.start == "00:00" && period.end == "24:00") {
                context.getString(com.belsato.cloudbirds.res.R.string.ai_guardian_all_day)
            } else {
                "${period.start}-${period.end}"
            }
        }
        if (periodText.isNotBlank()) {
            return context.getString(com.belsato.cloudbirds.res.R.string.ai_guardian_effective_time_prefix) + periodText
        }
        return scene.sceneDescription ?: ""
    }

    /**
     * "daily" and "once" return fixed text. Any other rule, null included, maps repeatDays through
     * toRepeatDayText and joins them with spaces, so [1, 3, 7] gives the Monday, Wednesday and
     * Sunday texts; null or empty days give an empty string.
     */
    private fun getRepeatText(context: Context, scene: Scenes): String {
        when (scene.repeatRule.orEmpty()) {
            "daily" -> return context.getString(com.belsato.cloudbirds.res.R.string.ai_guardian_every_day)
            "once" -> return context.getString(com.belsato.cloudbirds.res.R.string.ai_guardian_once)
        }
        return scene.repeatDays.orEmpty()
            .mapNotNull { toRepeatDayText(it, context) }
            .joinToString(" ")
            .ifBlank { "" }
    }

    /**
     * 1 is Monday through 7 Sunday; any other number returns null, and mapNotNull drops it.
     */
    private fun toRepeatDayText(day: Int, context: Context): String? = when (day) {
        1 -> context.getString(com.belsato.cloudbirds.res.R.string.ai_guardian_monday)
        2 -> context.getString(com.belsato.cloudbirds.res.R.string.ai_guardian_tuesday)
        3 -> context.getString(com.belsato.cloudbirds.res.R.string.ai_guardian_wednesday)
        4 -> context.getString(com.belsato.cloudbirds.res.R.string.ai_guardian_thursday)
        5 -> context.getString(com.belsato.cloudbirds.res.R.string.ai_guardian_friday)
        6 -> context.getString(com.belsato.cloudbirds.res.R.string.ai_guardian_saturday)
        7 -> context.getString(com.belsato.cloudbirds.res.R.string.ai_guardian_sunday)
        else -> null
    }
}

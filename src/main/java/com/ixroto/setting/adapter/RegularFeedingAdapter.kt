/*
 * Shows feeding plans as RecyclerView rows, each with a zero-padded time, a formatted feed count,
 * an enable switch and localized weekday names. addData replaces planList and delete removes one
 * node, each notifying the adapter. Row taps are only forwarded to itemClickListener; the adapter
 * changes no plan itself.
 */
package com.ixroto.setting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingRegularFeedingListItemBinding
import com.ixroto.base.app.App
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.WeekDaySelector
import ppcs.sdk.cmd.CMD

class RegularFeedingAdapter : RecyclerView.Adapter<RegularFeedingAdapter.RegularFeedingListItemHolder>() {

    var itemClickListener: ItemClickListener? = null
    /**
     * Read by getItemCount and onBindViewHolder, so any direct change to it needs a matching
     * notify call.
     */
    val planList by lazy {
        ArrayList<CMD.IOTYPE_USER_FEED_PET_PLAN.FeedPetPlanNode>()
    }
    /**
     * Keys are the day strings getWeekStr receives, with Sunday as "7"; a key without an entry is
     * dropped from the text.
     */
    private val weekStrRes = mapOf(
        "7" to R.string.sunday,
        "1" to R.string.monday,
        "2" to R.string.tuesday,
        "3" to R.string.wednesday,
        "4" to R.string.thursday,
        "5" to R.string.friday,
        "6" to R.string.saturday,
    )

    inner class RegularFeedingListItemHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding = SettingRegularFeedingListItemBinding.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegularFeedingListItemHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(
                com.belsato.cloudbirds.setting.R.layout.setting_regular_feeding_list_item,
                parent,
                false
            )
        return RegularFeedingListItemHolder(itemView)
    }

    override fun getItemCount(): Int {
        return planList.size
    }

    override fun onBindViewHolder(holder: RegularFeedingListItemHolder, position: Int) {
        val planNode = planList[position]
        // Pads single digits, so hour 7 and minute 5 show as 07:05.
        val hour = if (planNode.hour < 10) "0${planNode.hour}" else planNode.hour.toString()
        val min = if (planNode.min < 10) "0${planNode.min}" else planNode.min.toString()
        holder.binding.tvTime.text = "$hour:$min"
        holder.binding.tvNumber.text =
            String.format(App.app.resources.getString(R.string.number_several), planNode.feedNum)
        // Only an enable byte of exactly 1 shows the switch on.
        holder.binding.switchOpen.isChecked = planNode.enable == 1.toByte()
        val setDayBits = WeekDaySelector.setDayBits(planNode.dayBits)
        val weekStr = getWeekStr(setDayBits.selectedDays)
        holder.binding.tvWeek.text = weekStr

        // Two click areas report separately: rlOpen goes to onItemSelected, the rest of the row to
        // onItemClick.
        holder.binding.rlOpen.setOnClickListener {
            itemClickListener?.onItemSelected(planNode)
        }
        holder.binding.rlContainer.setOnClickListener {
            itemClickListener?.onItemClick(planNode)
        }
    }

    private fun getWeekStr(week: List<String>): String {
        val weekStr = ArrayList<String>()
        // Each known key appends its localized name to weekStr, keeping the input order.
        var weekStrList = week.map { weekStrRes[it]?.let { res -> weekStr.add(App.app.resources.getString(res)) } }
        // Chinese day names after the first are shortened to their second character
        if (LanguageUtil.getNowLanguage() == "zh" ||
            LanguageUtil.getNowLanguage() == "tc"
        ) {
            weekStr.forEachIndexed { index, s ->
                if (index != 0) {
                    weekStr[index] = (s.getOrNull(1) ?: "").toString()
                }
            }
        }
        // Joined with the ideographic comma; an empty day list gives an empty string.
        return weekStr.joinToString("、")
    }

    interface ItemClickListener {
        fun onItemSelected(planNode: CMD.IOTYPE_USER_FEED_PET_PLAN.FeedPetPlanNode)
        fun onItemClick(planNode: CMD.IOTYPE_USER_FEED_PET_PLAN.FeedPetPlanNode)
    }

    /**
     * Clears the old plans first, so this replaces rather than appends.
     */
    fun addData(planList: List<CMD.IOTYPE_USER_FEED_PET_PLAN.FeedPetPlanNode>) {
        this.planList.clear()
        this.planList.addAll(planList)
        notifyDataSetChanged()
    }

    fun delete(timerPlan: CMD.IOTYPE_USER_FEED_PET_PLAN.FeedPetPlanNode) {
        // The index is taken before removal because notifyItemRemoved needs the former position; a
        // node not found by equality changes nothing.
        val indexOf = planList.indexOf(timerPlan)
        if (indexOf >= 0) {
            planList.remove(timerPlan)
            notifyItemRemoved(indexOf)
        }
    }
}

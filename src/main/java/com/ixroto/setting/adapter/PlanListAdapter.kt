/*
 * Lists timer plans, one row per plan, with the row text taken from each plan's toString. Row taps
 * and delete-icon taps reach itemClickListener with the plan object rather than its position. The
 * owner then calls delete or addData to change what is shown, and both refresh the whole list.
 */
package com.ixroto.setting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belsato.cloudbirds.setting.R
import com.belsato.cloudbirds.setting.databinding.SettingRecordPlanItemBinding

import ppcs.sdk.cmd.TimerPlan

class PlanListAdapter : RecyclerView.Adapter<PlanListAdapter.PlanListViewHolder>() {
    private val planList: ArrayList<TimerPlan> by lazy { ArrayList() }

    var itemClickListener: ItemClickListener? = null

    inner class PlanListViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding = SettingRecordPlanItemBinding.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanListViewHolder {
        val item = LayoutInflater.from(parent.context)
            .inflate(R.layout.setting_record_plan_item, parent, false)
        return PlanListViewHolder(item)
    }

    override fun getItemCount(): Int {
        return planList.size
    }

    override fun onBindViewHolder(holder: PlanListViewHolder, position: Int) {
        val data = planList[position]
        holder.binding.tvRecordTime.text = data.toString()
        holder.binding.ivDelete.setOnClickListener {
            // Captures the plan, not the index, so the callback stays tied to the plan bound to
            // this row.
            itemClickListener?.onDeleteClick(data)
        }
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(data)
        }
    }

    fun addData(planList: MutableList<TimerPlan>) {
        // Replaces all contents, copying the entries into this adapter's own list so later changes
        // to the passed list don't reach it.
        this.planList.clear()
        this.planList.addAll(planList)
        notifyDataSetChanged()
    }

    fun delete(timerPlan: TimerPlan) {
        // Removes the first plan that matches by equals; if none matches, the list is unchanged
        // but still refreshed.
        planList.remove(timerPlan)
        notifyDataSetChanged()
    }

    interface ItemClickListener {
        fun onDeleteClick(timerPlan: TimerPlan)
        fun onItemClick(timerPlan: TimerPlan)
    }
}

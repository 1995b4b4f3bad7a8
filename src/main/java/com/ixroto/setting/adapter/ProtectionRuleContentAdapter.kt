/*
 * Shows a list of rule rows, each a line plus an optional time label. For each Rule, isHeard
 * decides between two looks: the time label shown with the rule's time over a dark line, or the
 * label hidden over a light line. The context for colour lookup is captured in onCreateViewHolder
 * before any bind, and addData swaps in a new list and refreshes every row.
 */
package com.ixroto.setting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belsato.cloudbirds.setting.R

class ProtectionRuleContentAdapter :
    RecyclerView.Adapter<ProtectionRuleContentAdapter.ProtectionRuleContentViewHolder>() {

    inner class ProtectionRuleContentViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val line by lazy { item.findViewById<View>(R.id.rule_line)!! }
        val time by lazy { item.findViewById<TextView>(R.id.rule_time)!! }
    }

    private val ruleList: ArrayList<Rule> by lazy { ArrayList() }
    private lateinit var context: Context

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProtectionRuleContentViewHolder {
        // onBindViewHolder needs this context to resolve colours.
        context = parent.context
        val item = LayoutInflater.from(parent.context)
            .inflate(R.layout.setting_item_protection_rule, parent, false)
        return ProtectionRuleContentViewHolder(item)
    }

    override fun getItemCount(): Int {
        return ruleList.size
    }

    override fun onBindViewHolder(holder: ProtectionRuleContentViewHolder, position: Int) {

        val rule = ruleList[position]
        val isHeard = rule.isHeard
        // Both branches set the label's visibility and the line's colour, so a recycled holder
        // never keeps the previous row's label or line colour.
        if (isHeard) {
            holder.time.visibility = View.VISIBLE
            holder.time.text = rule.time
            holder.line.setBackgroundColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_333333))
        } else {
            holder.time.visibility = View.GONE
            holder.line.setBackgroundColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_d9d9d9))

        }
        // Set on every bind, whatever isHeard is.
        holder.line.visibility = View.VISIBLE

    }

    /**
     * Clears first, so the passed list fully replaces the old rows; its entries are copied into
     * this adapter's own list.
     */
    fun addData(ruleList: MutableList<Rule>) {
        this.ruleList.clear()
        this.ruleList.addAll(ruleList)
        notifyDataSetChanged()
    }
}

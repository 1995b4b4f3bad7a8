/*
 * Shows a list of text labels and tints every label with one of two color and background pairs,
 * chosen by one risk level string shared by all rows. The context used for inflation and color
 * lookup comes from the RecyclerView when the adapter is attached, so attachment must come before
 * any holder is created or bound. addLabelsData replaces the labels and redraws.
 * setEventsRiskLevel only stores the level, so only rows bound after that call pick it up.
 */
package com.ixroto.news.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.news.R
import com.belsato.cloudbirds.news.databinding.NewsEventLabelsItemBinding

class EventLabelsItemAdapter: RecyclerView.Adapter<EventLabelsItemAdapter.EventLabelsItemHolder>() {

    /**
     * Assigned only in onAttachedToRecyclerView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private val labelsList by lazy { arrayListOf<String>() }
    private var riskLevel = ""

    inner class EventLabelsItemHolder(item: View): RecyclerView.ViewHolder(item) {
        val binding by lazy { NewsEventLabelsItemBinding.bind(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventLabelsItemHolder {
        return EventLabelsItemHolder(
            LayoutInflater.from(context).inflate(R.layout.news_event_labels_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return labelsList.size
    }

    override fun onBindViewHolder(holder: EventLabelsItemHolder, position: Int) {
        holder.binding.tvOverview.text = labelsList[position]
        // With an empty level the label keeps whatever color and background the layout or the
        // holder's previous bind gave it.
        if (riskLevel.isEmpty()) return
        if (riskLevel == "high") {
            holder.binding.tvOverview.setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_ff4730))
            holder.binding.tvOverview.setBackgroundResource(com.belsato.cloudbirds.res.R.drawable.shape_40ff4012_line_4)
        } else {
            holder.binding.tvOverview.setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_FF992C))
            holder.binding.tvOverview.setBackgroundResource(com.belsato.cloudbirds.res.R.drawable.shape_ffd69f_line_4)
        }
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    fun addLabelsData(labelsListData: List<String>) {
        labelsList.clear()
        labelsList.addAll(labelsListData)
        notifyDataSetChanged()
    }

    fun setEventsRiskLevel(riskLevel: String) {
        this.riskLevel = riskLevel
    }
}

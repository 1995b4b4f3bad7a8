/*
 * Shows a list of label strings as rows, each coloured by one shared risk level. The labels arrive
 * through addLabelsData and the level through setEventsRiskLevel. The context used to inflate rows
 * and look up colours is taken from the RecyclerView when the adapter is attached, so the adapter
 * must be attached before any row is created.
 */
package com.ixroto.news.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.news.R
import com.belsato.cloudbirds.news.databinding.NewsTagNameItemBinding

class TagNameItemAdapter : RecyclerView.Adapter<TagNameItemAdapter.TagNameItemHolder>() {

    private lateinit var context: Context
    private val labelsListData: ArrayList<String> by lazy { ArrayList() }
    private var riskLevel = ""

    inner class TagNameItemHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding: NewsTagNameItemBinding by lazy { NewsTagNameItemBinding.bind(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagNameItemHolder {
        return TagNameItemHolder(
            LayoutInflater.from(context).inflate(
                R.layout.news_tag_name_item,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return labelsListData.size
    }

    override fun onBindViewHolder(holder: TagNameItemHolder, position: Int) {
        //事件名称
        holder.binding.tvOverview.text = labelsListData[position]
        // An empty level leaves the row's current text colour and background untouched; "high"
        // picks one colour and background pair, and every other non-empty value picks the other.
        if (riskLevel.isEmpty()){
            return
        }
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

    /**
     * Replaces the whole list rather than appending. The items are copied into the adapter's own
     * list, so later changes to the caller's list are not seen, and every row is redrawn.
     */
    fun addLabelsData(labelsListData: List<String>) {
        this.labelsListData.clear()
        this.labelsListData.addAll(labelsListData)
        notifyDataSetChanged()
    }

    /**
     * Only rows bound after this call use the new level, since nothing here asks the list to
     * redraw.
     */
    fun setEventsRiskLevel(riskLevel: String) {
        this.riskLevel = riskLevel
    }
}

/*
 * Shows one label per string in a RecyclerView. The Context used for inflating is captured in
 * onAttachedToRecyclerView, so item views can only be created after the adapter is attached.
 * insterIagName swaps in a whole new list and redraws every item.
 */
package com.ixroto.live.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.live.R
import com.belsato.cloudbirds.live.databinding.LiveAiAnalysisTagItemBinding

class AiAnalysisTagAdapter : RecyclerView.Adapter<AiAnalysisTagAdapter.TagViewHolder>() {


    /**
     * lateinit, so reading it before onAttachedToRecyclerView throws.
     */
    private lateinit var context: Context

    private val tagName: ArrayList<String> by lazy {
        arrayListOf()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        return TagViewHolder(
            LayoutInflater.from(context)
            .inflate(R.layout.live_ai_analysis_tag_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return tagName.size
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        // getItemCount equals tagName.size, so any bound position is already within range.
        if (tagName.size > 0) {
            holder.binding.tvTagName.text = tagName[position]
        }
    }

    inner class TagViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        val binding: LiveAiAnalysisTagItemBinding by lazy {
            LiveAiAnalysisTagItemBinding.bind(item)
        }

    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }


    /**
     * Replaces the list rather than appending. Passing an empty list clears all labels.
     */
    fun insterIagName(tagName: List<String>) {
        this.tagName.clear()
        this.tagName.addAll(tagName)
        notifyDataSetChanged()
    }
}

/*
 * Lists plain strings as tappable labels and passes the tapped string to the callback given at
 * construction. setData replaces the whole list and redraws every row.
 */
package com.ixroto.news.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.news.R
import com.belsato.cloudbirds.news.databinding.NewsEventLabelsItemNewBinding

class SearchTextAdapter(
    private val onItemClick:(String) -> Unit
) : RecyclerView.Adapter<SearchTextAdapter.SearchTextHolder>() {

    /**
     * setData copies the given items into this list, so later changes to the caller's list do not
     * show here.
     */
    private val dataList = arrayListOf<String>()

    class SearchTextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: NewsEventLabelsItemNewBinding = NewsEventLabelsItemNewBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchTextHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.news_event_labels_item_new,parent,false)
        return SearchTextHolder(itemView)
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: SearchTextHolder, position: Int) {
        val event = dataList[position]
        holder.binding.tvOverview.text = event
        // The listener captures the string bound at this position, so a recycled holder reports
        // the text it currently shows.
        holder.itemView.setOnClickListener {
            onItemClick.invoke(event)
        }
    }

    fun setData(list:List<String>){
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

}

/*
 * Displays event records as rows with a remotely loaded image, an end time, a title and an
 * overview, and forwards row taps to an optional listener. The listener is read at tap time, so it
 * can be set after rows are bound. setEventsList appends instead of replacing, so repeated calls
 * make the list grow.
 */
package com.ixroto.news.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belsato.cloudbirds.news.R
import com.belsato.cloudbirds.news.databinding.NewsNormalEventItemBinding
import com.ixroto.base.bean.Events
import com.ixroto.base.extra.toHHMMSTR

class OtherKeyEventAdapter : RecyclerView.Adapter<OtherKeyEventAdapter.OtherKeyEventViewHolder>() {


    private val eventsList by lazy { arrayListOf<Events>() }
    private var onClickItemListener: OnClickItemListener? = null

    inner class OtherKeyEventViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding by lazy { NewsNormalEventItemBinding.bind(item) }
    }


    fun setOnClickItemListener(onClickItemListener: OnClickItemListener) {
        this.onClickItemListener = onClickItemListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OtherKeyEventViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.news_normal_event_item, parent, false)
        return OtherKeyEventViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: OtherKeyEventViewHolder, position: Int) {
        val events = eventsList[position]

        // Glide ties the load to the image view's lifecycle and puts the image found at imgPath
        // into that view.
        Glide.with(holder.binding.ivMessageImg).load(events.imgPath).into(holder.binding.ivMessageImg)

        // endTimestamp is treated as seconds and multiplied by 1000 before formatting, e.g.
        // 1700000000 becomes 1700000000000 ms.
        holder.binding.tvTime.text = (events.endTimestamp.toLong() * 1000).toHHMMSTR()
        holder.binding.tvTitle.text = events.title
        holder.binding.tvContent.text = events.overview
        // The lambda captures the event at this position, so a tap reports the record the row was
        // last bound to.
        holder.binding.root.setOnClickListener { onClickItemListener?.onClickItem(events) }
    }

    override fun getItemCount(): Int {
        return eventsList.size
    }

    fun setEventsList(eventList: List<Events>) {
        eventsList.addAll(eventList)
        notifyDataSetChanged()
    }

    interface OnClickItemListener {
        fun onClickItem(events: Events)
    }
}

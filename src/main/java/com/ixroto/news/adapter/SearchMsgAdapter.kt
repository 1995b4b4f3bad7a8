/*
 * Shows search results as a RecyclerView list of messages, each row holding description or tag
 * text plus an optional image loaded with Glide. Callers fill the list through addData, which also
 * keeps the DeviceInfo it was given, and empty it through clear. Both refresh every row.
 * messageOrderByTime re-sorts the current rows by time or by score and feeds them back through
 * addData with the saved DeviceInfo. The inflating context is taken only when the adapter is
 * attached, so attachment must come before any view holder is created.
 */
package com.ixroto.news.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belsato.cloudbirds.news.R
import com.belsato.cloudbirds.news.databinding.NewsSearchMsgListItemBinding
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.data.entity.DeviceInfo

class SearchMsgAdapter : RecyclerView.Adapter<SearchMsgAdapter.SearchMsgViewHolder>() {

    /**
     * Set only by addData, and messageOrderByTime needs it to put the sorted rows back.
     */
    private var deviceInfo: DeviceInfo? = null

    private val messageDetailList: ArrayList<MessageDetail> by lazy {
        ArrayList()
    }

    private lateinit var context: Context

    /**
     * Returns the backing list itself, not a copy, so it reflects later adds, clears and re-sorts.
     */
    fun getMessageDetailListView(): List<MessageDetail> {
        return messageDetailList
    }

    private var onItemClick: OnItemClick? = null

    interface OnItemClick {
        fun onItemClick(messageDetail: MessageDetail)
        fun clickAd(adType:Int)
    }

    inner class SearchMsgViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding: NewsSearchMsgListItemBinding by lazy {
            NewsSearchMsgListItemBinding.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchMsgViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.news_search_msg_list_item, parent, false)
        return SearchMsgViewHolder(view)
    }

    override fun getItemCount(): Int {
        return messageDetailList.size
    }

    override fun onBindViewHolder(holder: SearchMsgViewHolder, position: Int) {
        val messageDetail = messageDetailList[position]
        // Rows with a null or empty description show the tags text instead.
        if (messageDetail.description.isNullOrEmpty()){
            holder.binding.tvDescription.text = messageDetail.tags
        }else{
            holder.binding.tvDescription.text = messageDetail.description
        }
        if (messageDetail.imgPath.isNullOrEmpty().not()) {
            Glide.with(holder.binding.ivMessageImg)
                .load(messageDetail.imgPath)
                .placeholder(com.belsato.cloudbirds.res.R.mipmap.ic_live_bg)
                .into(holder.binding.ivMessageImg)
        } else {
            // Holders are reused, so clearing cancels any pending load and removes an image left
            // over from an earlier row.
            Glide.with(holder.binding.ivMessageImg).clear(holder.binding.ivMessageImg)
        }
        holder.itemView.setOnClickListener {
            onItemClick?.onItemClick(messageDetail)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    fun messageOrderByTime(isTime: Boolean) {
        // Works on a copy because the backing list is emptied before the sorted rows are appended
        // again.
        val messageDetails = ArrayList<MessageDetail>(messageDetailList)
        messageDetailList.clear()
        // Drop hour grouping before re-sorting
        for (messageDetail in messageDetails) {
            messageDetail.hourTime=""
        }
        if (isTime){
            if (messageDetails.size > 1) {
                messageDetails.sortByDescending { it.msgTime }
            }
        }else{
            if (messageDetails.size > 1) {
                messageDetails.sortByDescending { it.score }
            }

        }
        // If addData has never run, the rows are not added back and the list stays empty.
        deviceInfo?.let {
            addData(messageDetails.toMutableList(),it)
        }
    }

    fun addData(messageDetails: List<MessageDetail>, deviceInfo: DeviceInfo) {
        this.deviceInfo = deviceInfo
        // Appends to any rows already present, so a full replacement needs clear first, as
        // messageOrderByTime does.
        messageDetailList.addAll(messageDetails)
        notifyDataSetChanged()
    }

    fun clear() {
        messageDetailList.clear()
        notifyDataSetChanged()
    }

    fun setOnItemClick(onItemClick: SearchMsgAdapter.OnItemClick) {
        this.onItemClick = onItemClick
    }
}

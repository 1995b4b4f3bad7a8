/*
 * Lists notice records and shows each one's time, a channel label chosen from its advice type and
 * a state label chosen from its status. Records only accumulate: addNoticePushList appends to the
 * held list and redraws every row, and nothing here removes entries.
 */
package com.ixroto.news.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.news.R
import com.belsato.cloudbirds.news.databinding.NewsPushNoticeItemBinding
import com.ixroto.base.bean.EventNoticeResult

class EventNoticeAdapter: RecyclerView.Adapter<EventNoticeAdapter.EventNoticeViewHolder>() {

    private val noticeList by lazy { arrayListOf<EventNoticeResult>() }

    inner class EventNoticeViewHolder(item: View): RecyclerView.ViewHolder(item) {
        val binding by lazy { NewsPushNoticeItemBinding.bind(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventNoticeViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.news_push_notice_item, parent, false)
        return EventNoticeViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: EventNoticeViewHolder, position: Int) {
        val result = noticeList[position]
        holder.binding.tvAppPushTime.text = result.adviceTime

        // Type 1 maps to the push label and type 2 to the call label. Any other value, such as 0
        // or 3, maps to the generic message label.
        holder.binding.tvPushType.setText(when(result.adviceType) {
            1-> { com.belsato.cloudbirds.res.R.string.app_push }
            2-> { com.belsato.cloudbirds.res.R.string.app_call }
            else-> { com.belsato.cloudbirds.res.R.string.message_notice}
        })

        // Only status 1 reads as notified; every other status gets the limited wording.
        holder.binding.tvNoticeState.setText(when(result.status) {
            1-> com.belsato.cloudbirds.res.R.string.be_notice
            else -> com.belsato.cloudbirds.res.R.string.be_notice_limit
        })

    }

    override fun getItemCount(): Int {
        return noticeList.size
    }

    fun addNoticePushList(noticePushList: List<EventNoticeResult>) {
        noticeList.addAll(noticePushList)
        notifyDataSetChanged()
    }


}

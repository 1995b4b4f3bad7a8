/*
 * Lists analysed events with an image, a description and a time, and marks the one being played
 * with an animation and a highlight colour. The layout is chosen once per adapter from
 * isSupportNewHomePage, and both layouts are bound with the same binding class. setAnalysisList
 * appends data, and taps pass the event to onItemClickListener. messagePlayState moves the play
 * flag, which onBindViewHolder turns into the playing or idle look.
 */
package com.ixroto.news.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belsato.cloudbirds.news.R
import com.belsato.cloudbirds.news.databinding.NewsAnalysisCashItemBinding
import com.ixroto.base.bean.EventDetail
import com.ixroto.base.extra.isSupportNewHomePage
import com.ixroto.base.extra.toHHMMSSSTR

class EventAnalysisAdapter : RecyclerView.Adapter<EventAnalysisAdapter.EventAnalysisViewHolder>() {
    private var context: Context? = null

    private val eventAnalysisList by lazy { ArrayList<EventDetail>() }
    /**
     * Computed lazily on first use and fixed afterwards, so a change in the home page setting is
     * not picked up by an existing adapter.
     */
    private val supportNewHomePage by lazy { isSupportNewHomePage() }
    var onItemClickListener: OnItemClickListener? = null

    inner class EventAnalysisViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding: NewsAnalysisCashItemBinding by lazy {
            NewsAnalysisCashItemBinding.bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int,
    ): EventAnalysisViewHolder {
        context = parent.context
        var item =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.news_analysis_cash_item, parent, false)

        //新版首页使用另一个布局
        if (supportNewHomePage) {
            item = LayoutInflater.from(parent.context)
                .inflate(R.layout.news_event_analysis_cash_item, parent, false)
        }
        return EventAnalysisViewHolder(item)
    }

    override fun onBindViewHolder(holder: EventAnalysisViewHolder, position: Int) {
        val eventDetail = eventAnalysisList[position]
        if (supportNewHomePage) {
            Glide.with(holder.binding.ivAiAnalysis)
                .load(eventDetail.imgPath).into(holder.binding.ivAiAnalysis)
        } else {
            Glide.with(holder.binding.ivAiAnalysis)
                .load(eventDetail.imgPath)
                .into(holder.binding.ivAiAnalysis)
        }

        holder.binding.tvAiAnalysisDetail.text = eventDetail.description
        holder.binding.tvTime.text = eventDetail.msgTime.toLong().toHHMMSSSTR()

        //点击条目回调
        holder.binding.root.setOnClickListener {
            onItemClickListener?.onItemClick(eventDetail)
        }

        // Both branches set the animation, both image views and the text colour, because recycled
        // holders would otherwise keep the previous row's look.
        if (eventDetail.isPlay) {
            holder.binding.lavPlaying.playAnimation()
            holder.binding.lavPlaying.isVisible = true
            holder.binding.ivBgLine.isVisible = true
            holder.binding.ivPlay.isVisible = false
            holder.binding.tvAiAnalysisDetail.setTextColor(
                context?.getColor(com.belsato.cloudbirds.res.R.color.color_2275FF) ?: 0
            )
        } else {
            holder.binding.lavPlaying.cancelAnimation()
            holder.binding.lavPlaying.isVisible = false
            holder.binding.ivBgLine.isVisible = false
            holder.binding.ivPlay.isVisible = true
            holder.binding.tvAiAnalysisDetail.setTextColor(
                context?.getColor(com.belsato.cloudbirds.res.R.color.color_333333) ?: 0
            )
        }

    }

    override fun getItemCount(): Int {
        return eventAnalysisList.size
    }

    /**
     * Appends to the existing items without clearing them, then redraws every row.
     */
    fun setAnalysisList(dataList: List<EventDetail>) {
        eventAnalysisList.addAll(dataList)
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(eventDetail: EventDetail)
    }

    fun messagePlayState(eventDetail: EventDetail, isPlay: Boolean) {
        // The event is located with indexOf, which matches by equals.
        val indexOf = eventAnalysisList.indexOf(eventDetail)
        // All flags are cleared first, so at most one event is marked as playing. If the event is
        // not found, the flags are still cleared but no refresh happens, so rows update only on
        // their next bind.
        for (data in eventAnalysisList) {
            data.isPlay = false
        }
        if (indexOf > -1 && indexOf <= eventAnalysisList.lastIndex) {
            eventAnalysisList[indexOf].isPlay = isPlay
            notifyDataSetChanged()
        }
    }

}

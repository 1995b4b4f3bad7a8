/*
 * Shows a list of recorded playback events, filtered by event type, with an optional download
 * button and a red marker per row. addDate loads the full event list and resets the filter;
 * fitterEvent rebuilds the visible list from it. addLocalRecordTimeList and downLoadRecordState
 * supply time strings that decide the marker. onBindViewHolder reads the visible list, the time
 * strings and canDownLoad, and sends clicks to the listener set by setOnItemClickListener.
 */
package com.ixroto.live.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.live.R
import com.belsato.cloudbirds.live.databinding.LivePlayBackListItemBinding
import ppcs.sdk.cmd.SAvEvent2

class PlaybackFileAdapter : RecyclerView.Adapter<PlaybackFileAdapter.PlaybackFileViewHolder>() {

    private lateinit var context: Context

    /**
     * Full event set from the last addDate call; every filter is rebuilt from this list.
     */
    private val playbackEventList: ArrayList<SAvEvent2> by lazy {
        ArrayList()
    }
    /**
     * List actually displayed: getItemCount and onBindViewHolder read only this one.
     */
    private val fitterEventList: ArrayList<SAvEvent2> by lazy {
        ArrayList()
    }
    /**
     * Time strings compared with each row's formatted time; a match hides that row's red marker.
     */
    private val localRecordTimeList: ArrayList<String> by lazy {
        ArrayList()
    }

    /**
     * Controls both the download icon and whether a missing red marker is shown.
     */
    var canDownLoad = false

    /**
     * 设置事件
     */
    private var onItemClickListener: OnItemClickListener? = null

    inner class PlaybackFileViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding: LivePlayBackListItemBinding by lazy {
            LivePlayBackListItemBinding.bind(item)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(sAvEvent2: SAvEvent2)
        fun onDownLoadFileClick(sAvEvent2: SAvEvent2, time: String, position: Int)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addDate(playbackEventList: List<SAvEvent2>) {
        // Both lists are cleared and refilled, so any earlier filter is dropped and all events
        // show again.
        this.playbackEventList.clear()
        fitterEventList.clear()
        this.playbackEventList.addAll(playbackEventList)
        fitterEventList.addAll(this.playbackEventList)
        notifyDataSetChanged()
    }

    /**
     * 过滤事件
     */
    @SuppressLint("NotifyDataSetChanged")
    fun fitterEvent(fitterType: Int): List<SAvEvent2> {
        fitterEventList.clear()
        // 0 keeps every event, 1 keeps event byte 1 and 2 keeps event byte 0; any other value
        // leaves the list empty. For example, events [1, 0, 1] with type 1 give two rows.
        if (fitterType == 0) {
            fitterEventList.addAll(playbackEventList)
        }
        if (fitterType == 1) {
            fitterEventList.addAll(playbackEventList.filter { it.event == 1.toByte() })
        }
        if (fitterType == 2) {
            fitterEventList.addAll(playbackEventList.filter { it.event == 0.toByte() })
        }
        notifyDataSetChanged()
        // The caller gets the adapter's own list, so a later addDate or fitterEvent call changes
        // its contents.
        return fitterEventList
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addLocalRecordTimeList(timeList: List<String>) {
        // No notify call here, so rows pick up the new times only when they are next bound.
        localRecordTimeList.clear()
        localRecordTimeList.addAll(timeList)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun downLoadRecordState(timeList: List<String>, position: Int) {
        localRecordTimeList.clear()
        localRecordTimeList.addAll(timeList)
        // Only the row at position is rebound, though the whole time list is replaced.
        notifyItemChanged(position)
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaybackFileViewHolder {
        val item =
            LayoutInflater.from(parent.context).inflate(R.layout.live_play_back_list_item, parent, false)
        return PlaybackFileViewHolder(item)
    }

    override fun getItemCount() = fitterEventList.size

    @SuppressLint("NotifyDataSetChanged")
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // context is lateinit and set only here, so binding before the adapter is attached would
        // throw.
        this.context = recyclerView.context
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PlaybackFileViewHolder, position: Int) {
        val event = fitterEventList[position]
        //录像时间的字符串
        val recordTime = "${event.sTimeDay.getYYYYMMDDTime()} ${event.sTimeDay.getHHMMSSTime()}"
        // Matching needs exact string equality with the date and time joined by one space.
        val uiRecordTime = localRecordTimeList.indexOf(recordTime)
        if (uiRecordTime != -1) {
            //存在,不显示小红点,表示不需要更新了
            holder.binding.vRedMarker.visibility = View.GONE
        } else {
            // If the time is missing and canDownLoad is false, the marker visibility is left as it
            // was.
            if (canDownLoad) holder.binding.vRedMarker.visibility = View.VISIBLE
        }
        holder.binding.tvFileDate.text = recordTime
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(event)
        }
        holder.binding.ivDownload.visibility = if (!canDownLoad) View.GONE else View.VISIBLE
        holder.binding.ivDownload.setOnClickListener {
            // position is captured at bind time and passed on with the formatted time string.
            onItemClickListener?.onDownLoadFileClick(event, recordTime, position)
        }
        // Event bytes other than 1 and 0 leave the icon and title as they were before.
        when (event.event) {
            //报警
            1.toByte() -> {
                holder.binding.ivPlaybackType.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_playback_alarm)
                holder.binding.tvTitle.text = context.getString(com.belsato.cloudbirds.res.R.string.alarm_playback)
                holder.binding.tvTitle.setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_FF6151))
            }

            //普通录像
            0.toByte() -> {
                holder.binding.ivPlaybackType.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_playback_normal)
                holder.binding.tvTitle.text = context.getString(com.belsato.cloudbirds.res.R.string.normal_playback)
                holder.binding.tvTitle.setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_2275FF))
            }
        }
    }
}

package com.ixroto.news.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.news.R
import com.belsato.cloudbirds.news.databinding.NewsSummaryDetailListBinding
import com.bumptech.glide.Glide
import com.ixroto.base.bean.SummaryDetail
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.toHHMMSTR

/**
 * The clips of one AI summary event: tap plays a clip, edit mode selects clips for deletion.
 */
class SummaryDetailAdapter : RecyclerView.Adapter<SummaryDetailAdapter.SummaryDetailHolder>() {

    val summaryDetailList = ArrayList<SummaryDetail>()
    private val selectList = ArrayList<SummaryDetail>()
    private var deviceInfo: DeviceInfo? = null
    private var onItemClick: OnItemClick? = null
    private var editStateListener: EditStateListener? = null
    private var formType = 0 //0 摘要列表 1 播放列表
    private var isEditState = false
    private var playIndex = -1

    /** The clip marked as playing, or after a delete the one that took its place. */
    var currentSummaryDetail: SummaryDetail? = null
        private set

    interface OnItemClick {
        fun playClick(summaryDetail: SummaryDetail)
    }

    interface EditStateListener {
        fun onSelect(selectList: MutableList<SummaryDetail>)
    }

    inner class SummaryDetailHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding by lazy { NewsSummaryDetailListBinding.bind(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryDetailHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.news_summary_detail_list, parent, false)
        return SummaryDetailHolder(view)
    }

    override fun getItemCount() = summaryDetailList.size

    override fun onBindViewHolder(holder: SummaryDetailHolder, position: Int) {
        val summaryDetail = summaryDetailList[position]
        holder.binding.tvTime.text = summaryDetail.msgTime.toLongOrNull()?.toHHMMSTR() ?: summaryDetail.msgTime
        holder.binding.tvDescription.text = summaryDetail.description
        if (summaryDetail.imgPath.isNotEmpty()) {
            Glide.with(holder.itemView).load(summaryDetail.imgPath).into(holder.binding.ivMessageImg)
        } else {
            Glide.with(holder.itemView).clear(holder.binding.ivMessageImg)
            holder.binding.ivMessageImg.setImageDrawable(null)
        }
        holder.binding.ivPlay.isSelected = formType == 1 && position == playIndex
        holder.binding.ivSelectState.visibility = if (isEditState) View.VISIBLE else View.GONE
        holder.binding.ivSelectState.isChecked = selectList.contains(summaryDetail)
        holder.itemView.setOnClickListener {
            if (isEditState) {
                if (!selectList.remove(summaryDetail)) selectList.add(summaryDetail)
                editStateListener?.onSelect(ArrayList(selectList))
                notifyItemChanged(position)
            } else {
                onItemClick?.playClick(summaryDetail)
            }
        }
    }

    fun addData(list: List<SummaryDetail>, deviceInfo: DeviceInfo?) {
        this.deviceInfo = deviceInfo
        summaryDetailList.clear()
        summaryDetailList.addAll(list)
        selectList.clear()
        playIndex = -1
        notifyDataSetChanged()
    }

    fun setOnItemClick(onItemClick: OnItemClick) {
        this.onItemClick = onItemClick
    }

    fun setEditStateListener(editStateListener: EditStateListener) {
        this.editStateListener = editStateListener
    }

    fun setFormType(formType: Int) {
        this.formType = formType
    }

    /** Out-of-range positions are ignored. */
    fun summaryDetailPlayState(position: Int, isPlay: Boolean) {
        if (position < 0 || position > summaryDetailList.lastIndex) return
        if (isPlay) {
            playIndex = position
            currentSummaryDetail = summaryDetailList[position]
        } else if (playIndex == position) {
            playIndex = -1
        }
        notifyItemChanged(position)
    }

    fun setIsEditState(isEdit: Boolean) {
        isEditState = isEdit
        if (!isEdit) selectList.clear()
        notifyDataSetChanged()
    }

    /** Works only in edit mode. */
    fun allSelect() {
        if (!isEditState) return
        selectList.clear()
        selectList.addAll(summaryDetailList)
        editStateListener?.onSelect(ArrayList(selectList))
        notifyDataSetChanged()
    }

    /**
     * If the playing clip is deleted, the clip that moves into its row (or the new last one)
     * becomes current.
     */
    fun deleteMessageList(willDeleteMessageList: List<SummaryDetail>) {
        val playing = currentSummaryDetail
        summaryDetailList.removeAll(willDeleteMessageList)
        selectList.clear()
        if (playing != null && willDeleteMessageList.contains(playing)) {
            currentSummaryDetail = summaryDetailList.getOrNull(playIndex.coerceAtMost(summaryDetailList.lastIndex))
        }
        playIndex = currentSummaryDetail?.let { summaryDetailList.indexOf(it) } ?: -1
        notifyDataSetChanged()
    }

    /** The nearest earlier clip with a video, else the argument. */
    fun lastMessage(summaryDetail: SummaryDetail): SummaryDetail {
        var index = indexOf(summaryDetail)
        while (index > 0) {
            index--
            if (summaryDetailList[index].videoUrl.isNotEmpty()) return summaryDetailList[index]
        }
        return summaryDetail
    }

    /** The nearest later clip with a video, else the argument. */
    fun nextMessage(summaryDetail: SummaryDetail): SummaryDetail {
        var index = indexOf(summaryDetail)
        if (index == -1) return summaryDetail
        while (index < summaryDetailList.lastIndex) {
            index++
            if (summaryDetailList[index].videoUrl.isNotEmpty()) return summaryDetailList[index]
        }
        return summaryDetail
    }

    private fun indexOf(summaryDetail: SummaryDetail): Int {
        val index = summaryDetailList.indexOf(summaryDetail)
        return if (index != -1) index else summaryDetailList.indexOfFirst { it.id == summaryDetail.id }
    }
}

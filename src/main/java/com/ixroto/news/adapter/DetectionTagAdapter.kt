/*
 * Displays detection tags as a single-select strip. The selected tag shows an underline and
 * selected text, and tags with isDisplay false are hidden. When enabled, a hint appears under the
 * sound-detection tag. addInsert replaces the list, a tap or setIsSelect moves the selection to
 * one id, and setDisplayHint toggles the hint. Each of these redraws every row. The listener
 * receives only the tapped position.
 */
package com.ixroto.news.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.news.R
import com.belsato.cloudbirds.news.databinding.NewsDetectionTagItemBinding

class DetectionTagAdapter :
    RecyclerView.Adapter<DetectionTagAdapter.DetectionTagAdapterHolder>() {
    private lateinit var context: Context

    private val aiItemList by lazy { ArrayList<DetectionTag>() }
    private var onItemClickListener: OnItemClickListener? = null
    private var isDisplayHint: Boolean = false

    inner class DetectionTagAdapterHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding = NewsDetectionTagItemBinding.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int,
    ): DetectionTagAdapterHolder {
        context = parent.context
        val item =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.news_detection_tag_item, parent, false)
        return DetectionTagAdapterHolder(item)
    }

    override fun getItemCount(): Int {
        return aiItemList.size
    }

    override fun onBindViewHolder(holder: DetectionTagAdapterHolder, position: Int) {
        val aiItem = aiItemList[position]
        holder.binding.tvItemName.text = aiItem.name
        //是否选中显示下面的线
        holder.binding.vItemLine.isVisible = aiItem.isSelect
        holder.binding.tvItemName.isSelected = aiItem.isSelect
        //是否是支持显示
        holder.itemView.isVisible = aiItem.isDisplay
        if (isDisplayHint) {
            // The sound-detection tag is found by comparing its name with the localized string, so
            // its name must come from that same resource.
            if (aiItem.name == context.getString(com.belsato.cloudbirds.res.R.string.sound_detection)) {
                holder.binding.tvAiHint.visibility = View.VISIBLE
            } else {
                holder.binding.tvAiHint.visibility = View.GONE
            }
        } else {
            holder.binding.tvAiHint.visibility = View.GONE
        }

        holder.itemView.setOnClickListener {
            //设置单选
            onItemClickListener?.onItemClick(position)
            if (!aiItem.isSelect) {
                aiItem.isSelect = true
            }
            // Clears every tag whose id differs from the tapped one, so tags that share an id stay
            // selected together.
            for (item in aiItemList) {
                if (item.id != aiItem.id) {
                    item.isSelect = false
                }
            }
            notifyDataSetChanged()
        }
    }


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }


    fun addInsert(listData: List<DetectionTag>) {
        aiItemList.clear()
        aiItemList.addAll(listData)
        notifyDataSetChanged()
    }


    //设置对应位置是否显示
    fun setIsDisplay(position: Int, isDisplay: Boolean) {
        // Only an empty list is skipped. No refresh is triggered, so the new visibility shows on
        // the next bind, for example after setIsSelect or setDisplayHint.
        if (aiItemList.size > 0) {
            aiItemList[position].isDisplay = isDisplay
        }
    }

    //按 id 设置选中项
    fun setIsSelect(position: Int) {
        // The argument is compared with each tag's id rather than used as an index. If no id
        // matches, every tag ends up unselected.
        for (item in aiItemList) {
            if (item.id == position) {
                item.isSelect = true
            } else {
                item.isSelect = false
            }
        }
        notifyDataSetChanged()
    }

    //设置声音检测提示是否显示
    fun setDisplayHint(isShow: Boolean) {
        isDisplayHint = isShow
        notifyDataSetChanged()
    }

    /**
     * isDisplay defaults to true, so a new tag is visible unless it is hidden through
     * setIsDisplay.
     */
    data class DetectionTag(
        val id: Int = 0,
        var name: String = "",
        var isSelect: Boolean = false,
        var isDisplay: Boolean = true,
    )
}

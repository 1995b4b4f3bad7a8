/*
 * Shows event summaries in a RecyclerView, each row with a title, an overview split across two
 * text views, a formatted update time and an unread mark stored per device and event id in
 * DeviceInfoSp. Callers set the device info, source type and click callback before data arrives.
 * The context comes from onAttachedToRecyclerView, which RecyclerView calls before it creates
 * rows. The source type selects the summary-mode layout and the tracking keys, and outside summary
 * mode each bind and each row click sends a tracking point.
 */
package com.ixroto.base.adapter

import android.content.Context
import android.text.TextPaint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.base.R
import com.belsato.cloudbirds.base.databinding.NewsMsgSummaryListItemBinding
import com.ixroto.base.bean.Summaries
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.toHHMMSTR
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.Screen

class SummaryListAdapter : RecyclerView.Adapter<SummaryListAdapter.SummaryListHolder>() {

    companion object {
        const val FROM_NEWS_EVENT = 0 //来自新闻事件
        const val FROM_SUMMARY_EVENT = 1 //来自事件摘要
        const val FROM_LIVE_EVENT = 2//来自直播事件

        const val FROM_PLAYBACK_EVENT = 3//来自录像事件
    }

    private lateinit var context: Context
    private val summariesListData by lazy { arrayListOf<Summaries>() }
    private var onItemClick: OnItemClick? = null
    /**
     * Holds one of the FROM_ constants and applies to every row at once, so set it before rows are
     * bound.
     */
    private var fromType: Int = 0 //来自的位置
    /**
     * Must be set before the first bind, since binding and clicks dereference it with !!.
     */
    private var deviceInfo: DeviceInfo? = null


    interface OnItemClick {
        /**
         * 详情点击
         *
         * @param summaries
         */
        fun detailsClick(summaries: Summaries)

        /**
         * 搜索事件点击
         */
        fun searchClick()
    }

    //使用ViewBinding的ViewHolder
    inner class SummaryListHolder(item: View) : RecyclerView.ViewHolder(item) {
        /**
         * Bound lazily on first access, once per holder, and reused across rebinds.
         */
        val binding by lazy { NewsMsgSummaryListItemBinding.bind(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryListHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.news_msg_summary_list_item, parent, false)
        return SummaryListHolder(view)
    }

    override fun getItemCount(): Int {
        return summariesListData.size
    }

    override fun onBindViewHolder(holder: SummaryListHolder, position: Int) {
        val summaries = summariesListData[position]
        holder.binding.tvTitle.text = summaries.title
        val tvFirstContent = holder.binding.tvFirstContent
        val tvSecondContent = holder.binding.tvSecondContent
        splitTextToTwoViews(tvFirstContent, tvSecondContent, summaries.overview)
        // The deadline_time string is a format template, filled with eventUpdateTime multiplied by
        // 1000 and formatted by toHHMMSTR.
        holder.binding.tvTime.text = context.getString(com.belsato.cloudbirds.res.R.string.deadline_time)
            .format((summaries.eventUpdateTime * 1000L).toHHMMSTR())
        // The mark stays visible until this event id is recorded as shown for this device; the row
        // click below records it.
        holder.binding.ivMark.visibility =
            if (!DeviceInfoSp.getSummariesEventIdShow(
                    deviceInfo!!.did,
                    summaries.eventId
                )
            ) View.VISIBLE else View.GONE
        // Only the last row offers the search entry, and summary mode hides it again below.
        if (position == summariesListData.size - 1) holder.binding.llSearchEvent.visibility =
            View.VISIBLE
        else holder.binding.llSearchEvent.visibility = View.GONE
        // Summary mode drops the side decorations and stretches the card to full width, with a 15
        // dp top margin in place of a left margin.
        if (fromType == FROM_SUMMARY_EVENT) {
            holder.binding.tvKeyEvents.visibility = View.GONE
            holder.binding.llSearchEvent.visibility = View.GONE
            holder.binding.vLineRight.visibility = View.GONE
            holder.binding.rlMsgSummary.setBackgroundResource(com.belsato.cloudbirds.res.R.drawable.shape_f9f9f9_10)
            val layoutParams =
                holder.binding.rlMsgSummary.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.leftMargin = 0
            layoutParams.topMargin = Screen.dip2px(context, 15f)
            holder.binding.rlMsgSummary.layoutParams = layoutParams
        }
        holder.binding.llSearchEvent.setOnClickListener {
            onItemClick?.searchClick()
        }

        // The defaults match the news case, so FROM_SUMMARY_EVENT and any unlisted type keep
        // a2/Q116/Q117, though summary mode sends no points.
        var modulePosition = "a2"
        var textKey1 = "Q116"
        var textKey2 = "Q117"
        when (fromType) {
            FROM_NEWS_EVENT -> {
                //a2新闻事件
                modulePosition = "a2"
                textKey1 = "Q116"
                textKey2 = "Q117"
            }
            FROM_LIVE_EVENT -> {
                //a3 直播事件
                modulePosition = "a3_a2"
                textKey1 = "Q120"
                textKey2 = "Q121"
            }
            FROM_PLAYBACK_EVENT -> {
                //a4 录像事件
                modulePosition = "a4+a5"
                textKey1 = "Q118"
                textKey2 = "Q119"
            }
        }

        // Clicking hides the mark at once and saves that, so the row stays unmarked when it is
        // rebound.
        holder.itemView.setOnClickListener {
            onItemClick?.detailsClick(summaries)
            holder.binding.ivMark.visibility = View.GONE
            DeviceInfoSp.setSummariesEventIdShow(
                deviceInfo!!.did,
                summaries.eventId,
                true
            )
            if (fromType != FROM_SUMMARY_EVENT) {
                PointUtil.appPoint(deviceInfo, modulePosition, "A15", textKey2, "2")
            }
        }
        // Sent on every bind, so a row that scrolls back into view is reported again.
        if (fromType != FROM_SUMMARY_EVENT) {
            PointUtil.appPoint(deviceInfo, modulePosition, "A15", textKey1, "1")
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    /**
     * Replaces the current list instead of appending to it, then redraws every row.
     */
    fun addData(summariesList: List<Summaries>) {
        summariesListData.clear()
        summariesListData.addAll(summariesList)
        notifyDataSetChanged()
    }

    fun clear() {
        summariesListData.clear()
        notifyDataSetChanged()
    }

    fun setDeviceInfo(deviceInfo: DeviceInfo) {
        this.deviceInfo = deviceInfo
    }

    fun setFormType(from: Int) {
        fromType = from
    }

    fun setOnItemClick(onItemClick: OnItemClick) {
        this.onItemClick = onItemClick
    }

    /**
     * Puts as much of fullText as fits on one line of textView1, preferring a break after a space,
     * and the rest into textView2. textView1 is limited to one ellipsized line in case the
     * measured part still overflows.
     */
    fun splitTextToTwoViews(textView1: TextView, textView2: TextView, fullText: String) {
        textView1.maxLines = 1
        textView1.ellipsize = TextUtils.TruncateAt.END

        // 测量TextView的宽度时，通常应该等待其布局完成后再进行
        textView1.post {
            val width =
                textView1.width - textView1.paddingLeft - textView1.paddingRight // 获取实际可用的宽度
            val paint: TextPaint = textView1.paint
            var textWidth = 0f
            var end = 0

            // 循环计算到何处为止能刚好不超过width
            while (end < fullText.length && textWidth < width) {
                textWidth += paint.measureText(fullText, end, end + 1)
                if (textWidth > width) break
                end++
            }

            // 确保我们不在字中间断开（假设空格是分隔符）
            if (end < fullText.length) {
                val lastSpaceIndex = fullText.lastIndexOf(' ', end)
                if (lastSpaceIndex != -1 && lastSpaceIndex > 0) {
                    end = lastSpaceIndex + 1
                }
            }

            val firstPart = fullText.substring(0, end).trimEnd() // 去除末尾多余的空格
            textView1.text = firstPart

            // When all of the text fits, end equals its length and textView2 gets an empty string.
            val secondPart = fullText.substring(end).trimStart() // 去除开头多余的空格
            textView2.text = secondPart
        }
    }
}

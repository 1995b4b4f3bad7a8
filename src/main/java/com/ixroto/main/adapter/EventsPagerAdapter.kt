/*
 * Binds a list of Events into pager pages built from main_events_news_item, with two display modes
 * chosen by isNotOpenAlarm. In the normal mode each page shows a two-line summary, the bottom
 * layout and a read badge, and a click is passed to OnItemClick. In the other mode the summary is
 * split across tvContent and tvAdContent, the badge and bottom layout are hidden, each bind
 * reports an exposure point, and a click reports a click point and opens a page through
 * WebViewUtil. Context comes from onAttachedToRecyclerView, so binding needs the adapter to be
 * attached first. The setters only store values, while addEventsList alone calls
 * notifyDataSetChanged, so the setters should run before the list is supplied.
 */
package com.ixroto.main.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belsato.cloudbirds.main.R
import com.belsato.cloudbirds.main.databinding.MainEventsNewsItemBinding
import com.ixroto.base.bean.Events
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.toHHMMSTR
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil

class EventsPagerAdapter() :
    RecyclerView.Adapter<EventsPagerAdapter.EventPagerViewHolder>() {
    /**
     * Assigned in onAttachedToRecyclerView; reading it before attachment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * Replaced as a whole by addEventsList, never edited item by item.
     */
    private var eventsList = arrayListOf<Events>()
    private var eventName: String = ""
    private var onItemClick: OnItemClick ?= null
    private var isNotOpenAlarm : Boolean = false
    /**
     * While null, a click in the isNotOpenAlarm mode does nothing, because the let block is
     * skipped.
     */
    private var deviceInfo : DeviceInfo ?= null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventPagerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.main_events_news_item, parent, false)
        return EventPagerViewHolder(view)
    }

    override fun getItemCount() = eventsList.size

    override fun onBindViewHolder(holder: EventPagerViewHolder, position: Int) {
        val events = eventsList[position]
        // In the split mode this text is replaced later, when the post queued by
        // splitTextToTwoViews runs.
        holder.binding.tvContent.text = events.overview
        holder.binding.tvDeviceName.text =
            context.getString(com.belsato.cloudbirds.res.R.string.home_device) + eventName
        // Both branches set every mode-dependent property, because a recycled holder keeps
        // whatever the previous bind left on it.
        if (isNotOpenAlarm) {
            splitTextToTwoViews(holder.binding.tvContent, holder.binding.tvAdContent, events.overview)
            holder.binding.tvAdContent.visibility = View.VISIBLE
            holder.binding.llBottenLayout.visibility = View.GONE
        } else {
            // Restores two lines, since a holder last bound in the split mode still has maxLines
            // set to 1.
            holder.binding.tvContent.maxLines = 2
            holder.binding.tvContent.ellipsize = TextUtils.TruncateAt.END
            holder.binding.llBottenLayout.visibility = View.VISIBLE
            holder.binding.tvAdContent.visibility = View.GONE
        }

        // An empty path loads the placeholder drawable directly instead of passing an empty string
        // to Glide.
        if (events.imgPath.isNotEmpty()) {
            Glide.with(holder.binding.ivMessageImg)
                .load(events.imgPath)
                .placeholder(com.belsato.cloudbirds.res.R.mipmap.ic_live_bg)
                .into(holder.binding.ivMessageImg)
        } else {
            Glide.with(holder.binding.ivMessageImg)
                .load(com.belsato.cloudbirds.res.R.mipmap.ic_live_bg)
                .into(holder.binding.ivMessageImg)
        }
        dealRiskLevelView(events = events, holder = holder, position)
        dealReadEventView(events = events, holder = holder)
        // Reports the exposure point on every bind in the split mode, so rebinding the same page
        // reports it again.
        dealTrackingPoint(position, false)
        // The listener captures the events and position of this bind.
        holder.itemView.setOnClickListener {
            if (isNotOpenAlarm) {
                deviceInfo?.let {
                    val trackingPoint =
                        dealTrackingPoint(
                            position,
                            true
                        )
                    WebViewUtil.gotoByAiAlarm(context, it, trackingPoint)
                }
            } else{
                onItemClick?.detailsClick(events)
            }
        }
    }

    /**
     * A riskLevel of exactly "none" selects the moment layout; any other value, including an empty
     * one, selects the emergency layout.
     */
    private fun dealRiskLevelView(
        events: Events,
        holder: EventPagerViewHolder,
        position: Int
    ) {
        if (events.riskLevel == "none") {
            //关注事件
            val isCareAbout = events.labels.size > 0
            holder.binding.llMomentLayout.isVisible = true
            holder.binding.llEmergencyLayout.isVisible = false

            holder.binding.tvMomentTitle.text = events.title
            holder.binding.tvCareAbout.text = "[" + context.getString(com.belsato.cloudbirds.res.R.string.home_care_about) + "]"
            holder.binding.tvCareAbout.isVisible = isCareAbout
            holder.binding.tvMomentTime.isGone = !isCareAbout
            // endTimestamp is treated as seconds and widened through 1000L, so 90 becomes 90000 ms
            // before formatting.
            val millis = events.endTimestamp.toInt() * 1000L
            holder.binding.tvMomentTime.text = millis.toHHMMSTR()
            holder.binding.tvDeviceName.setBackgroundResource(com.belsato.cloudbirds.res.R.drawable.shape_c0d8ff_line_4)
            holder.binding.tvDeviceName.setTextColor(
                context.getColor(
                    com.belsato.cloudbirds.res.R.color.color_3C85FF
                )
            )
            // Moment events hide the read badge, but dealReadEventView still sets its text and
            // colours afterwards.
            holder.binding.tvReadEvent.isGone=true
        } else {
            //紧急事件
            holder.binding.llMomentLayout.isGone = true
            holder.binding.llEmergencyLayout.isVisible = true

            holder.binding.tvEmergencyTitle.text = events.title
            val millis = events.endTimestamp.toInt() * 1000L
            holder.binding.tvTime.text = millis.toHHMMSTR()
            // The frequency count is followed by a localized unit string, so 3 is shown as "3"
            // plus that unit.
            holder.binding.tvFrequency.text =
                events.frequency.toString() + context.getString(com.belsato.cloudbirds.res.R.string.ci)

            holder.binding.tvDeviceName.setBackgroundResource(com.belsato.cloudbirds.res.R.drawable.shape_40ff4012_line_4)
            holder.binding.tvDeviceName.setTextColor(
                context.getColor(
                    com.belsato.cloudbirds.res.R.color.color_ff4730
                )
            )
            // Emergency events show the badge, though dealReadEventView hides it again in the
            // split mode.
            holder.binding.tvReadEvent.isVisible=true
        }
    }

    private fun dealReadEventView(
        events: Events,
        holder: EventPagerViewHolder
    ) {
        // The read flag on the event takes priority; only if it is false is the locally stored
        // per-device, per-event flag checked.
        if (events.read) {
            holder.binding.tvReadEvent.text =
                context.getString(com.belsato.cloudbirds.res.R.string.read)
            holder.binding.tvReadEvent.setTextColor(
                context.getColor(
                    com.belsato.cloudbirds.res.R.color.color_999999
                )
            )
            holder.binding.tvReadEvent.setBackgroundResource(com.belsato.cloudbirds.res.R.drawable.shape_f5f6f9_7_11)
        } else {
            val isRead = DeviceInfoSp.getSummariesEventIdShow(events.did, events.eventId)
            if (isRead) {
                holder.binding.tvReadEvent.text =
                    context.getString(com.belsato.cloudbirds.res.R.string.read)
                holder.binding.tvReadEvent.setTextColor(
                    context.getColor(
                        com.belsato.cloudbirds.res.R.color.color_999999
                    )
                )
                holder.binding.tvReadEvent.setBackgroundResource(com.belsato.cloudbirds.res.R.drawable.shape_f5f6f9_7_11)
            }else {
                holder.binding.tvReadEvent.text =
                    context.getString(com.belsato.cloudbirds.res.R.string.unread)
                holder.binding.tvReadEvent.setTextColor(
                    context.getColor(
                        com.belsato.cloudbirds.res.R.color.color_ffffff
                    )
                )
                holder.binding.tvReadEvent.setBackgroundResource(com.belsato.cloudbirds.res.R.drawable.shape_ff4730_7_11)
            }
        }
        // Runs after styling, so in the split mode the badge is hidden whatever the risk level.
        if (isNotOpenAlarm) {
            holder.binding.tvReadEvent.isGone = true
        }
    }

    /**
     * Positions 1 to 3 get their own code pair, and position 0 or any position of 4 or more shares
     * the first pair. A bind reports the smart code with "1" and a click reports trackingPoint
     * with "2", but both return trackingPoint. For example, a click at position 2 reports AI172
     * and returns AI172. Outside the split mode nothing is reported and "" is returned.
     */
    fun dealTrackingPoint(position: Int, isClike: Boolean): String {
        if (isNotOpenAlarm) {
            var trackingPoint = ""
            var smart = ""
            when (position) {
                1 -> { // 第2个页面
                    smart = "AI169"
                    trackingPoint = "AI170"
                }

                2 -> { // 第3个页面
                    smart = "AI171"
                    trackingPoint = "AI172"
                }

                3 -> { // 第4个页面
                    smart = "AI173"
                    trackingPoint = "AI174"
                }

                else -> { // 第1个页面
                    smart = "AI167"
                    trackingPoint = "AI168"
                }
            }
            return if (isClike) {
                PointUtil.appPoint(
                    deviceInfo,
                    "",
                    "",
                    trackingPoint,
                    "2"
                )
                trackingPoint
            } else {
                PointUtil.appPoint(
                    deviceInfo,
                    "",
                    "",
                    smart,
                    "1"
                )
                trackingPoint
            }

        } else {
            return ""
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    /**
     * Clears the list and then copies in the new items, followed by a full refresh, so passing the
     * adapter's own list would empty it.
     */
    fun addEventsList(newsEventList:List<Events>) {
        eventsList.clear()
        eventsList.addAll(newsEventList)
        notifyDataSetChanged()
    }

    fun setEventName(eventName: String) {
        this.eventName = eventName
    }

    fun setDeviceInfo(deviceInfo: DeviceInfo) {
        this.deviceInfo = deviceInfo
    }

    fun setEventAlarmStatus(isNotOpenAlarm: Boolean) {
        this.isNotOpenAlarm = isNotOpenAlarm
    }

    fun setOnItemClick(onItemClick: OnItemClick) {
        this.onItemClick = onItemClick
    }

    /**
     * Fits as much of fullText as one line of textView1 allows, preferring to break at a space,
     * and puts the rest in textView2.
     */
    fun splitTextToTwoViews(textView1: TextView, textView2: TextView, fullText: String) {
        textView1.maxLines = 1
        textView1.ellipsize = TextUtils.TruncateAt.END

        // Posted so that it runs after layout, when textView1.width is no longer 0.
        textView1.post {
            val availableWidth = textView1.width - textView1.paddingLeft - textView1.paddingRight
            val paint = textView1.paint
            var currentWidth = 0f
            var splitIndex = 0

            // 查找能放入 1 行的最大位置
            for (i in fullText.indices) {
                // Adds up the widths of single characters; splitIndex ends as the number of
                // leading characters that fit within the available width.
                if (currentWidth >= availableWidth) {
                    break
                }
                currentWidth += paint.measureText(fullText, i, i + 1)
                if (currentWidth > availableWidth) {
                    break
                }
                splitIndex = i + 1
            }

            // 文本放不下时尝试在空格处截断，避免半个词
            var safeSplitIndex = splitIndex
            // Backs up only when the text overflows, to just after the last space at or before
            // splitIndex. A space at index 0 is ignored, and text with no space is cut at
            // splitIndex. For example, with "ab cd" and four characters fitting, lastSpace is 2,
            // the split falls at 3, and the parts are "ab" and "cd".
            if (splitIndex < fullText.length) {
                val lastSpace = fullText.lastIndexOf(' ', splitIndex)
                if (lastSpace != -1 && lastSpace > 0) safeSplitIndex = lastSpace + 1
            }

            // The trims drop the space left at the break from both parts.
            val firstPart = fullText.substring(0, safeSplitIndex).trimEnd()
            val secondPart = fullText.substring(safeSplitIndex).trimStart()

            textView1.text = firstPart
            textView2.text = secondPart
        }
    }

    inner class EventPagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view binding is created once per holder and reused on every bind.
         */
        val binding = MainEventsNewsItemBinding.bind(itemView)
    }

    /**
     * Receives clicks only when the adapter is not in the split mode.
     */
    interface OnItemClick {
        fun detailsClick(events:Events)
    }
}

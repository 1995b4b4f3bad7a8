package com.ixroto.news.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belsato.cloudbirds.news.R
import com.belsato.cloudbirds.news.databinding.NewsEventsListItemBinding
import com.belsato.cloudbirds.res.R as ResR
import com.ixroto.base.bean.Events
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.toHHMMSTR
import com.ixroto.base.http.PointUtil

/**
 * Binds the event list, where an entry whose eventId is "-1" is an ad and any other entry is an
 * event. Every bind also reports an exposure point, so a row is reported again each time it is
 * rebound.
 */
class EventsListAdapter : RecyclerView.Adapter<EventsListAdapter.EmergencyEventHolder>() {
    /**
     * Set only in onAttachedToRecyclerView, so holders must not be created or bound before the
     * adapter is attached.
     */
    private lateinit var context: Context
    private var deviceInfo: DeviceInfo? = null
    private val emergencyListData by lazy { ArrayList<Events>() }// 应急消息数据
    private var onItemClick: OnItemClick? = null
    /**
     * Taken from deviceInfo in setDeviceInfo. It chooses between the message image and the
     * position-based icon.
     */
    private var isHaveAlarm = false
    private var isFromPlayBack = false
    private var isLiveMessage = false
    /**
     * Recomputed in addData: true when any entry has a riskLevel other than "none". It selects
     * between the two empty-state and labelled-event point codes.
     */
    private var hasRisk = false
    inner class EmergencyEventHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding by lazy { NewsEventsListItemBinding.bind(item) }
        val contentMaxLines = binding.tvContent.maxLines
        val contentEllipsize = binding.tvContent.ellipsize
    }
    interface OnItemClick {
        fun detailsClick(events: Events,market: String)

        fun onViewMore()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmergencyEventHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.news_events_list_item, parent, false)
        return EmergencyEventHolder(view)
    }

    override fun getItemCount() = emergencyListData.size

    override fun onBindViewHolder(holder: EmergencyEventHolder, position: Int) {
        val events = emergencyListData[position]
        // 标题
        holder.binding.tvTitle.text = events.title
        // 详情
        holder.binding.tvContent.text = events.overview
        // 触发频率
        holder.binding.tvFrequency.text = "${events.frequency}${context.getString(ResR.string.ci)}"
        // 标签
        if (events.labels.size > 0){
            holder.binding.rvLabelsList.visibility = View.VISIBLE
            setLabelsItmeData(holder,events)
        }else{
            holder.binding.rvLabelsList.visibility = View.GONE
        }
        // Holders are recycled, so the ad-only views are hidden here first. setRiskLevelView shows
        // them again only for an ad entry.
        holder.binding.tvAdContent.visibility = View.GONE
        holder.binding.tvViewMore.visibility = View.GONE
        holder.binding.tvContent.maxLines = holder.contentMaxLines
        holder.binding.tvContent.ellipsize = holder.contentEllipsize
        // 设置风险等级信息
        setRiskLevelView(holder,events,position)
        // 显示风险背景
        setLevelBackground(holder,events,position)
        // 消息图片和icon
        dealMessageImgView(holder,events,position)
        holder.binding.tvViewMore.setOnClickListener {
            onItemClick?.onViewMore()
        }
        holder.itemView.setOnClickListener {
            val isHaveAd = events.eventId == "-1"
            // The click point code is passed to the listener as market, not reported here.
            onItemClick?.detailsClick(events,setPointClickMark(events,isHaveAd,position))
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Every later getString and getColor call depends on this context.
        context = recyclerView.context
    }
    private fun setRiskLevelView(holder: EmergencyEventHolder ,events: Events,position: Int){
        val isHaveAd = events.eventId == "-1"
        holder.binding.tvReadEvent.visibility = if (isHaveAd) View.GONE else View.VISIBLE
        // Reports the exposure point on each bind.
        setPointMark(events,isHaveAd,position)
        if (isHaveAd || (events.riskLevel == "medium" ||events.riskLevel == "high" || events.riskLevel == "low")){
            if (isHaveAd){
                holder.binding.tvAdContent.visibility = View.VISIBLE
                holder.binding.tvViewMore.visibility = View.VISIBLE
                holder.binding.tvViewMore.text =  "${context.getString(ResR.string.view_now)}>"
                // 文字分割
                splitTextToTwoViews(holder.binding.tvContent,holder.binding.tvAdContent,events.overview)
                // Only an ad at position 0 opens details from its title. The position is captured
                // at bind time.
                holder.binding.tvTitle.setOnClickListener {
                    if (position == 0){
                        onItemClick?.detailsClick(events,setPointClickMark(events,isHaveAd,position))
                    }
                }
            }else{
                // Replaces any title listener left on a recycled holder by an ad row.
                holder.binding.tvTitle.setOnClickListener {  }
            }
            /**
             * 是应急事件或广告
             */
            holder.binding.llEmergencyLayout.visibility = if (isHaveAd) View.GONE else View.VISIBLE
            holder.binding.tvTime.visibility = if (isHaveAd) View.GONE else View.VISIBLE
            holder.binding.tvFrequency.visibility = if (isHaveAd) View.GONE else View.VISIBLE
            holder.binding.llMomentLayout.visibility = View.GONE
            // Seconds to milliseconds, widened to Long before multiplying so the product cannot
            // overflow Int. For example, 1700000000 becomes 1700000000000.
            holder.binding.tvTime.text = (events.endTimestamp.toInt() * 1000L).toHHMMSTR()
            holder.binding.llEventItemLayout.setBackgroundResource(ResR.drawable.shape_fffcfa_ffe6e6_line_12)

        }else{
            /**
             * 不是应急事件，显示瞬时事件布局
             */
            holder.binding.llMomentLayout.visibility = View.VISIBLE
            holder.binding.tvTitle.setOnClickListener(null)
            holder.binding.tvTitle.isClickable = false
            holder.binding.llEmergencyLayout.visibility = View.GONE
            holder.binding.tvTime.visibility = View.GONE
            holder.binding.tvFrequency.visibility = View.GONE
            holder.binding.tvReadEvent.visibility = View.GONE
            holder.binding.tvCareAbout.visibility = if (events.labels.size > 0) View.VISIBLE else View.GONE
            holder.binding.tvMomentTime.text = String.format(context.getString(ResR.string.deadline_time),(events.endTimestamp.toInt() * 1000L).toHHMMSTR())
            holder.binding.llEventItemLayout.setBackgroundResource(ResR.drawable.shape_f5fcfc_ddf3e2_line_12)
        }
    }
    private fun setLevelBackground(holder: EmergencyEventHolder,events: Events,position: Int){
        // 设置风险等级
        val highRisk = events.riskLevel == "high"
        val mediumRisk = events.riskLevel == "medium"
        if (highRisk){
            holder.binding.tvRiskLevel.setBackgroundResource(ResR.drawable.shape_ff4730_4)
            holder.binding.tvRiskLevel.text = context.getString(ResR.string.high_risk)
        }else if (mediumRisk){
            holder.binding.tvRiskLevel.setBackgroundResource(ResR.drawable.shape_ff992c_4)
            holder.binding.tvRiskLevel.text = context.getString(ResR.string.medium_risk)
        }else{
            // Other levels carry no label; a recycled holder's label is cleared.
            holder.binding.tvRiskLevel.setBackgroundResource(0)
            holder.binding.tvRiskLevel.text = ""
        }
        // 设置事件状态
        if (events.read) {
            holder.binding.tvReadEvent.text = context.getString(ResR.string.read)
            holder.binding.tvReadEvent.setTextColor(context.getColor(ResR.color.color_999999))
            holder.binding.tvReadEvent.setBackgroundResource(ResR.drawable.shape_f5f6f9_11_2)
        } else {
            // Null when no deviceInfo is set. Then neither branch below runs.
            val status = deviceInfo?.let {
                DeviceInfoSp.getSummariesEventIdShow(it.did, events.eventId)
            }
            if (status == false) {
                holder.binding.tvReadEvent.text = context.getString(ResR.string.unread)
                holder.binding.tvReadEvent.setTextColor(context.getColor(ResR.color.color_ffffff))
                holder.binding.tvReadEvent.setBackgroundResource(ResR.drawable.shape_ff4730_11_2)
            } else if (status == true) {
                holder.binding.tvReadEvent.text = context.getString(ResR.string.read)
                holder.binding.tvReadEvent.setTextColor(context.getColor(ResR.color.color_999999))
                holder.binding.tvReadEvent.setBackgroundResource(ResR.drawable.shape_f5f6f9_11_2)
            }
        }
    }
    private fun setLabelsItmeData(holder: EmergencyEventHolder,events: Events){
        // A new adapter and layout manager are created on every bind of a row that has labels.
        val adapter = EventLabelsItemAdapter()
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        holder.binding.rvLabelsList.layoutManager = layoutManager
        holder.binding.rvLabelsList.adapter = adapter
        adapter.setEventsRiskLevel(events.riskLevel)
        adapter.addLabelsData(events.labels)
    }
    private fun dealMessageImgView(holder: EmergencyEventHolder ,events: Events,position: Int){
        if (isHaveAlarm){
            holder.binding.flMessageImg.visibility = View.VISIBLE
            holder.binding.ivEventIcon.visibility = View.GONE
            if (!events.imgPath.isNullOrEmpty()){
                Glide.with(holder.binding.ivMessageImg)
                    .load(events.imgPath)
                    .placeholder(ResR.mipmap.ic_live_bg)
                    .into(holder.binding.ivMessageImg)
            }else{
                Glide.with(holder.binding.ivMessageImg)
                    .load(ResR.mipmap.ic_news_old_event)
                    .into(holder.binding.ivMessageImg)
            }
        }else{
            holder.binding.flMessageImg.visibility = View.GONE
            holder.binding.ivEventIcon.visibility = View.VISIBLE
            // Only the first four positions get an icon here.
            when(position){
                0 ->{
                    holder.binding.ivEventIcon.setImageResource(ResR.mipmap.ic_level_high)
                }
                1 ->{
                    holder.binding.ivEventIcon.setImageResource(ResR.mipmap.ic_news_document)
                }
                2 ->{
                    holder.binding.ivEventIcon.setImageResource(ResR.mipmap.ic_news_security)
                }
                3 ->{
                    holder.binding.ivEventIcon.setImageResource(ResR.mipmap.ic_news_list)
                }
            }
        }
    }
    private fun setPointMark(events: Events,isHaveAd: Boolean,position: Int){
        // For an ad beyond position 3 no case matches, so an empty point is reported.
        var point = ""
        if (isHaveAd){
            when(position){
                // In every ad case isLiveMessage takes precedence over isFromPlayBack.
                0 -> point = if (isLiveMessage) "AI248" else if (isFromPlayBack) "AI256" else "AI35"
                1 -> point =  if (isLiveMessage) "AI250" else if (isFromPlayBack) "AI258" else "AI37"
                2 -> point =  if (isLiveMessage) "AI252" else if (isFromPlayBack) "AI260" else "AI39"
                3 -> point =  if (isLiveMessage) "AI254" else if (isFromPlayBack) "AI262" else "AI98"
            }
        }else{
            point =  if (events.riskLevel == "none") {
                if (events.labels.size > 0){
                    if (!hasRisk) "Q190" else "Q192"  // 关心事件
                }else{
                    if (!hasRisk) {    //第一种空状态
                        if (isFromPlayBack) "Q219" else "Q130"
                    } else {    //第二种空状态
                        if (isFromPlayBack) "Q221" else "Q132"
                    }
                }
            } else  {
               if (isFromPlayBack) "Q216" else "Q125"
            }
        }
        PointUtil.appPoint(deviceInfo,"","A20",point, "1")

    }
    /**
     * Mirrors setPointMark. Each click code is its exposure code's number plus one, e.g. AI35 to
     * AI36 or Q190 to Q191, so the two tables must change together.
     */
    private  fun setPointClickMark(events: Events,isHaveAd: Boolean,position: Int):String{

        var point = ""
        if (isHaveAd){
            when(position){
                0 -> point = if (isLiveMessage) "AI249" else if (isFromPlayBack) "AI257" else "AI36"
                1 -> point =  if (isLiveMessage) "AI251" else if (isFromPlayBack) "AI259" else "AI38"
                2 -> point =  if (isLiveMessage) "AI253" else if (isFromPlayBack) "AI261" else "AI40"
                3 -> point =  if (isLiveMessage) "AI255" else if (isFromPlayBack) "AI263" else "AI99"
            }
        }else{
            point =  if (events.riskLevel == "none") {
                if (events.labels.size > 0){
                    if (!hasRisk) "Q191" else "Q193"  // 关心事件
                }else{
                    if (!hasRisk) {    //第一种空状态
                        if (isFromPlayBack) "Q220" else "Q131"
                    } else {    //第二种空状态
                        if (isFromPlayBack) "Q222" else "Q133"
                    }
                }
            } else  {
                if (isFromPlayBack) "Q217" else "Q126"
            }
        }
        return point

    }
    /**
     * Replaces the whole list. deviceInfo must be set before this call, or unread entries are not
     * recorded as unshown.
     */
    fun addData(events :List<Events>){
        this.emergencyListData.clear()
        this.emergencyListData.addAll(events)
        hasRisk = emergencyListData.any {
            it.riskLevel != "none"
        }
        deviceInfo?.let {
            // Only unread entries with a real risk level are stored as not yet shown for this
            // device.
            val unreadList =  emergencyListData.filter {
                !it.read && it.riskLevel != "none"
            }
            unreadList.forEach { events ->
                DeviceInfoSp.setSummariesEventIdShow(it.did,events.eventId,false)
            }
        }
        notifyDataSetChanged()
    }
    fun setDeviceInfo(deviceInfo: DeviceInfo){
        this.deviceInfo = deviceInfo
        this.isHaveAlarm = deviceInfo.isHaveSoundSmartAlarm
    }
    fun clear() {
        emergencyListData.clear()
        notifyDataSetChanged()
    }

    fun setOnItemClick(onItemClick: OnItemClick){
        this.onItemClick = onItemClick
    }
    /**
     * Returns the live backing list, not a copy.
     */
    fun getEmergencyListData(): List<Events> {
        return emergencyListData
    }
    fun fromPlayBackPage(isFromPlayBack: Boolean, isLiveMessage: Boolean) {
        this.isFromPlayBack = isFromPlayBack
        this.isLiveMessage = isLiveMessage
    }
    /**
     * Fills textView1 with as much of fullText as fits on one line and puts the rest in textView2.
     * The posted block leaves both views alone if textView1 no longer shows fullText by then.
     */
    fun splitTextToTwoViews(textView1: TextView, textView2: TextView, fullText: String) {
        // 确保 textView1 只显示一行
        textView1.maxLines = 1
        textView1.ellipsize = TextUtils.TruncateAt.END

        // Width is 0 before layout, so measuring is deferred until the view has been laid out.
        textView1.post {  // 确保视图已经完成布局
            if (textView1.text.toString() != fullText) return@post
            val paint = textView1.paint
            val availableWidth = textView1.width - textView1.paddingLeft - textView1.paddingRight

            // 分割字符串
            var firstPartEndIndex = 0
            var currentWidth = 0f

            // 逐字符测量，直到宽度超过 TextView 的最大宽度
            for (i in fullText.indices) {
                if (currentWidth >= availableWidth) {
                    break
                }
                val charWidth = paint.measureText(fullText, i, i + 1)
                if (currentWidth + charWidth > availableWidth) {
                    break
                }
                currentWidth += charWidth
                firstPartEndIndex = i + 1
            }

            // 尝试按单词分割
            if (firstPartEndIndex < fullText.length) {
                // Searches backwards from the cut point. A space at index 0 is ignored so the
                // first part is never empty because of a leading space.
                val lastSpaceIndex = fullText.lastIndexOf(' ', firstPartEndIndex)
                if (lastSpaceIndex != -1 && lastSpaceIndex > 0) {
                    // Keeps the space in the first part. trimEnd and trimStart then drop it from
                    // both sides.
                    firstPartEndIndex = lastSpaceIndex + 1 // 包含单词边界
                }
            }

            // 确定 TextView 显示的字符串
            val firstPart = fullText.substring(0, firstPartEndIndex)
            textView1.text = firstPart.trimEnd()

            // 剩余部分显示在 TextView 2
            val secondPart = fullText.substring(firstPartEndIndex)
            textView2.text = secondPart.trimStart()
        }
    }

}

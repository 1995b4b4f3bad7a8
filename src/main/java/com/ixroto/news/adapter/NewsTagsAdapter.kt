/*
 * Shows notification tags as selectable chips in a RecyclerView and reports the chosen set to an
 * OnSelectTagsListener. addData passes the incoming tags through setRedTagId, which reorders the
 * non-negative etypes and leaves negative entries in their slots, then applies the initial
 * selection. onBindViewHolder paints the lock, selection and red-dot state from fields set by
 * setDeviceInfo and setOtherData, so those should be called before rows are bound. A click
 * rewrites the isSelect flags of the shared tagList by rules that depend on the two smart-alarm
 * entitlements, hands the selection to the listener and redraws every row. Impression and click
 * events go to PointUtil, and isClickEvent stops impression events from repeating after the first
 * click.
 */
package com.ixroto.news.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.news.R
import com.belsato.cloudbirds.news.databinding.NewsTagsItemBinding
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.http.PointUtil

class NewsTagsAdapter : RecyclerView.Adapter<NewsTagsAdapter.TagViewHolder>() {

    /**
     * Backing list owned by the adapter: setRedTagId replaces its contents, clear empties it, and
     * click handling changes isSelect on its elements in place.
     */
    private val tagList: ArrayList<Tag> by lazy {
        ArrayList()
    }

    /**
     * Assigned in onAttachedToRecyclerView and read by onCreateViewHolder and
     * switchBackgroundResource, so the adapter must be attached before any holder is created.
     */
    private lateinit var context: Context

    private var selectTagsListener: OnSelectTagsListener? = null

    /**
     * First key for DeviceInfoSp red-dot reads and writes, used together with timeDay and the tag
     * etype; set by setOtherData.
     */
    private var did: String = ""

    private var timeDay: String = ""

    /**
     * When false, every row hides its red dot and the stored flags are not read.
     */
    private var isDisplayRed: Boolean = false

    /**
     * Starts true, is reset to false by addData, and is set back to true by
     * switchBackgroundResource when a row with etype -101 or -103 is bound; it decides tracking
     * codes, the default index and the listener payload.
     */
    private var isConcernTag: Boolean = true

    private var deviceInfo: DeviceInfo? = null

    /**
     * Set on click and cleared by addData; while true, the impression branches of both
     * dealTrackingPoint overloads send nothing, so redraws after a click don't repeat them.
     */
    private var isClickEvent: Boolean = false

    private var isDisplayMark: Boolean = false //设置mark显示状态

    inner class TagViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding: NewsTagsItemBinding by lazy {
            NewsTagsItemBinding.bind(item)
        }
    }

    /**
     * Copied from DeviceInfo by setDeviceInfo; without it, paid tags (tagType 2) can show the lock
     * and clicks keep paid selections exclusive.
     */
    private var isHaveSmartAlarm = false //是否有智能通知

    /**
     * Also from setDeviceInfo; when true together with isConcernTag, index 1 instead of index 0 is
     * the default tag that is reselected when nothing else is selected.
     */
    private var isHaveSoundSmartAlarm = false //是否有声音智能通知

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.news_tags_item, parent, false)
        return TagViewHolder(view)
    }

    override fun getItemCount(): Int {
        return tagList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val dataBean = tagList[position]

        holder.binding.tvTagName.apply {
            text = dataBean.tagShowName
        }

        // 付费标签在没有智能通知权益时显示加锁标记
        if (dataBean.tagType == 2 && (!isHaveSmartAlarm || (!isHaveSoundSmartAlarm && dataBean.trainType == 2))) {
            // The lock shows only for a paid tag with a positive etype when smart alarm is
            // missing, or when sound smart alarm is missing and trainType is 2. Example: tagType
            // 2, etype 110, smart alarm true, sound smart alarm false, trainType 2 gives VISIBLE.
            holder.binding.ivLock.visibility = if (dataBean.etype > 0) View.VISIBLE else View.GONE //未购买显示加锁标记
        } else {
            holder.binding.ivLock.visibility = View.GONE
        }

        // Must run after ivLock visibility is set, because the tracking method reads that
        // visibility to decide whether to send anything.
        dealTrackingPoint(holder, dataBean.etype, false)

        // Can also set isConcernTag as a side effect, so the red-dot tracking below may see a
        // value changed by this row.
        switchBackgroundResource(dataBean, holder)

        if (isDisplayRed) {
            //小红点显示状态获取
            val redStatus = DeviceInfoSp.getTagRedDisplay(did, dataBean.etype, timeDay)
            // The stored flag is read on each bind, so a dot cleared by a click stays hidden on
            // later redraws for the same did, etype and timeDay.
            holder.binding.ivMark.visibility = if (redStatus) View.VISIBLE else View.GONE
            dealTrackingPoint(redStatus, position, false)
        } else {
            holder.binding.ivMark.visibility = View.GONE
            dealTrackingPoint(false, position, false)
        }

        // The handler captures this bind's dataBean and position; notifyDataSetChanged at the end
        // rebinds every row and installs fresh handlers.
        holder.itemView.setOnClickListener {
            if (did != null) {
                // The red-dot state is read from the view before it is hidden, so the click event
                // matches what the user saw.
                val redStatus = holder.binding.ivMark.visibility == View.VISIBLE
                //点击统一到小红点显示状态
                dealTrackingPoint(redStatus, position, true)
                //修改消息标签小红点显示状态
                DeviceInfoSp.setTagRedDisplay(did, dataBean.etype, timeDay, false)
                //隐藏小红点
                holder.binding.ivMark.visibility = View.GONE
            }

            // These two entries only forward their etype to onAddOrEditTags and never change the
            // selection.
            if (dataBean.etype == -101 || dataBean.etype == -102) {
                //编辑关注
                selectTagsListener?.onAddOrEditTags(dataBean.etype)
            } else {

                //点击更改item的选中状态
                if (position == 0 || (position == 1 && isConcernTag && isHaveSoundSmartAlarm)) {
                    //清空数据
                    for (mutableEntry in tagList) {
                        // Clicking the default tag (index 0, or index 1 when concern mode and
                        // sound smart alarm both apply) drops every other selection and selects
                        // only the default.
                        mutableEntry.isSelect = false
                    }
                    //选中item重置选择状态
                    if (isConcernTag && isHaveSoundSmartAlarm) {
                        tagList[1].isSelect = true
                    } else {
                        tagList[0].isSelect = true
                    }
                } else {
                    // Without smart alarm, paid tags exclude everything else: selecting a paid tag
                    // clears all others, and selecting a free tag clears any paid ones.
                    if (!isHaveSmartAlarm) {
                        //点击item是标签 未开通智能通知
                        //点击item是付费或变速标签，即前一项已被选中数据清空重置状态
                        for (mutableEntry in tagList) {
                            if (tagList[position] != mutableEntry) {
                                if (tagList[position].tagType == 2) {
                                    //选中项为付费标签，清空全部
                                    mutableEntry.isSelect = false
                                }
                                //选中项之前的付费标签清空
                                if (mutableEntry.tagType == 2) mutableEntry.isSelect = false
                            }
                        }

                        //点击item是普通标签，即全部或关注已被选中数据清空
                        tagList[0].isSelect = false //清空  全部
                        // Example: with [All selected, A free, P paid], a click on A clears P and
                        // All and flips A to selected; clicking A again leaves nothing selected,
                        // so the check below reselects the default.
                        tagList[position].isSelect = !tagList[position].isSelect //根据选择的标签取相反值

                        //判断选中标签集合是否有选中项，没有重置状态
                        val isSelect = tagList.any { it.isSelect }
                        if (!isSelect) {
                            if (isConcernTag && isHaveSoundSmartAlarm) {
                                tagList[1].isSelect = true
                            } else {
                                tagList[0].isSelect = true
                            }
                        }
                    } else {
                        //点击item是标签 已开通智能通知
                        //点击item是付费或变速标签，即前一项已被选中数据清空重置状态
                        if (!isHaveSoundSmartAlarm) {
                            // Selections of trainType 2 tags are cleared before the toggle,
                            // including the clicked tag, so a clicked trainType 2 tag always ends
                            // up selected.
                            for (mutableEntry in tagList) {
                                if (mutableEntry.trainType == 2) mutableEntry.isSelect = false
                            }
                        }
                        tagList[0].isSelect = false //清空全部
                        if (isConcernTag && isHaveSoundSmartAlarm) {
                            // Index 1 is the default in this mode, so it is cleared like index 0
                            // before the toggle.
                            tagList[1].isSelect = false
                        }
                        tagList[position].isSelect = !tagList[position].isSelect //根据选择的标签取相反值

                        //判断选中标签集合是否有选中项，没有重置状态
                        val isSelect = tagList.any { it.isSelect }
                        // Keeps at least one tag selected: an empty selection falls back to the
                        // default index.
                        if (!isSelect) {
                            if (isConcernTag && isHaveSoundSmartAlarm) {
                                tagList[1].isSelect = true
                            } else {
                                tagList[0].isSelect = true
                            }
                        }
                    }
                }
                // Three payloads: in concern mode without sound smart alarm, every selected tag
                // including index 0; otherwise an empty list for a click on index 0; for any other
                // click, the selected tags without index 0.
                if (isConcernTag && !isHaveSoundSmartAlarm) {
                    selectTagsListener?.onSelectTags(tagList.filter {
                        it.isSelect
                    }.toMutableList())
                } else if (position == 0) {
                    selectTagsListener?.onSelectTags(ArrayList())
                } else {
                    selectTagsListener?.onSelectTags(tagList.filter { it.isSelect && tagList.indexOf(it) != 0 }.toMutableList())
                }
                // Click event for the tag, keyed on lock visibility from the last bind.
                dealTrackingPoint(holder, dataBean.etype, true)
            }

            // Set before the redraw so the rebinding does not send impression events again.
            isClickEvent = true
            notifyDataSetChanged()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Colors are later resolved through this context, so they follow the RecyclerView's theme.
        context = recyclerView.context
    }

    /**
     * 切换背景资源
     */
    private fun switchBackgroundResource(data: Tag, holder: TagViewHolder) {

        //tagTye 1 免费 2 付费
        if (data.isSelect) {
            holder.binding.tvTagName.apply {
                setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_ffffff))
            }
            holder.binding.tvTagName.apply {
                setBackgroundResource(com.belsato.cloudbirds.res.R.drawable.shape_3c85ff_6)
            }
        } else {
            holder.binding.tvTagName.apply {
                setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_333333))
            }
            holder.binding.tvTagName.apply {
                setBackgroundResource(com.belsato.cloudbirds.res.R.drawable.shape_f5f5f5_6)
            }
        }
        // Runs after the selection styling and overrides it, so -101 and -102 rows keep their own
        // look whatever their isSelect value.
        if (data.etype == -101) {
            holder.binding.tvTagName.apply {
                setBackgroundResource(com.belsato.cloudbirds.res.R.drawable.shape_3c85ff_line_6)
            }
            holder.binding.tvTagName.apply {
                setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_3C85FF))
            }
            // Binding this row switches the adapter to concern mode, which later clicks and
            // tracking read.
            isConcernTag = true
        } else if (data.etype == -102) {
            holder.binding.tvTagName.apply {
                setBackgroundResource(0)
            }
            holder.binding.tvTagName.apply {
                setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_3C85FF))
            }
        }
        if (data.etype == -103) {
            //异常声音是关注
            isConcernTag = true
        }
    }


    /**
     * 添加数据
     *
     * @param tagRed 有小红点的id
     * @param repeatNewsEtype 默认选中的消息标签
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addData(tagList: List<Tag>, tagRed: ArrayList<Int>, repeatNewsEtype: ArrayList<Int> = ArrayList()) {
        // Reset so concern mode comes back only when a -101 or -103 row of the new data is bound,
        // and impression events can be sent again.
        isConcernTag = false
        isClickEvent = false
        // Replaces the stored list before the selection step, which works on that stored list.
        setRedTagId(tagList, tagRed)
        // A non-empty preset selects exactly its etypes unless it contains -100; an empty one
        // selects the -100 and -103 entries.
        if (repeatNewsEtype.size > 0) {
            setSelaectTagIcon(repeatNewsEtype)
        } else {
            setSelectAllMsgTagIcon()
        }
        notifyDataSetChanged()
    }


    fun setDeviceInfo(deviceInfo: DeviceInfo) {
        this.deviceInfo = deviceInfo
        // The entitlements are copied as values, so later changes to the DeviceInfo object are not
        // seen until this is called again.
        this.isHaveSmartAlarm = deviceInfo.isHaveSmartAlarm
        this.isHaveSoundSmartAlarm = deviceInfo.isHaveSoundSmartAlarm
    }

    /**
     * Returns the adapter's own list, so callers see the live selection flags.
     */
    fun getTagList(): List<Tag> {
        return tagList
    }

    /**
     * 设置选择标签监听
     */
    fun setOnSelectTagsListener(onSelectTagsListener: OnSelectTagsListener) {
        selectTagsListener = onSelectTagsListener
    }

    /**
     * 设置mark显示状态
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setCommonlyData(isDisplayMark: Boolean) {
        this.isDisplayMark = isDisplayMark
        notifyDataSetChanged()
    }

    /**
     * 设置消息标签全选图标状态
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectAllMsgTagIcon() {
        if (tagList == null) {
            return
        }

        val tagListSize = tagList.size
        for (index in 0 until tagListSize) {
            val dataBean = tagList[index]
            // Example: etypes [-100, -103, 110] end up selected, selected, unselected.
            if (dataBean.etype == -100 || dataBean.etype == -103) {
                dataBean.isSelect = true
            } else {
                dataBean.isSelect = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * 设置消息标签选中图标状态
     */
    fun setSelaectTagIcon(selectEtype: ArrayList<Int>) {
        // A preset containing -100 leaves the flags as they came in; otherwise each tag is
        // selected exactly when its etype is in the preset. No redraw happens here; addData does
        // it.
        if (!selectEtype.contains(-100)) {
            for (item in tagList) {
                if (selectEtype.contains(item.etype)) {
                    item.isSelect = true
                } else {
                    item.isSelect = false
                }
            }
        }
    }

    /**
     * 设置消息标签通过小红点排序
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setRedTagId(tagList: List<Tag>, tagRed: ArrayList<Int>) {
        // Any exception is printed and swallowed; if it happens before the clear, the previous
        // list stays as it was.
        try {
            // 过滤出非负数etype的标签
            val filteredList = tagList.filter { it.etype >= 0 }
        
            // 如果tagRed为空，默认按etype从小到大排序
            val sortedTagList = if (tagRed.isEmpty()) {
                filteredList.sortedBy { it.etype }
            } else {
                // 根据tagRed的顺序进行排序
                val tagRedMap = tagRed.distinct().withIndex().associate { it.value to it.index }
                // Tags listed in tagRed come first in tagRed order and the rest follow by
                // ascending etype. Example: etypes [-100, 110, 102, -101, 104] with tagRed [104,
                // 110] become [-100, 104, 110, -101, 102].
                filteredList.sortedWith(
                    compareBy<Tag> { tagRedMap[it.etype] ?: Int.MAX_VALUE }
                        .thenBy { it.etype }
                )
            }

            val mutableList = ArrayList<Tag>()
            var sortedIndex = 0
            
            // 重新构建列表，保持负数etype的位置不变，非负数etype按排序后的顺序填充
            tagList.forEach { tag ->
                if (tag.etype < 0) {
                    // Negative etypes keep their original slots, and each non-negative slot takes
                    // the next sorted tag, so the length is unchanged.
                    mutableList.add(tag)
                } else {
                    if (sortedIndex < sortedTagList.size) {
                        mutableList.add(sortedTagList[sortedIndex])
                        sortedIndex++
                    }
                }
            }

            this.tagList.clear()
            this.tagList.addAll(mutableList)
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Triggers no redraw; the values are used on the next bind or click.
     */
    fun setOtherData(did: String, timeDay: String, isDisplayRed: Boolean) {
        this.did = did
        this.timeDay = timeDay
        this.isDisplayRed = isDisplayRed
    }

    /***
     * 打点 isClick tag2 点击
     */
    private fun dealTrackingPoint(holder: TagViewHolder, etype: Int, isClick: Boolean) {
        var tag1 = ""
        var tag2 = ""
        //只有加锁标签或etype在-106..-103之间才打点
        if (holder.binding.ivLock.visibility == View.VISIBLE || (etype in -106..-103)) {
            // Only the listed etypes get codes; any other etype leaves both empty, and the empty
            // checks below then send nothing.
            when (etype) {
                -103 -> {
                    tag1 = "AI308"
                    tag2 = "AI309"
                }
                -104 -> {
                    tag1 = "AI199"
                    tag2 = "AI200"
                }
                -105 -> {
                    tag1 = "AI203"
                    tag2 = "AI204"
                }
                -106 -> {
                    tag1 = "AI207"
                    tag2 = "AI208"
                }
                102 -> {
                    tag1 = "AI179"
                    tag2 = "AI180"
                }
                103 -> {
                    tag1 = "AI238"
                    tag2 = "AI239"
                }
                104 -> {
                    tag1 = "AI183"
                    tag2 = "AI184"
                }
                110 -> {
                    tag1 = "AI175"
                    tag2 = "AI176"
                }
                113 -> {
                    tag1 = "AI187"
                    tag2 = "AI188"
                }
                114 -> {
                    tag1 = "AI191"
                    tag2 = "AI192"
                }
                115 -> {
                    tag1 = "AI195"
                    tag2 = "AI196"
                }
            }
            // A click sends the second code with "2"; a bind sends the first with "1" unless a
            // click has happened since the last addData.
            if (isClick) {
                if (tag2.isNotEmpty()) {
                    PointUtil.appPoint(deviceInfo, "", "", tag2, "2")
                }
            } else {
                if (tag1.isNotEmpty() && !isClickEvent) {
                    PointUtil.appPoint(deviceInfo, "", "", tag1, "1")
                }
            }
        }
    }

    /***
     * 打点 isClick tag2 点击
     */
    private fun dealTrackingPoint(isHaveRed: Boolean, position: Int, isClick: Boolean) {
        var tag1 = ""
        var tag2 = ""
        // Picks one of four code pairs from concern mode and whether the red dot was shown.
        if (isConcernTag) {
            if (isHaveRed) {
                tag1 = "Q179"
                tag2 = "Q180"
            } else {
                tag1 = "Q176"
                tag2 = "Q177"
            }
        } else {
            if (isHaveRed) {
                tag1 = "Q185"
                tag2 = "Q186"
            } else {
                tag1 = "Q182"
                tag2 = "Q183"
            }
        }

        if (isClick) {
            PointUtil.appPoint(deviceInfo, "", "", tag2, "2")
        } else {
            // This overload always has codes, so only isClickEvent limits its impression events.
            if (isClickEvent) return
            PointUtil.appPoint(deviceInfo, "", "", tag1, "1")
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        // Only the list is dropped; fields such as isConcernTag and isClickEvent keep their values
        // until addData.
        tagList.clear()
        notifyDataSetChanged()
    }

    /**
     * 选择标签的回调接口
     */
    interface OnSelectTagsListener {
        /**
         * Receives a new list built from the selected tags; it is empty when index 0 is clicked
         * outside concern mode with sound smart alarm missing.
         */
        fun onSelectTags(tagList: MutableList<Tag>)
        /**
         * Called only for rows with etype -101 or -102.
         */
        fun onAddOrEditTags(etype: Int)
    }
}

/*
 * Shows a row of message filter tags, keeps each Tag's isSelect flag as the selection state, and
 * reports the selected tags to an OnSelectTagsListener. Callers load tags with addData, which
 * resets the selection, and set the flags read during binding and clicks with setOpenStatus,
 * setSupportSecurityAlarm and setCommonlyData. setRedTagId reorders the tags with etype >= 0 and
 * turns on red dots stored in DeviceInfoSp. A click rewrites isSelect across the whole list and
 * then rebinds every row, so switchBackgroundResource restyles them all. In security-alarm mode,
 * position 0 also shows a search box whose text types out one character every 300 ms.
 */
package com.ixroto.news.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.belsato.cloudbirds.news.R
import com.belsato.cloudbirds.news.databinding.NewsTagItemBinding
import com.belsato.cloudbirds.res.R as PR
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.sp.device.DeviceInfoSp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TagsAdapter : RecyclerView.Adapter<TagsAdapter.TagViewHolder>() {

    /**
     * Position 0 is treated as the "all messages" entry by binding, clicks, addData and
     * setSelectAllMsgTagIcon, so element order carries meaning.
     */
    private val tagList: ArrayList<Tag> by lazy { ArrayList() }
    /**
     * Assigned only in onAttachedToRecyclerView; inflating, drawables, colors and string lookups
     * all read it.
     */
    private lateinit var context: Context
    private var isDisplayRed = false // 红点
    private var isDisplayMark = false // 全部tag的公共标签
    private var isSupportSecurityAlarm = false // 是否是安全设备
    private var selectTagsListener: OnSelectTagsListener? = null
    private var openStatus = false // 智能标签开关
    private var soundAlarmState = false  // 有训练声音指令
    private var did = ""
    private var timeDay = ""
    private var searchTexts = ""
    /**
     * Holds the one running typing coroutine; it is cancelled before a new one starts, so only one
     * coroutine writes the search text.
     */
    private var typingJob: Job? = null

    inner class TagViewHolder(item: View) : ViewHolder(item) {
        val binding by lazy { NewsTagItemBinding.bind(item) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): TagViewHolder {
        // Inflates with the adapter's stored context rather than parent.context.
        val view =
            LayoutInflater.from(context).inflate(R.layout.news_tag_item, parent, false)
        return TagViewHolder(view)
    }

    override fun getItemCount(): Int {
        return tagList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val data = tagList[position]

        holder.binding.tvTagName.text = data.tagShowName // 设置TAG名称

        if (isSupportSecurityAlarm) { // 安防报警 做特殊处理
            // etype -3 and -4 get the lock drawable, but only -3 shows the notice, and only while
            // isDisplayMark is set.
            if (data.etype == -3 || data.etype == -4) { // 加锁图标
                val drawable = ContextCompat.getDrawable(context, PR.mipmap.ic_tag_lock)
                holder.binding.tvTagName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    drawable, null, null, null
                )
                holder.binding.tvTagName.compoundDrawablePadding = 4
                holder.binding.tvNotice.visibility = if (data.etype == -3 && isDisplayMark) View.VISIBLE else View.GONE
            } else {
                holder.binding.tvTagName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                holder.binding.tvNotice.visibility = View.GONE
            }

            // Every rebind of position 0, including the full rebind after each tag click, restarts
            // the typing from an empty string.
            if (position == 0) { // 第一个位置搜索框，添加打字机效果
                startSearchAnimation(holder)
                holder.binding.llSearch.visibility = View.VISIBLE
            } else {
                holder.binding.llSearch.visibility = View.GONE
            }

        } else { // 其它
            // Holders are recycled, so the search bar, notice and drawable are reset here;
            // otherwise a row bound earlier in security mode could keep them.
            holder.binding.llSearch.visibility = View.GONE
            holder.binding.tvNotice.visibility = View.GONE
            holder.binding.tvTagName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }

        if (isDisplayRed) {
            // Red-dot state is looked up per tag by the did, etype and timeDay last given to
            // setRedTagId.
            holder.binding.ivMark.visibility = if (DeviceInfoSp.getTagRedDisplay(did, data.etype, timeDay)) View.VISIBLE else View.GONE
        } else {
            holder.binding.ivMark.visibility = View.GONE
        }
        // 是人为标签，并且智能标签没有开启或声音标签没有训练过，则展示锁的图标
        if (data.etype != -3 && data.etype != -4 && data.tagType == 2
            && ((!openStatus) || (!soundAlarmState && tagList[position].trainType == 2))
        ) {
            // Example: with tagType 2 and trainType 2, openStatus true and soundAlarmState false,
            // the lock shows. With openStatus false, every tagType 2 tag outside etype -3/-4 shows
            // it.
            holder.binding.ivLock.visibility = View.VISIBLE
        } else {
            holder.binding.ivLock.visibility = View.GONE
        }
        // 切换背景样式
        switchBackgroundResource(data, holder)

        // 跳转到搜索界面
        holder.binding.llSearch.setOnClickListener {
            selectTagsListener?.onGotoSearch()
        }

        // position is captured at bind time; each change to the list ends in notifyDataSetChanged,
        // which rebinds rows and refreshes the captured value.
        holder.itemView.setOnClickListener {
            // 消除未读消息
            did?.let {
                // Clears the stored red-dot flag for this tag and hides the dot at once, before
                // the full rebind.
                DeviceInfoSp.setTagRedDisplay(did, data.etype, timeDay, false)
                holder.binding.ivMark.visibility = View.GONE
            }
            // 处理点击的是所有消息，其它全部置为false
            val isSelectAllMessage: Boolean = if (position == 0) {
                // Tapping position 0 deselects every tag and then selects only the all-messages
                // entry.
                tagList.forEach { i ->
                    i.isSelect = false
                }
                tagList[0].isSelect = true
                true
            } else {
                // 最后一个可选自定义标签，单独选择
                if (position == tagList.size - 1 && data.tagShowName == context.getString(PR.string.customize)) {
                    // The last tag named with the customize string toggles on its own: every other
                    // tag is deselected. If the toggle leaves nothing selected, position 0 is
                    // reselected. Example: with [All, A, Customize] and Customize selected,
                    // tapping it again leaves only All selected.
                    tagList.forEach {
                        if (tagList[position] != it) {
                            it.isSelect = false
                        }
                    }
                    tagList[position].isSelect = !tagList[position].isSelect
                    val selected = tagList.any { it.isSelect }
                    if (!selected) {
                        tagList[0].isSelect = true
                    }
                    false
                } else {
                    // Restricted case. If the tapped tag is tagType 2, every other tag is
                    // deselected. Otherwise only the other tagType 2 tags are deselected, so
                    // ordinary tags still combine. Example: with A and B (type 1) selected,
                    // tapping C (type 2) leaves only C selected.
                    if (!openStatus || (!soundAlarmState && tagList[position].trainType == 2)) { // 未开启智能标签，或者声音训练标签未训练
                        tagList.forEach {
                            if (tagList[position] != it) {
                                // 处理可选自定义标签只能单选
                                if (tagList[position].tagType == 2) {
                                    it.isSelect = false
                                }

                                // 处理点击的可选自定义标签，其它全部消失
                                if (it.tagType == 2) {
                                    it.isSelect = false
                                }
                            }
                        }
                        // All is cleared before the toggle, so it never stays selected beside a
                        // specific tag. If the toggle empties the selection, All is selected
                        // again.
                        tagList[0].isSelect = false
                        tagList[position].isSelect = !tagList[position].isSelect
                        val selected = tagList.any { it.isSelect }
                        if (!selected) {
                            tagList[0].isSelect = true
                        }
                        false
                    } else {
                        // 未训练声音指令时，取消声音训练标签的选择
                        if (!soundAlarmState) {
                            tagList.forEach {
                                if (it.trainType == 2) { // 有声音指令训练的标签，其它位置取消选择
                                    it.isSelect = false
                                }
                            }
                        }
                        tagList[0].isSelect = false
                        tagList[position].isSelect = !tagList[position].isSelect
                        val selected = tagList.any { it.isSelect }
                        if (!selected) {
                            tagList[0].isSelect = true
                        }
                        false
                    }
                }

            }


            // 选择全部消息
            if (position == 0) {
                // An empty list tells the listener to show all messages.
                selectTagsListener?.onSelectTags(arrayListOf())
            } else {
                // 可选自定义标签切换
                val isChangeSelected = if (position == tagList.size - 1 && data.tagShowName == context.getString(PR.string.customize)) {
                    // Reports only the customize tag, even just after it was deselected. The early
                    // return skips the later notify, so this line rebinds the list itself.
                    selectTagsListener?.onSelectTags(arrayListOf(data))
                    // 更改多选标签的背景样式
                    notifyDataSetChanged()
                    return@setOnClickListener
                } else {
                        false
                }
                if (!isSelectAllMessage && !isChangeSelected) { // 点击标签，并且标签未切换成可选自定义
                    val list: ArrayList<Tag> = ArrayList()
                    tagList.forEach {
                        // The index check keeps the all-messages entry out of the reported list.
                        if (it.isSelect && tagList.indexOf(it) != 0) {
                            list.add(it)
                        }
                    }
                    // 多选多标签
                    selectTagsListener?.onSelectTags(list)
                }
            }
            // 更改多选标签的背景样式
            notifyDataSetChanged()
        }
    }

    override fun onAttachedToRecyclerView(
        recyclerView: RecyclerView
    ) {
        super.onAttachedToRecyclerView(recyclerView)
        // The context comes from the RecyclerView, so it is available before any holder is
        // created.
        context = recyclerView.context
    }

    /**
     * In security mode only the selected state and tagType 2 change the style. In other modes
     * tagType 2 tags also get a grey style when restricted, which matches the lock rule in
     * onBindViewHolder.
     */
    private fun switchBackgroundResource(
        data: Tag, holder: TagViewHolder
    ) {
        // 安防
        if (isSupportSecurityAlarm) {
            if (data.isSelect) {
                if (data.tagType == 2) {
                    holder.binding.tvTagName.setTextColor(context.getColor(PR.color.color_ffffff))
                    holder.binding.tvTagName.setBackgroundResource(PR.drawable.shape_f95c2a_8)
                } else {
                    holder.binding.tvTagName.setTextColor(context.getColor(PR.color.color_ffffff))
                    holder.binding.tvTagName.setBackgroundResource(PR.drawable.shape_2275ff_8)
                }
            } else { // 不选择（其它公用）
                holder.binding.tvTagName.setTextColor(context.getColor(PR.color.color_000000))
                holder.binding.tvTagName.setBackgroundResource(PR.drawable.shape_f5f5f5_10)
            }
            return
        }

        // 其它设备
        if (data.tagType == 2) { // 自定义标签
            if (data.isSelect) { // 选择
                holder.binding.tvTagName.setTextColor(context.getColor(PR.color.color_ffffff))
                holder.binding.tvTagName.setBackgroundResource(PR.drawable.shape_f95c2a_100)
            } else if (!openStatus || (!soundAlarmState && data.trainType == 2)) { // 不可选的标签，展示灰色
                holder.binding.tvTagName.setTextColor(context.getColor(PR.color.color_bbbbbb))
                holder.binding.tvTagName.setBackgroundResource(PR.drawable.shape_bbbbbb_line_100)
            } else { // 不选择
                holder.binding.tvTagName.setTextColor(context.getColor(PR.color.color_f95c2a))
                holder.binding.tvTagName.setBackgroundResource(PR.drawable.shape_f95c2a_line_100)
            }
        } else {
            if (data.isSelect) { // 选择
                holder.binding.tvTagName.setTextColor(context.getColor(PR.color.color_ffffff))
                holder.binding.tvTagName.setBackgroundResource(PR.drawable.shape_2275ff_100)
            } else { // 不选择
                holder.binding.tvTagName.setTextColor(context.getColor(PR.color.color_2275FF))
                holder.binding.tvTagName.setBackgroundResource(PR.drawable.shape_2275ff_line_100)
            }
        }
    }

    // 开始打字动画
    @SuppressLint("SetTextI18n")
    private fun startSearchAnimation(holder: TagViewHolder) {
        try {
            holder.binding.llSearch.visibility = View.VISIBLE
            holder.binding.tvSearch.text = ""
            typingJob?.cancel()
            // Runs on the main dispatcher so the view updates happen on the UI thread. Example:
            // "abc" shows "a", "ab" and "abc" at about 300, 600 and 900 ms.
            typingJob = CoroutineScope(Dispatchers.Main).launch {
                val length = searchTexts.length
                for (i in 1..length) {
                    delay(300L)
                    // searchTexts can change between delays through setSearchText. The length
                    // check avoids an out-of-range substring when the text gets shorter, and text
                    // added later is cut off at the length read at the start.
                    if (searchTexts.isNotEmpty() && searchTexts.length >= i) { // 文字可能已被修改
                        holder.binding.tvSearch.text = searchTexts.substring(0, i)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setSearchText(texts: String) {
        // After the cancel, notifyItemChanged(0) still rebinds position 0. The restarted animation
        // has zero length and types nothing.
        if (texts.isEmpty()) { // 当eaditext的字符未0时取消动画
            typingJob?.cancel()
        }
        this.searchTexts = texts
        // Only position 0 holds the search box, so only that row is rebound.
        notifyItemChanged(0)
    }

    /**
     * 设置数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addData(tagList: MutableList<Tag>) {
        // Only references are copied, so isSelect changes made here show on the caller's Tag
        // objects.
        this.tagList.clear()
        this.tagList.addAll(tagList)
        // Resets the selection to All plus etype -100 before the view refreshes.
        setSelectAllMsgTagIcon()
        notifyDataSetChanged()
    }

    /**
     * Nothing is rebound here; the new flags take effect at the next bind or click.
     */
    fun setOpenStatus(openStatus: Boolean, soundState: Boolean) {
        this.openStatus = openStatus
        this.soundAlarmState = soundState
    }

    /**
     * Like setOpenStatus, this only takes effect at the next rebind.
     */
    fun setSupportSecurityAlarm(isSupport: Boolean) {
        this.isSupportSecurityAlarm = isSupport
    }

    /**
     * 监听选择的标签
     */
    fun setOnSelectTagsListener(
        onSelectTagsListener: OnSelectTagsListener) {
        this.selectTagsListener = onSelectTagsListener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCommonlyData(isDisplayMark: Boolean) {
        this.isDisplayMark = isDisplayMark
        notifyDataSetChanged()
    }

    interface OnSelectTagsListener {
        fun onSelectTags(tagList: MutableList<Tag>)
        fun onGotoSearch()
    }

    // 只选中全部消息和etype为-100的标签
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectAllMsgTagIcon() {
        // Example: for tags with etypes [1, 5, -100, 7], only indices 0 and 2 end up selected.
        val list = tagList
        for (i in list.indices) {
            val data = list[i]
            if (i == 0 || data.etype == -100) {
                list[i].isSelect = true
            } else {
                list[i].isSelect = false
            }
        }
        notifyDataSetChanged()
    }

    // 设置显示的红点
    @SuppressLint("NotifyDataSetChanged")
    fun setRedTagId(did: String, tagRed: ArrayList<Int>, timeDay: String, isDisplayRed: Boolean) {
        try {
            this.did = did
            this.timeDay = timeDay
            this.isDisplayRed = isDisplayRed
            // Only tags with etype >= 0 are reordered; tags with negative etype keep their
            // positions. With an empty tagRed, they are sorted by ascending etype.
            val mTagRed = if (tagRed.isEmpty()) {
                // 当 tagRed 为空时，按 tag.etype 正序排序
                tagList.filter { it.etype >= 0 }.sortedBy { it.etype }
            } else {
                // 当 tagRed 不为空时，按 tagRed 的顺序排序，并且其它为正序排序
                val tagRedMap = tagRed.withIndex().associate { it.value to it.index }
                tagList.filter { it.etype >= 0 }.sortedWith(
                    compareBy<Tag> { tagRedMap[it.etype] ?: Int.MAX_VALUE }
                        .thenBy { it.etype })
            }
            // 有序处理
            val changeTagList = arrayListOf<Tag>()
            val tagTypeList = arrayListOf<Boolean>()
            // x walks mTagRed, filling each etype >= 0 slot in order. Both counts come from the
            // same filter, so x never runs past the end. Example: [All(-1), 3, -100, 7] with
            // tagRed [7] becomes [All, 7, -100, 3].
            var x = 0
            tagList.forEachIndexed { _, it ->
                if (it.etype >= 0) {
                    tagTypeList.add(changeTagList.add(mTagRed[x]))
                    x++
                } else {
                    tagTypeList.add(changeTagList.add(it))
                }
            }
            // The list is cleared and refilled in place, keeping the same ArrayList instance that
            // binding and clicks read.
            tagList.clear()
            tagList.addAll(changeTagList)
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

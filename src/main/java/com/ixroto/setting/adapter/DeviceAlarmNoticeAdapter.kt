/*
 * Lists alarm notification tags with a push-state icon and a name, and reports row taps to a
 * listener. What a row shows depends on the flags set through setopenStatus and on previewTagList,
 * so callers set these before the rows are bound. insert replaces the list, while update merges
 * into it.
 */
package com.ixroto.setting.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.setting.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceAlarmNoticeItemBinding
import com.ixroto.base.bean.Tag
import com.ixroto.base.extra.isSupportNewHomePage

class DeviceAlarmNoticeAdapter : RecyclerView.Adapter<DeviceAlarmNoticeAdapter.DeviceAlarmNoticeHolder>() {
    private var onItemClickListener: DeviceAlarmNoticeAdapter.OnItemClickListener? = null

    private lateinit var context: Context

    private val aiItemList by lazy {
        ArrayList<Tag>()
    }
    private val previewTagList = mutableListOf<Tag>()

    /**
     * Read once on first bind and cached for the adapter's lifetime.
     */
    private val supportNewHomePage: Boolean by lazy {
        isSupportNewHomePage()
    }

    private var openStatus:Boolean = false
    private var isSupportAiDetection:Boolean = false
    private var soundAlarmState:Boolean = false
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DeviceAlarmNoticeHolder = DeviceAlarmNoticeHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.setting_device_alarm_notice_item, parent, false)
    ).apply {
        this@DeviceAlarmNoticeAdapter.context = parent.context
    }

    override fun getItemCount(): Int = aiItemList.size

    override fun onBindViewHolder(holder: DeviceAlarmNoticeHolder, position: Int) {
        val alarmInfo = aiItemList[position]
        // Hidden rows still count in getItemCount and keep their slot; only their view is GONE.
        if(!isSupportAiDetection && alarmInfo.tagType == 2){
            holder.itemView.visibility = View.GONE
        }else{
            holder.itemView.visibility = View.VISIBLE
        }
        // Example: openStatus false with tagType 2 gives the lock icon. Otherwise isPush 1 gives
        // the selected icon and any other value gives the unselected one.
        var resId = if(openStatus || alarmInfo.tagType != 2){
            if (alarmInfo.isPush == 1) com.belsato.cloudbirds.res.R.mipmap.ic_yes_select else com.belsato.cloudbirds.res.R.mipmap.ic_not_select
        }else{
            com.belsato.cloudbirds.res.R.mipmap.ic_ai_alarm_push_lock
        }
        // This check runs after the one above, so a trainType 2 tag shows the lock whenever
        // soundAlarmState is false, even when it is pushed or unlocked.
        if(alarmInfo.trainType == 2 && !soundAlarmState){
            resId = com.belsato.cloudbirds.res.R.mipmap.ic_ai_alarm_push_lock
        }
        holder.binding.ivState.setImageResource(resId)
        holder.binding.tvName.text = alarmInfo.tagShowName
        if (supportNewHomePage) {
            // A tagType 2 tag shows the care-about hint only while no preview tag has the same
            // etype. Without new home page support, tvCareAbout is not touched here.
            val hasTag = previewTagList.any { it.etype == alarmInfo.etype }
            if (alarmInfo.tagType == 2) {
                holder.binding.tvCareAbout.visibility = if (hasTag) View.GONE else View.VISIBLE
            } else {
                holder.binding.tvCareAbout.visibility = View.GONE
            }
        }

        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(alarmInfo)
        }
    }

    /**
     * Returns the backing list itself, so changes made through it bypass the adapter's notify
     * calls.
     */
    fun getDeviceList(): ArrayList<Tag> = aiItemList

    @SuppressLint("NotifyDataSetChanged")
    fun update(deviceList: List<Tag>) {
        // Tags are matched with indexOf, so Tag equality decides the match. A matched tag is
        // replaced in place. An unmatched tag is added at the end.
        deviceList.forEach {
            val index = aiItemList.indexOf(it)
            if (index != -1) {
                aiItemList[index] = it
                notifyItemChanged(index)
            } else {
                aiItemList.add(it)
                notifyItemInserted(aiItemList.size - 1)
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    fun insert(deviceList: List<Tag>) {
        aiItemList.clear()
        aiItemList.addAll(deviceList)
        notifyDataSetChanged()
    }

    /**
     * Only stores the flags and redraws nothing, so bound rows keep their old icons until the
     * caller notifies or the rows are rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setopenStatus(status: Boolean,isSupport:Boolean,soundState:Boolean) {
        this.openStatus = status
        this.isSupportAiDetection = isSupport
        this.soundAlarmState = soundState
    }

    fun setPreviewTagList(deviceList: List<Tag>) {
        previewTagList.clear()
        previewTagList.addAll(deviceList)
        notifyDataSetChanged()
    }

    inner class DeviceAlarmNoticeHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding = SettingDeviceAlarmNoticeItemBinding.bind(item)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(deviceInfo: Tag)
    }
}

/*
 * Shows alarm types as toggleable rows, each with a name, a type icon and a select, unselect or
 * lock marker. setData loads copies of the given tags. A row tap flips that tag's status between 0
 * and 1, then calls the listener. getSelectedItem hands back the working list. The flags from
 * setHaveSmartAlarm are read only at bind time.
 */
package com.ixroto.news.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.news.R
import com.belsato.cloudbirds.news.databinding.NewsAlarmTypeSelectItemBinding
import com.ixroto.base.bean.Tag
import com.ixroto.base.extra.iconEtype
import com.ixroto.base.toast.CustomToast

class AlarmTypeSelectAdapter : RecyclerView.Adapter<AlarmTypeSelectAdapter.Holder>() {

    private val itemList = ArrayList<Tag>()
    private lateinit var context: Context
    private var onItemClickListener: ((Tag) -> Unit)? = null
    private var isHaveSmartAlarm = false
    private var isHaveSoundSmartAlarm = false

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = NewsAlarmTypeSelectItemBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        context = parent.context
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.news_alarm_type_select_item, parent, false)
        return Holder(itemView)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tag = itemList[position]
        holder.binding.tvTypeName.text = tag.tagShowName
        holder.binding.ivTypeIcon.setImageResource(iconEtype(tag.etype))
        // A status of 1 means selected, and any other value shows the unselected marker.
        holder.binding.ivTypeState.setImageResource(if (tag.status == 1) com.belsato.cloudbirds.res.R.mipmap.ic_cb_select else com.belsato.cloudbirds.res.R.mipmap.ic_cb_no_select)
        if (tag.tagType == 2) {
            // For tagType 2, the lock marker replaces the state icon when smart alarm is absent,
            // or when sound smart alarm is absent and trainType is 2. Only the icon changes.
            if (!isHaveSmartAlarm || (!isHaveSoundSmartAlarm && tag.trainType == 2)) {
                holder.binding.ivTypeState.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_setting_lock)
            }
        }
        holder.binding.ivTypeState.visibility = View.VISIBLE

        holder.itemView.setOnClickListener {
            //遍历list 查看选中的数据
            val count = itemList.count { it.status == 1 }
            // Keeps at least one tag selected. With exactly one selected, tapping it shows a hint
            // instead of clearing it. With two selected, tapping either one clears it normally.
            if (count == 1 && tag.status == 1) {
                CustomToast.makeText(context.getString(com.belsato.cloudbirds.res.R.string.select_alarm_type_hint), context)
                return@setOnClickListener
            }
            tag.status = if (tag.status == 0) 1 else 0
            notifyDataSetChanged()
            onItemClickListener?.invoke(tag)
        }
    }

    fun setData(data: List<Tag>) {
        itemList.clear()
        itemList.addAll(data.map { it.copy() })
        notifyDataSetChanged()
    }

    /**
     * Returns the whole list, selected and unselected, so callers must check status == 1 to pick
     * the selected ones.
     */
    fun getSelectedItem(): List<Tag> {
        return itemList
    }

    fun setOnItemClickListener(listener: (Tag?) -> Unit) {
        onItemClickListener = listener
    }

    /**
     * Does not refresh the list, so rows already bound keep their old marker until they are
     * rebound.
     */
    fun setHaveSmartAlarm(isHaveSmartAlarm: Boolean, isHaveSoundSmartAlarm: Boolean) {
        this.isHaveSmartAlarm = isHaveSmartAlarm
        this.isHaveSoundSmartAlarm = isHaveSoundSmartAlarm
    }
}

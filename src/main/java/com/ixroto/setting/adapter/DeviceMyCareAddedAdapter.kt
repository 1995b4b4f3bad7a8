/*
 * Shows the tags already added to the care list, each with a delete button whose tap is handed to
 * onDeleteClick without removing the row. The caller then removes the tag through removeItem,
 * which matches by etype. addItem rejects blank names and duplicate tagShowName values.
 */
package com.ixroto.setting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.setting.R
import com.belsato.cloudbirds.setting.databinding.SettingMyCareAddedItemBinding
import com.ixroto.base.bean.Tag

class DeviceMyCareAddedAdapter : RecyclerView.Adapter<DeviceMyCareAddedAdapter.MyCareAddedHolder>() {

    private val dataList = mutableListOf<Tag>()

    var onDeleteClick: ((Tag) -> Unit) = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCareAddedHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.setting_my_care_added_item, parent, false)
        return MyCareAddedHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: MyCareAddedHolder, position: Int) {
        val item = dataList[position]
        holder.binding.tvAddedName.text = item.tagShowName
        holder.binding.ivDelete.setOnClickListener {
            // Skips taps on a row that is no longer bound to an adapter position, such as during
            // removal.
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                onDeleteClick(item)
            }
        }
    }

    fun submitData(list: List<Tag>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun addItem(item: Tag) {
        // Duplicates are checked by display name, not by etype, so two tags with the same name but
        // different etype cannot both be added.
        if(item.tagShowName.isBlank()){
            return
        }
        val exists = dataList.any { it.tagShowName == item.tagShowName }
        if (exists) return
        dataList.add(item)
        notifyItemInserted(dataList.size - 1)
    }
    fun removeItem(item: Tag) {
        // An etype with no match gives -1, which removeAt ignores. Only the first match is
        // removed.
        val i = dataList.indexOfFirst { it.etype == item.etype }
        removeAt(i)
    }
    private fun removeAt(position: Int) {
        if (position == RecyclerView.NO_POSITION || position < 0 || position >= dataList.size) return
        dataList.removeAt(position)
        notifyItemRemoved(position)
    }

    inner class MyCareAddedHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding = SettingMyCareAddedItemBinding.bind(item)
    }
}

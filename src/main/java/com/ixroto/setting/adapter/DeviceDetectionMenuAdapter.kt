/*
 * Shows a list of menu titles in which one selectable row is marked by a check icon, and reports
 * the tapped item to itemClickListener. Selection is tracked by adapter position in selectIndex,
 * not by MenuItem.index.
 */
package com.ixroto.setting.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.setting.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceDetectionMenuItemBinding

class DeviceDetectionMenuAdapter : RecyclerView.Adapter<DeviceDetectionMenuAdapter.DeviceDetectionMenuHolder>(){
    private lateinit var context: Context
    /**
     * -1 means no row is marked. It is not reset when addMenuListDate replaces the list.
     */
    private var selectIndex = -1
    private var menuListDate = mutableListOf<MenuItem>()
    var itemClickListener: ItemClickListener? = null

    /**
     * index is passed through to the listener but plays no part in which row is marked.
     */
    data class MenuItem(
        val title: String,
        val index: Int
    )

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DeviceDetectionMenuHolder = DeviceDetectionMenuHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.setting_device_detection_menu_item, parent, false)
    ).apply {
        this@DeviceDetectionMenuAdapter.context = parent.context
    }
    override fun getItemCount(): Int = menuListDate.size

    override fun onBindViewHolder(holder: DeviceDetectionMenuHolder, position: Int) {
        val data = menuListDate[position]
        val binding = holder.binding
        binding.tvName.text = data.title
        if (selectIndex == position) {
            binding.ivState.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_yes_select)
        } else {
            binding.ivState.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_not_select)
        }
        // The position is captured at bind time and no notify follows, so the mark moves only when
        // the list is redrawn later.
        holder.itemView.setOnClickListener {
            selectIndex = position
            itemClickListener?.onItemClick(data)
        }
    }

    fun addMenuListDate(listDate: List<MenuItem>) {
        this.menuListDate.clear()
        this.menuListDate.addAll(listDate)
        notifyDataSetChanged()
    }

    /**
     * This does not notify either: call it before addMenuListDate, or refresh afterwards, for the
     * mark to show.
     */
    fun setSelectIndex(selectIndex: Int) {
        this.selectIndex = selectIndex
    }

    inner class DeviceDetectionMenuHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding = SettingDeviceDetectionMenuItemBinding.bind(item)
    }

    interface ItemClickListener {
        fun onItemClick(item: MenuItem)
    }

}

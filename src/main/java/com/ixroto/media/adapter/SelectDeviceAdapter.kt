/*
 * Binds a device row: the name text and the check box both mirror item.select.
 */
package com.ixroto.media.adapter

import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belsato.cloudbirds.media.R
import com.ixroto.media.bean.DeviceItem

class SelectDeviceAdapter :
    BaseQuickAdapter<DeviceItem, BaseViewHolder>(R.layout.media_album_device_list_item) {

    override fun convert(holder: BaseViewHolder, item: DeviceItem) {
        holder.setText(R.id.tv_device, item.devName).getView<TextView>(R.id.tv_device)
            .isSelected = item.select
        holder.getView<CheckBox>(R.id.iv_select_state).apply {
            isChecked = item.select
            // Made non-clickable so a tap cannot change the box apart from item.select.
            isClickable = false
        }
    }
}

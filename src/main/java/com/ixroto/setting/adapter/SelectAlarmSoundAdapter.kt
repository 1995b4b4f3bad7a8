/*
 * Lists alarm sound choices as radio buttons through BaseQuickAdapter, checked from each
 * SoundItem's select flag. Row taps go to itemClickListener; changing select and refreshing the
 * list are left to the caller.
 */
package com.ixroto.setting.adapter

import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belsato.cloudbirds.setting.R

class SelectAlarmSoundAdapter : BaseQuickAdapter<SelectAlarmSoundAdapter.SoundItem, BaseViewHolder>(
    R.layout.setting_device_alarm_sound_setting_item
) {
    var itemClickListener: ItemClickListener? = null

    override fun convert(holder: BaseViewHolder, item: SoundItem) {
        holder.getView<RadioButton>(R.id.rb_alarm_sound)?.let {
            it.text = item.title
            // Set on every bind so a recycled row never keeps another item's check state.
            it.isChecked = item.select
        }
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(item)
        }
    }

    interface ItemClickListener {
        fun onItemClick(item: SoundItem)
    }

    data class SoundItem(val title: String, val index: Int, var select: Boolean = false)

}

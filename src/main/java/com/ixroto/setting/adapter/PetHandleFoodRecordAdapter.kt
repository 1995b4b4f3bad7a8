/*
 * Shows feeding records with two extra row kinds: one placeholder row when there are no records,
 * and an optional "no more" footer after the last record. getItemCount and getItemViewType work
 * out the rows from the record list and the isShowNoMore flag, using view type -1 for the
 * placeholder, 1 for the footer and 0 for records. onCreateViewHolder inflates a matching holder,
 * and onBindViewHolder fills only record rows. Callers append pages with addPetHandleFoodRecord,
 * mark the end with showNoMore and call clear before reloading; each of these refreshes the whole
 * list.
 */
package com.ixroto.setting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belsato.cloudbirds.setting.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceHandleFoodRecordItemBinding
import com.belsato.cloudbirds.setting.databinding.SettingDeviceHandleFoodRecordItemEmptyBinding
import com.belsato.cloudbirds.setting.databinding.SettingDeviceHandleFoodRecordItemNoMoreBinding
import com.ixroto.base.bean.PetHandleFoodMsg
import com.ixroto.base.extra.toHHMMSTR

class PetHandleFoodRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val handleFoodRecordList: ArrayList<PetHandleFoodMsg> by lazy { ArrayList() }
    /**
     * Only takes effect while the list is non-empty; with no records the placeholder row wins.
     */
    private var isShowNoMore = false

    inner class PetHandleFoodViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding = SettingDeviceHandleFoodRecordItemBinding.bind(item)
    }

    inner class PetHandleFoodEmptyViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding = SettingDeviceHandleFoodRecordItemEmptyBinding.bind(item)
    }

    inner class PetHandleFoodNoMoreViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding = SettingDeviceHandleFoodRecordItemNoMoreBinding.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            -1 -> {
                PetHandleFoodEmptyViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.setting_device_handle_food_record_item_empty, parent, false)
                )
            }
            1 -> {
                PetHandleFoodNoMoreViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.setting_device_handle_food_record_item_no_more, parent, false)
                )
            }
            else -> {
                PetHandleFoodViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.setting_device_handle_food_record_item, parent, false)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder and footer rows have fixed content. Returning here also stops the footer
        // position, which equals the list size, from indexing past the end.
        if (getItemViewType(position) == -1 || getItemViewType(position) == 1) return
        val record = handleFoodRecordList[position]
        (holder as PetHandleFoodViewHolder).also {
            it.binding.tvRecordTime.text = record.msgTime.toLong().toHHMMSTR()
            it.binding.tvCount.text = "${record.feedCount}份"
            // feedType 1 and 2 get their own labels; any other value falls back to the third
            // label.
            it.binding.tvRecordType.text = when (record.feedType) {
                1 -> "手动投喂"
                2 -> "定时投喂"
                else -> "投喂异常"
            }
        }
    }

    override fun getItemCount(): Int {
        // For example, 3 records with the footer on give 4 rows, while no records give 1 row
        // whether or not the footer is on.
        return when {
            handleFoodRecordList.isEmpty() -> {
                1
            }
            isShowNoMore -> {
                handleFoodRecordList.size + 1
            }
            else -> {
                handleFoodRecordList.size
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            handleFoodRecordList.isEmpty() -> {
                -1
            }
            // The footer sits at position size, one past the last record; with 3 records it is
            // position 3.
            isShowNoMore && handleFoodRecordList.size == position -> {
                1
            }
            else -> {
                0
            }
        }
    }

    /**
     * Appends rather than replaces, so successive pages build up.
     */
    fun addPetHandleFoodRecord(recordMsg: List<PetHandleFoodMsg>) {
        handleFoodRecordList.addAll(recordMsg)
        notifyDataSetChanged()
    }

    fun clear() {
        handleFoodRecordList.clear()
        // Resets the footer so a reloaded list doesn't start with it.
        isShowNoMore = false
        notifyDataSetChanged()
    }

    fun showNoMore() {
        isShowNoMore = true
        notifyDataSetChanged()
    }
}

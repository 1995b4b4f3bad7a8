/*
 * Drives a fixed grid of six picture cells backed by a list of encoded image bytes. Cells below
 * the list size decode and show their image with a delete button, the cell right after the last
 * image shows the add frame, and any later cells hide it. Taps go to the ItemSelectListener by
 * cell position. The listener decides what to delete or pick and feeds results back through
 * replace or addPicDataList, each of which rebinds every cell.
 */
package com.ixroto.setting.adapter

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belsato.cloudbirds.setting.R
import com.belsato.cloudbirds.setting.databinding.SettingDevicePicItemBinding

class PicSelectAdapter : RecyclerView.Adapter<PicSelectAdapter.PicSelectHolder>() {
    /**
     * Sets the cell count; picDataList only gets this as its initial capacity and is not capped by
     * it.
     */
    private val maxPicItem = 6
    private val picDataList: ArrayList<ByteArray> by lazy { ArrayList(maxPicItem) }
    private var clickListener: ItemSelectListener? = null

    inner class PicSelectHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding = SettingDevicePicItemBinding.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicSelectHolder {
        val item = LayoutInflater.from(parent.context)
            .inflate(R.layout.setting_device_pic_item, parent, false)
        return PicSelectHolder(item)
    }

    override fun getItemCount(): Int {
        // Always six cells, however many images are held; images beyond the sixth are never shown.
        return maxPicItem
    }

    fun addPicDataList(picDataList: List<ByteArray>) {
        this.picDataList.clear()
        this.picDataList.addAll(picDataList)
        notifyDataSetChanged()
    }

    fun getPicData(): ArrayList<ByteArray> {
        // Returns the adapter's own list, so changes the caller makes alter what the adapter
        // shows.
        return picDataList
    }

    override fun onBindViewHolder(holder: PicSelectHolder, position: Int) {
        if (position < picDataList.size) {
            val map =
                BitmapFactory.decodeByteArray(picDataList[position], 0, picDataList[position].size)

            holder.binding.ivSelectImg.setImageBitmap(map)
            holder.binding.ibtnX.visibility = View.VISIBLE
            holder.binding.ibtnX.tag = position
            holder.binding.ibtnX.setOnClickListener {
                // The position is captured at bind time; every data change calls
                // notifyDataSetChanged, so cells are rebound and the captured index stays current.
                clickListener?.onItemDel(position)
            }
            holder.binding.flSetting.visibility = View.VISIBLE
        } else {
            holder.binding.ibtnX.visibility = View.GONE
            holder.binding.ivSelectImg.setImageBitmap(null)
            // With 2 images, position 2 shows the add frame and positions 3 to 5 hide it.
            val showAdd = picDataList.size == position
            holder.binding.flSetting.visibility = if (showAdd) View.VISIBLE else View.GONE
            // The last cell gets the disabled add icon; its frame is only visible when exactly
            // five images are held.
            val backgroundTag = if (position == maxPicItem - 1) {
                com.belsato.cloudbirds.res.R.mipmap.ic_pic_add_disable
            } else {
                com.belsato.cloudbirds.res.R.mipmap.ic_pic_add
            }
            holder.binding.ivSelectTag.setImageResource(backgroundTag)
        }
        // Set on every cell, including filled and hidden ones, so the listener gets taps for any
        // position.
        holder.binding.ivSelectImg.setOnClickListener {
            clickListener?.onItemSelect(position)
        }
    }

    fun setOnClickListener(clickListener: ItemSelectListener) {
        this.clickListener = clickListener
    }

    interface ItemSelectListener {
        fun onItemDel(position: Int)
        fun onItemSelect(position: Int)
    }

    fun replace(picData: ByteArray?, position: Int) {
        picData?.let {
            // A position at or past the end appends, so replace(bytes, 4) with 2 images stores the
            // bytes at index 2; null data changes nothing but still refreshes.
            if (picDataList.size > position) {
                picDataList[position] = it
            } else {
                picDataList.add(it)
            }
        }
        notifyDataSetChanged()
    }
}

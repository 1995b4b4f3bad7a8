/*
 * An adapter that shows devices found by a multicast search, with each row's did, ip, a coloured
 * dot image and a marker that appears when isHave is true. addSearchDeviceData drops a result when
 * checkIsLike matches it against any stored entry, and clear empties the list. Tapping a row
 * passes its MulticastResult to the registered OnClickItemListener.
 */
package com.ixroto.add.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.add.databinding.AddSearchDeviceItemBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.add.device.MulticastResult
import com.ixroto.add.device.checkIsLike
import kotlin.random.Random

/**
 * @des 搜索设备列表适配器
 */
class SearchDeviceAdapter : RecyclerView.Adapter<SearchDeviceAdapter.SearchDeviceViewHolder>() {

    // 点击事件监听
    private var clickItemListener: OnClickItemListener? = null

    /**
     * Holds results in arrival order. It is changed only by addSearchDeviceData and clear.
     */
    private val searchDeviceList: ArrayList<MulticastResult> by lazy {
        ArrayList()
    }

    /**
     * Uses a fixed seed and is drawn on every bind, so a row can show a different dot each time it
     * is rebound.
     */
    private val random by lazy {
        Random(4)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchDeviceViewHolder {
        val deviceItemView = LayoutInflater.from(parent.context)
            .inflate(com.belsato.cloudbirds.add.R.layout.add_search_device_item, parent, false)
        return SearchDeviceViewHolder(deviceItemView)
    }

    override fun getItemCount(): Int = searchDeviceList.size

    override fun onBindViewHolder(holder: SearchDeviceViewHolder, position: Int) {
        val multicastResult = searchDeviceList[position]
        holder.binding.tvDid.text = multicastResult.did
        holder.binding.tvIp.text = multicastResult.ip
        // While no listener is set, taps are ignored.
        holder.itemView.setOnClickListener {
            clickItemListener?.onClickItem(multicastResult)
        }
        // Kotlin's mod returns 0 to 3 even for a negative nextInt, which matches POINT_IMAGE's
        // four entries. For example, -7 mod 4 gives 1, which selects the second image.
        val randomInt = random.nextInt().mod(4)
        holder.binding.vPoint.setImageResource(POINT_IMAGE[randomInt])
        // The marker is set to GONE on rows without isHave so that recycled holders do not keep
        // it.
        holder.binding.tvBeHave.visibility = if (multicastResult.isHave) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * 设置点击事件
     * @param clickItemListener OnClickItemListener
     */
    fun setOnClickItemListener(clickItemListener: OnClickItemListener) {
        this.clickItemListener = clickItemListener
    }

    /**
     * 添加一个设备，为了防止重复，判断列表中是否已有相似的设备，如果存在，直接抛弃，如果不存在，则添加。
     * @param multicastResult MulticastResult
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addSearchDeviceData(multicastResult: MulticastResult) {
        // Scans the list linearly. The return leaves the whole function at the first similar
        // entry, so nothing is added.
        searchDeviceList.forEach {
            if (checkIsLike(multicastResult, it)) {
                return
            }
        }
        // A new device goes to the end, and the whole list is then redrawn.
        searchDeviceList.add(multicastResult)
        notifyDataSetChanged()
    }

    /**
     * 清理所有的设备
     */
    fun clear() {
        // Removes every row, for example before a new search.
        searchDeviceList.clear()
        notifyDataSetChanged()
    }

    inner class SearchDeviceViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        val binding: AddSearchDeviceItemBinding = AddSearchDeviceItemBinding.bind(item)
    }

    // 点击事件的接口
    interface OnClickItemListener {

        /**
         * 点击到所有的需要回调的数据
         * @param result MulticastResult
         */
        fun onClickItem(result: MulticastResult)
    }

    companion object {

        /**
         * Four dot images, indexed by the value in onBindViewHolder.
         */
        val POINT_IMAGE = intArrayOf(
            R.mipmap.ic_add_point_yellow,
            R.mipmap.ic_add_point_purple,
            R.mipmap.ic_add_point_blue,
            R.mipmap.ic_add_point_red
        )

    }
}

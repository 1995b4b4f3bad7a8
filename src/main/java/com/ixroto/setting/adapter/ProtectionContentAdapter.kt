/*
 * Renders one coloured line per Protection entry, and the colour depends only on the entry's
 * value. The context used to look up colours is captured in onCreateViewHolder, which RecyclerView
 * calls before any bind of that holder, so onBindViewHolder can rely on it being set. Row taps
 * report the whole list to clickListListener rather than the tapped entry, and addData replaces
 * the list and refreshes all rows.
 */
package com.ixroto.setting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belsato.cloudbirds.setting.R

import ppcs.sdk.cmd.Protection

class ProtectionContentAdapter :
    RecyclerView.Adapter<ProtectionContentAdapter.ProtectionContentViewHolder>() {

    inner class ProtectionContentViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        /**
         * Looked up once on first access; the non-null assertion throws if the layout lacks this
         * view id.
         */
        val lineContent by lazy { item.findViewById<View>(R.id.line_content)!! }
    }

    private lateinit var content: Context
    private val protectionList: ArrayList<Protection> by lazy { ArrayList() }

    var clickListListener: ClickListListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProtectionContentViewHolder {
        // Kept for the colour lookups in onBindViewHolder.
        content = parent.context
        val item = LayoutInflater.from(parent.context)
            .inflate(R.layout.setting_item_protection_content, parent, false)
        return ProtectionContentViewHolder(item)
    }

    override fun getItemCount(): Int {
        return protectionList.size
    }

    override fun onBindViewHolder(holder: ProtectionContentViewHolder, position: Int) {
        val day = protectionList[position].value
        // only the value 15 gets the highlighted line colour
        when (day) {
            15 -> {
                holder.lineContent.setBackgroundColor(content.getColor(com.belsato.cloudbirds.res.R.color.color_2275FF))
            }
            else -> {
                holder.lineContent.setBackgroundColor(content.getColor(com.belsato.cloudbirds.res.R.color.color_d9d9d9))
            }
        }
        holder.itemView.setOnClickListener {
            // Every row sends the same full list, so the listener cannot tell which row was
            // tapped.
            clickListListener?.onClickList(protectionList)
        }
    }

    fun addData(protectionList: MutableList<Protection>) {
        // Clears first, so the new entries replace the old ones rather than being appended.
        this.protectionList.clear()
        this.protectionList.addAll(protectionList)
        notifyDataSetChanged()
    }

    interface ClickListListener {

        fun onClickList(protectionList: MutableList<Protection>)
    }
}

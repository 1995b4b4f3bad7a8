/*
 * Shows a grid of menu cells, each an icon over a label, with a selected state. addData replaces
 * all items. refresh(position, isSelect) changes one item's flag and redraws only that cell. A
 * click passes the position and the Menu to itemClickListener. Cell size is fixed when a cell is
 * created, based on the window width, the parent height and isAutoFill.
 */
package com.ixroto.live.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.live.R
import com.belsato.cloudbirds.live.databinding.LiveMenuItemBinding
import com.ixroto.base.app.App
import com.ixroto.base.utils.Screen

class GridPageAdapter : RecyclerView.Adapter<GridPageAdapter.GridPageViewHolder>() {

    private val itemList: ArrayList<Menu> by lazy {
        ArrayList<Menu>()
    }
    var itemClickListener: ItemClickListener? = null
    /**
     * Read only in onCreateViewHolder, so a change affects only cells created afterwards.
     */
    var isAutoFill = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridPageViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.live_menu_item, parent, false)
        if (isAutoFill) {
            // The width comes from the window, not the parent. For example, with a 1080 px window
            // and a 600 px parent, auto-fill gives 360 x 300 cells (three across, two down).
            // Otherwise the cells are 270 x 598.
            itemView.layoutParams.width = Screen.getWindowSize(parent.context).width / 3
            itemView.layoutParams.height = parent.height / 2
        } else {
            itemView.layoutParams.width = Screen.getWindowSize(parent.context).width / 4
            itemView.layoutParams.height = parent.height - 2
        }
        return GridPageViewHolder(itemView)
    }

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: GridPageViewHolder, position: Int) {
        val menu = itemList[position]
        // A name of 0 marks a blank cell. The listener is also removed so that a recycled holder
        // keeps no earlier click action.
        if (menu.name == 0) {
            holder.menu.text = ""
            holder.itemView.setOnClickListener(null)
        } else {
            holder.menu.setText(menu.name)
            holder.itemView.setOnClickListener {
                itemClickListener?.onItemClick(position, menu)
            }
        }
        holder.menu.setTextColor(if (menu.select) Color.parseColor("#1bc7cf") else Color.parseColor("#666666"))
        // A normalId of 0 means no icon. Otherwise the selected or normal drawable gets bounds of
        // its minimum size, because setCompoundDrawables draws nothing without bounds.
        if (menu.normalId == 0) {
            holder.menu.setCompoundDrawables(null, null, null, null)
        } else {
            val drawable: Drawable? =
                if (menu.select) App.app.getDrawable(menu.selectId)
                else App.app.getDrawable(menu.normalId)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            holder.menu.setCompoundDrawables(null, drawable, null, null)
        }
    }

    interface ItemClickListener {
        fun onItemClick(position: Int, menu: Menu)
    }

    fun addData(list: List<Menu>) {
        itemList.clear()
        itemList.addAll(list)
        notifyDataSetChanged()
    }

    fun refresh(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * Changes the stored Menu so later binds keep the new state. A position outside the list
     * throws IndexOutOfBoundsException.
     */
    fun refresh(position: Int, isSelect: Boolean) {
        itemList[position].select = isSelect
        notifyItemChanged(position)
    }

    inner class GridPageViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        var menu: TextView = LiveMenuItemBinding.bind(item).tvMenu
    }

    /**
     * name, normalId and selectId are resource ids, and 0 in name or normalId means none. select
     * is var so refresh can toggle it in place.
     */
    data class Menu(
        val name: Int,
        val normalId: Int,
        val selectId: Int,
        var select: Boolean
    );
}

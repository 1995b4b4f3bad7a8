/*
 * Pages a set of grid menus. Each page is a nested RecyclerView in a three-column grid, driven by
 * one GridPageAdapter from gridPageAdapterList. addData appends a page. The refresh overloads
 * forward to the page adapter at index.
 */
package com.ixroto.live.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.live.R
import com.belsato.cloudbirds.live.databinding.LiveLiveMenuPageBinding
import com.ixroto.live.adapter.decoration.GridDivider

class ViewPageAdapter : RecyclerView.Adapter<ViewPageAdapter.ViewPageViewHolder>() {

    private val gridPageAdapterList: ArrayList<GridPageAdapter> by lazy {
        ArrayList()
    }

    var itemClickListener: GridPageAdapter.ItemClickListener? = null

    inner class ViewPageViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        /**
         * The grid layout and divider are set once, when the holder is created, not on each bind.
         */
        val page: RecyclerView = LiveLiveMenuPageBinding.bind(item).rvPage.apply {
            layoutManager = GridLayoutManager(item.context, 3)
            addItemDecoration(GridDivider(item.context))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPageViewHolder {
        val item =
            LayoutInflater.from(parent.context).inflate(R.layout.live_live_menu_page, parent, false)
        return ViewPageViewHolder(item)
    }

    override fun getItemCount() = gridPageAdapterList.size

    override fun onBindViewHolder(holder: ViewPageViewHolder, position: Int) {
        holder.page.adapter = gridPageAdapterList[position]
        // The listener is copied when a page is bound, so a listener set later reaches only pages
        // bound after that.
        gridPageAdapterList[position].itemClickListener = itemClickListener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(adapter: GridPageAdapter) {
        gridPageAdapterList.add(adapter)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh(index: Int, position: Int) {
        // index must be a valid page or the list access throws; this adapter sends no notify of
        // its own.
        gridPageAdapterList[index].refresh(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh(index: Int, position: Int, isSelect: Boolean) {
        gridPageAdapterList[index].refresh(position, isSelect)
    }

}

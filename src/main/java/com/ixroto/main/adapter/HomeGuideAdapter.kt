/*
 * Renders a list of Tab items as selectable guide labels. A click or setSelectHomePage leaves
 * exactly one tab selected. Callers replace the whole list with addTabsList, and every change
 * redraws all rows through notifyDataSetChanged. Selection is stored in each Tab's own isSelect
 * flag, so the adapter changes the caller's Tab objects. The context used for inflating rows and
 * reading colors comes from the RecyclerView when the adapter is attached, which happens before
 * any row is created.
 */
package com.ixroto.main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.main.R
import com.belsato.cloudbirds.main.databinding.MainHomeGuideItemBinding
import com.ixroto.base.bean.Tab

class HomeGuideAdapter: RecyclerView.Adapter<HomeGuideAdapter.HomeGuideViewHolder>() {

    /**
     * The adapter's own list container. addTabsList clears and refills it, so later changes to the
     * caller's list are not shown until the next call.
     */
    private val tabList: ArrayList<Tab> by lazy { ArrayList() }
    /**
     * Set in onAttachedToRecyclerView. onCreateViewHolder and onBindViewHolder read it, so they
     * rely on the adapter being attached first.
     */
    private lateinit var context:Context
    private var onItemClick: OnItemClick ?= null

    @SuppressLint("NotifyDataSetChanged")
    fun addTabsList(data:List<Tab>) {
        tabList.clear()
        tabList.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeGuideViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.main_home_guide_item, parent, false)
        return HomeGuideViewHolder(view)
    }

    override fun getItemCount(): Int {
        return tabList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: HomeGuideViewHolder, position: Int) {
        val data = tabList[position]
        holder.binding.tvGuideName.text = data.tabName
        // A selected tab gets black 18sp text and a visible indicator. Other tabs get grey 16sp
        // text and an indicator that is GONE. Both branches set all three properties, so a
        // recycled row keeps no style from an earlier tab.
        if (data.isSelect) {
            holder.binding.tvGuideName.setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_000000))
            holder.binding.tvGuideName.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f )
            holder.binding.vGuideIndicator.visibility = View.VISIBLE
        } else {
            holder.binding.tvGuideName.setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_666666))
            holder.binding.tvGuideName.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f )
            holder.binding.vGuideIndicator.visibility = View.GONE
        }
        // Every flag is cleared before this row's flag is set, so one tab stays selected. The
        // listener is told about the click before the full refresh, and at that point the Tab it
        // receives is already marked. The refresh then restyles both the old and the new selected
        // rows.
        holder.itemView.setOnClickListener {
            for (item in tabList) {
                item.isSelect = false
            }
            tabList[position].isSelect = true
            onItemClick?.onItemClick(position, data)
            notifyDataSetChanged()
        }
    }

    inner class HomeGuideViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        /**
         * Bound lazily, the first time the holder's binding is used.
         */
        val binding: MainHomeGuideItemBinding by lazy { MainHomeGuideItemBinding.bind(item) }
    }

    fun setOnItemClick(onItemClick: OnItemClick) {
        this.onItemClick = onItemClick
    }
    interface OnItemClick {
        fun onItemClick(position: Int, tab: Tab)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectHomePage(){
        // Does nothing when the list is empty. Otherwise it selects the first tab: with tabs A, B,
        // C and B selected, A ends up selected and B is cleared.
        if(tabList.size > 0){
            for (item in tabList){
                item.isSelect = false
            }
            tabList[0].isSelect = true
            notifyDataSetChanged()
        }

    }

}

/*
 * Lists NewsBean items as NewssView rows, each built with the given Lifecycle. Before binding a
 * bean, it toggles viewTop and viewBottom so that the first row hides its top piece and the last
 * row hides its bottom piece.
 */
package com.belsato.cloudbirds.ui.adapter.old

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.function.main.NewssView
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.cloudbirds.ui.other.BaseAdapter
import com.belsato.own.md.old.NewsBean

class NewssAdapter(
    var ac: BaseAC, // 上下文
    var mates: ArrayList<NewsBean>, // 资讯数据
    val lifecycle: Lifecycle
) : BaseAdapter() {
    override fun getItemCount() = mates.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(NewssView(ac, lifecycle))
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding is skipped when the position falls outside the current list.
        if (mates.size > 0 && mates.size > position) {
            val bean = mates[position]
            // The first-row branch is checked first, so in a single-item list that row shows
            // viewBottom and hides viewTop.
            if (position == 0) {
                holder.itemView.findViewById<View>(R.id.viewTop).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.viewBottom).visibility = View.VISIBLE
            } else if (position == mates.size - 1) {
                holder.itemView.findViewById<View>(R.id.viewTop).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.viewBottom).visibility = View.GONE
            } else {
                // Middle rows restore both views because a recycled holder may have hidden
                // either.
                holder.itemView.findViewById<View>(R.id.viewTop).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.viewBottom).visibility = View.VISIBLE
            }
            (holder.itemView as NewssView).bindData(bean, ac)
        }
    }

    //region Holder
    inner class Holder(itemView: NewssView) : RecyclerView.ViewHolder(itemView)
    //endregion
}

/*
 * Shows a Vector of EventBaseBean entries as a RecyclerView list, one NewsView per row. Each
 * created holder wraps a new NewsView, which binding then casts back to NewsView and fills with
 * the entry at that position.
 */
package com.belsato.cloudbirds.ui.adapter.old

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belsato.cloudbirds.ui.function.main.NewsView
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.cloudbirds.ui.other.BaseAdapter
import com.belsato.own.md.old.EventBaseBean

import java.util.Vector

class NewsAdapter constructor(
    private val ac: BaseAC,
    private var mates: Vector<EventBaseBean>,
) : BaseAdapter() {
    override fun getItemCount(): Int {
        return mates.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Holder(NewsView(ac))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null entry skips binding, so a recycled row keeps showing whatever it last displayed.
        val mate = mates[position] ?: return
        (holder.itemView as NewsView).bind(mate, ac)
    }

    inner class Holder(view: NewsView) : RecyclerView.ViewHolder(view)
}

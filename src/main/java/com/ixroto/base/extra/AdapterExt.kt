/*
 * Two extension helpers for BaseQuickAdapter: refresh swaps the whole row list through setList,
 * and onDateChanged hooks a callback onto the adapter's data-change notifications.
 */
package com.ixroto.base.extra

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Replaces the adapter's rows with [list].
 */
fun <T> BaseQuickAdapter<T, *>.refresh(list: Collection<T>) {
    setList(list)
}

/**
 * Runs [action] whenever the adapter's rows change.
 */
fun BaseQuickAdapter<*, *>.onDateChanged(action: () -> Unit) {
    // Each call registers its own observer, so calling this twice runs action twice per change.
    // Moves are not caught, and payload changes reach the two-argument range-change override.
    registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = action()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = action()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = action()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = action()
    })
}

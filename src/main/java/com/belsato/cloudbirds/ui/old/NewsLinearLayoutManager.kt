package com.belsato.cloudbirds.ui.old

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The message lists' layout manager. The page's two lists share one adapter whose list is swapped
 * while a layout may be under way; the inconsistency RecyclerView then reports is dropped and the
 * next layout pass draws the new list.
 */
class NewsLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }
}

package com.ixroto.live.adapter.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of a menu grid: half a gap on each side of every cell.
 */
class GridDivider(context: Context) : RecyclerView.ItemDecoration() {

    private val gap = (context.resources.displayMetrics.density * 8).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        val half = gap / 2
        outRect.set(half, if (position < spanCount) 0 else half, half, half)
    }
}

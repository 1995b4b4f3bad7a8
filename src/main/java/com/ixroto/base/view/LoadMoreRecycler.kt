package com.ixroto.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that asks for its next page: when it is scrolled to its last item while loading more is
 * on, onLoadMore is called once until setLoadMore(true) allows it again. onHookDisplay reports the
 * last visible position on every scroll, onScrollState when a scroll comes to rest.
 */
class LoadMoreRecycler @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var listener: OnLoadMoreListener? = null
    private var canLoadMore = true
    private var loading = false

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = layoutManager as? LinearLayoutManager ?: return
                val last = manager.findLastVisibleItemPosition()
                val count = adapter?.itemCount ?: 0
                listener?.onHookDisplay(last >= count - 1, last)
                if (dy > 0 && canLoadMore && !loading && count > 0 && last >= count - 1) {
                    loading = true
                    listener?.onLoadMore()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) listener?.onScrollState()
            }
        })
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        this.listener = listener
    }

    /**
     * true when the next page may be asked for (also ends the current load), false when there is
     * no more.
     */
    fun setLoadMore(loadMore: Boolean) {
        canLoadMore = loadMore
        loading = false
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
        fun onHookDisplay(ishow: Boolean, position: Int)
        fun onScrollState()
    }
}

/*
 * A RecyclerView watches its own scrolling and drives three optional callbacks: a load-more
 * request when the last item shows during a downward scroll, a top/not-top flag from the summed
 * vertical scroll, and a show/hide signal from the scroll direction. Load-more is gated by
 * isForMore, which is set when loadMore fires and cleared only by onFinish. Callers must therefore
 * call onFinish after each load, and setting isBottom blocks further requests.
 */
package com.belsato.cloudbirds.ui.other

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BaseRecycler : RecyclerView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //加载更多
                if (moreListener != null && !isBottom && !isForMore) {
                    // The layoutManager must be a LinearLayoutManager and an adapter must be set,
                    // or these lines throw.
                    val manager = layoutManager as LinearLayoutManager
                    val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
                    if (lastVisibleItemPosition >= adapter!!.itemCount - 1 && dy > 0) {
                        moreListener?.loadMore()
                        isForMore = true
                    }
                }
                //修改顶部，底部
                if (topListener != null) {
                    // count sums every dy as a running vertical offset; for example, scrolling +30
                    // then -30 brings it back to 0 and reports top = true.
                    count += dy
                    if (count <= 0) topListener?.onTopChanged(true) else topListener?.onTopChanged(false)
                }
                //修改头部工具，某些时候的另一种 TopListener
                if (showListener != null) if (dy > 5) showListener?.onShowChanged(false) else if (dy < -5) showListener?.onShowChanged(true)
            }
        })
    }

    @JvmField
    var moreListener: MoreListener? = null
    @JvmField
    var topListener: TopListener? = null
    @JvmField
    var showListener: ShowListener? = null

    @JvmField
    var count: Int = 0

    @JvmField
    var isForMore: Boolean = false
    @JvmField
    var isBottom: Boolean = false

    interface MoreListener {
        fun loadMore()
    }

    interface TopListener {
        fun onTopChanged(top: Boolean)
    }

    interface ShowListener {
        fun onShowChanged(show: Boolean)
    }

    /**
     * 加载更多完成后才可以再次生效
     */
    fun onFinish() {
        isForMore = false
    }
}

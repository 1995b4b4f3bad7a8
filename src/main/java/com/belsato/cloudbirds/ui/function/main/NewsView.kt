package com.belsato.cloudbirds.ui.function.main

import android.view.ViewGroup
import android.widget.FrameLayout
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.own.md.old.EventBaseBean
import com.belsato.own.md.old.NewsBean

/**
 * One row of the older event list (NewsAdapter). Its events are messages ([NewsBean]), so the row
 * is the message row [NewssView] of the newer list, bound from the event.
 */
class NewsView(ac: BaseAC) : FrameLayout(ac) {
    private val row = NewssView(ac, ac.lifecycle)

    init {
        addView(row)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun bind(mate: EventBaseBean, ac: BaseAC) {
        if (mate is NewsBean) row.bindData(mate, ac)
    }
}

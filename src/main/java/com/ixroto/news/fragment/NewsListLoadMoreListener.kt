/*
 * Overrides LoadMoreRecycler's load-more, hook-display and scroll-state callbacks with empty
 * bodies, so these events do nothing here.
 */
package com.ixroto.news.fragment

import com.ixroto.base.view.LoadMoreRecycler

class NewsListLoadMoreListener:LoadMoreRecycler.OnLoadMoreListener{
    override fun onLoadMore() {

    }

    override fun onHookDisplay(ishow: Boolean, position: Int) {

    }

    override fun onScrollState() {

    }
}

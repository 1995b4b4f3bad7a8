/*
 * On pull-to-refresh, posts MessagePlayRefreshState(0) on the shared event bus for whichever
 * subscribers handle that event.
 */
package com.ixroto.live.fragment

import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.view.RefreshLayout

class LocalPlayBackRefreshListener: RefreshLayout.IRefreshListener {

    override fun onRefresh() {
        //刷新
        EventBusUtil.eventBus.post(
            Event.MessagePlayRefreshState(0)
        )
    }
}

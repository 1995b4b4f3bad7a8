package com.ixroto.live.fragment

import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.view.RefreshLayout

/**
 * Posts the same state-0 refresh event as the cloud-card variant; the reload happens in the event
 * handler.
 */
class CloudPlayBackRefreshListener : RefreshLayout.IRefreshListener {
    override fun onRefresh() {
        EventBusUtil.getEventBus().post(Event.MessagePlayRefreshState(0))
    }
}

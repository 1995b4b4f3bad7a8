/*
 * Responds to a pull-to-refresh by posting a play refresh-state event that carries 0 on the shared
 * event bus.
 */
package com.ixroto.live.fragment

import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.view.RefreshLayout

class CloudCardPlayBackRefreshListener : RefreshLayout.IRefreshListener {
    override fun onRefresh() {
        EventBusUtil.getEventBus().post(Event.MessagePlayRefreshState(0))
    }
}

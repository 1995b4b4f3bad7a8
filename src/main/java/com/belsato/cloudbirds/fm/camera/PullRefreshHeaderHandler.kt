/*
 * Drives the title text of the classic pull-to-refresh header through a refresh cycle. It shows
 * the pull prompt when a pull starts, loading text once refresh begins, and finished text when
 * refresh completes. While the finger moves, it switches between the pull and release prompts as
 * the header crosses the refresh offset. Each callback looks up the same title view in the frame's
 * header and also sets its colour to white.
 */
package com.belsato.cloudbirds.fm.camera

import android.graphics.Color
import android.util.Log
import android.widget.TextView
import com.chanven.lib.cptr.PtrFrameLayout
import com.chanven.lib.cptr.PtrUIHandler
import com.chanven.lib.cptr.indicator.PtrIndicator
import com.belsato.cloudbirds.R

/**
 * 设置刷新头部视图状态变化监听
 */
internal class PullRefreshHeaderHandler : PtrUIHandler {

    /**
     * The header text is left as it was; the next prepare callback sets the pull prompt again.
     */
    override fun onUIReset(frame: PtrFrameLayout) {

    }

    override fun onUIRefreshPrepare(frame: PtrFrameLayout) {
        val headerTextView = frame.headerView.findViewById<TextView>(R.id.ptr_classic_header_rotate_view_header_title)
        headerTextView.setText(R.string.fm_camera_old_pull)
        headerTextView.setTextColor(Color.WHITE)
    }

    override fun onUIRefreshBegin(frame: PtrFrameLayout) {
        val headerTextView = frame.headerView.findViewById<TextView>(R.id.ptr_classic_header_rotate_view_header_title)
        headerTextView.setText(R.string.dialog_loading)
        headerTextView.setTextColor(Color.WHITE)
    }

    override fun onUIRefreshComplete(frame: PtrFrameLayout) {
        val headerTextView = frame.headerView.findViewById<TextView>(R.id.ptr_classic_header_rotate_view_header_title)
        headerTextView.setText(R.string.fm_camera_old_finish)
        headerTextView.setTextColor(Color.WHITE)
    }

    override fun onUIPositionChange(frame: PtrFrameLayout, isUnderTouch: Boolean, status: Byte, ptrIndicator: PtrIndicator) {
        Log.i("aaaa", "isUnderTouch:${isUnderTouch}status:${status}")
        val offsetToRefresh = frame.offsetToRefresh
        val headerHeight = ptrIndicator.currentPosY
        val headerRefresh = ptrIndicator.lastPosY
        // This shows the pull prompt only when the header has moved back across the refresh
        // offset: the previous position was at or past it and the current one is at least one unit
        // short. For example, offset 100, last 105 and current 95 gives 100 >= 96 and 100 <= 105.
        // The else-if branch handles the opposite crossing, such as last 95 and current 105, and
        // shows the release prompt. Both text changes need a finger on the screen and the PREPARE
        // status; otherwise the text stays as it is.
        if (offsetToRefresh >= headerHeight + 1 && offsetToRefresh <= headerRefresh) {
            //下拉状态
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                //切换成下拉状态
                val headerTextView = frame.headerView.findViewById<TextView>(R.id.ptr_classic_header_rotate_view_header_title)
                headerTextView.setText(R.string.fm_camera_old_pull)
                headerTextView.setTextColor(Color.WHITE)
            }
        } else if (offsetToRefresh >= headerRefresh && offsetToRefresh < headerHeight) {
            //松开状态
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                //切换成松开刷新状态
                val headerTextView = frame.headerView.findViewById<TextView>(R.id.ptr_classic_header_rotate_view_header_title)
                headerTextView.setText(R.string.fm_camera_old_refresh)
                headerTextView.setTextColor(Color.WHITE)
            }
        }
    }
}

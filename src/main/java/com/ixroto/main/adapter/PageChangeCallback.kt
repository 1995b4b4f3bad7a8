package com.ixroto.main.adapter

import androidx.viewpager2.widget.ViewPager2
import com.ixroto.base.http.PointUtil

class PageChangeCallback(
    private val adapter: DeviceInfoListAdapter,
    private val holder: DeviceInfoListAdapter.NewsEventViewHolder,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Runs for every selection, whether auto-play or the user made it, so the indicator always
        // matches the current page.
        adapter.updateIndicator(holder.pagerAdapter.itemCount, position, holder)
        // The event code depends on whether auto-play is running, and it is logged only when the
        // alarm is open.
        val smart =  if (adapter.isAutoPlaying) "Q167" else "Q169"
        if (!adapter.isNotOpenAlarm) {
            PointUtil.appPoint(null, "","", smart, "1")
        }

    }

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        // A user drag during auto-play stops it for this holder.
        if (state == ViewPager2.SCROLL_STATE_DRAGGING && adapter.isAutoPlaying) {
            holder.stopAutoPlay(true)
            if (!adapter.isNotOpenAlarm) {
                PointUtil.appPoint(null, "","", "Q168", "2")
            }
        }
    }
}

package com.ixroto.main.adapter

class AutoPlayRunnable(
    private val adapter: DeviceInfoListAdapter,
    private val holder: DeviceInfoListAdapter.NewsEventViewHolder,
    private val itemCount: Int
) : Runnable {
    override fun run() {
        if (!adapter.isAutoPlaying) return
        val current = holder.binding.vpEmergencyList.currentItem
        // Shows one page per second. With itemCount 3 it shows pages 0, 1 and 2, then jumps back
        // to 0 without animation and stops for good.
        if (current < itemCount - 1) {
            holder.binding.vpEmergencyList.setCurrentItem(current + 1, true)
            holder.mainHandler.postDelayed(this, 1000)
        } else {
            holder.binding.vpEmergencyList.setCurrentItem(0, false)
            holder.hasAutoPlayedOnce = true
            adapter.isAutoPlaying = false
            holder.autoPlayRunnable = null
            adapter.updateIndicator(itemCount, 0, holder)
        }
    }
}

/*
 * Steps the video panel's zoom up or down every 50 ms while a shared IntRef budget lasts, copying
 * each new scale to an ImageView and to page 0 of the adapter.
 */
package com.ixroto.live.fragment

import android.widget.ImageView
import com.sdk.media.IPCVideoViewPanel
import kotlin.jvm.internal.Ref

private class SetDeviceZoomScaleXyRunnable(
    private val remainingTime: Ref.IntRef,
    private val videoPanel: IPCVideoViewPanel,
    private val fragment: FourLiveFragment,
    private val isAdd: Boolean,
    private val ivVideoPanel: ImageView
) : Runnable {

    override fun run() {
        // Decremented before the test, so 200 gives four steps (150, 100, 50, 0), and the fifth
        // run reaches -50 and stops.
        remainingTime.element -= 50
        if (remainingTime.element < 0) {
            return
        }
        videoPanel.postDelayed(this, 50)
        videoPanel.setAddScaleXy(fragment.maxZoomNum, 0, 0.0125f)
        if (isAdd) {
            val scale = videoPanel.addScale()
            ivVideoPanel.scaleX = scale
            ivVideoPanel.scaleY = scale
            fragment.pageAdapter.setScale(0, scale)
        } else {
            val scale = videoPanel.cutScale()
            ivVideoPanel.scaleX = scale
            ivVideoPanel.scaleY = scale
            fragment.pageAdapter.setScale(0, scale)
        }
    }
}

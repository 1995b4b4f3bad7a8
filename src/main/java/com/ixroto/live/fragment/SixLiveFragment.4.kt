package com.ixroto.live.fragment

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveSixLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.extra.slicing

@SuppressLint("SetTextI18n")
class SixLiveFragment : BaseFragment<LiveSixLiveFragmentBinding>() {
    /**
     * Decides the zoom target: the pager's page scale when true, the selected small panel's
     * animation when false.
     */
    internal var nowVideoPanelIsBig = false

    /** 当前选中的视频画面 */
    private var selectViewIndex = 0

    private fun View.touchAddVideo() {
        setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Cancel first so only one zoom timer runs, and a new press replaces any
                    // callback still pending from the last one.
                    touchZoomCountTime.cancel()
                    touchZoomCountTime.call { _, _ ->
                        if (nowVideoPanelIsBig) {
                            val scale = pageAdapter.addScale(selectViewIndex)
                            // Above 5 the text label gives way to the reset icon; at 5 or below it
                            // shows the scale followed by "x".
                            if (scale > 5) {
                                binding.iScale.ivZoomReset.visibility = View.VISIBLE
                                binding.iScale.tvZoom.visibility = View.GONE
                            } else {
                                binding.iScale.ivZoomReset.visibility = View.GONE
                                binding.iScale.tvZoom.visibility = View.VISIBLE
                                binding.iScale.tvZoom.text = "${scale.slicing()}x"
                            }
                        } else {
                            videoPanelList[selectViewIndex].addScaleAnimation()
                        }
                    }
                    touchZoomCountTime.start()
                }
                MotionEvent.ACTION_UP -> {
                    // Releasing stops the timer, so zooming happens only while the button is held.
                    touchZoomCountTime.cancel()
                }
            }
            // Returning true consumes ACTION_DOWN, so this view keeps getting the rest of the
            // gesture, including the ACTION_UP that stops the timer.
            true
        }
    }

    private fun View.touchCutVideo() {
        setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Same timer handling as touchAddVideo, but it lowers the scale.
                    touchZoomCountTime.cancel()
                    touchZoomCountTime.call { _, _ ->
                        if (nowVideoPanelIsBig) {
                            val scale = pageAdapter.cutScale(selectViewIndex)
                            if (scale > 5) {
                                binding.iScale.ivZoomReset.visibility = View.VISIBLE
                                binding.iScale.tvZoom.visibility = View.GONE
                            } else {
                                binding.iScale.ivZoomReset.visibility = View.GONE
                                binding.iScale.tvZoom.visibility = View.VISIBLE
                                binding.iScale.tvZoom.text = "${scale.slicing()}x"
                            }
                        } else {
                            videoPanelList[selectViewIndex].cutScaleAnimation()
                        }
                    }
                    touchZoomCountTime.start()
                }
                MotionEvent.ACTION_UP -> {
                    touchZoomCountTime.cancel()
                }
            }
            true
        }
    }

    /** 初始化缩放 view */
    private fun initScaleView(index: Int) {
        // Matches the zoom target used by the touch handlers, so the label shows the scale that
        // those handlers change.
        val videoScale = if (nowVideoPanelIsBig) pageAdapter.getScale(index)
        else videoPanelList[index].scale

        if (videoScale > 5) {
            binding.iScale.ivZoomReset.visibility = View.VISIBLE
            binding.iScale.tvZoom.visibility = View.GONE
        } else {
            binding.iScale.ivZoomReset.visibility = View.GONE
            binding.iScale.tvZoom.visibility = View.VISIBLE
            binding.iScale.tvZoom.text = "${videoScale.slicing()}x"
        }
    }

}

/*
 * Shows a popup of playback speed options and colors the entry for selectedSpeed in the highlight
 * color and the rest white. A tap passes that entry's speed to onSpeedSelected and then closes the
 * popup. The caller supplies both the current speed and the callback at construction, and the
 * popup stores nothing back.
 */
package com.ixroto.live.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.belsato.cloudbirds.live.R
import com.ixroto.live.playback.LocalPlaybackSpeed
import razerdp.basepopup.BasePopupWindow

internal class LocalPlaybackSpeedPopup(
    context: Context,
    private val selectedSpeed: LocalPlaybackSpeed,
    private val onSpeedSelected: (LocalPlaybackSpeed) -> Unit
) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.live_local_playback_speed_popup)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        val speedViews = listOf(
            LocalPlaybackSpeed.X1 to findViewById<TextView>(R.id.tv_speed_1x),
            LocalPlaybackSpeed.X2 to findViewById<TextView>(R.id.tv_speed_2x),
            LocalPlaybackSpeed.X4 to findViewById<TextView>(R.id.tv_speed_4x),
            LocalPlaybackSpeed.X8 to findViewById<TextView>(R.id.tv_speed_8x),
            LocalPlaybackSpeed.X16 to findViewById<TextView>(R.id.tv_speed_16x)
        )
        // This loops over the enum entries rather than the pair list, so first throws
        // NoSuchElementException if any entry has no matching view pair above.
        for (speed in LocalPlaybackSpeed.entries) {
            val view = speedViews.first { it.first == speed }.second
            view.setTextColor(
                context.getColor(
                    if (speed == selectedSpeed) com.belsato.cloudbirds.res.R.color.color_2275FF
                    else com.belsato.cloudbirds.res.R.color.color_ffffff
                )
            )
            view.setOnClickListener {
                onSpeedSelected(speed)
                dismiss()
            }
        }
    }
}

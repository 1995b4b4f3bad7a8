/*
 * Adds per-item spacing to a RecyclerView in one of three layouts chosen by mode, with sizes read
 * once from resources in init and applied in getItemOffsets. LINEAR adds a gap below each item.
 * CAMERA gives the first item its own top gap and the rest a shared top gap, with the same bottom
 * gap for all. LIGHT puts a gap above every item except the first.
 */
package com.belsato.cloudbirds.ui.other

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.R
import org.jetbrains.anko.dimen

class Decoration(val ac: Activity, val mode: Int = 0) : RecyclerView.ItemDecoration() {

    @JvmField
    var margin = 0
    @JvmField
    var marginTop = 0
    @JvmField
    var marginBottom = 0

    init {
        // A mode outside the three constants still reads a margin, but getItemOffsets matches no
        // branch and leaves the rect as passed in.
        margin = when (mode) {
            LINEAR -> ac.dimen(R.dimen.base_tiny_half)
            CAMERA -> {
                marginTop = ac.dimen(R.dimen.md_camera_top)
                marginBottom = ac.dimen(R.dimen.md_camera_bottom)
                ac.dimen(R.dimen.md_camera_top_init)
            }
            LIGHT -> ac.dimen(R.dimen.base_tiny)
            else -> ac.dimen(R.dimen.base)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.apply {
            when (mode) {
                LINEAR -> {
                    top = 0
                    bottom = margin
                    left = 0
                    right = 0
                }
                CAMERA -> {
                    // Position 0 takes margin (from md_camera_top_init), while the other items
                    // take marginTop.
                    if (parent.getChildAdapterPosition(view) == 0)
                        top = margin
                    else
                        top = marginTop
                    bottom = marginBottom
                    left = 0
                    right = 0
                }
                LIGHT -> {
                    top = 0
                    left = 0
                    right = 0
                    // The first adapter position gets no top gap, so gaps fall only between items.
                    if (parent.getChildAdapterPosition(view) == 0)
                        top = 0
                    else
                        top = margin
                    bottom = 0
                }
            }
        }
    }

    companion object {
        const val LINEAR = 0
        const val CAMERA = 1
        const val LIGHT = 2
    }
}

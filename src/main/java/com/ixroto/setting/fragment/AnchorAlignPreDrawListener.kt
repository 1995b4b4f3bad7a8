/*
 * Aligns an anchor view with the fragment's mivMyCare view, once, just before the next draw. The
 * listener unregisters itself and measures mivMyCare's screen Y against the dialog root's screen
 * Y. It then passes the difference to the fragment as the anchor's top margin.
 */
package com.ixroto.setting.fragment

import android.view.View
import android.view.ViewTreeObserver

import com.belsato.cloudbirds.setting.databinding.SettingDeviceSettingFragmentBinding
import com.sdk.debug.LogUtils

internal class AnchorAlignPreDrawListener(
    private val anchor: View,
    private val fragment: DeviceSettingFragment,
    private val dialogRoot: View?,
) : ViewTreeObserver.OnPreDrawListener {
    private var aligned = false

    override fun onPreDraw(): Boolean {
        // The flag stops the work from repeating if onPreDraw is called again in the same pass
        // after removal.
        if (aligned) return true
        aligned = true
        anchor.viewTreeObserver.removeOnPreDrawListener(this)
        val targetLocation = IntArray(2)
        val rootLocation = IntArray(2)
        fragment.binding.mivMyCare.getLocationOnScreen(targetLocation)
        dialogRoot?.getLocationOnScreen(rootLocation)
        // With a null dialogRoot, rootLocation stays zero, so the margin is the absolute screen Y.
        // For example, target 640 and root 120 give 520.
        val topMargin = targetLocation[1] - rootLocation[1]
        LogUtils.e("AI4Hint align targetY=${targetLocation[1]} rootY=${rootLocation[1]} newMargin=$topMargin")
        fragment.setAnchorTopMargin(anchor, topMargin)
        return true
    }
}

package com.ixroto.live.fragment

import androidx.viewbinding.ViewBinding
import com.ixroto.base.BaseFragment

/**
 * A page of PlayBackListActivity that plays the chosen recording.
 */
abstract class PlayBackListPlayerBasePage<T : ViewBinding> : BaseFragment<T>() {

    /** Last playback time reported for the file; -1 when a new file or seek starts. */
    private var lastTime = -1

    fun setLastTime(time: Int) {
        lastTime = time
    }

    abstract fun startPlayBack()

    abstract fun stopPlayBack()
}

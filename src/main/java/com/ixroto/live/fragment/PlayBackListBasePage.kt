package com.ixroto.live.fragment

import androidx.viewbinding.ViewBinding
import com.ixroto.base.BaseFragment

/**
 * A page of PlayBackListActivity that lists the day's recordings (TF card or cloud TF).
 */
abstract class PlayBackListBasePage<T : ViewBinding> : BaseFragment<T>() {

    /** The menu type last shown: 0 all, 1 alarm, 2 normal. */
    var type = 0

    /** Shows only the recordings of the menu type: 0 all, 1 alarm, 2 normal. */
    abstract fun fitterList(type: Int)
}

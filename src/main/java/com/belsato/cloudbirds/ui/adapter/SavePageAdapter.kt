/*
 * Pages over the given BaseFM fragments. The page count is fixed at 2, so only fms[0] and fms[1]
 * are requested.
 */
package com.belsato.cloudbirds.ui.adapter

import com.belsato.cloudbirds.ui.other.BaseFM
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SavePageAdapter(fm: FragmentManager, private var fms: Array<BaseFM>) :
    FragmentPagerAdapter(fm, 1) {
    override fun getItem(position: Int) = fms[position] as Fragment
    override fun getCount() = 2
}

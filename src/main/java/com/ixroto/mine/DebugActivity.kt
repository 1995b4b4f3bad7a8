/*
 * Debug screen whose only job is to show a MineFragment in its container. onDate loads nothing,
 * and the fragment is created lazily on first display.
 */
package com.ixroto.mine

import android.os.Bundle
import com.belsato.cloudbirds.mine.R
import com.belsato.cloudbirds.mine.databinding.MineDebugActivityBinding
import com.ixroto.base.BaseActivity
import com.ixroto.mine.fragment.MineFragment

/**
 * @description:Debug页面
 */
class DebugActivity : BaseActivity<MineDebugActivityBinding>() {

    val mineFragment:MineFragment by lazy{
        MineFragment()
    }

    override fun getViewBind(): MineDebugActivityBinding = MineDebugActivityBinding.inflate(layoutInflater)

    override fun onViewBing() {
        showFragment(mineFragment,R.id.fl_fragment_container)
    }

    override fun onDate(savedInstanceState: Bundle?) {
    }
}

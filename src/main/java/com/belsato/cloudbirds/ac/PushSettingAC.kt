/*
 * Shows PushSettingFM: onCreate sets the layout and uses ImmersionBar to make the status bar white
 * and the navigation bar black with auto dark mode, and onData loads the fragment into
 * acPushSettingLayout.
 */
package com.belsato.cloudbirds.ac

import android.graphics.Color

import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.fm.me.PushSettingFM
import com.belsato.cloudbirds.ui.other.BaseAC
import com.gyf.immersionbar.ImmersionBar

class PushSettingAC : BaseAC() {
    override fun onCreate() {
        setContentView(R.layout.ac_push_setting)
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init()
    }

    override fun onData() {
        loadRootFragment(R.id.acPushSettingLayout, PushSettingFM.newInstance())
    }
}

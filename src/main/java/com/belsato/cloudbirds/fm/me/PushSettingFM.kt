/*
 * Shows one checkbox bound to the stored "lick_setting_just" flag and turns analytics on or off
 * when it changes. onViewCreated first loads the flag into the checkbox, with a missing value
 * treated as 1 (on). It then attaches the listener, which writes 1 or 0 back and calls
 * AnalyticsHelper. Both the toolbar's navigation button and the back key finish the hosting
 * activity.
 */
package com.belsato.cloudbirds.fm.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belsato.analytics.AnalyticsHelper
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.own.box.Prefs

/**
 * 推送设置Fragment
 */
class PushSettingFM : BaseFM() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fm_push_setting, container, false)
    override fun onBackPressedSupport(): Boolean {
        _mActivity.finish();
        return true
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.fmSettingBar.setNavigationOnClickListener { _mActivity.finish() }

        //1为开，0为关
        if (Prefs.getInt("lick_setting_just", 1) == 1) {
            view.fmSettingVerticalChoose.isChecked = true
        } else {
            view.fmSettingVerticalChoose.isChecked = false
        }

        // Attached after the initial isChecked is set, so loading the stored value neither
        // rewrites it nor toggles analytics.
        view.fmSettingVerticalChoose.setOnCheckedChangeListener { button, b ->
            Prefs.putInt("lick_setting_just", if (b) 1 else 0)

            if (b) AnalyticsHelper.enable() else AnalyticsHelper.disable()

        }

    }

    companion object {
        fun newInstance(bundle: Bundle = Bundle()) = PushSettingFM().apply { arguments = bundle }
    }
}



private val android.view.View.fmSettingBar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.fmSettingBar)
private val android.view.View.fmSettingVerticalChoose get() = findViewById<android.widget.CheckBox>(R.id.fmSettingVerticalChoose)

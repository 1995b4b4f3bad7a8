/*
 * Same week layout as the alarm plan page, through bindWeek and showWeek, but fed by the white
 * light data. onViewBing builds the hour ruler and seven strips and asks getWhiteLight. Each reply
 * hands one hour list per day to the matching adapter. Tapping a strip stores the day index and
 * its hours in the shared view model, then asks the activity to open the white light detail page.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.setting.databinding.SettingStreetLightProtectionFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.adapter.ProtectionContentAdapter
import com.ixroto.setting.viewmode.SettingViewMode

/**
 * The white light times of the week, one strip of 24 hours a day, Sunday first. Tapping a day
 * opens its detail page.
 */
class DeviceLightProtectionFragment : BaseFragment<SettingStreetLightProtectionFragmentBinding>() {

    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }

    /**
     * Index 0 is Sunday. The lazy list outlives the view, so a rebuilt view reuses the same seven
     * adapters.
     */
    private val dayAdapters by lazy { List(7) { ProtectionContentAdapter() } }

    override fun getViewBind(): SettingStreetLightProtectionFragmentBinding {
        return SettingStreetLightProtectionFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.getWhiteLightLiveData.observe(this) {
            hindLoading()
            showWeek(dayAdapters, it.protectionList)
        }
    }

    override fun onViewBing() {
        binding.run {
            // The strip order must follow the day index that showWeek and the detail page use,
            // Sunday first.
            bindWeek(rvRule, listOf(rvSun, rvMon, rvTue, rvWednes, rvThurs, rvFri, rvSat), dayAdapters) { day, hours ->
                viewMode.selectDetailIndex = day
                viewMode.selectProtectionList = hours
                (requireActivity() as DeviceSettingActivity).showDeviceLightProtectionDetailFragment()
            }
        }
        showLoading()
        // The loading view is hidden by the getWhiteLightLiveData observer.
        viewMode.getWhiteLight()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Reloaded on return so that changes saved on the detail page appear.
            viewMode.getWhiteLight()
        }
    }
}

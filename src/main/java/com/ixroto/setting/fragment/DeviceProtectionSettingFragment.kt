/*
 * Shows the weekly alarm plan and holds bindWeek and showWeek, which DeviceLightProtectionFragment
 * and DeviceStreetLightProtectionFragment also use. onViewBing builds the hour ruler and the seven
 * day strips, then asks getProtection. Each reply is spread over the seven adapters by showWeek.
 * Tapping a strip stores the day index and that day's hours in the shared view model before the
 * activity opens the detail page.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.setting.databinding.SettingDeviceProtectionFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.adapter.ProtectionContentAdapter
import com.ixroto.setting.adapter.ProtectionRuleContentAdapter
import com.ixroto.setting.adapter.Rule
import com.ixroto.setting.viewmode.SettingViewMode
import ppcs.sdk.cmd.Protection

/**
 * The alarm time plan of the week: one strip of 24 hours a day, Sunday first. Tapping a day opens
 * its detail page on that day's hours.
 */
class DeviceProtectionSettingFragment : BaseFragment<SettingDeviceProtectionFragmentBinding>() {

    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }

    /**
     * One adapter per day, Sunday at 0; the lazy list is reused when the view is rebuilt.
     */
    private val dayAdapters by lazy { List(7) { ProtectionContentAdapter() } }

    override fun getViewBind(): SettingDeviceProtectionFragmentBinding {
        return SettingDeviceProtectionFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.getProtectionLiveData.observe(this) {
            hindLoading()
            // The loading view is hidden here, on the reply, and not when the request is sent.
            showWeek(dayAdapters, it.protectionList)
        }
    }

    override fun onViewBing() {
        binding.run {
            bindWeek(rvRule, listOf(rvSun, rvMon, rvTue, rvWednes, rvThurs, rvFri, rvSat), dayAdapters) { day, hours ->
                viewMode.selectDetailIndex = day
                viewMode.selectProtectionList = hours
                (requireActivity() as DeviceSettingActivity).showDeviceProtectionSettingDetailFragment()
            }
        }
        showLoading()
        viewMode.getProtection()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Reloaded on return so that edits from the detail page appear.
            viewMode.getProtection()
        }
    }
}

/**
 * Lays out the hour labels and the seven day strips; onDay gets the day index (Sunday 0) and that
 * day's hours.
 */
internal fun bindWeek(
    rvRule: RecyclerView,
    dayViews: List<RecyclerView>,
    adapters: List<ProtectionContentAdapter>,
    onDay: (Int, MutableList<Protection>) -> Unit
) {
    // Horizontal, like the strips, so each label lines up with the hours below it.
    rvRule.layoutManager = LinearLayoutManager(rvRule.context, RecyclerView.HORIZONTAL, false)
    rvRule.adapter = ProtectionRuleContentAdapter().apply {
        // 25 labels, "00:00" to "24:00", so both ends of the day are marked; every sixth hour (0,
        // 6, 12, 18, 24) is flagged true.
        addData((0..24).map { Rule(it % 6 == 0, String.format("%02d:00", it)) }.toMutableList())
    }
    // Strips and adapters are paired by index, so adapters needs at least as many entries as
    // dayViews, or adapters[day] throws.
    dayViews.forEachIndexed { day, rv ->
        rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
        rv.adapter = adapters[day]
        // Assigning replaces any listener set for an earlier view, so a tap always goes to the
        // latest onDay.
        adapters[day].clickListListener = object : ProtectionContentAdapter.ClickListListener {
            override fun onClickList(protectionList: MutableList<Protection>) {
                // day is the strip's index, so Sunday's strip reports 0 and Saturday's 6.
                onDay(day, protectionList)
            }
        }
    }
}

internal fun showWeek(adapters: List<ProtectionContentAdapter>, protectionList: List<List<Protection>>?) {
    adapters.forEachIndexed { day, adapter ->
        adapter.addData(protectionList?.getOrNull(day)?.toMutableList() ?: mutableListOf())
    }
}

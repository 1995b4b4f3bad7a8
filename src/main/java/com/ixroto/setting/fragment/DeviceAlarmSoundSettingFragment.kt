/*
 * Lists the alarm sounds a device offers and lets the user pick one through the activity-scoped
 * SettingViewMode. getAlarmSoundType shows loading and requests the list. The
 * getDeviceAlarmSrcData observer hides loading and builds items numbered from 1 up to num, or
 * hides the list when num is at most 1. A pick stores its 1-based index in selectIndex before
 * calling setAlarmSound. When state 0 comes back, setSoundListIndex redraws the marks from that
 * index.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceAlarmSoundSettingFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.extra.hide
import com.ixroto.setting.adapter.SelectAlarmSoundAdapter
import com.ixroto.setting.viewmode.SettingViewMode
import java.util.Locale

class DeviceAlarmSoundSettingFragment: BaseFragment<SettingDeviceAlarmSoundSettingFragmentBinding>() {

    override fun getViewBind(): SettingDeviceAlarmSoundSettingFragmentBinding {
        return SettingDeviceAlarmSoundSettingFragmentBinding.inflate(layoutInflater)
    }

    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }

    private val adapter: SelectAlarmSoundAdapter by lazy {
        SelectAlarmSoundAdapter()
    }
    /**
     * 1-based, matching SoundItem.index. It is set by refreshList from the device and by
     * setAlarmSoundType when the user picks a sound.
     */
    private var selectIndex: Int = 0

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.getDeviceAlarmSrcData.observe(this) {
            hindLoading()
            // With one sound or none there is nothing to choose, so the list is hidden.
            if (it.num > 1) {
                refreshList(it.num,it.selectIndex)
                binding.rgLayout.hide(false)
            } else {
                binding.rgLayout.hide(true)
            }
        }
        viewMode.setDeviceAlarmSrcData.observe(this) {
            hindLoading()
            // Only state 0 counts as success and moves the check mark; any other state shows the
            // failure text.
            if (it.state == 0) {
                showSuccessMsg(getString(R.string.setting_success))
                setSoundListIndex()
            } else {
                showSuccessMsg(getString(R.string.setting_fail))
            }
        }
    }

    override fun onViewBing() {
        with(binding) {
            rgLayout.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = this@DeviceAlarmSoundSettingFragment.adapter
                setHasFixedSize(true)
            }
            adapter.itemClickListener = object : SelectAlarmSoundAdapter.ItemClickListener{
                override fun onItemClick(item: SelectAlarmSoundAdapter.SoundItem) {
                    // item.index is already 1-based, as built in refreshList.
                    setAlarmSoundType(item.index)
                }
            }
            getAlarmSoundType()
        }
    }

    /**
     * 获取告警铃声
     */
    private fun getAlarmSoundType() {
        showLoading()
        viewMode.getAlarmSoundList()
    }

    /**
     * 设置告警铃声
     */
    private fun setAlarmSoundType(index: Int) {
        showLoading()
        // Stored before the device answers, so setSoundListIndex can mark it once success comes
        // back.
        selectIndex = index
        viewMode.setAlarmSound(index)
    }

    /**
     * 刷新设置告警铃声列表
     * total 从1开始计数
     */
    private fun refreshList(total: Int,currIndex: Int) {
        selectIndex = currIndex
        val itemList = mutableListOf<SelectAlarmSoundAdapter.SoundItem>()
        for (i in 0 until total) {
            val tag = String.format(Locale.ENGLISH,getString(R.string.alarm_sound_source_tag), i+1)
            itemList.add(SelectAlarmSoundAdapter.SoundItem(tag, i+1, i+1 == currIndex))
        }
        adapter.setList(itemList)
    }

    /**
     * 设置返回后的选择
     */
    private fun setSoundListIndex() {
        // Position 0 holds index 1, so index + 1 is compared with selectIndex, and exactly the
        // matching row is selected.
        adapter.data.forEachIndexed { index, any ->
            (any as SelectAlarmSoundAdapter.SoundItem).select = (
                index + 1 == selectIndex
            )
        }
        // Every row may have changed, so all are redrawn.
        adapter.notifyDataSetChanged()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Requests the list again whenever the fragment is shown after being hidden.
        if (!hidden) {
            getAlarmSoundType()
        }
    }
}

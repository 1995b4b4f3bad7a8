/*
 * Edits the hourly protection schedule of one weekday, picked by the view model's
 * selectDetailIndex, and sends it to the device, optionally copied onto other weekdays. The view
 * model is scoped to the activity, so selectProtectionList, protectionBean and selectDetailIndex
 * are state shared with whatever else uses it. The schedule view and this fragment share
 * selectList, and the open and close buttons write 15 or 0 into each listed hour of
 * selectProtectionList. Save builds commitList from the bean's per-day lists and sends it with
 * setProtection.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceProtectionDetailFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.view.ScheduleDayLineEdit
import com.ixroto.setting.viewmode.SettingViewMode
import ppcs.sdk.cmd.Protection

class DeviceProtectionSettingDetailFragment :
    BaseFragment<SettingDeviceProtectionDetailFragmentBinding>() {

    private val viewMode by lazy {
        ViewModelProvider(requireActivity()).get(SettingViewMode::class.java)
    }

    /**
     * Hour indices picked in rightSchedule; this fragment only clears it and hands the same
     * instance to the view, then reads it in the open and close handlers.
     */
    private val selectList by lazy {
        arrayListOf<Int>()
    }
    /**
     * Per-hour values copied from selectProtectionList on each rebuild and handed to
     * rightSchedule.
     */
    private val enableTimeList by lazy {
        arrayListOf<Int>()
    }

    /**
     * Day buttons in Sunday-first order, so a button's index is its day index into protectionList
     * and matches selectDetailIndex.
     */
    private val buttonList by lazy {
        ArrayList<Button>()
    }

    /**
     * Kept as a field because the save observer copies it into protectionBean only once the result
     * arrives.
     */
    private val commitList = arrayListOf<ArrayList<Protection>>()

    override fun getViewBind(): SettingDeviceProtectionDetailFragmentBinding {
        return SettingDeviceProtectionDetailFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {

    }

    override fun onViewBing() {
        buildScheduleDayUI()
        buttonList.add(binding.sun)
        buttonList.add(binding.mon)
        buttonList.add(binding.tue)
        buttonList.add(binding.wednes)
        buttonList.add(binding.thurs)
        buttonList.add(binding.fri)
        buttonList.add(binding.sat)

        (requireActivity() as DeviceSettingActivity).setTitleStr(buttonList[viewMode.selectDetailIndex].text.toString())

        selectButtonStatus()
        bindOpenAndCloseListener()
        // On success a copy of the sent list becomes protectionBean's list, is republished, and is
        // then reloaded from the device.
        viewMode.setProtectionLiveData.observe(this, Observer {
            hindLoading()
            // Only result 0 counts as success; any other value leaves protectionBean's list as it
            // was.
            if (it.result == 0) {
                viewMode.protectionBean?.protectionList = ArrayList(commitList)
                viewMode.getProtectionLiveData.postValue(viewMode.protectionBean)
                viewMode.getProtection()
                showSuccessMsg(getString(R.string.setting_success))
            } else {
                showSuccessMsg(getString(R.string.setting_fail))
            }
        })

        binding.tvSave.setOnClickListener {
            commitProtection()
        }
    }

    private fun bindOpenAndCloseListener() {
        binding.open.setOnClickListener {
            // Open writes 15 and close writes 0 into each selected hour.
            if (selectList.size > 0)
                for (i in selectList) {
                    viewMode.selectProtectionList?.get(i)?.value = 15
                }

            binding.rightSchedule.enableSelectedHours(15)
            showOpenAndClose(true)
        }

        binding.close.setOnClickListener {
            if (selectList.size > 0)
                for (i in selectList) {
                    viewMode.selectProtectionList?.get(i)?.value = 0
                }

            binding.rightSchedule.disableSelectedHours()
            showOpenAndClose(false)
        }
    }

    /**
     * Tagged day buttons choose which days get a copy of selectProtectionList; the other days keep
     * the bean's lists. With Monday and Friday tagged, commitPosList is [1, 5] and only
     * commitList[1] and commitList[5] are replaced.
     */
    private fun commitProtection() {
        showLoading()
        val commitPosList = ArrayList<Int>()
        for (button in buttonList) {
            if (button.tag != null) {
                commitPosList.add(buttonList.indexOf(button))
            }
        }
        commitList.clear()
        if (commitPosList.size > 0) {
            // The day lists are copied, so the clear and addAll below leave protectionBean's own
            // day lists unchanged. This throws if the bean or its list is null.
            commitList.addAll(viewMode.protectionBean?.protectionList!!.map { ArrayList(it) })
            for (i in commitPosList) {
                commitList[i].clear()
                commitList[i].addAll(viewMode.selectProtectionList!!)
            }
            viewMode.setProtection(commitList)
        } else {
            // With no day tagged, commitList holds the bean's own day lists rather than copies.
            commitList.addAll(viewMode.protectionBean?.protectionList!!)
            viewMode.setProtection(commitList)
        }
    }


    /**
     * Resets all seven buttons to the unselected look; a click toggles tag between 1 and null, the
     * marker commitProtection reads. The current day is then disabled and greyed, so it takes no
     * clicks.
     */
    private fun selectButtonStatus() {
        for (button in buttonList) {
            button.isEnabled = true
            button.setTextColor(requireContext().getColor(R.color.color_666666))
            button.setBackgroundResource(R.drawable.shape_666666_line_4)
            button.setOnClickListener {
                if (it.tag == null) {
                    it.tag = 1
                    (it as Button).setTextColor(requireContext().getColor(R.color.color_2275FF))
                    it.setBackgroundResource(R.drawable.shape_2275ff_line_4)
                } else {
                    it.tag = null
                    (it as Button).setTextColor(requireContext().getColor(R.color.color_666666))
                    it.setBackgroundResource(R.drawable.shape_666666_line_4)
                }
            }
        }

        buttonList[viewMode.selectDetailIndex].isEnabled = false
        buttonList[viewMode.selectDetailIndex].setTextColor(requireContext().getColor(R.color.color_d9d9d9))
        buttonList[viewMode.selectDetailIndex].setBackgroundResource(R.drawable.shape_d9d9d9_line_4)

    }

    /**
     * Reloads the hour values from selectProtectionList and wires the schedule view's callback,
     * which shows the picked range and whether all of it is on.
     */
    private fun buildScheduleDayUI() {
        selectList.clear()
        enableTimeList.clear()
        viewMode.selectProtectionList?.forEach {
            enableTimeList.add(it.value)
        }
        binding.rightSchedule.setSelList(selectList)
        binding.rightSchedule.setHoursOfDayEnableList(enableTimeList)
        binding.rightSchedule.setOnSelHourChangeListener(object :
            ScheduleDayLineEdit.OnSelHourChangeListener {
            override fun onSelHourChange(
                sortedList: List<Int>,
                height: Int
            ) {
                binding.hintContainer.visibility = View.GONE
                binding.bubble.visibility = View.VISIBLE
                binding.bubble.setTriangleOffset(height + 30 + binding.rightSchedule.oneHourHeight.toInt())
                if (sortedList.size > 0) {
                    val start = sortedList[0]
                    // end is exclusive: hours [8, 9] give start 8 and end 10, shown as 08:00 -
                    // 10:00. Only the first index and the count are used.
                    val end = sortedList[0] + sortedList.size
                    if (start < 10) {
                        if (end < 10) {
                            binding.selectTime.text = "0" + start + ":00 - 0" + end + ":00"
                        } else {
                            binding.selectTime.text = "0" + start + ":00 - " + end + ":00"
                        }

                    } else {
                        binding.selectTime.text = start.toString() + ":00 - " + end + ":00"
                    }

                    // The loop stops at the first hour whose value is 0 or missing, so the range
                    // shows as closed unless every hour is non-zero; for values [15, 0, 15] it
                    // stops at the second.
                    var value = 0
                    for (p in sortedList) {
                        value = viewMode.selectProtectionList?.get(p)?.value ?: 0
                        if (value == 0) {
                            break
                        }
                    }

                    if (value == 0) {
                        showOpenAndClose(false)
                    } else {
                        showOpenAndClose(true)
                    }
                }
            }

            override fun onSelHourEnd() {
            }
        })
    }

    /**
     * The button for the current state is disabled, so tapping open while already open does
     * nothing.
     */
    private fun showOpenAndClose(isOpen: Boolean) {
        if (isOpen) {
            binding.open.isEnabled = false
            binding.close.isEnabled = true
            binding.open.setImageResource(R.mipmap.ic_cb_select)
            binding.close.setImageResource(R.mipmap.ic_cb_no_select)
        } else {
            binding.open.isEnabled = true
            binding.close.isEnabled = false
            binding.open.setImageResource(R.mipmap.ic_cb_no_select)
            binding.close.setImageResource(R.mipmap.ic_cb_select)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing again reloads from the view model, which may have changed while hidden, and puts
        // the hint back in place of the bubble.
        if (!hidden) {
            buildScheduleDayUI()
            selectButtonStatus()
            binding.hintContainer.visibility = View.VISIBLE
            binding.bubble.visibility = View.GONE
        } else {
            // Hiding clears the tags, so no day stays marked for copying the next time the
            // fragment is shown.
            for (button in buttonList) {
                button.tag = null
            }
        }
    }

}

/*
 * Edits one day's hourly street-light protection schedule held in the shared SettingViewMode, and
 * lets the user copy it to other weekdays before submitting. The hour editor is built from
 * selectProtectionList values, and the open/close buttons write 0x0f or 0x00 straight into those
 * entries for the selected hours. The activity's right action calls commitProtection, which builds
 * commitList and passes it to setStreetProtection. The setStreetProtectionLiveData observer then
 * stores commitList into lightProtectionBean on result 0 and republishes it. Day buttons marked
 * with a tag are the copy targets, and the tags are cleared when the fragment is hidden.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingStreetProtectionDetailFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.view.ScheduleDayLineEdit
import com.ixroto.setting.viewmode.SettingViewMode
import ppcs.sdk.cmd.Protection

class DeviceStreetProtectionDetailFragment :
    BaseFragment<SettingStreetProtectionDetailFragmentBinding>() {
    private val viewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }
    /**
     * Handed to rightSchedule by reference; the open/close handlers read its entries as indices
     * into selectProtectionList, so this instance must not be replaced, only cleared.
     */
    private val selectList by lazy {
        ArrayList<Int>()
    }
    /**
     * Snapshot of each hour's value, rebuilt on every buildScheduleDayUI.
     */
    private val enableTimeList by lazy {
        ArrayList<Int>()
    }
    private val buttonList by lazy {
        ArrayList<Button>()
    }
    /**
     * Holds the last submitted schedule so the result observer can store it.
     */
    private val commitList = java.util.ArrayList<ArrayList<Protection>>()

    override fun getViewBind(): SettingStreetProtectionDetailFragmentBinding {
        return SettingStreetProtectionDetailFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        // A value of 0 counts as success; a copy is stored because commitList is cleared on the
        // next commit.
        viewMode.setStreetProtectionLiveData.observe(this) {
            hindLoading()
            if (it == 0) {
                viewMode.lightProtectionBean?.protectionList = ArrayList(commitList)
                viewMode.getStreetProtectionLiveData.postValue(viewMode.lightProtectionBean)
                showSuccessMsg(getString(R.string.setting_success))
                if (requireActivity() is DeviceSettingActivity) {
                    (requireActivity() as DeviceSettingActivity).showStreetLightProtectionFragment()
                }
            } else {
                showSuccessMsg(getString(R.string.setting_fail))
            }
        }
    }

    override fun onViewBing() {
        buildScheduleDayUI()
        // Insertion order defines the day index (sun = 0 … sat = 6), which must match
        // selectDetailIndex and the positions in protectionList.
        buttonList.add(binding.sun)
        buttonList.add(binding.mon)
        buttonList.add(binding.tue)
        buttonList.add(binding.wednes)
        buttonList.add(binding.thurs)
        buttonList.add(binding.fri)
        buttonList.add(binding.sat)
        (requireActivity() as DeviceSettingActivity).setRightOnClickListener {
            commitProtection()
        }
        (requireActivity() as DeviceSettingActivity).setTitleStr(buttonList[viewMode.selectDetailIndex].text.toString())
        selectButtonStatus()
        bindOpenAndCloseListener()
    }

    /**
     * Uses !! on lightProtectionBean.protectionList and selectProtectionList, so both must be set
     * before the right action is pressed.
     */
    private fun commitProtection() {

        showLoading()
        // Every button whose tag is non-null was toggled on in selectButtonStatus and becomes a
        // copy target.
        val indexList = ArrayList<Int>()
        buttonList.forEach {
            if (it.tag != null) {
                indexList.add(buttonList.indexOf(it))
            }
        }
        // Reused across commits; the result observer later stores a copy of this list into
        // lightProtectionBean.
        commitList.clear()
        if (indexList.size > 0) {
            // Inner lists are copied so clearing a target day does not empty lightProtectionBean's
            // own lists; the Protection objects inside are still shared. Example: tagged Wed and
            // Fri give indexList [3, 5], and only days 3 and 5 are replaced by
            // selectProtectionList.
            commitList.addAll(viewMode.lightProtectionBean?.protectionList!!.map { ArrayList(it) })
            indexList.forEach {
                commitList[it].clear()
                commitList[it].addAll(viewMode.selectProtectionList!!)
            }
            viewMode.setStreetProtection(commitList)
        } else {
            // With no targets, the existing lists are submitted unchanged; edits made through
            // open/close reach them only if selectProtectionList shares their Protection objects.
            commitList.addAll(viewMode.lightProtectionBean?.protectionList!!)
            viewMode.setStreetProtection(commitList)
        }
    }

    private fun bindOpenAndCloseListener() {
        binding.open.setOnClickListener {
            if (selectList.size > 0) {
                selectList.forEach {
                    // Only the hours in selectList change; the editor is then updated to match.
                    viewMode.selectProtectionList?.get(it)?.value = 0x0f
                }
            }
            binding.rightSchedule.enableSelectedHours(0x0F)
            showOpenAndClose(true)
        }

        binding.close.setOnClickListener {
            if (selectList.size > 0) {
                selectList.forEach {
                    viewMode.selectProtectionList?.get(it)?.value = 0x00
                }
            }
            binding.rightSchedule.disableSelectedHours()
            showOpenAndClose(false)

        }

    }

    /**
     * Resets every day button to the unselected style and a handler that toggles tag between 1 and
     * null. The current day's button is disabled so it cannot be chosen as a target.
     */
    private fun selectButtonStatus() {
        buttonList.forEach {
            it.isEnabled = true
            it.setTextColor(requireContext().getColor(R.color.color_666666))
            it.setBackgroundResource(R.drawable.shape_666666_line_4)
            it.setOnClickListener { view ->
                if (view.tag == null) {
                    view.tag = 1
                    (view as Button).setTextColor(requireContext().getColor(R.color.color_2275FF))
                    view.setBackgroundResource(R.drawable.shape_2275ff_line_4)
                } else {
                    view.tag = null
                    (view as Button).setTextColor(requireContext().getColor(R.color.color_666666))
                    view.setBackgroundResource(R.drawable.shape_666666_line_4)
                }
            }
        }
        buttonList[viewMode.selectDetailIndex].isEnabled = false
        buttonList[viewMode.selectDetailIndex].setTextColor(requireContext().getColor(R.color.color_d9d9d9))
        buttonList[viewMode.selectDetailIndex].setBackgroundResource(R.drawable.shape_d9d9d9_line_4)
    }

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
            override fun onSelHourChange(nums: MutableList<Int>, y: Int) {
                binding.hintContainer.visibility = View.GONE
                binding.bubble.visibility = View.VISIBLE
                // Bubble pointer offset: y + 30 + one hour's height.
                binding.bubble.setTriangleOffset(y + 30 + binding.rightSchedule.oneHourHeight.toInt())
                nums.let {
                    if (it.size > 0) {
                        val startHour = it[0]
                        // Assumes nums holds consecutive ascending hours, e.g. [8, 9, 10] shows
                        // "08:00 - 11:00" and [22, 23] shows "22:00 - 24:00".
                        val endHour = startHour + it.size
                        if (startHour < 10) {
                            if (endHour < 10) {
                                binding.selectTime.text = "0${startHour}:00 - 0${endHour}:00"
                            } else {
                                binding.selectTime.text = "0${startHour}:00 - ${endHour}:00"
                            }
                        } else {
                            binding.selectTime.text = "${startHour}:00 - ${endHour}:00"
                        }

                        // Stops at the first hour whose value is 0 or missing, so "open" is shown
                        // only when every selected hour is non-zero.
                        var v = 0
                        for (i in it.indices) {
                            v = viewMode.selectProtectionList?.get(it[i])?.value ?: 0
                            if (v == 0) {
                                break
                            }
                        }
                        if (v == 0) showOpenAndClose(false) else showOpenAndClose(true)
                    }
                }
            }

            override fun onSelHourEnd() {

            }
        })
    }

    /**
     * The button for the current state is disabled, so only the opposite action can be pressed.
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

    /**
     * On re-show, rebuilds the editor and title for the current selectDetailIndex and sets the
     * right action again. On hide, tags are cleared so copy targets do not carry over to the next
     * day.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            buildScheduleDayUI()
            selectButtonStatus()
            binding.hintContainer.visibility = View.VISIBLE
            binding.bubble.visibility = View.GONE
            (requireActivity() as DeviceSettingActivity).setRightOnClickListener {
                commitProtection()
            }
            (requireActivity() as DeviceSettingActivity).setTitleStr(buttonList[viewMode.selectDetailIndex].text.toString())
        } else {
            buttonList.forEach {
                it.tag = null
            }
        }
    }
}

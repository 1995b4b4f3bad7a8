/*
 * Shows one day's hourly white-light protection schedule, lets the user switch selected hours on
 * (value 15) or off (value 0), and can copy that day's hours onto other weekdays before saving.
 * The shared SettingViewMode supplies the day being edited (selectDetailIndex,
 * selectProtectionList) and the week's stored lists (whiteLightProtectionBean). Tapping the
 * activity's right title button runs commitProtection, which sends the whole week through
 * setWhiteLight. The setWhiteLightLiveData observer then copies the sent week into the bean and
 * reposts it. Hiding the fragment clears weekday selections, and showing it again rebuilds the
 * schedule and re-registers the save handler.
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

class DeviceLightProtectionDetailFragment :
    BaseFragment<SettingStreetProtectionDetailFragmentBinding>() {


    /**
     * Set only by commitProtection so that a result message is shown for this fragment's own save;
     * cleared on the first result that follows.
     */
    private var clickSaveButton = false
    private val viewMode by lazy { ViewModelProvider(requireActivity())[SettingViewMode::class.java] }
    /**
     * Handed to the schedule view as its selection list and read back by the open and close
     * buttons as the hour indices to change.
     */
    private val selectList = ArrayList<Int>()
    private val enableTimeList = ArrayList<Int>()
    /**
     * Filled Sunday to Saturday, so a button's index matches both selectDetailIndex and the day
     * index in the week's protection list.
     */
    private val buttonList = ArrayList<Button>()
    /**
     * Per-day hour lists from the last save; on success a copy of it becomes the bean's
     * protectionList.
     */
    private val commitList = arrayListOf<ArrayList<Protection>>()

    /**
     * 这里得到DetailBinding
     * */
    override fun getViewBind(): SettingStreetProtectionDetailFragmentBinding {
        val viewBinding = SettingStreetProtectionDetailFragmentBinding.inflate(layoutInflater)
        return viewBinding
    }

    /**
     * 接接受实时数据
     * */
    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.setWhiteLightLiveData.observe(this) {
            hindLoading()
            // Only a non-null 0 counts as success; a copy is stored so that later clears of
            // commitList leave the bean unchanged.
            if (it != null && it == 0) {
                viewMode.whiteLightProtectionBean?.let { bena ->
                    bena.protectionList = ArrayList(commitList)
                }
                // Reposting the updated bean lets observers of getWhiteLightLiveData refresh with
                // the saved week.
                viewMode.getWhiteLightLiveData.postValue(viewMode.whiteLightProtectionBean)
                if (clickSaveButton) {
                    clickSaveButton = false
                    showSuccessMsg(getString(com.belsato.cloudbirds.res.R.string.setting_success))
                }
            } else {
                // Any other result, including null, shows the setting_fail text, again only after
                // a save from this fragment.
                if (clickSaveButton) {
                    clickSaveButton = false
                    showSuccessMsg(getString(com.belsato.cloudbirds.res.R.string.setting_fail))
                }
            }
        }
    }

    /**
     * 处理View
     * */
    override fun onViewBing() {
        buildScheduleDayUI()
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

    private fun commitProtection() {
        showLoading()
        val selectGetList = ArrayList<Int>()
        buttonList.forEach {
            // A non-null tag marks a weekday chosen to receive a copy of the current day's hours.
            if (it.tag != null) {
                val index = buttonList.indexOf(it)
                selectGetList.add(index)
            }
        }
        commitList.clear()
        if (selectGetList.size > 0) {
            // Each day's list is copied before selected days are cleared. Example: Mon and Wed
            // tagged gives [1,3], so days 1 and 3 get the current day's hours and the other five
            // keep the bean's lists.
            commitList.addAll(viewMode.whiteLightProtectionBean?.protectionList!!.map { ArrayList(it) })
            selectGetList.forEach getSelect@{ select ->
                commitList[select].clear()
                commitList[select].addAll(viewMode.selectProtectionList!!)
            }
            viewMode.setWhiteLight(commitList, 1)
        } else {
            // With no weekday chosen, the bean's own day lists are sent as they are, without
            // copying.
            commitList.addAll(viewMode.whiteLightProtectionBean?.protectionList!!)
            viewMode.setWhiteLight(commitList, 1)
        }
        clickSaveButton = true
    }

    private fun bindOpenAndCloseListener() {
        binding.open.setOnClickListener {
            // Changes only the hours selected in the schedule view, writing 15 as the on value;
            // the close button writes 0.
            if (selectList.size > 0) {
                selectList.forEach { select ->
                    viewMode.selectProtectionList?.get(select)?.value = 15
                }
            }
            binding.rightSchedule.enableSelectedHours(15)
            showOpenAndClose(true)
        }
        binding.close.setOnClickListener {
            if (selectList.size > 0) {
                selectList.forEach { select ->
                    viewMode.selectProtectionList?.get(select)?.value = 0
                }
            }
            binding.rightSchedule.disableSelectedHours()
            showOpenAndClose(false)
        }
    }

    private fun selectButtonStatus() {
        buttonList.forEach {
            it.isEnabled = true
            it.setTextColor(requireContext().getColor(R.color.color_666666))
            it.setBackgroundResource(R.drawable.shape_666666_line_4)
            // Each tap toggles the tag between 1 and null and switches the colours to match, so a
            // second tap deselects the day.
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
        // The day being edited is disabled and greyed, so it cannot be chosen as a copy target.
        buttonList[viewMode.selectDetailIndex].isEnabled = false
        buttonList[viewMode.selectDetailIndex].setTextColor(requireContext().getColor(R.color.color_d9d9d9))
        buttonList[viewMode.selectDetailIndex].setBackgroundResource(R.drawable.shape_d9d9d9_line_4)
    }

    private fun buildScheduleDayUI() {
        selectList.clear()
        enableTimeList.clear()
        // enableTimeList gets one value per hour, in the same order as selectProtectionList, for
        // the view to render.
        viewMode.selectProtectionList?.let { new ->
            new.forEach { time ->
                enableTimeList.add(time.value)
            }
        }
        binding.rightSchedule.selList = selectList //选中时间
        binding.rightSchedule.setHoursOfDayEnableList(enableTimeList)//有效的时间
        binding.rightSchedule.setOnSelHourChangeListener(object :
            ScheduleDayLineEdit.OnSelHourChangeListener {
            override fun onSelHourChange(list: MutableList<Int>, position: Int) {
                binding.hintContainer.visibility = View.GONE
                binding.bubble.visibility = View.VISIBLE
                // The bubble's arrow is placed 30 plus one hour's height past the position the
                // view reports.
                binding.bubble.setTriangleOffset(position + 30 + binding.rightSchedule.getOneHourHeight().toInt() )
                if (list.size > 0) {
                    val startHour = list[0]
                    val endHour = startHour + list.size
                    // End is start plus the number of selected hours. Example: [8,9,10] gives
                    // "08:00 - 11:00". A start of 10 or more is never padded.
                    if (startHour < 10){
                        if (endHour < 10) {
                            binding.selectTime.text = "0$startHour:00 - 0$endHour:00"
                        } else {
                            binding.selectTime.text = "0$startHour:00 - $endHour:00"
                        }
                    }else{
                        binding.selectTime.text = "$startHour:00 - $endHour:00"
                    }
                    var status = 0
                    // The loop stops at the first off hour, so open is shown only when every
                    // selected hour is non-zero. Example: values 15 and 0 leave status 0.
                    for (hour in list) {
                        status = viewMode.selectProtectionList?.get(hour)?.value ?: 0
                        if (status == 0) break
                    }
                    if (status == 0) {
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

    private fun showOpenAndClose(isOpen: Boolean) {
        if (isOpen) {
            // The button matching the current state is disabled, so only the opposite action can
            // be tapped.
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
     * Fragment控制周期
     * */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Rebuilding rereads selectProtectionList, which may now hold a different day, and the
            // hint replaces the time bubble until hours are selected again.
            buildScheduleDayUI()
            selectButtonStatus()
            binding.hintContainer.visibility = View.VISIBLE
            binding.bubble.visibility = View.GONE
            (requireActivity() as DeviceSettingActivity).setRightOnClickListener {
                commitProtection()
            }
            (requireActivity() as DeviceSettingActivity).setTitleStr(buttonList[viewMode.selectDetailIndex].text.toString())
        } else {
            // Clearing the tags stops weekday choices from carrying over to the next time the
            // fragment is shown.
            buttonList.forEach {
                it.tag = null
            }
        }
    }
}

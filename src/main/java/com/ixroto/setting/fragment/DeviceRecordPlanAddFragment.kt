/*
 * Lets the user choose a start and end time for a timed recording plan, check it, and submit it
 * through the activity-scoped SettingViewMode. The time pickers write into four hour/minute
 * fields, and showTimeSetting shows them as zero-padded text. The activity's right-side button
 * calls saveRecordPlan. That method rejects empty ranges, rejects overlaps with
 * viewMode.timerPlanList (skipping the plan being edited), gives new plans an index, and calls
 * addTimeRecordPlan. The reply arrives on addRecordPlanLiveData; on success the list is reloaded
 * and the activity switches to the record manager fragment.
 */
package com.ixroto.setting.fragment

import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceRecordPlanAddFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.extra.safeToInt
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.dialog.PlanRecordTimeSelectDialogFragment
import com.ixroto.setting.viewmode.SettingViewMode
import com.sdk.debug.LogUtils

import ppcs.sdk.cmd.TimerPlan

class DeviceRecordPlanAddFragment : BaseFragment<SettingDeviceRecordPlanAddFragmentBinding>() {

    /**
     * The chosen times are held as Ints and converted to Byte both for display and when building
     * the TimerPlan.
     */
    private var startTimeHour = 0
    private var startTimeMin = 0
    private var endTimeHour = 0
    private var endTimeMin = 0

    /**
     * Scoped to the host activity, so nowEditPlan and timerPlanList are the same objects other
     * users of this ViewModel in that activity see.
     */
    private val viewMode by lazy {
        ViewModelProvider(requireActivity()).get(SettingViewMode::class.java)
    }

    override fun getViewBind(): SettingDeviceRecordPlanAddFragmentBinding {
        return SettingDeviceRecordPlanAddFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.addRecordPlanLiveData.observe(this) {
            hindLoading()
            // A result of 0 means success; any other value keeps the user on this screen with an
            // error message.
            if (it.result == 0) {
                showSuccessMsg(getString(R.string.setting_success))
                viewMode.getTimeRecordPlanList()
                (requireActivity() as DeviceSettingActivity).showDeviceRecordVideoManagerFragment()
            } else {
                showErrorMsg(getString(R.string.setting_fail))
            }
        }
    }

    override fun onViewBing() {
        (requireActivity() as DeviceSettingActivity).setRightOnClickListener {
            saveRecordPlan()
        }
        binding.llStartTime.setOnClickListener {
            // The wheel selection is collected in these locals and copied to the fields only on
            // confirm, so cancelling keeps the previous start time; confirming before the listener
            // fires gives 00:00.
            var startHour = 0
            var startMin = 0
            val pickerDialog = PlanRecordTimeSelectDialogFragment.create(childFragmentManager)
            pickerDialog.onLinkageSelectedListener = OnLinkageSelectedListener { options1: Any, options2: Any, options3: Any? ->
                startHour = options1.toString().substring(0, 2).safeToInt()
                startMin = options2.toString().substring(0, 2).safeToInt()
            }
            pickerDialog.setDimAmount(0.5f)
            pickerDialog.setCancelOutside(true)
            pickerDialog.setWidthMatch(true)
            pickerDialog.setSureListener {
                startTimeHour = startHour
                startTimeMin = startMin
                showTimeSetting()
                LogUtils.e("startTime:$startTimeHour:$startTimeMin")
            }
            pickerDialog.show()
        }

        binding.llEndTime.setOnClickListener {
            var endHour = 0
            var endMin = 0
            val pickerDialog = PlanRecordTimeSelectDialogFragment.create(childFragmentManager)
            pickerDialog.onLinkageSelectedListener = OnLinkageSelectedListener { options1: Any, options2: Any, options3: Any? ->
                endHour = options1.toString().substring(0, 2).safeToInt()
                endMin = options2.toString().substring(0, 2).safeToInt()
                LogUtils.e("endTime:$endHour:$endMin")
            }
            pickerDialog.setDimAmount(0.5f)
            pickerDialog.setCancelOutside(true)
            pickerDialog.setWidthMatch(true)
            pickerDialog.setSureListener {
                endTimeHour = endHour
                endTimeMin = endMin
                showTimeSetting()
            }
            pickerDialog.show()
        }
        // When editing, the picker fields are prefilled from the plan being edited so the text
        // shows its current range.
        viewMode.nowEditPlan?.let {
            startTimeHour = it.startHour.toInt()
            startTimeMin = it.startMin.toInt()
            endTimeHour = it.endHour.toInt()
            endTimeMin = it.endMin.toInt()
            showTimeSetting()
        }
    }

    private fun showTimeSetting() {
        "${getNumStr(startTimeHour.toByte())}:${getNumStr(startTimeMin.toByte())}".also { binding.tvStartTime.text = it }
        "${getNumStr(endTimeHour.toByte())}:${getNumStr(endTimeMin.toByte())}".also { binding.tvEndTime.text = it }
    }

    /**
     * Pads values below 10 with a leading zero, e.g. 5 gives "05" and 30 gives "30".
     */
    private fun getNumStr(num: Byte): String {
        return if (num < 10) {
            "0${num.toInt()}"
        } else {
            "$num"
        }
    }

    private fun saveRecordPlan() {
        if (startTimeHour == -1 || startTimeMin == -1) {
            showErrorMsg(getString(R.string.place_select_start_time))
            return
        }
        if (endTimeHour == -1 || endTimeMin == -1) {
            showErrorMsg(getString(R.string.place_select_end_time))
            return
        }
        val timePlan = TimerPlan().apply {
            startHour = startTimeHour.toByte()
            startMin = startTimeMin.toByte()
            endHour = endTimeHour.toByte()
            endMin = endTimeMin.toByte()
        }
        // Only start equal to end is refused, e.g. 08:00–08:00; an end earlier than the start is
        // accepted as a range past midnight.
        if (!isStartNotAfterEnd(timePlan)) {
            //结束时间应在开始时间之后
            showErrorMsg(getString(R.string.end_time_should_big_start_time))
            return
        }
        // A new plan is checked against every stored plan. An edited plan skips the entry with its
        // own index so it does not clash with its old self.
        if (viewMode.nowEditPlan == null) {
            //检测时间段是否包含
            viewMode.timerPlanList?.forEach {
                if(isTimeInRange(timePlan,it)){
                    showErrorMsg(getString(R.string.this_time_be_haved))
                    return
                }
            }
        } else {
            //检测时间段是否包含
            timePlan.index = viewMode.nowEditPlan?.index!!
            viewMode.timerPlanList?.forEach {
                if (it.index != timePlan.index && isTimeInRange(timePlan, it)) {
                    showErrorMsg(getString(R.string.this_time_be_haved))
                    return
                }
            }
        }

        showLoading()
        // An edit keeps its existing index and goes through the same addTimeRecordPlan call as a
        // new plan.
        if(viewMode.nowEditPlan != null){
            viewMode.addTimeRecordPlan(timePlan)
            return
        }

        //为时间段分配下标
        if (viewMode.timerPlanList?.isNotEmpty() == true) {
            var matchIndex = false
            for (i in 0 until 21) {
                for (j in 0 until viewMode.timerPlanList!!.size) {
                    if (viewMode.timerPlanList!![j].index.toInt() == i) {
                        matchIndex = true
                        break
                    }
                }
                if (matchIndex) {
                    matchIndex = false
                    continue
                }
                timePlan.index = i.toByte()
            }
        } else {
            // With no stored plans, the first plan is given index 1.
            timePlan.index = 1
        }
        viewMode.addTimeRecordPlan(timePlan)

    }

    /**
     * Both comparisons are strict, so ranges that only meet at an endpoint do not overlap. A range
     * past midnight covers its start to midnight and midnight to its end, so the other range
     * overlaps if it starts before that end or ends after that start.
     */
    private fun isTimeInRange(checkTimePlan: TimerPlan, timeRange: TimerPlan): Boolean {
        val checkStart = checkTimePlan.startTimeMinute
        val checkEnd = checkTimePlan.endTimeMinute
        val rangeStart = timeRange.startTimeMinute
        val rangeEnd = timeRange.endTimeMinute

        return if (!isCrossDay(checkTimePlan) && !isCrossDay(timeRange)) {
            // 如果两个时间段都不跨天
            checkStart < rangeEnd && rangeStart < checkEnd
        } else if (isCrossDay(checkTimePlan) && !isCrossDay(timeRange)) {
            // 如果检测时间段跨天，而范围时间段不跨天
            rangeEnd > checkStart || rangeStart < checkEnd
        } else if (!isCrossDay(checkTimePlan) && isCrossDay(timeRange)) {
            // 如果检测时间段不跨天，而范围时间段跨天
            checkEnd > rangeStart || checkStart < rangeEnd
        } else {
            // 如果两个时间段都跨天
            true
        }
    }

    private fun isCrossDay(plan: TimerPlan): Boolean {
        // An end earlier than the start is a range past midnight, e.g. 22:00–02:00.
        return plan.endTimeMinute < plan.startTimeMinute
    }

    private fun isStartNotAfterEnd(timePlan: TimerPlan): Boolean {
        val startTime = timePlan.startTimeMinute
        val endTime = timePlan.endTimeMinute
        if(endTime < startTime) return true //时间：23:59-0:2
        if(endTime > startTime) return true
        return false
    }

    /**
     * A null plan resets the range to 00:00–00:00. The text is not refreshed here; onHiddenChanged
     * redraws it when the fragment is shown.
     */
    fun setPlanTime(timerPlan: TimerPlan? = null) {
        timerPlan?.let {
            startTimeHour = it.startHour.toInt()
            startTimeMin = it.startMin.toInt()
            endTimeHour = it.endHour.toInt()
            endTimeMin = it.endMin.toInt()
        } ?: let {
            startTimeHour = 0
            startTimeMin = 0
            endTimeHour = 0
            endTimeMin = 0
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment becomes visible again, the times are redrawn and the activity's right
        // button is pointed back at this fragment's save.
        if (!hidden) {
            showTimeSetting()
            (requireActivity() as DeviceSettingActivity).setRightOnClickListener {
                saveRecordPlan()
            }
        }
    }



}

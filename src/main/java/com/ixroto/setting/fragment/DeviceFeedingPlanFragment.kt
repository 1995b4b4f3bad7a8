/*
 * Edits one feeding plan held in the activity-scoped SettingViewMode. addFeedingPlan supplies the
 * device's whole plan list and the plan being edited (null when adding), which fill hour, minute,
 * dayBits and feedNum; the view and the data can arrive in either order, because showPlan does
 * nothing until the view exists and onViewBing calls it again. Save or delete builds sendList from
 * planList and calls setFeedPetPlan. Only a result of 0 copies sendList into planList, posts it as
 * FeedingPlanList and returns to the regular feeding page. The portion count comes back from the
 * portion page through the FeedingNumber event.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingFeedingPlanFragmentBinding
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.event.Event
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.dialog.provider.PlanTimeLinkageProvider
import com.ixroto.setting.viewmode.SettingViewMode
import ppcs.sdk.cmd.CMD.IOTYPE_USER_FEED_PET_PLAN.FeedPetPlanNode

/**
 * Adds or edits one feeding plan: time, weekdays and portions (chosen on the portion page). Save
 * sends the whole plan list to the feeder; delete sends it without this plan. dayBits has bit 0
 * for Sunday up to bit 6 for Saturday.
 */
class DeviceFeedingPlanFragment : BaseFragment<SettingFeedingPlanFragmentBinding>() {

    /**
     * Scoped to the activity, so every fragment of the same activity that asks for SettingViewMode
     * gets this same instance and its LiveData.
     */
    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }

    private val provider by lazy { PlanTimeLinkageProvider() }

    /**
     * The plan list as the device last confirmed it; it changes only after a save or delete
     * reports success.
     */
    private var planList: MutableList<FeedPetPlanNode> = mutableListOf()
    /**
     * Null means a new plan. savePlan finds it with indexOf, which compares with equals, while
     * deletePlan drops it by reference.
     */
    private var editPlan: FeedPetPlanNode? = null
    /**
     * Holds the list last sent, so the success handler can commit exactly what the device
     * accepted.
     */
    private var sendList: MutableList<FeedPetPlanNode> = mutableListOf()
    private var hour = 8
    private var minute = 0
    /**
     * 0x7F sets bits 0 to 6, so a new plan starts with all seven days on.
     */
    private var dayBits = 0x7F
    private var feedNum = 1

    /** Day rows in bit order, Sunday first. */
    private val dayViews by lazy {
        // Lazy so that binding is read only after the view exists; the index of each pair is its
        // bit in dayBits.
        binding.run {
            listOf(
                llSunday to ivSunday, llMonday to ivMonday, llTuesday to ivTuesday, llWednesday to ivWednesday,
                llThursday to ivThursday, llFriday to ivFriday, llSaturday to ivSaturday
            )
        }
    }

    override fun getViewBind(): SettingFeedingPlanFragmentBinding {
        return SettingFeedingPlanFragmentBinding.inflate(layoutInflater)
    }

    override fun isRegisterEvent() = true

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.addFeedingPlan.observe(this) {
            planList = it.planList
            editPlan = it.plan
            // Each field falls back to its default when no plan is given, which gives 08:00, every
            // day and 1 portion.
            hour = it.plan?.hour?.toInt() ?: 8
            minute = it.plan?.min?.toInt() ?: 0
            dayBits = it.plan?.dayBits?.toInt() ?: 0x7F
            feedNum = it.plan?.feedNum?.toInt() ?: 1
            showPlan()
        }
        viewMode.setFeedPetPlan.observe(this) {
            // While this page is hidden, a result neither shows a message nor navigates, whatever
            // sent the request.
            if (isHidden) return@observe
            hindLoading()
            if (it == 0) {
                showSuccessMsg(getString(R.string.setting_success))
                // planList is filled in place from sendList rather than reassigned.
                planList.clear()
                planList.addAll(sendList)
                // Gives the new list to observers of planList, such as the list page this fragment
                // returns to.
                viewMode.planList.postValue(Event.FeedingPlanList(planList))
                (requireActivity() as DeviceSettingActivity).showDeviceRegularFeedingFragment()
            } else {
                showErrorMsg(getString(R.string.setting_fail))
            }
        }
    }

    override fun onViewBing() {
        binding.lwlFeedTime.setData(provider)
        // Hour and minute come from the first two characters of each picked item, so an item
        // starting "08" gives 8; text that does not parse gives 0.
        binding.lwlFeedTime.setOnLinkageSelectedListener { first, second, _ ->
            hour = first.toString().take(2).toIntOrNull() ?: 0
            minute = second.toString().take(2).toIntOrNull() ?: 0
        }
        dayViews.forEachIndexed { day, (row, _) ->
            row.setOnClickListener {
                // xor flips one day, e.g. tapping Tuesday (day 2) turns 0x7F into 0x7B and a
                // second tap turns it back.
                dayBits = dayBits xor (1 shl day)
                showDays()
            }
        }
        binding.llTarget.setOnClickListener {
            (requireActivity() as DeviceSettingActivity).showFeedingServerAlFragment(feedNum)
        }
        binding.tvSave.setOnClickListener { savePlan() }
        binding.tvDelete.setOnClickListener { deletePlan() }
        showPlan()
    }

    /**
     * Registered through isRegisterEvent. Counts of 0 or below are ignored, and the label update
     * is posted to the view's thread queue because EventBus by default calls subscribers on the
     * posting thread.
     */
    @Subscribe
    fun feedingNumber(event: Event.FeedingNumber) {
        if (event.number > 0) {
            feedNum = event.number
            binding.root.post { showNumber() }
        }
    }

    private fun showPlan() {
        if (!viewBingIsInit()) return
        // Indices are clamped, so hour 30 selects the item at 23. Minutes are looked up in the
        // list that the provider gives for hour index 0.
        binding.lwlFeedTime.setDefaultValue(provider.provideFirstData()[hour.coerceIn(0, 23)], provider.linkageSecondData(0)[minute.coerceIn(0, 59)], null)
        binding.tvDelete.visibility = if (editPlan == null) View.GONE else View.VISIBLE
        showDays()
        showNumber()
    }

    private fun showDays() {
        dayViews.forEachIndexed { day, (_, check) ->
            check.visibility = if (dayBits and (1 shl day) != 0) View.VISIBLE else View.GONE
        }
    }

    private fun showNumber() {
        binding.tvNumber.text = String.format(getString(R.string.number_several), feedNum)
    }

    private fun savePlan() {
        // A plan with no day set is refused and nothing is sent.
        if (dayBits == 0) {
            showErrorMsg(getString(R.string.regular_feeding))
            return
        }
        val node = FeedPetPlanNode().apply {
            enable = 1
            this.hour = this@DeviceFeedingPlanFragment.hour.toByte()
            min = minute.toByte()
            this.dayBits = this@DeviceFeedingPlanFragment.dayBits.toByte()
            this.feedNum = this@DeviceFeedingPlanFragment.feedNum.toByte()
        }
        // A copy, so planList still matches the device if the request fails.
        sendList = planList.toMutableList()
        val index = sendList.indexOf(editPlan)
        // When editing, the plan keeps its place in the list; when adding, or when editPlan is not
        // found, the node is appended at the end.
        if (index >= 0) sendList[index] = node else sendList.add(node)
        showLoading()
        viewMode.setFeedPetPlan(sendList)
    }

    private fun deletePlan() {
        // Only reachable while editing, because tvDelete is gone when editPlan is null.
        sendList = planList.filter { it !== editPlan }.toMutableList()
        showLoading()
        viewMode.setFeedPetPlan(sendList)
    }
}

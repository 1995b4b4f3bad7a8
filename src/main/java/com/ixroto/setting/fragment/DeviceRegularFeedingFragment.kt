/*
 * Lists the device's timed feeding plans and lets the user add, edit or toggle them, all through
 * the activity-scoped SettingViewMode. getFeedPetPlan asks for the plans, and getFeedPetPlanNodes
 * delivers them to RegularFeedingAdapter sorted by time. Toggling a plan sends the adapter's whole
 * list back with setFeedPetPlan. Adding or editing opens DeviceSettingActivity's plan editor and
 * hands it the list through addFeedingPlan.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceRegularFeedingFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.event.Event
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.adapter.RegularFeedingAdapter
import com.ixroto.setting.viewmode.SettingViewMode
import ppcs.sdk.cmd.CMD.IOTYPE_USER_FEED_PET_PLAN.FeedPetPlanNode

class DeviceRegularFeedingFragment : BaseFragment<SettingDeviceRegularFeedingFragmentBinding>() {

    private val adapter: RegularFeedingAdapter by lazy {
        RegularFeedingAdapter()
    }

    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }

    /**
     * When true, the next time this fragment is shown it reloads the plans from the device; every
     * hide sets it to true.
     */
    private var freshData = true
    /**
     * Last plan the user toggled, kept so that a rejected setFeedPetPlan result can flip it back.
     */
    private var mPlanNode: FeedPetPlanNode = FeedPetPlanNode()

    override fun getViewBind(): SettingDeviceRegularFeedingFragmentBinding {
        return SettingDeviceRegularFeedingFragmentBinding.inflate(layoutInflater)
    }

    override fun isRegisterEvent() = false
    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.setFeedPetPlan.observe(this) {
            if (isHidden) return@observe
            hindLoading()
            // Undo the local toggle when the device did not accept the plan
            if (it != 0) {
                selected(mPlanNode)
            }
            adapter.notifyDataSetChanged()
        }
        viewMode.getFeedPetPlanNodes.observe(this) { feedingList ->
            hindLoading()
            // Sorts a copy made by toMutableList, so the delivered list keeps its own order.
            adapter.addData(feedingList.toMutableList().apply {
                feedingSort(this)
            })
        }
        viewMode.planList.observe(this) { node ->
            feedingSort(node.planList)
            // This runs after the hide set it to true, so coming back shows the edited list
            // without fetching it again.
            freshData = false
            adapter.notifyDataSetChanged()
        }
    }

    private fun feedingSort(feedingList: MutableList<FeedPetPlanNode>) {
        // Sorts in place by hour, then by minute: 8:30, 7:45, 8:05 becomes 7:45, 8:05, 8:30.
        feedingList.sortWith(compareBy<FeedPetPlanNode> { it.hour.toInt() }.thenBy { it.min.toInt() })
    }

    override fun onViewBing() {
        initPlanList()
        binding.addPlanLayout.setOnClickListener {
            // Five or more existing plans block adding another and show the limit hint.
            if (adapter.planList.size > 4) {
                showErrorMsg(resources.getString(R.string.feed_plan_hint))
                return@setOnClickListener
            }
            jumpFeedingPlan(null)
        }
        getFeedPetPlan()
    }

    private fun initPlanList() {
        binding.rvPlanFreeing.layoutManager = LinearLayoutManager(requireContext())
        binding.rvPlanFreeing.adapter = adapter
        adapter.itemClickListener = object : RegularFeedingAdapter.ItemClickListener {
            override fun onItemClick(planNode: FeedPetPlanNode) {
                jumpFeedingPlan(planNode)
            }

            override fun onItemSelected(planNode: FeedPetPlanNode) {
                // The node is flipped before the save, so the list sent by setFeedPetPlan already
                // holds the new state.
                selected(planNode)
                mPlanNode = planNode
                setFeedPetPlan()
            }
        }
        // Only onChanged is overridden, so the empty-state swap follows whole-list notifications
        // such as notifyDataSetChanged and not item-range ones.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                binding.rvPlanFreeing.visibility =
                    if (adapter.itemCount > 0) View.VISIBLE else View.GONE
                binding.noPlanLayout.visibility =
                    if (adapter.itemCount > 0) View.GONE else View.VISIBLE
            }

        })
    }

    private fun jumpFeedingPlan(planNode: FeedPetPlanNode?) {
        (requireActivity() as DeviceSettingActivity).showDeviceFeedingPlanFragment()
        // Passes the current list and the node to the editor; a null node means a new plan.
        viewMode.addFeedingPlan.postValue(Event.AddFeedingPlan(adapter.planList, planNode))
    }

    private fun getFeedPetPlan() {
        showLoading()
        viewMode.getFeedPetPlan()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            freshData = true
        } else if (freshData) {
            getFeedPetPlan()
        }
    }

    private fun setFeedPetPlan() {
        showLoading()
        // Sends every plan, not only the toggled one; the result comes back on setFeedPetPlan.
        viewMode.setFeedPetPlan(adapter.planList)
    }

    // Toggles the plan between enabled (1) and disabled (0)
    private fun selected(planNode: FeedPetPlanNode) {
        planNode.enable = (if (planNode.enable.toInt() == 1) 0 else 1).toByte()
    }

}

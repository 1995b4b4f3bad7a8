/*
 * Lets the user pick one of five feeding counts. A row click stores its number in currIndex, shows
 * only that row's check icon and posts Event.FeedingNumber with that number on the event bus. The
 * same refresh runs in onResume and when the fragment is shown again, so the current number is
 * posted again each time.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.view.View
import com.belsato.cloudbirds.setting.databinding.SettingFeedingServeralFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil

class FeedingServerAlFragment : BaseFragment<SettingFeedingServeralFragmentBinding>() {
    override fun getViewBind(): SettingFeedingServeralFragmentBinding {
        return SettingFeedingServeralFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
    }

    /**
     * 0 hides all five icons and is the value posted until a row is tapped; 1 to 5 follow the row
     * order bound in onViewBing.
     */
    var currIndex=0
    override fun onViewBing() {
        clickAction(binding.oneSeveralLayout,1)
        clickAction(binding.twoSeveralLayout,2)
        clickAction(binding.threeSeveralLayout,3)
        clickAction(binding.fourSeveralLayout,4)
        clickAction(binding.fiveSeveralLayout,5)
    }

    /**
     * Binds a row to a fixed number, which becomes currIndex when the row is tapped.
     */
    private fun clickAction(view: View,index: Int){
        view.setOnClickListener {
            currIndex=index
            setCurrItem()
        }
    }

    override fun onResume() {
        super.onResume()
        setCurrItem()
    }
    /**
     * Posts even when the value has not changed, so listeners get the current number after every
     * resume or show.
     */
    private fun setCurrItem(){
        binding.oneChooseIv.visibility = if (currIndex == 1)View.VISIBLE else View.GONE
        binding.twoChooseIv.visibility = if (currIndex == 2)View.VISIBLE else View.GONE
        binding.threeChooseIv.visibility = if (currIndex == 3)View.VISIBLE else View.GONE
        binding.fourChooseIv.visibility = if (currIndex == 4)View.VISIBLE else View.GONE
        binding.fiveChooseIv.visibility = if (currIndex == 5)View.VISIBLE else View.GONE
        EventBusUtil.getEventBus().post(Event.FeedingNumber(currIndex))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            setCurrItem()
        }

    }
}

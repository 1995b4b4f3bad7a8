package com.ixroto.live.fragment

import android.content.res.Configuration
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveDoubleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import ppcs.sdk.cmd.CMD

// This file holds one part of the DoubleLiveFragment class. It covers switching the
// PTZ and car-motion controls between their two states and auto-adjusting the
// position from device info. Members declared in other parts and used here:
//   val viewMode: LiveViewModel
//   private fun leftDrawable(view: TextView, res: Int)
class DoubleLiveFragment : BaseFragment<LiveDoubleLiveFragmentBinding>() {
    /**
     * True selects the car-motion controls and false selects PTZ; initSwitchPtz restyles every
     * toggle button and panel from this flag.
     */
    private var nowIsCarMotionPtz = false

    /**
     * Selected button gets the blue background and white text, the other none and grey; both the
     * portrait pair and the landscape menu pair are kept in step.
     */
    private fun initSwitchPtz() {
        if (nowIsCarMotionPtz) {
            binding.ibCarPtz.setBackgroundResource(0)
            binding.ibCarMotion.setBackgroundResource(R.drawable.shape_2275ff_4)
            binding.ibCarPtz.setTextColor(requireContext().getColor(R.color.color_666666))
            binding.ibCarMotion.setTextColor(requireContext().getColor(R.color.color_ffffff))
            leftDrawable(binding.ibCarPtz, R.mipmap.ic_no_live_pzt)
            leftDrawable(binding.ibCarMotion, R.mipmap.ic_live_car)
            // The landscape menu panels are swapped only in landscape; in portrait their
            // visibility is left as it was.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.iHpMenu.rlHpPtzLayout.visibility = View.GONE
                binding.iHpMenu.viewHpCarMotion.visibility = View.VISIBLE
            }
            binding.iSpPtz.root.visibility = View.GONE
            binding.viewCarMotionPet.visibility = View.VISIBLE
            // The landscape menu buttons are restyled in either orientation, so they already match
            // the flag when that menu is shown.
            binding.iHpMenu.ibHpCarPtz.setBackgroundColor(0)
            binding.iHpMenu.ibHpCarMotion.setBackgroundResource(R.drawable.shape_2275ff_4)
            leftDrawable(binding.iHpMenu.ibHpCarPtz, R.mipmap.ic_no_live_pzt)
            leftDrawable(binding.iHpMenu.ibHpCarMotion, R.mipmap.ic_live_car)
            binding.iHpMenu.ibHpCarPtz.setTextColor(requireContext().getColor(R.color.color_666666))
            binding.iHpMenu.ibHpCarMotion.setTextColor(requireContext().getColor(R.color.color_ffffff))
        } else {
            binding.ibCarPtz.setBackgroundResource(R.drawable.shape_2275ff_4)
            binding.ibCarMotion.setBackgroundResource(0)
            binding.ibCarPtz.setTextColor(requireContext().getColor(R.color.color_ffffff))
            binding.ibCarMotion.setTextColor(requireContext().getColor(R.color.color_666666))
            leftDrawable(binding.ibCarPtz, R.mipmap.ic_live_pzt)
            leftDrawable(binding.ibCarMotion, R.mipmap.ic_no_live_car)
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.iHpMenu.rlHpPtzLayout.visibility = View.VISIBLE
                binding.iHpMenu.viewHpCarMotion.visibility = View.GONE
            }
            binding.iSpPtz.root.visibility = View.VISIBLE
            binding.viewCarMotionPet.visibility = View.GONE
            binding.iHpMenu.ibHpCarPtz.setBackgroundResource(R.drawable.shape_2275ff_4)
            binding.iHpMenu.ibHpCarMotion.setBackgroundColor(0)
            binding.iHpMenu.ibHpCarPtz.setTextColor(requireContext().getColor(R.color.color_ffffff))
            binding.iHpMenu.ibHpCarMotion.setTextColor(requireContext().getColor(R.color.color_666666))
            leftDrawable(binding.iHpMenu.ibHpCarPtz, R.mipmap.ic_live_pzt)
            leftDrawable(binding.iHpMenu.ibHpCarMotion, R.mipmap.ic_no_live_car)
        }
    }

    // Models "P0".."P4" get their own adjust position; all others use the default.
    private fun autoAdjust(deviceInfo: CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP) {
        // Only the first two elements of model are compared, so anything after them is ignored; a
        // model with a single element matching here would throw on the next index.
        if (deviceInfo.model[0].toInt() != 80) {
            // The first argument is 50 on every path; only the second one varies by model.
            viewMode.setAdJustPosition(50, 0)
            return
        }
        when (deviceInfo.model[1].toInt()) {
            48 -> {
                viewMode.setAdJustPosition(50, 0)
            }
            49 -> {
                viewMode.setAdJustPosition(50, 0)
            }
            50 -> {
                viewMode.setAdJustPosition(50, 100)
            }
            51 -> {
                viewMode.setAdJustPosition(50, 35)
            }
            52 -> {
                viewMode.setAdJustPosition(50, 50)
            }
            else -> {
                viewMode.setAdJustPosition(50, 0)
            }
        }
    }
}

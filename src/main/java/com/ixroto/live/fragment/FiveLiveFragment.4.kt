package com.ixroto.live.fragment

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveFiveLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil

/**
 * Five-slot live screen; this part handles the LTE lagging prompt and the last saved picture for
 * each video slot.
 */
class FiveLiveFragment : BaseFragment<LiveFiveLiveFragmentBinding>() {

    private fun initLteLagging() {
        // Starts the purchase flow first, then stops the simulated lagging and hides the prompt.
        binding.iLteLaggingLayout.tvUpgrade.setOnClickListener {
            laggingLteUpgrade()

            PointUtil.appPoint(viewMode.getDeviceInfo(), "a3", "A8", "Q31", "2")
            viewMode.stopFakeLaggingNetWork()
            binding.iLteLaggingLayout.root.visibility = View.GONE
        }
    }

    private fun laggingLteUpgrade() {
        toBuy4G()
        // Reported whether the buy page opened or the no-card dialog was shown.
        viewMode.reportLimitSpeedPaying()
    }

    private fun toBuy4G() {
        // Without a purchase URL there is nothing to open, so a notice dialog is shown instead.
        if (viewMode.getDeviceInfo().simBuyUrl.isEmpty()) {
            showConfirmDialog(getString(R.string.no_out_lte_car))
        } else {
            WebViewUtil.gotoBuyLteTraffic(requireActivity(), viewMode.getDeviceInfo())
        }
    }

    /**
     * 加载最后的图片
     */
    private fun loadLastPicture() {
        // One try covers all five slots: an exception skips the remaining slots, while earlier
        // slots keep their picture.
        try {
            val one = DeviceInfoSp.getPicture1(viewMode.getDeviceInfo().did)
            // An empty path leaves this slot's current background unchanged.
            if (one.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(one)
                val drawableBackground = BitmapDrawable(resources, bitmap)
                binding.slVideoOneLayout.background = drawableBackground
            }
            val two = DeviceInfoSp.getPicture2(viewMode.getDeviceInfo().did)
            if (two.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(two)
                val drawableBackground = BitmapDrawable(resources, bitmap)
                binding.slVideoTwoLayout.background = drawableBackground
            }
            val three = DeviceInfoSp.getPicture3(viewMode.getDeviceInfo().did)
            if (three.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(three)
                val drawableBackground = BitmapDrawable(resources, bitmap)
                binding.slVideoThreeLayout.background = drawableBackground
            }
            val four = DeviceInfoSp.getPicture4(viewMode.getDeviceInfo().did)
            if (four.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(four)
                val drawableBackground = BitmapDrawable(resources, bitmap)
                binding.slVideoFourLayout.background = drawableBackground
            }
            val five = DeviceInfoSp.getPicture5(viewMode.getDeviceInfo().did)
            if (five.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(five)
                val drawableBackground = BitmapDrawable(resources, bitmap)
                binding.slVideoFiveLayout.background = drawableBackground
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}

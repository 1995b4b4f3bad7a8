package com.ixroto.live.fragment

import android.animation.Animator
import android.annotation.SuppressLint
import android.graphics.RectF
import android.text.Html
import android.util.Size
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.belsato.cloudbirds.live.databinding.LiveSixLiveFragmentBinding
import com.belsato.cloudbirds.live.databinding.LiveUpgradeAiFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.LiveActivity
import com.sdk.util.DpUtil

@SuppressLint("SetTextI18n")
class SixLiveFragment : BaseFragment<LiveSixLiveFragmentBinding>() {

    private var isAiServiceHint = false

    private var isBeBig = false

    override fun onDestroy() {
        super.onDestroy()
        // The binding may never have been created if the view was not inflated, and touching it
        // would throw.
        if (!viewBingIsInit()) {
            return
        }
        binding.ipcVideoOne.release()
        binding.ipcVideoTwo.release()
        binding.ipcVideoThree.release()
        binding.ipcVideoFour.release()
        binding.ipcVideoFive.release()
        binding.ipcVideoSix.release()
        // The small views call release only when isBeBig is set, otherwise directRelease. Change
        // this branch together with every place that sets isBeBig.
        if (isBeBig)
        {
            binding.iHpMenu.ipcSmall1.release()
            binding.iHpMenu.ipcSmall2.release()
            binding.iHpMenu.ipcSmall3.release()
            binding.iHpMenu.ipcSmall4.release()
            binding.iHpMenu.ipcSmall5.release()
            binding.iHpMenu.ipcSmall6.release()
        } else{
            binding.iHpMenu.ipcSmall1.directRelease()
            binding.iHpMenu.ipcSmall2.directRelease()
            binding.iHpMenu.ipcSmall3.directRelease()
            binding.iHpMenu.ipcSmall4.directRelease()
            binding.iHpMenu.ipcSmall5.directRelease()
            binding.iHpMenu.ipcSmall6.directRelease()
        }
        binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.release()
        pageAdapter.getTextureCameraView(0).release()
        pageAdapter.getTextureCameraView(1).release()
        pageAdapter.getTextureCameraView(2).release()
        pageAdapter.getTextureCameraView(3).release()
        pageAdapter.getTextureCameraView(4).release()
        pageAdapter.getTextureCameraView(5).release()
        stopOsdCountTime()
        viewMode.removeCarousel()
    }

    private fun showRePlayBtb() {
        binding.ivReplay.visibility = View.VISIBLE
        binding.ivReplay.bringToFront()
        binding.ivReplay.setOnClickListener {
            // Low-power devices reconnect and LTE devices restart the live stream. For any other
            // type, the click only hides the button.
            if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
                viewMode.connect()
            } else if (DeviceUtil.isLTE(viewMode.deviceInfo.devType)) {
                viewMode.startLive()
            }
            binding.ivReplay.visibility = View.GONE
        }
    }

    /**
     *  Ai超分升级服务
     */
    private fun showAiUpgrageHint() {
        if (viewMode.canUseLiveSuperResolution && DeviceInfoSp.getDeviceTodayAiServiceHint(viewMode.deviceInfo.did)) {
            binding.flAiUpgrade.visibility = View.VISIBLE
            binding.flAiUpgrade.bringToFront()

            // The tick count l runs up to 8, so the label counts down from 8s: at l = 3 it shows
            // "5s", and at l == 8 the banner hides.
            aiCountTime.call { l, _ ->
                binding.iAiUpgrade.tvAiTime.text = "${8 - l}s"
                if (l.toInt() == 8) {
                    binding.flAiUpgrade.visibility = View.GONE;
                }
            }
            aiCountTime.start()

            binding.iAiUpgrade.apply {
                // The strip is 173dp wide with a -173dp start margin, so it begins fully left of
                // its slot. translationX then moves it 423 pixels, not dp, over one second at
                // constant speed.
                val viewLayoutParams = RelativeLayout.LayoutParams(DpUtil.dp2px(context, 173), -1)
                viewLayoutParams.marginStart = DpUtil.dp2px(context, -173)

                ivAiAnim.scaleType = ImageView.ScaleType.FIT_XY
                ivAiAnim.layoutParams = viewLayoutParams

                ivAiAnim.animate()
                    .translationX(423f)
                    .setDuration(1 * 1000L)
                    .setInterpolator(LinearInterpolator())
                    .setListener(AiUpgradeAnimListener(this))
                    .start()

                ivAiClose.setOnClickListener {
                    binding.flAiUpgrade.visibility = View.GONE
                    // Storing the close time keeps the hint from being shown again for this device
                    // today.
                    DeviceInfoSp.setDeviceTodayAiServiceHint(viewMode.deviceInfo.did, System.currentTimeMillis())
                }

                btnAiBuy.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo,"CQ8")
                    PointUtil.appPoint(viewMode.deviceInfo,"bj1","A11","CQ8","2")
                }
            }
            PointUtil.appPoint(viewMode.deviceInfo,"bj1","A11","CQ7","1")
        }
    }

    fun getShowBarViewLocal(): RectF {
        val local = IntArray(2)
        binding.iTabBar.rbNews.getLocationInWindow(local)

        return RectF().run {

            this@run.left = local[0].toFloat()

            // The rectangle sits above rbNews in window coordinates. For rbNews at (100, 1800),
            // 200 wide and 120 high, the result is left 100, top 1710, right 400, bottom 1800.
            this@run.top = local[1].toFloat() - binding.iTabBar.rbNews.height +30
            this@run.right =this@run.left + binding.iTabBar.rbNews.width*2 -100
            this@run.bottom = local[1].toFloat()
            return@run this
        }
    }


    fun getShowAiSmartView(): Size {
        val local = IntArray(2)
        binding.iSpMenu.tvAiSmart.getLocationInWindow(local)
        // The Size is used as a point: x is the horizontal centre of tvAiSmart and y is half its
        // height above its top, plus 50. For (40, 900) with a 100x60 view, this gives (90, 920).
        return Size(local[0] + binding.iSpMenu.tvAiSmart.width / 2,
            local[1] - binding.iSpMenu.tvAiSmart.height / 2 +50)
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the page is shown again, it resets to the first video and channel 0.
        if (!isHidden) {
            binding.iTabBar.rbLive.isChecked = true

            binding.slVideoOneLayout.setSelect(true)
            binding.slVideoTwoLayout.setSelect(false)
            binding.slVideoThreeLayout.setSelect(false)
            binding.slVideoFourLayout.setSelect(false)
            binding.slVideoFiveLayout.setSelect(false)
            binding.slVideoSixLayout.setSelect(false)
            viewMode.setNowChannel(0)
            // While the snapshot analysis panel is open, the grid, menus and title bar stay hidden
            // behind it.
            if (binding.inSnapshotAiSmartAnalysis.root.visibility==View.VISIBLE)
            {
                binding.flAllVideoLayout.visibility = View.GONE;
                binding.iSpMenu.root.visibility = View.GONE;
                binding.iHsMenu.root.visibility = View.GONE;
                binding.rlBottomLayout.visibility =View.GONE
                (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
            }

        }

    }

    @Subscribe
    fun onSwitchSpeakMode(mode: Event.SwitchSpeakMode) {
        binding.iSpMenu.apply {
            tvCall.talkEvent()
        }
        binding.iHpMenu.apply {
            tvHpCall.talkEvent()
        }
    }


    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        // Guava EventBus calls subscribers on the posting thread, so view changes are moved onto
        // the UI thread.
        runOnUI {
            viewMode.deviceInfo?.let { deviceInfo ->
                if (deviceInfo.did == event.did) {
                    deviceInfo.cstoSuitState = "0"
                    viewMode.getCloudStateContent(requireContext()) {
                        // An empty status text hides the label instead of showing a blank one.
                        if (it.isEmpty()) {
                            binding.iHsMenu.tvBuyCloudState.visibility = View.GONE
                        } else {
                            binding.iHsMenu.tvBuyCloudState.text = it
                            binding.iHsMenu.tvBuyCloudState.visibility = View.VISIBLE
                        }
                    }
                    binding.flCloudOrder.visibility = View.GONE
                }
            }
        }
    }

    @Subscribe
    fun onAiAlarmPlayResult(event: Event.AiAlarmRefresh) {
        runOnUI {
            viewMode.deviceInfo?.let { deviceInfo ->
                if (deviceInfo.did == event.did) {
                    deviceInfo.smartAlarmState = "1"
                    isAiServiceHint = false
                    // The state is written to storage as well as memory, so later reads of
                    // getSmartAlarmState see the purchase.
                    DeviceInfoSp.setSmartAlarmState(event.did, "1")
                    binding.flAlarmOrder.visibility = View.GONE
                    binding.iTabBar.tvDefenses.visibility = View.VISIBLE
                    binding.iSpMenu.tvAiSmart.visibility = View.GONE
                    binding.iPushAlAlarm.root.visibility = View.GONE
                    viewMode.getSmartAlarmStateContent(requireContext()) {
                        binding.iHsMenu.tvBuyAiState.text = it
                    }
                }
            }
        }
    }

    private fun dealSmartAlarmOrderHint() {
        viewMode.getSmartAlarmOrderHint(requireContext()) { contentTitle, contentHit, markClike ->
            if (contentTitle.isEmpty() || binding.flCloudOrder.visibility == View.VISIBLE || binding.iPushAlAlarm.root.visibility == View.VISIBLE) {
                return@getSmartAlarmOrderHint
            } else {
                val smartAlarmState = DeviceInfoSp.getSmartAlarmState(viewMode.deviceInfo.did)
                binding.flAlarmOrder.visibility = View.VISIBLE
                binding.iAlarmOrderLayout.apply {
                    tvAlarmTitle.text = Html.fromHtml(contentTitle)
                    tvAlarmHint.text = contentHit
                    // An empty stored state means the service was never bought, so the button
                    // offers to pay instead of to renew.
                    if ("" == smartAlarmState) {
                        tvAlarmBuy.text = getString(R.string.go_pay)
                    } else {
                        tvAlarmBuy.text = getString(R.string.go_renew)
                    }
                    tvAlarmBuy.setOnClickListener {
                        // The cached order is used first. Otherwise it is fetched, and a null
                        // result leaves the click with no page opened.
                        viewMode.deviceAlarmOrder.value?.let {
                            WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, it.toJson(), markClike = markClike, pageType = "2")
                        } ?: run {
                            viewMode.getOrderReminders {
                                it?.let {
                                    WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), viewMode.deviceInfo, it.toJson(), markClike = markClike, pageType = "2")
                                }
                            }
                        }
                        PointUtil.appPoint(viewMode.deviceInfo,"","A12",markClike,"2")
                    }
                    ivAlarmClose.setOnClickListener {
                        binding.flAlarmOrder.visibility = View.GONE
                        DeviceInfoSp.setDevice7DayAlarmOrderShow(viewMode.deviceInfo.did, smartAlarmState, "live", System.currentTimeMillis())
                    }
                }
            }
        }
    }




    internal class AiUpgradeAnimListener(iAiUpgrade: LiveUpgradeAiFragmentBinding) : Animator.AnimatorListener {

        private val fbinding = iAiUpgrade

        override fun onAnimationStart(animation: Animator) {

        }

        /**
         * The end state flips the margin to +173dp and anchors the image with FIT_END. Keep these
         * values in step with the start values set in showAiUpgrageHint.
         */
        override fun onAnimationEnd(animation: Animator) {
            val viewLayoutParams = RelativeLayout.LayoutParams(DpUtil.dp2px(fbinding.root.context, 173), -1)
            viewLayoutParams.marginStart = DpUtil.dp2px(fbinding.root.context, 173)

            fbinding.ivAiAnim.scaleType = ImageView.ScaleType.FIT_END
            fbinding.ivAiAnim.layoutParams = viewLayoutParams
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    }

}

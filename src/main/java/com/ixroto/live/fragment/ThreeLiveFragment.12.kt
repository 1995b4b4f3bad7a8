package com.ixroto.live.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.RectF
import android.util.Size
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveThreeLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.LiveActivity

// This file shows part 12 of 15 of the class ThreeLiveFragment. This part holds the
// AI upgrade hint flow, the hidden-state handling, the on-screen location helpers
// and the buy-menu setup. It uses these members declared in other parts:
//   fun getViewMode(): LiveViewModel
//   private fun getAiCountTime(): CountTime
//   private fun toBuy4G()
class ThreeLiveFragment : BaseFragment<LiveThreeLiveFragmentBinding>() {

    private fun showAiUpgrageHint() {
        if (!getViewMode().canUseLiveSuperResolution) {
            return
        }
        // The hint shows only when the device's AI service hint is allowed for today and live
        // super resolution is available.
        if (!DeviceInfoSp.getDeviceTodayAiServiceHint(getViewMode().deviceInfo.did)) {
            return
        }
        getBinding().flAiUpgrade.run {
            isVisible = true
            bringToFront()
        }
        // The label counts down from 8 seconds. At t = 3 it reads "5s", and at t = 8 the hint
        // hides itself, but the close time is not stored.
        getAiCountTime().call { t, _ ->
            getBinding().iAiUpgrade.tvAiTime.text = "${8 - t}s"
            if (t.toInt() == 8) {
                getBinding().flAiUpgrade.isVisible = false
            }
        }
        getAiCountTime().start()
        getBinding().iAiUpgrade.run {

            // The image is 173 dp wide and full height (-1), with a start margin of -173 dp, so it
            // begins fully off the left edge before it slides right.
            val params = RelativeLayout.LayoutParams(DpUtil.dp2px(context, 173), -1)
            params.marginStart = DpUtil.dp2px(context, -173)
            ivAiAnim.scaleType = ImageView.ScaleType.FIT_XY
            ivAiAnim.layoutParams = params
            ivAiAnim
                .animate()
                .translationX(423f)
                .setDuration(1000)
                .setInterpolator(LinearInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    // Passing this same listener back to setListener makes the sweep loop until
                    // the view's animation is cancelled. Each pass snaps back to 0 and moves 423
                    // px in 1000 ms.
                    override fun onAnimationEnd(animation: Animator) {
                        // Restart the sweep from the left edge
                        ivAiAnim.translationX = 0f
                        ivAiAnim
                            .animate()
                            .translationX(423f)
                            .setDuration(1000)
                            .setInterpolator(LinearInterpolator())
                            .setListener(this)
                            .start()
                    }
                })
                .start()

        }
        getBinding().iAiUpgrade.ivAiClose.setOnClickListener {
            getBinding().flAiUpgrade.isVisible = false
            DeviceInfoSp.setDeviceTodayAiServiceHint(
                getViewMode().deviceInfo.did,
                System.currentTimeMillis()
            )
        }
        getBinding().iAiUpgrade.btnAiBuy.setOnClickListener {
            WebViewUtil.gotoByAiAlarm(requireContext(), getViewMode().deviceInfo, "CQ8")
            PointUtil.appPoint(
                getViewMode().deviceInfo,
                "bj1",
                "A11",
                "CQ8",
                "2"
            )
        }
        PointUtil.appPoint(
            getViewMode().deviceInfo,
            "bj1",
            "A11",
            "CQ7",
            "1"
        )

    }

    /**
     * When the fragment is shown again, it resets to the live tab, the first video panel and
     * channel 0. If the smart analysis panel is open, the scroll view and title bar stay hidden so
     * that panel keeps the screen.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            getBinding().iTabBar.rbLive.isChecked = true
            getBinding().slVideoPanelOne.select = true
            getBinding().slVideoPanelTwo.select = false
            getBinding().slVideoPanelThree.select = false
            getViewMode().setNowChannel(0)
            if (getBinding().inSnapshotAiSmartAnalysis.root.isVisible) {
                getBinding().qnScrollView.isVisible = false
                (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
            }
        }
    }

    fun getShowBarViewLocal(): RectF {
        val location = IntArray(2) { 0 }
        getBinding().iTabBar.rbNews.getLocationInWindow(location)
        val rect = RectF()
        rect.left = location[0].toFloat()
        // The area sits above the news tab in window coordinates. For y = 1800 and height = 120,
        // top is 1710 and bottom is 1800. For width = 150, right is left + 200.
        rect.top = location[1].toFloat() - getBinding().iTabBar.rbNews.height + 30f
        rect.right = rect.left + (getBinding().iTabBar.rbNews.width * 2) - 100f
        rect.bottom = location[1].toFloat()
        return rect
    }

    /**
     * Size is used here as an x/y point. x is the icon's horizontal centre, and y is half the
     * icon's height above its top edge.
     */
    fun getShowAiSmartView(): Size {
        val location = IntArray(2) { 0 }
        getBinding().ivSmartAi.getLocationInWindow(location)
        return Size(
            location[0] + (getBinding().ivSmartAi.width / 2),
            location[1] - (getBinding().ivSmartAi.height / 2)
        )
    }

    private fun initBuyView() {
        getBinding().run {
            // A device id of -1 hides the whole menu and skips the carousel, events and click
            // listeners.
            if (getViewMode().deviceInfo.id == -1L) {
                iHsMenu.root.isVisible = false
                return@run
            }
            getViewMode().startCarousel(requireContext())

            getViewMode().carouselAlarmHint.observe(this@ThreeLiveFragment) {
                iHsMenu.tvAiHint.text = it
            }

            iHsMenu.flBuyCloudStorage.isVisible = getViewMode().deviceInfo.isSupportCloud
            iHsMenu.flBuyAiMessage.isVisible = getViewMode().deviceInfo.isSupportAiAlarm

            if (!LanguageUtil.isLangChinese()) {
                iHsMenu.tvCloudHint.isVisible = false
                iHsMenu.tvAiHint.isVisible = false
            }
            iHsMenu.tvAlarmTitle.text = AlarmTextManager.getAlarmName(requireContext())

            if (getViewMode().deviceInfo.isSupportCloud) {
                PointUtil.appPoint(
                    getViewMode().deviceInfo,
                    "a3",
                    "A5",
                    "L74",
                    "1",
                    tabBar = "020",
                    tabBarPos = "1"
                )
            }
            if (iHsMenu.flBuyAiMessage.isVisible) {
                PointUtil.appPoint(
                    getViewMode().deviceInfo,
                    "",
                    "A12",
                    if (getViewMode().deviceInfo.isSupportSecurityAlarm) "AI69" else "Gjbj51",
                    "1"
                )
            }
            if (DeviceUtil.isLTE(getViewMode().deviceInfo.devType)) {
                PointUtil.appPoint(
                    getViewMode().deviceInfo,
                    "a3",
                    "A5",
                    "L76",
                    "1"
                )
            }
            if (getViewMode().deviceInfo.isAiVoice) {
                PointUtil.appPoint(
                    getViewMode().deviceInfo,
                    "a3",
                    "A7",
                    "bannerexp",
                    "1",
                    tabBar = "021",
                    tabBarPos = "3"
                )
            }


            iHsMenu.flBuyCloudStorage.setOnClickListener {
                // The upgrade page opens only when the stored upgradable flag is 1 and
                // cstoSuitState is "0". Every other case goes to the purchase page.
                if (DeviceInfoSp.getCloudUpgradableInfo(getViewMode().deviceInfo.did).upgradable == 1
                    && getViewMode().deviceInfo.cstoSuitState == "0"
                ) {
                    WebViewUtil.gotoUpgradeCloud(
                        requireContext(),
                        getViewMode().deviceInfo,
                        "L75"
                    )
                } else {
                    WebViewUtil.gotoBuyCloud(
                        requireContext(),
                        getViewMode().deviceInfo,
                        source = "L75"
                    )
                }
                PointUtil.appPoint(
                    getViewMode().deviceInfo,
                    "a3",
                    "A5",
                    "L75",
                    "2",
                    tabBar = "020",
                    tabBarPos = "1"
                )
            }
            if (!DeviceInfoSp.getLteShowConfig(getViewMode().deviceInfo.did)
                    .isNullOrEmpty()
            ) {
                iHsMenu.tvBuy4gHead.text = DeviceInfoSp.getLteShowConfig(getViewMode().deviceInfo.did)
            }
            iHsMenu.flBuy4g.setOnClickListener {
                toBuy4G()
                PointUtil.appPoint(
                    getViewMode().deviceInfo,
                    "a3",
                    "A5",
                    "L77",
                    "2"
                )
            }

            iHsMenu.flBuyAi.setOnClickListener {
                WebViewUtil.gotoBuyXiaoDuAi(requireContext(), getViewMode().deviceInfo)
                PointUtil.appPoint(
                    getViewMode().deviceInfo,
                    "a3",
                    "A7",
                    "bannerclick",
                    "2",
                    tabBar = "021",
                    tabBarPos = "3"
                )
            }
            iHsMenu.flBuyAiMessage.setOnClickListener {
                // The category is picked once so the page and the event report the same value.
                val category = if (getViewMode().deviceInfo.isSupportSecurityAlarm)
                    "AI70" else "Gjbj52"
                WebViewUtil.gotoByAiAlarm(
                    requireContext(),
                    getViewMode().deviceInfo,
                    category
                )
                PointUtil.appPoint(
                    getViewMode().deviceInfo,
                    "",
                    "A12",
                    category,
                    "2"
                )
            }
            iHsMenu.flBuyCloudStorage.run {
                isVisible = getViewMode().deviceInfo.isSupportCloud
            }
            iHsMenu.flBuy4g.run {
                isVisible = DeviceUtil.isLTE(getViewMode().deviceInfo.devType)
            }

            // The menu stays visible if at least one of the cloud, 4G or AI tiles is visible. The
            // AI message tile is not counted.
            iHsMenu.root.isVisible = iHsMenu.flBuyCloudStorage.isVisible
                    || iHsMenu.flBuy4g.isVisible
                    || iHsMenu.flBuyAi.isVisible

            // An empty state string hides the label instead of showing blank text.
            getViewMode().getCloudStateContent(requireContext()) {
                if (it.isEmpty()) {
                    iHsMenu.tvBuyCloudState.isVisible = false
                } else {
                    iHsMenu.tvBuyCloudState.text = it
                    iHsMenu.tvBuyCloudState.isVisible = true
                }
            }
            getViewMode().getSmartAlarmStateContent(requireContext()) {
                if (it.isEmpty()) {
                    iHsMenu.tvBuyAiState.isVisible = false
                } else {
                    iHsMenu.tvBuyAiState.text = it
                    iHsMenu.tvBuyAiState.isVisible = true
                }
            }
            // This runs last, so the 4G header ends up as the stored recharge tips, or the default
            // top-up text when none are stored.
            val creTips =
                DeviceInfoSp.getDeviceLocalDisplayFlowRecharge(getViewMode().deviceInfo.did)
            getBinding().iHsMenu.tvBuy4gHead.text = if (creTips.isNullOrEmpty()) {
                getString(R.string.data_top_up)
            } else {
                creTips
            }
        }
    }

}

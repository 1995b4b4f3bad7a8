package com.ixroto.live.fragment

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.view.isVisible
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.live.databinding.LiveSingleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.isLandscape
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.toYYYYMMDD_
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.live.LiveActivity
import com.ixroto.live.dialog.SupportAiDialog
import com.sdk.debug.LogUtils
import java.util.Calendar
import ppcs.sdk.cmd.CMD.IOTYPE_USER_FEED_PET_PLAN.FeedPetPlanNode

// This file is one excerpt of the SingleLiveFragment class. It covers the AI support
// dialog, the live UI setup, the pet feeding panel and pet menu, the bottom tab bar
// handling, and the switching of the live view between online and offline.
// Members used here that are declared in other excerpts of the class:
//   val viewMode: LiveViewModel
//   private fun initBuyView()
//   private fun initPermissionFunctionView()
//   private fun initMenuView()
//   private fun initLteView()
//   private fun initBatteryView()
//   private fun initHpMenuView()
//   private fun endRecord()
//   private fun endVideoRecord(showTip: Boolean)
//   private fun initPtz()
//   private fun dealRecordVideoingAndTalkingExit()
//   private fun ptzEnable(enabled: Boolean)
//   private fun switchMenuBtnToEnable(enable: Boolean)
//   private fun showOfflineTip()
//   private fun initCloudOrderView()
//   fun initAiServiceHint()
//   private fun initZoomInfo()
class SingleLiveFragment : BaseFragment<LiveSingleLiveFragmentBinding>() {

    private var rbButton: RadioButton? = null

    private fun showSupportAiDialog() {
        runOnUI {
            if (viewMode.canUseLiveSuperResolution) {
                LogUtils.e("DeviceAiShowLiveNewState:" + DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did))
                // The "new" badges stay visible until the device's AI live state is stored as
                // true.
                binding.iDevInfo.tvQualityNew.isVisible =
                    !DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did)
                binding.iHpMenu.tvHpQualityNew.isVisible =
                    DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did).not()
                // The flag is set right after showing, so the dialog appears once per device id.
                if (DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did).not()) {
                    SupportAiDialog(requireContext()).show()
                    DeviceInfoSp.setDeviceAiFirstDialogShowState(
                        viewMode.deviceInfo.did,
                        true
                    )
                    PointUtil.appPoint(
                        viewMode.deviceInfo,
                        "a3",
                        "S3",
                        "Q113",
                        "2"
                    )
                }
            }
        }
    }

    private var liveOnline = false

    private fun initLiveUI() {
        initMenuView()
        initPtz()
        initHpMenuView()
        initBatteryView()
        initLteView()
        initPermissionFunctionView()
        initBuyView()
        binding.iOfflineLayout.tvOfflineHelp.setOnClickListener {
            showOfflineTip()
            PointUtil.appPoint(
                viewMode.deviceInfo,
                "a4",
                "A6",
                if (isGoogleTag()) "Q83" else "L91",
                "2"
            )
        }
        loadLastPicture()
        initBottomBar()
        initCloudOrderView()
        // The AI service hint is only set up while its stored flag is true.
        if (DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did)) {
            initAiServiceHint()
        }
        initZoomInfo()
        dealPetUi()
    }

    private fun dealPetUi() {
        if (DeviceUtil.isPetFeeder(viewMode.deviceInfo.devType)) {
            binding.iPetUi.root.visibility = View.VISIBLE
            binding.iPetUi.tvFeedPlan.append(">")
            binding.iPetUi.tvFeedRecord.append(">")
            // Pet feeders replace the regular menu with the pet panel.
            binding.flMenuLayout.visibility = View.GONE
            initPetMenuListener()
            viewMode.getPetHandleFoodMsg(
                Calendar.getInstance().timeInMillis.toYYYYMMDD_(), 1, {
                    binding.iPetUi.tvFeedCount.text =
                        "${getString(R.string.today)}：${it.total}${getString(R.string.ci)}"
                }, {

                }
            )
            viewMode.getFeedPetPlan()
            viewMode.getFeedPetPlanNodes.observe(this) {
                val hours: Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                val minute: Int = Calendar.getInstance().get(Calendar.MINUTE)
                LogUtils.e("hour:" + hours + ":" + minute)
                // The list is reversed in place on every emission. Because the loop below keeps
                // the last match, the result is the matching node closest to the start of the list
                // as it was delivered. If nodes arrive ascending (08:00, 12:00, 18:00) and it is
                // 10:30, the reversed order is 18:00, 12:00, 08:00 and bean ends as 12:00.
                it.reverse()
                var bean: FeedPetPlanNode? = null
                it.forEach {
                    LogUtils.e("hour_min:" + it.hour.toInt())
                    // Only strictly later times count, so a node at the current minute is already
                    // treated as past.
                    if (it.hour > hours || (it.hour.toInt() == hours && it.min > minute)) {
                        bean = it
                    }
                }
                if (bean != null) {
                    // Pad single digits, so hour 7 and minute 5 become "07:05".
                    val hh = if (bean!!.hour < 10) "0${bean!!.hour}" else "${bean!!.hour}"
                    val mm = if (bean!!.min < 10) "0${bean!!.min}" else "${bean!!.min}"
                    binding.iPetUi.tvFeedNext.text =
                        "${getString(R.string.next_time)}：$hh:$mm"
                } else {
                    // When no node is later today, only the label is shown; nothing wraps to
                    // tomorrow's first node.
                    binding.iPetUi.tvFeedNext.text = getString(R.string.next_time)
                }
            }
        }
    }

    private fun initPetMenuListener() {
        val buttonSize: Int = 52
        val params = binding.iPetUi.rbTwo.layoutParams
        params.width = Screen.dip2px(requireContext(), buttonSize.toFloat())
        params.height = Screen.dip2px(requireContext(), buttonSize.toFloat())
        binding.iPetUi.rbTwo.layoutParams = params
        // rbTwo starts as the enlarged button, so rbButton is never null when the listener runs.
        rbButton = binding.iPetUi.rbTwo
        // rbButton holds the enlarged button. The previous one shrinks to 40dp (52 - 12) and the
        // newly checked one grows to 52dp.
        binding.iPetUi.rgLayout.setOnCheckedChangeListener { group, checkedId ->
            val cancelParams = rbButton!!.layoutParams
            cancelParams.width = Screen.dip2px(requireContext(), buttonSize - 12f)
            cancelParams.height = Screen.dip2px(requireContext(), buttonSize - 12f)
            rbButton!!.layoutParams = cancelParams
            val btn = binding.iPetUi.root.findViewById<RadioButton>(checkedId)
            val p: ViewGroup.LayoutParams = btn.layoutParams
            p.width = Screen.dip2px(requireContext(), buttonSize.toFloat())
            p.height = Screen.dip2px(requireContext(), buttonSize.toFloat())
            btn.layoutParams = p
            rbButton = btn
        }
        binding.iPetUi.tvHandleFood.setOnClickListener {
            // The feed amount is parsed from the checked button's label.
            viewMode.handPetFood(rbButton?.text.toString().safeToInt())
        }
        binding.iPetUi.rlHandleFoodPlan.setOnClickListener {
            // fromType 5 opens the feeding plan page; 6 below opens the feeding record.
            ARouter.getInstance().build("/setting/DeviceSettingActivity")
                .withParcelable("deviceInfo", viewMode.deviceInfo)
                .withInt("fromType",5).navigation()
        }
        binding.iPetUi.rlHandleFoodRecord.setOnClickListener {
            ARouter.getInstance().build("/setting/DeviceSettingActivity")
                .withParcelable("deviceInfo", viewMode.deviceInfo)
                .withInt("fromType",6).navigation()
        }

    }

    private fun initBottomBar() {
        binding.iTabBar.rgLayout.setOnCheckedChangeListener { _, checkedId ->
            val activity = (requireActivity() as LiveActivity)
            // With no visible fragment the tab change is ignored; otherwise it is assumed to be a
            // LiveFragment.
            val fragment = activity.currentVisibleFragment ?: return@setOnCheckedChangeListener
            if (checkedId == com.belsato.cloudbirds.live.R.id.rb_news) {
                (activity.currentVisibleFragment as LiveFragment).switchMessageFragment()
                dealRecordVideoingAndTalkingExit()
                binding.iTabBar.tvDefenses.isVisible = false
                DeviceInfoSp.setAiSmartSuccessHint(viewMode.deviceInfo.did, false)
                return@setOnCheckedChangeListener
            }
            if (checkedId == com.belsato.cloudbirds.live.R.id.rb_playback) {
                // Shared devices with sharedAuth 1 always open local playback, even when cloud
                // storage exists.
                if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
                    (activity.currentVisibleFragment as LiveFragment).switchLocalPlayBackFragment()
                } else if (viewMode.deviceInfo.isSupportCloud() &&
                    (viewMode.deviceInfo.isHaveCloudStorage() || (viewMode.deviceInfo.cstoSuitState == "-1"))
                ) {
                    (activity.currentVisibleFragment as LiveFragment).switchCloudPlayBackFragment()
                } else {
                    (activity.currentVisibleFragment as LiveFragment).switchLocalPlayBackFragment()
                }
                dealRecordVideoingAndTalkingExit()
                PointUtil.appPoint(
                    viewMode.deviceInfo,
                    "a4",
                    "A6",
                    if (isGoogleTag()) "Q80" else "L88",
                    "2"
                )

                return@setOnCheckedChangeListener
            }
        }
    }

    private fun settingLiveUI(online: Boolean) {
        // Calls that repeat the current state do nothing. liveOnline starts false, so a first call
        // with false changes nothing.
        if (liveOnline == online) {
            return
        }

        ptzEnable(online)

        // Recordings are stopped without a tip when the stream goes offline.
        if (online.not()) {
            endRecord()
            endVideoRecord(false)
        }
        switchMenuBtnToEnable(online)
        // In landscape the loading layout stays hidden whatever the online state.
        if (isLandscape(requireActivity())) {
            binding.flLoadingLayout.isVisible = false
        } else {
            binding.flLoadingLayout.isVisible = online.not()
        }
        binding.ipcVideoPanel.isEnableScale = online
        liveOnline = online

    }

    private fun loadLastPicture() {
        // Decoding errors are caught so a bad snapshot file cannot stop the live UI setup.
        try {
            val pic1 = DeviceInfoSp.getPicture1(viewMode.deviceInfo.did)
            // An empty stored path means no snapshot exists, and the panel background is left
            // unchanged.
            if (pic1.isNotEmpty()) {
                val bm = BitmapFactory.decodeFile(pic1)
                val drawable = BitmapDrawable(resources, bm)
                binding.ipcVideoPanel.background = drawable
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

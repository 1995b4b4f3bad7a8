package com.ixroto.news.fragment

import android.view.View
import com.belsato.cloudbirds.news.databinding.NewsNewsFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.news.dialog.AiVideoPlaybackDialog
import java.util.Random
import kotlin.math.abs

class NewsFragment: BaseFragment<NewsNewsFragmentBinding>() {

    private var currentDeviceInfo: DeviceInfo? = null

    //是否跳转过暂停页面
    private var jumpPause = false

    //消息标签列表
    private var selectTagList: MutableList<Tag>? = null

    //消息分类类型
    private var tabType = 0
    private var page = 0

    //是否点击全部标签
    private var allTagClick = false

    //是否是切换设备
    private var isSwitchDevice = false

    //切换设备需要重新加载的数据和状态初始化
    private fun switchSelectDevInitView() {
        selectTagList?.clear()
        newsAdapter.clear()
        summaryListAdapter.clear()
        //页数初始化为1
        page = 1
        //查询设备套餐信息
        queryDeviceSuitInfo()
        startLoadSummaryEvent()
        //消息加载
        getMessageList()
        //消息分类设置为全部
        tabType = 0
        initSwitchDeviceView()
        viewMode.getTagByDid(currentDeviceInfo!!.did)
        if (currentDeviceInfo != null) {
            if (currentDeviceInfo!!.isSupportAiAlarm()) {
                binding.llSearchLayout.visibility = View.VISIBLE
            } else {
                binding.llSearchLayout.visibility = View.GONE
            }
        }
        showFirstAiAlarmAdDialog()
        isSwitchDevice = true
    }

    /**
     * 随机展示欢迎语
     */
    private fun randomWelcomeText() {
        val random = Random()
        // The index is in 0..3, so getRandomWelComeText() must return at least four entries.
        val index = abs(random.nextInt()) % 4
        binding.tvWelcomePop.text = getRandomWelComeText()[index]
        binding.tvWelcomePop.visibility = View.VISIBLE
        // The text hides itself after 6 seconds, and every call posts another hide.
        binding.tvWelcomePop.postDelayed({
            binding.tvWelcomePop.visibility = View.GONE
        }, 6000)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only runs when the fragment becomes visible again, to reload the device from the
        // arguments.
        if (!hidden) {
            //布局重新展示的时候获取该设备信息
            setCurrentDeviceInfo(arguments?.getParcelable<DeviceInfo>("deviceInfo"))

            //检查当前设备是否存在
            checkCurrentDeviceExists()

            //随机欢迎语展示
            randomWelcomeText()

            dealAdConfigList()
            currentDeviceInfo?.let {
                // The flag is cleared first, so the reload after returning from the pause page
                // happens once.
                if (jumpPause) {
                    jumpPause = false
                    //从暂停页面返回进来刷新列表
                    selectTagList?.clear()
                    getMessageList()
                    viewMode.getTagByDid(it.did)
                }

            }
        }
    }

    private fun dealCloudAd(isShow: Boolean) {
        //先把所有的广告隐藏
        binding.llGoToAiAlarmLayout.visibility = View.GONE
        binding.iAiAlarmLayout.root.visibility = View.GONE
        binding.iAiAlarmAnalysisLayout.root.visibility = View.GONE
        binding.iCloudOrderAdLayout.root.visibility = View.GONE
        binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
        binding.iSoundAiAlarmLayout.root.visibility = View.GONE
        binding.iTagAlarmOrderLayout.root.visibility = View.GONE
        binding.iCloudAdLayout.root.visibility = View.GONE
        binding.frAlarmOrder.visibility = View.GONE
        binding.llNoMsg.visibility = View.GONE
        // Every ad and empty-state view is hidden before this check, so with no device nothing
        // from this group stays on screen.
        currentDeviceInfo ?: return

        //有云存储或智能告警订阅时不展示订阅广告，否则展示订阅广告
        if (currentDeviceInfo?.isHaveCloudStorage() == true || currentDeviceInfo?.isHaveSmartAlarm() == true) {
            binding.rlRefreshLayout.visibility = View.VISIBLE
            binding.iCloudAdLayout.root.visibility = View.GONE
            //只展示没有消息展示布局
            if (isShow) {
                binding.llNoMsg.visibility = View.VISIBLE
                // The plain text appears when the "all" tag was not clicked, and the ad layout
                // appears only when it was.
                binding.tvNoMessageAd.visibility = if (!allTagClick) View.VISIBLE else View.GONE
                binding.iNoMessageAd.root.visibility = if (allTagClick) View.VISIBLE else View.GONE
            }
        } else {
            // When messages exist, this branch changes nothing, and the ads hidden above stay
            // hidden.
            if (newsAdapter.itemCount == 0) {
                //没有消息时的ui
                binding.rlRefreshLayout.visibility = if (isShow) View.GONE else View.VISIBLE
                if (currentDeviceInfo!!.isSupportCloud() && isShow) {
                    binding.iCloudAdLayout.root.visibility = View.VISIBLE
                    //立即订阅
                    binding.iCloudAdLayout.tvNowSubscribeCloud.setOnClickListener {
                        currentDeviceInfo?.let { deviceInfo ->
                            WebViewUtil.gotoBuyCloud(requireContext(),
                                deviceInfo,
                                DeviceUtil.isLowPowerDevice(deviceInfo.devType),
                                false,
                                "L266"
                            )
                        }
                        PointUtil.appPoint(currentDeviceInfo, "a2", "A3", "L266", "2")
                    }
                    // Code "1" is logged every time the card is shown, and "2" only on the click
                    // above.
                    PointUtil.appPoint(currentDeviceInfo, "a2", "A3", "L265", "1")
                } else {
                    binding.iCloudAdLayout.root.visibility = View.GONE
                    binding.llNoMsg.visibility = View.VISIBLE
                    binding.rlRefreshLayout.visibility = View.VISIBLE
                }
            }
        }
        if (isShow) {
            dealAllAiAlarmAnalysisHook()
        }
    }

    /**
     * 处理AI告警广告的展示
     */
    private fun dealAiAlarmAd(isShow: Boolean, tagShowName: String = "", etype: Int = 0) {
        if (currentDeviceInfo == null) {
            return
        }
        binding.llGoToAiAlarmLayout.visibility = View.GONE
        // With isShow the message list is hidden so the AI alarm card replaces it; otherwise the
        // list is shown again.
        binding.rlRefreshLayout.visibility = if (isShow) View.GONE else View.VISIBLE
        binding.iCloudAdLayout.root.visibility = View.GONE
        binding.iCloudOrderAdLayout.root.visibility = View.GONE
        binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
        binding.iAiAlarmAnalysisLayout.root.visibility = View.GONE
        binding.iSoundAiAlarmLayout.root.visibility = View.GONE
        binding.iTagAlarmOrderLayout.root.visibility = View.GONE
        binding.frAlarmOrder.visibility = View.GONE
        binding.llNoMsg.visibility = View.GONE
        var operateId = "Gjbj38"

        // Each etype 102, 103 or 104 gets its own pair of ids, the shown one and the click one;
        // any other value, including -2, keeps "Gjbj37" and "Gjbj38".
        val showDialogId = when (etype) {
            102 -> {
                operateId = "Gjbj34"
                "Gjbj33"
            }
            103 -> {
                operateId = "Gjbj36"
                "Gjbj35"
            }
            104 -> {
                operateId = "Gjbj32"
                "Gjbj31"
            }
            else -> {
                "Gjbj37"
            }
        }
        if (isShow) {
            dealAllSmartAlarmOrderHint(0)
            // Order matters: iTagAlarmOrderLayout was hidden above, so only
            // dealAllSmartAlarmOrderHint(0) can have made it visible again, and while it is
            // visible neither the universal-detection view nor the AI alarm card is shown.
            if (etype == -2 && binding.iTagAlarmOrderLayout.root.visibility != View.VISIBLE) {
                dealUniversalDetectionView()
            } else {
                if (binding.iTagAlarmOrderLayout.root.visibility != View.VISIBLE) {
                    binding.iAiAlarmLayout.root.visibility = View.VISIBLE
                    binding.iAiAlarmLayout.tvTitle.text =
                        AlarmTextManager.getText(requireContext(), R.string.upgrade_versatile_ai, tagShowName)
                    binding.iAiAlarmLayout.tvContentOne.text =
                        String.format(getString(R.string.ai_describe), tagShowName)
                    binding.iAiAlarmLayout.tvContentTwo.text =
                        String.format(getString(R.string.ai_notice), tagShowName)
                    binding.iAiAlarmLayout.tvContentThree.text =
                        String.format(getString(R.string.ai_events), tagShowName)
                    binding.iAiAlarmLayout.ivVoide.setImageResource(viewMode.iconVideoType(etype))
                    binding.iAiAlarmLayout.ivVoide.setOnClickListener {
                        AiVideoPlaybackDialog(requireContext()).apply {
                            setEtype(etype)
                            show()
                        }
                    }
                    binding.iAiAlarmLayout.btnNowTryIt.setOnClickListener {
                        currentDeviceInfo?.let { deviceInfo ->
                            WebViewUtil.gotoByAiAlarm(requireContext(), deviceInfo, operateId)
                            //A12立即试用
                            PointUtil.appPoint(currentDeviceInfo, "", "A12", operateId, "2")
                        }
                    }
                    //A12 弹出立即试用
                    PointUtil.appPoint(currentDeviceInfo, "", "A12", showDialogId, "1")
                }
            }
            if (etype == -2) {
                PointUtil.appPoint(currentDeviceInfo, "", "", "Gjbj145", "2")
            }
        } else {
            binding.iAiAlarmLayout.root.visibility = View.GONE
        }
    }
}

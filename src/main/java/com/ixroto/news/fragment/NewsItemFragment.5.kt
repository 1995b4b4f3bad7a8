package com.ixroto.news.fragment

import android.view.View
import com.belsato.cloudbirds.news.databinding.NewsNewsItemFragmnetBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.news.dialog.AiVideoPlaybackDialog

class NewsItemFragment : BaseFragment<NewsNewsItemFragmnetBinding>(){
    private var page = 0
    private var selectTagList:  MutableList<Tag>? = null
    private var currentDeviceInfo: DeviceInfo? = null
    private var fromType = 0
    private var jumpMessagePlay = false
    private var jumpPause = false
    private var isAiAlarmHook = false

    /**
     * AI告警推广视图的显示与隐藏
     */
    private fun dealAiAlarmAd(show: Boolean, tagShowName: String, etype: Int) {
        // Without a device nothing changes, not even the hiding done on the false branch below.
        currentDeviceInfo ?: return
        clearNewsAllAdHookUI()
        binding.llNoMsg.visibility = View.GONE
        // Only etype 104, 102 and 103 get their own point ids. Every other value, including the
        // negative security types, uses this default pair.
        var pointId = "Gjbj38"
        var showId = "Gjbj37"
        when(etype){
            104-> {
                pointId = "Gjbj32"
                showId = "Gjbj31"
            }
            102->{
                pointId = "Gjbj34"
                showId = "Gjbj33"
            }
            103->{
                pointId = "Gjbj36"
                showId = "Gjbj35"
            }
            else->{
                pointId = "Gjbj38"
                showId = "Gjbj37"
            }
        }
        if (show){
            dealAllSmartAlarmOrderHint(0)
            // The shared "AudioVisual" flag is reset before the branch below picks the security
            // view.
            if (etype==-3){//如果是安防的AI，就公共会关闭掉，需要改成打开
                DeviceInfoSp.setPublicClickDisappears(currentDeviceInfo!!.did, "AudioVisual", false)
                tagsAdapter.setCommonlyData(false)
            }
            // Each promo view is built only while the alarm order layout is not visible, so an
            // order hint already on screen takes precedence.
            if (etype== -3 && binding.iTagAlarmOrderLayout.root.visibility != View.VISIBLE){
                dealSecurityAiAdView()
            } else if (etype== -4 && binding.iTagAlarmOrderLayout.root.visibility != View.VISIBLE){
                dealCustomizeEventAdView()
            } else if (etype== -2 && binding.iTagAlarmOrderLayout.root.visibility != View.VISIBLE){
                dealUniversalDetectionView()
            } else if (binding.iTagAlarmOrderLayout.root.visibility != View.VISIBLE){
                binding.iAiAlarmLayout.root.visibility = View.VISIBLE
                binding.iAiAlarmLayout.tvTitle.text = AlarmTextManager.getText(requireContext(), R.string.upgrade_versatile_ai,tagShowName)
                binding.iAiAlarmLayout.tvContentOne.text = String.format(getString(R.string.ai_describe), tagShowName)
                binding.iAiAlarmLayout.tvContentTwo.text = String.format(getString(R.string.ai_notice), tagShowName)
                binding.iAiAlarmLayout.tvContentThree.text = String.format(getString(R.string.ai_events), tagShowName)
                binding.iAiAlarmLayout.ivVoide.setImageResource(viewMode.iconVideoType(etype))
                // Both listeners capture this call's etype and pointId. They are replaced on every
                // show, so taps report the most recent etype.
                binding.iAiAlarmLayout.ivVoide.setOnClickListener {
                    val dialog = AiVideoPlaybackDialog(requireContext())
                    dialog.setEtype(etype)
                    dialog.show()
                }
                binding.iAiAlarmLayout.btnNowTryIt.setOnClickListener {
                    currentDeviceInfo?.run {
                        WebViewUtil.gotoByAiAlarm(requireContext() ,this, pointId)
                        PointUtil.appPoint(currentDeviceInfo, "", "A12", pointId ,"2")
                    }
                }
                PointUtil.appPoint(currentDeviceInfo, "", "A12", showId ,"1")
            }
            // This point is sent for etype -2 even when the order layout blocked the view from
            // showing.
            if (etype==-2){
                PointUtil.appPoint(currentDeviceInfo, "", "", "Gjbj145" ,"2")
            }
        }else{//隐藏所有的ai告警
            binding.iAiAlarmLayout.root.visibility = View.GONE
            binding.iTagAlarmOrderLayout.root.visibility = View.GONE
        }

    }

    private fun dealAiAlarmHook(show:Boolean) {
        // The update banner is hidden on every call and reappears only if all the conditions below
        // still hold.
        binding.iAiAlarmUpdateLayout.root.visibility = View.GONE
        if (show){
            if (null != currentDeviceInfo){
                dealSmartAlarmOrderHint()
                if (
                    currentDeviceInfo!!.isHaveSmartAlarm
                    || binding.iBottomCloudOrderAdLayout.root.visibility == View.VISIBLE
                    || binding.frAlarmOrder.visibility == View.VISIBLE
                ){
                    binding.llGoToAiAlarmLayout.visibility = View.GONE
                }else{
                    if (currentDeviceInfo!!.isSupportSecurityAlarm) {
                        if (DeviceInfoSp.getPublic7DayClickDisappears(currentDeviceInfo!!.did,"布防升级")) {
                            if (fromType == 4 || fromType == 6) {
                                // Returning here skips the listener setup at the end, so listeners
                                // from an earlier call stay in place.
                                EventBusUtil.getEventBus().post(Event.MessagePlayHookAd(false, false, true))
                                return
                            }
                            binding.iAiAlarmUpdateLayout.root.visibility = View.VISIBLE
                            PointUtil.appPoint(currentDeviceInfo, "", "A20", "AI46" ,"1")
                        }

                    } else {
                        if (DeviceInfoSp.getNews7DayGoToBuyAiAlarmHook(currentDeviceInfo!!.did)
                            && currentDeviceInfo!!.isSupportAiAlarm && fromType == 3){
                            isAiAlarmHook = true
                            binding.llGoToAiAlarmLayout.visibility = View.VISIBLE
                            binding.tvAlarmAdTitle.text = AlarmTextManager.getText(requireContext(), R.string.buy_ai_detect_fitter_msg)
                            PointUtil.appPoint(currentDeviceInfo, "", "A12", "Gjbj27" ,"1")
                        }
                    }
                }
            }
        }else{
            binding.frAlarmOrder.visibility = View.GONE
            binding.llGoToAiAlarmLayout.visibility = View.GONE
        }
        // The click listeners are set whether show is true or false.
        binding.tvGoBuyAiAlarm.setOnClickListener {
            currentDeviceInfo?.run {
                WebViewUtil.gotoByAiAlarm(requireContext() ,this, "Gjbj28")
            }
            PointUtil.appPoint(currentDeviceInfo, "", "A12", "Gjbj28" ,"2")
        }
        binding.ivGoToAiAlarmClose.setOnClickListener {
            isAiAlarmHook = false
            binding.llGoToAiAlarmLayout.visibility = View.GONE
            currentDeviceInfo?.run {
                // Dismissal is stored per device did as the current time in milliseconds.
                DeviceInfoSp.setNews7DayGoToBuyAiAlarmHook(did, System.currentTimeMillis())
            }
        }
        //去购买，
        binding.iAiAlarmUpdateLayout.tvGoBuyAlarm.setOnClickListener {
            WebViewUtil.gotoByAiAlarm(requireContext() ,currentDeviceInfo, "AI95",)
            PointUtil.appPoint(currentDeviceInfo, "", "A20", "AI95" ,"2")
        }
        binding.iAiAlarmUpdateLayout.ivClose.setOnClickListener {
            binding.iAiAlarmUpdateLayout.root.visibility = View.GONE
            DeviceInfoSp.setPublic7DayClickDisappears(currentDeviceInfo!!.did, "布防升级")
        }
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment keeps jumpPause set, so the reload waits for a later resume while
        // visible.
        if (jumpPause && !isHidden){
            jumpPause = false
            // Selected tags are cleared before reloading, and tags are then fetched again for the
            // device.
            selectTagList?.clear()
            getMessageList()
            viewMode.getTagByDid(currentDeviceInfo!!.did)
        }
        // If both flags are set, the message list is requested twice.
        if (jumpMessagePlay){
            jumpMessagePlay = false
            // The page is reset and the adapter cleared so the list reloads from the first page
            // instead of appending to old items.
            page = 1
            newsAdapter.clear()
            getMessageList()
        }
    }
}

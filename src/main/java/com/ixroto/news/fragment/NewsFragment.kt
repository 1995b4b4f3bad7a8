package com.ixroto.news.fragment

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.news.databinding.NewsNewsFragmentBinding
import com.belsato.cloudbirds.res.R
import com.kizitonwose.calendar.core.CalendarMonth
import com.ixroto.base.BaseFragment
import com.ixroto.base.adapter.NewsAdapter
import com.ixroto.base.adapter.SummaryListAdapter
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.postAction
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.view.popup.PopupCalendar
import com.ixroto.news.adapter.DetectionTagAdapter
import com.ixroto.news.adapter.TagsAdapter
import com.ixroto.news.viewmodel.NewsViewMode
import java.util.Calendar

/**
 * Message feed for one device at a time: device name, tags, summaries, a paged message list and
 * cloud or AI-alarm service prompts.
 */
class NewsFragment : BaseFragment<NewsNewsFragmentBinding>() {

    companion object {
        /**
         * Values for tabType; the all-messages tab is the default.
         */
        const val NEWS_ALL_TAB = 0
        const val NEWS_VIDEO_TAB = 1
        const val NEWS_SOUND_TAB = 2
    }

    /**
     * Scoped to this fragment, so the view model and its live data are discarded with the
     * fragment.
     */
    private val viewMode by lazy {
        ViewModelProvider(this)[NewsViewMode::class.java]
    }

    //消息列表
    private val newsAdapter by lazy {
        NewsAdapter()
    }

    private val tagsAdapter by lazy {
        TagsAdapter()
    }

    private val summaryListAdapter by lazy {
        SummaryListAdapter()
    }

    private val detectionTagAdapter by lazy {
        DetectionTagAdapter()
    }

    private var calendarPopup: PopupCalendar? = null

    //日历的月份
    private var calendarMonth: CalendarMonth? = null

    //当前页码
    private var page = 1

    //当前选择的时间，默认本地时间
    private var nowSelectDay = getNowTime()

    //类型标签
    private var tabType: Int = NEWS_ALL_TAB

    //随机欢迎语内容
    private val randomWelComeText by lazy {
        arrayListOf(
            "Hi~",
            getString(R.string.welcome_back),
            getString(R.string.today_update_state),
            getString(R.string.check_today_light),
        )
    }

    private var isFirstPoint = false

    private var pointType = 0

    private var isAiAlarmHook = false

    //当前显示的设备信息
    private var currentDeviceInfo: DeviceInfo? = null

    //是第一次获取设备列表
    private var fistGetDevice = true

    //即将删除的消息列表
    private var willDeleteMessageList: List<MessageDetail>? = null

    //日历
    private val nowCalendar by lazy {
        Calendar.getInstance()
    }

    //是否全部标签
    private var allTagClick = true

    private val allTagList = ArrayList<Tag>()

    private val imageTagList = ArrayList<Tag>()

    private val soundTagList = ArrayList<Tag>()

    //当前选择标签列表
    private var selectTagList: List<Tag>? = null

    private var jumpPause = false

    private var jumpPauseSummary = false

    private var jumpMessagePlay = false

    //是否是点击事件设置的静音
    private var isCloseKeyEvent = false

    //设备列表
    private var deviceInfoList: List<DeviceInfo>? = null

    private var isSwitchDevice = true

    override fun getViewBind(): NewsNewsFragmentBinding =
        NewsNewsFragmentBinding.inflate(layoutInflater)

    override fun onDate(savedInstanceState: Bundle?) {
        currentDeviceInfo = arguments?.getParcelable("deviceInfo")
        //获取全部设备，用于展示设备名称
        viewMode.allDeviceListLiveData.observe(this) {
            deviceInfoList = it
            if (it.isNotEmpty()) {
                // The device passed in the arguments only wins on the first emission. Later
                // emissions, or a null argument, switch to the first device in the list.
                if (currentDeviceInfo != null && fistGetDevice) {
                    binding.tvDeviceName.text = currentDeviceInfo!!.devName
                    fistGetDevice = false
                } else {
                    binding.tvDeviceName.text = it[0].devName
                    currentDeviceInfo = it[0]
                }
                //开始获取设备标签
                viewMode.getTagByDid(currentDeviceInfo!!.did)
                //查询设备关联的云服务信息
                queryDeviceSuitInfo()
                //开始获取总结
                startLoadSummaryEvent()
                //获取消息列表
                getMessageList()
                //设备第一次进入 给出AI报警引导弹窗
                showFirstAiAlarmAdDialog()
                //展示可切换设备视图
                initSwitchDeviceView()
                isSwitchDevice = true
            } else {
                noDeviceUi()
            }
            // Runs for an empty list too, in which case currentDeviceInfo can still be null.
            PointUtil.appPoint(currentDeviceInfo, "a2", "A5", "L59", "1")
        }
        // Requested after the observer is registered, so the result reaches it.
        viewMode.getNowAllDeviceList()

        //观察消息数据
        viewMode.messageListLiveData.observe(this) {
            // Pages arriving while no device is selected are dropped, not stored.
            currentDeviceInfo?.apply {
                newsAdapter.addData(it.data, this)
                //当前列表最后一条，展示底部广告
                if (newsAdapter.itemCount >= it.total) {
                    newsAdapter.buildBottomAd()
                }
            }
            // Load-more and refresh indicators are reset on every result, even an empty one.
            binding.rvMessageList.setLoadMore(false)
            binding.rlRefreshLayout.setCanRefreshable(true)
            binding.rlRefreshLayout.stopRefreshing()
            // The empty state needs both an empty page and an empty adapter. An empty later page
            // after earlier items goes to the else branch.
            if (it.data.isNullOrEmpty() && newsAdapter.itemCount == 0) {
                dealAiAlarmHook(false)
                dealBottomCloudOrderHook(false)
                dealCloudOrderData()
            } else {
                dealCloudAd(false)
                dealCloudOrderHook(false)
                dealCloudOrderData()
            }
        }

        //观察标签数据
        viewMode.deviceTagListLiveData.observe(this) {
            dealMessageTag(it)
        }

        //观察日历类型标签
        viewMode.messageMonthFlagLiveData.observe(this) {
            // Month flags that arrive before a month has been chosen are ignored.
            calendarMonth?.apply {
                calendarPopup?.setMonthFlagList(this.yearMonth, it)
            }
        }

        //删除消息
        viewMode.deleteMessageLiveData.observe(this) {
            // The delete result only changes the list when a pending selection was recorded.
            willDeleteMessageList?.apply {
                newsAdapter.deleteMessageList(this)
                //告诉tab刷新存多少权益
                postAction(12)
                //点击取消，退出编辑模式
                binding.tvCancel.callOnClick()

                showSuccessMsg(getString(R.string.del_success))
            }
        }

        viewMode.deviceOrderLiveData.observe(this) {
            dealCloudOrderData()
        }

        //查询报警服务信息
        viewMode.deviceAlarmOrder.observe(this) {
            it?.apply {
                val layout = binding.iAlarmOrderLayout
                // Level "1" uses the sound-alarm wording, and a 12-month duration picks the yearly
                // text.
                if (it.level == "1") {
                    if (it.monthDuration == 12) {
                        layout.tvAlarmPackage.text = AlarmTextManager.getText(
                            requireContext(),
                            R.string.news_sound_year_alarm_order_package
                        )
                    } else {
                        layout.tvAlarmPackage.text = AlarmTextManager.getText(
                            requireContext(),
                            R.string.news_sound_alarm_order_package
                        )
                    }
                } else {
                    if (it.monthDuration == 12) {
                        layout.tvAlarmPackage.text = getString(R.string.news_alarm_year_order_package)
                    } else {
                        layout.tvAlarmPackage.text = getString(R.string.news_alarm_order_package)
                    }
                }
                layout.tvAlarmAmount.text = it.dailyPrice
                // The format string needs one placeholder for storeDuration.
                layout.tvAlarmDays.text = getString(R.string.news_alarm_order_days)
                    .format(it.storeDuration)
                binding.iTagAlarmOrderLayout.tvAlarmDailyPrice.text =
                    getString(R.string.news_alarm_order_yuan).format(it.dailyPrice)
                //服务信息更新，重新设置跳转AI报警的提示
                if (binding.llGoToAiAlarmLayout.isVisible) {
                    dealSmartAlarmOrderHint()
                }
                //服务信息更新，重新处理AI报警分析提示
                if (binding.llNoMsg.isVisible) {
                    dealAllAiAlarmAnalysisHook()
                }
            }
        }
    }

    override fun onViewBing() {
        //设置界面ui
        initView()
        //设置检测标签view
        initDetectionTabView()
        //设置总结列表
        initNewsSummaryList()
        //设置富文本
        initLoadSetSpannable()
    }
}

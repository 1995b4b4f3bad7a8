package com.ixroto.news.fragment

import android.view.View
import com.belsato.cloudbirds.news.databinding.NewsListFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil

class NewsListFragment : BaseFragment<NewsListFragmentBinding>() {

    private var currentDeviceInfo: DeviceInfo? = null
    /**
     * 0 by default. Only value 1 enables the -100 care promo.
     */
    private var tabType = 0

    /**
     * Shows at most one promo for the selected device's event type. A null device leaves the
     * current layouts untouched, because the early return comes before the clear.
     */
    private fun dealAiAlarmAd(isShow: Boolean, eType: Int) {
        if (currentDeviceInfo == null) {
            return
        }
        // Clear every promo layout first so the branches below only need to make their own layout
        // visible, and the hide path needs no extra work.
        clearNewsAllAdHookUI()
        if (isShow) {
            dealAllSmartAlarmOrderHint()
            // The order hint takes priority. If it became visible, no per-type promo is added on
            // top of it.
            if (binding.iTagAlarmOrderLayout.root.visibility == View.VISIBLE) {
                return
            }
            // In each branch below, the exposure tag logged with "1" is one less than the click
            // tag passed on, which is logged with "2". For example, 103 logs AI240 on show and
            // AI241 on click.
            when (eType) {
                //动物事件
                103 -> {
                    val titleOne = getString(R.string.news_alarm_scene_pet_title)
                    val titleTwo = getString(R.string.news_alarm_scene_pet_label_one)
                    val titleThree = getString(R.string.news_alarm_scene_pet_label_two)
                    val titleFor = getString(R.string.news_alarm_scene_pet_button)
                    val titleFive = getString(R.string.news_alarm_scene_pet_desc)
                    dealAllAlarmTypeHool(
                        titleOne, titleTwo, titleThree, titleFor, titleFive,
                        R.mipmap.ic_news_pet_01, R.mipmap.ic_news_pet_02, R.mipmap.ic_news_pet_03, "AI241"
                    )
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI240", "1")
                }
                //人形事件
                110 -> {
                    val titleOne = getString(R.string.tip_whether_someone_at_home)
                    val titleTwo = getString(R.string.label_elderly_appear)
                    val titleThree = getString(R.string.label_child_appear)
                    val titleFor = getString(R.string.open_human_reminder)
                    val titleFive = getString(R.string.desc_human_ai_reminder)
                    dealAllAlarmTypeHool(
                        titleOne, titleTwo, titleThree, titleFor, titleFive,
                        R.mipmap.ic_news_person_01, R.mipmap.ic_news_person_03, R.mipmap.ic_news_person_02, "AI178"
                    )
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI177", "1")
                }
                //宝宝啼哭事件
                113 -> {
                    val titleOne = getString(R.string.news_alarm_scene_cry_title)
                    val titleTwo = getString(R.string.news_alarm_scene_cry_label_one)
                    val titleThree = getString(R.string.news_alarm_scene_cry_label_two)
                    val titleFor = getString(R.string.news_alarm_scene_cry_button)
                    val titleFive = getString(R.string.news_alarm_scene_cry_desc)
                    dealAllAlarmTypeHool(
                        titleOne, titleTwo, titleThree, titleFor, titleFive,
                        R.mipmap.ic_news_baby_01, R.mipmap.ic_news_baby_02, R.mipmap.ic_news_baby_03, "AI190"
                    )
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI189", "1")
                }
                //求助事件
                114 -> {
                    val titleOne = getString(R.string.news_alarm_scene_help_title)
                    val titleTwo = getString(R.string.news_alarm_scene_help_label_one)
                    val titleThree = getString(R.string.news_alarm_scene_help_label_two)
                    val titleFor = getString(R.string.news_alarm_scene_help_button)
                    val titleFive = getString(R.string.news_alarm_scene_help_desc)
                    dealAllAlarmTypeHool(
                        titleOne, titleTwo, titleThree, titleFor, titleFive,
                        R.mipmap.ic_news_mayday_01, R.mipmap.ic_news_mayday_02, R.mipmap.ic_news_mayday_03, "AI194"
                    )
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI193", "1")
                }
                //争吵事件
                115 -> {
                    val titleOne = getString(R.string.news_alarm_scene_quarrel_title)
                    val titleTwo = getString(R.string.news_alarm_scene_quarrel_label_one)
                    val titleThree = getString(R.string.news_alarm_scene_quarrel_label_two)
                    val titleFor = getString(R.string.news_alarm_scene_quarrel_button)
                    val titleFive = getString(R.string.news_alarm_scene_quarrel_desc)
                    dealAllAlarmTypeHool(
                        titleOne, titleTwo, titleThree, titleFor, titleFive,
                        R.mipmap.ic_news_argue_01, R.mipmap.ic_news_argue_02, R.mipmap.ic_news_argue_03, "AI198"
                    )
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI197", "1")
                }
                //老人跌倒、久卧不起、长时间上厕所
                104 -> {
                    val titleOne = getString(R.string.news_alarm_scene_fall_title)
                    val titleTwo = getString(R.string.news_alarm_scene_fall_label_one)
                    val titleThree = getString(R.string.news_alarm_scene_fall_label_two)
                    val titleFor = getString(R.string.news_alarm_scene_fall_button)
                    val titleFive = getString(R.string.news_alarm_scene_fall_desc)
                    dealAllAlarmTypeHool(
                        titleOne, titleTwo, titleThree, titleFor, titleFive,
                        R.mipmap.ic_news_oldman_01, R.mipmap.ic_news_oldman_02, R.mipmap.ic_news_oldman_03, "AI186"
                    )
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI185", "1")
                }
                //烟火告警
                102 -> {
                    val titleOne = getString(R.string.news_alarm_scene_smoke_fire_title)
                    val titleTwo = getString(R.string.news_alarm_scene_smoke_fire_label_one)
                    val titleThree = getString(R.string.news_alarm_scene_smoke_fire_label_two)
                    val titleFor = getString(R.string.news_alarm_scene_smoke_fire_button)
                    val titleFive = getString(R.string.news_alarm_scene_smoke_fire_desc)
                    dealAllAlarmTypeHool(
                        titleOne, titleTwo, titleThree, titleFor, titleFive,
                        R.mipmap.ic_news_fire_1, R.mipmap.ic_news_fire_02, R.mipmap.ic_news_fire_03, "AI182"
                    )
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI181", "1")
                }
                -100 -> {//我的关爱
                    // This promo appears only on tab 1. On any other tab the cleared layouts stay
                    // hidden and no exposure point is logged.
                    if (tabType == 1) {
                        val titleOne = getString(R.string.news_alarm_scene_custom_care_title)
                        val titleTwo = getString(R.string.news_alarm_scene_custom_care_label_one)
                        val titleThree = getString(R.string.news_alarm_scene_custom_care_label_two)
                        val titleFor = getString(R.string.news_alarm_scene_custom_care_button)
                        val titleFive = getString(R.string.news_alarm_scene_custom_care_desc)
                        // No tag is passed here, so the click uses the default empty tag for both
                        // the web page and the point.
                        dealAllAlarmTypeHool(
                            titleOne, titleTwo, titleThree, titleFor, titleFive,
                            R.mipmap.ic_news_care_01, R.mipmap.ic_news_care_02, R.mipmap.ic_news_care_03
                        )
                        // The shared helper fills only labels one and two. This promo alone sets a
                        // third label.
                        binding.iAllAlarmNotOpenLayout.tvLabelThree
                            .setText(getString(R.string.news_alarm_scene_custom_care_label_three))
                    }
                }
                -104 -> //我的关爱
                {
                    val titleOne = getString(R.string.alert_car_leave_yard)
                    val titleTwo = getString(R.string.alert_white_car_park)
                    val titleThree = getString(R.string.alert_grey_car_enter_yard)
                    // The clock strings are fixed literals here, not values taken from device
                    // events.
                    dealMyCareAlarmTypeHook(
                        "12:00", R.mipmap.ic_etype_car, "12:00:59", "11:37:25", "11:19:06",
                        titleOne, titleTwo, titleThree,
                        R.mipmap.ic_news_car_0, R.mipmap.ic_news_car_1, R.mipmap.ic_news_car_2, "AI202"
                    )
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI201", "1")
                }
                -106 -> //我的关爱
                {
                    val titleOne = getString(R.string.alert_elder_fall_long)
                    val titleTwo = getString(R.string.alert_elder_lean_door)
                    val titleThree = getString(R.string.alert_elder_unstable_walk)
                    dealMyCareAlarmTypeHook(
                        "11:00", R.mipmap.ic_etype_fall, "11:26:19", "11:25:33", "11:24:01",
                        titleOne, titleTwo, titleThree,
                        R.mipmap.ic_news_fall_0, R.mipmap.ic_news_fall_1, R.mipmap.ic_news_fall_2, "AI210"
                    )
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI209", "1")
                }
                -103 -> {//我的关爱 之 离线的
                    // This case shows its own layout instead of going through the shared helpers.
                    binding.iCustomCareEventLayout.root.visibility = View.VISIBLE
                    binding.iCustomCareEventLayout.tvCustomCareBuy.setOnClickListener {
                    // The device is read when the button is tapped, not when the listener is set.
                    // If it is null by then, the tap does nothing.
                    currentDeviceInfo?.let {
                        WebViewUtil.gotoByAiAlarm(requireContext(), it, "AI311")
                        PointUtil.appPoint(currentDeviceInfo, "", "", "AI311", "2")
                    }
                    }
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI310", "1")
                }
                -105 -> //明火告警
                {
                    val titleOne = getString(R.string.alert_ev_smoke_risk)
                    val titleTwo = getString(R.string.alert_ev_smoke_only)
                    val titleThree = getString(R.string.alert_ev_spark_fire)
                    dealMyCareAlarmTypeHook(
                        "13:00", R.mipmap.ic_etype_fire, "13:30:06", "13:29:11", "13:28:37",
                        titleOne, titleTwo, titleThree,
                        R.mipmap.ic_news_fire_0, R.mipmap.ic_news_fire_1, R.mipmap.ic_news_fire_2, "AI206"
                    )
                    PointUtil.appPoint(currentDeviceInfo, "", "", "AI205", "1")
                }
                else -> dealNoNewsView(true)
            }
        } else {
            // The other promo layouts were already hidden by the clear above, so only the order
            // hint is left to hide.
            binding.iTagAlarmOrderLayout.root.visibility = View.GONE
        }
    }

    /**
     * Fills the shared promo layout with the given texts and three cover images, and hides the
     * no-message view. The tag passed in is used for both the web page and the click point.
     */
    private fun dealAllAlarmTypeHool(adTitle: String, labelOne: String, labelTwo: String,
                                     btnConten: String, btnDesc: String, icCoverOne: Int, icCoverTwo: Int,
                                     icCoverThree: Int,
                                     marktype: String = ""
    ) {
        binding.iAllAlarmNotOpenLayout.root.visibility = View.VISIBLE
        binding.llNoMsg.visibility = View.GONE
        binding.iAllAlarmNotOpenLayout.apply {
            tvTitle.text = adTitle
            tvLabelOne.text = labelOne
            tvLabelTwo.text = labelTwo
            tvOpen.text = btnConten
            tvBottomDesc.text = btnDesc
            ivCoverOne.setImageResource(icCoverOne)
            ivCoverTwo.setImageResource(icCoverTwo)
            ivCoverThree.setImageResource(icCoverThree)
            // setOnClickListener replaces any earlier listener, so only the tag from the latest
            // call is used. The device is checked when tapped, so a tap after it becomes null is
            // ignored.
            tvOpen.setOnClickListener {
                if (currentDeviceInfo != null) {
                    WebViewUtil.gotoByAiAlarm(requireContext(), currentDeviceInfo, marktype)
                    PointUtil.appPoint(currentDeviceInfo, "", "", marktype, "2")
                }
            }
        }
    }

}

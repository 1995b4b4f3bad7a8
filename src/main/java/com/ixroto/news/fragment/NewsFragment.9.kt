package com.ixroto.news.fragment

import android.view.View
import com.belsato.cloudbirds.news.databinding.NewsNewsFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.getAdvListData
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.AdConfigDialog
import com.ixroto.base.extra.compareTimesByTimestamp
import com.ixroto.base.extra.getCurrentTime
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toYYYYMMDD_HHMMSS
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.WebViewUtil

class NewsFragment : BaseFragment<NewsNewsFragmentBinding>() {
    private var currentDeviceInfo: DeviceInfo? = null

    private fun dealAdConfigList() {
        try {
            // The dialog is only tried while the per-device "message" flag is set and the fragment
            // is not hidden. If no device has been set, the !! throws and the catch swallows it.
            if (DeviceInfoSp.getAdPopupsPeriorShow(
                    currentDeviceInfo!!.did,
                    "message"
                ) && !isHidden
            ) {
                // A null ad list skips the scan.
                getAdvListData()?.let {
                    it.forEach {
                        it.msgList?.let msgLoop@{
                            if (!it.isNullOrEmpty()) {
                                it.forEach { msgListData ->
                                    //根据did进行过滤
                                    if (msgListData.did == currentDeviceInfo?.did) {
                                        //根据时间进行过滤
                                        msgListData.endTime?.let {
                                            if (it.isNotEmpty()) {
                                                val endYYYYMMDDHHMMSSTime =
                                                    toYYYYMMDD_HHMMSS(it.toLong() * 1000)
                                                val isShow = compareTimesByTimestamp(
                                                    getCurrentTime(),
                                                    endYYYYMMDDHHMMSSTime
                                                )
                                                // The key joins advId and did, so the show count is
                                                // kept per ad per device. A null advId gives
                                                // "null_<did>".
                                                val adId =
                                                    msgListData?.advId + "_" + msgListData?.did
                                                //判断是否是云存储展示
                                                if (msgListData?.openType == 1 && msgListData.goUrl.contains(
                                                        "/cloudstorge/birds/suit"
                                                    ) && !currentDeviceInfo!!.isSupportCloud
                                                ) return@forEach
                                                //判断是否是智能告警展示
                                                if (msgListData?.openType == 1 && msgListData.goUrl.contains(
                                                        "/cloudstorge/birds/intelligentAlarm"
                                                    ) && !currentDeviceInfo!!.isSupportAiAlarm
                                                ) return@forEach
                                                //判断是否展示对应次数
                                                if (msgListData.marketType == 1 && isShow && DeviceInfoSp.getAdPopupsConditionShow(
                                                        adId,
                                                        "message",
                                                        msgListData.popUpsTotal,
                                                        msgListData.popUpsInterval
                                                    )
                                                ) {
                                                    AdConfigDialog(requireContext()).apply {
                                                        setAdvData(msgListData)
                                                        setDeviceInfo(
                                                            currentDeviceInfo!!
                                                        )
                                                        setActivity(requireActivity())
                                                        setFromType(1)
                                                    }.show()
                                                    //设置每个广告展示的次数
                                                    DeviceInfoSp.setAdPopupsConditionShow(
                                                        adId, "message"
                                                    )
                                                    //设置再也不提示重置
                                                    DeviceInfoSp.setAdPopupsPeriorShow(
                                                        currentDeviceInfo!!.did,
                                                        "message",
                                                        false
                                                    )
                                                    // Leaves only this entry's msgList after one dialog;
                                                    // the outer loop over entries still moves on to the
                                                    // next entry.
                                                    return@msgLoop
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure quietly ends the scan, and nothing is shown.
            e.printStackTrace()
        }
    }

    /**
     * A null argument is ignored. The same did is ignored too, so picking the current device again
     * does not rebuild the view.
     */
    fun setCurrentDeviceInfo(mCurrentDeviceInfo: DeviceInfo?) {
        mCurrentDeviceInfo?.let {
            if (currentDeviceInfo?.did != it.did) {
                binding.tvDeviceName.text = it.devName
                currentDeviceInfo = it
                // Runs after the field is set, so it sees the new device.
                switchSelectDevInitView()
            }
        }
    }

    private var isAiAlarmHook = false
    private fun dealSmartAlarmOrderHint() {
        // Hidden first, so every path that does not show the banner leaves it gone.
        binding.frAlarmOrder.visibility = View.GONE
        currentDeviceInfo?.let { deviceInfo ->
            if (deviceInfo.isSupportAiAlarm) {
                // A visible cloud-order ad wins. This returns from the whole method, so
                // changeKeyEventUi at the end is not called.
                if (binding.iBottomCloudOrderAdLayout.root.visibility == View.VISIBLE) return

                val expiredDays =
                    DeviceInfoSp.getDeviceAlarmDaysRemaining(deviceInfo.did)
                // States "3" and "2" differ in their strings (expires_in_* vs expired_*) and their
                // point ids. The empty state goes to the pending-payment path, and any other value
                // shows nothing.
                when (DeviceInfoSp.getSmartAlarmState(deviceInfo.did)) {
                    "3" -> {
                        if (DeviceInfoSp.getDevice7DayAlarmOrderShow(
                                deviceInfo.did,
                                "3",
                                "news"
                            )
                        ) {
                            // Keeps the banner drawn above its sibling views.
                            binding.frAlarmOrder.bringToFront()
                            binding.frAlarmOrder.visibility = View.VISIBLE
                            binding.llGoToAiAlarmLayout.visibility = View.GONE
                            isAiAlarmHook = false
                            PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj106", "1")
                            binding.iAlarmOrderLayout.apply {
                                // When zero days are left, the remaining hours are shown instead.
                                if (expiredDays == 0) {
                                    tvAlarmState.text = String.format(
                                        getString(R.string.expires_in_hour),
                                        DeviceInfoSp.getDeviceAlarmHourRemaining(deviceInfo.did)
                                    )
                                } else {
                                    tvAlarmState.text = String.format(
                                        getString(R.string.expires_in_day), expiredDays
                                    )
                                }
                                tvAlarmTitle.text = AlarmTextManager.getText(
                                    requireContext(),
                                    R.string.news_expire_alarm_hint
                                )
                                tvAlarmBuy.text = getString(R.string.now_pay_last)
                                // The tap does nothing while deviceAlarmOrder has no value.
                                tvAlarmBuy.setOnClickListener {
                                    (viewMode.deviceAlarmOrder.value)?.let {
                                        WebViewUtil.gotoCloudOrAlarmRenew(
                                            requireContext(),
                                            deviceInfo, it.toJson(), pointId = "Gjbj107", pointType = "2"
                                        )
                                        PointUtil.appPoint(
                                            deviceInfo,
                                            "",
                                            "A12",
                                            "Gjbj107", "2"
                                        )
                                    }
                                }
                                ivAlarmClose.setOnClickListener {
                                    binding.frAlarmOrder.visibility = View.GONE
                                    // Saves the close time in milliseconds under the same
                                    // did/state/"news" key that getDevice7DayAlarmOrderShow reads.
                                    DeviceInfoSp.setDevice7DayAlarmOrderShow(
                                        deviceInfo.did,
                                        "3",
                                        "news",
                                        System.currentTimeMillis()
                                    )
                                }
                            }
                        }
                    }

                    "2" -> {
                        if (DeviceInfoSp.getDevice7DayAlarmOrderShow(
                                deviceInfo.did,
                                "2",
                                "news"
                            )
                        ) {
                            binding.frAlarmOrder.bringToFront()
                            binding.frAlarmOrder.visibility = View.VISIBLE
                            binding.llGoToAiAlarmLayout.visibility = View.GONE
                            isAiAlarmHook = false
                            PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj108", "1")
                            binding.iAlarmOrderLayout.apply {
                                // An expiredDays of zero switches to hours here as well.
                                if (expiredDays == 0) {
                                    tvAlarmState.text = String.format(
                                        getString(R.string.expired_hour),
                                        DeviceInfoSp.getDeviceAlarmHourRemaining(deviceInfo.did)
                                    )
                                } else {
                                    tvAlarmState.text = String.format(
                                        getString(R.string.expired_day), expiredDays
                                    )
                                }
                                tvAlarmTitle.text = AlarmTextManager.getText(
                                    requireContext(),
                                    R.string.news_expire_alarm_hint
                                )
                                tvAlarmBuy.text = getString(R.string.now_pay_last)
                                tvAlarmBuy.setOnClickListener {
                                    (viewMode.deviceAlarmOrder.value)?.let {
                                        WebViewUtil.gotoCloudOrAlarmRenew(
                                            requireContext(),
                                            deviceInfo, it.toJson(), pointId = "Gjbj109", pointType = "2"
                                        )
                                        PointUtil.appPoint(
                                            deviceInfo,
                                            "",
                                            "A12",
                                            "Gjbj109", "2"
                                        )
                                    }
                                }
                                ivAlarmClose.setOnClickListener {
                                    binding.frAlarmOrder.visibility = View.GONE
                                    DeviceInfoSp.setDevice7DayAlarmOrderShow(
                                        deviceInfo.did,
                                        "2",
                                        "news",
                                        System.currentTimeMillis()
                                    )
                                }
                            }
                        }
                    }

                    "" -> {
                        if (DeviceInfoSp.getDevice7DayAlarmOrderShow(
                                deviceInfo.did,
                                "",
                                "news"
                            )
                        ) {
                            // Only runs when an order value is already loaded.
                            viewMode.deviceAlarmOrder.value?.let {
                                dealSmartAlarmPendingPayment(it)
                            }
                        }
                    }
                }
                // Passes whether the banner ended up visible after the state branch.
                changeKeyEventUi(binding.frAlarmOrder.visibility == View.VISIBLE)
            }
        }
    }


}

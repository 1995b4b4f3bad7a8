package com.ixroto.live.fragment

import android.view.View
import androidx.core.view.isVisible
import com.belsato.cloudbirds.live.databinding.LiveCloudCardPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.advListData
import com.ixroto.base.bean.pendingOrderAlarm
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.AdConfigDialog
import com.ixroto.base.event.Event
import com.ixroto.base.extra.compareTimesByTimestamp
import com.ixroto.base.extra.currentTime
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toYYYYMMDD_HHMMSS
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.dialog.CardRecordUparedDialog

class CloudCardPlayBackFragment : BaseFragment<LiveCloudCardPlayBackFragmentBinding>() {
    private var deviceInfo: DeviceInfo? = null

    private var isShowRecordCloudAd:Boolean = false

    private var firstShowDialog = false
    private var fromAdType = 0

    private fun dealAdConfigList() {
        try {
            // An ad is shown only while the per-device "card" period flag is set. Showing one
            // clears that flag, so the next call shows nothing until the flag is set again.
            if (DeviceInfoSp.getAdPopupsPeriorShow(getViewMode().deviceInfo.did, "card") && !firstShowDialog) {
                // While hidden nothing is shown and the period flag stays set, so a later call can
                // still show the ad.
                if (isHidden) { //不显示就等了
                } else {
                    advListData?.let {
                        for (data in it) {
                            if (data.cardReplayList == null || data.cardReplayList.size == 0) {
                                continue
                            }
                            for (cardData in data.cardReplayList) {
                                if (cardData.did == getViewMode().deviceInfo.did) {
                                    if (cardData.endTime.isNullOrEmpty()) {
                                        continue
                                    }
                                    val time =
                                        toYYYYMMDD_HHMMSS(cardData.endTime.toLong() * 1000)//根据广告时间判断是否显示广告
                                    val res = compareTimesByTimestamp(currentTime, time)
                                    // The show count and interval are tracked per ad per device,
                                    // so one ad on two devices is counted twice.
                                    val adDid = cardData.advId + "_" + cardData.did
                                    // Ads that open the cloud suit or intelligent-alarm page are
                                    // skipped when the device does not support that feature.
                                    if ((cardData.openType == 1 && cardData.goUrl.contains("/cloudstorge/birds/suit") && !getViewMode().deviceInfo.isSupportCloud) ||
                                        (cardData.openType == 1 && cardData.goUrl.contains("/cloudstorge/birds/intelligentAlarm") && !getViewMode().deviceInfo.isSupportAiAlarm)
                                    ) {
                                        //套餐购买页 不支持云存储就不再显示
                                        continue
                                    }
                                    // Only marketType 1 is shown, and only when comparing the
                                    // current time with the end time gives true.
                                    if (cardData.marketType != 1 || !res) {
                                        continue
                                    }
                                    val unionId = adDid
                                    if (DeviceInfoSp.getAdPopupsConditionShow(
                                            unionId,
                                            "card",
                                            cardData.popUpsTotal,
                                            cardData.popUpsInterval
                                        )
                                    ) {
                                        val dialog = AdConfigDialog(requireContext())
                                        dialog.setAdvData(cardData)
                                        dialog.setDeviceInfo(getViewMode().deviceInfo)
                                        dialog.setActivity(requireActivity())
                                        dialog.setFromType(fromAdType)
                                        dialog.show()

                                        DeviceInfoSp.setAdPopupsConditionShow(
                                            unionId,
                                            "card"
                                        )
                                        // Clearing the period flag limits this device to one card
                                        // ad per period.
                                        DeviceInfoSp.setAdPopupsPeriorShow(
                                            getViewMode().deviceInfo.did,
                                            "card",
                                            false
                                        )
                                        // This leaves only the inner loop over cardReplayList. The
                                        // outer loop still walks the remaining entries.
                                        break
                                    }

                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, including a bad endTime, silently ends the scan for this call.
            e.printStackTrace()
        }
    }

    //智能告警购买延迟
    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder) {
        // The event can arrive off the main thread, so the work is moved to the UI thread before
        // touching the view model.
        runOnUI {
            if (event.did == getViewMode().deviceInfo.did) {
                // Order reminders are fetched only when the stored smart-alarm state is an empty
                // string.
                if ("" == DeviceInfoSp.getSmartAlarmState(getViewMode().deviceInfo.did)) {
                    getViewMode().getOrderReminders {
                    }
                }
            }
        }
    }

    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm) {
        runOnUI {
            if (event.did == getViewMode().deviceInfo.did) {
                if ("" == DeviceInfoSp.getSmartAlarmState(getViewMode().deviceInfo.did)) {
                    // Only the first pending order is posted, and nothing is posted when the list
                    // is empty.
                    if (pendingOrderAlarm.size > 0) {
                        getViewMode().deviceAlarmOrder.postValue(pendingOrderAlarm.get(0))
                    }
                }
            }
        }
    }

    /**
     * The offline view disables the menu and hides the SD and tag views so only the error layout
     * shows.
     */
    private fun dealDeviceOfflineErrorView(isShow: Boolean) {
        if (isShow) {
            switchMenuBtnToEnable(false, true)
            dealSdStateView(false)
            showTagAndMessage(false)
            binding.llErrorLayout.visibility = View.VISIBLE
            binding.iNoPlaybackRecord.root.visibility = View.VISIBLE
            binding.iCloudWaitPay.root.visibility = View.GONE
            binding.iNoPlaybackRecord.tvMsg.text = getString(R.string.check_your_device_offline)
            binding.iNoPlaybackRecord.tvSolve.visibility = View.VISIBLE
            binding.iNoPlaybackRecord.tvSolve.text = getString(R.string.slove_way)
            binding.iNoPlaybackRecord.tvSolve.setOnClickListener {
                //去卡回放
                WebViewUtil.gotoLocalPlayBackOptimize(
                    requireContext(),
                    getViewMode().deviceInfo, 1, 0, 0,"L95",2
                )
                PointUtil.appPoint(deviceInfo,"a4","A6", "L95", "2")
            }
            PointUtil.appPoint(deviceInfo,"a4","A6", "L94", "1",)
        } else {
            binding.llErrorLayout.visibility = View.GONE
            binding.iNoPlaybackRecord.root.visibility = View.GONE
            binding.iCloudWaitPay.root.visibility = View.GONE
        }
    }

    /**
     * 处理sd样式以及 点击跳卡回放
     */
    private fun dealSdStateView(isShowSd: Boolean) {
        //不处理nvr的
        if(DeviceUtil.isNvr(getViewMode().deviceInfo.devType))
            return
        binding.flSdStateTextLayout.setOnClickListener {
            // Taps are ignored while the AI prompt box covers this area.
            if (binding.llAiPromptBox.isVisible) {
                return@setOnClickListener
            }
            val lastFreeSpace =
                DeviceInfoSp.getDeviceSdCardFree(getViewMode().deviceInfo.did)
            binding.vRedHint.visibility = View.GONE
            //跳转sd卡回放
            WebViewUtil.gotoLocalPlayBackOptimize(
                requireContext(),
                getViewMode().deviceInfo,
                4,
                100,
                lastFreeSpace,
                if (isGoogleTag()) "Q98" else "L106",
                2
            )
            PointUtil.appPoint(
                deviceInfo,"a4","A6", if (isGoogleTag()) "Q98" else "L106", "2",logicResult1 = "005",logicResult2 = "1"
            )
            // Below 20% free, this stores the tap time under "SdState", the key the red-dot check
            // reads. Negative values fall outside 0..19 and store nothing.
            if (lastFreeSpace in 0..19) {
                DeviceInfoSp.setDeviceCloudCardStateShow(
                    getViewMode().deviceInfo.did,
                    System.currentTimeMillis(),
                    "SdState"
                )
            }
        }

        binding.iSdNormal.tvUpdateCloud.setOnClickListener {
            //更新套餐页
            val cloudType = if (isGoogleTag()) "Q99" else "L107"
            WebViewUtil.gotoBuyCloud(
                requireContext(),
                getViewMode().deviceInfo,
                false,
                false,cloudType
            )
            PointUtil.appPoint(
                deviceInfo,"a4","A6", cloudType, "2",logicResult1 = "005",logicResult2 = "1"
            )

        }
        binding.iSdNormal.ivClose.setOnClickListener {
            binding.iSdNormal.root.visibility = View.GONE
            // Closing stores the time under "SdTotal", the key that decides whether the banner
            // shows again.
            DeviceInfoSp.setDeviceCloudCardStateShow(
                getViewMode().deviceInfo.did,
                System.currentTimeMillis(),
                "SdTotal"
            )
        }

        //如果存储卡剩余容量少于20%和已满显示脸上的小红点
        if (isShowSd && getViewMode().deviceInfo.isSupportCloud && !getViewMode().deviceInfo.isHaveCloudStorage) {
            val lastFreeSpace =
                DeviceInfoSp.getDeviceSdCardFree(getViewMode().deviceInfo.did)
            // 0..19 is inclusive, so 19% shows the dot and 20% does not.
            if (lastFreeSpace in 0..19) {
                //说明未查看小红点
                binding.vRedHint.visibility =
                    if (DeviceInfoSp.getDeviceCloudCardStateShow(getViewMode().deviceInfo.did,"SdState")) View.VISIBLE else View.GONE
            } else {
                binding.vRedHint.visibility = View.GONE

            }
            binding.flSdStateTextLayout.visibility = View.VISIBLE
            binding.iSdNormal.root.visibility =
                if (DeviceInfoSp.getDeviceCloudCardStateShow(getViewMode().deviceInfo.did,"SdTotal")) View.VISIBLE else View.GONE
            binding.iSdNormal.tvContent.text = getString(R.string.sd_full_record_hint)
            binding.iSdNormal.tvUpdateCloud.text = getString(R.string.upgrade_capacity)
            // The percent sign is added here, e.g. 15 becomes "15%".
            binding.iSdNormal.tvFreePercent.text =
                getString(R.string.sd_card_total).format("$lastFreeSpace%")
            PointUtil.appPoint(deviceInfo,"a4","A6", if (isGoogleTag()) "Q96" else "L104", "1",)
            PointUtil.appPoint(deviceInfo,"a4","A6", if (isGoogleTag()) "Q97" else "L105", "1",)
        } else {
            binding.flSdStateTextLayout.visibility = View.GONE
            binding.iSdNormal.root.visibility = View.GONE
        }

    }

    private fun showUpgradeRecordCloudAd(){
        val anException = DeviceInfoSp.getDeviceCloudRecordTimeShow(getViewMode().deviceInfo.did)
        if(!anException)
            return
        // Set before the async request below, so repeated calls send no second request. It stays
        // true even when the mode is not 0.
        if (isShowRecordCloudAd) {
            return
        }
        //不支持云存储   直接返回
        if(!getViewMode().deviceInfo.isSupportCloud)
            return
        //有云存储套餐的  直接返回
        if (getViewMode().deviceInfo.isHaveCloudStorage) {
            return
        }
        val freePercent = DeviceInfoSp.getDeviceSdCardFree(getViewMode().deviceInfo.did)
        // Only 0..49% free goes on, e.g. 50 returns here.
        if (freePercent !in 0..49) {
            return
        }
        isShowRecordCloudAd = true
        getViewMode().getCloudTfRecordMode(getViewMode().deviceInfo.did){
            // The dialog appears only for record mode 0.
            if(it.toInt() == 0) {
                //显示弹框
                val dialog = CardRecordUparedDialog(requireContext())
                dialog.setSureListener {
                    WebViewUtil.gotoBuyCloud(
                        requireContext(),
                        getViewMode().deviceInfo,
                        DeviceUtil.isLowPowerDevice(getViewMode().deviceInfo.devType)
                    )
                }
                dialog.setCancelListener {

                }
                dialog.show()
                // The stored time is read back by getDeviceCloudRecordTimeShow to decide later
                // shows.
                DeviceInfoSp.setDeviceCloudRecordTimeShow(
                    getViewMode().deviceInfo.did,
                    System.currentTimeMillis()
                )
            }
        }
    }
}

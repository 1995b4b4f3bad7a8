package com.ixroto.news.fragment

import android.view.View
import androidx.core.view.isVisible
import com.belsato.cloudbirds.news.databinding.NewsNewsFragmentBinding
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.pendingOrderAlarm
import com.ixroto.base.data.database.Interface.ObserverSelect
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI

class NewsFragment : BaseFragment<NewsNewsFragmentBinding>() {

    private var deviceInfoList: List<DeviceInfo>? = null
    private var currentDeviceInfo: DeviceInfo? = null
    private var jumpPause = false
    private fun checkCurrentDeviceExists() {
        RoomDataBase.getAllDeviceInfo(object : ObserverSelect {
            override fun onSelect(deviceList: List<DeviceInfo>) {
                try {
                    deviceInfoList = deviceList
                    // The list is stored even with no current device, but nothing is posted then.
                    if (currentDeviceInfo == null) {
                        return
                    }
                    // Local snapshot shadows the field, so the loop compares against one value
                    // while the field itself is cleared below.
                    val currentDeviceInfo = currentDeviceInfo
                    // An empty list is posted and returns without clearing the current device.
                    if (deviceList.size == 0) {
                        getViewMode().allDeviceListLiveData.postValue(deviceList)
                        return
                    }

                    //遍历设备列表，找到是否包含当前的设备
                    for (info in deviceList) {
                        if (currentDeviceInfo!!.did == info.did) {
                            return
                        }
                    }
                    //遍历完后，说明当前设备在设备列表中不存在（可能被删除）
                    this@NewsFragment.currentDeviceInfo = null
                    getViewMode().allDeviceListLiveData.postValue(deviceList)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        })
    }

    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm) {
        // Views are changed here, so the work runs on the UI thread.
        runOnUI {
            currentDeviceInfo?.takeIf { it.did == event.did }?.let {
                // Acts only for the shown device, with an empty stored smart-alarm state and AI
                // alarm support; only the first pending order is used.
                if ("".equals(DeviceInfoSp.getSmartAlarmState(it.did)) && it.isSupportAiAlarm()) {
                    if (pendingOrderAlarm.size > 0) {
                        getViewMode().deviceAlarmOrder.postValue(pendingOrderAlarm[0])
                        if (binding.iAiAlarmAnalysisLayout.root.visibility == View.VISIBLE ||
                                binding.iAiAlarmLayout.root.visibility == View.VISIBLE ||
                                binding.iSoundAiAlarmLayout.root.visibility == View.VISIBLE
                        ) {
                            val isHighLevel =
                                binding.iSoundAiAlarmLayout.root.visibility == View.VISIBLE
                            if (isHighLevel) {
                                if ("1".equals(pendingOrderAlarm[0].level) && it.isSupportSeniorAiAlarm()) {
                                    binding.iSoundAiAlarmLayout.root.visibility = View.GONE
                                }
                            }
                            binding.iAiAlarmAnalysisLayout.root.visibility = View.GONE
                            binding.iAiAlarmLayout.root.visibility = View.GONE
                            dealAllSmartAlarmPendingPayment(
                                pendingOrderAlarm[0],
                                if (isHighLevel) 1 else 0
                            )
                        }
                        val isShow = DeviceInfoSp.getDevice7DayAlarmOrderShow(
                            it.did, "", "news"
                        )
                        if (binding.llGoToAiAlarmLayout.isVisible && isShow) {
                            binding.llGoToAiAlarmLayout.visibility = View.GONE
                            dealSmartAlarmPendingPayment(pendingOrderAlarm[0])
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    fun onAiTagChangeRefresh(event: Event.AiTagChangeRefresh) {
        if (currentDeviceInfo?.did == event.did) {
            // Only a tag change for the current device sets the flag.
            jumpPause = true
        }
    }

    override fun isRegisterEvent() = true

    companion object
}

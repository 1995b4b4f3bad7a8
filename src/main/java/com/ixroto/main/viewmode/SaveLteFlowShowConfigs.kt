package com.ixroto.main.viewmode

import com.ixroto.base.bean.FlowShowConfig
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp

/**
 * 保存LTE设备流量显示配置
 */
suspend fun saveLteFlowShowConfigs(list: List<FlowShowConfig>) {
    // Each device's value is stored even when cw is empty; the app-wide value takes the last
    // non-empty cw.
    list.forEach {
        DeviceInfoSp.setLteShowConfig(it.did, it.cw)
        if (!it.cw.isNullOrEmpty()) {
            AppSettingSp.setLteShowConfig(it.cw)
        }
    }
}

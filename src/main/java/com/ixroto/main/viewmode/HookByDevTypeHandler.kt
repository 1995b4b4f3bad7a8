package com.ixroto.main.viewmode

import com.ixroto.base.bean.Hook
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.sdk.debug.LogUtils

internal class HookByDevTypeHandler{
    suspend operator fun invoke(result: List<Hook>) {
        // Becomes true if any hook's first scene has ifWarnActUp "1"; stays false for an empty
        // result.
        var isSetSuportAdd = false
        result.forEach { hook ->
            LogUtils.e("是否支持：${hook}")
            val list = hook.list
            // Hooks with an empty scene list are skipped, so their stored flags keep earlier
            // values.
            if (list.size > 0) {
                //默认只取一个
                val scene = list[0]
                DeviceInfoSp.setDeviceIsSupportCloud(hook.did, scene.ifCsto, false)
                DeviceInfoSp.setDeviceIsSupportAiAlarm(
                    hook.did,
                    scene.ifWarn,
                    false
                )
                DeviceInfoSp.setDeviceIsSupportSeniorAiAlarm(
                    hook.did,
                    scene.ifHl,
                    false
                )
                DeviceInfoSp.setDeviceIsSupportSecurityAlarm(
                    hook.did,
                    scene.ifWarnAct,
                    false
                )
                val ifWarnActUp = scene.ifWarnActUp
                if (ifWarnActUp == "1") {
                    isSetSuportAdd = true
                }
                // ifFreeAiDesc and ifAiTry are stored as Booleans, true only for "1".
                DeviceInfoSp.setDeviceIsSupportAiAnalysis(
                    hook.did,
                    scene.ifFreeAiDesc == "1",
                    false
                )
                DeviceInfoSp.setDeviceIsSupportAiTry(hook.did, scene.ifAiTry == "1", false)
            }
        }
        // One flag for all devices, written even when result is empty; putMultiData then runs
        // once.
        DeviceInfoSp.setDeviceIsSupportWarnActUp(if (isSetSuportAdd) "1" else "0", false)
        SharedPreferencesUtil.putMultiData()
    }
}

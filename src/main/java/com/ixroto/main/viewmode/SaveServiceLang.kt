package com.ixroto.main.viewmode

import com.ixroto.base.bean.ServiceInfo
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.toJson
import com.sdk.debug.LogUtils

suspend fun saveServiceLang(serviceInfo: ServiceInfo) {
    // Logs the full serviceInfo as JSON at error level before ip and lang are saved.
    LogUtils.e("serviceInfo:${serviceInfo.toJson()}")
    AppSettingSp.serviceIp = serviceInfo.ip
    AppSettingSp.serviceLang = serviceInfo.lang
}

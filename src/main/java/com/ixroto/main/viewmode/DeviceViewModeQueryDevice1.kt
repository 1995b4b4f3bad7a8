package com.ixroto.main.viewmode

import com.ixroto.base.bean.Device
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

/**
 * Fetches one page of devices, with map passed as is.
 */
suspend fun queryDevice1(map: Map<String, String>): BaseRepo<List<Device>> {
    return HttpClient.api.queryDevPages(map)
}

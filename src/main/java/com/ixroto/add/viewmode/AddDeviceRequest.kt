/*
 * Suspends on the shared HTTP client's addDevice call and returns its wrapped response unchanged.
 */
package com.ixroto.add.viewmode

import com.ixroto.base.bean.AddDevice
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.http.HttpClient

suspend fun addDeviceRequest(params: Map<String, String>): BaseRepo<AddDevice> {
    return HttpClient.api.addDevice(params)
}

/*
 * Contract for a component that loads a URL and takes optional device info.
 */
package com.ixroto.base.contract

import com.ixroto.base.data.entity.DeviceInfo

interface UrlLoader {

    fun loadUrl(url: String)

    fun bindDeviceInfo(deviceInfo: DeviceInfo?)
}

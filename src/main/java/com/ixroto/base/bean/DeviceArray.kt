package com.ixroto.base.bean

/**
 * Equality compares the list element by element, along with total and page.
 */
data class DeviceArray(
    //设备列表
    val list: List<Device>,
    //设备总数
    val total: Int,
    //页码
    val page: Int
)

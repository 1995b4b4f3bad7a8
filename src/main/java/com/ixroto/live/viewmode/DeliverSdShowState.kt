/*
 * Reduces any value to a show flag and reports it through a callback.
 */
package com.ixroto.live.viewmode

import com.ixroto.base.extra.jsonToMap
import com.ixroto.base.extra.toJson

suspend fun deliverSdShowState(
    value: Any?,
    result: (isShow: Boolean) -> Unit
) {
    // A null value or a missing "isShow" gives false, and 1.5 truncates to 1, which counts as
    // shown.
    val isShow =
        value?.toJson()?.jsonToMap()?.get("isShow")?.toDouble()?.toInt() == 1
    result(isShow)
}

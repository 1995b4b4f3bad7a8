/*
 * Passes the given AI device suit, null included, unchanged to the result callback.
 */
package com.ixroto.setting.viewmode

import com.ixroto.base.bean.AiDeviceSuit

suspend fun deliverAiDeviceSuit(t: AiDeviceSuit?, result: (AiDeviceSuit?) -> Unit) {
    result(t)
}

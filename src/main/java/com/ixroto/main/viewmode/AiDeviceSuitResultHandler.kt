package com.ixroto.main.viewmode

import com.ixroto.base.bean.AiDeviceSuit

internal class AiDeviceSuitResultHandler(
    private val result: (String) -> Unit
) {
    /**
     * Only the status string reaches the callback; the other fields are ignored.
     */
    suspend operator fun invoke(it: AiDeviceSuit) {
        result(it.status)
    }
}

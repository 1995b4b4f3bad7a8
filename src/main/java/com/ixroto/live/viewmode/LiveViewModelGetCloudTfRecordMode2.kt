/*
 * Reads sdCardRecordType from the record mode, converts it with toInt, and passes that number to
 * the result callback.
 */
package com.ixroto.live.viewmode

import com.ixroto.base.bean.CloudTfRecordMode

internal class LiveViewModelGetCloudTfRecordMode2 (private val result: (Int) -> Unit) {
    suspend operator fun invoke(recordMode: CloudTfRecordMode) {
        result.invoke(recordMode.sdCardRecordType.toInt())
    }
}

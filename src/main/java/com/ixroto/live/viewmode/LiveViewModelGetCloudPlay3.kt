/*
 * Forwards an error code and message unchanged to the supplied error callback.
 */
package com.ixroto.live.viewmode

internal class LiveViewModelGetCloudPlay3 (private val error: (String, String) -> Unit) {
    suspend operator fun invoke(code: String, msg: String) {
        error.invoke(code, msg)
    }
}

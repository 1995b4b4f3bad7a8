/*
 * Forwards the received count unchanged to the supplied result callback when invoked.
 */
package com.ixroto.live.viewmode

internal class LiveViewModelGetFreeImageDescCount2 (private val result: (Int) -> Unit) {
    suspend operator fun invoke(count: Int) {
        result.invoke(count)
    }
}

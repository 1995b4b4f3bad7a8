/*
 * Runs the supplied completion callback when invoked, passing nothing else along.
 */
package com.ixroto.live.viewmode

internal class LiveViewModelGetCloudCardPlay4(private val complete: () -> Unit) {
    suspend operator fun invoke() {
        complete.invoke()
    }
}

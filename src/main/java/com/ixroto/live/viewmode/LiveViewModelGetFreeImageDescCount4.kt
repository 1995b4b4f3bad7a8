/*
 * Invoking this class has no effect, because its operator body is empty.
 */
package com.ixroto.live.viewmode

internal class LiveViewModelGetFreeImageDescCount4  {
    suspend operator fun invoke() {
    }
}

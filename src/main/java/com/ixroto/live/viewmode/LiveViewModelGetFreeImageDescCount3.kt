/*
 * Accepts an error code and message but does nothing with either.
 */
package com.ixroto.live.viewmode

internal class LiveViewModelGetFreeImageDescCount3  {
    suspend operator fun invoke(code: String, msg: String) {
    }
}

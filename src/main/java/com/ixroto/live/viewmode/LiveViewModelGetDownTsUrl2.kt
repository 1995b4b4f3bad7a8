/*
 * Passes the given list of strings, unchanged, on to the result callback.
 */
package com.ixroto.live.viewmode

internal class LiveViewModelGetDownTsUrl2 (private val result: (List<String>) -> Unit) {
    suspend operator fun invoke(list: List<String>) {
        result.invoke(list)
    }
}

package com.ixroto.news.fragment

import kotlinx.coroutines.delay

/** Cycles through the search hints, one every 4 seconds. */
suspend fun NewsItemFragment.runSearchTexts(searchTexts: Array<String>) {
    // Nothing to cycle through.
    if (searchTexts.isEmpty()) return
    var i = 0
    // Never exits by itself; it stops when the coroutine is cancelled, e.g. during delay.
    while (true) {
        if (searchTexts.size > 0 && i < searchTexts.size){
            tagsAdapter.setSearchText(searchTexts[i])
            // Wraps to the start, so 3 texts go 0, 1, 2, 0.
            i++
            i %= searchTexts.size
            delay(4000)
        }
    }
}

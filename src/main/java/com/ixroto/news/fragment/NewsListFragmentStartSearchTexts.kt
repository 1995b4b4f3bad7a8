package com.ixroto.news.fragment

import kotlinx.coroutines.delay

/** Animates the search hints in turn, one every 4 seconds. */
suspend fun NewsListFragment.startSearchTexts(searchTexts: Array<String>) {
    // Nothing to cycle through.
    if (searchTexts.isEmpty()) return
    var i = 0
    // Never exits by itself; it stops when the coroutine is cancelled, e.g. during delay.
    while (true) {
        if (searchTexts.size > 0 && i < searchTexts.size){
            startSearchAnimation(searchTexts[i])
            // Wraps to the start, so 3 texts go 0, 1, 2, 0.
            i++
            i %= searchTexts.size
            delay(4000)
        }
    }
}

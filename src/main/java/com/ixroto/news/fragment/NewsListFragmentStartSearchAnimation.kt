package com.ixroto.news.fragment

import kotlinx.coroutines.delay

/** Types the search hint out one character every 300 ms. */
suspend fun NewsListFragment.playSearchAnimation(searchTexts: String) {
    // For "abc" shows "a", "ab", "abc"; an empty string shows nothing.
    for (j in 1..searchTexts.length) {
        delay(300)
        if (searchTexts.isNotEmpty() && searchTexts.length >= j) {
            binding.tvSearch.text = searchTexts.substring(0, j)
        }
    }
}

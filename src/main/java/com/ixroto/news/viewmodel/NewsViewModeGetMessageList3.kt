package com.ixroto.news.viewmodel

/**
 * Ignores both arguments and returns immediately without doing anything.
 */
suspend fun NewsViewModelGetMessageList3(key: String, value: String) {
    // Intentionally does nothing
}

package com.ixroto.news.viewmodel

/**
 * Ignores key and value and returns immediately without any effect.
 */
suspend fun NewsViewModelGetFreeSearchCount3(key: String, value: String) {
    // Intentionally does nothing
}

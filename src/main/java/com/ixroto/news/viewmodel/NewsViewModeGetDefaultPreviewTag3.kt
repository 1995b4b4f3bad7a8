package com.ixroto.news.viewmodel

/**
 * Both arguments are ignored; the call returns immediately with no effect.
 */
suspend fun NewsViewModelGetDefaultPreviewTag3(key: String, value: String) {
    // Intentionally does nothing
}

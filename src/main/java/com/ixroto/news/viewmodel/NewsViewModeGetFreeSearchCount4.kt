package com.ixroto.news.viewmodel

/**
 * The body is empty, so calling this returns at once and changes nothing.
 */
suspend fun NewsViewModelGetFreeSearchCount4() {
    // Intentionally does nothing
}

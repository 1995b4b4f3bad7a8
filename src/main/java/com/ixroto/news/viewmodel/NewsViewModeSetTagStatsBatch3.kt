/*
 * Ignores its first argument and only invokes the result callback.
 */
package com.ixroto.news.viewmodel

private suspend fun NewsViewMode.setTagStatsBatch3(it: Any?, result: () -> Unit) {
    result()
}

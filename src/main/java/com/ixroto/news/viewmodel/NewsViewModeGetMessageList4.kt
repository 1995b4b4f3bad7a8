/*
 * Calls the finish callback straight away and does nothing else.
 */
package com.ixroto.news.viewmodel

private suspend fun NewsViewMode.getMessageList4(finish: () -> Unit) {
    finish()
}

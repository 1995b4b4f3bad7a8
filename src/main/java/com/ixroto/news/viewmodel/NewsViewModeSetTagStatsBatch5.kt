/*
 * Declares a private class whose suspending invoke takes no arguments and has no body.
 */
package com.ixroto.news.viewmodel

private class NewsViewModeSetTagStatsBatch5{
    suspend operator fun invoke() {
    }
}

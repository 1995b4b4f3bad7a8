/*
 * Declares a private class whose suspending invoke takes a comment and replyId and has no body.
 */
package com.ixroto.news.viewmodel

private class NewsViewModeSetTagStatsBatch4{
    suspend operator fun invoke(comment: String, replyId: String) {
    }
}

/*
 * Completion hook for the message list load; its body is empty.
 */
package com.ixroto.live.viewmode

suspend fun messageListDone() {
}

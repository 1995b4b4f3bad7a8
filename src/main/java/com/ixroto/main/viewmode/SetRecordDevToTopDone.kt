package com.ixroto.main.viewmode

/**
 * Has no body; nothing runs after the request ends, whether it succeeded or failed.
 */
fun setRecordDevToTopDone() {
}

package com.ixroto.main.viewmode

/**
 * Error code and msg are discarded; nothing is logged or shown.
 */
suspend fun emptyOrderRemindersCallback(code: String, msg: String) {

}

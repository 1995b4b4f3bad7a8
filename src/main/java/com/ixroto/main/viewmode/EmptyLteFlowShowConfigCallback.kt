package com.ixroto.main.viewmode

/**
 * Discards code and msg; nothing is stored, logged or shown.
 */
suspend fun emptyLteFlowShowConfigCallback(code: String, msg: String) {


}

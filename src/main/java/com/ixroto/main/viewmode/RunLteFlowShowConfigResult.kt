package com.ixroto.main.viewmode

/**
 * Runs result once, synchronously, in the calling coroutine.
 */
suspend fun runLteFlowShowConfigResult(result: () -> Unit) {
    result.invoke()
}

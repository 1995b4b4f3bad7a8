package com.ixroto.live.viewmode

/**
 * Each invoke runs the completion callback once, passing no data.
 */
internal class LiveViewModelGetCouldCardMonthFlg4 (private val compiler: () -> Unit) {
    suspend operator fun invoke() {
        compiler.invoke()
    }
}

package com.ixroto.account.viewmode

/**
 * LINE 登录结束。
 *
 * 职责单一：调用结束回调 [onFinish]。
 */
internal class LineLoginFinish(private val onFinish: () -> Unit) {
    /**
     * Takes no result, so it carries no success or failure state; it only signals the end.
     */
    suspend operator fun invoke() = onFinish()
}

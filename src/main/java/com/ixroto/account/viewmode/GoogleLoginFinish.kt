package com.ixroto.account.viewmode

/**
 * Google 登录结束。
 *
 * 职责单一：调用结束回调 [onFinish]。
 */
internal class GoogleLoginFinish(private val onFinish: () -> Unit) {
    /**
     * Takes no result, so it carries no success or failure state; it only signals the end.
     */
    suspend operator fun invoke() = onFinish()
}

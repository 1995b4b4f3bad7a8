/*
 * Chooses the message that a login failure callback receives.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.extra.getStringRes
import com.belsato.cloudbirds.res.R

/**
 * 登录失败回调（遵循单一职责原则）
 *
 * 错误码为 "-2" 时替换为用户名或密码无效的提示，否则沿用原错误信息
 */
internal class LoginError(
    private val onError: (String, String) -> Unit
) {
    suspend operator fun invoke(code: String, message: String) {
        // Code "-2" gets the localized string and any other code keeps its message; the code
        // itself is forwarded unchanged.
        val msg = if (code == "-2") {
            getStringRes(R.string.user_name_or_password_invalid)
        } else {
            message
        }
        onError(code, msg)
    }
}

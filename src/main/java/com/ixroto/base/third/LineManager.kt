/*
 * Starts LINE Login with a fixed channelId and only the PROFILE scope. The intent goes either
 * through startActivityForResult or through an ActivityResultLauncher, and loginResult reads the
 * outcome from the returned intent. Unlike GoogleManager, nothing signs out before login, so an
 * existing LINE session may be reused.
 */
package com.ixroto.base.third

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.linecorp.linesdk.auth.LineLoginResult

object LineManager {
    private const val LOGIN_SIGN_IN = 0x2002
    private const val channelId = "YOUR_LINE_CHANNEL_ID"
    /**
     * The caller must match requestCode in onActivityResult and pass the returned data intent to
     * loginResult.
     */
    fun login(act: Activity, requestCode: Int = LOGIN_SIGN_IN) {
        act.startActivityForResult(
            LineLoginApi.getLoginIntent(
                act,
                channelId,
                LineAuthenticationParams.Builder().scopes(listOf(Scope.PROFILE)).build()
            ), requestCode
        )
    }

    fun loginLaunch(act: Activity, launch: ActivityResultLauncher<Intent>) {
        launch.launch(
            LineLoginApi.getLoginIntent(
                act,
                channelId,
                LineAuthenticationParams.Builder().scopes(listOf(Scope.PROFILE)).build()
            )
        )
    }


    /**
     * The result is read from the intent alone, and the request code has no effect on it.
     */
    fun loginResult(intent: Intent, requestCode: Int = LOGIN_SIGN_IN): LineLoginResult =
        LineLoginApi.getLoginResultFromIntent(intent)
}

/*
 * Runs Google Sign-In with one shared options object that asks for an ID token, a server auth code
 * and the email for serverClientId. Both login paths first sign out and launch the sign-in intent
 * only when sign-out completes, so an earlier cached account is not silently reused. The intent
 * goes either through startActivityForResult or through an ActivityResultLauncher. loginResult
 * then turns the returned intent into an account, or into null.
 */
package com.ixroto.base.third

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.sdk.debug.LogUtils

object GoogleManager {
    private const val LOGIN_SIGN_IN = 0x2001
    private const val serverClientId = "YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com"
    /**
     * Built on first use and then reused by every getClient call in this object.
     */
    private val gso: GoogleSignInOptions by lazy {
        GoogleSignInOptions.Builder(
            GoogleSignInOptions.DEFAULT_SIGN_IN
        )
            .requestIdToken(serverClientId)
            .requestServerAuthCode(serverClientId)
            .requestEmail()
            .build()
    }

    fun login(act: Activity, requestCode: Int = LOGIN_SIGN_IN) {
        LogUtils.e("---ext googleLogin login")
        // The sign-in intent starts asynchronously after sign-out completes, so login returns
        // before anything is launched.
        logout(act) {
            val signInIntent = GoogleSignIn.getClient(act, gso).signInIntent
            act.startActivityForResult(signInIntent, requestCode)
            LogUtils.e("---ext googleLogin startActivityForResult")
        }
    }

    fun loginLaunch(act: Activity, launch: ActivityResultLauncher<Intent>) {
        LogUtils.e("---ext googleLogin loginLaunch")
        logout(act) {
            val signInIntent = GoogleSignIn.getClient(act, gso).signInIntent
            launch.launch(signInIntent)
            LogUtils.e("---ext googleLogin launch")
        }
    }

    /**
     * When requestCode differs from LOGIN_SIGN_IN, null is handed to the library instead of the
     * intent. Any exception from getResult, such as ApiException on cancel or failure, is caught
     * and returned as null.
     */
    fun loginResult(intent: Intent?, requestCode: Int = LOGIN_SIGN_IN): GoogleSignInAccount? {
        return try {
            GoogleSignIn.getSignedInAccountFromIntent(
                if (requestCode == LOGIN_SIGN_IN) intent else null
            ).getResult(ApiException::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    fun logout(act: Activity, action: () -> Unit = {}) {
        val signInClient = GoogleSignIn.getClient(act, gso)
        // The completion listener runs action whether sign-out succeeded or failed.
        signInClient.signOut().addOnCompleteListener {
            action()
        }
    }
}

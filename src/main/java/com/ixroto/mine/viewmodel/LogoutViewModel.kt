/*
 * Sends a delete request for the signed-in user through httpRequest. The user id from getUserInfo
 * is AES-encrypted and sent with the stored token and a fixed "admin" platform. Callers learn the
 * outcome only through the three callbacks.
 */
package com.ixroto.mine.viewmodel

import androidx.lifecycle.ViewModel
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.getUserInfo
import com.ixroto.base.http.HttpClient
import com.ixroto.base.utils.AesUtil

class LogoutViewModel : ViewModel() {
    /**
     * Deletes the current user; result, error and complete are passed straight through to
     * httpRequest.
     */
    fun del(
        result: () -> Unit,
        error: (String, String) -> Unit,
        complete: () -> Unit
    ) {
        val requestBody: MutableMap<String, String> = LinkedHashMap()
        // The id is converted to a string before encryption, so the request carries the encrypted
        // text, not the plain id.
        requestBody["id"] = AesUtil.encrypt(getUserInfo().id.toString(), "YOUR_AES_KEY_16B")
        requestBody["token"] = SharedPreferencesUtil.getString("token")
        requestBody["platform"] = "admin"
        httpRequest(
            {
                HttpClient.api.del(requestBody)
            },
            result = { result() },
            error = { code, msg -> error(code, msg.orEmpty()) },
            complete = { complete() }
        )
    }

}

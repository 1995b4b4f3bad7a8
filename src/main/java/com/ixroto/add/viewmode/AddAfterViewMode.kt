/*
 * Builds the request parameters for two device-setup calls and passes them to the shared
 * httpRequest helper. That helper runs the API call and routes the outcome to the caller's result,
 * error and complete callbacks. Both requests read the stored token from shared preferences and
 * mark the platform as Android.
 */
package com.ixroto.add.viewmode

import androidx.lifecycle.ViewModel
import com.ixroto.base.app.App
import com.ixroto.base.bean.StoragePlan
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.http.HttpClient
import com.ixroto.base.utils.AesUtil
import java.util.Locale

class AddAfterViewMode : ViewModel() {

    fun updateDevName(
        did: String,
        devName: String,
        dev: String,
        result: () -> Unit,
        error: (code: String, String) -> Unit,
        complete: () -> Unit
    ) {
        val params = mapOf(
            "utoken" to SharedPreferencesUtil.getString("token"),
            "did" to AesUtil.encrypt(did, "REPLACE_WITH_KEY"),
            "name" to devName,
            "platform" to "ANDROID",
            "devFcn" to dev
        )

        httpRequest(
            block = { HttpClient.api.updateDevName(params) },
            result = { result() },
            error = { code, msg -> error(code, msg ?: "") },
            complete = { complete() }
        )
    }

    fun getStoragePlan(
        did: String,
        devType: String,
        result: (StoragePlan) -> Unit,
        error: (code: String, String) -> Unit,
        complete: () -> Unit
    ) {
        // Takes the default locale's language code, such as "en", as the lang parameter.
        var lang = Locale.getDefault().language
        // the server expects "ch" for Chinese
        if (lang == "zh") {
            lang = "ch"
        }
        val params = mapOf(
            "token" to SharedPreferencesUtil.getString("token"),
            "did" to did,
            "devType" to devType,
            "lang" to lang,
            "appkey" to App.app.packageName,
            "platform" to "ANDROID"
        )

        httpRequest(
            block = { HttpClient.api.getStoragePlan(params) },
            result = { result(it) },
            error = { code, msg -> error(code, msg ?: "") },
            complete = { complete() }
        )
    }
}

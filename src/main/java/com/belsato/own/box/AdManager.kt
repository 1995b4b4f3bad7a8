/*
 * update runs one form post on TaskExecutor's thread and reads the answer as a GsonResultBean
 * whose data is a map. It then writes each entry into Prefs according to its JSON type. refresh
 * makes the same call, and the single instance shares one lazily built client.
 */
package com.belsato.own.box

import com.belsato.own.app.OWN
import com.belsato.own.app.Power
import com.belsato.own.md.old.GsonResultBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixroto.base.http.LocalServerSetting
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The older version's ad settings: after a purchase [update] asks the server's ad switch again
 * (a paying account may see none) and keeps each answered setting in [Prefs], where the ad
 * screens read them (ad_cold_open, ad_host_open, their intervals...).
 */
class AdManager private constructor() {
    /**
     * Built on the first update; LocalServerSetting intercepts every call.
     */
    private val client by lazy { OkHttpClient.Builder().addInterceptor(LocalServerSetting()).build() }

    fun update() {
        TaskExecutor.get().execute {
            try {
                val form = FormBody.Builder().add("userId", OWN.own().userID.toString())
                    .add("token", Prefs.getString(Power.Prefer.TOKEN, "")).build()
                val request = Request.Builder().url(Power.Url.API_ADV_SWITCH).post(form).build()
                // use closes the response. A failed status or a missing body stops here with
                // nothing written.
                val body = client.newCall(request).execute().use { if (it.isSuccessful) it.body?.string() else null } ?: return@execute
                val result: GsonResultBean<Map<String, Any?>>? =
                    Gson().fromJson(body, object : TypeToken<GsonResultBean<Map<String, Any?>>>() {}.type)
                // A null result also returns here, because null differs from "0".
                if (result?.status != "0") return@execute
                // Gson reads untyped JSON numbers as Double. 30 arrives as 30.0 and is kept as Int
                // 30, while 2.5 becomes Int 2. Only values outside the Int range are kept as Long.
                result.data?.forEach { (key, value) ->
                    when (value) {
                        is Boolean -> Prefs.put(key, value)
                        is Number -> if (value.toLong() in Int.MIN_VALUE..Int.MAX_VALUE) Prefs.put(key, value.toInt()) else Prefs.put(key, value.toLong())
                        else -> Prefs.put(key, value?.toString())
                    }
                }
            } catch (e: Exception) {
                // Any failure, including a malformed answer, is only logged; keys written before
                // it keep their new values.
                LogUtil2.log("ad switch: " + e.message)
            }
        }
    }

    fun refresh() = update()

    companion object {
        private val instance = AdManager()

        @JvmStatic
        fun getInstance() = instance
    }
}

package com.ixroto.base.http

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The setting that points the app's `*.cam-service.example` hosts, and the alarm robot's host that
 * `ApiAlarm` reports to, at a server on this machine: when the system property `cam.service.url` is
 * set (for example `http://127.0.0.1:8790`), each request to such a host goes there instead, with
 * the same path and query and the original host in the `X-Original-Host` header. Unset, requests go
 * out unchanged.
 */
class LocalServerSetting : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val local = System.getProperty(PROPERTY)
        val host = request.url.host
        if (local.isNullOrEmpty() || !(host.endsWith(".cam-service.example") || host == ALARM_HOST)) {
            return chain.proceed(request)
        }
        val target = local.toHttpUrl()
        val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        return chain.proceed(request.newBuilder().url(url).header("X-Original-Host", request.url.host).build())
    }

    companion object {
        const val PROPERTY = "cam.service.url"
        /** The host of Api.kt's alarm robot webhooks (API, blacklist and payment errors). */
        const val ALARM_HOST = "qyapi.weixin.qq.com"
    }
}

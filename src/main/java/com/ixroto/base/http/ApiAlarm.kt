package com.ixroto.base.http

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixroto.base.extra.toJson
import com.sdk.debug.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer

/**
 * Reports failed API calls to the team's alarm robot: the request as the app built it, and why it
 * failed (HTTP status, backend error code or timeout). The report itself is sent with the
 * skipApiAlarm header, so it is never reported again.
 */
object ApiAlarm {

    enum class Type(val title: String) {
        REQUEST_FAILED("Request failed"),
        BACKEND_ERROR("Backend error"),
        REQUEST_TIMEOUT("Request timeout")
    }

    /** A backend answer's error: its status (or code) and message. */
    class BackendError(val code: String, val message: String)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun shouldSkip(request: Request): Boolean = request.header("skipApiAlarm") != null

    fun getRequestHeaders(request: Request): String =
        request.headers.joinToString("\n") { (name, value) -> "$name: $value" }

    /** The query of a GET; the form fields or the text body of any other call. */
    fun getRequestParams(request: Request): String {
        val body = request.body ?: return request.url.query ?: ""
        return try {
            if (body is FormBody) {
                (0 until body.size).joinToString("&") { "${body.name(it)}=${body.value(it)}" }
            } else if (body.contentType()?.subtype?.contains("json") == true ||
                body.contentType()?.type == "text"
            ) {
                Buffer().also { body.writeTo(it) }.readUtf8()
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * The error a backend answer carries: its "status" (or "code") when that is set, with
     * "message" (or "msg"). Null for a body that is no JSON object or has neither field.
     */
    fun parseBackendError(body: String): BackendError? {
        return try {
            val json: JsonObject = JsonParser.parseString(body).asJsonObject
            val code = listOf("status", "code").firstNotNullOfOrNull { key ->
                json.get(key)?.takeIf { !it.isJsonNull }?.asString
            } ?: return null
            val message = listOf("message", "msg", "error").firstNotNullOfOrNull { key ->
                json.get(key)?.takeIf { !it.isJsonNull }?.asString?.takeIf { it.isNotEmpty() }
            } ?: ""
            BackendError(code, message)
        } catch (e: Exception) {
            null
        }
    }

    fun getRequestFailReason(e: Throwable): String = e.javaClass.simpleName + ": " + (e.message ?: "")

    fun reportApiAlarm(
        type: Type,
        api: String,
        callMethod: String,
        requestHeaders: String,
        requestParams: String,
        httpStatus: String,
        errorCode: String,
        errorMsg: String,
        traceId: String = "",
        requestId: String = ""
    ) {
        val content = """
            |### ${type.title}
            |api: $api ($callMethod)
            |httpStatus: $httpStatus
            |errorCode: $errorCode
            |errorMsg: $errorMsg
            |traceId: $traceId
            |requestId: $requestId
            |params: $requestParams
            |headers:
            |$requestHeaders
        """.trimMargin()
        LogUtils.e("apiAlarm:$content")
        val message = mapOf("msgtype" to "markdown", "markdown" to mapOf("content" to content)).toJson()
        scope.launch {
            try {
                HttpClient.api.postApiErrorToWechat(
                    "1", message.toRequestBody("application/json; charset=utf-8".toMediaType())
                )
            } catch (e: Exception) {
                LogUtils.e("apiAlarm send:${e.message}")
            }
        }
    }
}

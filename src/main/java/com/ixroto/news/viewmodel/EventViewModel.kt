/*
 * Holds the parameters for emergency-event requests and sends each request through httpRequest,
 * encrypting the device did and login user id with AES_KEY. Callers must set deviceInfo, and
 * msgDate or eventId as each call needs, before calling, because reading an unset lateinit
 * property throws. The advice-list and detail calls drop their result and complete callbacks once
 * onCleared has run. The list and feedback calls forward results without that check. Every call
 * ignores errors.
 */
package com.ixroto.news.viewmodel

import androidx.lifecycle.ViewModel

import com.ixroto.base.bean.EmergencyEventDetail
import com.ixroto.base.bean.EmergencyList
import com.ixroto.base.bean.EventNoticeResult
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.json
import com.ixroto.base.http.HttpClient
import com.ixroto.base.http.SingleFlight

private const val AES_KEY = "YOUR_AES_KEY_HERE"

class EventViewModel : ViewModel() {
    /**
     * Set in onCleared and read by the callbacks, so they stop reaching callers once the ViewModel
     * is cleared.
     */
    private var isDestroy = false
    lateinit var deviceInfo: DeviceInfo
    var msgDate = ""
    var eventsList = ""
    var eventId = ""
    var comeType = 0
    override fun onCleared() {
        super.onCleared()
        isDestroy = true
    }

    fun getEmergencyAdviceList(result: (List<EventNoticeResult>) -> Unit, complete: () -> Unit) {
        httpRequest(
            {
                // The eventId argument is sent unencrypted, unlike did and userId.
                HttpClient.api.getEmergencyAdviceList(
                    deviceInfo.did.aesEncrypt(AES_KEY),
                    AppSettingSp.loginInfo.id.toString().aesEncrypt(AES_KEY), eventId
                )
            }, {
                if (!isDestroy) {
                    result(it)
                }
            }, { _, _ -> }, {
                // complete is skipped once the ViewModel is cleared.
                if (!isDestroy) {
                    complete()
                }
            }
        )
    }


    fun getEmergencyList(result: (EmergencyList) -> Unit) {
        // The map is built once, so the SingleFlight key and the request body both use the msgDate
        // read at this point.
        val map = mapOf(
            "did" to deviceInfo.did.aesEncrypt(AES_KEY),
            "userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt(AES_KEY),
            "msgDate" to msgDate,
        )
        httpRequest(
            {
                // Keyed by the unencrypted did and the day, so calls for the same device and day
                // share one key.
                SingleFlight.submit(SingleFlight.emergencyListKey("${deviceInfo.did}|${map["msgDate"]}")) {
                    HttpClient.api.getEmergencyList(map.json())
                }.await()
            },
            { result(it) },
            { _, _ -> },
            { }
        )
    }

    fun getEmergencyEventDetail(result: (EmergencyEventDetail) -> Unit, complete: () -> Unit) {
        val params = mapOf(
            "userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt(AES_KEY),
            "did" to deviceInfo.did.aesEncrypt(AES_KEY),
            "msgDate" to msgDate,
            "eventId" to eventId
        )

        httpRequest(
            { HttpClient.api.getEmergencyEventDetail(params.json()) },
            {
                if (!isDestroy) result(it)
            },
            { _, _ -> },
            {
                if (!isDestroy) complete()
            }
        )
    }

    /**
     * Sends the caller's feedback with feedbackType fixed at "5". finish runs from the result
     * callback with no isDestroy check.
     */
    fun upAiAlarmFeedback(
        eventId: String,
        level: Int,
        evaluateType: Int,
        evaluateStr: String,
        finish: () -> Unit
    ) {
        val params = mapOf(
            "userId" to AppSettingSp.loginInfo.id.toString().aesEncrypt(AES_KEY),
            "did" to deviceInfo.did.aesEncrypt(AES_KEY),
            "platform" to "Android",
            "eventId" to eventId,
            "feedbackLevel" to level.toString(),
            "feedbackType" to "5",
            "evaluateType" to evaluateType.toString(),
            "evaluateStr" to evaluateStr,
        )

        httpRequest(
            { HttpClient.api.upAiAlarmFeedback(params.json()) },
            { finish() },
            { _, _ -> },
            { }
        )
    }
}

/*
 * Wraps the message server requests of the news screens as suspend functions that each return a
 * BaseRepo. Most functions pass their parameters straight to HttpClient.api. Some delegate to
 * same-named top-level functions of this package, and two run through SingleFlight under a key and
 * await the result. Device ids, and the login id for tags, are AES-encrypted before sending, and
 * JsonObject payloads are sent as JSON bodies through body(). Where the caller needs a different
 * payload shape, such as the free storage states or the preset scenes, withData rebuilds the
 * BaseRepo around the new data and keeps its status fields.
 */
package com.ixroto.news.viewmodel

import com.google.gson.JsonObject
import com.ixroto.base.bean.AlarmOrder
import com.ixroto.base.bean.EmergencyConfig
import com.ixroto.base.bean.EmergencyList
import com.ixroto.base.bean.Message
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.MonthFlg
import com.ixroto.base.bean.Order
import com.ixroto.base.bean.Scenes
import com.ixroto.base.bean.SummariesList
import com.ixroto.base.bean.SummaryDetailList
import com.ixroto.base.bean.Tag
import com.ixroto.base.bean.TagId
import com.ixroto.base.bean.Tags
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.json
import com.ixroto.base.http.HttpClient
import com.ixroto.base.http.SingleFlight
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The message server calls of NewsViewMode, one suspend function per request.
 */
object CloudPlattform {

    /**
     * Media type of every body built by body(). The charset is UTF-8.
     */
    private val JSON = "application/json; charset=utf-8".toMediaType()

    /**
     * Gson's JsonObject.toString() yields the object's JSON text, and that text becomes the
     * request body.
     */
    private fun JsonObject.body(): RequestBody = toString().toRequestBody(JSON)

    suspend fun getMessageList(did: String, jsonObject: JsonObject): BaseRepo<Message> =
        com.ixroto.news.viewmodel.getMessageList(did, jsonObject)

    /**
     * Goes through SingleFlight under the key tagKey(did) and awaits the submitted result. Both
     * the device id and the logged-in user's id are sent encrypted.
     */
    suspend fun getTagByDid(did: String): BaseRepo<Tags> =
        SingleFlight.submit(SingleFlight.tagKey(did)) {
            HttpClient.api.getTagsByDid(
                did.aesEncryptKey(),
                AppSettingSp.loginInfo.id.toString().aesEncryptKey()
            )
        }.await()

    /**
     * The month flags come from the same signed-message endpoint. The params map is converted with
     * json() like most calls here.
     */
    suspend fun getMessageMonthFlagDate(params: Map<String, String>): BaseRepo<List<MonthFlg>> =
        HttpClient.api.getMsgWithSign(params.json())

    suspend fun getFreeSearchCount(did: String): BaseRepo<Int> =
        com.ixroto.news.viewmodel.getFreeSearchCount(did)

    suspend fun searchMessageByText(params: Map<String, String>): BaseRepo<Message> =
        HttpClient.api.searchMsgByText(params.json())

    suspend fun reportSearchRecord(params: Map<String, String>): BaseRepo<Any> =
        HttpClient.api.reportSearchRecord(params.json())

    suspend fun deleteMessage(params: Map<String, String>): BaseRepo<Any> =
        com.ixroto.news.viewmodel.deleteMessage(params)

    suspend fun queryPermissionsByDid(deviceInfo: DeviceInfo, state: String): BaseRepo<List<Order>> {
        // Shared devices send "1" and own devices send "0". The state and the device type pass
        // through unchanged.
        val shareParams = if (deviceInfo.isSharedDev) "1" else "0"
        return HttpClient.api.queryCloudOrderList(
            deviceInfo.did.aesEncryptKey(), state, shareParams, deviceInfo.devType
        )
    }

    /** The server keys the states by device; the caller reads them in request order. */
    suspend fun queryFreeStorageByDid(jsonObject: JsonObject) =
        HttpClient.api.queryFreeStorageByDid(jsonObject.body()).let { repo ->
            repo.withData(repo.data?.values?.toList() ?: emptyList())
        }

    suspend fun getSummaryList(params: Map<String, String>): BaseRepo<SummariesList> =
        HttpClient.api.getSummaryList(params.json())

    suspend fun getSummaryDetail(params: Map<String, String>): BaseRepo<SummaryDetailList> =
        HttpClient.api.getSummaryDetail(params.json())

    suspend fun getOrderReminders(jsonObject: JsonObject): BaseRepo<List<AlarmOrder>> =
        HttpClient.api.getOrderReminders(jsonObject.body())

    /**
     * The SingleFlight key joins the did and the msgDate parameter with "|". A map without msgDate
     * gives "did|null", so every such call for that did uses one key.
     */
    suspend fun getEmergencyList(did: String, params: Map<String, String>): BaseRepo<EmergencyList> =
        SingleFlight.submit(SingleFlight.emergencyListKey("$did|${params["msgDate"]}")) {
            HttpClient.api.getEmergencyList(params.json())
        }.await()

    suspend fun getEmergencyConfig(did: String): BaseRepo<EmergencyConfig> =
        com.ixroto.news.viewmodel.getEmergencyConfig(did)

    /** The scene list of the device's preset. */
    suspend fun getBeSettingSceneList(did: String): BaseRepo<List<Scenes>> =
        com.ixroto.news.viewmodel.getBeSettingSceneList(did).let { repo ->
            repo.withData(repo.data?.scenePreset ?: emptyList())
        }

    suspend fun getTagRed(params: Map<String, String>): BaseRepo<List<TagId>> =
        HttpClient.api.getTagRed(params.json())

    suspend fun getDefaultPreviewTag(did: String): BaseRepo<List<Tag>> =
        com.ixroto.news.viewmodel.getDefaultPreviewTag(did)

    suspend fun setTagStatsBatch(jsonObject: JsonObject): BaseRepo<Any> =
        HttpClient.api.setTagStatsBatch(jsonObject.body())

    /**
     * This is the only call that hands the raw parameter map to the api instead of going through
     * json().
     */
    suspend fun getMessageVideoUrl(params: Map<String, String>): BaseRepo<MessageDetail> =
        HttpClient.api.getMessageVideoUrl(params)

    suspend fun getUpAiAlarmFeedback(jsonObject: JsonObject): BaseRepo<Any> =
        HttpClient.api.upAiAlarmFeedback(jsonObject.body())

    /**
     * Every encrypted id in this object uses this one fixed key.
     */
    private fun String.aesEncryptKey() = aesEncrypt("YOUR_AES_KEY_16B")

    /**
     * Copies every field of the server reply except data, which is replaced, so status, code and
     * error still reach the caller. The arguments are positional, so they must follow BaseRepo's
     * constructor order.
     */
    private fun <T, R> BaseRepo<T>.withData(data: R) = BaseRepo(
        message, msg, data, status, code, error, details, ispush, alias, mid, ver, isBanner,
        advType, slot, isNative, inscreen, coldStartInr, coldStartCtrl, ldgWaitInr, hotStartInr,
        hotStartCtrl, ldgWaitOt, switchNum
    )
}

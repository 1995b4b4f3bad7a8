/*
 * Sends this screen's AI requests to the server and hands the replies back. Pictures go up through
 * MultiImageUploader, and the address list it returns is the kind of JsonArray that
 * getfreeImageDesc sends for description. Device and user ids are AES-encrypted with AES_KEY
 * before they leave the device. Most methods answer through caller lambdas, while getAiLiveShow
 * fills the deviceAiLiveDesc LiveData. Every httpRequest call here has empty error and complete
 * handlers.
 */
package com.ixroto.live.viewmode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixroto.base.bean.AiLiveDesc
import com.ixroto.base.bean.ImageDesc
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.http.HttpClient
import com.ixroto.base.http.URLConfig
import com.ixroto.base.utils.MultiImageUploader
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.File

// AES key used to encrypt ids sent to the server
private const val AES_KEY = "YOUR_AES_KEY_16B"

class AiSmartViewModel : ViewModel() {


    /**
     * Only getAiLiveShow fills this, with postValue, so a value can arrive from a background
     * thread; observers see nothing until that request succeeds.
     */
    val deviceAiLiveDesc by lazy {
        MutableLiveData<AiLiveDesc>()
    }


    //上传图片
    fun uploadImage(imageUris: ArrayList<File>,result: (JsonArray) -> Unit,imgPath: (JsonObject) -> Unit) {
        // The upload is authorised by the token read from SharedPreferencesUtil and put in the
        // query string, not in a header.
        val url =
            "${URLConfig.PUBLIC_API}/public/support/uploadImages?token=${SharedPreferencesUtil.getString("token")}"
                MultiImageUploader().uploadMultipleImages(imageUris, url,
                    object : MultiImageUploader.UploadCallback {
                        override fun onSuccess(response: String) {
                            val jsonObject = JSONObject(response)
                            // The reply must hold data.fileUrl; if either key is missing, org.json
                            // throws here, inside onSuccess, and neither callback runs.
                            val dataArray = jsonObject.getJSONObject("data")
                            val fileUrlArray = dataArray.getJSONArray("fileUrl")
                            val jsonArray101 = JsonArray()
                            val imgPaths= JsonObject()
                            for (i in 0 until fileUrlArray.length()) {
                                jsonArray101.add(fileUrlArray.getString(i))
                                // The same key is overwritten on each pass, so only the last
                                // address stays: for ["a","b"] imgPaths ends as {"imgPath":"b"},
                                // while jsonArray101 keeps both.
                                imgPaths.addProperty("imgPath", fileUrlArray.getString(i))
                            }

                            // imgPath is called before result, and only on success.
                            imgPath.invoke(imgPaths)
                            result.invoke(jsonArray101)
                        }
                        override fun onFailure(e: Exception) {
                            // No picture went up: an empty list and no address
                            result.invoke(JsonArray())
                        }
                    })
            }



    //免费的图库识别
    fun getfreeImageDesc(urlList: JsonArray,did:String,result: (List<ImageDesc>) -> Unit) {
        val params = JsonObject()
        // The device id is sent encrypted; urlList goes as a JSON array taken as given, for
        // example the list from uploadImage.
        params.addProperty("did", did.aesEncrypt(AES_KEY))
        params.add("urlList", urlList)
        // The body is built inside block, so the JSON is serialised only when httpRequest runs the
        // call.
        httpRequest(
            block = {
                val mediaType = "application/json; charset=utf-8".toMediaType()
                val requestBody = params.toString().toRequestBody(mediaType)
                HttpClient.api.getFreeImageDesc(requestBody)
            },
            result = {
                result.invoke(it)
            },
            error = { errMsg, errCode -> },
            complete = {},
        )
    }

    fun getUpAiAlarmFeedback(
        did: String,
        feedbackLevel: Int,
        feedbackType: Int,
        evaluateType: Int,
        evaluateStr: String,
        searchDate: String,
        searchResult: String,
        searchVideoList: JsonArray,
        finish: () -> Unit,
    ) {
        // The user id comes from the saved login info, turned into a string and then encrypted
        // like the device id.
        val params = JsonObject()
        params.addProperty(
            "userId",
            AppSettingSp.loginInfo.id.toString().aesEncrypt(AES_KEY)
        )
        params.addProperty(
            "did",
            did.aesEncrypt(AES_KEY)
        )
        params.addProperty(
            "platform",
            "ANDROID"
        )
        params.addProperty(
            "feedbackLevel",
            feedbackLevel
        )
        params.addProperty(
            "feedbackType",
            feedbackType
        )
        params.addProperty(
            "evaluateType",
            evaluateType
        )
        params.addProperty(
            "evaluateStr",
            evaluateStr
        )
        params.addProperty(
            "searchDate",
            searchDate
        )
        // searchVideoList goes in as a nested JSON array, while every other field is a string or
        // number property.
        params.add("searchVideoList", searchVideoList)
        params.addProperty(
            "searchResult",
            searchResult
        )


        httpRequest(
            block = {
                val mediaType = "application/json; charset=utf-8".toMediaType()
                val requestBody = params.toString().toRequestBody(mediaType)
                HttpClient.api.upAiAlarmFeedback(
                    requestBody
                )
            },
            result = {
                finish.invoke()
            },
            error = { errMsg, errCode -> },
            complete = {},
        )
    }


    fun getFreeImageDescCount(did: String, result: (Int) -> Unit) {
        // Here the encrypted id goes straight to the API method as an argument, not inside a JSON
        // body.
        httpRequest(
            block = {
                val didAes = did.aesEncrypt(AES_KEY)
                HttpClient.api.getFreeImageDescCount(didAes)
            },
            result = {
                result.invoke(it)
            },
            error = { errMsg, errCode -> },
            complete = {},
        )
    }


    /**
     * It takes no device id or token, and the only output is a post to deviceAiLiveDesc.
     */
    fun getAiLiveShow() {
        httpRequest(
            block = {
                HttpClient.api.getAiLiveShow()
            },
            result = {
                deviceAiLiveDesc.postValue(it)
            },
            error = { errMsg, errCode ->
            },
            complete = {
            }
        )
    }
}

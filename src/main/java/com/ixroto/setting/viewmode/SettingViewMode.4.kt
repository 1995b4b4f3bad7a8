package com.ixroto.setting.viewmode

import androidx.lifecycle.ViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixroto.base.bean.AiScenePreset
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.http.HttpClient
import com.sdk.debug.LogUtils
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack

/**
 * Every request identifies the device by deviceInfo.did passed through aesEncrypt. In each method,
 * compiler is wired only to finish, separate from the success callback.
 */
class SettingViewMode : ViewModel(), DeviceConnectCallBack, CmdCallBack {
    /**
     * success and error are empty, so the caller learns only that the request ended through
     * compiler, not whether the level was stored.
     */
    fun setEmergencyRiskLevel(
        level: String,
        compiler: () -> Unit
    ) {
        val params = mapOf(
            "did" to aesEncrypt(deviceInfo.did, "AES_KEY_PLACEHOLDER"),
            "riskLevel" to level
        )
        httpRequest(
            request = { HttpClient.api.setEmergencyRiskLevel(
                params
            ) },
            success = {  },
            error = { _, _ ->  },
            finish = { compiler() }
        )
    }

    /**
     * adviceType and adviceSwitch are sent as decimal strings because the parameter map holds only
     * strings. The outcome reaches the caller only through compiler.
     */
    fun setEmergencyAdvice(
        adviceType: Int,
        adviceSwitch: Int,
        mobileNumber: String,
        compiler: () -> Unit
    ) {
        val params = mapOf(
            "did" to aesEncrypt(deviceInfo.did, "AES_KEY_PLACEHOLDER"),
            "adviceType" to adviceType.toString(),
            "adviceSwitch" to adviceSwitch.toString(),
            "mobile" to mobileNumber
        )
        httpRequest(
            request = { HttpClient.api.setEmergencyAdvice(
                params
            ) },
            success = {  },
            error = { _, _ ->  },
            finish = { compiler() }
        )
    }

    fun addScene(
        sceneId: Int,
        result: () -> Unit,
        compiler: () -> Unit
    ) {
        val params = mapOf(
            "did" to aesEncrypt(deviceInfo.did, "AES_KEY_PLACEHOLDER"),
            "sceneId" to sceneId.toString()
        )
        httpRequest(
            request = { HttpClient.api.addScene(
                params
            ) },
            success = { result() },
            error = { _, _ -> },
            finish = { compiler() }
        )
    }

    fun addScenes(
        sceneIds: List<Int>,
        originalSceneIds: List<Int>,
        result: () -> Unit,
        compiler: () -> Unit
    ) {
        // This request takes a JSON body rather than a string map, so the ids stay JSON integers
        // and keep their list order. Empty lists are sent as [] rather than left out.
        val jsonObject = JsonObject().apply {
            addProperty("did", aesEncrypt(deviceInfo.did, "AES_KEY_PLACEHOLDER"))
            add("sceneIds", JsonArray().apply {
                sceneIds.forEach {
                    add(it)
                }
            })
            add("originalSceneIds", JsonArray().apply {
                originalSceneIds.forEach { add(it) }
            })
        }
        httpRequest(
            request = {HttpClient.api.addScenes(jsonObject)},
            success = {result()},
            error = { _, _ -> },
            finish = { compiler() }
        )
    }

    fun addCustomAlarmEvent(
        text: String,
        periods: List<Pair<String, String>>,
        repeatRule: String,
        repeatDays: List<Int>,
        result: () -> Unit,
        error: (String, String) -> Unit,
        compiler: () -> Unit
    ) {
        val params = createCustomAlarmEventParams(text, periods, repeatRule, repeatDays)
        LogUtils.e("addCustomAlarmEvent $params")
        httpRequest(
            request = { HttpClient.api.addCustomAlarmEvent(
                params
            ) },
            success = { result() },
            error = { code, message ->
                error(code,message)
            },
            finish = { compiler() }
        )
    }

    fun updateCustomAlarmEvent(
        sceneId: Int,
        text: String,
        enabled: Boolean,
        periods: List<Pair<String, String>>,
        repeatRule: String,
        repeatDays: List<Int>,
        result: () -> Unit,
        error: (String, String) -> Unit,
        compiler: () -> Unit
    ) {
        // The update body is the add body plus two fields: sceneId goes as a string, while enabled
        // goes as a JSON boolean, not "true" or "false".
        val params= createCustomAlarmEventParams(text, periods, repeatRule, repeatDays).apply {
            addProperty("sceneId",sceneId.toString())
            addProperty("enabled",enabled)
        }
        LogUtils.e("updateCustomAlarmEvent $params")
        httpRequest(
            request = { HttpClient.api.updateCustomAlarmEvent(
                params
            ) },
            success = {result() },
            error = { code, message ->
                error(code,message)
            },
            finish = { compiler() }
        )
    }

    /**
     * Returns the JsonObject itself so updateCustomAlarmEvent can append fields. Each period
     * becomes an object, so ("08:00" to "10:00") gives [{"start":"08:00","end":"10:00"}]. An empty
     * list still sends "periods":[], and repeatDays likewise sends [].
     */
    private fun createCustomAlarmEventParams(
        text: String,
        periods: List<Pair<String, String>>,
        repeatRule: String,
        repeatDays: List<Int>
    ) = JsonObject().apply {
        addProperty("did", aesEncrypt(deviceInfo.did, "AES_KEY_PLACEHOLDER"))
        addProperty("text", text)
        add("periods", JsonArray().apply {
            periods.forEach {
                add(JsonObject().apply {
                    addProperty("start", it.first)
                    addProperty("end", it.second)
                })
            }
        })
        addProperty("repeatRule", repeatRule)
        add("repeatDays", JsonArray().apply {
            repeatDays.forEach {
                add(it)
            }
        })
    }

    fun changeScene(
        sceneId: Int,
        oldSceneId: Int,
        result: () -> Unit,
        compiler: () -> Unit
    ) {
        val params = mapOf(
            "did" to aesEncrypt(deviceInfo.did, "AES_KEY_PLACEHOLDER"),
            "sceneId" to sceneId.toString(),
            "originalSceneId" to oldSceneId.toString()
        )
        LogUtils.e("addCustomAlarmEvent $params")
        httpRequest(
            request = { HttpClient.api.changeScene(
                params
            ) },
            success = { result() },
            error = { _, _ -> },
            finish = { compiler() }
        )
    }

    fun getBeSettingSceneList(
        result: (AiScenePreset) -> Unit,
        compiler: () -> Unit
    ) {
        // Here the encrypted did is passed as a direct argument, not inside a map. result receives
        // only the scenePreset field of the response.
        httpRequest(
            request = { HttpClient.api.getBeSettingSceneList(aesEncrypt(deviceInfo.did, "AES_KEY_PLACEHOLDER")) },
            success = { result(it.scenePreset) },
            error = { _, _ -> },
            finish = { compiler() }
        )
    }

    /**
     * success and error are empty, so the caller cannot tell whether the scene was deleted.
     */
    fun deleteCustomScene(
        sceneId: Int,
        compiler: () -> Unit
    ) {
        val params = mapOf(
            "did" to aesEncrypt(deviceInfo.did, "AES_KEY_PLACEHOLDER"),
            "sceneId" to sceneId.toString()
        )
        httpRequest(
            request = { HttpClient.api.deleteCustomScene(
                params
            ) },
            success = { },
            error = { _, _ -> },
            finish = { compiler() }
        )
    }

    fun addCustomTag(
        tagName: String,
        result: () -> Unit = {},
        error: (String, String) -> Unit = {s1,s2->},
        compiler: () -> Unit = {}
    ) {
        val params = JsonObject().apply {
            addProperty("did",aesEncrypt(deviceInfo.did,"AES_KEY_PLACEHOLDER"))
            addProperty("tagShowName",tagName)
            // userId comes from the stored login id, converted to text and encrypted with the same
            // call as did.
            addProperty("userId", aesEncrypt(AppSettingSp.loginInfo.id.toString(),"AES_KEY_PLACEHOLDER"))
        }
        httpRequest(
            request = { HttpClient.api.addCustomTag(
                params
            ) },
            success = {result()},
            error = { code,message ->
                error(code,message)
            },
            finish = { compiler() }
        )
    }

    fun deleteCustomTag(
        etype: Int,
        result: () -> Unit = {},
        error: (String, String) -> Unit = {s1,s2->},
        compiler: () -> Unit = {}
    ) {
        val params = JsonObject().apply {
            addProperty("did",aesEncrypt(deviceInfo.did,"AES_KEY_PLACEHOLDER"))
            // etype goes as a JSON number, unlike the ids sent as strings through the map-based
            // requests.
            addProperty("etype",etype)
        }
        httpRequest(
            request = { HttpClient.api.deleteCustomTag(
                params
            ) },
            success = {result()},
            error = { code,message ->
                error(code,message)
            },
            finish = { compiler() }
        )
    }

    fun reportSettingSuggest(
        suggest: String,
        result: () -> Unit,
        error: (String) -> Unit,
        compiler: () -> Unit
    ) {
        // platform and feedbackType are fixed values; only the suggestion text varies between
        // calls.
        val params = mapOf(
            "did" to aesEncrypt(deviceInfo.did, "AES_KEY_PLACEHOLDER"),
            "userId" to aesEncrypt(AppSettingSp.loginInfo.id.toString(),"AES_KEY_PLACEHOLDER"),
            "evaluateStr" to suggest,
            "platform" to "ANDROID",
            "feedbackType" to "6"
        )
        httpRequest(
            request = { HttpClient.api.reportSettingSuggest(
                params
            ) },
            success = { result() },
            error = { code,message ->
                error(message)
            },
            finish = { compiler() }
        )
    }

}

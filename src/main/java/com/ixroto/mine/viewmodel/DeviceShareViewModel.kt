/*
 * Manages sharing one device with other accounts: it lists share users, changes a user's access,
 * adds and deletes users, and fetches a signed string for a QR code. Set deviceInfo before calling
 * any method, because every request reads it. Each request builds a string map holding the saved
 * token and platform "ANDROID", then passes it to httpRequest. List and QR results are posted to
 * LiveData, while the update, add and delete outcomes go straight to the caller's callbacks.
 */
package com.ixroto.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixroto.base.bean.ShareUser
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.http.HttpClient

/**
 * 分享给其他人
 **/
class DeviceShareViewModel : ViewModel() {

    /**
     * Must be assigned before any request method runs. Reading an unassigned lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var deviceInfo: DeviceInfo

    /**
     * Created on first access, so observers and the first post share one instance.
     */
    val shareUserListLiveData by lazy { MutableLiveData<List<ShareUser>>() }

    /**
     * Each posted value is a two-element list: the signed response first, then the time it was
     * signed for.
     */
    val qrCodeLiveData by lazy { MutableLiveData<List<String>>() }

    var canNotSelectAllAuth = false // 是否不能勾选全部权限

    /**
     * 查询分享人列表
     */
    fun queryShareUserList() {
        val params = mapOf(
            "did" to deviceInfo.did,
            "token" to SharedPreferencesUtil.getString("token"),
            "platform" to "ANDROID"
        )
        // Observers get the list in the opposite order to the response. On error nothing is
        // posted, and the previous value stays.
        httpRequest(
            block = { HttpClient.api.queryShareUserList(params) },
            result = {
                shareUserListLiveData.value = it.reversed()
            },
            error = { _, _ -> },
            complete = {}
        )
    }

    /**
     * 更新权限
     */
    fun updateAccess(
        shareId: String,
        friendId: String,
        access: Int,
        result: () -> Unit,
        error: (code: String, msg: String?) -> Unit,
        complete: () -> Unit
    ) {
        // Access is sent as a decimal string, so 3 becomes "3".
        val params = mapOf(
            "token" to SharedPreferencesUtil.getString("token"),
            "did" to deviceInfo.did,
            "shareId" to shareId,
            "access" to access.toString(),
            "friendId" to friendId,
            "platform" to "ANDROID"
        )
        // The caller's callbacks are forwarded unchanged, so the caller handles success, the error
        // code and message, and completion.
        httpRequest(block = { HttpClient.api.updateAccess(params) },
            result = { result.invoke() },
            error = { code, msg -> error.invoke(code, msg) },
            complete = { complete.invoke() })
    }

    /**
     * 添加分享用户
     */
    fun addShareUser(
        toAccount: String,
        access: Int,
        result: () -> Unit,
        error: (code: String, msg: String?) -> Unit,
        complete: () -> Unit
    ) {
        // Unlike update and delete, adding a user also sends the device pwd and its remoteId under
        // the key "deviceId".
        val params = mapOf(
            "token" to SharedPreferencesUtil.getString("token"),
            "toAccount" to toAccount,
            "did" to deviceInfo.did,
            "pwd" to deviceInfo.pwd,
            "deviceId" to deviceInfo.remoteId,
            "access" to access.toString(),
            "platform" to "ANDROID"
        )
        httpRequest(block = { HttpClient.api.addShareUser(params) },
            result = { result.invoke() },
            error = { code, msg -> error.invoke(code, msg) },
            complete = { complete.invoke() })
    }

    /**
     * 删除分享用户
     */
    fun delShareUser(
        shareId: String,
        friendId: String,
        result: () -> Unit,
        error: (code: String, msg: String?) -> Unit,
        complete: () -> Unit
    ) {
        // The share to remove is picked out by shareId and friendId together with the device did.
        val params = mapOf(
            "token" to SharedPreferencesUtil.getString("token"),
            "shareId" to shareId,
            "friendId" to friendId,
            "did" to deviceInfo.did,
            "platform" to "ANDROID"
        )

        httpRequest(block = { HttpClient.api.delShareUser(params) },
            result = { result.invoke() },
            error = { code, msg -> error.invoke(code, msg) },
            complete = { complete.invoke() })
    }

    /**
     * 获取二维码
     */
    fun getSign(auth: Int, singTime: Long) {
        val params = mapOf(
            "did" to deviceInfo.did,
            "access" to auth.toString(),
            "deviceId" to deviceInfo.remoteId, // 远程ID
            "time" to singTime.toString(), // long类型
            "token" to SharedPreferencesUtil.getString("token"),
            "platform" to "ANDROID"
        )
        // On error nothing is posted, so qrCodeLiveData keeps its previous value.
        httpRequest(
            block = { HttpClient.api.getSign(params) },
            result = {
                qrCodeLiveData.value = ArrayList<String>().apply {
                    add(it)
                    // The same singTime that went into the request is returned here, so observers
                    // pair the sign with the time it was made for.
                    add(singTime.toString())
                }
            },
            error = { _, _ -> },
            complete = {}
        )
    }
}

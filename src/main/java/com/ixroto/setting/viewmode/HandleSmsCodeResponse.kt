/*
 * Handles the sign-key reply for a code request. A non-empty smsError message goes to error. Email
 * requests call result directly, while phone requests decrypt the sign key, build a query string
 * and RSA-encrypt it for smsViewMode.sendSmsSignKey.
 */
package com.ixroto.setting.viewmode

import com.ixroto.base.app.App
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.getLanguageByCountry
import com.ixroto.base.extra.smsError
import com.ixroto.base.utils.AesUtil
import com.ixroto.base.utils.OpensslUtil

fun handleSmsCodeResponse(
    repo: BaseRepo<String>,
    isEmail: Boolean,
    userName: String,
    countryCode: String,
    type: String,
    smsViewMode: SettingViewMode,
    result: () -> Unit,
    error: (code: String, message: String) -> Unit,
    complete: () -> Unit
) {
    val errorMsg = smsError(repo)
    if (errorMsg.isNotEmpty()) {
        error(repo.status, errorMsg)
        return
    }
    if (isEmail) {
        result()
    } else {
        // Throws if repo.data is null.
        val signKey = AesUtil.decrypt(repo.data!!, "AES_KEY_PLACEHOLDER")
        val lang = getLanguageByCountry(countryCode)
        // The query string combines the user, the language derived from countryCode, the type, the
        // package name and the decrypted signKey.
        val keyPram =
            "email_phone=$userName&lang=$lang&countryCode=$countryCode&type=$type&platform=ANDROID&appkey=${App.app.packageName}&signKey=$signKey"
        val key = OpensslUtil.rsaEncrypt(keyPram)
        // This function only hands complete on here and does not call it on the error or email
        // paths.
        smsViewMode.sendSmsSignKey(key.toString(), result, error, complete)
    }
}

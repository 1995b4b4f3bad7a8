/*
 * Handles the response to the verification code request. When smsError finds no problem, an email
 * account finishes at once. A phone account needs a second step: the sign key in the response is
 * decrypted and joined with the request fields into a query string. That string is RSA-encrypted
 * and sent through viewmode.sendSmsSignKey with the same callbacks.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.app.App
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.getLanguageByCountry
import com.ixroto.base.extra.smsError
import com.ixroto.base.utils.AesUtil
import com.ixroto.base.utils.OpensslUtil

//手机号需再用解密的signKey请求发送短信，邮箱直接回调成功
suspend fun sendSmsCodeResult(repo: BaseRepo<String>, isEmail: Boolean, account: String, country: String, scene: String, viewmode: LoginViewMode, result: () -> Unit, error: (String, String) -> Unit,complete: () -> Unit) {
    val errorMsg =smsError(repo)
    if (errorMsg.isEmpty()){
        if (isEmail){
            result()
        }else{
            // complete is forwarded only on this phone path, and neither the email branch nor the
            // error branch calls it here.
            val signKey = AesUtil.decrypt(repo.data, "placeholderKey16")
            val lang = getLanguageByCountry(country)
            val appKey = App.app.packageName
            val data =
                "email_phone=${account}&lang=${lang}&countryCode=${country}&type=${scene}&platform=ANDROID&appkey=$appKey&signKey=${signKey}"
            viewmode.
            sendSmsSignKey(
                OpensslUtil.rsaEncrypt(data)
                    .toString(), result, error,complete
            )
        }
    }else{
        error(repo.status,errorMsg)
    }
}

/*
 * Handles a send-code response. When smsError returns empty text the send succeeded. Email
 * accounts then call onSuccess at once. Phone accounts decrypt the returned data into a sign key,
 * build a query string with it and RSA-encrypt that string. The encrypted text and all three
 * callbacks are passed on to viewModel.sendSmsSignKey.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.app.App
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.getLanguageByCountry
import com.ixroto.base.extra.smsError
import com.ixroto.base.utils.AesUtil
import com.ixroto.base.utils.OpensslUtil

internal class SendSmsCodeRepoHandler(
    private val isEmail: Boolean,
    private val account: String,
    private val country: String,
    private val scene: String,
    private val viewModel: AccountVerifyViewModel,
    private val onSuccess: () -> Unit,
    private val onError: (String, String) -> Unit,
    private val onComplete: () -> Unit,
) {
    suspend operator fun invoke(repo: BaseRepo<String>) {
        val error = smsError(repo)
        // An empty smsError result marks success. Any other text becomes the error message,
        // reported together with repo.status.
        if (error.isEmpty()) {
            if (!isEmail) {
                // The decrypted repo.data becomes the signKey field of the string that is
                // encrypted below.
                val token = AesUtil.decrypt(repo.data, "YOUR_AES_KEY")
                val lang = getLanguageByCountry(country)
                val pf = "ANDROID"
                val key = App.app.packageName
                val cc = country
                val str =
                    "email_phone=$account&lang=$lang&countryCode=$cc&type=$scene&platform=$pf&appkey=$key&signKey=$token"
                // For phone accounts onSuccess is not called here. It is handed to sendSmsSignKey
                // together with onError and onComplete.
                viewModel.sendSmsSignKey(OpensslUtil.rsaEncrypt(str).toString(), onSuccess, onError, onComplete)
            } else {
                onSuccess()
            }
        } else {
            // This class never calls onComplete on either the error path or the email path.
            onError.invoke(repo.status, error)
        }
    }
}

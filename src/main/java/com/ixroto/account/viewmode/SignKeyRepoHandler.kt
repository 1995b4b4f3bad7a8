/*
 * Checks a sign-key response with smsError. It calls onSuccess when the result is empty text.
 * Otherwise it calls onError with the response status and that text.
 */
package com.ixroto.account.viewmode

import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.extra.smsError

class SignKeyRepoHandler(
    private val onSuccess: () -> Unit,
    private val onError: (String, String) -> Unit) {
    suspend operator fun invoke(resp: BaseRepo<String>){
        val error = smsError(resp)
        if (error.isEmpty()){
            onSuccess.invoke()
        }else{
            onError.invoke(resp.status,error)
        }
    }
}

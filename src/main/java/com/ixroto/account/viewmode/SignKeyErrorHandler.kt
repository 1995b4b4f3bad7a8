/*
 * Forwards a sign-key failure's status code and message to the callback.
 */
package com.ixroto.account.viewmode

class SignKeyErrorHandler(private val onError: (String, String) -> Unit) {
    suspend operator fun invoke(code: String, error:String){
        onError.invoke(code,error)
    }
}

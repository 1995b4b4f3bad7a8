/*
 * Suspending wrapper that runs the sign-key completion callback when invoked.
 */
package com.ixroto.account.viewmode

class SignKeyCompleteHandler(private val onComplete: () -> Unit) {

    suspend operator fun invoke(){
        onComplete.invoke()
    }
}

/*
 * Forwards a play error to the given callback, passing the message first and then the code.
 */
package com.ixroto.live.viewmode

internal val cloudCardPlayError: suspend (it:(String,String)->Unit,msg: String,code: String) -> Unit = {error,msg,code->
    error.invoke(msg, code)
}

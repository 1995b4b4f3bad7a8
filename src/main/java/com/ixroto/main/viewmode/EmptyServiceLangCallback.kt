package com.ixroto.main.viewmode

/**
 * Ignores code and msg; this callback changes no saved setting.
 */
suspend fun emptyServiceLangCallback(code: String, msg: String) {


}

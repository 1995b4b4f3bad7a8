package com.ixroto.main.viewmode

/**
 * Has no body, so code and msg are dropped and the caller is never told of the failure.
 */
fun setRecordDevToTopError(code: String, msg: String) {

}

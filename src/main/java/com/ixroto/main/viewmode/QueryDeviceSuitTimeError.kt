package com.ixroto.main.viewmode

/**
 * Has no body, so a failed query changes nothing and code and msg are dropped.
 */
fun queryDeviceSuitTimeError(code: String, msg: String) {

}

package com.ixroto.main.viewmode

/**
 * Has no body; nothing runs after the query ends, whether it succeeded or failed.
 */
fun queryDeviceSuitTimeDone() {
}

/*
 * No-op completion callback for the device config edit.
 */
package com.ixroto.live.viewmode

internal val editDevConfigDone: suspend () -> Unit = {

}

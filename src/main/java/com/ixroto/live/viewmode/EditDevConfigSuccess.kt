/*
 * Success callback for the device config edit; it ignores the response.
 */
package com.ixroto.live.viewmode

internal val editDevConfigSuccess: suspend (it: Any) -> Unit = {}

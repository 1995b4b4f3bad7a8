/*
 * A private suspending handler with no parameters; its empty body makes each call do nothing.
 */
package com.ixroto.setting.viewmode

private suspend fun deviceTimeDone() {

}

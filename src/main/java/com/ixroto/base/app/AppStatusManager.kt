package com.ixroto.base.app

/**
 * -1 until SplashActivity sets 1: an activity created while it is still -1 was restored by the
 * system after the process died, and BaseActivity then restarts the app from the splash.
 */
object AppStatusManager {
    var APP_STATUS = -1
}

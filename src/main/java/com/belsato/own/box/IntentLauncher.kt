package com.belsato.own.box

import android.app.Activity
import com.ixroto.base.utils.ShareFileUtil.shareVideo

/** Hands a saved video to another app (the system share sheet), as the current app's album does. */
object IntentLauncher {
    @JvmStatic
    fun launch(activity: Activity, path: String?) {
        path ?: return
        path.shareVideo(activity) { IoCtrl.toast(activity, it) }
    }
}

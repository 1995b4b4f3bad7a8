package com.belsato.own.box

import com.belsato.own.md.mate.CameraMate
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.ixrelor.ipcam.lib.util.CMDUtil

/**
 * Ends the keep-alive of a battery camera when the app leaves it: one keep-alive request of
 * [seconds] (2 unless given), after which the camera may sleep; the screen reconnects on its next
 * resume.
 */
object KeepAliveSender {
    private const val SLEEP_AFTER = 2

    @JvmStatic
    @JvmOverloads
    fun send(manager: IpCamManager?, camera: CameraMate?, seconds: Int = SLEEP_AFTER) {
        if (manager == null || camera?.did == null) return
        manager.sendCmd(CMDUtil.deviceKeepAliveReq(camera.did, seconds))
    }
}

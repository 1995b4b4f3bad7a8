package com.belsato.own.box

import com.belsato.own.md.mate.CameraMate
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.ixrelor.ipcam.lib.util.CMDUtil

/**
 * Ends the keep-alive of a battery camera when the app leaves it: one keep-alive request of
 * [seconds] (2 unless given), after which the camera may sleep; the screen reconnects on its next
 * resume. Callers name it send, sendKeepAlive, sendWithMode, sendWithValue, sendBackgroundState,
 * pause, stop and their ...WithMode forms.
 */
object KeepAliveSender {
    private const val SLEEP_AFTER = 2

    @JvmStatic
    @JvmOverloads
    fun send(manager: IpCamManager?, camera: CameraMate?, seconds: Int = SLEEP_AFTER) {
        if (manager == null || camera?.did == null) return
        manager.sendCmd(CMDUtil.deviceKeepAliveReq(camera.did, seconds))
    }

    @JvmStatic
    @JvmOverloads
    fun sendKeepAlive(manager: IpCamManager?, camera: CameraMate?, seconds: Int = SLEEP_AFTER) = send(manager, camera, seconds)

    @JvmStatic
    fun sendWithMode(manager: IpCamManager?, camera: CameraMate?, seconds: Int) = send(manager, camera, seconds)

    @JvmStatic
    fun sendWithValue(manager: IpCamManager?, camera: CameraMate?, seconds: Int) = send(manager, camera, seconds)

    @JvmStatic
    fun sendBackgroundState(manager: IpCamManager?, camera: CameraMate?) = send(manager, camera)

    @JvmStatic
    fun sendBackgroundStateWithMode(manager: IpCamManager?, camera: CameraMate?, seconds: Int) = send(manager, camera, seconds)

    @JvmStatic
    fun pause(manager: IpCamManager?, camera: CameraMate?) = send(manager, camera)

    @JvmStatic
    fun pauseWithMode(manager: IpCamManager?, camera: CameraMate?, seconds: Int) = send(manager, camera, seconds)

    @JvmStatic
    fun stop(manager: IpCamManager?, camera: CameraMate?, seconds: Int) = send(manager, camera, seconds)

    @JvmStatic
    fun stopKeepAlive(manager: IpCamManager?, camera: CameraMate?) = send(manager, camera)

    @JvmStatic
    fun stopKeepAliveWithMode(manager: IpCamManager?, camera: CameraMate?, seconds: Int) = send(manager, camera, seconds)
}

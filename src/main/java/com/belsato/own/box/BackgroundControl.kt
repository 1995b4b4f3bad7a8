package com.belsato.own.box

import com.belsato.own.md.mate.CameraMate
import com.ixrelor.ipcam.lib.control.IpCamManager

/** The app left a battery camera's screen: its keep-alive ends ([KeepAliveSender]). */
object BackgroundControl {
    @JvmStatic
    fun enterBackground(manager: IpCamManager?, camera: CameraMate?) = KeepAliveSender.send(manager, camera)

    @JvmStatic
    fun enterBackgroundWithMode(manager: IpCamManager?, camera: CameraMate?, seconds: Int) =
        KeepAliveSender.send(manager, camera, seconds)
}

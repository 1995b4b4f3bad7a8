package com.belsato.own.box

import com.ixrelor.ipcam.lib.control.CMD_Head
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.ixrelor.ipcam.lib.util.DataTransUtil

/**
 * The recording-mode commands of a battery camera (event or continuous recording): the query
 * (1536, answered by 1537 with the mode) and the setting (1538 with the mode, answered by 1539
 * with 0 on success).
 */
object HumanFaceCmdSender {
    private const val GET_KEEP_MODEL = 1536
    private const val SET_KEEP_MODEL = 1538

    @JvmStatic
    fun queryKeepModel(manager: IpCamManager?, did: String?) {
        manager?.sendCmd(CMD_Head(did, 0, GET_KEEP_MODEL, DataTransUtil.intToByteArray_Little(0)))
    }

    @JvmStatic
    fun setKeepModel(manager: IpCamManager?, did: String?, model: Int) {
        manager?.sendCmd(CMD_Head(did, 0, SET_KEEP_MODEL, DataTransUtil.intToByteArray_Little(model)))
    }

    /**
     * Asks a camera's person (humanoid) filter, answered by 1545: request 1544 with channel 0, as
     * the current protocol sends it (`P2pSDK.getPersonDetect`).
     */
    @JvmStatic
    fun sendHumanFilter(manager: IpCamManager?, did: String?) {
        manager?.sendCmd(CMD_Head(did, 0, 1544, DataTransUtil.intToByteArray_Little(0)))
    }

    /** Asks a camera's face filter, answered by 1559: request 1558, which carries nothing (`P2pSDK.getFaceDetect`). */
    @JvmStatic
    fun sendFaceFilter(manager: IpCamManager?, did: String?) {
        manager?.sendCmd(CMD_Head(did, 0, 1558, null))
    }
}

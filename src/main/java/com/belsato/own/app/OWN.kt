package com.belsato.own.app

import com.belsato.own.md.db.Wifi
import com.belsato.own.md.mate.CameraMate

/**
 * The older version's session: the signed-in user, the account's cameras, the Wi-Fi last used to
 * set one up, the app version and the soft keyboard height (-1 until it is measured).
 */
class OWN private constructor() {
    @get:JvmName("cameraList")
    val cameras = ArrayList<CameraMate>()

    @get:JvmName("userId")
    var userID = 0
    var version: String? = null
    var wifi: Wifi? = null
    var logo = false
    var isNewApp = false
    private var keyBoard = -1

    fun getCameras(): ArrayList<CameraMate> = cameras

    fun getUserID(): Int = userID

    /** The camera with this did, or null. */
    fun getHost(did: String?): CameraMate? = cameras.firstOrNull { it.did == did }

    fun checkCameraByID(did: String?) = getHost(did) != null

    /** The account's camera a push opens when it names none: the first one. */
    fun getCamera(): CameraMate? = cameras.firstOrNull()

    fun onKeyBoard() = keyBoard

    fun onKeyBoard(height: Int) {
        keyBoard = height
    }

    companion object {
        private val own = OWN()

        @JvmStatic
        fun own() = own
    }
}

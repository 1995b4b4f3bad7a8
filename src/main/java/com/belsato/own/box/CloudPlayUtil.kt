package com.belsato.own.box

import android.content.Context
import android.media.AudioManager
import com.ixrelor.ipcam.lib.control.IpCamManager

/**
 * The older version's sound routing for a camera's audio: whether earphones are in
 * ([refresh], kept in [IpCamManager.isheadflag]), the loudspeaker for listening without them
 * ([useSpeaker]), the media mode before a live view starts ([prepareLiveAudio]) and back to the
 * phone's own routing when a page stops ([release]).
 */
object CloudPlayUtil {
    private fun audio(context: Context) = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @JvmStatic
    fun refresh(context: Context) {
        val am = audio(context)
        @Suppress("DEPRECATION")
        IpCamManager.isheadflag = am.isWiredHeadsetOn || am.isBluetoothA2dpOn
    }

    @JvmStatic
    fun useSpeaker(context: Context) {
        val am = audio(context)
        am.mode = AudioManager.MODE_NORMAL
        am.isSpeakerphoneOn = true
    }

    @JvmStatic
    fun prepareLiveAudio(context: Context) {
        refresh(context)
        audio(context).mode = AudioManager.MODE_NORMAL
    }

    @JvmStatic
    fun release(context: Context) {
        val am = audio(context)
        am.isSpeakerphoneOn = false
        am.mode = AudioManager.MODE_NORMAL
    }
}

/*
 * Builds the five root tab fragments in the order camera, news, playback, me, amuse. MainAC
 * indexes the array by tab position, so this order must match the bottom bar.
 */
package com.belsato.cloudbirds.ac

import com.belsato.cloudbirds.fm.AmuseFM
import com.belsato.cloudbirds.fm.camera.CameraFM
import com.belsato.cloudbirds.fm.camera.CameraPlaybackFM
import com.belsato.cloudbirds.fm.me.MeBaseFM
import com.belsato.cloudbirds.fm.news.NewsFM
import com.belsato.cloudbirds.ui.other.BaseFM

object FmsFactory : () -> Array<BaseFM> {
    override fun invoke(): Array<BaseFM> = arrayOf(
        CameraFM.newInstance(),
        NewsFM.newInstance(),
        CameraPlaybackFM.newInstance(),
        MeBaseFM.newInstance(),
        AmuseFM.newInstance()
    )
}

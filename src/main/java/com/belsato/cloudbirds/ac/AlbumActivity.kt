/*
 * Shows the saved-media SaveFM fragment as the root of the album_frame container.
 */
package com.belsato.cloudbirds.ac

import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.fm.save.SaveFM
import com.belsato.cloudbirds.ui.other.BaseAC

class AlbumActivity : BaseAC() {
    override fun onCreate() {
        setContentView(R.layout.activity_album)
        loadRootFragment(R.id.album_frame, SaveFM())
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

package com.belsato.cloudbirds.ac

import android.content.Context
import android.content.Intent
import com.ixroto.base.app.App
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.live.LiveActivity

/**
 * The older version's live pages (one camera `RealAC`, the ball camera `RealBallActivity`, the
 * many-lens `ThreeCameraActivity`, the NVR `NvrActivity`) are the current [LiveActivity], which
 * shows every device type: it is opened from a push for the stored device of the DID.
 */
object LiveOpener {
    @JvmStatic
    fun intent(context: Context, did: String?): Intent {
        val intent = Intent(context, LiveActivity::class.java)
        did?.let { RoomDataBase.getDeviceInfo(it) }?.let { intent.putExtra("deviceInfo", it) }
        intent.putExtra("pushFlag", true)
        return intent
    }

    @JvmStatic
    fun open(context: Context, did: String?) = context.startActivity(intent(context, did))

    /** The DID the open live page shows, null when none is open. */
    @JvmStatic
    fun shownDid(): String? = App.app.findActivityByLocalClassName("com.ixroto.live.LiveActivity")
        ?.intent?.getParcelableExtra<DeviceInfo>("deviceInfo")?.did
}

package com.belsato.cloudbirds.ac

import android.graphics.Bitmap

/**
 * The pictures the gun-ball calibration page ([BullZhunActivity]) lines up: the gun camera's
 * ([JZBitmap]) and the ball camera's panorama ([JZQJBitmap]), handed over by the ball camera's live
 * page (the older `RealBallActivity`'s statics); the calibration page recycles them when it closes.
 */
object BallCalibration {
    @JvmField
    var JZBitmap: Bitmap? = null

    @JvmField
    var JZQJBitmap: Bitmap? = null
}

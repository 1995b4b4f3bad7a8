package com.ixroto.scan

import android.Manifest
import android.app.Activity
import android.os.Looper
import androidx.camera.core.Camera
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.ixroto.base.app.AppStatusManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanActivityTest {
    @After
    fun clear() = Camera.showScene(null, 0, 0)

    init {
        // The app was started from its launcher (SplashActivity sets this).
        AppStatusManager.APP_STATUS = 1
    }

    @Test
    fun cameraReadsTheCodeInViewAndReturnsItsText() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val size = 240
        val code = QRCodeWriter().encode("DID-ABC-123", BarcodeFormat.QR_CODE, size, size)
        Camera.showScene(ByteArray(size * size) { if (code[it % size, it / size]) 0 else -1 }, size, size)

        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        assertEquals("DID-ABC-123", shadowOf(scan).resultIntent.getStringExtra("result"))
    }
}

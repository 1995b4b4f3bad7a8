/*
 * Captures camera frames with CameraX, shows them in cameraPreview, and turns each analysed frame
 * into video data passed to the view model's writeVideoDate. init must run before openCamera so
 * the encoders are started, and cameraPreview must be assigned before openCamera. For each frame,
 * the analyzer picks either an encoder path (softEncode or h265Encode, which return byte chunks)
 * or a JPEG path, based on device flags read lazily from DeviceInfoSp and each encoder's
 * isNotSupport. Both paths share lastVideoTime, which limits output to one frame per 100 ms, and
 * count, which numbers every chunk written.
 */
package com.ixroto.live.videocall

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.util.Size

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.internal.utils.ImageUtil
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat

import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.live.viewmode.VideoPhoneCallViewMode

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("UnsafeOptInUsageError")
class VideoCamera(val activity: AppCompatActivity, val viewModel: VideoPhoneCallViewMode) {
    lateinit var cameraPreview: PreviewView
    /**
     * Sequence number sent with every writeVideoDate call from both paths; it is pre-incremented,
     * so the first chunk carries 1.
     */
    private var count: Int = 0
    private val preview: Preview by lazy {
        Preview.Builder()
            .build()
    }
    /**
     * The camera currently bound; switchCamera toggles it, and both frame paths use it to choose
     * the rotation direction.
     */
    private var nowCameraSelector: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
    /**
     * Time in milliseconds of the last frame sent. A value of 0 means nothing has been sent yet,
     * so the first frame skips the 100 ms check.
     */
    private var lastVideoTime: Long = 0

    /**
     * Requests YUV_420_888 frames near 240x320, which ImageUtil converts to JPEG; the encoders are
     * set up with the same 240x320 in init.
     */
    private val imageAnalysis: ImageAnalysis
            by lazy {
                ImageAnalysis.Builder()
                    .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
                    .setTargetResolution(
                        Size(
                            240,
                            320
                        )
                    )
                    .build()
            }

    private val isSupportNewEncode: Boolean by lazy {
        DeviceInfoSp.getDeviceIsSupportNewEncoder(viewModel.deviceInfo.did)
    }

    private val isSupportNewH264: Boolean by lazy {
        DeviceInfoSp.getDeviceIsNewH264(viewModel.deviceInfo.did)
    }

    private val isSupportNewMjpeg: Boolean by lazy {
        DeviceInfoSp.getDeviceIsNewH264(viewModel.deviceInfo.did)
    }

    private val h265Encode: H265Encode by lazy {
        H265Encode()
    }

    /**
     * Starts from the stored device flag, but init clears it if h265Encode fails to start, so the
     * non-new-encoder branch of openCamera then falls to dealJpeg.
     */
    private var isH2654: Boolean = DeviceInfoSp.getIsSupportH2654(viewModel.deviceInfo.did)

    private val softEncode: SoftEncode by lazy {
        SoftEncode()
    }

    @SuppressLint("CheckResult")
    fun init() {
        // h265Encode is started even when isSupportNewEncode is true, and destroy stops it in both
        // branches.
        h265Encode.init(240, 320)
        try {
            h265Encode.startEnCode()
        } catch (e: Exception) {
            e.printStackTrace()
            isH2654 = false

        }

        // softEncode is initialised only when isSupportNewEncode is true. If it fails to start,
        // frames take the JPEG path.
        if (isSupportNewEncode) {
            softEncode.init(240, 320)
        }
    }

    fun openCamera() {
        preview.setSurfaceProvider(cameraPreview.surfaceProvider)

        // Runs on the main thread. When isSupportNewEncode is set, the encoder path needs
        // isSupportNewH264 and a supported softEncode; otherwise it needs isH2654 and a supported
        // h265Encode. In every other case the frame goes to dealJpeg.
        imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(activity)) {
            if (isSupportNewEncode) {
                if (isSupportNewH264 && !softEncode.isNotSupport) {
                    dealH2654(it)
                } else {
                    dealJpeg(it)
                }
            } else {
                if (isH2654 && !h265Encode.isNotSupport) {
                    dealH2654(it)
                } else {
                    dealJpeg(it)
                }
            }

            // Each frame must be closed after handling, because ImageAnalysis delivers no further
            // frames until the current one is released.
            it.close()

        }
        val cameraProvider: ProcessCameraProvider =
            ProcessCameraProvider.getInstance(activity).get()
        cameraProvider.bindToLifecycle(activity, nowCameraSelector, preview, imageAnalysis)
    }

    fun switchCamera() {
        if (nowCameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA) {
            nowCameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        } else {
            nowCameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
        }
        // Clears the analyzer so no frames are handled while the camera is unbound; openCamera
        // sets it again after the one-second delay on the main dispatcher.
        imageAnalysis.clearAnalyzer()
        val cameraProvider: ProcessCameraProvider =
            ProcessCameraProvider.getInstance(activity).get()
        cameraProvider.unbindAll()
        GlobalScope.launch(Dispatchers.Main) {
            delay(1000)
            openCamera()
        }

    }

    fun closeCamera() {
        val cameraProvider: ProcessCameraProvider =
            ProcessCameraProvider.getInstance(activity).get()
        cameraProvider.unbindAll()
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun dealH2654(imageProxy: ImageProxy?) {
        try {
            imageProxy ?: return
            if (imageProxy.image == null) return
            // Converts the full frame to a quality-100 JPEG only so it can be decoded into a
            // Bitmap and rotated before encoding.
            val jpegData: ByteArray = ImageUtil.yuvImageToJpegByteArray(imageProxy, Rect(0, 0, imageProxy.width, imageProxy.height), 100)
            val matrix = Matrix()
            // The front camera rotates by -90 degrees and the back camera by 90; the filter flag
            // in createBitmap smooths the result.
            val bitmap: Bitmap = if (nowCameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA) {
                matrix.postRotate(-90F)
                BitmapFactory.decodeByteArray(jpegData, 0, jpegData.size)
            } else {
                matrix.postRotate(90F)
                BitmapFactory.decodeByteArray(jpegData, 0, jpegData.size)
            }
            val newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

            // checkVideoSendBuffer fills bufferSize[0]. This path drops the frame once that value
            // reaches 240*1024 = 245,760, while dealJpeg uses the lower limit of 122,880.
            val bufferSize = IntArray(1)
            viewModel.checkVideoSendBuffer(bufferSize)
            if (bufferSize[0] >= 240 * 1024) {
                newBitmap.recycle()
                return
            }

            var datas: List<ByteArray>
            val nowTime = System.currentTimeMillis()
            // Throttle example: with the last frame sent at 1000, a frame at 1080 is skipped and a
            // frame at 1100 is encoded and sent.
            if (lastVideoTime == 0L) {
                lastVideoTime = nowTime
                if (isSupportNewH264) {
                    // A null encoder result makes !! throw; the catch below then drops only this
                    // frame.
                    datas = softEncode.bitmapToH265(newBitmap)!!
                } else {
                    datas = h265Encode.bitmapToH265(newBitmap, System.nanoTime())!!
                }
                dealH2654VideoData(datas)
            } else {
                if (nowTime - lastVideoTime >= 100) {
                    lastVideoTime = nowTime
                    if (isSupportNewH264) {
                        datas = softEncode.bitmapToH265(newBitmap)!!
                    } else {
                        datas = h265Encode.bitmapToH265(newBitmap, System.nanoTime())!!
                    }
                    dealH2654VideoData(datas)
                }
            }
            newBitmap.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Assigns a type to each chunk from its last byte. A last byte of 1 gives type 1, otherwise 2.
     * When isSupportNewH264 is false and h265Encode reports isH265, the values are 17 and 18
     * instead; for example, a chunk ending in 0x01 gives 17.
     */
    private fun dealH2654VideoData(datas: List<ByteArray>) {
        for (data in datas) {
            var type: Int = 2
            if (isSupportNewH264) {
                // An empty chunk would throw on data.lastIndex, and the exception is caught in
                // dealH2654.
                type = if (data[data.lastIndex] == (1).toByte()) {
                    1
                } else {
                    2
                }
            } else {
                if (h265Encode.isH265) {
                    type = if (data[data.lastIndex] == (1).toByte()) {
                        17
                    } else {
                        18
                    }
                } else {
                    type = if (data[data.lastIndex] == (1).toByte()) {
                        1
                    } else {
                        2
                    }
                }
            }

            viewModel.writeVideoDate(
                data,
                type, ++count
            )
        }
    }

    /**
     * Checks the buffer before doing any conversion, and converts to JPEG only when the 100 ms
     * throttle lets the frame through.
     */
    private fun dealJpeg(imageProxy: ImageProxy) {
        val bufferSize = IntArray(1)
        viewModel.checkVideoSendBuffer(bufferSize)
        if (bufferSize[0] >= 120 * 1024) {
            return
        }
        var jpegData: ByteArray
        val nowTime = System.currentTimeMillis()
        if (lastVideoTime == 0L) {
            lastVideoTime = nowTime
            jpegData = ImageUtil.yuvImageToJpegByteArray(imageProxy, Rect(0, 0, imageProxy.width, imageProxy.height), 100)
            dealVideoData(jpegData)

        } else {
            if (nowTime - lastVideoTime >= 100) {
                jpegData = ImageUtil.yuvImageToJpegByteArray(imageProxy, Rect(0, 0, imageProxy.width, imageProxy.height), 100)
                lastVideoTime = nowTime
                dealVideoData(jpegData)
            }
        }
    }

    /**
     * 处理 jpeg格式的视频流
     */
    private fun dealVideoData(byteArray: ByteArray) {
        // Decodes the quality-100 JPEG, rotates it the same way as dealH2654, re-encodes it at
        // quality 35 and writes it with type 4.
        val matrix = Matrix()
        val bitmap: Bitmap = if (nowCameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA) {
            matrix.postRotate(-90F)
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        } else {
            matrix.postRotate(90F)
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        }

        val newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

        val jpegQuality = 35 // 设置JPEG质量为35%
        val outputStream = ByteArrayOutputStream()
        newBitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, outputStream)
        val byteArrayCp: ByteArray = outputStream.toByteArray()
        viewModel.writeVideoDate(
            byteArrayCp,
            4, ++count
        )
        // Both bitmaps can be recycled here because compress has already copied the pixels into
        // byteArrayCp.
        bitmap.recycle()
        newBitmap.recycle()
    }

    /**
     * h265Encode is always stopped; softEncode is also released when isSupportNewEncode is
     * true.
     */
    fun destroy() {
        if (isSupportNewEncode) {
            softEncode.release()
            h265Encode.stopEnCode()
        } else {
            h265Encode.stopEnCode()
        }
    }
}

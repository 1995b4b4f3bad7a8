/*
 * Shows a camera screen that decodes QR codes from live CameraX frames or from a gallery image,
 * and returns the first non-empty text to the caller. Setup wires the torch and gallery buttons,
 * starts the scan-line animation, registers the gallery result launcher, sets the title from the
 * intent, then starts the camera permission flow. Each permission flow shows an explanatory
 * dialog, then the system request, and onRequestPermissionsResult resumes with either initCamera
 * or startPic. Live frames and picked images both go to the same lazy qrCodeAnalyzer. Its callback
 * uses isScanResult so that only the first result vibrates, sets RESULT_OK with a "result" extra
 * and finishes.
 */
package com.ixroto.scan

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.util.Size
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.scan.databinding.ScanActivityBinding
import com.ixroto.base.BaseActivity
import com.ixroto.base.app.App
import com.ixroto.base.extra.isRtlUI
import com.ixroto.base.qrcode.QRCodeAnalyzer
import com.ixroto.base.utils.LanguageUtil
import com.sdk.debug.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ScanActivity : BaseActivity<ScanActivityBinding>() {
    /**
     * Until initCamera binds this use case, preview.camera is null, and the ?. chain in the torch
     * handler skips enableTorch.
     */
    private val preview: Preview by lazy { Preview.Builder().build() }
    private val cameraSelector: CameraSelector by lazy { CameraSelector.Builder().build() }
    /**
     * Frames are requested at 1280x720 in YUV_420_888 and analysed by qrCodeAnalyzer. The target
     * resolution is a request, and CameraX may pick the nearest supported size.
     */
    private val imageAnalysis: ImageAnalysis by lazy {
        ImageAnalysis.Builder()
            .setImageQueueDepth(0)
            .setTargetResolution(Size(1280, 720))
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888).build()
    }
    /**
     * Flipped only by the tvLight click handler, which keeps the torch and the button icon matched
     * to this value.
     */
    private var isLightOpen = false
    private val vibrator by lazy { getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }

    override fun getViewBind(): ScanActivityBinding = ScanActivityBinding.inflate(layoutInflater)

    override fun onDate(savedInstanceState: Bundle?) {
        App.app.cancelHotAd
    }

    override fun onViewBing() {
        setStatusBarColor(R.color.color_000000, false)
        // The flag is flipped first so the torch request and the icon both read the new state.
        binding.tvLight.setOnClickListener {
            isLightOpen = !isLightOpen
            preview.camera?.cameraControl?.enableTorch(isLightOpen)
            val drawable = if (isLightOpen) {
                getDrawable(R.mipmap.ic_light_open)
            } else {
                getDrawable(R.mipmap.ic_light_close)
            }
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // the intrinsic minimum size here, or the icon could render with empty bounds.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
            binding.tvLight.setCompoundDrawables(null, drawable, null, null)
        }
        binding.tvPic.setOnClickListener {
            // If the torch is on, it is turned off by reusing the toggle handler before going to
            // the gallery, so the flag, torch and icon stay consistent.
            if (isLightOpen) {
                binding.tvLight.callOnClick()
            }
            showStoragePermission()
        }
        //设置动画
        startScanLineAnimation()
        // Registration must happen before the activity reaches STARTED. launch is lateinit, so
        // startPic depends on this line having run. Only RESULT_OK results are parsed, so a
        // cancelled picker is ignored.
        launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                parseImagePath(it.data)
            }
        }
        val scanType = intent?.getIntExtra(SCAN_TYPE, SCAN_DEVICE_SHOW_IMAGE_HINT)
        val title = intent?.getStringExtra(SCAN_TITLE)
        // A caller-supplied title replaces the default binding title and hides the device hint
        // text.
        if (title != null) {
            setTitleStr(title)
            binding.tvScanDeviceHint.visibility = View.GONE
        } else {
            setTitleStr(getString(R.string.scan_binding))
        }
        configRtlUI()
        showCameraPermission()
    }

    private fun configRtlUI() {
        // In RTL layouts the four corner frames swap left and right images, so each corner still
        // points inward after mirroring.
        if (isRtlUI()) {
            binding.ivLt.setImageResource(R.mipmap.ic_scan_top_right)
            binding.ivRt.setImageResource(R.mipmap.ic_scan_top_left)
            binding.ivLb.setImageResource(R.mipmap.ic_scan_bottom_right)
            binding.ivRb.setImageResource(R.mipmap.ic_scan_bottom_left)
        }
    }

    private fun showCameraPermission() {
        // If the camera permission is missing, an explanation dialog is shown first. Its confirm
        // action leads to the system request, and its dismiss action does nothing, so the preview
        // stays unbound. If the permission is already granted, binding happens at once.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {//=======申请权限========
            showConfirmDialog2(
                if (LanguageUtil.isLangChinese()) {
                    "为帮您扫描设备二维码完成添加，需要允许使用相机权限\n仅在扫码时使用，不会拍摄或存储照片"
                } else {
                    getString(R.string.request_camera_permission_content)
                },
                {
                    checkCameraPermission()
                },
                {
                },
                getString(R.string.not_open),
                getString(R.string.open),
                sureTextColor = getColor(R.color.color_666666),
                title = if (LanguageUtil.isLangChinese()) {
                    "需要相机权限"
                } else {
                    getString(R.string.request_camera_permission_title)
                }, canCancel = true
            )
        } else {
            checkCameraPermission()
        }
    }

    //动态权限
    private fun showStoragePermission() {
        // API 33 and later use READ_MEDIA_IMAGES, and older versions use READ_EXTERNAL_STORAGE.
        // The same split is repeated in checkFileReadPermission.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            android.Manifest.permission.READ_MEDIA_IMAGES
        } else {
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        }
        if (ActivityCompat.checkSelfPermission(
                this, permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {//=======申请权限========
            showConfirmDialog2(
                if (LanguageUtil.isLangChinese()) {
                    "使用场景与目的：\n\n1.选取相册中保存的二维码图片，扫码识别二维码添加设备\n2.保存视频和图片内容：将摄像机截图和录像保存至手机相册\n下一步操作： 点击\"立即开启\"后，请在系统弹窗中选择\"允许\"\n您可随时在手机系统设置中关闭或修改此权限。"
                } else {
                    getString(R.string.request_access_album_content)
                },
                {
                    checkFileReadPermission()
                },
                {
                },
                getString(R.string.cancel),
                getString(R.string.start_now),
                sureTextColor = getColor(R.color.color_666666),
                title = if (LanguageUtil.isLangChinese()) {
                    "开启存储权限"
                } else {
                    getString(R.string.request_access_album_title)
                }, canCancel = true
            )
        } else {
            checkFileReadPermission()
        }
    }

    //扫描动画
    private fun startScanLineAnimation() {
        // Moves the line from its own top edge down by 33% of the parent's height, with no
        // horizontal movement.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT,
            0.0f,
            Animation.RELATIVE_TO_PARENT,
            0.0f,
            Animation.RELATIVE_TO_PARENT,
            0.0f,
            Animation.RELATIVE_TO_PARENT,
            0.33f
        )
        // Each 2000 ms pass jumps back to the start (RESTART), and it repeats until the view is
        // gone.
        animation.duration = 2000
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.RESTART
        binding.ivScanLine.startAnimation(animation)
    }

    override fun setTitleColor(): Int = Color.WHITE

    override fun setBackBtnImage(): Int = R.mipmap.ic_white_back

    private fun checkFileReadPermission() {
        // When the permission is granted, the picker opens directly. Otherwise the request uses
        // code 153, and onRequestPermissionsResult calls startPic once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(
                    this, android.Manifest.permission.READ_MEDIA_IMAGES
                ) != PackageManager.PERMISSION_GRANTED
            ) {//=======申请权限========
                requestPermissions(
                    arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES),
                    REQUEST_READ_FILE_PERMISSION_CODE
                )
            } else {
                //设置访问照片文件
                startPic()
            }
        } else {
            if (ActivityCompat.checkSelfPermission(
                    this, android.Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {//=======申请权限========
                requestPermissions(
                    arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
                    REQUEST_READ_FILE_PERMISSION_CODE
                )
            } else {
                //设置访问照片文件
                startPic()
            }
        }
    }

    private lateinit var launch: ActivityResultLauncher<Intent>
    private fun startPic() {
        // ACTION_PICK on MediaStore external images. The picked URI comes back through the
        // launcher callback into parseImagePath.
        val picIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        launch.launch(picIntent)
    }

    /**
     * Resolves the picked content URI to a file path through the MediaStore DATA column. It
     * returns silently if the intent, URI, cursor, column or first row is missing, or if the
     * stored path is null. cursor.use closes the cursor, even on an exception.
     */
    private fun parseImagePath(intent: Intent?) {
        if (intent != null) {
            val uri = intent.data
            if (null != uri) {
                //获取图片的路径：
                val proj = arrayOf(MediaStore.Images.Media.DATA)
                val cursor = contentResolver.query(uri, proj, null, null, null)
                if (null != cursor) {
                    //获取图片路径的方法调用
                    val path = cursor.use {
                        val columnIndex: Int = it.getColumnIndex(proj[0])
                        if (it.moveToFirst() && columnIndex >= 0) it.getString(columnIndex) else null
                    }
                    //解析二维码/条码
                    if (path != null) GlobalScope.launch(Dispatchers.IO) {
                        qrCodeAnalyzer.decodeImage(path)
                    }
                }
            }
        }
    }


    //==========动态权限=============
    private fun checkCameraPermission() {
        // Reached from the dialog's confirm action or directly when the permission is already
        // held. The request uses code 152, and onRequestPermissionsResult handles it.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            initCamera()
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION_CODE)
        }
    }

    /**
     * Binds preview and analysis to this activity's lifecycle, so CameraX stops them when the
     * activity stops. The analyzer runs on the main executor, so for live frames setResult and
     * finish run on the main thread.
     */
    private fun initCamera() {
        preview.setSurfaceProvider(binding.pvCamera.surfaceProvider)
        imageAnalysis.setAnalyzer(
            ContextCompat.getMainExecutor(this), qrCodeAnalyzer
        )
        // get() blocks the calling thread until the camera provider future completes.
        ProcessCameraProvider.getInstance(this).get()
            .bindToLifecycle(this, cameraSelector, preview, imageAnalysis)
    }

    private val qrCodeAnalyzer by lazy {
        // The isScanResult guard lets only the first non-empty result through. Later frames
        // decoded before finish takes effect are ignored. The text is trimmed before it is
        // returned.
        QRCodeAnalyzer(this) {
            LogUtils.e(it)
            if (!isScanResult && it.isNotEmpty()) {
                startVibration()
                isScanResult = true
                val scanResultIntent = Intent()
                scanResultIntent.putExtra("result", it.trim())
                setResult(Activity.RESULT_OK, scanResultIntent)
                finish()
            }
        }
    }

    // 开启震动
    private var isScanResult = false
    /**
     * A 100 ms pulse uses VibrationEffect on API 26 and later, and the long overload on older
     * versions. Any exception is caught so the result is still delivered.
     */
    private fun startVibration() {
        try {
            if (vibrator.hasVibrator()) {//判断设备马达
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // A 100 ms pulse at the default amplitude.
                    val oneShot = VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE)
                    vibrator.vibrate(oneShot)
                } else {
                    vibrator.vibrate(100L)
                }
            } else {
                LogUtils.e("没有马达")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request can deliver empty arrays, which are skipped here. Only index 0 is
        // read because each request asks for exactly one permission.
        if (!permissions.isNullOrEmpty()) {
            if (REQUEST_CAMERA_PERMISSION_CODE == requestCode && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initCamera()
            }
            if (REQUEST_READ_FILE_PERMISSION_CODE == requestCode && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startPic()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // qrCodeAnalyzer is lazy, so if no scan ever used it, this access creates it just to
        // destroy it.
        qrCodeAnalyzer?.destroy()
    }

    override fun canShowAd(): Boolean = false

    /**
     * SCAN_TYPE selects a hint mode, with SCAN_DEVICE_SHOW_IMAGE_HINT as the default. The two
     * request codes keep the camera and file permission results apart.
     */
    companion object {
        const val SCAN_TYPE = "scan_type"
        const val SCAN_TITLE = "scan_title"
        const val SCAN_DEVICE_SHOW_IMAGE_HINT = 0x991
        const val SCAN_DEVICE_SHOW_TEXT_HINT = 0x992
        const val REQUEST_CAMERA_PERMISSION_CODE = 152
        const val REQUEST_READ_FILE_PERMISSION_CODE = 153

    }
}

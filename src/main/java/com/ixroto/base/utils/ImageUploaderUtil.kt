/*
 * Lets an Activity get images from the camera, the document picker or a WebView file chooser,
 * asking first for any runtime permissions that are missing. Each entry point either launches an
 * activity for result at once or, when permissions must be requested, stores itself in
 * pendingAction so that handlePermissionsResult can replay it once everything is granted. The host
 * must forward its activity results to handleActivityResult and its permission results to
 * handlePermissionsResult. Camera and gallery images are downscaled into JPEG cache files,
 * gathered in imageUris and passed to the listener. File chooser results go back through the
 * WebView's ValueCallback, which is cleared after each answer.
 */
package com.ixroto.base.utils

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.belsato.cloudbirds.res.R
import com.ixroto.base.dialog.NormalDialog
import com.sdk.debug.LogUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 图片新增
 */
class ImageUploaderUtil(private val activity: Activity) {
    /**
     * The first three codes tell handleActivityResult where a result came from.
     * PERMISSION_REQUEST_CODE is the only code that handlePermissionsResult acts on.
     */
    companion object {
        const val REQUEST_GALLERY = 1
        const val REQUEST_CAMERA = 2
        const val REQUEST_FILE_CHOOSER = 3
        const val PERMISSION_REQUEST_CODE = 100
    }

    /**
     * Content URI of the file the camera was told to write to. It is set before capture starts and
     * read back when the result arrives, because the camera writes to this file instead of
     * returning the image in the result Intent.
     */
    private var cameraImageUri: Uri? = null


    /**
     * Holds at most one deferred launch; a later request that also needs permissions replaces it.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * Pending WebView callback, set by onShowFileChooser and answered then nulled by
     * onReceiveValue.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    //相册或相机回来的内容
    private val imageUris: ArrayList<File> = ArrayList()
    /**
     * The listener always receives the whole accumulated imageUris list, not only the files just
     * added.
     */
    private var onCameraImageUriListener: OnCameraImageUriListener? = null
    fun setOnCameraImageUriListener(onCameraImageUriListener: OnCameraImageUriListener) {
        this.onCameraImageUriListener = onCameraImageUriListener
    }

    /**
     * 选择图库图片,需要获取权限以及保存之前的action
     */
    fun openGallery() {
        val permissions = getGalleryPermissions()
        if (checkAndRequestPermissions(permissions)) {
            LogUtils.d(">>> Permissions granted, opening gallery")
            executeOpenGallery()
        } else {
            LogUtils.d(">>> Permissions not granted, storing action to open gallery later")
            pendingAction = { executeOpenGallery() }
        }
    }


    /**
     * 选择相机拍照,需要获取权限以及保存之前的action
     */
    fun openCamera() {
        // A camera session starts from an empty list, while gallery results are appended to
        // whatever the list already holds.
        imageUris.clear()
        if (checkAndRequestPermissions(arrayOf(Manifest.permission.CAMERA))) {
            LogUtils.d(">>> Permissions granted, opening camera")
            executeOpenCamera()
        } else {
            LogUtils.d(">>> Permissions not granted, storing action to open camera later")
            pendingAction = { executeOpenCamera() }
        }
    }


    //根据版本获取相册权限列表
    private fun getGalleryPermissions(): Array<String> {
       // API 33 and later use the images-only media permission; lower levels fall back to
       // READ_EXTERNAL_STORAGE.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            return arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    //打开相机获取图片并设置imageFile
    private fun executeOpenCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val createImageFile = createImageFile()
        if (createImageFile != null) {
            // The authority must match a FileProvider declared by the app; the camera app writes
            // the photo through this content URI.
            val outputUri = FileProvider.getUriForFile(
                activity,
                "${activity.applicationContext.packageName}.fileprovider",
                createImageFile
            )
            cameraImageUri = outputUri
            LogUtils.d(">>> Camera image URI: $outputUri")
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri) // 设置输出文件
            activity.startActivityForResult(intent, REQUEST_CAMERA)
        } else {
            LogUtils.e(">>> Error creating image file")
        }
    }

    //打开相册获取多张图片并设置imageFile
    private fun executeOpenGallery() {
        // With multiple selection, several picks come back in clipData, which dealSelectImage
        // reads before it falls back to data.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            type = "image/*" // 限制选择类型为图片
        }
        activity.startActivityForResult(intent, REQUEST_GALLERY)
    }

    //相机创建临时空图片文件
    private fun createImageFile(): File? {
        // 创建一个临时文件来保存拍照的图片
        val storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return try {
            // createTempFile inserts a unique part between prefix and suffix, so two captures in
            // the same millisecond still get distinct files.
            File.createTempFile(
                "JPEG_${System.currentTimeMillis()}_", /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
            ).also {
                LogUtils.d(">>> Image file created: ${it.absolutePath}")
            }
        } catch (e: Exception) {
            LogUtils.e(">>> Error creating image file: ${e.message}")
            null
        }
    }

    /**
     * Returning true tells the WebView that this class now owns the callback. It is answered later
     * from handleActivityResult, or with null on cancel or denial.
     */
    fun onShowFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?,
        fileChooserTitle: String = ""
    ): Boolean {
        this.filePathCallback = filePathCallback

        // 获取相机和相册所需的权限
        val permissions = getGalleryPermissions() + Manifest.permission.CAMERA // 添加相机权限
        if (checkAndRequestPermissions(permissions)) {
            // 启动相机Intent
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val createImageFile = createImageFile()


            // 将拍照输出保存到文件
            if (createImageFile != null) {
                val outputUri = FileProvider.getUriForFile(
                    activity,
                    "${activity.applicationContext.packageName}.fileprovider",
                    createImageFile
                )
                cameraImageUri = outputUri
                LogUtils.d(">>> Camera image URI: $outputUri")
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri) // 设置输出文件
            }

            // 启动文件选择器Intent
            val fileChooserIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "image/*"
            }

            // 准备选择器的Intent，包含相册和相机
            val intents = arrayOf(takePictureIntent)

            // The chooser shows the GET_CONTENT picker and adds camera capture through
            // EXTRA_INITIAL_INTENTS, so one request code covers both sources.
            val chooserIntent = Intent(Intent.ACTION_CHOOSER).apply {
                putExtra(Intent.EXTRA_INTENT, fileChooserIntent)
                putExtra(Intent.EXTRA_TITLE, fileChooserTitle)
                putExtra(Intent.EXTRA_INITIAL_INTENTS, intents)
            }

            activity.startActivityForResult(chooserIntent, REQUEST_FILE_CHOOSER) // 启动选择器
        } else {
            LogUtils.d(">>> Permissions not granted, storing action to open camera and gallery later")
            // The replay calls the whole method again, so permissions are checked again and a
            // fresh capture file is created.
            pendingAction = {
                onShowFileChooser(filePathCallback, fileChooserParams, fileChooserTitle)
            }
        }
        return true
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        imageActivityResult(requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                when (requestCode) {
                    REQUEST_GALLERY -> {
                        LogUtils.d(">>> Gallery image selected")
                        dealSelectImage(data)
                    }

                    REQUEST_CAMERA -> {
                        LogUtils.d(">>> Camera image captured")
                        cameraImageUri?.let {
                            // Only the compressed copy is added, not the raw capture; if
                            // compression returns null, the listener is not called.
                            compressImageBySize(it)?.apply {
                                imageUris.add(this)
                                onCameraImageUriListener?.onCameraImageUri(imageUris)
                            }
                        }
                    }

                    REQUEST_FILE_CHOOSER -> {
                        // A capture written to EXTRA_OUTPUT usually returns no data URI, so
                        // cameraImageUri is the fallback; a picked document supplies data.data.
                        // Only one URI is ever returned to the WebView.
                        val localUri: Uri? = if (data == null) {
                            // 相机保存的图片
                            cameraImageUri
                        } else {
                            // 从相册选择的图片 or 拍照
                            data.data ?: cameraImageUri
                        }
                        if (localUri != null) returnFileToWebView(arrayOf(localUri)) else onReceiveValue(null)
                    }
                }
            } else {
                LogUtils.d(">>> No image selected or request cancelled, resultCode: $resultCode")
                // A cancelled result still answers the WebView callback with null, so the request
                // is not left pending.
                onReceiveValue(null)
            }
        }
    }

    private fun imageActivityResult(requestCode: Int, action: () -> Unit = {}) {
        // Lets the host forward every activity result; results with any other request code are
        // ignored.
        if (requestCode == REQUEST_GALLERY || requestCode == REQUEST_CAMERA || requestCode == REQUEST_FILE_CHOOSER) {
            action()
        }
    }

    private fun returnFileToWebView(uri: Array<Uri>) {
        LogUtils.d(">>> Returning file URI to WebView: ${uri.joinToString()}")
        onReceiveValue(uri)
        filePathCallback = null
    }

    private fun checkAndRequestPermissions(permissions: Array<String>): Boolean {
        // Only missing permissions are requested. For example, if CAMERA is granted but
        // READ_MEDIA_IMAGES is not, only READ_MEDIA_IMAGES is asked for. A false return means the
        // answer arrives later through handlePermissionsResult.
        val permissionsToRequest = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (permissionsToRequest.isNotEmpty()) {
            LogUtils.d(">>> Requesting permissions: ${permissionsToRequest.joinToString()}")
            ActivityCompat.requestPermissions(activity, permissionsToRequest.toTypedArray(), PERMISSION_REQUEST_CODE)
            return false
        }
        LogUtils.d(">>> All permissions already granted")
        return true
    }

    /**
     * 请求权限结果
     */
    fun handlePermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        jumpPermissionsAction: (Array<String>) -> Unit = {}
    ): Boolean {
        var allPermissionsGranted = false
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults, as from an interrupted request, counts as not granted.
            allPermissionsGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (allPermissionsGranted) {
                LogUtils.d(">>> All permissions granted")
                // 在权限授予后执行保存的操作
                pendingAction?.invoke()
                // Clearing the action after it runs stops a later grant from replaying the same
                // launch.
                pendingAction = null
            } else {
                LogUtils.e(">>> Permissions denied")
                onReceiveValue(null)
                // The callback gets the full gallery-plus-camera list, not only the permissions
                // that were denied.
                jumpPermissionsAction.invoke(getGalleryPermissions() + Manifest.permission.CAMERA)
            }
        }
        return allPermissionsGranted
    }

    private fun onReceiveValue(uri: Array<Uri>?) {
        // An exception thrown by the callback is caught, so the reference below is still cleared.
        try {
            filePathCallback?.onReceiveValue(uri)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        filePathCallback = null
    }


    private fun dealSelectImage(data: Intent?) {
        val clipData: ClipData? = data?.clipData
        // Selecting more than 9 images, for example 12, shows an informational dialog with no
        // cancel button.
        if (clipData != null && clipData.itemCount > 9) {
            NormalDialog(activity).apply {
                setMsg(activity.getString(R.string.up_to_9_image))
                showCancelBtn(false)
                show()
            }
        }
        // 在后台压缩选中的图片，完成后在主线程回调
        GlobalScope.launch(Dispatchers.IO) {
            val selectedUris = ArrayList<Uri>()
            if (clipData != null) {
                for (index in 0 until clipData.itemCount) {
                    selectedUris.add(clipData.getItemAt(index).uri)
                }
            } else {
                data?.data?.let { selectedUris.add(it) }
            }
            val compressedFiles = ArrayList<File>()
            // Images whose compression returns null are left out of the result.
            selectedUris.forEach { uri ->
                compressImageBySize(uri)?.let { compressedFiles.add(it) }
            }
            withContext(Dispatchers.Main) {
                imageUris.addAll(compressedFiles)
                onCameraImageUriListener?.onCameraImageUri(imageUris)
            }
        }
    }

    //按照尺寸进行图片压缩  240*320
    fun compressImageBySize(imageUri: Uri): File? {
        return try {
            // 1. 获取原图的 Bitmap，不加载实际的像素数据
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true // 只解码边界信息
            }
            // The first pass reads only the image dimensions. The stream is opened a second time
            // below because this decode consumes it.
            var inputStream = activity.contentResolver.openInputStream(imageUri)!!
            // 获取输入流，并解码边界信息
            inputStream.use { BitmapFactory.decodeStream(it, null, options) }

            // 2. 计算缩放比例
            val originalWidth = 240
            val originalHeight = 320
            // Example: a 4000×3000 image gives halves of 2000 and 1500. The scale doubles to 2, 4
            // and then 8, and stops when 1500/16 falls below 320, so the image decodes at 500×375.
            val scale = calculateInSampleSize(options, originalWidth, originalHeight)

            // 3. 加载缩放后的 Bitmap
            options.inJustDecodeBounds = false
            // BitmapFactory uses inSampleSize as a whole-number divisor of each dimension.
            options.inSampleSize = scale
            inputStream = activity.contentResolver.openInputStream(imageUri)!!
            // 使用 contentResolver 获取输入流
            val scaledBitmap = inputStream.use { BitmapFactory.decodeStream(it, null, options) }

            // 4. 将压缩后的 Bitmap 保存到临时文件
            val tempFile = File.createTempFile("scaled", ".jpg", activity.cacheDir)
            val fos = FileOutputStream(tempFile)
            try {
                fos.use { scaledBitmap!!.compress(Bitmap.CompressFormat.JPEG, 85, it) } // 设置压缩质量
            } catch (e: Exception) {
                // The partly written file is removed before the exception is rethrown, and the
                // outer catch then returns null.
                tempFile.delete()
                throw e
            }

            tempFile // 返回缩放后的图片文件
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // 计算缩放因子
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // 获取原图的宽高
        val height = options.outHeight
        val width = options.outWidth
        var scale = 1

        // 如果原图的宽或高大于请求的宽高，则计算缩放因子
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            // 计算新的缩放因子
            while (halfHeight / scale >= reqHeight && halfWidth / scale >= reqWidth) {
                scale *= 2
            }
        }
        return scale
    }


    interface OnCameraImageUriListener {
        fun onCameraImageUri(imageUris: ArrayList<File>)
    }
}

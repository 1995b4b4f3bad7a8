/*
 * Writes bitmaps, streams and files either to app-specific storage folders or into the device's
 * shared picture gallery. The path builders create the folders they need and return full file
 * paths. The bitmap writers compress into those paths. The gallery writers first insert a
 * MediaStore image row, then stream the bytes into it, then call finishPending to make the item
 * final. Before Android Q, insertMediaImage picks a file name that is not already taken and stores
 * the chosen File in OutputFileTaker, so finishPending can record its size. saveQR writes to
 * cache, copies to the public folder, then removes the cache copy.
 */
package com.ixroto.base.extra

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.ixroto.base.app.App
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale

private val TAG="AlbumExt"

/**
 * Base folder for RELATIVE_PATH on Android Q and later, so gallery items land under Pictures or a
 * subfolder of it.
 */
private val ALBUM_DIR = Environment.DIRECTORY_PICTURES

/**
 * @return whether the source file was copied
 */
fun copyFileToAnyWhere(srcFilePath: String, desFilePath: String): Boolean {
    // Any exception, such as a failed delete, create or copy, is caught here and turns into a
    // false result.
    try {
        val srcFile = File(srcFilePath)
        val desFile = File(desFilePath)
        // By the time the source is checked, an existing destination has already been deleted and
        // recreated empty.
        if (desFile.exists()) {
            //先清空内容
            desFile.delete()
            desFile.createNewFile()
        }
        if (srcFile.exists()) {//源文件存在
            FileInputStream(File(srcFilePath)).use { input ->
                FileOutputStream(desFile).use { output ->
                    input.copyTo(output)
                }
            }
            // The scan runs asynchronously with an empty callback, so true is returned before the
            // media index has been updated.
            MediaScannerConnection.scanFile(App.app, arrayOf(desFilePath), arrayOf("image/png", "video/mp4")) { s, uri -> }
            return true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false


}

/**
 * 创建图片文件路径
 */
fun createPicPath(fileName: String, deviceId: String, isCacheDir: Boolean = true, customDir: String = ""): String {
    // customDir replaces the "image" folder name, so "qr" gives .../<did>/qr/<fileName>.
    return fileName.createFileDir(deviceId,false,isCacheDir,customDir)
}

/**
 * 创建视频文件路径
 */
fun createVideoPath(fileName: String, deviceId: String, isCacheDir: Boolean = true): String {
    // Videos never get a custom folder and always go under the "video" folder.
    return fileName.createFileDir(deviceId,true,isCacheDir)
}

/**
 * 创建对应文件路径
 * @receiver 文件名称
 * @param did 设备id
 * @param isVideo 是否创建视频文件
 * @param isCacheDir 是否存放在手机公有路径 true 程序私有目录 false 手机公有目录
 * @param customDir 自定义文件夹路径
 */
fun String.createFileDir(did: String, isVideo: Boolean = false, isCacheDir: Boolean = true, customDir: String = ""): String {
    val type = if (isVideo) "video" else "image"
    // Used only in the public layout; without user info the folder is named "test".
    val userId = getUserInfo()?.id ?: "test"
    val fileName = if (customDir.isEmpty()) type else customDir
    // true selects the app's external cache directory, and false selects the shared Pictures
    // directory.
    val cacheDir = if (isCacheDir) App.app.externalCacheDir else Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_PICTURES
    )
    // The cache layout is <externalCacheDir>/Pictures/<did>/<image|video|customDir>/. The public
    // layout is Pictures/ixroto/<userId>/<did>/<dir>/.
    val qrPath = if (isCacheDir) {
        cacheDir.toString() + "/Pictures/$did/$fileName/"
    } else {
        "$cacheDir/ixroto/$userId/$did/$fileName/"
    }
    val qrFile = File(qrPath)
    if (!qrFile.exists()) qrFile.mkdirs()
    // An empty string means the folder could not be created, so callers must check for it before
    // writing. Example: name "a.png", did "D1", cache mode gives
    // <externalCacheDir>/Pictures/D1/image/a.png.
    return if (qrFile.exists()) {
        qrPath + this
    } else ""
}

/**
 * 把bitmap保存到缓存文件并返回路径
 * @param save 是否立即创建文件 false 仅创建路径但不创建文件
 */
fun Bitmap.saveToCache(did: String, save: Boolean = true): String {
    // Resolves to <externalFilesDir>/<userId>/<did>/cache/<did>.png. With save false, only the
    // folders are made, and the path comes back with no file written.
    val filePath = "$did.png".createLocalFilePath(did, "cache", save)
    if (save) {
        val saveFile = File(filePath)
        try {
            FileOutputStream(saveFile).use { bos ->
                this.compress(Bitmap.CompressFormat.PNG, 100, bos)
                // The bitmap is recycled as soon as it is compressed, so the caller cannot draw or
                // save it again.
                recycle()
                bos.flush()
                bos.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure the empty file created by createLocalFilePath may remain, but the caller
            // only gets "".
            return ""
        }
    }
    return filePath
}


/**
 * 把bitmap保存到文件
 * @param error 保存失败回调 返回错误信息
 * @return 是否保存成功
 */
fun Bitmap.saveToFile(filePath: String, error: (String) -> Unit = {}): Boolean {
    val saveFile = File(filePath)
    try {
        FileOutputStream(saveFile).use { bos ->
            if (filePath.contains(".png")) {
                this.compress(Bitmap.CompressFormat.PNG, 100, bos)
            } else {
                this.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            }
            // The receiver bitmap is recycled after a successful compress, so it is unusable once
            // this returns.
            recycle()
            bos.flush()
            bos.close()
            // This return leaves the whole function from inside the inline use block, after the
            // stream has been closed.
            return true
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // The callback gets the exception's message text, which reads "null" when the exception
        // carries no message.
        error.invoke(e.message.toString())
        return false
    }
}


/**
 *获取本地文件目录 不存在则创建
 */

fun String.createLocalFilePath(did: String, fileType: String, save: Boolean = true): String {
    // Example: "x.png", did "D1", fileType "cache", user id 42 gives
    // <externalFilesDir>/42/D1/cache/x.png.
    val userId = getUserInfo()?.id ?: "test"
    val filePath = this.createLocalDirPath("$userId/$did/$fileType")
    val localFileDir = File(filePath)

    if (!localFileDir.exists()) {
        localFileDir.mkdirs()
    }
    val localFile = File("$filePath/$this")
    // An existing file is left as it is and not truncated. Only a missing one is created empty.
    if (save && !localFile.exists()) {
        localFile.createNewFile()
    }
    return localFile.absolutePath
}

/**
 * Same as the overload above, but the caller supplies the whole subfolder instead of the
 * user/device/type layout.
 */
fun String.createLocalFilePath(dirName: String, save: Boolean = true): String {
    val filePath = this.createLocalDirPath(dirName)
    val localFileDir = File(filePath)

    if (!localFileDir.exists()) {
        localFileDir.mkdirs()
    }
    val localFile = File("$filePath/$this")
    if (save && !localFile.exists()) {
        localFile.createNewFile()
    }
    return localFile.absolutePath
}

/**
 * 在程序外部文件目录下创建 fileDir 文件夹并返回其绝对路径（接收者未使用）
 */
fun String.createLocalDirPath(fileDir: String): String {
    val dir = App.app.getExternalFilesDir(null).toString() + "/$fileDir/"
    val localDir = File(dir)
    if (!localDir.exists()) localDir.mkdirs()
    // absolutePath drops the trailing slash, which is why callers join the file name with "/".
    return localDir.absolutePath
}

/**
 * uri转绝对地址路径
 */
fun Uri.getRealPathFromURI(context: Context): String {
    // Reads the DATA column of the first row only, and returns "" when the query gives no cursor,
    // the column is absent or there are no rows.
    var path: String
    val proj = arrayOf(MediaStore.Images.Media.DATA)
    val cursor = context.contentResolver.query(this, proj, null, null, null)
    if (cursor != null) {
        val index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
        path = if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) ?: "" else ""
        cursor.close()
    } else path = ""
    return path
}


///////////////////////////////////////////////////////////////////////////
// 兼容性保存文件到相册
///////////////////////////////////////////////////////////////////////////


fun File.copyToAlbum(
    context: Context,
    fileName: String,
    relativePath: String?
): Uri? {
    // Unreadable or missing files give null without inserting anything. The input stream is closed
    // after the copy.
    if (canRead() && exists()) {
        return inputStream().use { it.saveToAlbum(context, fileName, relativePath) }
    }

    Log.w(TAG, "check: read file error: $this")
    return null
}

/**
 * The receiver stream is consumed and closed by the use block below.
 */
fun InputStream.saveToAlbum(
    context: Context,
    fileName: String,
    relativePath: String?
): Uri? {
    val contentResolver = context.contentResolver
    val outputFileTaker = OutputFileTaker()
    val uri = contentResolver.insertMediaImage(
        fileName,
        relativePath,
        outputFileTaker
    )

    if (uri == null) {
        Log.w(TAG, "insert: error: uri == null")
        return null
    }

    // If the output stream cannot be opened, null is returned and the row inserted above is not
    // deleted.
    val outputStream = uri.outputStream(contentResolver) ?: return null
    outputStream.use { output ->
        use { input ->
            try {
                input.copyTo(output)
            } catch (e: Exception) {
                contentResolver.delete(uri, null, null)
                throw e
            }
            // This runs only after copyTo returns. If the copy throws, the inserted entry is
            // deleted instead.
            uri.finishPending(
                context,
                contentResolver,
                outputFileTaker.file
            )
        }
    }

    return uri
}

/**
 * The compression format follows the file name's extension. PNG ignores quality, so the default 75
 * only affects JPEG and lossy WEBP.
 */
fun Bitmap.saveToAlbum(
    context: Context,
    fileName: String,
    relativePath: String? = null,
    quality: Int = 75
): Uri? {
    val contentResolver = context.contentResolver
    val outputFileTaker = OutputFileTaker()
    val uri = contentResolver.insertMediaImage(
        fileName,
        relativePath,
        outputFileTaker
    )

    if (uri == null) {
        Log.w(TAG, "insert: error: uri == null")
        return null
    }

    val outputStream = uri.outputStream(contentResolver) ?: return null
    outputStream.use {
        compress(fileName.getBitmapFormat(), quality, it)
        // finishPending runs inside use, so it executes before the output stream is closed.
        uri.finishPending(
            context,
            contentResolver,
            outputFileTaker.file
        )
    }

    return uri
}

/**
 * Only FileNotFoundException is turned into null. Other exceptions from openOutputStream reach the
 * caller.
 */
private fun Uri.outputStream(contentResolver: ContentResolver): OutputStream? {
    try {
        return contentResolver.openOutputStream(this)
    } catch (e: FileNotFoundException) {
        Log.e(TAG, "save: open stream error: $e")
        return null
    }
}

private fun Uri.finishPending(
    context: Context,
    contentResolver: ContentResolver,
    outputFile: File?
) {

    // Before Q there is no pending flag, so the real byte count from the file chosen in
    // insertMediaImage is written as SIZE, and a scan broadcast is sent for the item.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        val values = ContentValues()

        // outputFile is null only when no taker recorded a file. The update then runs with empty
        // values.
        if (outputFile != null) {
            values.put(MediaStore.Images.Media.SIZE, outputFile.length())
        }

        contentResolver.update(this, values, null, null)
        // Legacy way to force media scan.
        context.sendBroadcast(
            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, this)
        )

    } else {
        val values = ContentValues()
        // Clearing IS_PENDING, which insertMediaImage set to 1, makes the item visible to other
        // apps.
        values.put(MediaStore.Images.Media.IS_PENDING, 0)
        contentResolver.update(this, values, null, null)
    }
}

private fun String.getBitmapFormat(): Bitmap.CompressFormat {
    // The match ignores case, so "Photo.JPG" gives JPEG. Names with no known extension fall back
    // to PNG.
    val lowercaseName = this.lowercase(Locale.ROOT)
    return when {
        lowercaseName.endsWith(".png") -> {
            Bitmap.CompressFormat.PNG
        }
        lowercaseName.endsWith(".jpg") || lowercaseName.endsWith(".jpeg") -> {
            Bitmap.CompressFormat.JPEG
        }
        lowercaseName.endsWith(".webp") -> {
            // Lossless WEBP exists only from Android R. Older versions use the deprecated WEBP
            // constant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bitmap.CompressFormat.WEBP_LOSSLESS
            } else {
                @Suppress("DEPRECATION")
                Bitmap.CompressFormat.WEBP
            }
        }
        else -> {
            Bitmap.CompressFormat.PNG
        }
    }
}

/**
 * Returns null for unknown extensions, and insertMediaImage then leaves MIME_TYPE unset.
 */
private fun String.getMimeType(): String? {
    val lowercaseName = this.lowercase(Locale.ROOT)
    return when {
        lowercaseName.endsWith(".png") -> {
            "image/png"
        }
        lowercaseName.endsWith(".jpg") || lowercaseName.endsWith(".jpeg") -> {
            "image/jpeg"
        }
        lowercaseName.endsWith(".webp") -> {
            "image/webp"
        }
        lowercaseName.endsWith(".gif") -> {
            "image/gif"
        }

        else -> {
            null
        }
    }
}

private fun ContentResolver.insertMediaImage(
    fileName: String,
    relativePath: String?,
    outputFileTaker: OutputFileTaker? = null
): Uri? {
    val values = ContentValues()

    fileName.getMimeType()?.let {
        values.put(MediaStore.Images.Media.MIME_TYPE, it)
    }

    // MediaStore date columns take seconds, so milliseconds are divided by 1000.
    val timestamp = System.currentTimeMillis() / 1000
    values.put(MediaStore.Images.Media.DATE_ADDED, timestamp)
    values.put(MediaStore.Images.Media.DATE_MODIFIED, timestamp)

    val collection: Uri
    // On Q and later the system places the file. relativePath "QR" becomes "Pictures/QR", and the
    // row stays hidden while IS_PENDING is 1.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val relativePathUse = if (relativePath != null)
            ALBUM_DIR + "/" + relativePath
        else
            ALBUM_DIR
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePathUse)
        values.put(MediaStore.Images.Media.IS_PENDING, 1)
        collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    } else {
        val directory = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        )

        // Before Q the target folder must exist on disk, because the row points at an absolute
        // DATA path.
        val directoryUse = if (relativePath != null)
            File(directory, relativePath)
        else
            directory

        if (!directoryUse.exists()) {
            if (!directoryUse.mkdirs()) {
                // 无法创建文件夹
                Log.e(TAG, "save: error: can't create Pictures directory")
                return null
            }
        }
        var imageFile = File(directoryUse, fileName)
        val name = imageFile.nameWithoutExtension
        val extension = imageFile.extension
        var imagePath = imageFile.absolutePath
        var imageUri = queryMediaImage28(imagePath)
        var number = 1
        // 文件重命名，避免冲突
        while (imageUri != null) {
            val newName = "$name($number).$extension"
            imageFile = File(directoryUse, newName)
            imagePath = imageFile.absolutePath
            imageUri = queryMediaImage28(imagePath)
            number++
        }

        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.name)
        Log.v(TAG, "save file: $imagePath")
        values.put(MediaStore.Images.Media.DATA, imagePath)
        // Hands the final file back so finishPending can read its length after writing.
        outputFileTaker?.file = imageFile
        collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }

    return this.insert(collection, values)
}

private fun ContentResolver.queryMediaImage28(imagePath: String): Uri? {
    // On Q and later the system resolves name clashes, so no conflict is ever reported here.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        return null
    }

    val imageFile = File(imagePath)
    // A readable file already on disk counts as a conflict even if MediaStore has no row for it,
    // and is reported as a file URI.
    if (imageFile.canRead() && imageFile.exists()) {
        Log.v(TAG, "query: path: $imagePath exists")
        return Uri.fromFile(imageFile)
    }

    val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)
    val selection = "${MediaStore.Images.Media.DATA} == ?"
    val selectionArgs = arrayOf(imagePath)
    val cursor = this.query(collection, projection, selection, selectionArgs, null)
    cursor?.use {
        // The loop returns on the first row, so only the first match's content URI is ever used.
        while (it.moveToNext()) {
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val id = it.getLong(idColumn)
            val contentUri: Uri = ContentUris.withAppendedId(collection, id)
            Log.v(TAG, "query: path: $imagePath exists uri: $contentUri")
            return contentUri
        }
    }

    return null
}

/**
 * 保存并复制二维码图片到公有目录
 */
fun Bitmap.saveQR(did: String, suc: (String) -> Unit = {}) {
    val time = System.currentTimeMillis()
    // The millisecond timestamp keeps repeated saves for the same device from sharing a file name.
    val qrFileName = "QR_${did}_$time.png"
    val qrSavePath = createPicPath(qrFileName, did, customDir = "qr")
    // The public copy goes to Pictures/ixroto/<userId>/<did>/qr/ in shared storage.
    val qrLocalPath = createPicPath(qrFileName, did, false, "qr")
    var errorMsg = ""
    // saveToFile recycles this bitmap, so the receiver cannot be used after saveQR.
    if (this.saveToFile(qrSavePath) {
            errorMsg = it
        }) {
        // On success the callback gets the public path. On failure it gets the error message from
        // saveToFile, or an empty string when the copy fails.
        if (copyFileToAnyWhere(qrSavePath, qrLocalPath)) {
            errorMsg = qrLocalPath
        }
    }
    // The cache copy is removed whether or not saving or copying succeeded.
    val deleteFile = File(qrSavePath)
    if (deleteFile.exists()) {
        deleteFile.delete()
    }
    // The callback is invoked in every case. Only the string's content tells success from failure.
    suc.invoke(
        errorMsg
    )

}

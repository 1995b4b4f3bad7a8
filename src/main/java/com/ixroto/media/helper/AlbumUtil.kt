/*
 * Scans local picture and video folders into Album records and derives dates and device names from
 * file paths. getLocalAlbumByType checks two roots, the app's external cache Pictures folder and a
 * second storage root chosen by SDK level. For each root it takes either one device subfolder or
 * every directory beneath it, then merges the results newest first. Each directory goes through
 * getAlbumFileByDir, which keeps files passing isEligibleAlbumFile and checkFileType and turns
 * them into Album records via buildAlbum. The String extensions read a millisecond time from the
 * file name, falling back to the modification time, and the list extensions use them to collect
 * distinct dates or devices.
 */
package com.ixroto.media.helper

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Environment
import com.ixroto.base.app.App
import com.ixroto.base.extra.getBitmapByPath
import com.ixroto.base.extra.toMMDDHHSS
import com.ixroto.base.extra.toYYYYMMDD
import com.ixroto.base.extra.getUserInfo
import com.ixroto.media.bean.Album
import com.ixroto.media.bean.AlbumItem
import com.sdk.debug.LogUtils
import java.io.File
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

//删除图片
fun deleteImgAndUpdateGallery(file: File): Boolean {
    // Returns true when the file is absent afterwards, including when it never existed; the result
    // of delete itself is ignored in favour of a fresh exists check.
    var isExist = false
    if (file.exists()) {
        file.delete()
        isExist = file.exists()
    }
    return !isExist
}

//按类型查询本地相册
fun getLocalAlbumByType(isPic: Boolean, deviceId: String = ""): List<Album> {
    var fileDir = "${App.app.externalCacheDir}/Pictures/"
    val localAlbum = if (deviceId.isNotEmpty()) {
        fileDir += "$deviceId/"
        getAlbumFileByDir(fileDir, isPic)
    } else {
        albumsUnder(fileDir, isPic)
    }
    // Up to API 28 the shared external storage root is scanned; from API 29 the app-specific
    // Pictures directory is used instead.
    val externalStorageDir = if (Build.VERSION.SDK_INT <= 28) {
        Environment.getExternalStorageDirectory().absolutePath
    } else {
        App.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath
    }
    var fileDir2 = "$externalStorageDir/"
    LogUtils.e("fileDir2:$fileDir2 fileDir:$fileDir")
    val localAlbum2 = if (deviceId.isNotEmpty()) {
        fileDir2 += "$deviceId/"
        getAlbumFileByDir(fileDir2, isPic)
    } else {
        albumsUnder(fileDir2, isPic)
    }
    // Sorting uses the last path segment before its first dot as milliseconds, e.g.
    // "/x/1700000000000.jpg" sorts by 1700000000000, otherwise by the file's modification time.
    val all = localAlbum + localAlbum2
    return all.sortedByDescending { it.path.parseTimeMillis() }
}

/**
 * walkTopDown includes the root itself, so files directly under the root are collected too; toSet
 * drops entries that are equal under Album's equals.
 */
private fun albumsUnder(root: String, isPic: Boolean): List<Album> =
    File(root).walkTopDown()
        .toList()
        .map { File(it.path) }
        .filter { it.exists() && it.isDirectory }
        .map { it.absolutePath }
        .flatMap { path -> getAlbumFileByDir(path, isPic) }
        .toSet()
        .toList()

fun getAlbumFileByDir(albumName: String, isPic: Boolean): List<Album> {
    val file1 = File(albumName)
    if (file1.exists() && file1.isDirectory) {
        // A path containing "snap" anywhere, including in a parent directory name, is excluded.
        val files = file1.listFiles()?.filterNot {
            it.path.contains("snap")
        }?.filter { isEligibleAlbumFile(it, isPic) }?.map {
            if (it.exists() && it.isFile) it.absolutePath else ""
        }?.filter { checkFileType(it, isPic) }?.map { File(it) }
            ?.map { buildAlbum(it, isPic) }?.toSet()?.toList()
        // A null listing from listFiles and an empty result both fall through to emptyList.
        if (!files.isNullOrEmpty()) {
            return files
        }
    }
    return emptyList()
}

private fun buildAlbum(file1: File, isPic: Boolean): Album {
    LogUtils.e("fileName:${file1.name.split("_")}")
    // The time field is the second underscore-separated part, or the third when the second starts
    // with "CLOUD", e.g. "cam_CLOUD_1700000000000.jpg" gives 1700000000000. When that field is
    // missing or not a Long, the file's last-modified time is used.
    val timeIndex = if (file1.name.split("_").run {
            if (this.size > 1) {
                this[1].startsWith("CLOUD")
            } else {
                false
            }
        }) 2 else 1
    val time = file1.name.split("_").getOrNull(timeIndex)?.split(".")?.get(0)?.toLongOrNull()
        ?: file1.lastModified()
    // The name field is the text before the first underscore, or the whole file name when it has
    // none; the second field is always 0.
    return Album(
        file1.absolutePath,
        0,
        file1.length(),
        isPic,
        file1.name.split("_")[0],
        time.toMMDDHHSS(),
        time.toYYYYMMDD()
    )
}

/**
 * Suffix matching is case-sensitive, so ".JPG" is rejected, and an empty string, as produced
 * upstream for non-files, is always false.
 */
fun checkFileType(fileName: String, pic: Boolean): Boolean {
    if (fileName.isNotEmpty()) {
        return if (pic) {
            (fileName.endsWith(".jpeg") || fileName.endsWith(".png") || fileName.endsWith(".jpg"))
        } else {
            (fileName.endsWith(".mp4") || fileName.endsWith(".ts"))
        }
    }
    return false
}

//是否是有效相册文件
fun isEligibleAlbumFile(file: File, isPic: Boolean): Boolean {
    if (file.exists() && file.isFile) {
        val fileName = file.absolutePath
        return if (checkFileType(fileName, isPic)) {
            if (isPic) {
                true
            } else {
                // Zero-byte videos are rejected, while images of any size pass.
                file.length() > 0
            }
        } else {
            false
        }
    }
    return false
}

//获取视频时长
fun String.getVideoDuration(): Long {
    // The retriever is released both after a successful read and in the catch; a non-numeric
    // duration string makes toLong throw, giving 0.
    val mmr = MediaMetadataRetriever()
    try {
        return if (isEmpty()) {
            0L
        } else {
            mmr.setDataSource(this)
            val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
            mmr.release()
            duration
        }
    } catch (e: Exception) {
        mmr.release()
        return 0L
    }
}

//视频是否有效
fun filterValidVideoAlbumItem(item: AlbumItem, duration: Long): AlbumItem? {
    // Yields null when the duration is 0 or negative.
    return item.takeIf { duration > 0 }
}

/**
 * For "/a/b/1700000000000.jpg" this gives 1700000000000, while "img_1.jpg" falls back to
 * lastModified, which is 0 for a missing file; any exception also gives 0.
 */
fun String.parseTimeMillis(): Long {
    return try {
        //事件时间
        val timeStr = this.substringAfterLast("/").split(".")[0]
        if (timeStr.toLongOrNull() == null) {
            //取文件更新时间
            File(this).lastModified()
        } else {
            timeStr.toLong()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

/**
 * Uses the same time lookup as parseTimeMillis and formats with the English locale; on any
 * exception the input string is returned unchanged.
 */
fun String.parseDateStr(pattern: String = "yyyy年MM月dd日"): String {
    return try {
        //事件时间
        val timeStr = this.substringAfterLast("/").split(".")[0]
        val time = if (timeStr.toLongOrNull() == null) {
            //取文件更新时间
            File(this).lastModified()
        } else {
            timeStr.toLong()
        }
        val date = Date(time)
        //使用英文格式化
        SimpleDateFormat(pattern, Locale.ENGLISH).format(date)
    } catch (e: Exception) {
        e.printStackTrace()
        this
    }
}

fun String.parseDeviceStr(): String {
    return try {
        // Returns the first segment after "/<user id>/", e.g. "/x/42/cam1/a.jpg" with id 42 gives
        // "cam1"; when the marker is absent, substringAfter returns the whole string and its text
        // before the first slash is used.
        this.substringAfter("/${getUserInfo().id}/").split("/")[0]
    } catch (e: Exception) {
        e.printStackTrace()
        this
    }
}

fun String.getBitmap(context: Context): Bitmap? {
    return context.getBitmapByPath(this)
}

/**
 * The English locale keeps month and day names in English when the pattern contains them.
 */
fun LocalDate.parseMsgDate(pattern: String = "yyyy-MM-dd"): String {
    val dtf = DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH)
    return format(dtf)
}

fun List<AlbumItem>.queryAlbumTime(mQueryDevice: String, noLimitDev: String): List<String> {
    // An empty device or one equal to noLimitDev keeps every item, otherwise only paths containing
    // the device text; the distinct yyyy-MM-dd dates come back in first-seen order.
    return this.filter { item ->
        return@filter if (mQueryDevice.isNotEmpty()) if (noLimitDev == mQueryDevice) true else item.path.contains(
            mQueryDevice
        ) else true
    }.map {
        it.path.parseDateStr("yyyy-MM-dd")
    }.toSet().toList()
}

fun List<AlbumItem>.queryAlbumDevice(mQueryTime: String, noLimitTime: String): List<String> {
    // Unless mQueryTime is empty or equals noLimitTime, it is turned into a number by
    // parseTimeMillis and only paths containing that number are kept; distinct device segments
    // come back in first-seen order.
    return this.filter { item ->
        return@filter if (mQueryTime.isNotEmpty()) if (noLimitTime == mQueryTime) true else item.path.contains(
            mQueryTime.parseTimeMillis().toString()
        ) else true
    }.map {
        it.path.parseDeviceStr()
    }.toSet().toList()
}

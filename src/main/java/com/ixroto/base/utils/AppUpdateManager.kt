/*
 * Checks the server for a new app version and, by its isUpdate flag, shows an update dialog whose
 * confirm action either downloads and installs an APK or opens an app store page. The request runs
 * on an IO coroutine, and every dialog or message is moved back onto the activity's UI thread.
 * When dlCh is 1, the device ABIs choose between the 64-bit and 32-bit APK URL. The download's
 * callbacks drive the activity's loading indicator and hand a finished file to SystemHelper for
 * install.
 */
package com.ixroto.base.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.belsato.cloudbirds.res.R
import com.fs.freedom.basic.helper.SystemHelper
import com.fs.freedom.basic.listener.CommonResultListener
import com.ixroto.base.BaseActivity
import com.ixroto.base.bean.AppVer
import com.ixroto.base.dialog.NormalUpdateDialog
import com.ixroto.base.extra.createLocalFilePath
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.http.HttpClient
import com.sdk.debug.LogUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 版本更新管理器:
 *
 */
object AppUpdateManager {

    /**
     * 检查注册用户是否升级
     *
     */
    fun checkAppVer(activity: BaseActivity<*>, isActive: Boolean = false) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Any exception here, including a failed request, goes to the catch block below.
                val verData = HttpClient.api.checkVer().data
                activity.runOnUiThread {
                    // 0 means up to date and is reported only for a user-started check (isActive);
                    // 1 shows a skippable dialog, 2 a forced one, and any other value does
                    // nothing.
                    when (verData.isUpdate.safeToInt()) {
                        0 -> {
                            if (isActive) activity.showErrorMsg(activity.getString(R.string.version_is_now))
                        }
                        1 -> {
                            //可选更新
                            showAppUpdateDialog(version = verData, activity = activity)
                        }
                        2 -> {
                            //强制更新
                            showAppUpdateDialog(isForce = true, version = verData, activity = activity)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Failures are shown only when the user started the check, so background checks
                // just print the stack trace.
                if (isActive) activity.runOnUiThread { activity.showErrorMsg(activity.getString(R.string.http_request_failed)) }
            }
        }
    }

    /**
     * 展示自定义App升级弹窗管理器
     *
     */
    private fun showAppUpdateDialog(isForce: Boolean = false, activity: BaseActivity<*>, version: AppVer) {
        val verTipDialog = NormalUpdateDialog(activity)
        verTipDialog.apply {
            setSuerListener {
                // dlCh 1 means a direct APK download, and any other value sends the user to a
                // store instead.
                if (version.dlCh.safeToInt() == 1) {
                    //直接下载 Apk
                    if (checkIsArmV8())
                        downLoadApk(activity, version.url64)
                    else
                        downLoadApk(activity, version.url32)
                } else {
                    // 通过应用商店下载
                    if (PhoneDeviceUtil.phoneType.lowercase().contains("huawei")) {
                        jumpHuaWeiAppStore(activity)
                    } else {
                        jumpAppStore(activity)
                    }
                }
            }
            // true.not() == isForce is the same as !isForce, so a forced update hides skip and
            // cannot be dismissed by touching outside.
            showSkip(true.not() == isForce)
            setCanceledOnTouchOutside(true.not() == isForce)
            show()
        }
    }

    /*
      * 下载 Apk 文件
      *
      * @param url apk 文件地址
      */
    private fun downLoadApk(activity: BaseActivity<*>, url: String) {
        //文件存放本地路径
        val localFilePath = "ixroto_iot.apk".createLocalFilePath("down", false)
        val targetFile = File(localFilePath)
        // Any earlier APK at that path is deleted before the new download starts.
        if (targetFile.exists()) {
            targetFile.delete()
        }
        DownLoadManager.startDownLoad(url, localFilePath,
                object : DownLoadManager.DownLoadInfoListener {
                    override fun onDownloading(progress: Long, size: Long) {
                        LogUtils.e("下载进度:$progress" + "_" + "$size")
                    }

                    override fun onStart() {
                        LogUtils.e("下载开始")
                        activity.showLoading(false)
                    }

                    override fun onDownloadSuccess(isDownSuccess: Boolean, filePath: String) {
                        LogUtils.e("下载成功，开始升级：$isDownSuccess" + "_" + filePath)
                        // The loader started in onStart is hidden whether or not the download
                        // succeeded.
                        activity.hindLoading()
                        if (isDownSuccess) {
                            installApk(filePath, activity)
                        } else {
                            activity.showErrorMsg(activity.getString(R.string.download_fail))
                        }
                    }
                })
    }

    /**
     * 安装App文件
     */
    private fun installApk(apkFilePath: String, activity: BaseActivity<*>) {
        val appFile = File(apkFilePath)
        SystemHelper.installApk(activity, appFile, commonResultListener = object : CommonResultListener<File> {
            override fun onError(message: String) {
                activity.showErrorMsg(message)
            }

            override fun onSuccess(resultData: File) {
                activity.showSuccessMsg(activity.getString(R.string.start_update_app))
            }

        })
    }

    /**
     * 支持Arm-v8？
     */
    private fun checkIsArmV8(): Boolean {
        // Stays true once any ABI is arm64-v8a: [arm64-v8a, armeabi-v7a] gives true, and
        // [armeabi-v7a] alone gives false.
        var isArmv8 = false
        val supportedAbis = Build.SUPPORTED_ABIS
        for (abi in supportedAbis) {
            isArmv8 = abi.equals("arm64-v8a", true)
            if (isArmv8) break
        }
        return isArmv8
    }

    /**
     * App 应用商店跳转
     */
    private fun jumpAppStore(activity: Activity) {
        val uri = Uri.parse("market://details?id=com.belsato.cloudbirds")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        activity.startActivity(intent)
    }

    /**
     * App 华为应用商店跳转
     */
    private fun jumpHuaWeiAppStore(activity: Activity) {
        // Opens the app detail page in the Huawei market by its own action and package, not
        // through the generic market URI.
        val mIntent = Intent("com.huawei.appmarket.intent.action.AppDetail")
        mIntent.putExtra("APP_PACKAGENAME", "com.belsato.cloudbirds")//跳转华为应用市场的包名目前是com.belsato.cloudbirds
        mIntent.setPackage("com.huawei.appmarket")
        activity.startActivity(mIntent)
    }
}

package com.belsato.own.box

import android.content.Context

/**
 * What the older version sends about itself to its server: the version name and its app key
 * (the package name, as the sign-in requests send it).
 */
object AppInfo {
    @JvmStatic
    fun getAppVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @JvmStatic
    fun getAppName(context: Context): String = context.packageName
}

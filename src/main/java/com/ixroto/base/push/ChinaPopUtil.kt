/*
 * Decides whether the app may open windows from the background and draw over other apps, and if
 * not, asks the user to grant it. On HUAWEI, Xiaomi/Redmi and VIVO devices a vendor-specific check
 * (reflection or a content provider) must pass together with the standard overlay check; any other
 * brand is judged by the overlay check alone. A failed check shows a single dialog whose confirm
 * button opens a brand-specific settings screen. Every brand launcher falls back to the standard
 * overlay settings page when its activity cannot be started.
 */
package com.ixroto.base.push

import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.view.Gravity
import androidx.core.text.HtmlCompat
import com.belsato.cloudbirds.res.R
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.utils.LanguageUtil
import com.sdk.debug.LogUtils

object ChinaPopUtil {

    /**是否取消，取消了当前APP再也不弹**/
    private var nowCancel = false

    /**
     * Non-null while a prompt is showing; both buttons and the dismiss listener reset it, so a
     * later check can show a new one unless nowCancel is set.
     */
    private var dialog: NormalDialog? = null

    /**
     * 检查弹窗权限
     */
    fun checkPopActivity(context: Context){
        // HUAWEI matches by suffix, ignoring case, so any brand string ending in it qualifies; the
        // other brands must match the whole string, ignoring case.
        val brand = Build.BRAND
        // True only when both the vendor check and the overlay check pass; a failing vendor branch
        // shows the dialog and returns from checkPopActivity directly. Brands without a branch
        // yield false.
        val permissionApplied = when {
            brand.endsWith("HUAWEI", true) -> {
                if (checkHuaWei(context) && Settings.canDrawOverlays(context)) {
                    true
                } else {
                    showGoToSettingDialog(context)
                    return
                }
            }
            brand.equals("Xiaomi", true) || brand.equals("Redmi", true) -> {
                if (checkXiaoMi(context) && Settings.canDrawOverlays(context)) {
                    true
                } else {
                    showGoToSettingDialog(context)
                    return
                }
            }
            brand.equals("VIVO", true) -> {
                if (checkVivo(context) && Settings.canDrawOverlays(context)) {
                    true
                } else {
                    showGoToSettingDialog(context)
                    return
                }
            }
            else -> {
                false
            }
        }
        // Reached with false only for unlisted brands, such as an OPPO device, where
        // Settings.canDrawOverlays alone decides whether the dialog appears.
        if (!permissionApplied){
            // 检查普通悬浮窗权限
            if (!Settings.canDrawOverlays(context)) {
                showGoToSettingDialog(context)
                return
            }
        }
    }

    /**
     * 提示用户去设置权限
     */
    private fun showGoToSettingDialog(context: Context){
        // While the dialog is up, later calls return here. Once it is cancelled, nowCancel blocks
        // it for the rest of the run.
        if (dialog!=null)return
        if (nowCancel)return

        dialog = NormalDialog(context).apply {
            // Chinese users get inline HTML with bold, coloured permission names; every other
            // language gets the string resource.
            val msg = if (LanguageUtil.isLangChinese()) {
                "为了更好的视频通话推送体验，请打开星河智能APP'<b><font color=\"#2275ff\">后台弹窗</font></b>'权限和'<b><font color=\"#2275ff\">悬浮窗</font></b>'权限。<br>使用场景与目的：<br>• 后台弹窗权限：确保在APP后台运行时，能及时收到视频通话邀请提醒<br>• 悬浮窗权限：允许在通话时以小窗口形式显示画面，方便您同时操作其他应用"
            } else {
                context.getString(R.string.alert_windows_hint)
            }
            setMsg(
                HtmlCompat.fromHtml(
                    msg,
                    HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS
                )
            )
            setSure(context.getString(R.string.cancel))
            setSure(context.getString(R.string.go_to_setting))
            // Cancelling sets nowCancel, which makes showGoToSettingDialog return early for as
            // long as this object lives in the process.
            setCancelListener {
                dialog?.dismiss()
                dialog = null
                nowCancel = true
            }
            // Confirming opens the settings screen but leaves nowCancel false, so a later failed
            // check prompts again.
            setSureListener {
                startPermission(context)
                dialog?.dismiss()
                dialog = null
            }
            // The identity check keeps the dismissal of an earlier dialog from clearing a newer
            // one held in the field.
            setOnDismissListener { if (dialog === it) dialog = null }
            // 设置内容居左
            setMsgTextGravity(Gravity.START)
            show()
        }

    }

    /**
     * 前往设置权限
     */
    private fun startPermission(context: Context) {
        // Uses the same brand matching as checkPopActivity, plus HONOR, OPPO and Meizu, which have
        // settings screens here but no vendor check.
        val brand = Build.BRAND
        when {
            brand.equals("Xiaomi", true) || brand.equals("Redmi", true) -> {
                startXiaoMiPermission(context)
            }
            brand.endsWith("HUAWEI", true) -> {
                startHuaWeiPermission(context)
            }
            brand.equals("HONOR", true) -> {
                startHonorPermission(context)
            }
            brand.equals("VIVO", true) -> {
                startVivoPermission(context)
            }
            brand.equals("OPPO", true) -> {
                startOppoPermission(context)
            }
            brand.equals("Meizu", true) -> {
                startMeizuPermission(context)
            }
            else -> {
                // 其他厂商使用通用设置页面
                startDefaultPermission(context)
            }
        }
    }

    /**
     * 华为手机后台弹窗权限检查
     */
    private fun checkHuaWei(context: Context): Boolean {
        // Calls a vendor AppOpsManagerEx method by reflection and treats a result of 0 as granted.
        // A missing class or method, a null service or any invocation error yields false.
        return try {
            val ops = context.getSystemService(Context.APP_OPS_SERVICE)!!
            // Class.forName succeeds only where that vendor class exists on the device.
            val appOpsManager = Class.forName("com.huawei.android.app.AppOpsManagerEx")
            val checkHwOpNoThrowMethod = appOpsManager.getDeclaredMethod(
                "checkHwOpNoThrow",
                AppOpsManager::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            // newInstance needs an accessible no-argument constructor; otherwise it throws and the
            // check returns false.
            val fields = appOpsManager.newInstance()
            checkHwOpNoThrowMethod.invoke(
                fields,
                ops,
                100000,
                Process.myUid(),
                context.packageName
            ) == 0
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun startHuaWeiPermission(context: Context) {
        try {
            val intent = Intent()
            // NEW_TASK lets startActivity work from a non-Activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("packageName",context.packageName)
            intent.component = ComponentName(
                "com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity"
            )

            // If no activity matches the component, startActivity throws, and the catch opens the
            // standard overlay settings instead.
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            startDefaultPermission(context)
        }
    }

    /**
     * 小米手机后台弹窗权限检查
     */
    private fun checkXiaoMi(context: Context): Boolean {
        return try {
            val ops = context.getSystemService(Context.APP_OPS_SERVICE)!!
            // Int::class.java is the primitive int class, so the lookup matches
            // checkOpNoThrow(int, int, String) on the AppOps service.
            val method = ops.javaClass.getMethod("checkOpNoThrow",
                Int::class.java, Int::class.java, String::class.java)
            val result = method.invoke(ops, 10021,
                Process.myUid(), context.packageName)
            // The boxed result equals MODE_ALLOWED only for that exact mode; any other mode counts
            // as not granted.
            result == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun startXiaoMiPermission(context: Context) {
        try {
            val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
            intent.putExtra("extra_pkgname", context.packageName)
            intent.component = ComponentName(
                "com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity"
            )
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            startDefaultPermission(context)
        }
    }

    /**
     * vivo手机后台弹窗权限检查
     */
    private fun checkVivo(context: Context): Boolean {
        // Looks up this package's row in a vivo permission provider. A currentstate of 0 means
        // allowed, while no row, a null cursor or an exception gives false.
        val uri: Uri =
            Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity")
        val selection = "pkgname = ?"
        val selectionArgs = arrayOf(context.packageName)
        try {
            val cursor: Cursor? =
                context.contentResolver.query(uri, null, selection, selectionArgs, null)
            if (cursor != null) cursor.use {
                if (cursor.moveToFirst()) {
                    val currentmode = cursor.getInt(cursor.getColumnIndex("currentstate"))
                    cursor.close()
                    LogUtils.e("currentMode:$currentmode")
                    return currentmode == 0
                }
                cursor.close()
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun startVivoPermission(context: Context) {
        try {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("packageName", context.packageName)
            intent.component = ComponentName(
                "com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.PurviewTabActivity"
            )
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            startDefaultPermission(context)
        }
    }

    /**
     * oppo手机权限设置页面
     */
    private fun startOppoPermission(context: Context) {
        try {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("packageName", context.packageName)
            intent.component = ComponentName(
                "com.coloros.securitypermission",
                "com.coloros.securitypermission.permission.PermissionAppPermissionActivity"
            )
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            startDefaultPermission(context)
        }
    }

    /**
     * 荣耀手机权限设置页面
     */
    private fun startHonorPermission(context: Context) {
        try {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("packageName",context.packageName)
            intent.component = ComponentName(
                "com.hihonor.systemmanager",
                "com.hihonor.securitycenter.permission.ui.activity.MainActivity"
            )
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            startDefaultPermission(context)
        }
    }

    /**
     * 魅族手机权限设置页面
     */
    private fun startMeizuPermission(context: Context) {
        try {
            // Sets an action as well as the explicit component, like the Xiaomi launcher.
            val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("packageName", context.packageName)
            intent.component = ComponentName(
                "com.meizu.safe",
                "com.meizu.safe.security.AppSecActivity"
            )
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            startDefaultPermission(context)
        }
    }

    /**
     * 默认悬浮窗权限设置
     */
    private fun startDefaultPermission(context: Context) {
        // The package: URI opens this app's own entry on the overlay permission screen; if that
        // fails too, the error is only printed.
        try {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${context.packageName}")
            )
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Guides the user to turn on notifications and restarts MobPush once they are on. onCreate fills
 * in the title, the HTML tip texts and the gif images, chosen by the "p_push_using" preference and
 * by whether the locale is Chinese. The next button calls onPushSet, which sets isGoPushSet and
 * opens the system notification settings for this app, using an intent built for the running API
 * level. If that screen cannot open, it falls back to the app details screen and then to a hint
 * dialog. When the user comes back, onResume checks whether notifications are enabled, and if the
 * visit came from onPushSet it calls MobPush.restartPush once.
 */
package com.belsato.cloudbirds.ac

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.Html
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat

import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.cloudbirds.ui.other.TitleView
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.LocaleChecker
import com.belsato.own.box.Prefs
import com.mob.pushsdk.MobPush

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textResource

import pl.droidsonroids.gif.GifImageView

class PushTipAC : BaseAC() {
    /**
     * Set when leaving for settings and cleared in onResume right before the restart, so there is
     * one restart per visit.
     */
    private var isGoPushSet = false
    override fun onCreate() {
        setContentView(R.layout.ac_push_tip)
        findViewById<TitleView>(R.id.acPushTipTitle).onData(R.string.ac_push_tip_title)
        findViewById<TitleView>(R.id.acPushTipTitle).onBack(this)
        findViewById<TitleView>(R.id.acPushTipTitle).titleView.typeface=Typeface.defaultFromStyle(Typeface.BOLD)
        findViewById<TitleView>(R.id.acPushTipTitle).backView.setImageResource(R.mipmap.add_dev_back)
        findViewById<TextView>(R.id.acPushTipTextZero).text =
                Html.fromHtml(this.getString(R.string.ac_push_tip_text_zero))
        findViewById<TextView>(R.id.acPushTipNext).setOnClickListener { onPushSet() }

        // using == -1 or 3 selects the default texts; any other value selects the "other" texts
        // and shows ac_push_tip_two in the first picture.
        val using = Prefs.getInt("p_push_using")
        if (using == -1 || using == 3) {
            findViewById<TextView>(R.id.acPushTipTextFour).text =
                    Html.fromHtml(this.getString(R.string.ac_push_tip_text_four))
            findViewById<TextView>(R.id.acPushTipTextFive).text =
                    Html.fromHtml(this.getString(R.string.ac_push_tip_text_five))
        } else {
            val tv = findViewById<TextView>(R.id.acPushTipTextOne)
            tv.textResource = R.string.ac_push_tip_text_one_other
            findViewById<TextView>(R.id.acPushTipTextFour).text =
                    Html.fromHtml(this.getString(R.string.ac_push_tip_text_four_other))
            findViewById<TextView>(R.id.acPushTipTextFive).text =
                    Html.fromHtml(this.getString(R.string.ac_push_tip_text_third_other))
            val pic_one = findViewById<GifImageView>(R.id.acPushTipPicOne)
            pic_one.imageResource = R.mipmap.ac_push_tip_two
        }

        // In a Chinese locale the first picture changes only for -1 or 3, keeping ac_push_tip_two
        // otherwise; other locales repeat that choice with the _en images.
        if(LocaleChecker.isChinese()) {
            val pic_zero = findViewById<GifImageView>(R.id.acPushTipPicZero)
            pic_zero.imageResource = R.mipmap.ac_push_tip_zero
            val pic_one = findViewById<GifImageView>(R.id.acPushTipPicOne)
            if (using == -1 || using == 3) pic_one.imageResource = R.mipmap.ac_push_tip_one
            val pic_two = findViewById<GifImageView>(R.id.acPushTipPicTwo)
            pic_two.imageResource = R.mipmap.ac_push_tip_two
        }else{
            val pic_zero = findViewById<GifImageView>(R.id.acPushTipPicZero)
            pic_zero.imageResource = R.mipmap.ac_push_tip_zero_en
            val pic_one = findViewById<GifImageView>(R.id.acPushTipPicOne)
            pic_one.imageResource = if (using == -1 || using == 3) R.mipmap.ac_push_tip_one_en else R.mipmap.ac_push_tip_two_en
            val pic_two = findViewById<GifImageView>(R.id.acPushTipPicTwo)
            pic_two.imageResource = R.mipmap.ac_push_tip_two_en
        }

    }

    override fun onResume() {
        super.onResume()
        // Below N, KitKat and later check through the AppOps reflection in isNotificationEnable,
        // and older releases restart whenever the flag is set; N and above ask
        // NotificationManagerCompat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (isNotificationEnable(this)) {
                    // If notifications are still off, the flag stays set, so a later resume after
                    // enabling them still restarts push.
                    if (isGoPushSet) {
                        isGoPushSet = false
                        MobPush.restartPush()
                    }
                }
            } else {
                if (isGoPushSet) {
                    isGoPushSet = false
                    MobPush.restartPush()
                }
            }
        } else {
            // 设置时查看是否开启
            val notification = NotificationManagerCompat.from(this)
            if (notification.areNotificationsEnabled()) {
                if (isGoPushSet) {
                    isGoPushSet = false
                    MobPush.restartPush()
                }

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun onPushSet() {
        // Set before the settings launch so the return trip through onResume can react.
        isGoPushSet = true
        try {
            val intent = Intent()
            // The three API ranges do not overlap, so only one branch sets the action: O and above
            // use the provider extras, LOLLIPOP up to O uses app_package and app_uid, and older
            // releases open app details with a package URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                intent.putExtra("android.provider.extra.CHANNEL_ID", applicationInfo.uid)
            }
            val sdkStatus =
                    Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.O
            if (sdkStatus) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", packageName, null)
            }
            startActivity(intent)
        } catch (e: Exception) {
            // If the settings screen cannot start, try the app details screen; if that also fails,
            // show a dialog with R.string.hint.
            try {
                val intent = Intent()
                intent.action =
                        "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", packageName, null)
                startActivity(intent)
            } catch (ee: Exception) {
                IoCtrl.showSharedDialog(this, this.getString(R.string.hint))
            }
        }
    }

    /**
     * Calls AppOpsManager.checkOpNoThrow through reflection with OP_POST_NOTIFICATION, the app uid
     * and the package, and returns true only for MODE_ALLOWED; any reflection failure is printed
     * and gives true, so the caller treats notifications as enabled.
     */
    private fun isNotificationEnable(context: Context): Boolean {
        val mAppOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val appInfo = context.applicationInfo
        val pkg = context.applicationContext.packageName
        val uid = appInfo.uid
        val appOpsClass: Class<*>
        try {
            appOpsClass = Class.forName(AppOpsManager::class.java.name)
            val checkOpNoThrowMethod = appOpsClass.getMethod(
                    "checkOpNoThrow",
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
            )
            val opPostNotificationValue =
                    appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
            // The field is static, so Field.get ignores the object passed in and returns the op
            // code.
            val value = opPostNotificationValue.get(Int::class.java) as Int
            return checkOpNoThrowMethod.invoke(
                    mAppOps,
                    value,
                    uid,
                    pkg
            ) as Int == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }
}

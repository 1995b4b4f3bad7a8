package com.belsato.own.box

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Environment
import android.provider.MediaStore
import android.widget.TextView
import com.belsato.cloudbirds.ac.ForceAC
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.own.app.OWN
import com.belsato.own.app.Power
import com.ixroto.base.utils.LanguageUtil
import com.p2p.pppp_api.PPCS_APIs

/**
 * The older version's session state: the device a purchase page is open for, whether a web page
 * was opened from a setting, and the end of the session when the server refuses the token or the
 * account is deleted (the sign-in, the token and the device list are forgotten and the screen
 * closes).
 */
object AppState {
    @JvmField var currentDid: String? = null
    @JvmField var currentDevType: String? = null
    /** The device an order page was opened for (the order screen's name for currentDid / currentDevType). */
    @JvmField var did: String? = null
    @JvmField var devType: String? = null
    @JvmField var openingWebPage = false
    /** Whether a finished payment is told to the device (33178). */
    @JvmField var needPayNotify = false
    /** Set when a sign-in binding changed the account's data or its sign-in state. */
    @JvmField var userInfoChanged = false
    @JvmField var loginStateChanged = false

    @JvmStatic
    fun logout(activity: Activity) {
        for (key in listOf("token", "utoken", "user_id", "user_phone", "user_email")) Prefs.remove(activity, key)
        OWN.own().userID = 0
        OWN.own().cameras.clear()
        activity.finish()
    }

    @JvmStatic
    fun onTokenInvalid(activity: Activity) = logout(activity)

    @JvmStatic
    fun onTokenExpired(activity: Activity) = logout(activity)

    /** The account's local data (callers name it databaseInit): closed when the account is gone. */
    object DatabaseInit {
        @JvmStatic
        fun close(activity: Activity) = logout(activity)

        /** The main page's start: the stored devices become the camera list ([reload]: read again). */
        @JvmStatic
        fun initDatabase(activity: Activity, reload: Boolean) {
            if (reload) OWN.own().cameras.clear()
            AppUtils.instance.ensureReady()
        }

        /**
         * The me page's 4G entry (it gives no card): the account's 4G cards page, as the current mine
         * tab's traffic buy opens it; a card's recharge page [url] for [iccid] when one is given.
         */
        @JvmStatic
        fun start(activity: Activity, iccid: String?, url: String?) {
            if (!url.isNullOrEmpty()) return AppletLauncher.launchWithIccid(activity, iccid, url)
            val cards = Power.Url.SUPPORT + "/dist/birds/checkCards?tk=" + Prefs.getString("token", "") +
                "&lang=" + LanguageUtil.getNowLanguage() + "&appkey=" + activity.packageName + "&topStatusHeight=20&navHeight=60"
            ARouter.getInstance().build("/web/WebActivity").withString("url", cards).navigation()
        }
    }

    @JvmStatic
    val databaseInit get() = DatabaseInit

    /**
     * The album's folder, one folder per camera with its "image" and "video" folders (the current
     * app's layout: <external cache>/Pictures/<did>/image|video/); null without external storage.
     */
    @JvmStatic
    fun getStoragePath(context: Context): String? = context.externalCacheDir?.let { "$it/Pictures/" }

    /** The shared Pictures folder where the album is also kept on newer Android; null when there is none. */
    @JvmStatic
    fun getMediaPath(): String? = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)?.path

    /** A small picture of the video's first frame; null when it cannot be read. */
    @JvmStatic
    fun getVideoThumbnail(path: String?): Bitmap? =
        path?.let { ThumbnailUtils.createVideoThumbnail(it, MediaStore.Images.Thumbnails.MINI_KIND) }

    /** Puts the picture [drawableRes] above the text of [view]. */
    @JvmStatic
    fun setTextDrawable(context: Context, view: TextView, drawableRes: Int) =
        view.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0)

    /** Every region libphonenumber knows, by region code: the region picker's list (CountryCodeActivity). */
    private val regions by lazy {
        com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance().supportedRegions.sorted()
    }

    private fun callingCode(region: String) =
        com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance().getCountryCodeForRegion(region)

    /** "calling code-region-Chinese name" of each region, e.g. "86-CN-中国". */
    @JvmField
    val countriesCn: Array<String> = regions.map {
        "${callingCode(it)}-$it-${java.util.Locale("", it).getDisplayCountry(java.util.Locale.CHINESE)}"
    }.toTypedArray()

    /** "calling code-region" of each region, e.g. "1-US"; its name stands at the same place in [countryCodes]. */
    @JvmField
    val countriesEn: Array<String> = regions.map { "${callingCode(it)}-$it" }.toTypedArray()

    /** The English names of [countriesEn]'s regions, index by index (the picker's English list reads its names here). */
    @JvmField
    val countryCodes: Array<String> = regions.map { java.util.Locale("", it).getDisplayCountry(java.util.Locale.ENGLISH) }.toTypedArray()

    /** Puts the picture [drawableRes] above the text of [view] (as [setTextDrawable]). */
    @JvmStatic
    fun setTopDrawable(context: Context, view: TextView, drawableRes: Int) = setTextDrawable(context, view, drawableRes)

    /** Puts the picture [drawableRes] after the text of [view]. */
    @JvmStatic
    fun setRightDrawable(context: Context, view: TextView, drawableRes: Int) =
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)

    /** The camera's snapshot folder in the album (ending in "/"); null without external storage. */
    @JvmStatic
    fun getSnapshotDir(context: Context, did: String?): String? = AppletLauncher.ImageSaver.getSaveDir(context, did)

    /** The camera's video folder in the album (ending in "/"); null without external storage. */
    @JvmStatic
    fun getVideoDir(context: Context, did: String?): String? = AppletLauncher.ImageSaver.getStoragePath(context, did)

    /** Writes [bitmap] as PNG to [dir]/[fileName], made known to the phone's gallery. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, dir: String?, fileName: String): Boolean =
        AppletLauncher.ImageSaver.saveBitmap(bitmap, dir, fileName, true)

    /** The token sign-in of the older launcher answered: the account is signed in. */
    @JvmField var loginSuccess = false
    /** The server refused the token (set again at each start). */
    @JvmField var tokenInvalid = false
    /** The account the sign-in pages were filled with, forgotten at each start. */
    @JvmField var cachedPhone = ""
    @JvmField var cachedEmail = ""
    @JvmField var cachedPwd = ""

    /** The older launcher's pages: the update / repair page. */
    object Router {
        /** Opens the forced update page ([type] 1) or the repair page (2). */
        @JvmStatic
        fun open(activity: Activity, type: Int) =
            activity.startActivity(Intent(activity, ForceAC::class.java).putExtra("bundle_default_force_type", type))
    }

    @JvmField val router = Router

    /** Makes the P2P library ready before a device's first session (a second call changes nothing). */
    @JvmStatic
    fun prepare() {
        PPCS_APIs.PPCS_Initialize(null)
    }

    /** The size in pixels of a full-screen frame ([AppletLauncher.ImageSaver.frameSize]). */
    @JvmStatic
    fun getFrameSize(activity: Activity): Int = AppletLauncher.ImageSaver.frameSize(activity)

    /** The picture the camera list shows for [did] (the path kept under "<did>snapshot"); null when none is kept. */
    @JvmStatic
    fun getSnapshotPath(context: Context, did: String?): String? = Prefs.getString(did + "snapshot", "").ifEmpty { null }

    /** Deletes the file at [path]; false when there was none to delete. */
    @JvmStatic
    fun deleteFile(path: String?): Boolean = path != null && java.io.File(path).delete()

    /**
     * A 4G camera's data plan page in its WeChat mini program [appletId] at [url], as the current
     * app's traffic purchase opens it (`WebViewUtil.gotoBuyLteTraffic`); without WeChat, a notice.
     */
    @JvmStatic
    fun openApplet(activity: Activity, url: String?, appletId: String?) {
        if (!com.ixroto.base.third.WxManager.checkWxIsInstall(activity)) {
            IoCtrl.showSharedDialog(activity, activity.getString(com.belsato.cloudbirds.R.string.wechat_not_install))
            return
        }
        AppletLauncher.launchWithAppletId(activity, url, appletId ?: "")
    }

    /**
     * A 4G camera's data plan page at [url] (for the SIM [iccid]) in the current app's web page, as
     * the current traffic purchase opens it when the camera has no mini program.
     */
    @JvmStatic
    fun openRecharge(activity: Activity, iccid: String?, url: String?) =
        activity.startActivity(Intent(activity, com.ixroto.web.WebActivity::class.java).putExtra("url", url ?: ""))
}

/*
 * Runs the About screen, with a version check, privacy pages, a hidden ad switch and a hidden
 * log-export gesture. onDate observes the view model's block-ad result and then requests the
 * block-ad config, while onViewBing wires the click handlers. Turning the ad switch off opens
 * showAdHintDialog. Only dismissing that dialog after its close button calls setBlockAd(true), and
 * the setAdBlockLiveData observer then clears the ad flags in AppSettingSp and posts
 * Event.CloseAd. The log export runs on the IO dispatcher, packs ReleaseLog.nowLogFilePath into an
 * AES-encrypted zip and shares it.
 */
package com.ixroto.mine

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.mine.databinding.MineAboutActivityBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseActivity
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.toMMDDHHSS_
import com.ixroto.base.http.PointUtil
import com.ixroto.base.http.URLConfig
import com.ixroto.base.log.ReleaseLog
import com.ixroto.base.third.GoogleMobileAdsConsentManager
import com.ixroto.base.utils.AppUpdateManager
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.ShareFileUtil
import com.ixroto.mine.dialog.AdHintDialog
import com.ixroto.mine.viewmodel.AboutViewMode
import com.sdk.debug.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.CompressionLevel
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod

class AboutActivity : BaseActivity<MineAboutActivityBinding>() {

    /**
     * Created lazily, so ViewModelProvider runs on first use in onDate, after the activity exists.
     */
    private val viewMode: AboutViewMode by lazy { ViewModelProvider(this)[AboutViewMode::class.java] }

    override fun getViewBind(): MineAboutActivityBinding {
        return MineAboutActivityBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.setAdBlockLiveData.observe(this) {
            // The observer fires on every emission but changes settings only while the switch is
            // off, so the setBlockAd(false) sent when turning the switch back on leaves settings
            // untouched here.
            if (!binding.mivAd.switch.isChecked) {
                showSuccessMsg(getString(R.string.sorry_your_understand))
                PointUtil.appPoint(null, "a8", "A13", "Gg6", "1")
                AppSettingSp.openAdShow = false
                AppSettingSp.adInScreen = false
                AppSettingSp.setAdShowNative(false)
                AppSettingSp.setAdShowBanner(false)
                EventBusUtil.getEventBus().post(Event.CloseAd())
            }
        }
        viewMode.getBlockAdConfig()
    }

    override fun onViewBing() {
        setTitleStr(getString(R.string.about))

        binding.mivCheckVersion.setOnClickListener {
            AppUpdateManager.checkAppVer(this, true)
        }

        binding.mivPrivacy.setOnClickListener {
            // The language and package name fill the two format slots, and fixed header and
            // navigation heights are appended after the query string.
            val url =
                URLConfig.SUPPORT_API + String.format(
                    "/dist/agreed/birdsPrivacy?lang=%s&appkey=%s",
                    LanguageUtil.getNowLanguage(),
                    packageName
                ) + "&topStatusHeight=20&navHeight=60"
            ARouter.getInstance().build("/web/WebActivity")
                .withString("url", url)
                .navigation()
        }

        binding.mivPrivacyMenuList.setOnClickListener {
            val url = URLConfig.SUPPORT_API + "/dist/birds/infoList?appkey=" +
                    packageName + "&lang=" + LanguageUtil.getNowLanguage() +
                    "&topStatusHeight=20&navHeight=40"
            // Same kind of page as the privacy link, but opened without the web activity's title
            // bar.
            ARouter.getInstance().build("/web/WebActivity")
                .withString("url", url)
                .withBoolean("isShowTitleBar", false)
                .navigation()
        }

        // On this branch the privacy list entry is hidden and privacy settings go through the ads
        // consent form instead.
        if (isGoogleTag()) {
            binding.mivPrivacyMenuList.visibility = View.GONE
            binding.mivPrivacySetting.setOnClickListener {
                GoogleMobileAdsConsentManager.getInstance(this)
                    .showPrivacyOptionsForm(this) {

                    }
            }

            // The settings entry is shown only when the consent manager reports that privacy
            // options are required.
            if (GoogleMobileAdsConsentManager.getInstance(this)
                    .isPrivacyOptionsRequired
            ) {
                binding.mivPrivacySetting.visibility = View.VISIBLE
            }
        }
        binding.tvVersion.text = getString(R.string.setting_version) + "7.2.4"
        binding.mivAd.switchChecked(true)
        // The switch starts checked. Unchecking does not block ads yet; blocking waits on the hint
        // dialog's outcome.
        binding.mivAd.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked) {
                showAdHintDialog()
                PointUtil.appPoint(null, "a8", "A13", "Gg2", "2")
                PointUtil.appPoint(null, "a8", "A13", "Gg3", "1")
            } else {
                viewMode.setBlockAd(false)
            }
        }
        click10ToShowAd()
        clickLongToShowLog()
    }

    // Long press packs the current log into an encrypted archive and shares it
    private fun clickLongToShowLog() {
        binding.tvSafeNumber.setOnLongClickListener {
            buildZipFile(buildLogFilePath())
            return@setOnLongClickListener true
        }
    }

    private fun buildLogFilePath(): String {
        // The name is the login id, an underscore, the formatted current time and the extension,
        // placed in the external cache directory.
        val fileName =
            AppSettingSp.getLoginInfo().id.toString() + "_" + System.currentTimeMillis()
                .toMMDDHHSS_() + ".tar.gz"
        return getExternalCacheDir()?.absolutePath + "/" + fileName
    }

    private fun buildZipFile(targetFilePath: String) {
        // Compression and sharing run in a coroutine tied to the activity lifecycle, so leaving
        // the screen cancels the pending work.
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            try {
                val password = AppSettingSp.getLoginInfo().id.toString() + "!@"
                LogUtils.e("日志过来:")
                val zipFile = ZipFile(
                    targetFilePath,
                    password.toCharArray()
                )

                val zipParameters = ZipParameters()
                zipParameters.compressionMethod = CompressionMethod.DEFLATE
                zipParameters.compressionLevel = CompressionLevel.NORMAL
                zipParameters.isEncryptFiles = true
                zipParameters.encryptionMethod = EncryptionMethod.AES
                // With isRunInThread false, addFile blocks until the entry is written instead of
                // returning while a background task runs.
                zipFile.isRunInThread = false
                zipFile.addFile(ReleaseLog.nowLogFilePath, zipParameters)
                // The archive is complete once addFile returns; pause briefly before sharing
                delay(4000)
                hindLoading()
                with(ShareFileUtil) { targetFilePath.shareZip(this@AboutActivity) {

                } }
            } catch (e: Exception) {
                // Any failure is only printed, and nothing is shared.
                e.printStackTrace()
            }
        }
    }

    // Ten taps on the root within five seconds reveal the ad switch when the config allows it
    private fun click10ToShowAd() {
        // Tap 1 schedules a reset 5 s later and makes count 2. After nine taps count is 10, so the
        // tenth tap reads the config. Further taps repeat that check until the reset returns count
        // to 1.
        var count = 1
        val reset = {
            count = 1
        }
        binding.root.setOnClickListener {
            if (count == 10) {
                // Nothing happens if the config has not loaded yet or ifPop is not "1". The switch
                // shows checked when ifOff is "0".
                viewMode.getAdBlockConfigLiveData.value?.let {
                    if (it.ifPop == "1") {
                        binding.mivAd.visibility = View.VISIBLE
                        binding.mivAd.switchChecked(it.ifOff == "0")
                        PointUtil.appPoint(null, "a8", "A13", "Gg1", "1")
                    }
                }
                return@setOnClickListener
            }
            if (count == 1) {
                binding.root.postDelayed({
                    reset()
                }, 5000)
            }
            count++
        }
    }

    /**
     * The dismiss listener reads this value as last set by the keep or close listener, and the
     * value persists between dialogs.
     */
    private var isCloseAd = false
    private fun showAdHintDialog() {
        val dialog = AdHintDialog(this)
        dialog.setOnDismissListener {
            // Unless close was chosen, the switch is turned back on. A close choice instead
            // requests ad blocking, whose result reaches the observer in onDate.
            if (!isCloseAd) binding.mivAd.switchChecked(true)
            else {
                viewMode.setBlockAd(true)
            }
        }

        dialog.setKeepListener {
            isCloseAd = false
            PointUtil.appPoint(null, "a8", "A13", "Gg5", "2")
        }
        dialog.setCloseListener {
            isCloseAd = true
            PointUtil.appPoint(null, "a8", "A13", "Gg4", "2")
        }
        // The message is the config's cycle, or null when the config has not loaded.
        dialog.setMessage(viewMode.getAdBlockConfigLiveData.value?.cycle)
        dialog.show()
    }

}

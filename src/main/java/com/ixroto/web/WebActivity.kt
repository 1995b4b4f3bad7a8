/*
 * Full-screen web page. onDate reads the url, the device and the behaviour flags from the intent,
 * and onViewBing builds the WebView with progress, reload and title handling before loading the
 * url. The page drives the app through WebBridge. The flags decide the rest: directLive shows the
 * device stream and later releases it, shouldDisconnect drops the P2P connection on destroy,
 * payFinishShouldClose closes after payment, and shouldSmartAlarm adds an order-reminder fetch.
 * Being registered for events lets a payment return load the next page.
 */
package com.ixroto.web

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.web.databinding.WebActivityBinding
import com.ixroto.base.BaseActivity
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.event.Event
import com.ixroto.web.viewmode.WebViewViewMode
import org.greenrobot.eventbus.Subscribe
import ppcs.sdk.P2pSDK

/**
 * The app's web page (route /web/WebActivity): loads "url" and lets the page reach the app through
 * the "webkit" bridge. With a "deviceInfo" the page can drive that device (live, PTZ, record mode,
 * reboot, a frame upload, a fault report).
 */
class WebActivity : BaseActivity<WebActivityBinding>() {

    lateinit var webView: WebView
    var deviceInfo: DeviceInfo? = null
    val viewMode: WebViewViewMode by lazy { ViewModelProvider(this).get(WebViewViewMode::class.java) }

    private var url = ""
    private var shouldDisconnect = false
    private var payFinishShouldClose = false
    private var directLive = false
    private var shouldSmartAlarm = false
    /**
     * Built on the first log report, after binding exists. The did is read through a lambda at the
     * time of use, and is empty when there is no device.
     */
    private val reportLogPackager by lazy {
        ReportLogPackager(this, binding.root, viewMode) { deviceInfo?.did ?: "" }
    }

    override fun getViewBind(): WebActivityBinding = WebActivityBinding.inflate(layoutInflater)

    override fun isRegisterEvent(): Boolean = true

    override fun onDate(savedInstanceState: Bundle?) {
        url = intent.getStringExtra("url") ?: ""
        deviceInfo = intent.getParcelableExtra("deviceInfo")
        shouldDisconnect = intent.getBooleanExtra("shouldDisconnect", false)
        payFinishShouldClose = intent.getBooleanExtra("payFinishShouldClose", false)
        directLive = intent.getBooleanExtra("directLive", false)
        shouldSmartAlarm = intent.getBooleanExtra("shouldSmartAlarm", false)
    }

    override fun onViewBing() {
        // The title bar shows unless the intent explicitly turns it off.
        if (!intent.getBooleanExtra("isShowTitleBar", true)) {
            binding.title.root.visibility = View.GONE
        }
        webView = createWebView(binding.webContainer, WebBridge())
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Each page start shows the progress bar and hides any earlier reload prompt.
                binding.progressBar.visibility = View.VISIBLE
                binding.tvReload.visibility = View.GONE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Only a failure of the main document shows the reload prompt. A failed image or
                // script inside the page does not.
                if (request?.isForMainFrame == true) binding.tvReload.visibility = View.VISIBLE
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // An empty title keeps whatever title is already shown.
                if (!title.isNullOrEmpty()) setTitleStr(title)
            }
        }
        binding.tvReload.setOnClickListener {
            binding.tvReload.visibility = View.GONE
            webView.reload()
        }
        // The panel starts hidden. Only a directLive launch with a device shows it.
        binding.ipcVideoPanel.visibility = View.GONE
        // A direct-live page shows the device's stream above the page.
        deviceInfo?.takeIf { directLive }?.let {
            binding.ipcVideoPanel.visibility = View.VISIBLE
            viewMode.openDirectLive(it, binding.ipcVideoPanel.getVideoRender())
        }
        webView.go(url)
    }

    /** A payment that left the app comes back here with the page to show next. */
    @Subscribe
    fun onPayBack(event: Event.PayBackToApp) {
        // EventBus delivers on the poster's thread by default, so loading is moved to the UI
        // thread. An event without a url is ignored.
        event.url?.let { runOnUiThread { webView.go(it) } }
    }

    override fun onPhoneBackPressed() {
        // Back first walks the page's own history, and only closes the activity when there is
        // none.
        if (webView.canGoBack()) webView.goBack() else finish()
    }

    override fun onDestroy() {
        deviceInfo?.let {
            // The release and the disconnect each depend on their own flag, and both need a
            // device.
            if (directLive) viewMode.releaseDirectLive(it.did)
            if (shouldDisconnect) P2pSDK.getInstance().disConnect(it.did)
        }
        if (this::webView.isInitialized) webView.destroy()
        super.onDestroy()
    }

    /** What the page calls as window.webkit.*; each call comes on a bridge thread. */
    inner class WebBridge {
        @JavascriptInterface
        fun outHandle() = runOnUiThread { finish() }

        @JavascriptInterface
        fun payResultPage() = runOnUiThread {
            deviceInfo?.let {
                // After a payment, the device's cloud service list is fetched again, and order
                // reminders too when shouldSmartAlarm is set.
                if (shouldSmartAlarm) viewMode.getOrderReminders(it.did)
                viewMode.getDeviceCloudServiceList(it.did)
            }
            if (payFinishShouldClose) finish()
        }

        @JavascriptInterface
        fun clickSetHandle() = runOnUiThread {
            ARouter.getInstance().build("/setting/DeviceSettingActivity")
                .withParcelable("deviceInfo", deviceInfo).navigation()
        }

        @JavascriptInterface
        fun getImgListHandle() = runOnUiThread { uploadCapturedImage() }

        @JavascriptInterface
        fun ptzHandle(direction: String, status: String) {
            deviceInfo?.let { viewMode.ptzByH5(it, direction, status) }
        }

        @JavascriptInterface
        fun setRecordMode(recordType: Int): Int = deviceInfo?.let { viewMode.setRecordMode(it.did, recordType) } ?: -1

        @JavascriptInterface
        fun setWorkMode(mode: Int): Int = deviceInfo?.let { viewMode.setWorkMode(it.did, mode) } ?: -1

        @JavascriptInterface
        fun rebootDevice() {
            // Runs on the bridge thread, and does nothing without a device.
            deviceInfo?.let { viewMode.rebootDevice(it.did) }
        }

        @JavascriptInterface
        fun reportLogHandle() = runOnUiThread {
            // The page always gets a reportLogHandle call. It gets an empty string when no log
            // file is produced or when the upload fails, and the quoted success value otherwise.
            reportLogPackager.prepare { file ->
                if (file == null) {
                    webView.go("javascript:reportLogHandle('')")
                } else {
                    // The first lambda handles failure and the trailing lambda handles success,
                    // and only the success path switches to the UI thread here.
                    viewMode.updateLoadLogFile(file, { webView.go("javascript:reportLogHandle('')") }) {
                        runOnUiThread { webView.go("javascript:reportLogHandle('$it')") }
                    }
                }
            }
        }
    }
}

/** Opens url in the page, or runs it when it is a "javascript:" call. */
fun WebView.go(url: String) = loadUrl(url)

/** The page's WebView, filling container, with scripts, storage and the "webkit" bridge. */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
internal fun createWebView(container: ViewGroup, bridge: Any): WebView {
    val webView = WebView(container.context)
    // The bridge is reached from page scripts, so scripts must run. DOM storage gives the page
    // localStorage.
    webView.settings.javaScriptEnabled = true
    webView.settings.domStorageEnabled = true
    // Under the name "webkit", each @JavascriptInterface method appears as window.webkit.<name>.
    // Android exposes an added object to pages loaded after the call, which is why it is added
    // before the first load.
    webView.addJavascriptInterface(bridge, "webkit")
    container.addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    return webView
}

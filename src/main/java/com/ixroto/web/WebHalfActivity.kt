/*
 * Shows a page in a bottom sheet over the screen that opened it. onDate reads the url, the device
 * and the flags, and onViewBing builds the WebView, optionally keeps it invisible until a page
 * finishes, and loads the url. Through WebBridge the page can close the sheet, read eventId and
 * eventDetail from the intent, and resize the sheet. On destroy the device's P2P connection is
 * dropped when shouldDisconnect is set.
 */
package com.ixroto.web

import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belsato.cloudbirds.web.databinding.WebHalfActivityBinding
import com.ixroto.base.BaseActivity
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.utils.Screen
import ppcs.sdk.P2pSDK

/**
 * A web page in the lower part of the screen (route /web/WebHalfActivity), over the screen that
 * opened it. "eventId" / "eventDetail" are handed to the page through the "webkit" bridge.
 */
class WebHalfActivity : BaseActivity<WebHalfActivityBinding>() {

    lateinit var webView: WebView
    var deviceInfo: DeviceInfo? = null
    private var url = ""
    private var shouldDisconnect = false
    /**
     * When true, the page may set the sheet's height through setWebHeight. When false, the
     * layout's own height is kept.
     */
    private var isDealWebHeight = true
    /**
     * When true, the web container starts invisible and the loading layout stays until a page
     * finishes.
     */
    private var isFirstHindWebView = false

    override fun getViewBind(): WebHalfActivityBinding = WebHalfActivityBinding.inflate(layoutInflater)

    override fun onDate(savedInstanceState: Bundle?) {
        url = intent.getStringExtra("url") ?: ""
        deviceInfo = intent.getParcelableExtra("deviceInfo")
        shouldDisconnect = intent.getBooleanExtra("shouldDisconnect", false)
        isDealWebHeight = intent.getBooleanExtra("isDealWebHeight", true)
        isFirstHindWebView = intent.getBooleanExtra("isFirstHindWebView", false)
    }

    override fun onViewBing() {
        webView = createWebView(binding.webContainer, WebBridge())
        // Until the page has loaded, the loading picture stands in its place.
        if (isFirstHindWebView) binding.webContainer.visibility = View.INVISIBLE
        webView.webViewClient = object : WebViewClient() {
            // Runs after every finished page, not just the first. Each time it hides the loading
            // layout and shows the container.
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.flLoadingLayout.visibility = View.GONE
                binding.webContainer.visibility = View.VISIBLE
            }
        }
        binding.ivClose.setOnClickListener { finish() }
        webView.go(url)
    }

    override fun onPhoneBackPressed() {
        // Back walks the page's history before closing the sheet.
        if (webView.canGoBack()) webView.goBack() else finish()
    }

    override fun onDestroy() {
        // The disconnect needs both a device and the shouldDisconnect flag.
        deviceInfo?.takeIf { shouldDisconnect }?.let { P2pSDK.getInstance().disConnect(it.did) }
        if (this::webView.isInitialized) webView.destroy()
        super.onDestroy()
    }

    inner class WebBridge {
        @JavascriptInterface
        fun outHandle() = runOnUiThread { finish() }

        @JavascriptInterface
        fun getEventId(): String = intent.getStringExtra("eventId") ?: ""

        @JavascriptInterface
        fun getEventDetail(): String = intent.getStringExtra("eventDetail") ?: ""

        /** The page's own height in dp, applied unless the caller keeps the sheet's height. */
        @JavascriptInterface
        fun setWebHeight(height: Int) = runOnUiThread {
            if (isDealWebHeight) {
                // The params are assigned back so the layout is requested again with the new
                // height.
                binding.frBottomLayout.layoutParams = binding.frBottomLayout.layoutParams.apply {
                    this.height = Screen.dip2px(this@WebHalfActivity, height.toFloat())
                }
            }
        }
    }
}

/*
 * Hosts a web page as a tab of the device list, with a hidden video panel the page can open above
 * itself. The url and device may arrive through loadUrl and bindDeviceInfo before onViewBing
 * builds the WebView, so both are held in fields and the url is loaded once the view exists. The
 * page calls the app through WebBridge, and stream state from the view model is pushed back into
 * the page as aovStateHandle calls. onDestroyView releases the direct live and destroys the
 * WebView.
 */
package com.ixroto.web

import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.web.databinding.WebDeviceListFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.contract.UrlLoader
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.saveToCache
import com.ixroto.web.viewmode.WebViewViewMode
import com.sdk.debug.LogUtils
import java.io.File

/**
 * A web page shown as a tab of the device list (route /web/DeviceListWebFragment). The device
 * list hands it its first device and the page's url, possibly before the view exists; the page is
 * loaded once the WebView is made.
 */
class DeviceListWebFragment : BaseFragment<WebDeviceListFragmentBinding>(), UrlLoader {

    lateinit var webView: WebView
    var deviceInfo: DeviceInfo? = null
    val viewMode: WebViewViewMode by lazy { ViewModelProvider(this).get(WebViewViewMode::class.java) }
    private var url = ""

    override fun getViewBind(): WebDeviceListFragmentBinding =
        WebDeviceListFragmentBinding.inflate(layoutInflater)

    override fun onDate(savedInstanceState: Bundle?) {
        // A "url" argument replaces any url given earlier through loadUrl. Without that argument,
        // the earlier url stays.
        arguments?.getString("url")?.let { url = it }
        // A device already set by bindDeviceInfo takes priority over the "deviceInfo" argument.
        if (deviceInfo == null) deviceInfo = arguments?.getParcelable("deviceInfo")
    }

    override fun onViewBing() {
        binding.title.root.visibility = View.GONE
        // The video panel stays hidden until the page asks for the live picture through
        // openLiveHandle.
        binding.ipcVideoPanel.visibility = View.GONE
        webView = createWebView(binding.webContainer, WebBridge())
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.visibility = View.GONE
            }
        }
        // Tied to viewLifecycleOwner, so updates stop once the view is gone. Each value is written
        // into the script as its string form.
        viewMode.aovStateLiveData.observe(viewLifecycleOwner, DeviceListWebFragmentObserver {
            webView.go("javascript:aovStateHandle($it)")
        })
        // With an empty url nothing is loaded here; a later loadUrl call loads it.
        if (url.isNotEmpty()) webView.go(url)
    }

    override fun loadUrl(url: String) {
        this.url = url
        // Before onViewBing has run, the url is only stored, and onViewBing loads it.
        if (this::webView.isInitialized) webView.go(url)
    }

    override fun bindDeviceInfo(deviceInfo: DeviceInfo?) {
        this.deviceInfo = deviceInfo
    }

    override fun onDestroyView() {
        // Asks for the direct live to be released for this did whether or not openLiveHandle was
        // ever called.
        deviceInfo?.let { viewMode.releaseDirectLive(it.did) }
        if (this::webView.isInitialized) webView.destroy()
        super.onDestroyView()
    }

    private fun getImgListHandle() {
        // Does nothing while deviceInfo is null.
        deviceInfo?.let {
            val files = mutableListOf<File>()
            val bitmap = binding.ipcVideoPanel.getBitmap()!!
            // The current frame is cached under the device's did, and it is the only file uploaded.
            val imgPath = bitmap.saveToCache(it.did)
            files.add(File(imgPath))

            // Both callbacks switch to the UI thread before touching the WebView and panel. The
            // panel is hidden again after a success and after a failure.
            viewMode.uploadImage(ArrayList(files), { img ->
                runOnUI {
                    webView.go("javascript:getImgListHandle($img)")
                    binding.ipcVideoPanel.visibility =
                        View.GONE
                    LogUtils.v("H5图片：${img}")
                }
            }, {
                runOnUI {
                    binding.ipcVideoPanel.visibility = View.GONE
                    LogUtils.v("H5图片上传失败")
                }
            })
        }
    }

    /** What the page calls as window.webkit.*. */
    inner class WebBridge {
        /** Shows the device's live picture above the page. */
        @JavascriptInterface
        fun openLiveHandle() = runOnUI {
            // Bridge calls arrive on a WebView thread, so view changes are posted to the UI
            // thread.
            deviceInfo?.let {
                binding.ipcVideoPanel.visibility = View.VISIBLE
                viewMode.openDirectLive(it, binding.ipcVideoPanel.getVideoRender())
            }
        }

        @JavascriptInterface
        fun getImgListHandle() = runOnUI { this@DeviceListWebFragment.getImgListHandle() }

        @JavascriptInterface
        fun clickLiveHandle() = runOnUI {
            // deviceInfo may be null here, and it is then passed as a null extra.
            ARouter.getInstance().build("/live/LiveActivity")
                .withParcelable("deviceInfo", deviceInfo).navigation()
        }

        @JavascriptInterface
        fun ptzHandle(direction: String, status: String) {
            // Runs on the bridge thread without switching to the UI thread. Nothing happens when
            // there is no device.
            deviceInfo?.let { viewMode.ptzByH5(it, direction, status) }
        }
    }
}

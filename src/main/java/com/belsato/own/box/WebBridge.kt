package com.belsato.own.box

import android.app.Activity
import android.webkit.JavascriptInterface
import com.just.agentweb.AgentWeb

/**
 * The banner page's JavaScript object ("webkit"), made for the ad type the app keeps (adk_type).
 * It follows the screen's life: the page's timers stop while the screen is paused or stopped and
 * run again on resume; destroy takes the object off the page and release lets the page and the
 * screen go.
 */
class WebBridge(private var agentWeb: AgentWeb?, private var activity: Activity?, val adType: Int) {

    /** What every page of the app calls to leave: closes the screen. */
    @JavascriptInterface
    fun outHandle() {
        activity?.let { it.runOnUiThread { it.finish() } }
    }

    fun resume() {
        agentWeb?.webCreator?.webView?.resumeTimers()
    }

    fun pause() {
        agentWeb?.webCreator?.webView?.pauseTimers()
    }

    fun stop() {
        agentWeb?.webCreator?.webView?.pauseTimers()
    }

    fun destroy() {
        agentWeb?.webCreator?.webView?.removeJavascriptInterface("webkit")
    }

    fun release() {
        agentWeb = null
        activity = null
    }
}

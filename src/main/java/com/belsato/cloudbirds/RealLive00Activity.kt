/*
 * Turns a push-style launch intent into the right screen and then closes itself. onCreate first
 * gives the IpCamManager singleton the application context and a frame size, then both onCreate
 * and onNewIntent run applyPushIntent followed by routePush. The Push record in pushData is the
 * shared state: routePush and everything after it dereference it, so it must be filled first.
 * Routing sends the user to the main page when the device id or its host is missing, and simply
 * finishes when the already open camera is the same device. Otherwise it opens a camera, news
 * video or video call screen chosen by the push's jump type.
 */
package com.belsato.cloudbirds

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.belsato.cloudbirds.ac.MainBaseAC
import com.belsato.cloudbirds.ac.LiveOpener
import com.belsato.cloudbirds.ac.VideoCallActivity
import com.belsato.cloudbirds.fm.news.NewsPlayVideoActivity
import com.belsato.own.app.OWN
import com.belsato.own.box.AppletLauncher
import com.belsato.own.box.DeviceTypeChecker
import com.belsato.own.box.LogUtil
import com.belsato.own.box.PushIntentParser
import com.belsato.own.md.mate.Push
import com.ixrelor.ipcam.lib.control.IpCamManager

class RealLive00Activity : Activity() {
    val cameraViews: MutableMap<Int, View> = mutableMapOf()
    private var pushData: Push? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        LogUtil.log("")
        // The manager may be null, in which case both setup calls are skipped without error.
        val manager = IpCamManager.getInstance()
        manager?.setContext(applicationContext)
        manager?.setFrameSize(applicationContext, AppletLauncher.ImageSaver.frameSize(this))
        applyPushIntent(intent)
        routePush()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls see this newest launch rather
        // than the first one.
        setIntent(intent)
        if (intent != null) {
            applyPushIntent(intent)
            routePush()
        } else {
            goToMainActivity()
        }
    }

    // Handle key events
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Disable the back key
        if (event.action == KeyEvent.ACTION_DOWN) {
            // Only the back key's ACTION_DOWN is consumed by returning true; other keys, and every
            // key-up event, go on to the default handling.
            when (event.keyCode) {
                KeyEvent.KEYCODE_BACK -> // Intercept the back key event
                    return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Fills pushData from the intent unless it already holds a device id.
     */
    private fun applyPushIntent(intent: Intent) {
        // Once a did is stored, later intents are ignored here. For example, a second notification
        // arriving through onNewIntent with another device is still routed with the first did.
        if (pushData?.did != null) {
            return
        }
        // Plain "did" and "devName" extras are tried first.
        pushData = Push().apply {
            did = intent.getStringExtra("did")
            dev_name = intent.getStringExtra("devName")
        }
        // Without a "did" extra, PushIntentParser builds the whole record from the intent instead,
        // replacing the partial one.
        if (pushData!!.did == null) {
            pushData = PushIntentParser().parse(this, intent)
        }
    }

    private fun routePush() {
        if (pushData!!.did == null) {
            goToMainActivity()
        } else if (OWN.own().getCameras().isEmpty()) {
            AppletLauncher.ImageSaver.reset()
            checkCameraAndRoute()
        } else {
            checkCameraAndRoute()
        }
    }

    private fun checkCameraAndRoute() {
        // A device id with no known host cannot be opened, so the user falls back to the main
        // page.
        if (OWN.own().getHost(pushData!!.did) == null) {
            // The address information no longer exists
            goToMainActivity()
        } else {
            // The address exists
            if (OWN.own().getCamera() == null) {
                // No camera is open yet
                jumpByPushType()
            } else {
                // If the pushed device is already the open camera, this activity just closes and
                // leaves that camera screen in front.
                if (OWN.own().getCamera()!!.did == pushData!!.did) {
                    // The open camera is already the pushed device
                    finish()
                } else {
                    // The open camera is another device
                    jumpByPushType()
                }
            }
        }
    }

    // Open the main page and close this one
    private fun goToMainActivity() {
        // Starts MainBaseAC with a fade transition, then finishes so this routing screen does not
        // stay on the back stack.
        val intent = Intent(this, MainBaseAC::class.java)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    private fun jumpByPushType() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(""))
        var devType: String? = null
        // The loop never breaks, so the last camera with a matching did supplies the type. With no
        // match devType stays null, and camera jump types then open nothing.
        for (mate in OWN.own().getCameras()) {
            if (pushData!!.did.equals(mate.did)) {
                devType = mate.dev_type
            }
        }
        LogUtil.log("----\u63a8\u9001\uff0c\u4e0d\u5c55\u793a\u5e7f\u544a\uff0c\u76f4\u63a5\u8df3\u8fc7L\uff1a" + pushData!!.jump_type + " : " + pushData!!.msgId)
        // Jump types "1", "2" and "4" all open the camera, "3" opens the news video and "5" waits
        // for a video call. Any other value opens no screen.
        if ("1" == pushData!!.jump_type) {
            openCameraByType(devType)
        } else if ("2" == pushData!!.jump_type) {
            openCameraByType(devType)
        } else if ("3" == pushData!!.jump_type) {
            openNewsVideo()
        } else if ("4" == pushData!!.jump_type) {
            openCameraByType(devType)
        } else if ("5" == pushData!!.jump_type) {
            // Video call push
            VideoCallActivity.startActivity(this, pushData!!.did, VideoCallActivity.WAIT_CALL_TYPE, true)
        }
        // Finishing happens on every path, including when nothing was opened.
        finish()
    }

    /**
     * Opens the live view for pushData's device by its type and does nothing when the type is
     * null. NVR and double, triple or quad cameras go through LiveOpener.open with the did only.
     * Ball, PTZ and every other type get the LiveOpener intent plus did, device name, message type
     * and pushflag extras.
     */
    private fun openCameraByType(devType: String?) {
        if (devType != null) {
            if (DeviceTypeChecker.isNvr(devType)) {
                // NVR
                LiveOpener.open(this, pushData!!.did)
            } else if (DeviceTypeChecker.isDoubleCamera(devType) || DeviceTypeChecker.isTripleCamera(devType)
                || DeviceTypeChecker.isQuadCamera(devType)) {
                LiveOpener.open(this, pushData!!.did)
            } else if (DeviceTypeChecker.isBallCamera(devType) || DeviceTypeChecker.isPtzCamera(devType)) {
                val intent = LiveOpener.intent(this, pushData!!.did)
                val bundle = Bundle()
                bundle.putString("did", pushData!!.did)
                bundle.putString("devName", pushData!!.dev_name)
                bundle.putString("", pushData!!.mesg_type)
                bundle.putBoolean("pushflag", true)
                intent.putExtras(bundle)
                startActivity(intent)
            } else {
                val intent = LiveOpener.intent(this, pushData!!.did)
                val bundle = Bundle()
                bundle.putString("did", pushData!!.did)
                bundle.putString("devName", pushData!!.dev_name)
                bundle.putString("", pushData!!.mesg_type)
                bundle.putBoolean("pushflag", true)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    /**
     * The news player receives the message id, date and time along with the did, and pushflag is
     * set to true.
     */
    private fun openNewsVideo() {
        val intent = Intent(this, NewsPlayVideoActivity::class.java)
        val bundle = Bundle()
        bundle.putString("did", pushData!!.did)
        bundle.putString("msgId", pushData!!.msgId)
        bundle.putString("msgDate", pushData!!.msg_date)
        bundle.putString("msgTime", pushData!!.msg_time)
        bundle.putBoolean("pushflag", true)
        intent.putExtras(bundle)
        startActivity(intent)
    }
}

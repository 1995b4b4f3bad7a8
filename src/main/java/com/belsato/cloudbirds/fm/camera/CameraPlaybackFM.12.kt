package com.belsato.cloudbirds.fm.camera

import android.app.Activity
import android.graphics.Color
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.DensityUtil
import com.belsato.cloudbirds.ui.old.rule.TimeRuleView
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.OWN
import com.belsato.own.app.Opera
import com.belsato.own.api.CloudDownloadRequest
import com.belsato.own.api.callback.BaseResponseListener
import com.belsato.own.box.DateUtil
import com.belsato.own.box.DisplayUtils
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.LogUtil
import com.belsato.own.box.NetworkUtil2
import com.belsato.own.box.OrientationHelper
import com.belsato.own.box.ViewVisibility.AppInitializer
import com.belsato.own.md.mate.CameraMate
import com.belsato.own.md.net.CloudDownloadBean
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.ixrelor.ipcam.lib.view.CameraOpenGLView.TextureCameraView
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import xyz.doikki.videoplayer.player.VideoView

@Suppress("LocalVariableName", "UNUSED_VARIABLE", "UNUSED_PARAMETER")
class CameraPlaybackFM : BaseFM(),   IpCamInterFace {
    // 当前日期
    private var currentDate = ""

    // 是否为切换设备进入的回放页面
    private var isJumpToResume = false

    // 页面是否处于resume状态
    private var isResume: Boolean = false

    private var selectDid: Boolean = false

    private var nowPlayBackModeIsSD: Boolean = false

    private var cameraMate: CameraMate? = null

    /**
     * 手势操作
     */
    private fun initPlayBackLandTouch(gestureDetector: GestureDetector, view: View, event: MotionEvent): Boolean {
        // Always returns true, so the view consumes the gesture and keeps receiving its later
        // events.
        gestureDetector.onTouchEvent(event)
        return true
    }

    /**
     * 初始化时间段控件
     */
    private fun initTimeRuleView() {

        // The portrait bar uses a light background with grey marks and no bottom area.
        requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).bgC = "#F1F2F3"
        requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).btTimeBg = "#777777"
        requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).zz = "#000000"
        requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).bottomH = 0
        requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setGradationColor(Color.parseColor("#777777"))
        requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setGradationTextColor(Color.parseColor("#777777"))
        requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).postInvalidate()

        // The landscape bar sits over video, so it uses a transparent background, white marks and
        // a 20-pixel bottom area.
        requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).bgC = "#00000000"
        requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).btTimeBg = "#FFFFFF"
        requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).zz = "#FFFFFF"
        requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).bottomH = 20
        requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setGradationColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setGradationTextColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).postInvalidate()

    }


    /**
     * 切换为横屏
     */
    private fun requestLANDSCAPE() {
        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; portrait below uses 1,
        // SCREEN_ORIENTATION_PORTRAIT.
        this._mActivity.setRequestedOrientation(0)
        OrientationHelper.prepareLandscape(this._mActivity as Activity, null)
        OrientationHelper.applyLandscape(this._mActivity as Activity)
    }

    /**
     * 切换为竖屏
     */
    private fun requestPORTRAIT() {
        // 设置竖屏
        this._mActivity.setRequestedOrientation(1)
        ImmersionBar.with(this._mActivity as Activity).fitsSystemWindows(true).statusBarColorInt(Color.BLACK).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init()
    }

    /**
     * @param enable 全屏
     */
    private fun fullScreen(enable: Boolean) {
        val lp = this._mActivity.window.attributes
        if (enable) {
            // The FLAG_FULLSCREEN bit is only set or cleared here; the attributes must be assigned
            // back for the window to apply the change.
            lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            this._mActivity.window.attributes = lp
            this._mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        } else {
            lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            this._mActivity.window.attributes = lp
            this._mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    private fun onSystemBar(show: Boolean) {
        val decorView = this._mActivity.window.decorView
        if (show) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        } else {
            // Hides both status and navigation bars; IMMERSIVE_STICKY lets a swipe show them for a
            // short time without leaving this mode.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    /**
     * 计算view
     */
    private fun countPlayBackLandscapeView() {
        val displayMetrics = DisplayUtils.getDisplayMetrics(this._mActivity as Activity)
        val w = displayMetrics.widthPixels
        val h = displayMetrics.heightPixels

        val playBackVideoView =
            requireView().findViewById<FrameLayout>(R.id.playbackVideoLayout).layoutParams as FrameLayout.LayoutParams
        playBackVideoView.topMargin = 0
        playBackVideoView.width = w
        playBackVideoView.height = h


        requireView().findViewById<TextureCameraView>(R.id.playBackVideoView).setAutoSize(w, h, false)
        // Translation and scale are reset to identity so the view lines up with its new size.
        requireView().findViewById<TextureCameraView>(R.id.playBackVideoView).translationX = 0F
        requireView().findViewById<TextureCameraView>(R.id.playBackVideoView).translationY = 0F
        requireView().findViewById<TextureCameraView>(R.id.playBackVideoView).scaleY = 1F
        requireView().findViewById<TextureCameraView>(R.id.playBackVideoView).scaleX = 1F
        requireView().findViewById<FrameLayout>(R.id.playbackVideoLayout).layoutParams = playBackVideoView

        val cloudPlayBackVideoView =
            requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).layoutParams as FrameLayout.LayoutParams
        // In landscape the camera view fills the whole screen, but the cloud video stays 16:9 of
        // the width, e.g. 1920 wide gives 1080.
        cloudPlayBackVideoView.height = w * 9 / 16
        requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).layoutParams = cloudPlayBackVideoView

        requireView().findViewById<LinearLayout>(R.id.playbackRightLandLayout).visibility = View.VISIBLE

        // SD mode offers the file list; cloud mode offers download and delete instead.
        if (nowPlayBackModeIsSD) {
            requireView().findViewById<ImageView>(R.id.playbackLandFilelistIv).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.playbackLandDownloadlistIv).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.playbackLandDeletelistIv).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.playbackLandDownloadlistIv).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.playbackLandDeletelistIv).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.playbackLandFilelistIv).visibility = View.GONE

        }


        // 横向
        requireView().findViewById<LinearLayout>(R.id.playBackTitleBarLayout).visibility = View.VISIBLE
        // Raised so the title bar draws above the full-screen video.
        requireView().findViewById<RelativeLayout>(R.id.playBackTitleLayout).bringToFront()
        requireView().findViewById<RelativeLayout>(R.id.playBackTitleLayout).setBackgroundResource(R.mipmap.real_top_bg)
        AppInitializer.show(requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar))
        requireView().findViewById<LinearLayout>(R.id.selectDid).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.titleName).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.playBackSettingTv).visibility = View.GONE

        requireView().findViewById<LinearLayout>(R.id.playbackBottomLayout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.playBackDownHalfLayout).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.playBackFullScreenIv).visibility = View.GONE
        if (nowPlayBackModeIsSD) {
            requireView().findViewById<LinearLayout>(R.id.playbackMenuLatout).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.playBackDownHalfLayout).visibility = View.GONE
        }
    }

    /**
     * 计算view
     */
    private fun countPlayBackView() {
        val width = DisplayUtils.getDisplayMetrics(this._mActivity as Activity).widthPixels
        // Portrait keeps a 16:9 box at full width, e.g. 1080 wide gives 1080 * 9 / 16 = 607
        // (integer division).
        val height = width * 9 / 16

        val playBackVideoView =
            requireView().findViewById<FrameLayout>(R.id.playbackVideoLayout).layoutParams as FrameLayout.LayoutParams
        // Portrait leaves 60dp above the video for the title bar; landscape sets this margin to 0.
        playBackVideoView.topMargin = DensityUtil.dip2px(this._mActivity, 60f)
        playBackVideoView.width = width
        playBackVideoView.height = height

        requireView().findViewById<TextureCameraView>(R.id.playBackVideoView).setAutoSize(width, height, false)
        requireView().findViewById<FrameLayout>(R.id.playbackVideoLayout).layoutParams = playBackVideoView
        requireView().findViewById<TextureCameraView>(R.id.playBackVideoView).translationX = 0F
        requireView().findViewById<TextureCameraView>(R.id.playBackVideoView).translationY = 0F
        requireView().findViewById<TextureCameraView>(R.id.playBackVideoView).scaleY = 1F
        requireView().findViewById<TextureCameraView>(R.id.playBackVideoView).scaleX = 1F

        val cloudPlayBackVideoView =
            requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).layoutParams as FrameLayout.LayoutParams
        cloudPlayBackVideoView.height = height
        requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).layoutParams = cloudPlayBackVideoView

        requireView().findViewById<LinearLayout>(R.id.playBackTitleBarLayout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.playbackRightLandLayout).visibility = View.GONE

        // 竖向
        requireView().findViewById<LinearLayout>(R.id.selectDid).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.titleName).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.playBackSettingTv).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.playbackBottomLayout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.playBackDownHalfLayout).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.playBackFullScreenIv).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.playBackTitleLayout).setBackgroundColor(Color.BLACK)

        AppInitializer.hide(requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar))

        if (nowPlayBackModeIsSD) {
            requireView().findViewById<LinearLayout>(R.id.playbackMenuLatout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.playBackDownHalfLayout).visibility = View.VISIBLE
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaybackFM(event: Opera.NewsSelectBydid) {
        // Only events aimed at the playback page are handled; all others are ignored.
        if (event.playBackPage) {
            // The current device is disconnected before another camera is chosen.
            disConnect()
            if (event.dids.isNotEmpty()) {
                selectDid = true
                cameraMate = OWN.own().getHost(event.dids)
            } else {
                if (OWN.own().cameras.size > 0) {
                    for (mate in OWN.own().cameras) {
                        // Without an explicit did, the first camera whose cloudstatus is "0" or
                        // "-4" is chosen.
                        if ("0" == mate.cloudstatus || "-4" == mate.cloudstatus) {
                            cameraMate = mate
                            break
                        }
                    }
                }
                selectDid = false
            }
            // Fallback when nothing was chosen above: use the first camera. With an empty camera
            // list cameraMate stays null, and nothing connects or loads.
            if (cameraMate == null && OWN.own().cameras.size > 0) {
                cameraMate = OWN.own().cameras[0]
            }
            cameraMate?.let {
                // did lives in the companion object, so every instance of this fragment shares the
                // value set here.
                did = it.did
                it.isChoosePlayback = true
                // Set before connect() runs.
                isJumpToResume = true
                connect()
            }
            // Runs after connect() and only when a camera was chosen.
            cameraMate?.let {
                getSdShowState(it.did)
            }
        }
    }


    /**
     * 设备删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRealFinish(event: Opera.DeleteDev?) {
        LogUtil.log( "---设置删除，关闭页面")
        // Deleting a device posts MainBg(0) instead of closing the page directly.
        EventBus2.getDefault(this._mActivity as Activity).post(Opera.MainBg(0))
    }

    /**
     * 云存储下载请求
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRealCloudDownload(event: Opera.RealCloudDownloadNewDialog) {
        // Events that arrive while this page is not resumed are dropped, so a hidden page never
        // starts a download.
        if (!isResume) {
            return
        }

        LogUtil.log( "云存储下载:" + event.path + ",StartTs:" + event.startTs + ",DurationTime:" + event.durationTime)

        // 网络连接失败
        if (!NetworkUtil2.isNetworkAvailable(this._mActivity)) {
            IoCtrl.showMessage(this._mActivity, getString(R.string.net_work_err))
            // No request is sent in this branch, so the cloud video is resumed here instead of
            // waiting on a download result.
            requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).resume()
            return
        }
        // Stored before the request is built so it is already set when the callback runs.
        downPath = event.path

        // Requires onPlaybackFM to have chosen a camera first; a null cameraMate throws here.
        val did = cameraMate!!.did
        val tid = "0"
        // Joins fields 1, 2 and 3 of currentDate with no separator between them.
        val date = DateUtil.getDateField(currentDate, 1) + DateUtil.getDateField(currentDate, 2) + DateUtil.getDateField(currentDate, 3)
        val startTs = event.startTs
        val len = event.durationTime
        // The callback holds a reference to this fragment.
        val r: BaseResponseListener<CloudDownloadBean> = CloudDownloadCallback(this)
        CloudDownloadRequest(did, tid, date, startTs, len, r)
    }




    companion object {
        /**
         * Shared by all instances of CameraPlaybackFM, not kept per fragment.
         */
        private var did: String = ""
    }


    private var downPath: String? = null

}

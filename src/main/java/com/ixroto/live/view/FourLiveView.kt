/*
 * A FrameLayout cell for a live-video grid that, when built from XML, inflates its layout, caches
 * its child views, loads a centre-cropped background into two image views, installs a
 * gesture-based touch handler and applies portrait sizing. Status widgets come in two parallel
 * sets, and the isHpMode flag on each setter picks which set is written; clearInfo resets both
 * sets plus the overlay layers. Orientation changes switch the video panel's height between wrap
 * and match parent and stretch the background images to the screen width. delayCheckAction
 * remembers the last device status; entering the success status schedules a coroutine that later
 * adds a DelayCloseTipLayout wired to the cancel, connect and stop callbacks, while any other
 * status, or detaching from the window, cancels it.
 */
package com.ixroto.live.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.belsato.cloudbirds.live.R
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.hide
import com.ixroto.base.extra.setImgResource
import com.ixroto.base.extra.setTextContentById
import com.ixroto.base.utils.DeviceUtil
import com.sdk.debug.LogUtils
import com.sdk.media.IPCVideoViewPanel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FourLiveView : FrameLayout {
    private var ll_live_item_layout: LinearLayout? = null
    private var ll_no_hp_title_bar_layout: LinearLayout? = null
    private var iv_no_hp_battery: ImageView? = null
    private var tv_no_hp_battery: TextView? = null
    private var tv_no_hp_phone_mode: TextView? = null
    private var iv_no_hp_phone_signal: ImageView? = null
    private var iv_no_hp_wifi_signal: ImageView? = null
    private var fl_hp_title_bar_layout: FrameLayout? = null
    private var tv_hp_title: TextView? = null
    private var tv_hp_battery: TextView? = null
    private var iv_hp_battery: ImageView? = null
    private var tv_hp_phone_mode: TextView? = null
    private var iv_hp_phone_signal: ImageView? = null
    private var iv_hp_wifi_signal: ImageView? = null
    var tv_sp_devName: TextView? = null
    private var iv_bg: ImageView? = null
    var fl_empty: ImageView? = null
    var ipc_video_panel: IPCVideoViewPanel? = null
    var line_container: FrameLayout? = null

    var ll_loading: LinearLayout? = null
    var fl_offline: FrameLayout? = null
    var fl_custom: FrameLayout? = null
    /**
     * When true, this view takes touches and forwards confirmed taps to fourLiveClickEvent; when
     * false, the touch listener ignores events and reports them unhandled.
     */
    var hideIpcVideoClickEvent = true
    /**
     * Default no-op callbacks that the delayed tip layout invokes from its cancel, connect and
     * stop actions.
     */
    var cancelEvent: (() -> Unit) = {}
    var connectEvent: (() -> Unit) = {}
    var stopEvent: (() -> Unit) = {}
    /**
     * Starts at -1, so the first delayCheckAction call with any other status is processed.
     */
    var devStatus = -1
    /**
     * Holds at most one pending delayed task; startDelayedTask cancels the previous one before
     * replacing it.
     */
    private var delayJob: Job? = null

    /**
     * This constructor skips init, so every cached view stays null and each null-safe setter does
     * nothing; touch handling and portrait sizing are also never set up.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet) {
        inflate(context, R.layout.live_four_live_view, this)
        this.ll_live_item_layout = this.findViewById(R.id.ll_live_item_layout)
        this.ll_no_hp_title_bar_layout = this.findViewById(R.id.ll_no_hp_title_bar_layout)
        this.iv_no_hp_battery = this.findViewById(R.id.iv_no_hp_battery)
        this.tv_no_hp_battery = this.findViewById(R.id.tv_no_hp_battery)
        this.tv_no_hp_phone_mode = this.findViewById(R.id.tv_no_hp_phone_mode)
        this.iv_no_hp_phone_signal = this.findViewById(R.id.iv_no_hp_phone_signal)
        this.iv_no_hp_wifi_signal = this.findViewById(R.id.iv_no_hp_wifi_signal)

        this.fl_hp_title_bar_layout = this.findViewById(R.id.fl_hp_title_bar_layout)
        this.tv_hp_title = this.findViewById(R.id.tv_hp_title)
        this.tv_hp_battery = this.findViewById(R.id.tv_hp_battery)
        this.iv_hp_battery = this.findViewById(R.id.iv_hp_battery)
        this.tv_hp_phone_mode = this.findViewById(R.id.tv_hp_phone_mode)
        this.iv_hp_phone_signal = this.findViewById(R.id.iv_hp_phone_signal)
        this.iv_hp_wifi_signal = this.findViewById(R.id.iv_hp_wifi_signal)

        this.line_container = this.findViewById(R.id.line_container)
        this.fl_empty = this.findViewById(R.id.fl_empty)
        this.ipc_video_panel = this.findViewById(R.id.ipc_video_panel)
        this.ll_loading = this.findViewById(R.id.ll_loading)
        this.tv_sp_devName = this.findViewById(R.id.tv_sp_devName)
        this.fl_offline = this.findViewById(R.id.fl_offline)
        this.fl_custom = this.findViewById(R.id.fl_custom)
        this.iv_bg = this.findViewById(R.id.iv_bg)
// 加载背景图
        iv_bg?.let { img ->
            Glide.with(context)
                .load(com.belsato.cloudbirds.res.R.mipmap.ic_live_bg)
                .centerCrop() // 等同于 scaleType="centerCrop"
                .into(img)
        }

// 对空白布局做同样处理
        fl_empty?.let { img ->
            Glide.with(context)
                .load(com.belsato.cloudbirds.res.R.mipmap.ic_live_bg)
                .centerCrop() // 确保空白页面与主图效果一致
                .into(img)
        }
        // Touch handling is installed before portrait sizing; both rely on views that inflate has
        // already attached with layout params.
        this.addClickEvent()
        this.portraitView()
    }


    //同步宽度
    private fun syncWH(target: View) {
        // The layout params must already exist, which holds for views that come from the inflated
        // layout. The width comes from the display, not from this cell: on a 1080 px wide screen
        // the target becomes 1080 px wide even when the cell is half that.
        val lp: ViewGroup.LayoutParams = target.layoutParams
        lp.width = target.resources.displayMetrics.widthPixels
        LogUtils.e("---ext syncWH " + lp.width + " " + lp.height)
        target.layoutParams = lp
    }

    fun clearInfo() {
        // Resets two keyed tags stored on this view: the battery key to empty text and the panel
        // key to null.
        this.setTag(R.id.tv_hp_battery, "")
        this.setTag(R.id.ipc_video_panel, null)
        // Each setter runs twice, once with defaults for the non-hp set and once with isHpMode
        // true, so both widget sets get empty text or resource 0.
        this.setHpTitle()
        this.setSpDevName()
        this.setSignalIcon()
        this.setSignalIcon(0, true)
        this.setPhoneMode()
        this.setPhoneMode("", true)
        this.setBatteryIcon()
        this.setBatteryIcon(0, true)
        this.setBatteryValue()
        this.setBatteryValue("", true)
        this.hideLoadingLayout()
        // hideEmptyLayout defaults to false, so fl_empty gets hide(false), unlike the loading and
        // line layouts and the wifi icons here, which get true.
        this.hideEmptyLayout()
        this.hideLineLayout()
        this.hideWifiIcon()
        this.hideBg(false)
    }

    fun setLteAndBatteryByType(dev: DeviceInfo) {
        val type = dev.devType

        // LTE devices show the phone signal and mode widgets in both sets and hide the wifi icons;
        // every other type does the reverse.
        if (DeviceUtil.isLTE(type.toString())) {
            this.iv_no_hp_phone_signal?.let { it.hide(false) }
            this.tv_no_hp_phone_mode?.let { it.hide(false) }
            this.iv_hp_phone_signal?.let { it.hide(false) }
            this.tv_hp_phone_mode?.let { it.hide(false) }
            this.hideWifiIcon(true)
        } else {
            this.iv_no_hp_phone_signal?.let { it.hide(true) }
            this.tv_no_hp_phone_mode?.let { it.hide(true) }
            this.iv_hp_phone_signal?.let { it.hide(true) }
            this.tv_hp_phone_mode?.let { it.hide(true) }
            this.hideWifiIcon(false)
        }

        // Devices without a battery get both battery icons reset to resource 0.
        if (!DeviceUtil.isWithBattery(type.toString())) {
            this.setBatteryIcon()
            this.setBatteryIcon(0, true)
        }
        //意思就是我告诉sdk拉流画面的形状
        this.ipc_video_panel?.setRenderMode(DeviceUtil.renderMode(type!!, 0))

    }


    fun hideBg(hide: Boolean = true) {
        this.iv_bg?.let { it.hide(hide) }
    }

    fun hideSpDevName(hide: Boolean = true) {
    }


    private fun hideWifiIcon(hide: Boolean = true) {
        this.iv_no_hp_wifi_signal?.let { it.hide(hide) }
        this.iv_hp_wifi_signal?.let { it.hide(hide) }
    }


    fun hideLineLayout(hide: Boolean = true) {
        this.line_container?.let { it.hide(hide) }
    }

    fun hideEmptyLayout(hide: Boolean = false) {
        this.fl_empty?.let { it.hide(hide) }
    }

    fun hideOfflineLayout(hide: Boolean = true) {
        this.fl_offline?.let { it.hide(hide) }
    }

    fun hideLoadingLayout(hide: Boolean = true) {
        this.ll_loading?.let { it.hide(hide) }
    }

    /**
     * Stores the flag for the touch listener and disables the video panel whenever this view is
     * taking the taps.
     */
    fun hideIpcVideoClick(hide: Boolean) {
        this.hideIpcVideoClickEvent = hide
        ipc_video_panel?.isEnabled = !hide
    }

    interface FourLiveViewImp {
        fun portraitHeight(): Int
        fun landscapeHeight(): Int
    }

    var fourLiveViewImp: FourLiveViewImp? = null

    interface FourLiveClickEvent {
        fun onSingleClick()
        fun onDoubleClick()
    }

    var fourLiveClickEvent: FourLiveClickEvent? = null

    private fun addClickEvent() {
        // GestureDetector delivers onSingleTapConfirmed only after the double-tap timeout has
        // passed, so a double tap fires onDoubleClick without a preceding onSingleClick.
        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (this@FourLiveView.hideIpcVideoClickEvent) {
                    fourLiveClickEvent?.onSingleClick()
                }
                return super.onSingleTapConfirmed(e)
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                if (this@FourLiveView.hideIpcVideoClickEvent) {
                    this@FourLiveView.fourLiveClickEvent?.onDoubleClick()
                }
                return super.onDoubleTap(e)
            }
        })

        // The return value tells the framework whether this view handled the event. Returning true
        // from ACTION_DOWN keeps the rest of the gesture coming here, so the detector sees both
        // down and up.
        val touchListener = OnTouchListener { _, event ->
            if (this@FourLiveView.hideIpcVideoClickEvent && null != event) {
                gestureDetector.onTouchEvent(event)
            }
            this@FourLiveView.hideIpcVideoClickEvent
        }
        this.setOnTouchListener(touchListener)
        // Starts with the flag set, so the panel begins disabled and this view handles taps from
        // the outset.
        this.hideIpcVideoClick(true)
    }

    fun setBatteryValue(value: String = "", isHpMode: Boolean = false) {
        if (isHpMode) {
            this.tv_hp_battery?.let {
                it.setTextContentById(value, isNullHide = true)
            }
        } else {
            this.tv_no_hp_battery?.let {
                it.setTextContentById(value, isNullHide = true)
            }
        }
    }

    fun setPhoneMode(mode: String = "", isHpMode: Boolean = false) {
        if (isHpMode) {
            this.tv_hp_phone_mode?.let {
                it.setTextContentById(mode, isNullHide = true)
            }
        } else {
            this.tv_no_hp_phone_mode?.let {
                it.setTextContentById(mode, isNullHide = true)
            }
        }
    }

    /**
     * Resource 0 is what clearInfo and setLteAndBatteryByType pass to reset an icon.
     */
    fun setBatteryIcon(res: Int = 0, isHpMode: Boolean = false) {
        if (isHpMode) {
            this.iv_hp_battery?.let {
                it.setImgResource(res, true)
            }
        } else {
            this.iv_no_hp_battery?.let {
                it.setImgResource(res, true)
            }
        }
    }

    fun setSignalIcon(res: Int = 0, isHpMode: Boolean = false) {
        if (isHpMode) {
            this.iv_hp_phone_signal?.let {
                it.setImgResource(res, true)
            }
        } else {
            this.iv_no_hp_phone_signal?.let {
                it.setImgResource(res, true)
            }
        }
    }

    fun setHpTitle(title: String? = "") {
        this.tv_hp_title?.let {
            it.setTextContentById(title, isNullHide = true)
        }
    }

    fun setSpDevName(title: String? = "") {
    }




    //横竖屏切换
    private var isLandscape = false

    //横竖屏切换
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Any orientation other than landscape, including undefined, takes the portrait branch.
        this.isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isLandscape) {
            landscapeView()
        } else {
            portraitView()
        }
    }

    private fun landscapeView() {
        this.ipc_video_panel?.let {
            this.onOrientationChanged(it, false)
        }
        changeBgWH()
    }


    private fun portraitView() {
        this.ipc_video_panel?.let {
            this.onOrientationChanged(it, true)
        }
        changeBgWH()
    }

    /**
     * Re-runs after every orientation change, so both background images follow the display width
     * that is current at that moment.
     */
    private fun changeBgWH() {

        this.iv_bg?.let {
            syncWH(it)
        }
        this.fl_empty?.let {
            syncWH(it)
        }

    }

    /**
     * Releases only the video panel; a pending delayed task keeps running until cancelDelayedTask
     * or detach.
     */
    fun release() {
        this.ipc_video_panel?.release()
    }

    //横竖切换高
    private fun onOrientationChanged(target: View, isPortrait: Boolean) {
        // Only the height changes; the width set in the layout stays as it is.
        val lp = target.layoutParams
        if (isPortrait) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        target.layoutParams = lp
    }

    /**
     * Repeated calls with the same status are ignored, so a pending timer is not restarted. Trace:
     * devStatus -1, call (2, 2) clears fl_custom and starts the timer; another (2, 2) does
     * nothing; (3, 2) clears and cancels; then (2, 2) starts a fresh timer.
     */
    fun delayCheckAction(status: Int, suc: Int) {
        if (devStatus != status) {
            LogUtils.e("---ext status kkk " + status)
            this.devStatus = status
            this.fl_custom?.let { f ->
                if (status == suc) {
                    f.removeAllViews()
                    //延迟关闭
                    f.startDelayCheck()
                } else {
                    f.removeAllViews()
                    //取消延迟关闭
                    this@FourLiveView.cancelDelayedTask()
                }
            }
        }
    }

    /**
     * Member extension, so inside it this is the target frame and this@FourLiveView is the cell.
     * The tip layout is built only when the timer fires, not when the check starts.
     */
    fun FrameLayout.startDelayCheck() {
        this@FourLiveView.startDelayedTask {
            val layout = DelayCloseTipLayout(this.context)
            // Cancel and connect clear the tip layout's own children before invoking their
            // callbacks; stop invokes its callback without clearing.
            layout.cancelAction = {
                layout.removeAllViews()
                this@FourLiveView.cancelEvent.invoke()
            }
            layout.connectAction = {
                layout.removeAllViews()
                //重连
                this@FourLiveView.connectEvent.invoke()
            }
            layout.stopAction = {
                this@FourLiveView.stopEvent.invoke()
            }
            // The tip stays in the frame until clearDelayCheck or the next status change removes
            // it.
            this.addView(layout)
        }
    }

    /**
     * Removes current children only; a timer that is still pending can add the tip afterwards.
     */
    fun clearDelayCheck() {
        this.fl_custom?.removeAllViews()
    }

    /**
     * 开始延时任务
     * @param delayMillis 延时时间 Long = 105000
     * @param task 任务 () -> Unit
     */
    private fun startDelayedTask(delayMillis: Long = 105000L, task: () -> Unit) {
        // Cancelling first keeps a single pending timer. The default 105000 ms is 105 seconds.
        delayJob?.cancel()
        // 创建协程作用域并启动延时
        delayJob = CoroutineScope(Dispatchers.Main).launch {
            delay(delayMillis)  // 延时指定时间
            task()  // 执行延时任务
        }
    }

    /**
     * 取消延时任务
     */
    private fun cancelDelayedTask() {
        delayJob?.cancel()
        delayJob = null
    }

    /**
     * 当 View 从窗口分离时自动清理协程
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // devStatus is kept across detach, so after reattaching, the same status will not schedule
        // the tip again until a different status arrives first.
        cancelDelayedTask()
    }


}

/*
 * Builds the title bar above a camera's live or playback screen. The constructor inflates the
 * layout, picks text or icon buttons for share and settings by device language, and routes both
 * kinds to the same two handlers. A host must pass an Activity and a CameraMate through
 * setMActivity and setDev before taps do anything, because both handlers return silently while
 * either one is null. onMode switches labels and a light or dark scheme between live and the two
 * playback sources, and setIcon applies the colors. The share and settings handlers start other
 * activities and raise flags the host can read; share first runs checkHostState, which shows a
 * dialog and refuses unless the device is usable.
 */
package com.belsato.cloudbirds.ui.function.real

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ac.DeviceShareActivity
import com.belsato.cloudbirds.ac.HostSetting00Activity
import com.belsato.cloudbirds.ui.dialog.old.HintDialog
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.DeviceTypeUtil
import com.belsato.own.box.LocaleChecker
import com.belsato.own.md.mate.CameraMate
import java.util.Locale
import org.jetbrains.anko.textResource

class RealTitleView : ConstraintLayout {

    /**
     * The Activity used to start pages and show dialogs; while it is null, neither click handler
     * does anything.
     */
    var _mActivity: Activity? = null

    /**
     * Supplies the ids, name, password and type copied into the launched pages' extras.
     */
    var device: CameraMate? = null //设备

    /**
     * Set to true after either the share page or the settings page is launched; only setIsShareSet
     * or a direct assignment clears it.
     */
    var isShareSet = false

    /**
     * Only setingOnclike sets this, and nothing in this view clears it.
     */
    var isJumpToSetting = false

    companion object {

        /**
         * Values accepted by onMode; TF卡 and 云存储 produce the same dark playback look.
         */
        const val 实时 = 0   //直播实时画面

        const val TF卡 = 1  //tf卡

        const val 云存储 = 2 //云存储

    }

    /**
     * Holds the last value passed to onMode, starting at 实时.
     */
    private var mode = 实时

    /**
     * This is the only constructor, so the view has to be created with an AttributeSet, as layout
     * inflation does.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.md_real_title, this)
        // Inside this class, LayoutParams resolves to ConstraintLayout.LayoutParams, set to full
        // width and content height.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // For language "zh" the text labels show; for any other language the icons show. In each
        // case exactly one of each pair is visible.
        if (Locale.getDefault().language == "zh") {
            findViewById<TextView>(R.id.text_share).visibility = View.VISIBLE
            findViewById<TextView>(R.id.text_set).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_share).visibility = View.GONE
            findViewById<ImageView>(R.id.img_set).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.text_share).visibility = View.GONE
            findViewById<TextView>(R.id.text_set).visibility = View.GONE
            findViewById<ImageView>(R.id.img_share).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_set).visibility = View.VISIBLE

        }

        // Both the text and the icon variant call the same handler, so whichever one is visible
        // works.
        findViewById<TextView>(R.id.text_share).setOnClickListener {
            shareOnclike()
        }

        findViewById<ImageView>(R.id.img_share).setOnClickListener {
            shareOnclike()
        }

        findViewById<TextView>(R.id.text_set).setOnClickListener {
            setingOnclike()
        }

        findViewById<ImageView>(R.id.img_set).setOnClickListener {
            setingOnclike()
        }

        // INVISIBLE keeps the tip's space in the layout, so toggling it through setTopLiveSTip
        // does not shift the bar.
        findViewById<LinearLayout>(R.id.top_live_s_tip).visibility = View.INVISIBLE
    }

    //分享
    fun shareOnclike() {
        // If the device or the activity is missing, the tap is ignored without feedback.
        if (device != null && _mActivity != null) {
            var host: CameraMate = device!!
            if (!checkHostState(_mActivity!!, host)) {
                return
            }
            // A device whose remoteId is the string "-1" gets an error dialog instead of the share
            // page.
            if (device!!.remoteId == "-1") {
                HintDialog.getInstance().apply {
                    showDialog(_mActivity!!, _mActivity!!.getString(R.string.goto_share_device_error_title), _mActivity!!.getString(R.string.goto_share_device_error_content), _mActivity!!.getString(R.string.recode_setting_off)) {
                        dismissDialog()
                    }
                }
                return
            }
            val it = Intent(_mActivity!!, DeviceShareActivity::class.java)
            val bun = Bundle()
            bun.putString("_did", device!!.did)
            bun.putString("dev_pwd", device!!.pw)
            bun.putString("devId", device!!.remoteId)
            bun.putString("hostName", device!!.name)
            bun.putString("deviceType", device!!.dev_type)
            it.putExtras(bun)
            _mActivity!!.startActivity(it)

            // The older live page (RealAC) is the current LiveActivity, which stops its own live and
            // playback when another page covers it.

            isShareSet = true

        }
    }

    //设置
    fun setingOnclike() {
        if (_mActivity != null && device != null) {
            // The flag is raised before the launch, so it is already true when the host Activity
            // is paused.
            isJumpToSetting = true
            val bun = Bundle()
            bun.putString("_did", device!!.did)
            bun.putString("hostName", device!!.name)
            bun.putString("dev_type", device!!.dev_type)
            bun.putBoolean("dev_lock_type", device!!.isLockTypeFlag)
            // Marks the settings page as opened from this screen.
            bun.putString("from", "real")
            val it = Intent(_mActivity!!, HostSetting00Activity::class.java)
            it.putExtras(bun)
            // Request code 123 means the result is delivered to the host Activity's
            // onActivityResult, not to this view.
            _mActivity!!.startActivityForResult(it, 123)

            // The current LiveActivity (the older RealAC) stops its own live and playback here too.

            isShareSet = true
        }
    }

    /**
     * Has the same effect as assigning the property, so the host can reset the flag after
     * returning.
     */
    fun setIsShareSet(shareSet: Boolean) {
        isShareSet = shareSet
    }

    //返回事件处理
    fun onBack(l: View.OnClickListener) {
        // Back handling belongs to the host; each call replaces the previous listener.
        findViewById<ImageView>(R.id.mdRealTitleBack).setOnClickListener(l)
    }

    //模式
    fun onMode(mode: Int) {
        // The value is stored even if it matches no branch, and in that case the views stay as
        // they were.
        this.mode = mode
        when (mode) {
            实时 -> {
                // For example, 实时 gives a green point, the live tip and a white bar, while either
                // playback mode gives a red point and a black bar.
                findViewById<TextView>(R.id.mdRealTitleSignText).textResource = R.string.host00_live_view
                findViewById<ImageView>(R.id.mdRealTitlePoint).setImageResource(R.drawable.circle_green)
                findViewById<TextView>(R.id.live_back_tip).textResource = R.string.real_live_tip
                findViewById<ConstraintLayout>(R.id.layout_title).setBackgroundResource(R.color.white)
                setIcon(0)
            }
            TF卡 -> {
                findViewById<TextView>(R.id.mdRealTitleSignText).textResource = R.string.play_record_play_back
                findViewById<ImageView>(R.id.mdRealTitlePoint).setImageResource(R.drawable.circle_red)
                findViewById<TextView>(R.id.live_back_tip).textResource = R.string.real_back_play_tip
                findViewById<ConstraintLayout>(R.id.layout_title).setBackgroundResource(R.color.black)
                setIcon(1)
            }
            云存储 -> {
                findViewById<TextView>(R.id.mdRealTitleSignText).textResource = R.string.play_record_play_back
                findViewById<ImageView>(R.id.mdRealTitlePoint).setImageResource(R.drawable.circle_red)
                findViewById<TextView>(R.id.live_back_tip).textResource = R.string.real_back_play_tip
                findViewById<ConstraintLayout>(R.id.layout_title).setBackgroundResource(R.color.black)
                setIcon(1)
            }
        }
    }

    /**
     * Any iconType other than 0 selects the dark scheme. Text colors are set even on hidden
     * labels, but icons are swapped only when LocaleChecker.useIcons() is true.
     */
    fun setIcon(iconType: Int) {
        if (iconType == 0) {
            findViewById<ConstraintLayout>(R.id.layout_title).setBackgroundResource(R.color.white)
            findViewById<ImageView>(R.id.mdRealTitleBack).setImageResource(R.mipmap.add_dev_back)
            findViewById<TextView>(R.id.mdRealTitle).setTextColor(resources.getColor(R.color.black))
            findViewById<TextView>(R.id.text_share).setTextColor(resources.getColor(R.color.black))
            findViewById<TextView>(R.id.text_set).setTextColor(resources.getColor(R.color.black))
            if (LocaleChecker.useIcons()) {
                findViewById<ImageView>(R.id.img_share).setImageResource(R.mipmap.ic_fenxiangxiao)
                findViewById<ImageView>(R.id.img_set).setImageResource(R.mipmap.main_config)
            }
        } else {
            findViewById<ConstraintLayout>(R.id.layout_title).setBackgroundResource(R.color.black)
            findViewById<ImageView>(R.id.mdRealTitleBack).setImageResource(R.mipmap.ibtn_back_white)
            findViewById<TextView>(R.id.mdRealTitle).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.text_share).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.text_set).setTextColor(resources.getColor(R.color.white))
            if (LocaleChecker.useIcons()) {
                findViewById<ImageView>(R.id.img_share).setImageResource(R.mipmap.fenxiangxiao)
                findViewById<ImageView>(R.id.img_set).setImageResource(R.mipmap.shezhi_real)
            }
        }
    }

    ///标题
    fun onTitle(text: String) {
        // An empty string keeps the previous title instead of blanking it.
        if (!TextUtils.isEmpty(text)) {
            findViewById<TextView>(R.id.mdRealTitle).text = text
        }
    }

    fun onData(text: String, speed: String? = null) {
    }

    fun setDev(device: CameraMate?) {
        this.device = device
    }

    fun setMActivity(_mActivity: Activity?) {
        this._mActivity = _mActivity
    }

    //检查设备状态
    fun checkHostState(context: Context, host: CameraMate): Boolean {
        // A device that DeviceTypeUtil reports as available skips the online check entirely.
        if (DeviceTypeUtil.isAvailable(host))
            return true

        // online 2 passes, 1 shows a connecting notice, 3 shows a rebind hint, and 0 shows a
        // disconnected notice. Any other value returns false with no dialog.
        if (host.online == 2) {
            return true
        } else if (host.online == 1) {
            IoCtrl.showSharedDialog(context, context.getString(R.string.connstus_connecting))
            return false
        } else if (host.online == 3) { //未绑定
            HintDialog.getInstance().apply {
                // This branch builds its dialog from _mActivity rather than the context argument.
                showDialog(_mActivity!!, _mActivity!!.getString(R.string.dialog_hint), _mActivity!!.getString(R.string.real_ac_rebang), _mActivity!!.getString(R.string.ok)) {
                    dismissDialog()
                }
            }

            return false
        } else if (host.online == 0) {
            IoCtrl.showSharedDialog(context, context.getString(R.string.connstus_disconnect))
            return false
        }

        return false
    }

    /**
     * Toggles between VISIBLE and INVISIBLE, never GONE, so the bar keeps its height.
     */
    fun setTopLiveSTip(show: Boolean) {
        if (show) {
            findViewById<LinearLayout>(R.id.top_live_s_tip).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.top_live_s_tip).visibility = View.INVISIBLE
        }
    }

    /**
     * Only hides the share controls, for shared or AP-mode devices; nothing here shows them again.
     */
    fun onShareJ(device: CameraMate) {
        if (device.isShareDevice) {
            findViewById<TextView>(R.id.text_share).visibility = View.GONE
            findViewById<ImageView>(R.id.img_share).visibility = View.GONE
        }
        if (device.isApMode) {
            findViewById<TextView>(R.id.text_share).visibility = View.GONE
            findViewById<ImageView>(R.id.img_share).visibility = View.GONE
        }
    }
}

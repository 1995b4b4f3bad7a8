/*
 * Shows a centred hint dialog with a transparent window background, whose content and buttons
 * depend on a numeric type, to promote cloud purchase or an apply-for flow for one device. Callers
 * set the device, the type, the source string and optional apply listeners before the dialog is
 * first shown, because onCreate reads them once to bind views, wire clicks and pick one init
 * method. Each init method fills titles, message text and visibility; most record a first-shown
 * flag keyed by device id and source through DeviceInfoSp, and most send a display event through
 * PointUtil.appPoint. Every click handler dismisses the dialog, and some first open the cloud
 * purchase page through WebViewUtil and send a click event.
 */
package com.ixroto.base.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.base.R
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil

class MsgFunctionHintDialog(context: Context) : AppCompatDialog(context) {
    private var tvMsg: TextView? = null
    private var btnBuy: Button? = null
    private var tvClose: TextView? = null
    private var ivClose: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvTitleHint: TextView? = null
    private var llFunctionUpdate: LinearLayout? = null
    private var llMsgHind: LinearLayout? = null
    private var llnewMsginHind: LinearLayout? = null
    private var btnUpgradeCloud: Button? = null
    private var btnApplyFor: Button? = null
    private var tvBottomMsg: TextView? = null
    /**
     * While null, onCreate attaches no click listeners at all, not even to the close controls, and
     * the init methods for types 0, 1, 3 and 4 dereference it with !!, so it has to be set before
     * the dialog is shown.
     */
    private var deviceInfo: DeviceInfo? = null
    /**
     * Selects the variant; a value matching none of the companion constants runs no init method,
     * leaves the layout's own defaults, and gives a buy button that only dismisses.
     */
    private var currentType = 0
    private var tvContent: TextView? = null
    private var did: String? = null
    private var cloudState: String = ""

    /**
     * Second part of the first-shown key passed with the device id to DeviceInfoSp; it stays empty
     * unless setFormType is called.
     */
    private var fromType: String = ""

    /**
     * Clears the window background so only the layout's own drawing shows, and centres the dialog
     * on screen.
     */
    init {
        window?.let {
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            it.attributes = it.attributes
            it.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.msg_function_hint_dialog)
        tvMsg = findViewById(R.id.tv_msg)
        btnBuy = findViewById(R.id.btn_buy)
        tvClose = findViewById(R.id.tv_close)
        ivClose = findViewById(R.id.iv_close)
        tvTitle = findViewById(R.id.tv_title)
        tvTitleHint = findViewById(R.id.tv_title_hint)
        llFunctionUpdate = findViewById(R.id.ll_function_update)
        llMsgHind = findViewById(R.id.ll_msg_hind)
        llnewMsginHind = findViewById(R.id.ll_new_msg_hind)
        btnUpgradeCloud = findViewById(R.id.btn_upgrade_cloud)
        btnApplyFor = findViewById(R.id.btn_apply_for)
        tvBottomMsg = findViewById(R.id.tv_bottom_msg)
        tvContent = findViewById(R.id.tv_content)
        // Listeners are attached only when a device is set; info is the non-null device handed to
        // the purchase page.
        deviceInfo?.let { info ->
            if (currentType == FREE_VIDEO_10_SECONDS) {
                // For the 10-second type the buy button sends no event and only closes the dialog.
                btnBuy?.setOnClickListener { dismiss() }
            } else if (currentType == FREE_VIDEO_APPLY_FOR) {//视频摘要申请
                // Reads btnApplyForBuyListener at click time, so a listener added after the dialog
                // is shown still takes effect; the default does nothing.
                btnBuy?.setOnClickListener {
                    btnApplyForBuyListener.onClick(it)
                    PointUtil.appPoint(deviceInfo, "a2", "A3", "L205", "1")
                    dismiss()
                }
            } else {
                // Remaining types share one handler that dismisses first; then type 0 opens
                // purchase with market L72, types 3 and 4 with L194, each reporting a click with
                // the same code, and any other type only dismisses.
                btnBuy?.setOnClickListener {
                    dismiss()
                    if (currentType == FREE_VIDEO_2_SECONDS) {
                        WebViewUtil.gotoBuyCloud(context, info, market = "L72")
                        PointUtil.appPoint(
                            deviceInfo,
                            "a2",
                            "A5",
                            "L72",
                            "2",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "011",
                            "1"
                        )
                    } else if (currentType == OLD_DEVICE_FREE_VIDEO || currentType == DEVICE_4G_FREE_VIDEO) {
                        WebViewUtil.gotoBuyCloud(context, info, market = "L194")
                        PointUtil.appPoint(deviceInfo, "a2", "A3", "L194", "2")
                    }
                }
            }
            tvClose?.setOnClickListener { dismiss() }
            ivClose?.setOnClickListener { dismiss() }
            // Opens the purchase page with market L202 and reports it when a device is set, then
            // dismisses in either case.
            btnUpgradeCloud?.setOnClickListener {
                deviceInfo?.let {
                    //跳转到购买云
                    WebViewUtil.gotoBuyCloud(context, it, market = "L202")
                    PointUtil.appPoint(it, "a2", "A3", "L202", "2")
                }
                dismiss()
            }
            // Delegates to btnApplyForListener, read at click time like the buy listener, then
            // reports the click and closes.
            btnApplyFor?.setOnClickListener {
                btnApplyForListener.onClick(it)
                PointUtil.appPoint(deviceInfo, "a2", "A3", "L203", "2")
                dismiss()
            }
        }
        // Runs after the listeners are set up, once per onCreate.
        when (currentType) {
            FREE_VIDEO_2_SECONDS -> initFree2SecondsMsg()
            FREE_VIDEO_10_SECONDS -> initFree10SecondsMsg()
            DEVICE_4G_FREE_VIDEO -> initFree4GdeviceMsg()
            OLD_DEVICE_FREE_VIDEO -> initOldDeviceFreeMsg()
            FREE_VIDEO_APPLY_FOR -> initVideoApplyForMsg()
        }
    }

    /**
     * Default no-op listeners, replaced through addBtnApplyForListener and
     * addBtnApplyForBuyListener.
     */
    private var btnApplyForListener = View.OnClickListener {

    }
    private var btnApplyForBuyListener = View.OnClickListener { }

    /**
     * 视频摘要申请
     */
    private fun initVideoApplyForMsg() {
        // Unlike the other init methods, this one does not dereference deviceInfo with !! and
        // records no first-shown flag.
        llFunctionUpdate?.setBackgroundResource(com.belsato.cloudbirds.res.R.mipmap.ic_msg_update_function_2_bg)
        tvMsg?.text = Html.fromHtml(context.getString(com.belsato.cloudbirds.res.R.string.msg_functiom_hint5))
        btnBuy?.text = context.getString(com.belsato.cloudbirds.res.R.string.submit_now)
        tvTitle?.text = context.getString(com.belsato.cloudbirds.res.R.string.apply_for_ai_alarm)
        tvBottomMsg?.visibility = View.VISIBLE
        tvTitleHint?.visibility = View.GONE
        tvClose?.visibility = View.GONE
        // Point
        PointUtil.appPoint(deviceInfo, "a2", "A3", "L204", "1")
    }

    /**
     * 初始化只有2秒视频列表弹窗
     */
    private fun initFree2SecondsMsg() {
        llFunctionUpdate?.setBackgroundResource(com.belsato.cloudbirds.res.R.mipmap.ic_msg_update_function_1_bg)
        // Html.fromHtml turns the markup in the string resource into styled text for tvMsg.
        tvMsg?.text = Html.fromHtml(context.getString(com.belsato.cloudbirds.res.R.string.msg_functiom_hint1))
        btnBuy?.text = context.getString(com.belsato.cloudbirds.res.R.string.now_shop_lte)
        tvTitle?.text = context.getString(com.belsato.cloudbirds.res.R.string.news_all_function_upgrage)
        tvTitleHint?.visibility = View.GONE
        tvClose?.visibility = View.VISIBLE
        llMsgHind?.visibility = View.VISIBLE
        llnewMsginHind?.visibility = View.GONE
        tvBottomMsg?.visibility = View.GONE
        // Marks this device and source as having seen the hint; the !! throws if no device was
        // set.
        DeviceInfoSp.setFirstShowMsgFunctionHint(deviceInfo!!.did, fromType, true)
        //内容埋点
        PointUtil.appPoint(
            deviceInfo, "a2", "A5", "L71", "1",
            "", "", "", "", "", "", "", "",
            "", "", "011", "1"
        )
    }

    /**
     * 初始化只有10秒视频列表弹窗
     */
    private fun initFree10SecondsMsg() {
        // The only variant that sends no display event; its close text is hidden, leaving the icon
        // and the buy button to close it.
        llFunctionUpdate?.setBackgroundResource(com.belsato.cloudbirds.res.R.mipmap.ic_msg_update_function_2_bg)
        tvMsg?.text = Html.fromHtml(context.getString(com.belsato.cloudbirds.res.R.string.msg_functiom_hint2))
        btnBuy?.text = context.getString(com.belsato.cloudbirds.res.R.string.now_experience)
        tvTitle?.text = context.getString(com.belsato.cloudbirds.res.R.string.news_all_function_upgrage)
        tvTitleHint?.visibility = View.GONE
        tvClose?.visibility = View.GONE
        llMsgHind?.visibility = View.VISIBLE
        llnewMsginHind?.visibility = View.GONE
        tvBottomMsg?.visibility = View.GONE
        DeviceInfoSp.setFirstShowMsgFunctionHint(deviceInfo!!.did, fromType, true)
    }

    /**
     * 4G设备免费体验
     */
    private fun initFree4GdeviceMsg() {
        llFunctionUpdate?.setBackgroundResource(com.belsato.cloudbirds.res.R.mipmap.ic_msg_update_function_1_bg)
        // The 4G and old-device variants write into tvContent rather than tvMsg; of all variants,
        // only the 4G one shows the title hint.
        tvContent?.text = Html.fromHtml(context.getString(com.belsato.cloudbirds.res.R.string.msg_functiom_hint3))
        btnBuy?.text = context.getString(com.belsato.cloudbirds.res.R.string.now_shop_lte)
        tvTitle?.text = context.getString(com.belsato.cloudbirds.res.R.string.news_all_function_upgrage)
        tvTitleHint?.visibility = View.VISIBLE
        tvClose?.visibility = View.VISIBLE
        llMsgHind?.visibility = View.VISIBLE
        llnewMsginHind?.visibility = View.GONE
        tvBottomMsg?.visibility = View.GONE
        DeviceInfoSp.setFirstShowMsgFunctionHint(deviceInfo!!.did, fromType, true)
        // Point
        PointUtil.appPoint(deviceInfo, "a2", "A3", "L193", "1")
    }

    private fun initOldDeviceFreeMsg() {
        // Swaps the visible hint block to llnewMsginHind and hides llMsgHind; the buy button text
        // and tvClose visibility are left as the layout sets them.
        llFunctionUpdate?.setBackgroundResource(com.belsato.cloudbirds.res.R.mipmap.ic_msg_update_function_3_bg)
        tvContent?.text =
            Html.fromHtml(context.getString(com.belsato.cloudbirds.res.R.string.msg_functiom_hint4).replace("\n", "<br>"))
        tvTitle?.text = context.getString(com.belsato.cloudbirds.res.R.string.product_upgrade_notice)
        tvTitleHint?.visibility = View.GONE
        llnewMsginHind?.visibility = View.VISIBLE
        llMsgHind?.visibility = View.GONE
        DeviceInfoSp.setFirstShowMsgFunctionHint(deviceInfo!!.did, fromType, true)
        // Point
        PointUtil.appPoint(deviceInfo, "a2", "A3", "L201", "1")
    }


    fun setDeviceInfo(deviceInfo: DeviceInfo) {
        this.deviceInfo = deviceInfo
    }

    /**
     * Read only in onCreate, so it has to be called before the first show; later calls do not
     * reconfigure the views.
     */
    fun setCurrentType(type: Int) {
        currentType = type
    }

    /**
     * 设置来源类型
     */
    fun setFormType(from: String) {
        fromType = from
    }

    /**
     * Returns this for chaining; since the click handlers read the field when clicked, calling it
     * before or after show both work.
     */
    fun addBtnApplyForListener(listener: View.OnClickListener): MsgFunctionHintDialog {
        btnApplyForListener = listener
        return this
    }

    fun addBtnApplyForBuyListener(listener: View.OnClickListener): MsgFunctionHintDialog {
        btnApplyForBuyListener = listener
        return this
    }


    companion object {
        /**
         * Type codes passed to setCurrentType and compared in onCreate to pick text, visibility
         * and button behaviour.
         */
        const val FREE_VIDEO_2_SECONDS = 0//2 秒及以下视频
        const val FREE_VIDEO_10_SECONDS = 1// 10秒/长视频 全部提示
        const val DEVICE_4G_FREE_VIDEO = 3// 4G 设备免费体验
        const val OLD_DEVICE_FREE_VIDEO = 4
        const val FREE_VIDEO_APPLY_FOR = 5//视频摘要申请弹窗
    }
}

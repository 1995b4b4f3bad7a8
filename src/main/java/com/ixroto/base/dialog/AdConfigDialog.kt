/*
 * Shows a centered ad popup: Glide loads its image, and a tap opens a browser, an in-app web page,
 * a WeChat mini program or another tab, depending on the ad's openType. Callers configure it
 * through the setters and then show it. onCreate reads advData, deviceInfo, activity and fromType
 * once, so they must be set before the dialog is first shown. fromType names the screen that
 * opened the popup and decides which navigation event a tab jump posts. Each handled openType
 * branch, and the close button, calls closeListener with the clicked view before dismissing.
 */
package com.ixroto.base.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.belsato.cloudbirds.base.R
import com.ixroto.base.bean.AdvData
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.http.PointUtil
import com.ixroto.base.third.WxManager
import com.ixroto.base.utils.WebViewUtil

/**
 * 广告配置弹窗
 */
class AdConfigDialog(context: Context) : AppCompatDialog(context){
    /**
     * Only the mini program branch uses this, and it dereferences it with !!, so setActivity must
     * be called before showing an ad with openType 3.
     */
    private var activity: Activity? = null
    /**
     * Passed to every analytics point and to the in-app H5 and tab-jump branches. When it is null,
     * those branches open nothing but still close the dialog.
     */
    private var deviceInfo: DeviceInfo?=null
    //广告数据
    private var advData: AdvData?=null
    //广告存放背景图片
    private var ivAdBg:ImageView?=null

    /**
     * Its visibility doubles as the load-failed flag: while this layout is visible, the ad image
     * ignores taps.
     */
    private var llFailLoad:LinearLayout?=null
    //图片加载ImageView
    private var ivLoading: AppCompatImageView?=null
    /**
     * Stays HOME_TYPE when setFromType is never called.
     */
    private var fromType=HOME_TYPE
    /**
     * Stays null unless setCloseListener is called, in which case closing only dismisses.
     */
    private var closeListener: View.OnClickListener?=null
    companion object {
        /**
         * 广告弹窗的fromType
         * 主页信息设备直播-首页
         */
        const val HOME_TYPE=0
        /**
         * 广告弹窗的fromType
         * 主页消息tab-首页
         */
        const val  HOME_MESSAGE_TYPE=1
        /**
         * 广告弹窗的fromType
         * 主页设备直播回放-回放视频播放界面播放、直播
         */
        const val HOME_PLAYBACK_TYPE=2
        /**
         * 广告弹窗的fromType
         * 直播tab-直播视频界面页
         */
        const val LIVE_TYPE=3
        /**
         * 广告弹窗的fromType
         * 直播tab-消息列表-消息播放中
         */
        const val LIVE_MESSAGE_TYPE=4
        /**
         * 广告弹窗的fromType
         * 直播tab-回放-回放中
         */
        const val LIVE_PLAYBACK_TYPE=5

    }

    init {
        val window = window
        if(window !=null){
            // The transparent decor view lets the layout's own background show instead of the
            // default dialog frame.
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            val params = window.attributes
            window.attributes = params
            window.setGravity(Gravity.CENTER)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_ad_config_dialog)
        ivAdBg=findViewById(R.id.iv_bg)
        llFailLoad=findViewById(R.id.ll_fail_load)
        ivLoading=findViewById(R.id.iv_loading)
        // Everything below runs only when setAdvData was called before show: the image load, the
        // click handling and the L239 display point. Without ad data, only the close button does
        // anything.
        advData?.let {
            Glide.with(context)
                .load(it.imgUrl)
                .listener(object:RequestListener<Drawable>{
                    // Returning false leaves Glide's normal failure handling in place after the
                    // views switch to the failed state.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        llFailLoad?.visibility=View.VISIBLE
                        ivAdBg?.visibility=View.GONE
                        ivLoading?.visibility=View.GONE
                        return false
                    }

                    // Returning false lets Glide still put the drawable into ivAdBg itself. The
                    // listener only swaps which of the three views is visible.
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        llFailLoad?.visibility=View.GONE
                        ivAdBg?.visibility=View.VISIBLE
                        ivLoading?.visibility=View.GONE
                        return false
                    }

                })
                .into(ivAdBg!!)
            ivAdBg?.apply {
                setOnClickListener { view ->
                    if (llFailLoad!!.visibility == View.VISIBLE)return@setOnClickListener
                    // Click point L240 with value 2 is sent before openType is checked. It is
                    // recorded even when a later guard returns without navigating.
                    PointUtil.appPoint(
                        deviceInfo, "",
                        "A14",
                        "L240",
                        "2",
                        remark = it.advId
                    )
                    // An openType other than 1 to 4 only records the click point and leaves the
                    // dialog open.
                    when (it.openType) {
                        2 -> {//外部浏览器跳转
                            // An empty goUrl ends the tap after the point was sent, and the dialog
                            // stays open.
                            if (it.goUrl.isNullOrEmpty()) return@setOnClickListener
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.goUrl))
                            this@AdConfigDialog.context.startActivity(intent)
                            closeListener?.onClick(view)
                            dismiss()
                        }
                        1->{//跳转内部H5
                            if (it.goUrl.isNullOrEmpty()) return@setOnClickListener
                            // Inside this let, it is the DeviceInfo, so the ad fields are read
                            // through advData!! instead. The page tag is L240AD followed by advId;
                            // for example, advId 17 gives L240AD17.
                            deviceInfo?.let {
                                WebViewUtil.gotoAdConfigH5(this@AdConfigDialog.context,it,"L240AD${advData!!.advId}",advData!!.goUrl)
                            }
                            // Runs even when deviceInfo was null and no page opened, so the dialog
                            // still closes.
                            closeListener?.onClick(view)
                            dismiss()
                        }
                        3->{//跳转小程序
                            // Both appletId and goUrl must be non-empty before they are passed to
                            // WxManager together with the activity.
                            if (it.appletId.isNullOrEmpty()||it.goUrl.isNullOrEmpty()) return@setOnClickListener
                            WxManager.startWxApplet(activity!!,advData!!.appletId,advData!!.goUrl)
                            closeListener?.onClick(view)
                            dismiss()
                        }
                        4->{//跳转tab
                            deviceInfo?.let {
                                // pageId picks the target and fromType picks the event that
                                // reaches it. For example, pageId "3" from HOME_MESSAGE_TYPE posts
                                // AdSwitchHomeFromTypeFragment(2, deviceInfo), while the same
                                // pageId from LIVE_PLAYBACK_TYPE matches no branch and posts
                                // nothing.
                                when (advData!!.pageId) {
                                    "1"->{
                                        // HOME_MESSAGE_TYPE and LIVE_MESSAGE_TYPE match no case
                                        // here, so pageId "1" from those screens posts no event.
                                        when(fromType){
                                            HOME_TYPE,HOME_PLAYBACK_TYPE->{
                                                EventBusUtil.eventBus.post(
                                                    Event.AdSwitchHomeFromTypeFragment(1,it)
                                                )
                                            }
                                            LIVE_TYPE->{
                                                EventBusUtil.eventBus.post(Event.AdSwitchMessageFragment())
                                            }
                                            LIVE_PLAYBACK_TYPE->{
                                                EventBusUtil.eventBus.post(Event.AdSwitchMessageFragment())
                                            }
                                        }
                                    }
                                    "2"->{//直播
                                        // LIVE_TYPE matches no case here, so a live-page ad shown
                                        // on the live screen posts nothing.
                                        when(fromType){
                                            HOME_TYPE,HOME_PLAYBACK_TYPE->{
                                                EventBusUtil.eventBus.post(
                                                    Event.AdSwitchHomeFromTypeFragment(4,it)
                                                )
                                            }
                                            LIVE_PLAYBACK_TYPE->{
                                                EventBusUtil.eventBus.post(
                                                    Event.SwitchLiveFragment()
                                                )
                                            }
                                            LIVE_MESSAGE_TYPE->{
                                                EventBusUtil.eventBus.post(
                                                    Event.SwitchLiveFragment()
                                                )
                                            }
                                            HOME_MESSAGE_TYPE->{
                                                EventBusUtil.eventBus.post(
                                                    Event.AdSwitchHomeFromTypeFragment(4,it)
                                                )
                                            }
                                        }
                                    }
                                    "3","4"->{//回放
                                        // HOME_PLAYBACK_TYPE and LIVE_PLAYBACK_TYPE match nothing
                                        // here, so pageIds "3" and "4" post no event from playback
                                        // screens.
                                        when(fromType){
                                            LIVE_TYPE,LIVE_MESSAGE_TYPE->{
                                                EventBusUtil.eventBus.post(Event.SwitchPlayBackFragment())
                                            }
                                            HOME_TYPE,HOME_MESSAGE_TYPE->{
                                                EventBusUtil.eventBus.post(
                                                    Event.AdSwitchHomeFromTypeFragment(2,it)
                                                )
                                            }
                                        }
                                    }
                                    "5"->{
                                        when(fromType){
                                            // The three live-tab screens post an event carrying
                                            // the device. Every other fromType, including unknown
                                            // values, falls to the home switch with index 3.
                                            LIVE_MESSAGE_TYPE,LIVE_TYPE,LIVE_PLAYBACK_TYPE->{
                                                EventBusUtil.eventBus.post(
                                                    Event.AdSwitchMyBackLive(it)
                                                )
                                            }
                                            else->{

                                                EventBusUtil.eventBus.post(
                                                    Event.AdSwitchHomeFromTypeFragment(3,it)
                                                )
                                            }
                                        }
                                    }
                                    "6"->{
                                        // Same split as pageId "5": live-tab screens post the
                                        // settings event, and every other fromType goes to the
                                        // home switch with index 5.
                                        when(fromType){
                                            LIVE_MESSAGE_TYPE,LIVE_TYPE,LIVE_PLAYBACK_TYPE->{
                                                EventBusUtil.eventBus.post(
                                                    Event.AdSwitchSettingFragment(it)
                                                )
                                            }
                                            else->{

                                                EventBusUtil.eventBus.post(
                                                    Event.AdSwitchHomeFromTypeFragment(5,it)
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached for every pageId, including unknown ones and combinations
                            // that posted nothing, so a tab-jump ad always closes on a tap once
                            // its image has loaded.
                            closeListener?.onClick(view)
                            dismiss()
                        }

                    }

                }
            }
            // Display point L239 with value 1 is sent once per onCreate, right after the image
            // request starts, whether or not the image later loads.
            PointUtil.appPoint(
                deviceInfo, "",
                "A14",
                "L239",
                "1",
                remark = it.advId
            )
        }

        // The close button works whether or not ad data was set, and it passes the close icon view
        // to closeListener.
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            closeListener?.onClick(it)
            dismiss()
        }
    }


    fun setAdvData(advData: AdvData){
        this.advData=advData
    }

    fun setDeviceInfo(deviceInfo: DeviceInfo){
        this.deviceInfo=deviceInfo
    }

    fun setActivity(activity: Activity){
        this.activity=activity
    }

    /**
     * Expected to be one of the companion constants. Any other value makes a tab jump post
     * nothing, except pageIds "5" and "6", which fall to their else branches and switch home with
     * index 3 or 5.
     */
    fun setFromType(type:Int){
        this.fromType=type
    }

    /**
     * Returns the dialog itself so the call can be chained; the other setters return nothing.
     */
    fun setCloseListener(listener: View.OnClickListener?):AdConfigDialog{
        this.closeListener=listener
        return this
    }

}

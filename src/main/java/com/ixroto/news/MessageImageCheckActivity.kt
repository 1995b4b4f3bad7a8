/*
 * Shows one message's image in a full-width 16:9 box that can be pinch-zoomed and dragged. For a
 * device passed in the intent that supports cloud storage, is 4G and has no cloud storage yet, it
 * also offers buy and free-apply buttons. The companion starters put the message, and optionally
 * the device, into the intent, and the lazy properties read them back on first use. onViewBing
 * sizes and loads the image, feeds touches on the surrounding layout to two gesture detectors,
 * then sets up the buttons, which a CloudStorageRefresh event for the same device id hides again.
 */
package com.ixroto.news

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.belsato.cloudbirds.news.databinding.NewsMsgImageCheckActivityBinding
import com.belsato.cloudbirds.res.R
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.BaseActivity
import com.ixroto.base.app.App
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.utils.Screen
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.news.viewmodel.NewsViewMode

class MessageImageCheckActivity : BaseActivity<NewsMsgImageCheckActivityBinding>() {

    /**
     * The cast throws if the intent has no "messageDetail"; both starters below always put one.
     */
    private val messageDetail by lazy {
        intent.getSerializableExtra("messageDetail") as MessageDetail
    }

    /**
     * Null when the activity was opened by the one-argument starter, in which case
     * initAlarmVideoBuy shows no buttons.
     */
    private val deviceInfo by lazy { intent?.getParcelableExtra<DeviceInfo>("deviceInfo") }

    private val viewMode by lazy {
        ViewModelProvider(this)[NewsViewMode::class.java]
    }

    companion object {
        fun startMessageImageCheckActivity(activity: Activity, messageDetail: MessageDetail) {
            val intent = Intent(activity, MessageImageCheckActivity::class.java)
            intent.putExtra("messageDetail", messageDetail)
            activity.startActivity(intent)
        }

        fun startMessageImageCheckActivity(
            activity: Activity,
            messageDetail: MessageDetail,
            deviceInfo: DeviceInfo
        ) {
            val intent = Intent(activity, MessageImageCheckActivity::class.java)
            intent.putExtra("messageDetail", messageDetail)
            intent.putExtra("deviceInfo", deviceInfo)
            activity.startActivity(intent)
        }
    }

    override fun onDate(savedInstanceState: Bundle?) {}

    override fun getViewBind(): NewsMsgImageCheckActivityBinding {
        return NewsMsgImageCheckActivityBinding.inflate(layoutInflater)
    }

    override fun onViewBing() {
        setStatusBarColor(R.color.color_000000, false)
        binding.title.ivBack.setImageResource(R.mipmap.ic_back_fff)
        dealImageParams()
        dealImageScale()
        initAlarmVideoBuy()
    }


    private fun dealImageParams() {
        val windowSize = Screen.getWindowSize(this)

        val w = windowSize.width
        // Integer math truncates, e.g. a width of 1080 gives 1080 * 9 / 16 = 607.
        val h = w * 9 / 16
        // The cast assumes the image's parent is a LinearLayout and throws otherwise.
        var params = binding.ivMsgImg.layoutParams as LinearLayout.LayoutParams
        params.height = h
        binding.ivMsgImg.layoutParams = params

        Glide.with(binding.ivMsgImg).load(messageDetail.imgPath)
            .placeholder(R.mipmap.ic_live_bg)
            .into(binding.ivMsgImg)
    }

    private fun dealImageScale() {
        var scaleDetector = ScaleGestureDetector(
            this,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {

                // Zoom level kept in the listener between gestures; it starts at 1, the unscaled
                // size.
                var oneScale = 1.0f
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    var scaleFactor = detector.scaleFactor


                    // Each onScale callback moves the zoom by a fixed 0.05 step, and the factor
                    // only picks the direction, so a fast pinch zooms no faster than a slow one.
                    if (scaleFactor > 1.0) // 放大
                    {
                        oneScale += 0.05f
                    } else // 缩小
                    {
                        oneScale -= 0.05f
                    }

                    // Clamped to the range 1 to 8, e.g. 7.98 plus a zoom-in step gives 8.03 and is
                    // set back to 8.
                    if (oneScale < 1.0) {
                        oneScale = 1.0f
                    } else if (oneScale > 8.0) {
                        oneScale = 8.0f
                    }


                    binding.ivMsgImg.scaleX = oneScale
                    binding.ivMsgImg.scaleY = oneScale

                    // Any drag offset is cleared on every scale step, so the zoomed image is
                    // centred again.
                    binding.ivMsgImg.translationX = 0.0f
                    binding.ivMsgImg.translationY = 0.0f
                    return super.onScale(detector)
                }
            })
        var gestureDetector =
            GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {

                //滚动事件
                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {

                    // Dragging only works while zoomed in; scaleX always holds the value onScale
                    // last set.
                    val oneScale = binding.ivMsgImg.scaleX
                    if (oneScale > 1f) {
                        // The negated target offset: the current translation minus the scroll
                        // delta, e.g. translation 20 and delta 5 give -15, so the new translation
                        // is 15.
                        var distanceX2 = distanceX - binding.ivMsgImg.translationX
                        var distanceY2 = distanceY - binding.ivMsgImg.translationY

                        val w = binding.ivMsgImg.width.toFloat()
                        val h = binding.ivMsgImg.height.toFloat()
                        val scaleW = w * oneScale
                        val scaleH = h * oneScale

                        // A move is applied only while the image edge stays past the box edge,
                        // e.g. width 1000 at scale 2 allows distanceX2 in [-500, 500); otherwise
                        // that axis keeps its offset.
                        if ((w - scaleW) / 2 <= distanceX2 && distanceX2 < (scaleW - w) / 2) {
                            binding.ivMsgImg.translationX = -distanceX2
                        }

                        if ((h - scaleH) / 2 <= distanceY2 && distanceY2 < (scaleH - h) / 2) {
                            binding.ivMsgImg.translationY = -distanceY2
                        }
                    }
                    return super.onScroll(e1, e2, distanceX, distanceY)
                }
            }
            )
        // Every event goes to both detectors, and returning true consumes the touch so the layout
        // keeps getting the move events of the gesture.
        binding.llImageLayout.setOnTouchListener { v, event ->

            scaleDetector.onTouchEvent(event)
            gestureDetector.onTouchEvent(event)
            true
        }
    }

    /**
     * The buy button shows for a qualifying device; the apply button shows only while the stored
     * flag for its did is true.
     */
    private fun initAlarmVideoBuy() {
        deviceInfo?.apply {
            if (isSupportCloud && iS4g && !isHaveCloudStorage) {
                binding.btnBuy.visibility = View.VISIBLE
                //免费申请
                if (DeviceInfoSp.getDeviceFreeVideoApplyFor(did)) {
                    binding.btnApplyFor.visibility = View.VISIBLE
                }
                binding.btnBuy.setOnClickListener {
                    WebViewUtil.gotoBuyCloud(this@MessageImageCheckActivity, this)
                }
                binding.btnApplyFor.setOnClickListener {
                    // Clears the stored flag, so the apply button stays hidden the next time this
                    // screen opens; it is not hidden now.
                    DeviceInfoSp.setDeviceFreeVideoApplyFor(did, false)
                }
            }
        }
    }

    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        // The event may arrive off the main thread, so the views are changed via runOnUiThread.
        runOnUiThread {
            if (deviceInfo != null && deviceInfo!!.did == event.did) {
                binding.btnBuy.visibility = View.GONE
                binding.btnApplyFor.visibility = View.GONE

            }
        }
    }

    override fun canShowAd(): Boolean {
        // Sets the app flag before deferring to the base decision.
        App.app.hotOnlyLoadSplashAd = true
        return super.canShowAd()
    }


}

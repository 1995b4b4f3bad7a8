/*
 * Renders one message row in a list. bindData fills the inflated item layout from a NewsBean and
 * sets click handlers. Those handlers either toggle selection, open a video or image screen, or
 * forward the tap through EventBus2 to the owning activity. The check box's visibility, which
 * bindData sets from isCheckOrVisi, decides which click path runs later. State shared between rows
 * is read through NewsBean's class-level fields: timePlayVideo marks the message whose video is
 * playing, while isPlayVideoPag and isLiveNews choose between launching an activity and posting an
 * event, and which tracking codes are sent.
 */
package com.belsato.cloudbirds.ui.function.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ac.BannerLargenAC
import com.belsato.cloudbirds.fm.news.NewsPlayVideoActivity
import com.belsato.cloudbirds.report.EventTracker
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.OWN
import com.belsato.own.app.Opera
import com.belsato.own.box.DateUtils
import com.belsato.own.box.LogUtil
import com.belsato.own.box.Prefs
import com.belsato.own.box.view.ViewVisibility
import com.belsato.own.md.old.NewsBean
import java.util.Date

/**
 * One reusable row view whose content is replaced on each bindData call. Every child view is
 * reached through the file-level extension properties at the bottom.
 */
class NewssView(context: Context, val lifecycle: Lifecycle) : FrameLayout(context) {

    /**
     * Becomes true in bindData when the message's isShareDevice is "0". bindData only ever sets it
     * to true.
     */
    private var isShared = false

    init {

        // Inflating with this view as the root puts item_news's children directly inside this
        // FrameLayout, so the findViewById-based properties resolve against it.
        LayoutInflater.from(context).inflate(R.layout.item_news, this)
        // The row fills the parent's width, and its height wraps its content.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    }

    /**
     * Must run before any click works, because every listener is set here. Each call replaces the
     * previous listeners, so a reused view always acts on the bean it was bound to last. The ac
     * parameter supplies the EventBus2 scope used by all click paths.
     */
    fun bindData(data: NewsBean, ac: BaseAC) {

        LogUtil.log("---:$data")

        if (data.isShareDevice.equals("0")) {
            isShared = true;
        }

        // Date(Long) reads msgTime as milliseconds since the epoch. If DateUtils.format returns
        // null, neither the time text nor the hour label is touched, so both keep what they showed
        // before.
        DateUtils.format(Date(data.msgTime.toLong()))?.let { time ->
            DateUtils.convert(time, "HH:mm:ss")?.let {
                mdNewsTime.text = it
            }

            val isHourDisplay = data.isHourDisplay
            // INVISIBLE rather than GONE keeps the header's space, so rows line up whether or not
            // the hour shows. The "HH:00" pattern keeps only the hour, with "00" written as the
            // minutes.
            if (isHourDisplay) {
                mdHourTv.visibility = View.VISIBLE
                mdHourTv.text = DateUtils.convert(time, "HH:00")
            } else {
                mdHourTv.visibility = View.INVISIBLE
            }
        }

        // TextUtils.isEmpty treats null as empty, so dname is used whenever dsname is null or "".
        if (TextUtils.isEmpty(data.dsname)) {
            mdDidNameTv.text = data.dname
        } else {
            mdDidNameTv.text = data.dsname
        }

        context.apply {
            // Each known etype picks a string and an icon. The value 10, and any value outside 4
            // to 17, falls to the default, which shows the same text and icon as 4. Only 17 and
            // the default also set a fixed text color.
            when (data.etype) {

                4 -> {
                    mdNewsContent.text = getString(R.string.msg_move_hint)
                    mdNewsPics.setImageResource(R.mipmap.ic_msg_move)
                }

                5 -> {
                    mdNewsContent.text = getString(R.string.msg_battery_low)
                    mdNewsPics.setImageResource(R.mipmap.ic_msg_low_battery)

                }

                6 -> {
                    mdNewsContent.text = getString(R.string.msg_battery_full)
                    mdNewsPics.setImageResource(R.mipmap.ic_msg_man)
                }

                7 -> {
                    mdNewsContent.text = getString(R.string.msg_type_person)
                    mdNewsPics.setImageResource(R.mipmap.ic_msg_youren)
                }

                8 -> {
                    mdNewsContent.text = getString(R.string.msg_type_face)
                    mdNewsPics.setImageResource(R.mipmap.ic_msg_renlian)
                }

                9 -> {
                    mdNewsContent.text = getString(R.string.epd_ling_ling)
                    mdNewsPics.setImageResource(R.mipmap.ic_msg_fbj)
                }

                11 -> {
                    mdNewsContent.text = getString(R.string.call_request)
                    mdNewsPics.setImageResource(R.mipmap.ic_msg_calling)

                }

                12 -> {
                    mdNewsContent.text = getString(R.string.smoke_alarm)
                    mdNewsPics.setImageResource(R.mipmap.ic_msg_ygbj)

                }

                13 -> {
                    mdNewsContent.text = getString(R.string.gas_alarm)
                    mdNewsPics.setImageResource(R.mipmap.ic_msg_mgbj)
                }

                14 -> {
                    mdNewsContent.text = getString(R.string.call_video)
                    mdNewsPics.setImageResource(R.mipmap.ic_video_call_msg)
                }

                15 -> {
                    mdNewsContent.text = getString(R.string.msg_person)
                    mdNewsPics.setImageResource(R.mipmap.ic_msg_person)

                }

                16 -> {
                    mdNewsContent.text = getString(R.string.msg_vehicle)
                    mdNewsPics.setImageResource(R.mipmap.ic_meg_vehicle)
                }

                17 -> {
                    mdNewsContent.text = getString(R.string.msg_pet)
                    mdNewsContent.setTextColor(Color.parseColor("#1870FF"))
                    mdNewsPics.setImageResource(R.mipmap.ic_meg_pet)
                }

                else -> {
                    mdNewsContent.text = getString(R.string.msg_move_hint)
                    mdNewsContent.setTextColor(Color.parseColor("#1870FF"))
                    mdNewsPics.setImageResource(R.mipmap.ic_msg_move)
                }
            }
        }

        // -1 不显示选择，0 未选中，1 选中
        when (data.isCheckOrVisi) {
            -1 -> {

                // For -1 the check box is cleared and hidden and the close icon is shown. For 0
                // and 1 the close icon is hidden instead. Any other value leaves all four views as
                // they were.
                mdNewsCheck.isChecked = false
                ViewVisibility.hide(mdNewsCheck)
                ViewVisibility.show(closeIv)
                purchaseCheck.visibility = View.GONE

            }

            0 -> {
                mdNewsCheck.isChecked = false
                ViewVisibility.show(mdNewsCheck)
                ViewVisibility.hide(closeIv)
                purchaseCheck.visibility = View.INVISIBLE
            }

            1 -> {
                mdNewsCheck.isChecked = true
                ViewVisibility.show(mdNewsCheck)
                ViewVisibility.hide(closeIv)
                purchaseCheck.visibility = View.INVISIBLE
            }
        }

        // isEmpty already covers null, so the play icon shows only for a non-empty videoUrl.
        if (data.videoUrl == null || TextUtils.isEmpty(data.videoUrl)) {
            playvideoIv.visibility = View.GONE
        } else {
            playvideoIv.visibility = View.VISIBLE
        }

        // The whole image area, including the playing overlay, exists only when imgPath is
        // non-empty.
        if (!TextUtils.isEmpty(data.imgPath)) {
            videoImgLanyout.visibility = View.VISIBLE

            // GIF detection uses only the suffix, so a mixed case such as "Gif" takes the static
            // path. Both paths round corners by 4 pixels and skip Glide's disk cache.
            val isGif = data.imgPath.endsWith("gif") || data.imgPath.endsWith("GIF")
            if (isGif) {
                Glide.with(mdNewsIcon)
                    .asGif()
                    .load(data.imgPath)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(4)))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mdNewsIcon)
            } else {
                Glide.with(mdNewsIcon)
                    .load(data.imgPath)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(4)))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mdNewsIcon)
            }

            // The animated indicator loads on every bind; the visibility check below decides
            // whether it shows.
            Glide.with(palyingIv)
                .asGif()
                .load(R.mipmap.ic_news_playing)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(palyingIv)

            // The row whose msgTime matches the remembered playing message shows the overlay and
            // indicator and hides the play button. bringToFront moves the overlay to the top of
            // its parent's drawing order.
            if (NewsBean.timePlayVideo.equals(data.msgTime)) {
                playIconBg.visibility = View.VISIBLE
                playIconBg.bringToFront()
                palyingIv.visibility = View.VISIBLE
                NewsBean.timePlayVideo = data.msgTime
                playvideoIv.visibility = View.GONE
            } else {
                palyingIv.visibility = View.GONE
                playIconBg.visibility = View.GONE
            }

        } else {
            videoImgLanyout.visibility = View.GONE
        }

        // Runs before the item listeners are set, and the purchase card has its own close and buy
        // handlers.
        bindPurchase(ac, data)
        // Inside these lambdas, this is the NewssView and it is the clicked view.
        mdNewsCheck.setOnClickListener {

            onCheckClick(data, this, ac, it)

        }

        itemLayout.setOnClickListener {

            onItemClick(this, data, ac, it)

        }

    }

    /**
     * Toggles only between 0 and 1: a 0 becomes 1, and any other value becomes 0. After every
     * toggle, Opera.NewsSelect is posted on the activity's bus.
     */
    private fun onCheckClick(data: NewsBean, newssView: NewssView, ac: BaseAC, v: View) {
        val isCheckOrVisi = data.isCheckOrVisi
        if (isCheckOrVisi == 0) {
            data.isCheckOrVisi = 1
            newssView.mdNewsCheck.isChecked = true
        } else {
            data.isCheckOrVisi = 0
            newssView.mdNewsCheck.isChecked = false
        }
        EventBus2.get(ac).post(Opera.NewsSelect())

        LogUtil.log("----点击")
    }

    /**
     * While the check box is visible, a tap acts like a check toggle and posts NewsSelect.
     * Otherwise the tap opens content, with video taking priority over the image.
     */
    private fun onItemClick(newssView: NewssView, data: NewsBean, ac: BaseAC, v: View) {


        LogUtil.log("----  点击")
        if (newssView.mdNewsCheck.visibility == View.VISIBLE) {
            if (newssView.mdNewsCheck.isChecked) {
                newssView.mdNewsCheck.isChecked = false
                data.isCheckOrVisi = 0
            } else {
                newssView.mdNewsCheck.isChecked = true
                data.isCheckOrVisi = 1
            }
            EventBus2.get(ac).post(Opera.NewsSelect())
        } else {
            // The host is looked up by did for tracking. If isPlayVideoPag is false, the view
            // launches NewsPlayVideoActivity; otherwise it posts NewsPlayVideo with did, id and
            // videoUrl. Both paths store this msgTime in timePlayVideo, so the next bind shows
            // this row as playing. The tracking codes differ by path and by isLiveNews.
            if (!TextUtils.isEmpty(data.videoUrl)) {
                val host = OWN.own().getHost(data.did)
                if (!NewsBean.isPlayVideoPag) {
                    newssView.openVideo(data)

                    NewsBean.timePlayVideo = data.msgTime
                    if (NewsBean.isLiveNews) {
                        EventTracker.track(newssView.context, host, "a3_a2", "A5", "L83", "1")
                    } else {
                        EventTracker.track(newssView.context, host, "a2", "A5", "L61", "1")
                    }
                } else {
                    if (NewsBean.isLiveNews) {
                        EventTracker.track(newssView.context, host, "a3_a2", "A5", "L82", "2")
                    } else {
                        EventTracker.track(newssView.context, host, "a2", "A5", "L60", "2")
                    }
                    NewsBean.timePlayVideo = data.msgTime
                    EventBus2.get(ac)
                        .post(
                            Opera.NewsPlayVideo(
                                data.did,
                                data.id,
                                data.videoUrl
                            )
                        )
                }

            } else {
                // With no video, a non-empty image opens the enlarged image screen. With neither,
                // a tap does nothing.
                if (!TextUtils.isEmpty(data.imgPath)) {
                    LogUtil.log("----点击放大")
                    newssView.openBannerImage(data.imgPath)
                }
            }

        }
    }

    /**
     * Passes the image path under the extra key "imgPath".
     */
    private fun openBannerImage(s: String) {

        val intent = Intent(context, BannerLargenAC::class.java)
        intent.putExtra("imgPath", s)
        context.startActivity(intent)
    }

    /**
     * The extra keys, including the spelling "videUrl", must match what NewsPlayVideoActivity
     * reads. The isShareDevice extra is a Boolean that is true when bean.isShareDevice equals "0".
     */
    private fun openVideo(bean: NewsBean) {
        val intent = Intent(context, NewsPlayVideoActivity::class.java)
        val shareDevice = bean.isShareDevice.equals("0")

        intent.putExtra("did", bean.did)
        intent.putExtra("msgId", bean.id)
        intent.putExtra("videUrl", bean.videoUrl)
        intent.putExtra("msgDate", bean.msgDate)
        intent.putExtra("isShareDevice", shareDevice)
        context.startActivity(intent)
    }

    /**
     * A value of 1 or 2 shows the same card with its own icon, text, colors and close and buy
     * handlers; any other value hides the card. Listeners are set only while the card is shown, so
     * a hidden card keeps the handlers from an earlier bind.
     */
    private fun bindPurchase(ac: BaseAC, bean: NewsBean) {

        if (bean.isCloudHook == 1) {

            mdPurchaseLayout.visibility = View.VISIBLE

            purchaseIv.setImageResource(R.mipmap.ic_news_alarm)
            purchaseTv.setText(R.string.news_purchase_hint)
            purchaseTv.setTextColor(Color.parseColor("#333333"))
            purchaseBt.setBackgroundResource(R.drawable.shape_button_20)
            purchaseBt.setTextColor(Color.parseColor("#FFFFFF"))

            closeIv.setOnClickListener {

                onCloseClick(bean, this, ac, it)

            }

            purchaseBt.setOnClickListener {

                onPurchaseClick(ac, bean, this, it)

            }

        } else if (bean.isCloudHook == 2) {

            mdPurchaseLayout.visibility = View.VISIBLE

            purchaseIv.setImageResource(R.mipmap.ic_news_alarm_1)
            purchaseTv.setText(R.string.news_purchase_hint2)
            purchaseTv.setTextColor(Color.parseColor("#614001"))
            purchaseBt.setBackgroundResource(R.drawable.shape_dfad6d_ffcf91_20)
            purchaseBt.setTextColor(Color.parseColor("#614001"))

            closeIv.setOnClickListener {

                onCloseSecondClick(bean, this, ac, it)

            }

            purchaseBt.setOnClickListener {

                onPurchaseSecondClick(ac, bean, this, it)

            }

        } else {
            mdPurchaseLayout.visibility = View.GONE
        }
    }

    /**
     * Hides the card at once and stores a per-device flag under did + "close_cloud_hook_1". It
     * then posts NewsRefresh. Variant 2 uses a different key, so dismissing one card type does not
     * record the other.
     */
    private fun onCloseClick(data: NewsBean, newssView: NewssView, ac: BaseAC, v: View) {
        val isCloudHook = data.isCloudHook



        newssView.mdPurchaseLayout.visibility = View.GONE
        Prefs.putBoolean(data.did + "close_cloud_hook_1", true)

        EventBus2.get(ac).post(Opera.NewsRefresh())

    }

    /**
     * Posts NewsCloudPurchase with the device id. A tracking event is sent only when isLiveNews is
     * false.
     */
    private fun onPurchaseClick(ac: BaseAC, data: NewsBean, newssView: NewssView, v: View) {
        EventBus2.get(ac).post(Opera.NewsCloudPurchase(data.did))

        if (!NewsBean.isLiveNews) {
            val host = OWN.own().getHost(data.did)
            EventTracker.track(newssView.context, host, "a2", "A3", "message_list_g1_click", "2")
        }
    }

    /**
     * Same steps as onCloseClick, but it writes the "close_cloud_hook_2" key.
     */
    private fun onCloseSecondClick(data: NewsBean, newssView: NewssView, ac: BaseAC, v: View) {

        val isCloudHook = data.isCloudHook



        newssView.mdPurchaseLayout.visibility = View.GONE
        Prefs.putBoolean(data.did + "close_cloud_hook_2", true)

        EventBus2.get(ac).post(Opera.NewsRefresh())

    }

    /**
     * Same as onPurchaseClick, except that it reports the "message_list_g2_click" event.
     */
    private fun onPurchaseSecondClick(ac: BaseAC, data: NewsBean, newssView: NewssView, v: View) {
        EventBus2.get(ac).post(Opera.NewsCloudPurchase(data.did))

        if (!NewsBean.isLiveNews) {
            val host = OWN.own().getHost(data.did)
            EventTracker.track(newssView.context, host, "a2", "A3", "message_list_g2_click", "2")
        }

    }

}

/**
 * Each access calls findViewById again with no caching, so repeated uses in bindData search the
 * view tree every time. The result is null if the id is missing from the inflated layout, and
 * callers use it directly.
 */
private val android.view.View.itemLayout get() = findViewById<android.widget.FrameLayout>(R.id.itemLayout)
private val android.view.View.mdDidNameTv get() = findViewById<android.widget.TextView>(R.id.mdDidNameTv)
private val android.view.View.mdHourTv get() = findViewById<android.widget.TextView>(R.id.mdHourTv)
private val android.view.View.mdNewsCheck get() = findViewById<android.widget.CheckBox>(R.id.mdNewsCheck)
private val android.view.View.mdNewsContent get() = findViewById<android.widget.TextView>(R.id.mdNewsContent)
private val android.view.View.mdNewsIcon get() = findViewById<android.widget.ImageView>(R.id.mdNewsIcon)
private val android.view.View.mdNewsPics get() = findViewById<android.widget.ImageView>(R.id.mdNewsPics)
private val android.view.View.mdNewsTime get() = findViewById<android.widget.TextView>(R.id.mdNewsTime)
private val android.view.View.mdPurchaseLayout get() = findViewById<android.widget.FrameLayout>(R.id.mdPurchaseLayout)
private val android.view.View.closeIv get() = findViewById<android.widget.ImageView>(R.id.closeIv)
private val android.view.View.purchaseCheck get() = findViewById<android.widget.CheckBox>(R.id.purchaseCheck)
private val android.view.View.playvideoIv get() = findViewById<android.widget.ImageView>(R.id.playvideoIv)
private val android.view.View.videoImgLanyout get() = findViewById<android.widget.FrameLayout>(R.id.videoImgLanyout)
private val android.view.View.palyingIv get() = findViewById<android.widget.ImageView>(R.id.palyingIv)
private val android.view.View.playIconBg get() = findViewById<android.view.View>(R.id.playIconBg)
private val android.view.View.purchaseIv get() = findViewById<android.widget.ImageView>(R.id.purchaseIv)
private val android.view.View.purchaseTv get() = findViewById<android.widget.TextView>(R.id.purchaseTv)
private val android.view.View.purchaseBt get() = findViewById<android.widget.TextView>(R.id.purchaseBt)

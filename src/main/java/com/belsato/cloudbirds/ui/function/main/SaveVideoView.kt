/*
 * Shows one saved video as a card with camera name, capture time, thumbnail, a cloud or local
 * hint, a camera icon and a selection check box, all filled from a VideoMate by bind. bind also
 * sets three click handlers, on the check box, the thumbnail and the whole card, which share the
 * VideoMate's isCheckOrVisi field with the check box. While the check box is visible, a tap
 * changes the selection, writes 1 or 0 back into isCheckOrVisi and posts Opera.SaveSelect(1) on
 * the activity's EventBus2. While it is hidden, the thumbnail and the card open VideoPalyActivity
 * instead. Child views are found once and then reused through getCachedView, so bind can run again
 * on the same instance.
 */
package com.belsato.cloudbirds.ui.function.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IdRes

import com.bumptech.glide.Glide
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ac.VideoPalyActivity
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.Opera
import com.belsato.own.box.LogUtil2
import com.belsato.own.box.view.ViewVisibility
import com.belsato.own.md.mate.VideoMate
import com.rishabhharit.roundedimageview.RoundedImageView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.jetbrains.anko.imageResource

class SaveVideoView(context: Context) : FrameLayout(context) {

    // cached views
    private val views = mutableMapOf<Int, View>()

    // init
    init {
        LayoutInflater.from(context).inflate(R.layout.md_save_video, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * The click listeners are set only here, so taps do nothing until the first bind; i becomes
     * the player's position extra and date its from extra, and date may be null.
     */
    fun bind(data: VideoMate, i: Int, ac: BaseAC, date: String?) {
        // log
        LogUtil2.log("--$data")
        // camera name
        getCachedView<TextView>(R.id.mdSaveVideoCameraName)!!.text = data.camName
        // time
        getCachedView<TextView>(R.id.mdSaveVideoTime)!!.text = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.CHINA).format(Date(data.time))
        // mode 0 loads the bitmap, otherwise the path
        if (data.mode == 0) {
            // Casting ac to Activity ties the Glide request to that activity's lifecycle, and
            // throws ClassCastException if ac is not an Activity; black05 shows while the image
            // loads and md_save_video_pic shows if loading fails.
            Glide.with(ac as Activity).load(data.bitmap).placeholder(R.color.black05).error(R.mipmap.md_save_video_pic)
                .into(getCachedView<RoundedImageView>(R.id.mdSaveVideoPic)!!)
        } else {
            Glide.with(ac as Activity).load(data.path).placeholder(R.color.black05).error(R.mipmap.md_save_video_pic)
                .into(getCachedView<RoundedImageView>(R.id.mdSaveVideoPic)!!)
        }
        // picture click
        getCachedView<RoundedImageView>(R.id.mdSaveVideoPic)!!.setOnClickListener { onVideoClick(data, ac, i, date, it) }
        // hint
        val path = data.path
        // A null path leaves the hint text as it was, so an instance bound again keeps the text
        // from its previous bind.
        if (null != path) {
            // A path containing _CLOUD anywhere is labelled cloud; every other non-null path is
            // labelled local.
            if (path.contains("_CLOUD")) {
                getCachedView<TextView>(R.id.mdSaveVideoHint)!!.text = ac.getString(R.string.cloud_video)
            } else {
                getCachedView<TextView>(R.id.mdSaveVideoHint)!!.text = ac.getString(R.string.local_video)
            }
        }
        // mode 1: cloud icon, otherwise by type: 0 normal, 1 battery
        if (data.mode == 1) {
            getCachedView<ImageView>(R.id.mdSaveVideoCamera)!!.imageResource = R.mipmap.ic_save_video_cloud
        } else {
            if (data.type == 0) {
                getCachedView<ImageView>(R.id.mdSaveVideoCamera)!!.imageResource = R.mipmap.ic_save_video_normal
            } else if (data.type == 1) {
                getCachedView<ImageView>(R.id.mdSaveVideoCamera)!!.imageResource = R.mipmap.ic_save_video_battery
            }
        }
        // -1: hidden  0: shown unchecked  1: shown checked
        val indexOrVisi = data.isCheckOrVisi
        // Values other than -1, 0 and 1 match no branch and leave the check box's state and
        // visibility as they were.
        when (indexOrVisi) {
            -1 -> {
                getCachedView<CheckBox>(R.id.mdSaveVideoCheck)!!.isChecked = false
                ViewVisibility.hide(getCachedView<CheckBox>(R.id.mdSaveVideoCheck)!!)
            }
            0 -> {
                getCachedView<CheckBox>(R.id.mdSaveVideoCheck)!!.isChecked = false
                ViewVisibility.show(getCachedView<CheckBox>(R.id.mdSaveVideoCheck)!!)
            }
            1 -> {
                getCachedView<CheckBox>(R.id.mdSaveVideoCheck)!!.isChecked = true
                ViewVisibility.show(getCachedView<CheckBox>(R.id.mdSaveVideoCheck)!!)
            }
        }
        // check
        getCachedView<CheckBox>(R.id.mdSaveVideoCheck)!!.setOnClickListener { onCheckClick(data, ac, it) }
        // item click
        setOnClickListener { onCardClick(data, ac, i, date, it) }
    }

    /**
     * When this listener runs, the CheckBox has already toggled itself, so isChecked is the new
     * state and is copied into data as 1 or 0.
     */
    private fun onCheckClick(data: VideoMate, ac: BaseAC, view: View) {
        if ((getCachedView<View>(R.id.mdSaveVideoCheck) as CheckBox).isChecked) {
            data.isCheckOrVisi = 1
        } else {
            data.isCheckOrVisi = 0
        }
        // event bus
        EventBus2.get(ac).post(Opera.SaveSelect(1))
    }

    /**
     * The check box's visibility chooses the action. With isCheckOrVisi 0 the box is visible, so a
     * tap sets the field to 1, checks the box and posts SaveSelect. With -1 the box is hidden and
     * the player starts.
     */
    private fun onVideoClick(data: VideoMate, ac: BaseAC, i: Int, date: String?, view: View) {
        // toggles the selection while the check box is shown, otherwise opens the player
        if ((getCachedView<View>(R.id.mdSaveVideoCheck) as CheckBox).visibility == View.VISIBLE) {
            if ((getCachedView<View>(R.id.mdSaveVideoCheck) as CheckBox).isChecked) {
                data.isCheckOrVisi = 0
                (getCachedView<View>(R.id.mdSaveVideoCheck) as CheckBox).isChecked = false
            } else {
                data.isCheckOrVisi = 1
                (getCachedView<View>(R.id.mdSaveVideoCheck) as CheckBox).isChecked = true
            }
            // event bus
            EventBus2.get(ac).post(Opera.SaveSelect(1))
        } else {
            // The extra keys are spelled postion and from, and the receiving activity has to read
            // exactly these spellings.
            ac.startActivity(Intent(ac, VideoPalyActivity::class.java).apply {
                putExtra("postion", i)
                putExtra("from", date)
            })
        }
    }

    /**
     * Same logic as onVideoClick, but attached to the whole card rather than the thumbnail.
     */
    private fun onCardClick(data: VideoMate, ac: BaseAC, i: Int, date: String?, view: View) {
        // toggles the selection while the check box is shown, otherwise opens the player
        if ((getCachedView<View>(R.id.mdSaveVideoCheck) as CheckBox).visibility == View.VISIBLE) {
            if ((getCachedView<View>(R.id.mdSaveVideoCheck) as CheckBox).isChecked) {
                data.isCheckOrVisi = 0
                (getCachedView<View>(R.id.mdSaveVideoCheck) as CheckBox).isChecked = false
            } else {
                data.isCheckOrVisi = 1
                (getCachedView<View>(R.id.mdSaveVideoCheck) as CheckBox).isChecked = true
            }
            // event bus
            EventBus2.get(ac).post(Opera.SaveSelect(1))
        } else {
            ac.startActivity(Intent(ac, VideoPalyActivity::class.java).apply {
                putExtra("postion", i)
                putExtra("from", date)
            })
        }
    }

    // finds a view once and keeps it in the cache; null if not found
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getCachedView(@IdRes id: Int): T? {
        // Only non-null results are cached, so an id missing from the layout is searched again on
        // every call; the cast is unchecked, so a wrong T fails with ClassCastException where the
        // result is used.
        var view = views[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                views[id] = view
            }
        }
        return view as T?
    }
}

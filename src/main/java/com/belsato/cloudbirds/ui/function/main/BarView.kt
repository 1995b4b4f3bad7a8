/*
 * Runs a bottom tab bar built from XML: init inflates md_bar, labels the camera, news, save and me
 * SignView tabs, optionally shrinks their text and wires their clicks to the select methods. Each
 * select method posts Opera.MainSign through the default EventBus with the previously selected
 * index and the new one. It then restyles the tabs so that only the chosen one uses the yes
 * colours and icon, and stores the new index in num. The amuse tab's click handler is set in
 * setSwitchGame, and the remaining public methods are aliases for these selections.
 */
package com.belsato.cloudbirds.ui.function.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.belsato.cloudbirds.R
import com.belsato.own.app.Opera
import com.belsato.own.box.FeatureFlags
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.dimen

class BarView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Resolved on first use, once the view has its context; the dimen is a pixel size passed to
     * each tab's onTextFilter.
     */
    private val small by lazy { this.context.dimen(R.dimen.text_small).toFloat() }

    private val textYes by lazy { ContextCompat.getColor(context, R.color.main_sign1) }
    private val textNo by lazy { ContextCompat.getColor(context, R.color.main_sign2) }
    private val bgYes by lazy { ContextCompat.getColor(context, R.color.bg_main) }
    private val bgNo by lazy { ContextCompat.getColor(context, R.color.bg) }

    /**
     * Index of the selected tab: 0 camera, 1 news, 2 save, 3 me, 4 amuse. It starts at 0 and is
     * read as the old index in the next MainSign event.
     */
    var num = 0

    private val event by lazy { EventBus.getDefault() }

    init {
        LayoutInflater.from(context).inflate(R.layout.md_bar, this)
        orientation = HORIZONTAL

        mdBarCamera.onData(context.getString(R.string.first_page_new))
        mdBarNews.onData(context.getString(R.string.host_recode))
        mdBarSave.onData(context.getString(R.string.playback))
        mdBarMe.onData(context.getString(R.string.my))

        // Shrink the tab labels where the small text size is required
        if (FeatureFlags.useSmallText()) {
            mdBarCamera.onTextFilter(small)
            mdBarNews.onTextFilter(small)
            mdBarSave.onTextFilter(small)
            mdBarMe.onTextFilter(small)
        }

        mdBarCamera.setOnClickListener { selectCamera() }
        mdBarNews.setOnClickListener { selectNews() }
        mdBarSave.setOnClickListener { selectSave() }
        mdBarMe.setOnClickListener { selectMe() }
    }

    /**
     * Gives camera the selected look and news, save and me the unselected one; the amuse tab is
     * left as it is and num is not changed.
     */
    fun resetSigns() {
        mdBarCamera.onData(textYes, bgYes, R.mipmap.md_sign_camera_yes)
        mdBarNews.onData(textNo, bgNo, R.mipmap.md_sign_news_no)
        mdBarSave.onData(textNo, bgNo, R.mipmap.ic_live_playback_1_n)
        mdBarMe.onData(textNo, bgNo, R.mipmap.md_sign_me_no)
    }

    fun selectCamera() {
        // Posted before num changes, so the event carries the old index and then the new one.
        // Switching from news gives MainSign(1, 0), and reselecting camera gives MainSign(0, 0).
        event.post(Opera.MainSign(num, 0))
        resetSigns()
        num = 0
    }

    fun selectNews() {
        event.post(Opera.MainSign(num, 1))
        mdBarCamera.onData(textNo, bgNo, R.mipmap.md_sign_camera_no)
        mdBarNews.onData(textYes, bgYes, R.mipmap.md_sign_news_yes)
        mdBarSave.onData(textNo, bgNo, R.mipmap.ic_live_playback_1_n)
        mdBarMe.onData(textNo, bgNo, R.mipmap.md_sign_me_no)
        num = 1
        // Opening news also clears that tab's hint, which setSignHint(true) can turn back on.
        setSignHint(false)
    }

    fun selectSave() {
        event.post(Opera.MainSign(num, 2))
        mdBarCamera.onData(textNo, bgNo, R.mipmap.md_sign_camera_no)
        mdBarNews.onData(textNo, bgNo, R.mipmap.md_sign_news_no)
        mdBarSave.onData(textYes, bgYes, R.mipmap.ic_live_playback_1)
        mdBarMe.onData(textNo, bgNo, R.mipmap.md_sign_me_no)
        num = 2
    }

    fun selectMe() {
        event.post(Opera.MainSign(num, 3))
        mdBarCamera.onData(textNo, bgNo, R.mipmap.md_sign_camera_no)
        mdBarNews.onData(textNo, bgNo, R.mipmap.md_sign_news_no)
        mdBarSave.onData(textNo, bgNo, R.mipmap.ic_live_playback_1_n)
        mdBarMe.onData(textYes, bgYes, R.mipmap.md_sign_me_yes)
        num = 3
    }

    fun setSignHint(status: Boolean) {
        mdBarNews.onSignHint(status)
    }

    /** The playback tab (tab 2). */
    fun selectPlayback() = selectSave()

    /** Back to the camera tab. */
    fun backToCamera() = selectCamera()

    /** The game tab (tab 4): the other tabs look unselected. */
    fun selectAmuse() {
        event.post(Opera.MainSign(num, 4))
        mdBarCamera.onData(textNo, bgNo, R.mipmap.md_sign_camera_no)
        mdBarNews.onData(textNo, bgNo, R.mipmap.md_sign_news_no)
        mdBarSave.onData(textNo, bgNo, R.mipmap.ic_live_playback_1_n)
        mdBarMe.onData(textNo, bgNo, R.mipmap.md_sign_me_no)
        num = 4
    }

    /** The server's game switch: the game tab shows when it is "1". */
    fun setSwitchGame(switchGame: String) {
        // Any value other than exactly "1", including an empty one, removes the tab from the
        // layout with GONE; the click listener is set either way.
        mdBarAmuse.visibility = if ("1" == switchGame) VISIBLE else GONE
        mdBarAmuse.setOnClickListener { selectAmuse() }
    }

    /** After a camera was added from another tab: the camera tab, where it now shows (as after a share add). */
    fun refresh() = backToCamera()

    companion object
}

private val android.view.View.mdBarCamera get() = findViewById<com.belsato.cloudbirds.ui.function.main.SignView>(R.id.mdBarCamera)
private val android.view.View.mdBarMe get() = findViewById<com.belsato.cloudbirds.ui.function.main.SignView>(R.id.mdBarMe)
private val android.view.View.mdBarNews get() = findViewById<com.belsato.cloudbirds.ui.function.main.SignView>(R.id.mdBarNews)
private val android.view.View.mdBarAmuse get() = findViewById<com.belsato.cloudbirds.ui.function.main.SignView>(R.id.mdBarAmuse)
private val android.view.View.mdBarSave get() = findViewById<com.belsato.cloudbirds.ui.function.main.SignView>(R.id.mdBarSave)

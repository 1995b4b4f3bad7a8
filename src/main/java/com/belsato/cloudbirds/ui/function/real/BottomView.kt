/*
 * Horizontal bar of eight SignView buttons that turns taps into Opera.RealSign events on the
 * activity's EventBus2. Quality, file, download and delete post a bare code (0, 5, 6 and 7).
 * Record, snapshot, speak and listen (codes 1 to 4) act as toggles: each posts its code with the
 * flag as it was before the tap, flips that flag and repaints its button for the current mode.
 * Labels and listeners are set once in init, and views are reached through the getCachedView
 * cache.
 */
package com.belsato.cloudbirds.ui.function.real

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.function.main.SignView
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.Opera

class BottomView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    // Companion
    companion object

    // mode: 0 uses the white background, 7 the black one
    private var mode = 0
    // toggle states
    private var snapshotBoolean = false
    private var recordBoolean = false
    private var speakBoolean = false
    private var listenBoolean = false
    // cached views
    private val views = mutableMapOf<Int, View>()
    // text color
    private val textEnable by lazy { ContextCompat.getColor(context, R.color.md_bottom_text_yes) }
    private val textDisable by lazy { ContextCompat.getColor(context, R.color.md_bottom_text_no) }
    // bg color
    private val bgWhite by lazy { ContextCompat.getColor(context, R.color.white) }
    private val bgBlack by lazy { ContextCompat.getColor(context, R.color.black30) }
    // event bus
    private val event by lazy { EventBus2.get(context as AppCompatActivity) }

    // init
    init {
        LayoutInflater.from(context).inflate(R.layout.md_bottom, this)
        orientation = HORIZONTAL
        // Each id must exist in md_bottom as a SignView, or the !! throws during construction.
        getCachedView<SignView>(R.id.mdBottomQuality)!!.onData(R.string.md_bottom_quality)
        getCachedView<SignView>(R.id.mdBottomRecord)!!.onData(R.string.md_bottom_record)
        getCachedView<SignView>(R.id.mdBottomSnapshot)!!.onData(R.string.md_bottom_snapshot)
        getCachedView<SignView>(R.id.mdBottomSpeak)!!.onData(R.string.md_bottom_speak)
        getCachedView<SignView>(R.id.mdBottomListen)!!.onData(R.string.md_bottom_listen)
        getCachedView<SignView>(R.id.mdBottomFile)!!.onData(R.string.md_bottom_file)
        getCachedView<SignView>(R.id.mdBottomDownload)!!.onData(R.string.md_bottom_download)
        getCachedView<SignView>(R.id.mdBottomDelete)!!.onData(R.string.md_bottom_delete)
        getCachedView<SignView>(R.id.mdBottomQuality)!!.setOnClickListener { onQualityClick(it) }
        getCachedView<SignView>(R.id.mdBottomRecord)!!.setOnClickListener { onRecordClick(it) }
        getCachedView<SignView>(R.id.mdBottomSnapshot)!!.setOnClickListener { onSnapshotClick(it) }
        getCachedView<SignView>(R.id.mdBottomSpeak)!!.setOnClickListener { onSpeakClick(it) }
        getCachedView<SignView>(R.id.mdBottomListen)!!.setOnClickListener { onListenClick(it) }
        getCachedView<SignView>(R.id.mdBottomFile)!!.setOnClickListener { onFileClick(it) }
        getCachedView<SignView>(R.id.mdBottomDownload)!!.setOnClickListener { onDownloadClick(it) }
        getCachedView<SignView>(R.id.mdBottomDelete)!!.setOnClickListener { onDeleteClick(it) }
    }

    private fun onQualityClick(view: View) {
        // event bus
        sendRealSign(0)
    }

    private fun onRecordClick(view: View) {
        toggleRecord()
    }

    private fun onSnapshotClick(view: View) {
        toggleSnapshot()
    }

    private fun onSpeakClick(view: View) {
        toggleSpeak()
    }

    private fun onListenClick(view: View) {
        toggleListen()
    }

    private fun onFileClick(view: View) {
        sendRealSign(5)
    }

    private fun onDownloadClick(view: View) {
        // event bus
        sendRealSign(6)
    }

    private fun onDeleteClick(view: View) {
        // event bus
        sendRealSign(7)
    }

    /**
     * int becomes the RealSign code; the toggles use the two-argument form instead.
     */
    private fun sendRealSign(int: Int) {
        // event bus
        event.post(Opera.RealSign(int))
    }

    // posts the current state, then flips it and updates the icon
    private fun toggleRecord() {
        // Posting before flipping sends the earlier state. The first tap posts (1, false), sets
        // recordBoolean to true and shows md_bottom_stop in mode 7. The second tap posts (1, true)
        // and brings back md_bottom_record_yes.
        event.post(Opera.RealSign(1, recordBoolean))
        recordBoolean = !recordBoolean
        // Only mode 7 repaints, so in mode 0 the record button keeps the icon from its layout
        // whatever the state.
        if (mode == 7) {
            getCachedView<SignView>(R.id.mdBottomRecord)!!.onData(textEnable, bgBlack, if (recordBoolean) R.mipmap.md_bottom_stop else R.mipmap.md_bottom_record_yes)
        }
    }

    private fun toggleSnapshot() {
        event.post(Opera.RealSign(2, snapshotBoolean))
        snapshotBoolean = !snapshotBoolean
        if (mode == 7) {
            getCachedView<SignView>(R.id.mdBottomSnapshot)!!.onData(textEnable, bgBlack, if (snapshotBoolean) R.mipmap.md_bottom_snapshot_no else R.mipmap.md_bottom_snapshot_yes)
        } else {
            getCachedView<SignView>(R.id.mdBottomSnapshot)!!.onData(textEnable, bgWhite, if (snapshotBoolean) R.mipmap.md_bottom_snapshot_no else R.mipmap.md_bottom_snapshot_yes)
        }
    }

    private fun toggleSpeak() {
        event.post(Opera.RealSign(3, speakBoolean))
        speakBoolean = !speakBoolean
        // Modes other than 0 and 7 leave the icon unchanged; both branches use textEnable for the
        // label.
        when (mode) {
            0 -> getCachedView<SignView>(R.id.mdBottomSpeak)!!.onData(textEnable, bgWhite, if (speakBoolean) R.mipmap.md_bottom_speak_no else R.mipmap.md_bottom_speak_yes)
            7 -> getCachedView<SignView>(R.id.mdBottomSpeak)!!.onData(textEnable, bgBlack, if (speakBoolean) R.mipmap.md_bottom_speak_no else R.mipmap.md_bottom_speak_yes)
        }
    }

    private fun toggleListen() {
        event.post(Opera.RealSign(4, listenBoolean))
        listenBoolean = !listenBoolean
        when (mode) {
            0 -> getCachedView<SignView>(R.id.mdBottomListen)!!.onData(textEnable, bgWhite, if (listenBoolean) R.mipmap.md_bottom_listen_no else R.mipmap.md_bottom_listen_yes)
            7 -> getCachedView<SignView>(R.id.mdBottomListen)!!.onData(textEnable, bgBlack, if (listenBoolean) R.mipmap.md_bottom_listen_no else R.mipmap.md_bottom_listen_yes)
        }
    }

    // finds a view once and keeps it in the cache; null if not found
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getCachedView(@IdRes id: Int): T? {
        // Same caching as in SaveVideoView: only found views are stored, and the cast to T is
        // unchecked.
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

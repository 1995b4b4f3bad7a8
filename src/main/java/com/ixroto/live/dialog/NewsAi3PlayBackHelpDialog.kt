package com.ixroto.live.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.belsato.cloudbirds.live.databinding.LiveAi3PlaybackHelpDialogBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseActivity
import com.ixroto.base.extra.getStringRes
import com.ixroto.base.utils.Screen
import com.ixroto.base.view.drawable.HoleDrawable
import com.ixroto.live.adapter.FakeEmergencyEventAdapter
import com.ixroto.live.adapter.FakeNewsAdapter

class NewsAi3PlayBackHelpDialog : BaseActivity<LiveAi3PlaybackHelpDialogBinding>() {

    private val fakeNewsAdapter: FakeNewsAdapter by lazy {
        FakeNewsAdapter()
    }

    private val fakeEmergencyEventAdapter: FakeEmergencyEventAdapter by lazy {
        FakeEmergencyEventAdapter()
    }

    override fun getViewBind(): LiveAi3PlaybackHelpDialogBinding {
        return LiveAi3PlaybackHelpDialogBinding.inflate(layoutInflater)
    }

    override fun onViewBing() {
        // The counts 5 and 1 are fixed literals wrapped in font tags, which FROM_HTML_MODE_LEGACY
        // renders in red and purple between the localized words.
        binding.tvPlayBackTotal.text = HtmlCompat.fromHtml(
            "${getStringRes(R.string.today_check)}<font color=\"#FF4730\">5${getStringRes(R.string.tiao)}</font>${getStringRes(R.string.emergent_event)}，<font color=\"#C933FF\">1${getStringRes(R.string.ge)}</font>${getStringRes(R.string.important_moment)}",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        binding.rvAdList.layoutManager = LinearLayoutManager(this)
        binding.rvAdList.adapter = fakeNewsAdapter
        fakeNewsAdapter.createMoveData(this)
        // The emergency list scrolls horizontally, while the list above it uses the default
        // vertical layout.
        binding.rvEmergencyList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvEmergencyList.adapter = fakeEmergencyEventAdapter
        // The one-second post gives the layout time to be measured and placed, so the position and
        // size read in showKeyEventMaskLayer are not zero.
        binding.root.postDelayed({
            showKeyEventMaskLayer()
        }, 1000)
    }

    override fun onDate(savedInstanceState: Bundle?) {
    }

    private fun showKeyEventMaskLayer() {
        // Takes the key-event layout's position in window coordinates and moves it up by the
        // status bar height. For example, a window y of 300 with a 75 px status bar gives a hole
        // top of 225, and the width and height extend the hole from there.
        val mClPositionCoords = IntArray(2)
        binding.llKeyEventMaskLayout.getLocationInWindow(mClPositionCoords)
        val holeRect = RectF().apply {
            left = mClPositionCoords[0].toFloat()
            top = (mClPositionCoords[1] - Screen.getStatusBarHeight(this@NewsAi3PlayBackHelpDialog)).toFloat()
            right = left + binding.llKeyEventMaskLayout.width
            bottom = top + binding.llKeyEventMaskLayout.height
        }
        val holeDrawable = HoleDrawable().apply {
            setHoleRect(holeRect)
        }
        binding.llBgLayout.setLayerType(View.LAYER_TYPE_SOFTWARE,null)
        binding.llBgLayout.background = holeDrawable

        // The hint, line and button appear only once the mask is drawn, so they show up together
        // with the cut-out.
        binding.tvHelpHint.isVisible = true
        binding.ivLine.isVisible = true
        binding.btnIKnow.isVisible = true

        // Finishing the activity is how the help overlay is closed from inside its content.
        binding.btnIKnow.setOnClickListener { finish() }
    }

    companion object {
        fun startNewsAi3PlayBackHelpDialog(activity: Activity) {
            val intent = Intent(activity, NewsAi3PlayBackHelpDialog::class.java)
            // FLAG_ACTIVITY_NO_ANIMATION suppresses the window transition, so the overlay appears
            // in place over the caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(intent)
        }
    }
}

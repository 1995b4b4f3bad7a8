/*
 * Shows a help overlay as its own activity on top of sample news content. onViewBing fills the
 * screen with fixed demo values: a formatted HTML total, two lists from fake adapters and the
 * selected news tab. One second later, showKeyEventMaskLayer measures llKeyEventMaskLayout and
 * passes its bounds to a HoleDrawable, which becomes the background of llBgLayout. It also reveals
 * the hint views and a button that closes the activity. Other screens open it through the
 * companion's starter, which turns off the launch animation.
 */
package com.ixroto.news.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.belsato.cloudbirds.news.databinding.NewsAiNewsHelpDialogBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseActivity
import com.ixroto.base.extra.getStringRes
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.Screen
import com.ixroto.base.view.drawable.HoleDrawable
import com.ixroto.news.adapter.FakeEmergencyEventAdapter
import com.ixroto.news.adapter.FakeNewsAdapter

/**
 * 描述:帮助对话框
 */
class NewsAI3NewsHelpDialog : BaseActivity<NewsAiNewsHelpDialogBinding>() {
    /**
     * Both adapters are created on first use, inside onViewBing, so they exist before their demo
     * data is requested.
     */
    private val fakeNewsAdapter by lazy { FakeNewsAdapter() }
    private val fakeEmergencyEventAdapter by lazy { FakeEmergencyEventAdapter() }

    override fun getViewBind(): NewsAiNewsHelpDialogBinding {
        return NewsAiNewsHelpDialogBinding.inflate(layoutInflater)
    }

    /**
     * Left empty; the screen does not restore anything from savedInstanceState, and all content is
     * set in onViewBing.
     */
    override fun onDate(savedInstanceState: Bundle?) {

    }

    override fun onViewBing() {
        val holder = binding
        // The localized template gets three fixed counts, in this order, and its HTML markup is
        // turned into styled text.
        holder.tvPlayBackTotal.text = HtmlCompat.fromHtml(
            String.format(
                getStringRes(R.string.today_playback_live_news_total),
                "156",
                "5",
                "1"
            ), HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        holder.rvAdList.layoutManager = LinearLayoutManager(this)
        holder.rvAdList.adapter = fakeNewsAdapter
        fakeNewsAdapter.createMoveData(this)

        // A horizontal layout makes the emergency list scroll sideways, while the ad list above
        // scrolls vertically.
        holder.rvEmergencyList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        holder.rvEmergencyList.adapter = fakeEmergencyEventAdapter
        fakeEmergencyEventAdapter.createDemoData(this)

        holder.iTabBar.rbNews.isChecked = true
        // The delay lets the views be laid out first; before layout, getLocationInWindow and the
        // width and height would all read 0.
        holder.root.postDelayed({
            showKeyEventMaskLayer()
        }, 1000)

        // Only non-Chinese locales get the fixed day text; otherwise the layout's own text stays.
        if (!LanguageUtil.isLangChinese()) {
            holder.tvCurrentDay.text = "25"
        }
        holder.tvAlarmTitle.text = AlarmTextManager.getAlarmName(this);

    }

    private fun showKeyEventMaskLayer() {
        val eventPosition = intArrayOf(0, 0)
        val rect = RectF()

        binding.llKeyEventMaskLayout.getLocationInWindow(eventPosition)
        rect.left = eventPosition[0].toFloat()
        // Window coordinates are shifted up by the status bar height, so for example a view at
        // window y 300, with a 60px bar and height 120, gives a top of 240 and a bottom of 360.
        rect.top = eventPosition[1] - Screen.getStatusBarHeight(this).toFloat()
        rect.right = rect.left + binding.llKeyEventMaskLayout.width
        rect.bottom = rect.top + binding.llKeyEventMaskLayout.height

        val holeDrawable = HoleDrawable()
        holeDrawable.setHoleRect(rect)
        // llBgLayout is switched to software drawing before the HoleDrawable is set as its
        // background.
        binding.llBgLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.llBgLayout.background = holeDrawable
        binding.ivLine.visibility = View.VISIBLE
        binding.tvHelpHint.visibility = View.VISIBLE
        binding.btnIKnow.visibility = View.VISIBLE
        // Tapping the button is the only exit this code adds; it closes the whole activity.
        binding.btnIKnow.setOnClickListener { finish() }
    }

    companion object {
        /**
         * 启动活动
         */
        fun startNewsAI3NewsHelpDialog(activity: Activity) {
            val intent = Intent(activity, NewsAI3NewsHelpDialog::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(intent)
        }
    }
}

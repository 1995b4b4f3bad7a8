/*
 * Shows a bottom-anchored dialog that advertises an AI alarm feature with a fixed sample of three
 * alert entries, chosen by an integer event type. Callers create it, then set the type, optional
 * order text, device info and a click listener, and then show it. onCreate reads those fields
 * once, fills every view through dealTagsAlarmViewUI, and wires the close and buy buttons. Each
 * type carries two tags. One is reported through PointUtil when the sample is filled in. The other
 * is reported when the buy button is pressed, together with the device info that is also handed to
 * WebViewUtil.
 */
package com.ixroto.live.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.isVisible

import com.belsato.cloudbirds.live.R
import com.belsato.cloudbirds.res.R as ResR
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.WebViewUtil

/**
 * The setters fill the dialog's state before the first show. onCreate runs only once per instance,
 * so changing the type or order text after the dialog has been shown does not redraw it.
 */
class TagsAiAlarmAdDialog(context: Context) : AppCompatDialog(context) {
    /**
     * Selects the sample branch in onCreate. The default 0 matches no branch, so the layout's own
     * contents stay and no display tag is reported.
     */
    private var etype: Int = 0
    /**
     * When empty, the standard title and the description are shown. Any non-empty text replaces
     * the title and hides the description.
     */
    private var orderContent: String = ""

    private var tvTitle: TextView? = null
    private var tvDesc: TextView? = null
    private var ivTimebar: ImageView? = null
    private var ivEventType: ImageView? = null
    private var ivEventTypeTwo: ImageView? = null
    private var ivEventTypeThree: ImageView? = null
    private var tvTitleOne: TextView? = null
    private var tvTitleTwo: TextView? = null
    private var tvTitleThree: TextView? = null
    private var tvTime: TextView? = null
    private var tvTimeTwo: TextView? = null
    private var tvTimeThree: TextView? = null
    private var ivMessageImg: ImageView? = null
    private var ivMessageImgTwo: ImageView? = null
    private var ivMessageImgThree: ImageView? = null

    private var ivClose: ImageView? = null
    private var tvAlarmBuy: TextView? = null

    /**
     * Stays null until setDeviceInfo is called, and is then passed unchanged to both PointUtil
     * calls and to WebViewUtil.
     */
    private var deviceInfo: DeviceInfo? = null
    /**
     * Shared by the close and buy buttons. The clicked view is passed on, so a listener can tell
     * the two apart by its id.
     */
    private var clickListener: View.OnClickListener? = null

    init {
        // Clears the decor background so only the layout's own drawing shows, stretches the window
        // to the full screen width, and anchors it to the bottom edge.
        window?.let {
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            val layoutParams = it.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = layoutParams
            it.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are looked up only after setContentView, because before it findViewById has no
        // layout to search.
        setContentView(R.layout.live_ai_alarm_tag_ad_dialog)

        tvTitle = findViewById(R.id.tv_title)
        tvDesc = findViewById(R.id.tv_desc)
        ivTimebar = findViewById(R.id.iv_timebar)
        ivEventType = findViewById(R.id.iv_event_type)
        ivEventTypeTwo = findViewById(R.id.iv_event_type_two)
        ivEventTypeThree = findViewById(R.id.iv_event_type_three)
        tvTitleOne = findViewById(R.id.tv_title_one)
        tvTitleTwo = findViewById(R.id.tv_title_two)
        tvTitleThree = findViewById(R.id.tv_title_three)
        tvTime = findViewById(R.id.tv_time)
        tvTimeTwo = findViewById(R.id.tv_time_two)
        tvTimeThree = findViewById(R.id.tv_time_three)
        ivMessageImg = findViewById(R.id.iv_message_img)
        ivMessageImgTwo = findViewById(R.id.iv_message_img_two)
        ivMessageImgThree = findViewById(R.id.iv_message_img_three)
        ivClose = findViewById(R.id.iv_close)
        tvAlarmBuy = findViewById(R.id.tv_alarm_buy)

        // Tag reported when the buy button is clicked; the sample content is chosen by event type
        var marktype = ""
        // Each branch pairs a display tag, passed as the last argument, with a buy tag stored in
        // marktype. For example, 102 fills the fire sample, reports AI219 now and keeps AI220 for
        // the buy click. The sample times are fixed strings with the newest first, such as
        // 13:32:06, 13:31:17, 13:30:45 for 102.
        when (etype) {
            102 -> {
                marktype = "AI220"
                val desc = context.getString(ResR.string.ai_alert_fire_dialog_desc)
                dealTagsAlarmViewUI(
                    desc, ResR.mipmap.ic_live_news_fire_time, ResR.mipmap.ic_etype_fire,
                    context.getString(ResR.string.ai_event_desc_ev_car_fire_smoke),
                    context.getString(ResR.string.ai_event_desc_ev_car_burning_smoke),
                    context.getString(ResR.string.ai_event_desc_ev_car_spark),
                    "13:32:06", "13:31:17", "13:30:45",
                    ResR.mipmap.ic_live_news_fire_0, ResR.mipmap.ic_live_news_fire_1, ResR.mipmap.ic_live_news_fire_2,
                    "AI219"
                )
            }
            103 -> {
                marktype = "AI222"
                val desc = context.getString(ResR.string.ai_alert_pet_dialog_desc)
                dealTagsAlarmViewUI(
                    desc, ResR.mipmap.ic_live_news_pet_time, ResR.mipmap.ic_etype_pet,
                    context.getString(ResR.string.ai_event_desc_cat_jump_climb),
                    context.getString(ResR.string.ai_event_desc_cat_cling_climb),
                    context.getString(ResR.string.ai_event_desc_cat_indoor_floor),
                    "09:02:29", "09:01:31", "09:00:34",
                    ResR.mipmap.ic_live_news_pet_0, ResR.mipmap.ic_live_news_pet_1, ResR.mipmap.ic_live_news_pet_2,
                    "AI221"
                )
            }
            104 -> {
                marktype = "AI224"
                val desc = context.getString(ResR.string.ai_alert_elder_fall_dialog_desc)
                dealTagsAlarmViewUI(
                    desc, ResR.mipmap.ic_live_news_old_time, ResR.mipmap.ic_etype_fall,
                    context.getString(ResR.string.ai_event_desc_elder_fall_ground),
                    context.getString(ResR.string.ai_event_desc_elder_get_up_hard),
                    context.getString(ResR.string.ai_event_desc_elder_walk_gate),
                    "11:28:10", "11:27:22", "11:26:35",
                    ResR.mipmap.ic_live_news_old_0, ResR.mipmap.ic_live_news_old_1, ResR.mipmap.ic_live_news_old_2,
                    "AI223"
                )
            }
            114 -> {
                marktype = "AI228"
                val desc = context.getString(ResR.string.ai_alert_help_call_dialog_desc)
                dealTagsAlarmViewUI(
                    desc, ResR.mipmap.ic_live_news_help_time, ResR.mipmap.ic_etype_sound,
                    context.getString(ResR.string.ai_event_desc_boy_water_tired),
                    context.getString(ResR.string.ai_event_desc_boy_water_struggle),
                    context.getString(ResR.string.ai_event_desc_boy_call_for_help),
                    "05:06:20", "05:05:32", "05:04:45",
                    ResR.mipmap.ic_live_news_help_0, ResR.mipmap.ic_live_news_help_1, ResR.mipmap.ic_live_news_help_2,
                    "AI227"
                )
            }
            115 -> {
                marktype = "AI230"
                val desc = context.getString(ResR.string.ai_alert_quarrel_dialog_desc)
                dealTagsAlarmViewUI(
                    desc, ResR.mipmap.ic_live_news_quarrel_time, ResR.mipmap.ic_etype_sound,
                    context.getString(ResR.string.ai_event_desc_people_argue_stare),
                    context.getString(ResR.string.ai_event_desc_people_push_fight),
                    context.getString(ResR.string.ai_event_desc_people_tug_stalemate),
                    "23:29:48", "23:28:56", "23:27:05",
                    ResR.mipmap.ic_live_news_quarrel_0, ResR.mipmap.ic_live_news_quarrel_1, ResR.mipmap.ic_live_news_quarrel_2,
                    "AI229"
                )
            }
            110 -> {
                marktype = "AI218"
                val desc = context.getString(ResR.string.ai_alert_dialog_subtitle)
                dealTagsAlarmViewUI(
                    desc, ResR.mipmap.ic_live_news_person_time, ResR.mipmap.ic_etype_red_humanoid,
                    context.getString(ResR.string.ai_event_desc_walk_start),
                    context.getString(ResR.string.ai_event_desc_stop_observe),
                    context.getString(ResR.string.ai_event_desc_man_walk_from),
                    "07:14:02", "07:13:10", "07:12:35",
                    ResR.mipmap.ic_live_news_person_0, ResR.mipmap.ic_live_news_person_1, ResR.mipmap.ic_live_news_person_2,
                    "AI217"
                )
            }
            113 -> {
                marktype = "AI226"
                val desc = context.getString(ResR.string.ai_alert_baby_cry_dialog_desc)
                dealTagsAlarmViewUI(
                    desc, ResR.mipmap.ic_live_news_cry_time, ResR.mipmap.ic_etype_sound,
                    context.getString(ResR.string.ai_event_desc_baby_cry_loud),
                    context.getString(ResR.string.ai_event_desc_baby_cry_cover_eye),
                    context.getString(ResR.string.ai_event_desc_baby_sob_quiet),
                    "14:03:12", "14:02:25", "14:01:32",
                    ResR.mipmap.ic_live_news_cry_0, ResR.mipmap.ic_live_news_cry_1, ResR.mipmap.ic_live_news_cry_2,
                    "AI225"
                )
            }
            -104 -> {
                // The three negative types share the car description, the car time bar icon and
                // the tags AI231 and AI232. They differ only in event icon, entry texts and
                // images, so both PointUtil reports carry the same tags for all three.
                marktype = "AI232"
                val desc = context.getString(ResR.string.ai_alert_car_dialog_desc)
                dealTagsAlarmViewUI(
                    desc, ResR.mipmap.ic_live_news_car_time, ResR.mipmap.ic_etype_car,
                    context.getString(ResR.string.ai_event_desc_car_enter_yard),
                    context.getString(ResR.string.ai_event_desc_car_turn_yard),
                    context.getString(ResR.string.ai_event_desc_car_leave_yard),
                    "09:12:15", "09:11:23", "09:10:31",
                    ResR.mipmap.ic_live_news_car_0, ResR.mipmap.ic_live_news_car_1, ResR.mipmap.ic_live_news_car_2,
                    "AI231"
                )
            }
            -105 -> {
                marktype = "AI232"
                val desc = context.getString(ResR.string.ai_alert_car_dialog_desc)
                dealTagsAlarmViewUI(
                    desc, ResR.mipmap.ic_live_news_car_time, ResR.mipmap.ic_etype_fire,
                    context.getString(ResR.string.alert_ev_smoke_risk),
                    context.getString(ResR.string.alert_ev_smoke_only),
                    context.getString(ResR.string.alert_ev_spark_fire),
                    "13:30:06", "13:29:11", "13:28:37",
                    ResR.mipmap.ic_news_fire_0, ResR.mipmap.ic_news_fire_1, ResR.mipmap.ic_news_fire_2,
                    "AI231"
                )
            }
            -106 -> {
                marktype = "AI232"
                val desc = context.getString(ResR.string.ai_alert_car_dialog_desc)
                dealTagsAlarmViewUI(
                    desc, ResR.mipmap.ic_live_news_car_time, ResR.mipmap.ic_etype_fall,
                    context.getString(ResR.string.alert_elder_fall_long),
                    context.getString(ResR.string.alert_elder_lean_door),
                    context.getString(ResR.string.alert_elder_unstable_walk),
                    "11:26:19", "11:25:33", "11:24:01",
                    ResR.mipmap.ic_news_fall_0, ResR.mipmap.ic_news_fall_1, ResR.mipmap.ic_news_fall_2,
                    "AI231"
                )
            }
        }

        // Runs after the branch because dealTagsAlarmViewUI has already written the description
        // text. Here only its visibility is decided, and the title is set in both cases.
        if (orderContent.isNotEmpty()) {
            tvTitle?.text = orderContent
            tvDesc?.isVisible = false
        } else {
            tvDesc?.isVisible = true
            tvTitle?.text = AlarmTextManager.getText(context, ResR.string.ai_alert_dialog_title)
        }

        // The listener is told first, and then the dialog dismisses itself.
        ivClose?.setOnClickListener {
            clickListener?.onClick(it)
            dismiss()
        }

        // This lambda captures marktype after the when block. The buy click therefore sends the
        // tag chosen for the current type, or an empty string when no branch matched.
        tvAlarmBuy?.setOnClickListener {
            WebViewUtil.gotoByAiAlarm(context, deviceInfo, marktype)
            PointUtil.appPoint(deviceInfo, "", "", marktype, "2")
            // Unlike the close button, the buy button does not dismiss the dialog; any closing
            // after the purchase page opens is up to the listener.
            clickListener?.onClick(it)
        }
    }

    /**
     * Writes one sample into the views: the description, the time bar, and the same event icon on
     * all three rows. It then sets each row's title, time and image in order from one to three.
     * Every caller passes a tag, so the empty default for marktype is never used from this class.
     */
    private fun dealTagsAlarmViewUI(
        addesc: String, iconTimebar: Int, iconEvent: Int, adTitle: String,
        adTitleTwo: String, adTitleThree: String, timeOne: String, timeTwo: String, adtimeThree: String,
        iconOne: Int, iconTwo: Int, iconThree: Int, marktype: String = "") {
        tvDesc?.text = addesc
        ivTimebar?.setImageResource(iconTimebar)
        ivEventType?.setImageResource(iconEvent)
        ivEventTypeTwo?.setImageResource(iconEvent)
        ivEventTypeThree?.setImageResource(iconEvent)
        tvTitleOne?.text = adTitle
        tvTitleTwo?.text = adTitleTwo
        tvTitleThree?.text = adTitleThree
        tvTime?.text = timeOne
        tvTimeTwo?.text = timeTwo
        tvTimeThree?.text = adtimeThree
        ivMessageImg?.setImageResource(iconOne)
        ivMessageImgTwo?.setImageResource(iconTwo)
        ivMessageImgThree?.setImageResource(iconThree)
        // Reports the display tag with "1" as the last argument, where the buy click uses "2".
        // Because this runs from onCreate, the report is sent once per dialog instance on first
        // show, not on each later show.
        PointUtil.appPoint(deviceInfo, "", "", marktype, "1")
    }

    /**
     * Returns this so it can be chained with setDeviceInfo. The listener is read at click time, so
     * it may be set any time before a click.
     */
    fun setClickListener(listener: View.OnClickListener): TagsAiAlarmAdDialog {
        clickListener = listener
        return this
    }

    /**
     * Must be set before the first show for the display report in onCreate to carry it. The buy
     * click reads the field again at click time.
     */
    fun setDeviceInfo(deviceInfo: DeviceInfo): TagsAiAlarmAdDialog {
        this.deviceInfo = deviceInfo
        return this
    }

    /**
     * Must be called before the first show, since only onCreate reads orderContent. It returns
     * Unit, so it cannot be chained like the two setters above.
     */
    fun setOrderContent(content: String) {
        this.orderContent = content
    }

    /**
     * Must be called before the first show. The handled values are 102, 103, 104, 110, 113, 114,
     * 115, -104, -105 and -106; any other value leaves the layout defaults.
     */
    fun setTagType(type: Int) {
        this.etype = type
    }
}

/*
 * Shows a full-screen dialog that cannot be cancelled by default, where the user picks a start
 * time and a length of 1, 3, 5 or 10 before a cloud download. The start time is limited to the
 * window between start and end seconds past midnight of queryDate. Property initializers build the
 * option lists, the range adapters and the dialog in declaration order, and the init block shows
 * the dialog straight away. The inner view switches one layout between a summary mode, a time mode
 * and a length mode through updateDurationMode. The hour, minute and second wheels share the hour,
 * minute and second strings with two range adapters, which blank entries outside the window when
 * the hour or minute sits on a boundary. Confirming the summary hands the whole dialog to
 * CloudDownloadSegmentTask on a background thread, and cancelling posts an empty
 * RealCloudDownloadDialog event before dismissing.
 */
package com.belsato.cloudbirds.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.cloudbirds.ui.other.picker.PickerAdapter
import com.belsato.cloudbirds.ui.other.picker.WheelPicker
import com.belsato.own.app.Opera
import com.belsato.own.box.DateUtil
import com.belsato.own.box.view.hide
import com.belsato.own.box.view.show
import com.belsato.own.md.net.CloudTsBean
import com.tutk.IOTC.AVIOCTRLDEFs
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textResource
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * now, start and end are seconds past midnight of queryDate. now is the selected start time and is
 * rewritten when a time is confirmed in the time mode. The dialog is shown from init, so
 * constructing an instance is enough to display it.
 */
class CloudDownloadNewDialog(val ac: Activity, val collect: List<AVIOCTRLDEFs.SAvEvent>, val tsList: List<CloudTsBean>, private val did: String, private val channel: String, val queryDate: String, var now: Int, start: Int, end: Int) : DialogInterface.OnKeyListener {

    /**
     * Year, month and day taken from queryDate through DateUtil; they fix the day that every
     * second offset below counts from.
     */
    private val startYear = DateUtil.getYear(queryDate)

    private val startMonth = DateUtil.getMonth(queryDate)

    private val startDay = DateUtil.getDay(queryDate)

    /**
     * Midnight of the query day in the default time zone, in milliseconds. Calendar.set leaves the
     * current millisecond field untouched, so the divide and multiply by 1000 drop it. Calendar
     * months count from zero, so the month is passed as startMonth - 1.
     */
    val dayStartTime =
            Calendar.getInstance().also { it.set(startYear, startMonth - 1, startDay, 0, 0, 0) }
                    .timeInMillis / 1000L * 1000L

    /**
     * Window bounds; only their hour, minute and second fields are read later. Example: start
     * 29740 is 8 * 3600 + 15 * 60 + 40, so startCalendar reads 08:15:40.
     */
    private val startCalendar = Calendar.getInstance().also { it.timeInMillis = dayStartTime + start * 1000L }

    private val endCalendar = Calendar.getInstance().also { it.timeInMillis = dayStartTime + end * 1000L }

    /**
     * Length labels. Their indices match the durations 1, 3, 5 and 10 that the click handlers set,
     * and the dialog starts on index 0 with duration 1.
     */
    private val longOptions by lazy {
        val format = ac.getString(R.string.dl_cloud_download_long_content)
        arrayOf(
                String.format(format, 1),
                String.format(format, 3),
                String.format(format, 5),
                String.format(format, 10)
        )
    }

    /**
     * Holds only the hours from the start hour to the end hour inclusive, so index i stands for
     * start hour + i. Example: a window from 08:15:40 to 10:20:05 gives three labels, for 8, 9 and
     * 10. If the end hour is below the start hour, the list is empty.
     */
    private val hourOptions by lazy {
        arrayListOf<String>().also {
            val startHour = startCalendar.get(Calendar.HOUR_OF_DAY)
            val endHour = endCalendar.get(Calendar.HOUR_OF_DAY)
            val format = ac.getString(R.string.dl_cloud_download_hour)
            for (hour in 0..23) {
                if (hour in startHour..endHour) {
                    it.add(String.format(format, hour))
                }
            }
        }
    }

    /**
     * One label per minute, so a label's index is its minute value. The minute adapter copies this
     * list, and picker values are turned back into numbers with indexOf on it.
     */
    private val minuteOptions by lazy {
        arrayListOf<String>().also {
            val format = ac.getString(R.string.dl_cloud_download_minute)
            for (minute in 0..59) {
                it.add(String.format(format, minute))
            }
        }
    }

    /**
     * Built the same way as minuteOptions: a label's index is its second value.
     */
    private val secondOptions by lazy {
        arrayListOf<String>().also {
            val format = ac.getString(R.string.dl_cloud_download_second)
            for (second in 0..59) {
                it.add(String.format(format, second))
            }
        }
    }

    /**
     * Lazy, but all three are first built when CloudDownloadView's init attaches them to the
     * wheels during dialog construction. The minute and second adapters hold range state that
     * onValueChange and syncPickersToNow change.
     */
    private val hourAdapter by lazy { HourAdapter() }

    private val minuteAdapter by lazy { MinuteAdapter() }

    private val secondAdapter by lazy { SecondAdapter() }

    /**
     * Chosen length, one of 1, 3, 5 or 10. It starts at 1 to agree with the first label shown, and
     * it is public, so code holding the dialog can read it.
     */
    var duration = 1

    /**
     * Calendar of the confirmed start time. It is moved when the time mode's Yes is pressed, and
     * the time mode's No rebuilds the picker strings from it.
     */
    private var nowCalendar = Calendar.getInstance().also { it.timeInMillis = dayStartTime + now * 1000L }

    /**
     * Picker state is kept as the displayed label strings, not as numbers. The hour label index is
     * now's hour minus the start hour. Example: start 08:15:40 and now 09:30:20 give index 1, the
     * label for 9. The minute and second use their values directly as indices, here 30 and 20.
     */
    private var hour = hourOptions[nowCalendar.get(Calendar.HOUR_OF_DAY) - startCalendar.get(Calendar.HOUR_OF_DAY)]

    private var minute = minuteOptions[nowCalendar.get(Calendar.MINUTE)]

    private var second = secondOptions[nowCalendar.get(Calendar.SECOND)]

    /**
     * Must stay below every field that CloudDownloadView's init reads (nowCalendar, the option
     * lists, the adapters), because Kotlin runs property initializers in order and the view is
     * built here. setCancelable(false) stops back from closing the dialog by default, so onKey
     * decides what back does.
     */
    private val dialog =
            AlertDialog.Builder(ac, R.style.ThemeOverlay_MaterialComponents_Dialog).apply {
                setOnKeyListener(this@CloudDownloadNewDialog)
                setCancelable(false)
                setView(CloudDownloadView(ac))
            }.create().also {
                // A transparent, unpadded decor view and MATCH_PARENT width and height let the
                // inflated layout cover the whole window.
                it.window?.run {
                    decorView.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                    decorView.setPadding(0, 0, 0, 0)
                    val params = attributes
                    params.width = WindowManager.LayoutParams.MATCH_PARENT
                    params.height = WindowManager.LayoutParams.MATCH_PARENT
                    attributes = params
                }
            }

    /**
     * Runs after all property initializers, so the dialog already exists when it is shown.
     */
    init {
        showDialog()
    }

    /**
     * If show throws, the dialog is hidden instead. If hide also throws, the dialog is made
     * cancelable. No exception leaves this method.
     */
    fun showDialog() {
        try {
            dialog.show()
        } catch (e: Exception) {
            try {
                dialog.hide()
            } catch (e1: Exception) {
                dialog.setCancelable(true)
            }
        }
    }

    /**
     * Same fallback chain as showDialog, starting from dismiss instead of show.
     */
    fun dismissDialog() {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            try {
                dialog.hide()
            } catch (e1: Exception) {
                dialog.setCancelable(true)
            }
        }
    }

    /**
     * Only the down event of the back key is handled. It posts the same empty
     * RealCloudDownloadDialog event as the No button, dismisses, and returns true to consume the
     * key. Up events and all other keys return false and go on to default handling.
     */
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus2.get(ac).post(Opera.RealCloudDownloadDialog(null, null))
            dismissDialog()
            return true
        }
        return false
    }

    /**
     * Holds the inflated layout and the three wheels and is the value listener shared by all
     * three. Its init runs while the outer dialog field is still being built.
     */
    inner class CloudDownloadView(context: Context) : RelativeLayout(context), WheelPicker.OnValueChangeListener {

        init {
            // The layout is inflated into this view itself, so every findViewById below searches
            // the dialog's own layout.
            LayoutInflater.from(context).inflate(R.layout.dl_cloud_download, this)

            findViewById<TextView>(R.id.dlCloudDownloadQuery).text = String.format(context.getString(R.string.dl_cloud_download_query), queryDate)

            // Start time text comes from nowCalendar. Example: now 34220 shows 09:30:20.
            findViewById<TextView>(R.id.dlCloudDownloadTimeContent).text = SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(nowCalendar.time)

            // The summary label starts at index 0 to agree with duration = 1. The four length
            // buttons get the labels at indices 0 to 3 in the same order as their click handlers.
            findViewById<TextView>(R.id.dlCloudDownloadLongContent).text = longOptions[0]
            findViewById<TextView>(R.id.dlCloudDownloadTimeOne).text = longOptions[0]
            findViewById<TextView>(R.id.dlCloudDownloadTimeThree).text = longOptions[1]
            findViewById<TextView>(R.id.dlCloudDownloadTimeFive).text = longOptions[2]
            findViewById<TextView>(R.id.dlCloudDownloadTimeTen).text = longOptions[3]

            // Landscape only. The margins, paddings and picker height below are raw pixel values,
            // because LayoutParams and setPadding take pixels.
            val orientation = context.resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Each layoutParams object is cast to its parent's LayoutParams type. The cast
                // throws ClassCastException if the view's parent in the layout is of another type.
                val mScrollParams = findViewById<ScrollView>(R.id.dl_scroll).layoutParams as FrameLayout.LayoutParams
                mScrollParams.leftMargin = 700
                mScrollParams.rightMargin = 700
                mScrollParams.bottomMargin = 38
                findViewById<ScrollView>(R.id.dl_scroll).layoutParams = mScrollParams

                val mParams = findViewById<TextView>(R.id.dlCloudDownloadTitle).layoutParams as LinearLayout.LayoutParams
                mParams.topMargin = 10
                findViewById<TextView>(R.id.dlCloudDownloadTitle).layoutParams = mParams

                findViewById<TextView>(R.id.dlCloudDownloadTime).setPadding(100, 25, 20, 25)
                findViewById<TextView>(R.id.dlCloudDownloadLong).setPadding(100, 25, 20, 25)

                val nopm = findViewById<TextView>(R.id.dlCloudDownloadNo).layoutParams as LinearLayout.LayoutParams
                nopm.bottomMargin = 30
                nopm.topMargin = 10
                findViewById<TextView>(R.id.dlCloudDownloadNo).layoutParams = nopm
                findViewById<TextView>(R.id.dlCloudDownloadNo).setPadding(100, 25, 100, 25)

                val ympm = findViewById<TextView>(R.id.dlCloudDownloadYes).layoutParams as LinearLayout.LayoutParams
                ympm.bottomMargin = 20
                ympm.topMargin = 10
                findViewById<TextView>(R.id.dlCloudDownloadYes).layoutParams = ympm
                findViewById<TextView>(R.id.dlCloudDownloadYes).setPadding(100, 25, 100, 25)

                val llpm = findViewById<LinearLayout>(R.id.ll_doThings).layoutParams as LinearLayout.LayoutParams
                llpm.bottomMargin = 0
                llpm.topMargin = 10
                findViewById<LinearLayout>(R.id.ll_doThings).layoutParams = llpm

                val penlpm = findViewById<ConstraintLayout>(R.id.dlCloudDownloadPickerLayout).layoutParams as LinearLayout.LayoutParams
                penlpm.height = 450
                findViewById<ConstraintLayout>(R.id.dlCloudDownloadPickerLayout).layoutParams = penlpm

                findViewById<TextView>(R.id.dlCloudDownloadTimeOne).setPadding(0, 25, 0, 25)
                findViewById<TextView>(R.id.dlCloudDownloadTimeThree).setPadding(0, 25, 0, 25)
                findViewById<TextView>(R.id.dlCloudDownloadTimeFive).setPadding(0, 25, 0, 25)
                findViewById<TextView>(R.id.dlCloudDownloadTimeTen).setPadding(0, 25, 0, 25)
            }


            // Each length button sets the summary label and duration together and then returns to
            // the summary mode, so the two never disagree.
            findViewById<TextView>(R.id.dlCloudDownloadTimeOne).setOnClickListener {
                findViewById<TextView>(R.id.dlCloudDownloadLongContent).text = longOptions[0]
                duration = 1
                updateDurationMode(0)
            }

            findViewById<TextView>(R.id.dlCloudDownloadTimeThree).setOnClickListener {
                findViewById<TextView>(R.id.dlCloudDownloadLongContent).text = longOptions[1]
                duration = 3
                updateDurationMode(0)
            }

            findViewById<TextView>(R.id.dlCloudDownloadTimeFive).setOnClickListener {
                findViewById<TextView>(R.id.dlCloudDownloadLongContent).text = longOptions[2]
                duration = 5
                updateDurationMode(0)
            }

            findViewById<TextView>(R.id.dlCloudDownloadTimeTen).setOnClickListener {
                findViewById<TextView>(R.id.dlCloudDownloadLongContent).text = longOptions[3]
                duration = 10
                updateDurationMode(0)
            }

            // All three wheels report to this view's onValueChange, which tells them apart by
            // comparing view ids.
            findViewById<WheelPicker>(R.id.dlCloudDownloadHourPicker).adapter = hourAdapter

            findViewById<WheelPicker>(R.id.dlCloudDownloadMinutePicker).adapter = minuteAdapter

            findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).adapter = secondAdapter

            findViewById<WheelPicker>(R.id.dlCloudDownloadHourPicker).setOnValueChangeListener(this)
            findViewById<WheelPicker>(R.id.dlCloudDownloadMinutePicker).setOnValueChangeListener(this)
            findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setOnValueChangeListener(this)

            // The time row opens mode 1 (time) and the length row opens mode 2 (length list).
            findViewById<TextView>(R.id.dlCloudDownloadTime).setOnClickListener {
                updateDurationMode(1)
            }

            findViewById<TextView>(R.id.dlCloudDownloadLong).setOnClickListener {
                updateDurationMode(2)
            }

            // These first Yes and No bindings are the same as those the summary mode sets.
            // updateDurationMode replaces them whenever the mode changes.
            findViewById<TextView>(R.id.dlCloudDownloadYes).setOnClickListener {
                showLongPicker()
            }

            findViewById<TextView>(R.id.dlCloudDownloadNo).setOnClickListener {
                EventBus2.get(ac).post(Opera.RealCloudDownloadDialog(null, null))
                dismissDialog()
            }
        }

        /**
         * Runs CloudDownloadSegmentTask, built from the whole outer dialog, through Anko's
         * doAsync. doAsync executes it on a background executor with this view as the receiver.
         */
        private fun showLongPicker() {
            this@CloudDownloadView.doAsync(task = CloudDownloadSegmentTask(this@CloudDownloadNewDialog))
        }

        /**
         * Stores the new label in hour, minute or second, and narrows the lower wheels when the
         * upper one lands on the window's first or last value. Blank labels, which the adapters
         * return outside the allowed range, are ignored.
         */
        override fun onValueChange(picker: WheelPicker, oldVal: String, newVal: String) {
            when {
                newVal == "" -> {

                }

                // With a single hour there is nothing to choose; syncPickersToNow has already
                // applied both minute bounds.
                picker.id == findViewById<WheelPicker>(R.id.dlCloudDownloadHourPicker).id -> {
                    if (hourOptions.size > 1) {
                        hour = newVal

                        when {
                            // On the start hour, minutes may not be earlier than the start minute.
                            // Example with window 08:15:40 to 10:20:05: choosing 8 while the
                            // minute is 10 moves the minute to 15. Because 15 is the start minute,
                            // seconds may not be earlier than 40, so a second of 05 becomes 40. A
                            // minute of exactly 15 takes this same path, since its seconds are
                            // bounded too.
                            newVal == hourOptions.first() -> {
                                if (oldVal != newVal) {

                                    minuteAdapter.updateRange(true, false)

                                    updateMinuteRange()

                                    val min = minuteOptions.indexOf(minute)

                                    if (min <= minuteAdapter.startNum) {
                                        minute = minuteOptions[minuteAdapter.startNum]

                                        findViewById<WheelPicker>(R.id.dlCloudDownloadMinutePicker).setSelectedPosition(minuteAdapter.startNum)

                                        secondAdapter.updateRange(true, false)

                                        updateSecondRange()

                                        val sec = secondOptions.indexOf(second)
                                        if (sec < secondAdapter.startNum) {
                                            second = secondOptions[secondAdapter.startNum]

                                            findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(secondAdapter.startNum)
                                        } else {
                                            findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(sec)
                                        }

                                    } else {

                                        findViewById<WheelPicker>(R.id.dlCloudDownloadMinutePicker).setSelectedPosition(min)

                                        // The minute lies after the start minute, so every second
                                        // is allowed again.
                                        secondAdapter.updateRange(false, false)

                                        updateSecondRange()

                                        findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(secondOptions.indexOf(second))
                                    }
                                }
                            }

                            // On the end hour this mirrors the start-hour case using the end
                            // minute and end second. Example: choosing 10 while the minute is 45
                            // moves it to 20 and limits seconds to 0..5.
                            newVal == hourOptions.last() -> {
                                if (oldVal != newVal) {
                                    minuteAdapter.updateRange(false, true)

                                    updateMinuteRange()

                                    val min = minuteOptions.indexOf(minute)

                                    if (min >= minuteAdapter.endNum) {
                                        minute = minuteOptions[minuteAdapter.endNum]

                                        findViewById<WheelPicker>(R.id.dlCloudDownloadMinutePicker).setSelectedPosition(minuteAdapter.endNum)

                                        secondAdapter.updateRange(false, true)

                                        updateSecondRange()

                                        val sec = secondOptions.indexOf(second)
                                        if (sec > secondAdapter.endNum) {
                                            second = secondOptions[secondAdapter.endNum]

                                            findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(secondAdapter.endNum)
                                        } else {
                                            findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(sec)
                                        }

                                    } else {

                                        findViewById<WheelPicker>(R.id.dlCloudDownloadMinutePicker).setSelectedPosition(min)

                                        secondAdapter.updateRange(false, false)

                                        updateSecondRange()

                                        findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(secondOptions.indexOf(second))
                                    }
                                }
                            }

                            // Leaving a boundary hour for a middle hour removes all limits. A move
                            // between two middle hours matches no branch and changes nothing.
                            oldVal == hourOptions.first() || oldVal == hourOptions.last() -> {
                                minuteAdapter.updateRange(false, false)

                                updateMinuteRange()

                                findViewById<WheelPicker>(R.id.dlCloudDownloadMinutePicker).setSelectedPosition(minuteOptions.indexOf(minute))

                                secondAdapter.updateRange(false, false)

                                updateSecondRange()

                                findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(secondOptions.indexOf(second))
                            }
                        }
                    }
                }

                picker.id == findViewById<WheelPicker>(R.id.dlCloudDownloadMinutePicker).id -> {
                    // Skipped when only one minute is allowed, because then the minute cannot
                    // change.
                    if (minuteAdapter.endNum != minuteAdapter.startNum) {

                        minute = newVal

                        when {
                            // Seconds are bounded only when this minute is a boundary minute and
                            // the hour is the matching boundary hour. Example: minute 15 in hour 8
                            // limits seconds to 40..59. In hour 9, startNum is 0, so minute 0
                            // enters this branch but leaves the seconds alone.
                            newVal == minuteOptions[minuteAdapter.startNum] -> {
                                if (oldVal != newVal && hour == hourOptions.first()) {

                                    secondAdapter.updateRange(true, false)

                                    updateSecondRange()

                                    val sec = secondOptions.indexOf(second)
                                    if (sec < secondAdapter.startNum) {
                                        second = secondOptions[secondAdapter.startNum]

                                        findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(secondAdapter.startNum)
                                    } else {
                                        findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(sec)
                                    }
                                }
                            }

                            // Mirror of the start case. Example: minute 20 in hour 10 limits
                            // seconds to 0..5 and clamps a larger second to 5.
                            newVal == minuteOptions[minuteAdapter.endNum] -> {
                                if (oldVal != newVal && hour == hourOptions.last()) {

                                    secondAdapter.updateRange(false, true)

                                    updateSecondRange()

                                    val sec = secondOptions.indexOf(second)
                                    if (sec > secondAdapter.endNum) {
                                        second = secondOptions[secondAdapter.endNum]

                                        findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(secondAdapter.endNum)
                                    } else {
                                        findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(sec)
                                    }
                                }
                            }

                            // Moving off a boundary minute frees all seconds again.
                            oldVal == minuteOptions[minuteAdapter.startNum] || oldVal == minuteOptions[minuteAdapter.endNum] -> {
                                secondAdapter.updateRange(false, false)

                                updateSecondRange()

                                findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(secondOptions.indexOf(second))
                            }
                        }
                    }
                }

                // No wheel depends on the seconds, so only the label is stored.
                picker.id == findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).id -> {
                    second = newVal
                }
            }
        }

        /**
         * Switches the shared layout between three modes and rebinds Yes and No on each switch, so
         * what the buttons do depends on the last mode entered. Mode 1 edits the start time, mode
         * 2 shows the length list, and any other value is the summary. Mode 2 rebinds only No, so
         * Yes keeps the listener set before it.
         */
        private fun updateDurationMode(newMode: Int) {
            when (newMode) {
                // pick the start time
                1 -> {
                    findViewById<TextView>(R.id.dlCloudDownloadTitle).textResource = R.string.dl_cloud_download_time

                    findViewById<ConstraintLayout>(R.id.dlCloudDownloadAllLayout).show()

                    findViewById<ConstraintLayout>(R.id.dlCloudDownloadPickerLayout).hide()

                    findViewById<TextView>(R.id.dlCloudDownloadYes).textResource = R.string.hint_yes

                    // Realigns the wheels with the stored hour, minute and second and applies the
                    // window limits before the user scrolls.
                    syncPickersToNow()

                    findViewById<TextView>(R.id.dlCloudDownloadYes).setOnClickListener {
                        // Turns the labels back into seconds past midnight. Example with start
                        // hour 8: hour label index 1, minute 30 and second 20 give (1 + 8) * 3600
                        // + 30 * 60 + 20 = 34220, shown as 09:30:20.
                        now = (hourOptions.indexOf(hour) + startCalendar.get(Calendar.HOUR_OF_DAY)) * 3600 + minuteOptions.indexOf(minute) * 60 + secondOptions.indexOf(second)
                        nowCalendar.timeInMillis = dayStartTime + now * 1000L
                        findViewById<TextView>(R.id.dlCloudDownloadTimeContent).text = SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(nowCalendar.time)
                        updateDurationMode(0)
                    }

                    findViewById<TextView>(R.id.dlCloudDownloadNo).setOnClickListener {
                        // Cancel throws away the scrolled values by rebuilding the strings from
                        // nowCalendar, with the same formulas as the field initializers.
                        hour = hourOptions[nowCalendar.get(Calendar.HOUR_OF_DAY) - startCalendar.get(Calendar.HOUR_OF_DAY)]
                        minute = minuteOptions[nowCalendar.get(Calendar.MINUTE)]
                        second = secondOptions[nowCalendar.get(Calendar.SECOND)]
                        updateDurationMode(0)
                    }
                }
                // pick the duration
                2 -> {
                    findViewById<TextView>(R.id.dlCloudDownloadTitle).textResource = R.string.dl_cloud_download_long

                    findViewById<ConstraintLayout>(R.id.dlCloudDownloadAllLayout).show()

                    findViewById<ConstraintLayout>(R.id.dlCloudDownloadPickerLayout).show()

                    findViewById<TextView>(R.id.dlCloudDownloadYes).show()

                    findViewById<LinearLayout>(R.id.dlCloudDownloadDurationLayout).hide()

                    // Returns to the summary without changing duration.
                    findViewById<TextView>(R.id.dlCloudDownloadNo).setOnClickListener { updateDurationMode(0) }
                }
                // summary of the chosen time and duration
                else -> {
                    // The summary restores both button texts and listeners, so entering it from
                    // either of the other modes undoes their rebinding.
                    findViewById<TextView>(R.id.dlCloudDownloadTitle).textResource = R.string.dl_cloud_download_title

                    findViewById<LinearLayout>(R.id.dlCloudDownloadDurationLayout).show()

                    findViewById<ConstraintLayout>(R.id.dlCloudDownloadPickerLayout).show()

                    findViewById<ConstraintLayout>(R.id.dlCloudDownloadAllLayout).hide()

                    findViewById<TextView>(R.id.dlCloudDownloadYes).show()

                    findViewById<TextView>(R.id.dlCloudDownloadYes).textResource = R.string.dl_cloud_download_yes

                    findViewById<TextView>(R.id.dlCloudDownloadYes).setOnClickListener {
                        showLongPicker()
                    }

                    // Same cancel path as the back key: the empty event first, then dismiss.
                    findViewById<TextView>(R.id.dlCloudDownloadNo).setOnClickListener {
                        EventBus2.get(ac).post(Opera.RealCloudDownloadDialog(null, null))
                        dismissDialog()
                    }
                }
            }
        }

        /**
         * Copies the adapter's current bounds into the wheel and redraws it. Every caller runs
         * this after updateRange and before selecting a position, so the wheel's limits match the
         * items the adapter returns.
         */
        private fun updateMinuteRange() {
            findViewById<WheelPicker>(R.id.dlCloudDownloadMinutePicker).setMin(minuteAdapter.startNum)

            findViewById<WheelPicker>(R.id.dlCloudDownloadMinutePicker).setMax(minuteAdapter.endNum)

            findViewById<WheelPicker>(R.id.dlCloudDownloadMinutePicker).invalidate()
        }

        /**
         * Same as updateMinuteRange, for the seconds wheel.
         */
        private fun updateSecondRange() {
            findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setMin(secondAdapter.startNum)

            findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setMax(secondAdapter.endNum)

            findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).invalidate()
        }

        /**
         * Applies the window to the wheels for the stored hour, minute and second. With a single
         * hour, both minute bounds apply at once, and if that leaves a single minute, both second
         * bounds apply too. Otherwise the minute is clamped to whichever bound it reaches, and the
         * seconds are limited the same way as in onValueChange.
         */
        private fun syncPickersToNow() {
            if (hourOptions.size == 1) {
                findViewById<WheelPicker>(R.id.dlCloudDownloadHourPicker).setSelectedPosition(0)

                minuteAdapter.updateRange(true, true)

                updateMinuteRange()

                // Example: a window from 08:15:40 to 08:15:50 leaves only minute 15 and limits
                // seconds to 40..50.
                if (minuteAdapter.endNum == minuteAdapter.startNum) {
                    minute = minuteOptions[minuteAdapter.startNum]

                    findViewById<WheelPicker>(R.id.dlCloudDownloadMinutePicker).setSelectedPosition(minuteAdapter.startNum)

                    secondAdapter.updateRange(true, true)

                    updateSecondRange()

                    findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedValue(second)
                } else {
                    // Example window 08:15:40 to 08:20:05: minute 10 is moved to 15 with seconds
                    // from 40 up, and minute 25 is moved to 20 with seconds from 0 to 5.
                    val min = minuteOptions.indexOf(minute)

                    if (min <= minuteAdapter.startNum) {
                        minute = minuteOptions[minuteAdapter.startNum]

                        findViewById<WheelPicker>(R.id.dlCloudDownloadMinutePicker).setSelectedPosition(minuteAdapter.startNum)

                        secondAdapter.updateRange(true, false)

                        updateSecondRange()

                        val sec = secondOptions.indexOf(second)
                        if (sec < secondAdapter.startNum) {
                            findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(secondAdapter.startNum)
                        } else if (sec > secondAdapter.endNum) {
                            findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(secondAdapter.endNum)
                        } else {
                            findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(sec)
                        }

                    } else if (min >= minuteAdapter.endNum) {
                        minute = minuteOptions[minuteAdapter.endNum]

                        findViewById<WheelPicker>(R.id.dlCloudDownloadMinutePicker).setSelectedPosition(minuteAdapter.endNum)

                        secondAdapter.updateRange(false, true)

                        updateSecondRange()

                        val sec = secondOptions.indexOf(second)
                        if (sec < secondAdapter.startNum) {
                            findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(secondAdapter.startNum)
                        } else if (sec > secondAdapter.endNum) {
                            findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(secondAdapter.endNum)
                        } else {
                            findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(sec)
                        }
                    } else {
                        findViewById<WheelPicker>(R.id.dlCloudDownloadMinutePicker).setSelectedPosition(min)

                        secondAdapter.updateRange(false, false)

                        updateSecondRange()

                        findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(secondOptions.indexOf(second))
                    }
                }
            } else {
                // With several hours, this uses the same boundary rules as the hour branch of
                // onValueChange, applied to the stored hour with no old value to compare.
                findViewById<WheelPicker>(R.id.dlCloudDownloadHourPicker).setSelectedValue(hour)

                when (hour) {
                    hourOptions.first() -> {
                        minuteAdapter.updateRange(true, false)

                        updateMinuteRange()

                        val min = minuteOptions.indexOf(minute)

                        if (min <= minuteAdapter.startNum) {
                            minute = minuteOptions[minuteAdapter.startNum]

                            findViewById<WheelPicker>(R.id.dlCloudDownloadMinutePicker).setSelectedPosition(minuteAdapter.startNum)

                            secondAdapter.updateRange(true, false)

                            updateSecondRange()

                            val sec = secondOptions.indexOf(second)
                            if (sec < secondAdapter.startNum) {
                                second = secondOptions[secondAdapter.startNum]

                                findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(secondAdapter.startNum)
                            } else {
                                findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(sec)
                            }

                        } else {

                            findViewById<WheelPicker>(R.id.dlCloudDownloadMinutePicker).setSelectedPosition(min)

                            secondAdapter.updateRange(false, false)

                            updateSecondRange()

                            findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(secondOptions.indexOf(second))
                        }
                    }

                    hourOptions.last() -> {
                        minuteAdapter.updateRange(false, true)

                        updateMinuteRange()

                        val min = minuteOptions.indexOf(minute)

                        if (min >= minuteAdapter.endNum) {
                            minute = minuteOptions[minuteAdapter.endNum]

                            findViewById<WheelPicker>(R.id.dlCloudDownloadMinutePicker).setSelectedPosition(minuteAdapter.endNum)

                            secondAdapter.updateRange(false, true)

                            updateSecondRange()

                            val sec = secondOptions.indexOf(second)
                            if (sec > secondAdapter.endNum) {
                                second = secondOptions[secondAdapter.endNum]

                                findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(secondAdapter.endNum)
                            } else {
                                findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(sec)
                            }

                        } else {

                            findViewById<WheelPicker>(R.id.dlCloudDownloadMinutePicker).setSelectedPosition(min)

                            secondAdapter.updateRange(false, false)

                            updateSecondRange()

                            findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(secondOptions.indexOf(second))
                        }
                    }

                    else -> {
                        minuteAdapter.updateRange(false, false)

                        updateMinuteRange()

                        findViewById<WheelPicker>(R.id.dlCloudDownloadMinutePicker).setSelectedPosition(minuteOptions.indexOf(minute))

                        secondAdapter.updateRange(false, false)

                        updateSecondRange()

                        findViewById<WheelPicker>(R.id.dlCloudDownloadSecondPicker).setSelectedPosition(secondOptions.indexOf(second))
                    }
                }
            }
        }
    }

    /**
     * Serves hourOptions unchanged. The hour wheel's range is already limited by how hourOptions
     * is built.
     */
    inner class HourAdapter : PickerAdapter {

        override fun getMaxIndex() = hourOptions.size - 1

        override fun getMinIndex() = 0

        /**
         * Indices outside the list give a blank label, which onValueChange ignores.
         */
        override fun getItem(index: Int): String {
            return if (index in 0..getMaxIndex()) {
                hourOptions[index]
            } else {
                ""
            }
        }

        /**
         * An unknown label maps to the last index instead of -1.
         */
        override fun indexOfItem(value: String): Int {
            val index = hourOptions.indexOf(value)
            return if (index < 0) {
                getMaxIndex()
            } else {
                index
            }
        }

        override fun getLastItem() = hourOptions.last()
    }

    /**
     * Serves a copy of minuteOptions in which entries outside startNum..endNum are blank. Only
     * updateRange moves the bounds, because the setters are private.
     */
    inner class MinuteAdapter : PickerAdapter {

        var startNum = 0
            private set

        var endNum = minuteOptions.size - 1
            private set

        /**
         * A copy, so blanking entries leaves minuteOptions intact. onValueChange and the Yes
         * handler still resolve labels against minuteOptions.
         */
        private val mates = arrayListOf<String>().also { it.addAll(minuteOptions) }

        override fun getMaxIndex(): Int = endNum

        override fun getMinIndex(): Int = startNum

        // Entries outside the allowed range are blanked out
        fun updateRange(start: Boolean, end: Boolean) {
            // start takes the lower bound from startCalendar's minute, end takes the upper bound
            // from endCalendar's minute, both flags apply both bounds, and neither flag restores
            // the full 0..59. Example: (true, false) with start minute 15 blanks entries 0..14,
            // restores 15..59 from minuteOptions, and sets startNum 15 and endNum 59.
            if (start) {
                if (end) {
                    var startPos = startCalendar.get(Calendar.MINUTE)
                    if (startPos > 59) {
                        startPos = 59
                    } else if (startPos < 0) {
                        startPos = 0
                    }
                    var endPos = endCalendar.get(Calendar.MINUTE)
                    if (endPos < 0) {
                        endPos = 0
                    } else if (endPos > 59) {
                        endPos = 59
                    } else if (endPos < startPos) {
                        endPos = startPos + 1
                    }
                    // When both bounds apply, this loop only blanks the entries outside the range;
                    // entries inside it keep their current text and are not rewritten from
                    // minuteOptions.
                    for (p in 0..59) {
                        if (p < startPos || p > endPos) {
                            mates[p] = ""
                        }
                    }
                    startNum = startPos
                    endNum = endPos
                } else {
                    var startPos = startCalendar.get(Calendar.MINUTE)
                    if (startPos > 59) {
                        startPos = 59
                    } else if (startPos < 0) {
                        startPos = 0
                    }
                    for (p in 0..59) {
                        if (p < startPos) {
                            mates[p] = ""
                        } else {
                            mates[p] = minuteOptions[p]
                        }
                    }
                    startNum = startPos
                    endNum = 59
                }
            } else {
                if (end) {
                    var endPos = endCalendar.get(Calendar.MINUTE)
                    if (endPos < 0) {
                        endPos = 0
                    } else if (endPos > 59) {
                        endPos = 59
                    }
                    for (p in 0..59) {
                        if (p > endPos) {
                            mates[p] = ""
                        } else {
                            mates[p] = minuteOptions[p]
                        }
                    }
                    startNum = 0
                    endNum = endPos
                } else {
                    for (p in 0..59) {
                        mates[p] = minuteOptions[p]
                    }
                    startNum = 0
                    endNum = 59
                }
            }
        }

        /**
         * Outside startNum..endNum the result is a blank label, even for entries that mates still
         * holds.
         */
        override fun getItem(index: Int): String {
            return if (index in startNum..endNum) {
                mates[index]
            } else {
                ""
            }
        }

        /**
         * The label is looked up in the blanked copy; a label that is not found maps to endNum.
         */
        override fun indexOfItem(value: String): Int {
            val index = mates.indexOf(value)
            return if (index < 0) {
                endNum
            } else {
                index
            }
        }

        /**
         * Always the last label of the full list, whatever endNum is.
         */
        override fun getLastItem() = minuteOptions.last()
    }

    /**
     * Same design as MinuteAdapter, applied to seconds, with bounds taken from the seconds of
     * startCalendar and endCalendar.
     */
    inner class SecondAdapter : PickerAdapter {

        var startNum = 0
            private set

        var endNum = secondOptions.size - 1
            private set

        private val mates = arrayListOf<String>().also { it.addAll(secondOptions) }

        override fun getMaxIndex(): Int = endNum

        override fun getMinIndex(): Int = startNum

        // Entries outside the allowed range are blanked out
        fun updateRange(start: Boolean, end: Boolean) {
            // Example: (false, true) with end second 5 keeps entries 0..5, blanks 6..59, and sets
            // startNum 0 and endNum 5.
            if (start) {
                if (end) {
                    var startPos = startCalendar.get(Calendar.SECOND)
                    if (startPos > 59) {
                        startPos = 59
                    } else if (startPos < 0) {
                        startPos = 0
                    }
                    var endPos = endCalendar.get(Calendar.SECOND)
                    if (endPos < 0) {
                        endPos = 0
                    } else if (endPos > 59) {
                        endPos = 59
                    } else if (endPos < startPos) {
                        endPos = startPos + 1
                    }
                    for (p in 0..59) {
                        if (p < startPos || p > endPos) {
                            mates[p] = ""
                        }
                    }
                    startNum = startPos
                    endNum = endPos
                } else {
                    var startPos = startCalendar.get(Calendar.SECOND)
                    if (startPos > 59) {
                        startPos = 59
                    } else if (startPos < 0) {
                        startPos = 0
                    }
                    for (p in 0..59) {
                        if (p < startPos) {
                            mates[p] = ""
                        } else {
                            mates[p] = secondOptions[p]
                        }
                    }
                    startNum = startPos
                    endNum = 59
                }
            } else {
                if (end) {
                    var endPos = endCalendar.get(Calendar.SECOND)
                    if (endPos < 0) {
                        endPos = 0
                    } else if (endPos > 59) {
                        endPos = 59
                    }
                    for (p in 0..59) {
                        if (p > endPos) {
                            mates[p] = ""
                        } else {
                            mates[p] = secondOptions[p]
                        }
                    }
                    startNum = 0
                    endNum = endPos
                } else {
                    for (p in 0..59) {
                        mates[p] = secondOptions[p]
                    }
                    startNum = 0
                    endNum = 59
                }
            }
        }

        /**
         * Outside startNum..endNum the result is a blank label, which onValueChange ignores.
         */
        override fun getItem(index: Int): String {
            return if (index in startNum..endNum) {
                mates[index]
            } else {
                ""
            }
        }

        /**
         * The label is looked up in the blanked copy; a label that is not found maps to endNum.
         */
        override fun indexOfItem(value: String): Int {
            val index = mates.indexOf(value)
            return if (index < 0) {
                endNum
            } else {
                index
            }
        }

        /**
         * Always the last label of the full list, whatever endNum is.
         */
        override fun getLastItem() = secondOptions.last()
    }
}

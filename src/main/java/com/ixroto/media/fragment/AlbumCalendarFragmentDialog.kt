/*
 * Shows a month calendar inside a centered dialog built on the bottom-dialog base class, with an
 * extra "select all" entry at the top. The create helper builds the dialog and attaches the
 * fragment manager. When the view is created, a QnMonthCalender is built from the query date and
 * max date. The public preLoadAction, qnCalenderCallBack and selectAllCallBack are read only at
 * that moment and passed on to it. Callers must therefore set them before the view is created,
 * because setting them later does not reach the calendar.
 */
package com.ixroto.media.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belsato.cloudbirds.base.databinding.MonthCalendarBinding
import com.belsato.cloudbirds.media.R
import com.belsato.cloudbirds.media.databinding.MediaAlbumCalendarFragmentBinding
import com.ixroto.base.view.QnMonthCalender
import com.ixroto.base.view.ycDialog.BottomDialogFragment
import com.ixroto.base.view.ycDialog.DialogLocal
import java.time.LocalDate

class AlbumCalendarFragmentDialog(
    local: DialogLocal,
    fragment: Fragment? = null,
    queryDate: LocalDate,
    maxDate: LocalDate = queryDate
) :
    BottomDialogFragment(local) {

    companion object {
        /**
         * The query date defaults to today and the max date defaults to the query date, so a
         * caller that passes neither gets today for both.
         */
        fun create(manager: FragmentManager,
                   fragment: Fragment?,
                   queryDate : LocalDate = LocalDate.now(),
                   maxDate : LocalDate =  queryDate): AlbumCalendarFragmentDialog {
            return AlbumCalendarFragmentDialog(DialogLocal.CENTER, fragment, queryDate, maxDate).apply {
                setFragmentManager(manager)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.media_album_calendar_fragment
    }

    private lateinit var calenderBinding: MonthCalendarBinding
    private lateinit var liveBottomCalenderBinding: MediaAlbumCalendarFragmentBinding
    var qnCalenderCallBack: QnMonthCalender.QnCalenderCallBack ?= null
    private lateinit var qnMonthCalender : QnMonthCalender

    var selectAllCallBack : View.OnClickListener ?= null

    var queryDate = queryDate

    //指定最大日期当前日期
    private var maxDate =  maxDate

    //预加载月份数据操作
    var preLoadAction :  (LocalDate, (LocalDate)->Unit)->Unit = { date, callBack->callBack.invoke(date)}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        liveBottomCalenderBinding = MediaAlbumCalendarFragmentBinding.bind(view)
        calenderBinding = liveBottomCalenderBinding.monthCalender
        qnMonthCalender =
            QnMonthCalender(calenderBinding, queryDate, maxDate)
        // Each assignment here copies the current value into the calendar, so changing these
        // dialog fields afterwards has no effect.
        qnMonthCalender.apply {
                this.preLoadAction = this@AlbumCalendarFragmentDialog.preLoadAction
                showBottomShadow = false
                viewBing()
                setBottomMenuLayoutVisibility(View.VISIBLE)
                callBack = qnCalenderCallBack
                // The top "all" label is hidden by the layout and shown only here, wired to
                // selectAllCallBack. A null listener leaves it visible but without a click action.
                liveBottomCalenderBinding.monthCalender.tvTopAll.apply {
                    visibility = View.VISIBLE
                    setOnClickListener(selectAllCallBack)
                }
            }
    }
}

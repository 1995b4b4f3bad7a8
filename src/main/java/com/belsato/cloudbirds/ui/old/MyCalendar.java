/*
 * A ScrollView that holds one month of a calendar grid. setFlag stores the per-day flag bytes, the
 * selected date and the two modes, takes the year and month from that date, and then loadMonth
 * builds the cells and a CalendarAdapter for the grid. Each cell is a "yearMonth,day,flag" string,
 * and blank " , ,0" cells pad the start of the month to its weekday. Tapping a non-blank cell
 * rebuilds a "yearMonth-dd-flag" string, with the flag forced to 1 when the adapter's markedDates
 * lists that day. That string goes to the listener along with the adapter's selected view.
 * showMonth does the same work for a given Calendar but reuses the adapter.
 */
package com.belsato.cloudbirds.ui.old;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.adapter.old.CalendarAdapter;
import com.belsato.own.box.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyCalendar extends ScrollView {
    
    private final Context context;
    private boolean markEnabled = false;
    private boolean rangeMode = false;
    private CalendarAdapter adapter;
    private byte[] flags;
    private View calendarView;
    private List<String> days;
    private String selectedDate;
    private OnDaySelectListener listener;

    public MyCalendar(Context context) {
        super(context);
        this.context = context;
    }

    public MyCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setFlag(byte[] flag, String selectedDate, boolean canSelectStartDay, boolean isRange) {
        // The flag array must have at least as many entries as the month has days, because
        // fillDays reads flags[day - 1].
        this.flags = flag;
        this.selectedDate = selectedDate;
        this.markEnabled = canSelectStartDay;
        this.rangeMode = isRange;
        parseSelectedDate();
        loadMonth(0);
    }

    private void parseSelectedDate() {
        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, hence the -1; the +1 below stores year and month as
        // 1-based. Reading them back through Calendar lets it normalise out-of-range day values.
        cal.set(DateUtil.getYear(selectedDate), DateUtil.getMonth(selectedDate)-1, DateUtil.getDay(selectedDate), 12, 0, 0);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH)+1;
    }

    private int year, month;

    private Calendar getMonthCalendar(int offsetMonth) {
        Calendar cal = Calendar.getInstance();
        // The month is built as text without zero padding and without wrapping past 12, and
        // DateUtil.parseDate reads it. Setting DAY_OF_MONTH afterwards forces the 1st whatever was
        // parsed.
        cal.setTime(DateUtil.parseDate(year + "-" + (month + offsetMonth) + "-01"));
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal;
    }

    public void showMonth(Calendar monthCal, byte[] flags) {
        if (monthCal != null && flags != null) {
            if (days == null) days = new ArrayList<>();
            days.clear();

            // The month part is zero-padded with padTwo, so cells carry a two-digit month, for
            // example "-03".
            fillDays(weekOffset(monthCal), daysInMonth(monthCal), monthCal.get(Calendar.YEAR) + "-" + padTwo(monthCal.get(Calendar.MONTH) + 1), flags);
            // Inflated with attach set to true, and only once, because a ScrollView can hold a
            // single child.
            if (calendarView == null) calendarView = LayoutInflater.from(context).inflate(R.layout.comm_calendar, this, true);
            MyGridView calGrid = calendarView.findViewById(R.id.gv_calendar);
            // Later calls only refresh the existing adapter. The rangeMode passed at creation is
            // not passed again.
            if (adapter != null) {
                adapter.update(this.days, selectedDate, markEnabled);
            }else{
                adapter = new CalendarAdapter(context, days, selectedDate, markEnabled, rangeMode);
                calGrid.setAdapter(adapter);
            }
            calGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String itemSelectedDate = (String) parent.getAdapter().getItem(position);
                    String[] tempDate = itemSelectedDate.split(",");
                    String mydDay = tempDate[1];
                    // Padding cells split into " ", " ", "0", so their day part is a single space
                    // and taps on them are ignored.
                    if (!" ".equals(mydDay)) {
                        // Pads the day to two digits: a cell for day 5 with flag 2 becomes
                        // "<yearMonth>-05-2".
                        if (Integer.parseInt(tempDate[1]) < 10) mydDay = "0" + tempDate[1];
                        itemSelectedDate = tempDate[0] + "-" + mydDay + "-" + tempDate[2];
                        String flags = adapter.markedDates;
                        if (flags != null) {
                            // markedDates is read as a comma-separated list of "yearMonth-dd"
                            // entries. A match overrides the cell's own flag with 1.
                            for (String item_day : flags.split(",")) {
                                if ((tempDate[0] + "-" + mydDay).equals(item_day)) {
                                    itemSelectedDate = tempDate[0] + "-" + mydDay + "-1";
                                    break;
                                }
                            }
                        }
                        if (listener != null) {
                            View sView = null;
                            if (adapter != null) sView = adapter.getSelectedView();
                            listener.onDaySelectListener(view, itemSelectedDate, sView);
                        }
                    }
                }
            });
        }
    }

    private void loadMonth(int offsetMonth) {
        // Unlike showMonth, this always starts a fresh list and a fresh adapter, so earlier
        // adapter state is dropped.
        days = new ArrayList<>();
        Calendar monthCal = getMonthCalendar(offsetMonth);
        Log.i("ExampleApp", "init cal:" + monthCal.getTime().toString());
        int week = weekOffset(monthCal);
        int dayCount = daysInMonth(monthCal);
        Log.i("ExampleApp", "week:" + week + "--dayNumInMonth:" + dayCount + "--" + this.flags.toString());
        fillDays(week, dayCount, monthCal.get(Calendar.YEAR) + "-" + padTwo(monthCal.get(Calendar.MONTH) + 1), this.flags);
        // Like showMonth, the layout is inflated once (a ScrollView holds one child); unlike it,
        // this always builds a new adapter.
        if (calendarView == null) calendarView = LayoutInflater.from(context).inflate(R.layout.comm_calendar, this, true);
        MyGridView calGrid = calendarView.findViewById(R.id.gv_calendar);
        adapter = new CalendarAdapter(context, days, selectedDate, markEnabled, rangeMode);
        calGrid.setAdapter(adapter);
        calGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String itemSelectedDate = (String) parent.getAdapter().getItem(position);
                String[] tempDate = itemSelectedDate.split(",");
                String mydDay = tempDate[1];
                if (!" ".equals(mydDay)) {
                    if (Integer.parseInt(tempDate[1]) < 10) mydDay = "0" + tempDate[1];
                    itemSelectedDate = tempDate[0] + "-" + mydDay + "-" + tempDate[2];
                    String flags = adapter.markedDates;
                    if (flags != null) {
                        for (String item_day : flags.split(",")) {
                            if ((tempDate[0] + "-" + mydDay).equals(item_day)) {
                                itemSelectedDate = tempDate[0] + "-" + mydDay + "-1";
                                break;
                            }
                        }
                    }
                    if (listener != null) {
                        View sView = null;
                        if (adapter != null) sView = adapter.getSelectedView();
                        listener.onDaySelectListener(view, itemSelectedDate, sView);
                    }
                }
            }
        });
    }

    private void fillDays(int week, int daysInMonth, String yearAndMonth, byte[] flags){
        // Does nothing if days is null; otherwise the list is cleared first, so repeated calls
        // never append twice.
        if (days != null) {
            days.clear();
            for (int i = 0; i < week; i++) {
                // The blank day " " marks a padding cell, and the click handlers skip it.
                days.add(" , ,0");
            }
            for (int i = 1; i <= daysInMonth; i++) {
                days.add(yearAndMonth + "," + i + "," + flags[i-1]);
            }
        }
    }

    private String padTwo(int n){
        return n < 10 ? "0" + n : "" + n;
    }

    private int daysInMonth(Calendar cal){
        // 28 to 31 depending on the month and leap year.
        return cal.getActualMaximum(Calendar.DATE);
    }

    private int weekOffset(Calendar cal){
        // DAY_OF_WEEK is 1 for Sunday, so the number of blank cells runs from 0 for a Sunday to 6
        // for a Saturday, giving a week that starts on Sunday.
        return cal.get(Calendar.DAY_OF_WEEK)-1;
    }

    public interface OnDaySelectListener{
        void onDaySelectListener(View v, String dateText, View sView);
    }

    public interface DaySelectListener extends OnDaySelectListener {}

    public void setSView(View sView){
        // Ignored until an adapter exists, that is, until setFlag or showMonth has run.
        if (adapter != null) adapter.setSelectedView(sView);
    }


    public void setOnDaySelectListener(OnDaySelectListener onDateSelectListener) {
        this.listener = onDateSelectListener;
    }
}

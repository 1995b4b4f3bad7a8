package com.belsato.cloudbirds.ui.adapter.old;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsato.cloudbirds.R;

import java.util.List;

/**
 * The day cells of {@link com.belsato.cloudbirds.ui.old.MyCalendar}: each item is
 * "yyyy-MM,day,flag" (" , ,0" for the blanks before day 1). A day whose flag is 1 holds records
 * and is drawn in the calendar's colour, the others grey. The cell of the selected date
 * ("yyyy-MM-dd") is the selected view the day pickers reset on the next tap; with markEnabled it
 * is drawn selected from the start.
 */
public class CalendarAdapter extends BaseAdapter {
    /** Days ("yyyy-MM-dd", comma separated) reported as holding records whatever their flag. */
    public String markedDates;

    private final Context context;
    private final boolean rangeMode;
    private List<String> days;
    private String selectedDate;
    private boolean markEnabled;
    private View selectedView;

    public CalendarAdapter(Context context, List<String> days, String selectedDate, boolean markEnabled, boolean rangeMode) {
        this.context = context;
        this.days = days;
        this.selectedDate = selectedDate;
        this.markEnabled = markEnabled;
        this.rangeMode = rangeMode;
    }

    public void update(List<String> days, String selectedDate, boolean markEnabled) {
        this.days = days;
        this.selectedDate = selectedDate;
        this.markEnabled = markEnabled;
        notifyDataSetChanged();
    }

    public View getSelectedView() {
        return selectedView;
    }

    public void setSelectedView(View selectedView) {
        this.selectedView = selectedView;
    }

    @Override
    public int getCount() {
        return days == null ? 0 : days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_calendar_day, parent, false);
        TextView dayText = view.findViewById(R.id.tv_calendar_day);
        String[] parts = days.get(position).split(",");
        String day = parts[1].trim();
        dayText.setText(day);
        dayText.setBackgroundColor(Color.TRANSPARENT);
        if (day.isEmpty()) {
            return view;
        }
        String date = parts[0] + "-" + (day.length() < 2 ? "0" + day : day);
        boolean recorded = "1".equals(parts[2].trim())
                || (markedDates != null && ("," + markedDates + ",").contains("," + date + ","));
        dayText.setTextColor(recorded ? context.getResources().getColor(R.color.color_default) : Color.GRAY);
        if (selectedDate != null && selectedDate.startsWith(date)) {
            if (markEnabled) {
                dayText.setTextColor(context.getResources().getColor(R.color.white));
                dayText.setBackgroundResource(R.drawable.shape_rili_blue);
            }
            selectedView = view;
        } else if (selectedView == view) {
            selectedView = null;
        }
        return view;
    }
}

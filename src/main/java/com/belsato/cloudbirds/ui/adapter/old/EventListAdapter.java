package com.belsato.cloudbirds.ui.adapter.old;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsato.cloudbirds.R;
import com.belsato.own.box.DateUtil;
import com.belsato.own.box.Prefs;
import com.tutk.IOTC.AVIOCTRLDEFs.SAvEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The card's recordings of a day: each row its start time, its kind (plan, alarm, smoke, gas) and
 * length; a tap plays it, the download button (when the camera offers downloads) fetches it, and
 * a recording already fetched shows it is saved.
 */
public class EventListAdapter extends BaseAdapter {
    public interface OnPlayListener {
        /** [time] the recording's 8-byte start, [pos] its row, [isDown] to download rather than play. */
        void play(byte[] time, int pos, boolean isDown);
    }

    private final Context context;
    private final boolean isDownRecord;
    private final int ch;
    private List<SAvEvent> data = new ArrayList<>();
    private OnPlayListener listener;

    public EventListAdapter(Context context, List<SAvEvent> data, boolean isDownRecord, int ch) {
        this.context = context;
        this.isDownRecord = isDownRecord;
        this.ch = ch;
        setData(data);
    }

    public void setData(List<SAvEvent> list) {
        data = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /** The recordings the rows show now (the screen's list, or its chosen kind). */
    public List<SAvEvent> getData() {
        return data;
    }

    public void setOnPlayListener(OnPlayListener l) {
        listener = l;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SAvEvent getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private String kind(byte event) {
        switch (event) {
            case 1: return context.getString(R.string.recode_alarm);
            case 3: return context.getString(R.string.smoke_plan);
            case 4: return context.getString(R.string.gas_plan);
            default: return context.getString(R.string.recode_plan_b);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_event_list_old, parent, false);
        SAvEvent e = data.get(position);
        String start = DateUtil.formatTime(e.timeDay.getTimeInMillis(), false);
        ((TextView) v.findViewById(R.id.tv_event_time)).setText(start);
        ((TextView) v.findViewById(R.id.tv_event_type)).setText(kind(e.event) + "  " + e.duration + "s");
        boolean saved = "1".equals(Prefs.getString("video_download" + ch + start.replace(" ", ""), ""));
        ImageView down = v.findViewById(R.id.iv_event_download);
        down.setVisibility(isDownRecord ? View.VISIBLE : View.GONE);
        down.setImageResource(saved ? R.mipmap.download_c : R.mipmap.xiazaizhong_now);
        down.setOnClickListener(x -> {
            if (listener != null) listener.play(e.utctime, position, true);
        });
        v.setOnClickListener(x -> {
            if (listener != null) listener.play(e.utctime, position, false);
        });
        return v;
    }
}

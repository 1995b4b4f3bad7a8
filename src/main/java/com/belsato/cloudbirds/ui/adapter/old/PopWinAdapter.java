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
 * The rows of a drop-down choice: each item "name,value" shows its name, with its value as the
 * row's tag; the chosen row is marked.
 */
public class PopWinAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> items;
    private int selected;

    /** [type] the kind of choice the screen names (1: the recording kinds); the first row starts chosen. */
    public PopWinAdapter(Context context, List<String> items, int type) {
        this.context = context;
        this.items = items;
        this.selected = 0;
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_popwin_old, parent, false);
        String item = items.get(position);
        int comma = item.lastIndexOf(',');
        TextView name = v.findViewById(R.id.tv_sensor_name);
        name.setText(comma < 0 ? item : item.substring(0, comma));
        name.setTag(comma < 0 ? String.valueOf(position) : item.substring(comma + 1));
        name.setTextColor(position == selected ? Color.parseColor("#1871FF") : Color.BLACK);
        return v;
    }
}

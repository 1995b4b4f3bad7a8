/*
 * Shows a camera's recording plans as list rows and reports taps on them. The adapter keeps its
 * own copy of the plans, filled by the constructor and replaced whole by updateList. Each row
 * reports clicks and delete taps by position to the one listener set through setPlanListListener.
 */
package com.belsato.cloudbirds.ui.adapter.old;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsato.cloudbirds.R;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording plans of a camera, one row each ("08:00-12:30"): a tap opens the plan, the delete
 * icon asks to remove it; both report the row's position.
 */
public class PlanListAdapter extends BaseAdapter {

    public interface OnPlanListListener {
        void PlanListClick(int currindex);

        void PlanListDelete(int currindex);
    }

    private final Context context;
    private final List<AVIOCTRLDEFs.stTimerPlan> list = new ArrayList<>();
    private OnPlanListListener listener;

    /**
     * The plans are copied into the adapter's own list, so later changes to the caller's list show
     * only after updateList; the list passed in must be non-null.
     */
    public PlanListAdapter(Context context, List<AVIOCTRLDEFs.stTimerPlan> list) {
        this.context = context;
        this.list.addAll(list);
    }

    public void setPlanListListener(OnPlanListListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing and refilling the same list object, then notifying, redraws every row from the new
     * plans.
     */
    public void updateList(List<AVIOCTRLDEFs.stTimerPlan> plans) {
        list.clear();
        list.addAll(plans);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.setting_record_plan_item, parent, false);
        // Every field is padded to two digits: starthour 8, startminute 0, endhour 12, endminute
        // 30 gives "08:00-12:30".
        AVIOCTRLDEFs.stTimerPlan plan = list.get(position);
        ((TextView) view.findViewById(R.id.tv_record_time)).setText(String.format("%02d:%02d-%02d:%02d",
                plan.starthour, plan.startminute, plan.endhour, plan.endminute));
        // Both listeners are set again on every bind because rows are recycled, so each captures
        // the current position. The listener is read at tap time, so it may be set after the rows
        // appear.
        view.setOnClickListener(v -> {
            if (listener != null) listener.PlanListClick(position);
        });
        view.findViewById(R.id.iv_delete).setOnClickListener(v -> {
            if (listener != null) listener.PlanListDelete(position);
        });
        return view;
    }
}

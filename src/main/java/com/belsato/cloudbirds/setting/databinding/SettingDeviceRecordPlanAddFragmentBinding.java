/*
 * Binds setting_device_record_plan_add_fragment to two LinearLayout rows and two TextViews under a
 * LinearLayout root. inflate creates the tree, and bind resolves ll_end_time, ll_start_time,
 * tv_end_time and tv_start_time in that order, end before start, before the private constructor
 * stores them. Any missing view aborts with a NullPointerException naming the first absent id, so
 * no binding is returned with a null field.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

/**
 * Holds the views of setting_device_record_plan_add_fragment: the start and end time rows of a record plan.
 */
public final class SettingDeviceRecordPlanAddFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llEndTime;

    @NonNull
    public final LinearLayout llStartTime;

    @NonNull
    public final TextView tvEndTime;

    @NonNull
    public final TextView tvStartTime;

    /**
     * Only bind calls this, with all four views already found.
     */
    private SettingDeviceRecordPlanAddFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEndTime, @NonNull LinearLayout llStartTime, @NonNull TextView tvEndTime, @NonNull TextView tvStartTime) {
        this.rootView = rootView;
        this.llEndTime = llEndTime;
        this.llStartTime = llStartTime;
        this.tvEndTime = tvEndTime;
        this.tvStartTime = tvStartTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingDeviceRecordPlanAddFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false: the root is neither sized for nor added to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingDeviceRecordPlanAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; the addView below does it instead, and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.setting_device_record_plan_add_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingDeviceRecordPlanAddFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run end before start, so a layout missing both ll_end_time and ll_start_time
            // reports ll_end_time.
            id = R.id.ll_end_time;
            LinearLayout llEndTime = ViewBindings.findChildViewById(rootView, id);
            if (llEndTime == null) {
                break missingId;
            }

            id = R.id.ll_start_time;
            LinearLayout llStartTime = ViewBindings.findChildViewById(rootView, id);
            if (llStartTime == null) {
                break missingId;
            }

            id = R.id.tv_end_time;
            TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEndTime == null) {
                break missingId;
            }

            id = R.id.tv_start_time;
            TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTime == null) {
                break missingId;
            }

            // The root view must be a LinearLayout, or this cast throws ClassCastException.
            return new SettingDeviceRecordPlanAddFragmentBinding((LinearLayout) rootView, llEndTime, llStartTime, tvEndTime, tvStartTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the time selection dialog's inflated view tree and keeps direct, non-null references to
 * its wheel layout and two top texts. Either inflate overload builds the tree from the layout and
 * passes its root to bind. bind looks up each child by id and constructs the binding only when all
 * three are found, otherwise it throws with the name of the first missing id.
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
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

/**
 * Holds the views of setting_device_record_plan_select_time_dialog: the hour and minute wheels and the cancel and confirm texts.
 */
public final class SettingDeviceRecordPlanSelectTimeDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinkageWheelLayout lwlPlanTime;

    @NonNull
    public final TextView tvTopCancel;

    @NonNull
    public final TextView tvTopSure;

    /**
     * Private, so each instance comes from bind after all three lookups succeed.
     */
    private SettingDeviceRecordPlanSelectTimeDialogBinding(@NonNull LinearLayout rootView, @NonNull LinkageWheelLayout lwlPlanTime, @NonNull TextView tvTopCancel, @NonNull TextView tvTopSure) {
        this.rootView = rootView;
        this.lwlPlanTime = lwlPlanTime;
        this.tvTopCancel = tvTopCancel;
        this.tvTopSure = tvTopSure;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingDeviceRecordPlanSelectTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingDeviceRecordPlanSelectTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching still yields the layout's own root, so bind
        // gets that root and not parent. When attachToParent is true, parent must be non-null
        // because addView is called on it.
        View root = inflater.inflate(R.layout.setting_device_record_plan_select_time_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingDeviceRecordPlanSelectTimeDialogBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block past the return, leaving id holding the
        // view that was not found.
        missingId: {
            id = R.id.lwl_plan_time;
            LinkageWheelLayout lwlPlanTime = ViewBindings.findChildViewById(rootView, id);
            if (lwlPlanTime == null) {
                break missingId;
            }

            id = R.id.tv_top_cancel;
            TextView tvTopCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvTopCancel == null) {
                break missingId;
            }

            id = R.id.tv_top_sure;
            TextView tvTopSure = ViewBindings.findChildViewById(rootView, id);
            if (tvTopSure == null) {
                break missingId;
            }

            // The cast needs the layout's top element to be a LinearLayout.
            return new SettingDeviceRecordPlanSelectTimeDialogBinding((LinearLayout) rootView, lwlPlanTime, tvTopCancel, tvTopSure);
        }
        // getResourceName turns the int into a readable name, so a missing confirm text reports
        // its tv_top_sure entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

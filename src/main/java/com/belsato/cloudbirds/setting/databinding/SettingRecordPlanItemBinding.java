/*
 * Binds the setting_record_plan_item layout to one delete icon and one time text. bind searches
 * below the given root for the two ids in order and builds the binding once both are found. If
 * either is absent it throws a NullPointerException carrying that resource name. The inflate
 * overloads only create the view and pass it to bind.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

/**
 * Holds the views of setting_record_plan_item: one record plan time and its delete icon.
 */
public final class SettingRecordPlanItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final TextView tvRecordTime;

    private SettingRecordPlanItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete, @NonNull TextView tvRecordTime) {
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.tvRecordTime = tvRecordTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a detached item view, with no parent and no layout parameters taken from a container.
     */
    @NonNull
    public static SettingRecordPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater receives parent for layout parameters but never attaches. Attaching is done by
     * addView only when attachToParent is true, and then parent must be non-null.
     */
    @NonNull
    public static SettingRecordPlanItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.setting_record_plan_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingRecordPlanItemBinding bind(@NonNull View rootView) {
        // Records the id under lookup so that a break lets the failure path report it.
        int id;
        missingId: {
            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            // Checked second, so this id is reported only when iv_delete was found and
            // tv_record_time was not.
            id = R.id.tv_record_time;
            TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordTime == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; a different root type throws ClassCastException at
            // this point.
            return new SettingRecordPlanItemBinding((LinearLayout) rootView, ivDelete, tvRecordTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

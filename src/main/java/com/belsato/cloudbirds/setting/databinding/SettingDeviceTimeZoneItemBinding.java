/*
 * Binds the setting_device_time_zone_item layout: inflate creates its RelativeLayout root, and
 * bind finds the ImageView iv_select and the TextView tv_time_zone among its children, throwing on
 * the first one absent. The resulting binding holds both views and the root in final fields.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

public final class SettingDeviceTimeZoneItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final TextView tvTimeZone;

    private SettingDeviceTimeZoneItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivSelect, @NonNull TextView tvTimeZone) {
        this.rootView = rootView;
        this.ivSelect = ivSelect;
        this.tvTimeZone = tvTimeZone;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingDeviceTimeZoneItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no layout params; the caller must attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingDeviceTimeZoneItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the returned view is the item root itself; with attachToParent true,
        // parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.setting_device_time_zone_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingDeviceTimeZoneItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // iv_select is checked before tv_time_zone, so when both are missing the message names
        // iv_select.
        missingId: {
            id = R.id.iv_select;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.tv_time_zone;
            TextView tvTimeZone = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeZone == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; this cast runs only after both child views are
            // found.
            return new SettingDeviceTimeZoneItemBinding((RelativeLayout) rootView, ivSelect,
                    tvTimeZone);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

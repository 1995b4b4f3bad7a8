/*
 * Binds the setting_device_wifi_item layout: inflate creates its LinearLayout root, and bind finds
 * three ImageViews and a TextView among the root's children by resource id. The lookups run in
 * field order and stop with a NullPointerException naming the first id not found. The binding
 * keeps the root and the four views in final fields.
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
 * Instances exist only after bind has found every view, because the constructor is private.
 */
public final class SettingDeviceWifiItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivLock;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final ImageView ivWifi;

    @NonNull
    public final TextView tvWifiSsid;

    private SettingDeviceWifiItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLock,
            @NonNull ImageView ivSelect, @NonNull ImageView ivWifi,
            @NonNull TextView tvWifiSsid) {
        this.rootView = rootView;
        this.ivLock = ivLock;
        this.ivSelect = ivSelect;
        this.ivWifi = ivWifi;
        this.tvWifiSsid = tvWifiSsid;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingDeviceWifiItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached root with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingDeviceWifiItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; inflate returns the item root because attach is
        // false.
        View root = inflater.inflate(R.layout.setting_device_wifi_item, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingDeviceWifiItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Order decides the message; e.g. with both iv_select and tv_wifi_ssid absent, the
        // exception names iv_select and tv_wifi_ssid is not searched.
        missingId: {
            id = R.id.iv_lock;
            ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }

            id = R.id.iv_select;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.iv_wifi;
            ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
            if (ivWifi == null) {
                break missingId;
            }

            id = R.id.tv_wifi_ssid;
            TextView tvWifiSsid = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiSsid == null) {
                break missingId;
            }

            // Reached only when all four views are found; the cast throws ClassCastException when
            // the root is not a LinearLayout.
            return new SettingDeviceWifiItemBinding((LinearLayout) rootView, ivLock, ivSelect, ivWifi,
                    tvWifiSsid);
        }
        // The failed id is turned into a name of the form package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

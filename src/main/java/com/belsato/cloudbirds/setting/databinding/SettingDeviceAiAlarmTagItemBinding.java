/*
 * Gives typed access to the two required views of the AI alarm tag item layout. bind finds tv_name
 * and then iv_select beneath the given root and throws naming the first one absent. Otherwise it
 * returns a binding whose fields never change.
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
 * Holds the views of setting_device_ai_alarm_tag_item: one AI tag with its check mark.
 */
public final class SettingDeviceAiAlarmTagItemBinding implements ViewBinding {
    /**
     * Returned by getRoot. A caller that inflates without a parent must add this view to its
     * container itself.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final ImageView ivSelect;

    private SettingDeviceAiAlarmTagItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull ImageView ivSelect) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.ivSelect = ivSelect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingDeviceAiAlarmTagItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingDeviceAiAlarmTagItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the item root instead of parent, while parent
        // still shapes its layout params.
        View root = inflater.inflate(R.layout.setting_device_ai_alarm_tag_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingDeviceAiAlarmTagItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order matters only for the error: if both views are absent, id holds R.id.tv_name
        // when the block is left.
        missingId: {
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.iv_select;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            return new SettingDeviceAiAlarmTagItemBinding((LinearLayout) rootView, tvName, ivSelect);
        }
        // The int id becomes a resource name for the message, for example one ending in
        // id/iv_select when only the check mark view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

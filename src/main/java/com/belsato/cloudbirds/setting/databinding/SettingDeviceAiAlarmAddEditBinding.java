/*
 * Gives typed access to the two required views of the AI alarm add/edit layout, the group
 * container and the add-tag text. inflate hands the root to bind, which looks up
 * ll_group_container and then tv_add_tag, and throws naming the first one absent.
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
 * Holds the views of setting_device_ai_alarm_add_edit: the container of the AI tag groups and the row that adds a custom tag.
 */
public final class SettingDeviceAiAlarmAddEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llGroupContainer;

    @NonNull
    public final TextView tvAddTag;

    /**
     * Private. Only bind calls it, after both lookups have returned non-null views.
     */
    private SettingDeviceAiAlarmAddEditBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llGroupContainer, @NonNull TextView tvAddTag) {
        this.rootView = rootView;
        this.llGroupContainer = llGroupContainer;
        this.tvAddTag = tvAddTag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingDeviceAiAlarmAddEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingDeviceAiAlarmAddEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the new root because attachToRoot is false. Attaching, if
        // requested, happens in the next step, which needs a non-null parent.
        View root = inflater.inflate(R.layout.setting_device_ai_alarm_add_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingDeviceAiAlarmAddEditBinding bind(@NonNull View rootView) {
        int id;
        // If ll_group_container is missing, id still holds its value at the break, so the message
        // names it even when tv_add_tag is missing too.
        missingId: {
            id = R.id.ll_group_container;
            LinearLayout llGroupContainer = ViewBindings.findChildViewById(rootView, id);
            if (llGroupContainer == null) {
                break missingId;
            }

            id = R.id.tv_add_tag;
            TextView tvAddTag = ViewBindings.findChildViewById(rootView, id);
            if (tvAddTag == null) {
                break missingId;
            }

            // rootView must be a LinearLayout; a root of any other type fails this cast.
            return new SettingDeviceAiAlarmAddEditBinding((LinearLayout) rootView, llGroupContainer, tvAddTag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

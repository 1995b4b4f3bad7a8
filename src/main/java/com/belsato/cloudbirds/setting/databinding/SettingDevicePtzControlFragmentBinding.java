/*
 * Binds setting_device_ptz_control_fragment to two MenuItemView fields under a LinearLayout root.
 * inflate creates the tree and bind looks up miv_left_right_mirror, then miv_up_down_mirror; a
 * missing one ends the lookup with a NullPointerException naming it, so a constructed binding
 * always has both views.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;
import com.ixroto.base.view.MenuItemView;

/**
 * Holds the views of setting_device_ptz_control_fragment: the left-right and up-down mirror switches of the pan and tilt keys.
 */
public final class SettingDevicePtzControlFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MenuItemView mivLeftRightMirror;

    @NonNull
    public final MenuItemView mivUpDownMirror;

    private SettingDevicePtzControlFragmentBinding(@NonNull LinearLayout rootView, @NonNull MenuItemView mivLeftRightMirror, @NonNull MenuItemView mivUpDownMirror) {
        this.rootView = rootView;
        this.mivLeftRightMirror = mivLeftRightMirror;
        this.mivUpDownMirror = mivUpDownMirror;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingDevicePtzControlFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingDevicePtzControlFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the root is added to it below just when
        // attachToParent is true, which then requires parent to be non-null.
        View root = inflater.inflate(R.layout.setting_device_ptz_control_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingDevicePtzControlFragmentBinding bind(@NonNull View rootView) {
        int id;
        // If the left-right view is missing, the block exits with id set to
        // R.id.miv_left_right_mirror and the second lookup never runs.
        missingId: {
            id = R.id.miv_left_right_mirror;
            MenuItemView mivLeftRightMirror = ViewBindings.findChildViewById(rootView, id);
            if (mivLeftRightMirror == null) {
                break missingId;
            }

            id = R.id.miv_up_down_mirror;
            MenuItemView mivUpDownMirror = ViewBindings.findChildViewById(rootView, id);
            if (mivUpDownMirror == null) {
                break missingId;
            }

            // Throws ClassCastException unless the layout's top element is a LinearLayout.
            return new SettingDevicePtzControlFragmentBinding((LinearLayout) rootView, mivLeftRightMirror, mivUpDownMirror);
        }
        // getResourceName turns the stored id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

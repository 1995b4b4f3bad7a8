/*
 * Binds the setting_device_voice_fragment layout to its single RadioGroup, rg_layout. inflate
 * creates the LinearLayout root and bind finds the group among the root's children, throwing if it
 * is absent.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

public final class SettingDeviceVoiceFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioGroup rgLayout;

    private SettingDeviceVoiceFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull RadioGroup rgLayout) {
        this.rootView = rootView;
        this.rgLayout = rgLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingDeviceVoiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingDeviceVoiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.setting_device_voice_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingDeviceVoiceFragmentBinding bind(@NonNull View rootView) {
        // With only one view to find, the check and throw sit inline rather than in a labeled
        // block.
        int id = R.id.rg_layout;
        RadioGroup rgLayout = ViewBindings.findChildViewById(rootView, id);
        if (rgLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the layout's top element to be a LinearLayout.
        return new SettingDeviceVoiceFragmentBinding((LinearLayout) rootView, rgLayout);
    }
}

/*
 * Binds setting_device_qrcode_fragment to an ImageView and a TextView under a LinearLayout root.
 * Both inflate overloads end in bind, which resolves iv_qrcode and then tv_did and constructs the
 * binding only if both are found.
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
 * Holds the views of setting_device_qrcode_fragment: the device's QR code and its DID.
 */
public final class SettingDeviceQrcodeFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivQrcode;

    @NonNull
    public final TextView tvDid;

    private SettingDeviceQrcodeFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQrcode, @NonNull TextView tvDid) {
        this.rootView = rootView;
        this.ivQrcode = ivQrcode;
        this.tvDid = tvDid;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingDeviceQrcodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent: no container layout params, nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingDeviceQrcodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflation; when attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.setting_device_qrcode_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingDeviceQrcodeFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The first lookup that returns null breaks out with id still set to that view, so the
        // message names it; a layout lacking both views reports iv_qrcode.
        missingId: {
            id = R.id.iv_qrcode;
            ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
            if (ivQrcode == null) {
                break missingId;
            }

            id = R.id.tv_did;
            TextView tvDid = ViewBindings.findChildViewById(rootView, id);
            if (tvDid == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here.
            return new SettingDeviceQrcodeFragmentBinding((LinearLayout) rootView, ivQrcode, tvDid);
        }
        // getResourceName gives the package:type/entry form of the failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

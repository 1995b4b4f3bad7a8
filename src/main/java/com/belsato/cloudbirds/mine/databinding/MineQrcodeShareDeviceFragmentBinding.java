/*
 * Resolves the views of the mine_qrcode_share_device_fragment layout, whose root is a ScrollView,
 * into final typed fields. The inflate overloads inflate the layout and pass the root to bind.
 * bind looks up nine required children in order, then either constructs the binding or throws,
 * naming the first id that was not found. A built binding therefore always has every field set.
 */
package com.belsato.cloudbirds.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.mine.R;

public final class MineQrcodeShareDeviceFragmentBinding implements ViewBinding {
    /**
     * The layout root; bind casts the view it receives to ScrollView, so any other root class
     * throws a ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView ivDeviceIcon;

    @NonNull
    public final ImageView ivQrcode;

    @NonNull
    public final RadioButton rbCallPlayback;

    @NonNull
    public final RadioButton rbLookPlayback;

    @NonNull
    public final RadioButton rbOnlyLook;

    /**
     * rgLayout and the three RadioButtons are separate fields. bind requires each id to exist but
     * does not check that the buttons sit inside this group.
     */
    @NonNull
    public final RadioGroup rgLayout;

    @NonNull
    public final TextView tvDeviceDid;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvExpiredDate;

    private MineQrcodeShareDeviceFragmentBinding(@NonNull ScrollView rootView,
            @NonNull ImageView ivDeviceIcon, @NonNull ImageView ivQrcode,
            @NonNull RadioButton rbCallPlayback, @NonNull RadioButton rbLookPlayback,
            @NonNull RadioButton rbOnlyLook, @NonNull RadioGroup rgLayout,
            @NonNull TextView tvDeviceDid, @NonNull TextView tvDeviceName,
            @NonNull TextView tvExpiredDate) {
        this.rootView = rootView;
        this.ivDeviceIcon = ivDeviceIcon;
        this.ivQrcode = ivQrcode;
        this.rbCallPlayback = rbCallPlayback;
        this.rbLookPlayback = rbLookPlayback;
        this.rbOnlyLook = rbOnlyLook;
        this.rgLayout = rgLayout;
        this.tvDeviceDid = tvDeviceDid;
        this.tvDeviceName = tvDeviceName;
        this.tvExpiredDate = tvExpiredDate;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static MineQrcodeShareDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineQrcodeShareDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater returns the layout root itself. Attaching, if asked for, is
        // done below, and a null parent with attachToParent true fails in addView.
        View root = inflater.inflate(R.layout.mine_qrcode_share_device_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineQrcodeShareDeviceFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the missing view. For example,
        // if iv_qrcode is absent, id equals R.id.iv_qrcode and the seven later lookups never run.
        missingId: {
            id = R.id.iv_device_icon;
            // Returns null when rootView has no descendant with this id. The view's class is
            // checked against ImageView at this assignment.
            ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceIcon == null) {
                break missingId;
            }

            id = R.id.iv_qrcode;
            ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
            if (ivQrcode == null) {
                break missingId;
            }

            id = R.id.rb_call_playback;
            RadioButton rbCallPlayback = ViewBindings.findChildViewById(rootView, id);
            if (rbCallPlayback == null) {
                break missingId;
            }

            id = R.id.rb_look_playback;
            RadioButton rbLookPlayback = ViewBindings.findChildViewById(rootView, id);
            if (rbLookPlayback == null) {
                break missingId;
            }

            id = R.id.rb_only_look;
            RadioButton rbOnlyLook = ViewBindings.findChildViewById(rootView, id);
            if (rbOnlyLook == null) {
                break missingId;
            }

            id = R.id.rg_layout;
            RadioGroup rgLayout = ViewBindings.findChildViewById(rootView, id);
            if (rgLayout == null) {
                break missingId;
            }

            id = R.id.tv_device_did;
            TextView tvDeviceDid = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceDid == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_expired_date;
            TextView tvExpiredDate = ViewBindings.findChildViewById(rootView, id);
            if (tvExpiredDate == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeeded.
            return new MineQrcodeShareDeviceFragmentBinding((ScrollView) rootView, ivDeviceIcon,
                    ivQrcode, rbCallPlayback, rbLookPlayback, rbOnlyLook, rgLayout, tvDeviceDid,
                    tvDeviceName, tvExpiredDate);
        }
        // Turns the numeric id into its package:type/entry resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning null, so a layout missing any required view fails at bind
        // time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

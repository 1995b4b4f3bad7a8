/*
 * Binds the setting_device_wifi_setting_fragment layout to six typed fields: an ImageView, a
 * LinearLayout, a RecyclerView, two TextViews and a plain View. inflate creates the LinearLayout
 * root and passes it to bind, which searches the root's children for each id in field order. The
 * first id not found stops bind with a NullPointerException that names it. A root inflated
 * elsewhere can also go straight to bind, so both paths share the same check.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

/**
 * Only bind creates instances, and only after all six lookups succeed, so no field holds null.
 */
public final class SettingDeviceWifiSettingFragmentBinding implements ViewBinding {
    /**
     * getRoot returns this; bind's cast needs the layout's top element to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivRefresh;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView tvDes;

    @NonNull
    public final TextView tvTitle;

    /**
     * Declared as plain View, so bind accepts any view with the v_line id whatever its class.
     */
    @NonNull
    public final View vLine;

    private SettingDeviceWifiSettingFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivRefresh, @NonNull LinearLayout llTitle,
            @NonNull RecyclerView rvList, @NonNull TextView tvDes, @NonNull TextView tvTitle,
            @NonNull View vLine) {
        this.rootView = rootView;
        this.ivRefresh = ivRefresh;
        this.llTitle = llTitle;
        this.rvList = rvList;
        this.tvDes = tvDes;
        this.tvTitle = tvTitle;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingDeviceWifiSettingFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent: the root's layout attributes get no parent-specific params, and the caller
        // must attach the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingDeviceWifiSettingFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attach is false, so inflate returns the
        // layout root.
        View root = inflater.inflate(R.layout.setting_device_wifi_setting_fragment, parent, false);
        // When attachToParent is true a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingDeviceWifiSettingFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Lookups go from iv_refresh to v_line; e.g. if rv_list and tv_title are both absent, the
        // message names rv_list.
        missingId: {
            id = R.id.iv_refresh;
            ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
            if (ivRefresh == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.rv_list;
            // A view with this id that is not a RecyclerView makes the typed assignment throw
            // ClassCastException instead of reporting a missing id.
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tv_des;
            TextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Reached only when all six views are found; the cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new SettingDeviceWifiSettingFragmentBinding((LinearLayout) rootView, ivRefresh,
                    llTitle, rvList, tvDes, tvTitle, vLine);
        }
        // getResourceName gives the failed id as package:id/entry, so the message names the view
        // rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

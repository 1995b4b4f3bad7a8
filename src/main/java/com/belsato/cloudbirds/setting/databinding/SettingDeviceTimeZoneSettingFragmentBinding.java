/*
 * Binds the setting_device_time_zone_setting_fragment layout to nine typed fields: an
 * AppCompatButton, an ImageView, a LinearLayout, a RelativeLayout, a RecyclerView and four
 * TextViews. inflate builds the layout's LinearLayout root and hands it to bind, which looks up
 * each child id in a fixed order and stops with a NullPointerException naming the first id not
 * found. A root inflated elsewhere can go straight to bind and gets the same check. The binding
 * keeps the root and all nine views in final fields.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

/**
 * Only bind creates instances, after every required view has been found, so no field of a binding
 * is ever null.
 */
public final class SettingDeviceTimeZoneSettingFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout; bind's cast needs the layout's top element to be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnSynTime;

    @NonNull
    public final ImageView ivExpand;

    @NonNull
    public final LinearLayout llTimezone;

    @NonNull
    public final RelativeLayout rlNowTimeZoneLayout;

    @NonNull
    public final RecyclerView rvTimeZoneList;

    @NonNull
    public final TextView tvNowHds;

    @NonNull
    public final TextView tvNowYmd;

    @NonNull
    public final TextView tvTimeZone;

    @NonNull
    public final TextView tvTimezoneTitle;

    /**
     * Stores the views as given; all validation is done in bind beforehand.
     */
    private SettingDeviceTimeZoneSettingFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnSynTime, @NonNull ImageView ivExpand,
            @NonNull LinearLayout llTimezone, @NonNull RelativeLayout rlNowTimeZoneLayout,
            @NonNull RecyclerView rvTimeZoneList, @NonNull TextView tvNowHds,
            @NonNull TextView tvNowYmd, @NonNull TextView tvTimeZone,
            @NonNull TextView tvTimezoneTitle) {
        this.rootView = rootView;
        this.btnSynTime = btnSynTime;
        this.ivExpand = ivExpand;
        this.llTimezone = llTimezone;
        this.rlNowTimeZoneLayout = rlNowTimeZoneLayout;
        this.rvTimeZoneList = rvTimeZoneList;
        this.tvNowHds = tvNowHds;
        this.tvNowYmd = tvNowYmd;
        this.tvTimeZone = tvTimeZone;
        this.tvTimezoneTitle = tvTimezoneTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingDeviceTimeZoneSettingFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Detached root: with no parent, the root's layout attributes are not turned into params,
        // and the caller must add the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingDeviceTimeZoneSettingFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; inflate does not attach, so the returned
        // view is the fragment layout's root.
        View root = inflater.inflate(R.layout.setting_device_time_zone_setting_fragment, parent, false);
        // A true attachToParent with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingDeviceTimeZoneSettingFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Lookups run from btn_syn_time to tv_timezone_title; e.g. if tv_now_ymd and tv_time_zone
        // are both absent, the message names tv_now_ymd and tv_time_zone is never searched.
        missingId: {
            id = R.id.btn_syn_time;
            // If a view with this id exists but has another type, the typed assignment throws
            // ClassCastException instead of reaching the missing-id message.
            AppCompatButton btnSynTime = ViewBindings.findChildViewById(rootView, id);
            if (btnSynTime == null) {
                break missingId;
            }

            id = R.id.iv_expand;
            ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
            if (ivExpand == null) {
                break missingId;
            }

            id = R.id.ll_timezone;
            LinearLayout llTimezone = ViewBindings.findChildViewById(rootView, id);
            if (llTimezone == null) {
                break missingId;
            }

            id = R.id.rl_now_time_zone_layout;
            RelativeLayout rlNowTimeZoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlNowTimeZoneLayout == null) {
                break missingId;
            }

            id = R.id.rv_time_zone_list;
            RecyclerView rvTimeZoneList = ViewBindings.findChildViewById(rootView, id);
            if (rvTimeZoneList == null) {
                break missingId;
            }

            id = R.id.tv_now_hds;
            TextView tvNowHds = ViewBindings.findChildViewById(rootView, id);
            if (tvNowHds == null) {
                break missingId;
            }

            id = R.id.tv_now_ymd;
            TextView tvNowYmd = ViewBindings.findChildViewById(rootView, id);
            if (tvNowYmd == null) {
                break missingId;
            }

            id = R.id.tv_time_zone;
            TextView tvTimeZone = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeZone == null) {
                break missingId;
            }

            id = R.id.tv_timezone_title;
            TextView tvTimezoneTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTimezoneTitle == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed; a root that is not a LinearLayout fails
            // this cast with ClassCastException.
            return new SettingDeviceTimeZoneSettingFragmentBinding((LinearLayout) rootView,
                    btnSynTime, ivExpand, llTimezone, rlNowTimeZoneLayout, rvTimeZoneList,
                    tvNowHds, tvNowYmd, tvTimeZone, tvTimezoneTitle);
        }
        // Converts the id of the failed lookup into a name of the form package:id/entry for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the setting_regular_feeding_list_item layout to two relative layouts, a compat switch and
 * three text views for one feeding entry. bind looks up the six children in a fixed order and
 * stops at the first absent one. When that happens it throws a NullPointerException naming that
 * resource instead of returning a partial binding. Both inflate overloads create the tree and
 * route it through bind, and the root must be a LinearLayout for the cast at the end.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

/**
 * Holds the views of setting_regular_feeding_list_item: one feeding plan with its time, days, portions and switch.
 */
public final class SettingRegularFeedingListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by id among the root's descendants, not the root itself; the root is kept separately
     * as rootView.
     */
    @NonNull
    public final RelativeLayout rlContainer;

    @NonNull
    public final RelativeLayout rlOpen;

    /**
     * A SwitchCompat from AppCompat, not the platform Switch, so the layout must declare that
     * widget type for this field to match.
     */
    @NonNull
    public final SwitchCompat switchOpen;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvWeek;

    private SettingRegularFeedingListItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlOpen, @NonNull SwitchCompat switchOpen, @NonNull TextView tvNumber, @NonNull TextView tvTime, @NonNull TextView tvWeek) {
        this.rootView = rootView;
        this.rlContainer = rlContainer;
        this.rlOpen = rlOpen;
        this.switchOpen = switchOpen;
        this.tvNumber = tvNumber;
        this.tvTime = tvTime;
        this.tvWeek = tvWeek;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Creates an item view with no parent, suited to callers such as list adapters that attach
     * rows themselves.
     */
    @NonNull
    public static SettingRegularFeedingListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Layout parameters come from parent, but the inflater is told not to attach. addView attaches
     * only when attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static SettingRegularFeedingListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.setting_regular_feeding_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingRegularFeedingListItemBinding bind(@NonNull View rootView) {
        // Each step stores its id here first, so a break leaves the failing id behind for the
        // message.
        int id;
        missingId: {
            id = R.id.rl_container;
            RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlContainer == null) {
                break missingId;
            }

            id = R.id.rl_open;
            RelativeLayout rlOpen = ViewBindings.findChildViewById(rootView, id);
            if (rlOpen == null) {
                break missingId;
            }

            // Lookups run container, open row, switch, number, time, week. If switch_open and
            // tv_week are both missing, only switch_open is named in the exception.
            id = R.id.switch_open;
            SwitchCompat switchOpen = ViewBindings.findChildViewById(rootView, id);
            if (switchOpen == null) {
                break missingId;
            }

            id = R.id.tv_number;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_week;
            TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
            if (tvWeek == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed. The cast then requires the root to be a
            // LinearLayout.
            return new SettingRegularFeedingListItemBinding((LinearLayout) rootView, rlContainer, rlOpen, switchOpen, tvNumber, tvTime, tvWeek);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

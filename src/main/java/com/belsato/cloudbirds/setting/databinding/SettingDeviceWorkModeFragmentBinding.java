/*
 * Binds the work mode screen's view tree to typed fields so callers can read and toggle the three
 * power options without view lookups. The static inflate methods build the tree from the layout
 * and hand its root to bind. bind resolves eleven children by id, one after another, and either
 * returns a fully populated binding or throws, so a caller never holds one with a missing view.
 * getRoot returns the same LinearLayout for placing in a fragment or container.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;
import com.ixroto.base.view.MenuItemView;

/**
 * Holds the views of setting_device_work_mode_fragment: the low power, always power and AOV rows with their checks, and the AOV frame time.
 */
public final class SettingDeviceWorkModeFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbAlwaysPower;

    @NonNull
    public final CheckBox cbAovPower;

    @NonNull
    public final CheckBox cbLowPower;

    @NonNull
    public final LinearLayout llAovLayout;

    /**
     * MenuItemView comes from the base view package; the view under miv_aov_time has to be of that
     * type, since the lookup result is assigned to a field of that type.
     */
    @NonNull
    public final MenuItemView mivAovTime;

    @NonNull
    public final RelativeLayout rlAlwaysPowerLayout;

    @NonNull
    public final RelativeLayout rlAovPowerLayout;

    @NonNull
    public final RelativeLayout rlLowPowerLayout;

    @NonNull
    public final TextView tvAlwaysPowerDes;

    @NonNull
    public final TextView tvLowDes;

    @NonNull
    public final TextView tvLowPower;

    /**
     * Arguments are positional and several share a type (three CheckBoxes, three RelativeLayouts,
     * three TextViews). Reordering same-typed arguments in the call from bind would still compile
     * yet wire fields to the wrong views.
     */
    private SettingDeviceWorkModeFragmentBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAlwaysPower, @NonNull CheckBox cbAovPower, @NonNull CheckBox cbLowPower, @NonNull LinearLayout llAovLayout, @NonNull MenuItemView mivAovTime, @NonNull RelativeLayout rlAlwaysPowerLayout, @NonNull RelativeLayout rlAovPowerLayout, @NonNull RelativeLayout rlLowPowerLayout, @NonNull TextView tvAlwaysPowerDes, @NonNull TextView tvLowDes, @NonNull TextView tvLowPower) {
        this.rootView = rootView;
        this.cbAlwaysPower = cbAlwaysPower;
        this.cbAovPower = cbAovPower;
        this.cbLowPower = cbLowPower;
        this.llAovLayout = llAovLayout;
        this.mivAovTime = mivAovTime;
        this.rlAlwaysPowerLayout = rlAlwaysPowerLayout;
        this.rlAovPowerLayout = rlAovPowerLayout;
        this.rlLowPowerLayout = rlLowPowerLayout;
        this.tvAlwaysPowerDes = tvAlwaysPowerDes;
        this.tvLowDes = tvLowDes;
        this.tvLowPower = tvLowPower;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingDeviceWorkModeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root gets no layout params from a container until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingDeviceWorkModeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's root, which is what bind
        // receives. Adding it to parent separately still attaches it when asked.
        View root = inflater.inflate(R.layout.setting_device_work_mode_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingDeviceWorkModeFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in alphabetical order of id. If both cb_low_power and tv_low_power were
        // absent, the check on cb_low_power comes first, so the exception names it.
        missingId: {
            id = R.id.cb_always_power;
            CheckBox cbAlwaysPower = ViewBindings.findChildViewById(rootView, id);
            if (cbAlwaysPower == null) {
                break missingId;
            }

            id = R.id.cb_aov_power;
            CheckBox cbAovPower = ViewBindings.findChildViewById(rootView, id);
            if (cbAovPower == null) {
                break missingId;
            }

            id = R.id.cb_low_power;
            CheckBox cbLowPower = ViewBindings.findChildViewById(rootView, id);
            if (cbLowPower == null) {
                break missingId;
            }

            id = R.id.ll_aov_layout;
            LinearLayout llAovLayout = ViewBindings.findChildViewById(rootView, id);
            if (llAovLayout == null) {
                break missingId;
            }

            id = R.id.miv_aov_time;
            MenuItemView mivAovTime = ViewBindings.findChildViewById(rootView, id);
            if (mivAovTime == null) {
                break missingId;
            }

            id = R.id.rl_always_power_layout;
            RelativeLayout rlAlwaysPowerLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlAlwaysPowerLayout == null) {
                break missingId;
            }

            id = R.id.rl_aov_power_layout;
            RelativeLayout rlAovPowerLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlAovPowerLayout == null) {
                break missingId;
            }

            id = R.id.rl_low_power_layout;
            RelativeLayout rlLowPowerLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlLowPowerLayout == null) {
                break missingId;
            }

            id = R.id.tv_always_power_des;
            TextView tvAlwaysPowerDes = ViewBindings.findChildViewById(rootView, id);
            if (tvAlwaysPowerDes == null) {
                break missingId;
            }

            id = R.id.tv_low_des;
            TextView tvLowDes = ViewBindings.findChildViewById(rootView, id);
            if (tvLowDes == null) {
                break missingId;
            }

            id = R.id.tv_low_power;
            TextView tvLowPower = ViewBindings.findChildViewById(rootView, id);
            if (tvLowPower == null) {
                break missingId;
            }

            // Only reached after all eleven null checks pass; the cast assumes the layout's top
            // element is a LinearLayout.
            return new SettingDeviceWorkModeFragmentBinding((LinearLayout) rootView, cbAlwaysPower, cbAovPower, cbLowPower, llAovLayout, mivAovTime, rlAlwaysPowerLayout, rlAovPowerLayout, rlLowPowerLayout, tvAlwaysPowerDes, tvLowDes, tvLowPower);
        }
        // id still holds the lookup that failed, since each assignment comes before its null check
        // and break skips the rest.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

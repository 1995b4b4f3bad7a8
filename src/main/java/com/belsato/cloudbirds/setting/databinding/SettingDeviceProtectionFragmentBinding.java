/*
 * Binds the views of setting_device_protection_fragment to typed fields: inflate builds the tree,
 * and bind resolves eight RecyclerView children by id before the private constructor stores them.
 * Lookups run rv_rule first, then the days from rv_sun to rv_sat, and stop at the first one
 * absent, which then raises a NullPointerException naming that id. Because construction happens
 * only after every lookup succeeds, a returned binding never holds a null view field.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

/**
 * Holds the views of setting_device_protection_fragment: the hour labels and one hour strip for each day of the week, Sunday first.
 */
public final class SettingDeviceProtectionFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvRule;

    @NonNull
    public final RecyclerView rvSun;

    @NonNull
    public final RecyclerView rvMon;

    @NonNull
    public final RecyclerView rvTue;

    @NonNull
    public final RecyclerView rvWednes;

    @NonNull
    public final RecyclerView rvThurs;

    @NonNull
    public final RecyclerView rvFri;

    @NonNull
    public final RecyclerView rvSat;

    /**
     * Called only from bind, with views already checked for null.
     */
    private SettingDeviceProtectionFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvRule, @NonNull RecyclerView rvSun, @NonNull RecyclerView rvMon, @NonNull RecyclerView rvTue, @NonNull RecyclerView rvWednes, @NonNull RecyclerView rvThurs, @NonNull RecyclerView rvFri, @NonNull RecyclerView rvSat) {
        this.rootView = rootView;
        this.rvRule = rvRule;
        this.rvSun = rvSun;
        this.rvMon = rvMon;
        this.rvTue = rvTue;
        this.rvWednes = rvWednes;
        this.rvThurs = rvThurs;
        this.rvFri = rvFri;
        this.rvSat = rvSat;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is supplied, so the root keeps no container layout params and stays unattached.
     */
    @NonNull
    public static SettingDeviceProtectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingDeviceProtectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater size the root for that container without
        // adding it; addView below then attaches it only on request, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.setting_device_protection_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingDeviceProtectionFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup skip straight to the error code after it; if
        // rv_wednes alone is missing, the block exits at the fifth lookup, leaving id as
        // R.id.rv_wednes.
        missingId: {
            id = R.id.rv_rule;
            RecyclerView rvRule = ViewBindings.findChildViewById(rootView, id);
            if (rvRule == null) {
                break missingId;
            }

            id = R.id.rv_sun;
            RecyclerView rvSun = ViewBindings.findChildViewById(rootView, id);
            if (rvSun == null) {
                break missingId;
            }

            id = R.id.rv_mon;
            RecyclerView rvMon = ViewBindings.findChildViewById(rootView, id);
            if (rvMon == null) {
                break missingId;
            }

            id = R.id.rv_tue;
            RecyclerView rvTue = ViewBindings.findChildViewById(rootView, id);
            if (rvTue == null) {
                break missingId;
            }

            id = R.id.rv_wednes;
            RecyclerView rvWednes = ViewBindings.findChildViewById(rootView, id);
            if (rvWednes == null) {
                break missingId;
            }

            id = R.id.rv_thurs;
            RecyclerView rvThurs = ViewBindings.findChildViewById(rootView, id);
            if (rvThurs == null) {
                break missingId;
            }

            id = R.id.rv_fri;
            RecyclerView rvFri = ViewBindings.findChildViewById(rootView, id);
            if (rvFri == null) {
                break missingId;
            }

            id = R.id.rv_sat;
            RecyclerView rvSat = ViewBindings.findChildViewById(rootView, id);
            if (rvSat == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new SettingDeviceProtectionFragmentBinding((LinearLayout) rootView, rvRule, rvSun, rvMon, rvTue, rvWednes, rvThurs, rvFri, rvSat);
        }
        // Only a break reaches this line; id holds the first missing view, named here in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

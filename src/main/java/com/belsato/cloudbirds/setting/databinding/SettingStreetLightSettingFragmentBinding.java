/*
 * Binds the setting_street_light_setting_fragment layout to one RelativeLayout row and three text
 * views. bind runs the four lookups in declaration order and returns a binding only if all
 * succeed. On the first miss it throws a NullPointerException carrying that resource's name. The
 * inflate overloads build the view tree and always finish through bind, so a binding from any
 * entry point has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

/**
 * Holds the views of setting_street_light_setting_fragment: the rows that open the power saving mode, default brightness and light time pages.
 */
public final class SettingStreetLightSettingFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names keep the spelling of their layout ids, for example rl_storge_layout. Renaming
     * the field alone would break the match with the id lookups in bind.
     */
    @NonNull
    public final RelativeLayout rlStorgeLayout;

    @NonNull
    public final TextView tvStorgePowerMode;

    @NonNull
    public final TextView tvDefaultLightSavePower;

    @NonNull
    public final TextView tvLightTimeSpan;

    private SettingStreetLightSettingFragmentBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlStorgeLayout, @NonNull TextView tvStorgePowerMode, @NonNull TextView tvDefaultLightSavePower, @NonNull TextView tvLightTimeSpan) {
        this.rootView = rootView;
        this.rlStorgeLayout = rlStorgeLayout;
        this.tvStorgePowerMode = tvStorgePowerMode;
        this.tvDefaultLightSavePower = tvDefaultLightSavePower;
        this.tvLightTimeSpan = tvLightTimeSpan;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the root has no container-derived layout parameters and is
     * not attached.
     */
    @NonNull
    public static SettingStreetLightSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only for layout parameters. The root is attached by addView solely
     * when attachToParent is true, and parent must not be null then.
     */
    @NonNull
    public static SettingStreetLightSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.setting_street_light_setting_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingStreetLightSettingFragmentBinding bind(@NonNull View rootView) {
        // Set ahead of each lookup, so a break carries the unmatched id to the throw below.
        int id;
        missingId: {
            id = R.id.rl_storge_layout;
            RelativeLayout rlStorgeLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlStorgeLayout == null) {
                break missingId;
            }

            // Second lookup. It runs only if rl_storge_layout was found, so two missing ids never
            // produce two reports.
            id = R.id.tv_storge_power_mode;
            TextView tvStorgePowerMode = ViewBindings.findChildViewById(rootView, id);
            if (tvStorgePowerMode == null) {
                break missingId;
            }

            id = R.id.tv_default_light_save_power;
            TextView tvDefaultLightSavePower = ViewBindings.findChildViewById(rootView, id);
            if (tvDefaultLightSavePower == null) {
                break missingId;
            }

            id = R.id.tv_light_time_span;
            TextView tvLightTimeSpan = ViewBindings.findChildViewById(rootView, id);
            if (tvLightTimeSpan == null) {
                break missingId;
            }

            // All four children exist at this point. The root is cast to LinearLayout, and any
            // other root type throws ClassCastException.
            return new SettingStreetLightSettingFragmentBinding((LinearLayout) rootView, rlStorgeLayout, tvStorgePowerMode, tvDefaultLightSavePower, tvLightTimeSpan);
        }
        // Looks up the resource name of the unmatched id to build the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

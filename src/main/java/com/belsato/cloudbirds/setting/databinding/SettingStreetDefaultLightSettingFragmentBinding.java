/*
 * Binds the setting_street_default_light_setting_fragment layout to a SeekBar and two text views.
 * bind searches below the root for sk_light, tv_detail_now_light and tv_light, in that order. It
 * builds the binding only when all three exist; otherwise it throws with the first missing
 * resource name. The inflate overloads differ only in whether and where the root is attached.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

/**
 * Holds the views of setting_street_default_light_setting_fragment: the default brightness bar, its value and the description line.
 */
public final class SettingStreetDefaultLightSettingFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The bar whose range and current value the layout defines. No value is set here; this binding
     * only exposes the widget.
     */
    @NonNull
    public final SeekBar skLight;

    @NonNull
    public final TextView tvDetailNowLight;

    @NonNull
    public final TextView tvLight;

    private SettingStreetDefaultLightSettingFragmentBinding(@NonNull LinearLayout rootView, @NonNull SeekBar skLight, @NonNull TextView tvDetailNowLight, @NonNull TextView tvLight) {
        this.rootView = rootView;
        this.skLight = skLight;
        this.tvDetailNowLight = tvDetailNowLight;
        this.tvLight = tvLight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attaching, so the caller places
     * the root.
     */
    @NonNull
    public static SettingStreetDefaultLightSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets the inflater size the root for that container without attaching it.
     * addView then attaches only if attachToParent is true, so a null parent is allowed only when
     * that flag is false.
     */
    @NonNull
    public static SettingStreetDefaultLightSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.setting_street_default_light_setting_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingStreetDefaultLightSettingFragmentBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so the failure path can name it after a break.
        int id;
        missingId: {
            id = R.id.sk_light;
            SeekBar skLight = ViewBindings.findChildViewById(rootView, id);
            if (skLight == null) {
                break missingId;
            }

            id = R.id.tv_detail_now_light;
            TextView tvDetailNowLight = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailNowLight == null) {
                break missingId;
            }

            // Checked last. If tv_light is absent while the other two exist, the exception names
            // tv_light.
            id = R.id.tv_light;
            TextView tvLight = ViewBindings.findChildViewById(rootView, id);
            if (tvLight == null) {
                break missingId;
            }

            return new SettingStreetDefaultLightSettingFragmentBinding((LinearLayout) rootView, skLight, tvDetailNowLight, tvLight);
        }
        // getResourceName gives the package-qualified name, which is what ends up in the
        // NullPointerException text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the night light screen, keeping typed references to three option rows with their
 * CheckBoxes, a SeekBar and a TextView. inflate builds the tree from the layout and passes the
 * root to bind. bind resolves the eight children by id in layout order and throws on the first
 * absent one instead of returning a partial binding.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

/**
 * Holds the views of setting_high_light_setting_fragment: the three night light modes with their checks and the brightness bar.
 */
public final class SettingHighLightSettingFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Option rows are ConstraintLayouts from androidx, each declared right before its CheckBox.
     */
    @NonNull
    public final ConstraintLayout clAlwayOpenLayout;

    @NonNull
    public final CheckBox cbAlwayOpen;

    @NonNull
    public final ConstraintLayout clSomeOnePassLayout;

    @NonNull
    public final CheckBox cbSomeOnPass;

    @NonNull
    public final ConstraintLayout clNotOpenLayout;

    @NonNull
    public final CheckBox cbNotOpen;

    /**
     * skLight and tvLight are independent fields; nothing in this class links the bar's progress
     * to the text.
     */
    @NonNull
    public final SeekBar skLight;

    @NonNull
    public final TextView tvLight;

    /**
     * Three ConstraintLayout and CheckBox pairs come first, then the SeekBar and TextView.
     * Reordering same-typed arguments would compile but mix up the rows.
     */
    private SettingHighLightSettingFragmentBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clAlwayOpenLayout, @NonNull CheckBox cbAlwayOpen, @NonNull ConstraintLayout clSomeOnePassLayout, @NonNull CheckBox cbSomeOnPass, @NonNull ConstraintLayout clNotOpenLayout, @NonNull CheckBox cbNotOpen, @NonNull SeekBar skLight, @NonNull TextView tvLight) {
        this.rootView = rootView;
        this.clAlwayOpenLayout = clAlwayOpenLayout;
        this.cbAlwayOpen = cbAlwayOpen;
        this.clSomeOnePassLayout = clSomeOnePassLayout;
        this.cbSomeOnPass = cbSomeOnPass;
        this.clNotOpenLayout = clNotOpenLayout;
        this.cbNotOpen = cbNotOpen;
        this.skLight = skLight;
        this.tvLight = tvLight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingHighLightSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent; the caller attaches getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingHighLightSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return this layout's root for bind. Attaching is
        // done by addView, which requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.setting_high_light_setting_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingHighLightSettingFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each search, so a break from this block leaves it naming the
        // view that was not found.
        missingId: {
            id = R.id.cl_alway_open_layout;
            ConstraintLayout clAlwayOpenLayout = ViewBindings.findChildViewById(rootView, id);
            if (clAlwayOpenLayout == null) {
                break missingId;
            }

            id = R.id.cb_alway_open;
            CheckBox cbAlwayOpen = ViewBindings.findChildViewById(rootView, id);
            if (cbAlwayOpen == null) {
                break missingId;
            }

            id = R.id.cl_some_one_pass_layout;
            ConstraintLayout clSomeOnePassLayout = ViewBindings.findChildViewById(rootView, id);
            if (clSomeOnePassLayout == null) {
                break missingId;
            }

            id = R.id.cb_some_on_pass;
            CheckBox cbSomeOnPass = ViewBindings.findChildViewById(rootView, id);
            if (cbSomeOnPass == null) {
                break missingId;
            }

            id = R.id.cl_not_open_layout;
            ConstraintLayout clNotOpenLayout = ViewBindings.findChildViewById(rootView, id);
            if (clNotOpenLayout == null) {
                break missingId;
            }

            id = R.id.cb_not_open;
            CheckBox cbNotOpen = ViewBindings.findChildViewById(rootView, id);
            if (cbNotOpen == null) {
                break missingId;
            }

            // The SeekBar and text are checked last, so if sk_light is missing, all six option
            // views were already found.
            id = R.id.sk_light;
            SeekBar skLight = ViewBindings.findChildViewById(rootView, id);
            if (skLight == null) {
                break missingId;
            }

            id = R.id.tv_light;
            TextView tvLight = ViewBindings.findChildViewById(rootView, id);
            if (tvLight == null) {
                break missingId;
            }

            // Requires the layout's top element to be a LinearLayout, otherwise the cast throws.
            return new SettingHighLightSettingFragmentBinding((LinearLayout) rootView, clAlwayOpenLayout, cbAlwayOpen, clSomeOnePassLayout, cbSomeOnPass, clNotOpenLayout, cbNotOpen, skLight, tvLight);
        }
        // A missing cb_not_open, for example, ends here with its full resource name in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

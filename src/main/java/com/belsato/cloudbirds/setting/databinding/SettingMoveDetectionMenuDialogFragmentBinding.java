/*
 * Binds the motion detection dialog's layout: a RadioGroup and four RadioButtons under a
 * LinearLayout root. inflate builds the tree and calls bind, which finds the group first and then
 * each button by id, returning a binding only when all five exist.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

/**
 * Holds the views of setting_move_detection_menu_dialog_fragment: the motion detection sensitivity choices.
 */
public final class SettingMoveDetectionMenuDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioGroup rgLayout;

    @NonNull
    public final RadioButton rbClose;

    @NonNull
    public final RadioButton rbLow;

    @NonNull
    public final RadioButton rbMiddle;

    @NonNull
    public final RadioButton rbHeight;

    /**
     * The four RadioButton parameters come in a row, and their order must match close, low,
     * middle, height as passed by bind, since swapping them would still compile.
     */
    private SettingMoveDetectionMenuDialogFragmentBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup rgLayout, @NonNull RadioButton rbClose, @NonNull RadioButton rbLow, @NonNull RadioButton rbMiddle, @NonNull RadioButton rbHeight) {
        this.rootView = rootView;
        this.rgLayout = rgLayout;
        this.rbClose = rbClose;
        this.rbLow = rbLow;
        this.rbMiddle = rbMiddle;
        this.rbHeight = rbHeight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingMoveDetectionMenuDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingMoveDetectionMenuDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout's own root rather than parent because attachToRoot is false.
        // Attaching happens through addView, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.setting_move_detection_menu_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingMoveDetectionMenuDialogFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Any null result breaks out here with id set to that lookup, skipping the return.
        missingId: {
            id = R.id.rg_layout;
            RadioGroup rgLayout = ViewBindings.findChildViewById(rootView, id);
            if (rgLayout == null) {
                break missingId;
            }

            // Buttons are searched from rootView, not from rgLayout, so each only has to sit
            // somewhere under the root.
            id = R.id.rb_close;
            RadioButton rbClose = ViewBindings.findChildViewById(rootView, id);
            if (rbClose == null) {
                break missingId;
            }

            id = R.id.rb_low;
            RadioButton rbLow = ViewBindings.findChildViewById(rootView, id);
            if (rbLow == null) {
                break missingId;
            }

            id = R.id.rb_middle;
            RadioButton rbMiddle = ViewBindings.findChildViewById(rootView, id);
            if (rbMiddle == null) {
                break missingId;
            }

            id = R.id.rb_height;
            RadioButton rbHeight = ViewBindings.findChildViewById(rootView, id);
            if (rbHeight == null) {
                break missingId;
            }

            // All five views were found; the cast needs a LinearLayout at the top of the layout.
            return new SettingMoveDetectionMenuDialogFragmentBinding((LinearLayout) rootView, rgLayout, rbClose, rbLow, rbMiddle, rbHeight);
        }
        // For example, a layout without rb_height reaches here after four successful lookups and
        // reports rb_height by its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

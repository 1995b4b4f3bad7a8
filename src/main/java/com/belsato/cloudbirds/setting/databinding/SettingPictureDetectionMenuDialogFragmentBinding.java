/*
 * Binds the setting_picture_detection_menu_dialog_fragment layout to its radio group and its two
 * detection choices. bind runs the lookups in order: group, move detection, humanoid detection. If
 * any of them is missing it leaves the labelled block early and throws with that id's resource
 * name. Both inflate overloads create the tree first and then go through bind, so the checks are
 * the same however the binding is made.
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
 * Holds the views of setting_picture_detection_menu_dialog_fragment: the motion and humanoid detection choices.
 */
public final class SettingPictureDetectionMenuDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioGroup rgLayout;

    @NonNull
    public final RadioButton rbMoveDetection;

    @NonNull
    public final RadioButton rbHumanoidDetection;

    private SettingPictureDetectionMenuDialogFragmentBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup rgLayout, @NonNull RadioButton rbMoveDetection, @NonNull RadioButton rbHumanoidDetection) {
        this.rootView = rootView;
        this.rgLayout = rgLayout;
        this.rbMoveDetection = rbMoveDetection;
        this.rbHumanoidDetection = rbHumanoidDetection;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a container, so the returned root has no parent and no container-derived
     * layout parameters.
     */
    @NonNull
    public static SettingPictureDetectionMenuDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only for layout parameters. The addView call is what
     * attaches the root, and it runs only when attachToParent is true, which requires a non-null
     * parent.
     */
    @NonNull
    public static SettingPictureDetectionMenuDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.setting_picture_detection_menu_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingPictureDetectionMenuDialogFragmentBinding bind(@NonNull View rootView) {
        // Set before every lookup so that, after a break, it names the child that could not be
        // found.
        int id;
        missingId: {
            id = R.id.rg_layout;
            RadioGroup rgLayout = ViewBindings.findChildViewById(rootView, id);
            if (rgLayout == null) {
                break missingId;
            }

            id = R.id.rb_move_detection;
            RadioButton rbMoveDetection = ViewBindings.findChildViewById(rootView, id);
            if (rbMoveDetection == null) {
                break missingId;
            }

            // The last lookup. The constructor below is reached only when all three earlier checks
            // have passed.
            id = R.id.rb_humanoid_detection;
            RadioButton rbHumanoidDetection = ViewBindings.findChildViewById(rootView, id);
            if (rbHumanoidDetection == null) {
                break missingId;
            }

            return new SettingPictureDetectionMenuDialogFragmentBinding((LinearLayout) rootView, rgLayout, rbMoveDetection, rbHumanoidDetection);
        }
        // Resolves the failing id to its resource name for the exception text, for example the
        // entry for rb_humanoid_detection when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

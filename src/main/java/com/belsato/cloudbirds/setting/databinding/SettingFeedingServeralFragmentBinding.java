/*
 * Binds the portion selection screen, a LinearLayout holding five rows that each pair a
 * RelativeLayout with an ImageView. inflate builds the tree from the layout and passes its root to
 * bind. bind resolves the ten children in row order and returns a binding only when every one
 * exists. Because all fields are final and set once in the private constructor, a binding keeps
 * pointing at the same views after creation.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

/**
 * Holds the views of setting_feeding_serveral_fragment: five portion rows, each with its check mark.
 */
public final class SettingFeedingServeralFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Rows are numbered one to five, and each row field is followed by the image field of the same
     * row.
     */
    @NonNull
    public final RelativeLayout oneSeveralLayout;

    @NonNull
    public final ImageView oneChooseIv;

    @NonNull
    public final RelativeLayout twoSeveralLayout;

    @NonNull
    public final ImageView twoChooseIv;

    @NonNull
    public final RelativeLayout threeSeveralLayout;

    @NonNull
    public final ImageView threeChooseIv;

    @NonNull
    public final RelativeLayout fourSeveralLayout;

    @NonNull
    public final ImageView fourChooseIv;

    @NonNull
    public final RelativeLayout fiveSeveralLayout;

    @NonNull
    public final ImageView fiveChooseIv;

    /**
     * Five RelativeLayouts and five ImageViews alternate in the parameter list, so the call in
     * bind must keep each row next to its own image. Swapping two rows would still compile.
     */
    private SettingFeedingServeralFragmentBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout oneSeveralLayout, @NonNull ImageView oneChooseIv, @NonNull RelativeLayout twoSeveralLayout, @NonNull ImageView twoChooseIv, @NonNull RelativeLayout threeSeveralLayout, @NonNull ImageView threeChooseIv, @NonNull RelativeLayout fourSeveralLayout, @NonNull ImageView fourChooseIv, @NonNull RelativeLayout fiveSeveralLayout, @NonNull ImageView fiveChooseIv) {
        this.rootView = rootView;
        this.oneSeveralLayout = oneSeveralLayout;
        this.oneChooseIv = oneChooseIv;
        this.twoSeveralLayout = twoSeveralLayout;
        this.twoChooseIv = twoChooseIv;
        this.threeSeveralLayout = threeSeveralLayout;
        this.threeChooseIv = threeChooseIv;
        this.fourSeveralLayout = fourSeveralLayout;
        this.fourChooseIv = fourChooseIv;
        this.fiveSeveralLayout = fiveSeveralLayout;
        this.fiveChooseIv = fiveChooseIv;
    }

    /**
     * Returns the LinearLayout passed in by bind, the same object on each call.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingFeedingServeralFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached with no parent, for callers that add it themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingFeedingServeralFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns this layout's root, which bind needs. The
        // manual addView then attaches it when attachToParent is true, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.setting_feeding_serveral_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingFeedingServeralFragmentBinding bind(@NonNull View rootView) {
        int id;
        // break missingId skips the return and jumps to the throw below with id still set to the
        // failing lookup.
        missingId: {
            id = R.id.one_several_layout;
            RelativeLayout oneSeveralLayout = ViewBindings.findChildViewById(rootView, id);
            if (oneSeveralLayout == null) {
                break missingId;
            }

            id = R.id.one_choose_iv;
            ImageView oneChooseIv = ViewBindings.findChildViewById(rootView, id);
            if (oneChooseIv == null) {
                break missingId;
            }

            id = R.id.two_several_layout;
            RelativeLayout twoSeveralLayout = ViewBindings.findChildViewById(rootView, id);
            if (twoSeveralLayout == null) {
                break missingId;
            }

            id = R.id.two_choose_iv;
            ImageView twoChooseIv = ViewBindings.findChildViewById(rootView, id);
            if (twoChooseIv == null) {
                break missingId;
            }

            // Row three is checked only after rows one and two are complete. If three_choose_iv
            // alone were missing, five lookups would succeed and the sixth would break out.
            id = R.id.three_several_layout;
            RelativeLayout threeSeveralLayout = ViewBindings.findChildViewById(rootView, id);
            if (threeSeveralLayout == null) {
                break missingId;
            }

            id = R.id.three_choose_iv;
            ImageView threeChooseIv = ViewBindings.findChildViewById(rootView, id);
            if (threeChooseIv == null) {
                break missingId;
            }

            id = R.id.four_several_layout;
            RelativeLayout fourSeveralLayout = ViewBindings.findChildViewById(rootView, id);
            if (fourSeveralLayout == null) {
                break missingId;
            }

            id = R.id.four_choose_iv;
            ImageView fourChooseIv = ViewBindings.findChildViewById(rootView, id);
            if (fourChooseIv == null) {
                break missingId;
            }

            id = R.id.five_several_layout;
            RelativeLayout fiveSeveralLayout = ViewBindings.findChildViewById(rootView, id);
            if (fiveSeveralLayout == null) {
                break missingId;
            }

            id = R.id.five_choose_iv;
            ImageView fiveChooseIv = ViewBindings.findChildViewById(rootView, id);
            if (fiveChooseIv == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a LinearLayout.
            return new SettingFeedingServeralFragmentBinding((LinearLayout) rootView, oneSeveralLayout, oneChooseIv, twoSeveralLayout, twoChooseIv, threeSeveralLayout, threeChooseIv, fourSeveralLayout, fourChooseIv, fiveSeveralLayout, fiveChooseIv);
        }
        // getResourceName gives the readable name of the missing id, which is appended to the
        // fixed message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

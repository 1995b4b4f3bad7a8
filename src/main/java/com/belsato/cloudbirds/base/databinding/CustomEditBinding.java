/*
 * Inflates the custom_edit layout, or wraps an existing tree, and holds typed references to its
 * RelativeLayout root and eight descendants. The descendants include an EditText, a FrameLayout, a
 * CheckBox and a nested RelativeLayout. Both inflate overloads end in bind, which checks the eight
 * ids in a fixed order. bind constructs the instance only when every one resolves, so callers can
 * use each field without null checks.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.R;

public final class CustomEditBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText edit;

    @NonNull
    public final FrameLayout flView;

    @NonNull
    public final ImageView ivClear;

    /**
     * Declared as a CheckBox, so the view found under iv_hide must be a CheckBox-compatible view
     * or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final CheckBox ivHide;

    @NonNull
    public final RelativeLayout rlLocation;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvLocationTag;

    private CustomEditBinding(@NonNull RelativeLayout rootView, @NonNull EditText edit,
                              @NonNull FrameLayout flView, @NonNull ImageView ivClear,
                              @NonNull CheckBox ivHide, @NonNull RelativeLayout rlLocation,
                              @NonNull TextView tvHint, @NonNull TextView tvLocation,
                              @NonNull TextView tvLocationTag) {
        this.rootView = rootView;
        this.edit = edit;
        this.flView = flView;
        this.ivClear = ivClear;
        this.ivHide = ivHide;
        this.rlLocation = rlLocation;
        this.tvHint = tvHint;
        this.tvLocation = tvLocation;
        this.tvLocationTag = tvLocationTag;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the root detached and without container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomEditBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view; addView below does, which keeps the inflated root
        // as the value bound. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.custom_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomEditBinding bind(@NonNull View rootView) {

        int id;
        // Each failed lookup breaks to the throw below while id still holds the identifier just
        // tried.
        missingId:
        {
            id = R.id.edit;
            // findChildViewById returns its result typed by the receiving variable, so a view of
            // the wrong class fails with ClassCastException rather than returning null.
            EditText edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }

            id = R.id.fl_view;
            FrameLayout flView = ViewBindings.findChildViewById(rootView, id);
            if (flView == null) {
                break missingId;
            }

            id = R.id.iv_clear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.iv_hide;
            CheckBox ivHide = ViewBindings.findChildViewById(rootView, id);
            if (ivHide == null) {
                break missingId;
            }

            id = R.id.rl_location;
            RelativeLayout rlLocation = ViewBindings.findChildViewById(rootView, id);
            if (rlLocation == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_location;
            TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.tv_location_tag;
            TextView tvLocationTag = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationTag == null) {
                break missingId;
            }

            // The cast requires the bound root itself to be a RelativeLayout.
            return new CustomEditBinding((RelativeLayout) rootView, edit, flView, ivClear, ivHide,
                    rlLocation, tvHint, tvLocation, tvLocationTag);
        }
        // Example: if edit, fl_view, iv_clear and iv_hide resolve but rl_location does not, the
        // message ends with rl_location's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

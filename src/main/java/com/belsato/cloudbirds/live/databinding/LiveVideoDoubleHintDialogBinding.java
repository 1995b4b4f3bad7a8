/*
 * Gives typed access to the live_video_double_hint_dialog layout: a LinearLayout root, one
 * ImageView and one TextView. The inflate methods create the tree and pass it to bind, which
 * requires both children and builds the binding only when they are found. Otherwise it throws with
 * the missing id's resource name.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LiveVideoDoubleHintDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivHintImage;

    @NonNull
    public final TextView tvNextStep;

    private LiveVideoDoubleHintDialogBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivHintImage, @NonNull TextView tvNextStep) {
        this.rootView = rootView;
        this.ivHintImage = ivHintImage;
        this.tvNextStep = tvNextStep;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveVideoDoubleHintDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveVideoDoubleHintDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so root is the layout's own top view. parent, if given, only
        // shapes its layout params, and the view is attached to it below when requested.
        View root = inflater.inflate(R.layout.live_video_double_hint_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveVideoDoubleHintDialogBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.iv_hint_image;
            ImageView ivHintImage = ViewBindings.findChildViewById(rootView, id);
            if (ivHintImage == null) {
                break missingId;
            }

            // Reached only once iv_hint_image was found. If tv_next_step is missing, id now holds
            // its value, so the error names tv_next_step.
            id = R.id.tv_next_step;
            TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
            if (tvNextStep == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new LiveVideoDoubleHintDialogBinding((LinearLayout) rootView, ivHintImage,
                    tvNextStep);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

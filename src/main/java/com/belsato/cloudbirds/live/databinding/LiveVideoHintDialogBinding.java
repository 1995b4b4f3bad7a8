/*
 * Wraps the live_video_hint_dialog layout, whose LinearLayout root holds an ImageView and a
 * TextView, in a binding with one final field per child. inflate produces the tree and calls bind.
 * bind searches for each child, returns the binding when both exist, and otherwise throws naming
 * the first missing view.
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

public final class LiveVideoHintDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivHintImage;

    @NonNull
    public final TextView tvNextStep;

    private LiveVideoHintDialogBinding(@NonNull LinearLayout rootView,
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
    public static LiveVideoHintDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveVideoHintDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The second inflate argument is parent but the third is always false, so the inflater
        // never attaches. The addView below does the attaching and needs parent to be non-null.
        View root = inflater.inflate(R.layout.live_video_hint_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveVideoHintDialogBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        missingId: {
            // Storing the id before searching lets a break leave the missing view's id behind. If
            // iv_hint_image is absent, tv_next_step is not searched and the message names
            // iv_hint_image.
            id = R.id.iv_hint_image;
            ImageView ivHintImage = ViewBindings.findChildViewById(rootView, id);
            if (ivHintImage == null) {
                break missingId;
            }

            id = R.id.tv_next_step;
            TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
            if (tvNextStep == null) {
                break missingId;
            }

            return new LiveVideoHintDialogBinding((LinearLayout) rootView, ivHintImage, tvNextStep);
        }
        // Only a failed lookup gets here, and the NullPointerException carries the resource name
        // of that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

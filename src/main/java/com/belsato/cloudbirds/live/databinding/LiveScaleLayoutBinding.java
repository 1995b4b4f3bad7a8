/*
 * Binds a ConstraintLayout-rooted layout that holds three ImageViews and a TextView. inflate
 * inflates R.layout.live_scale_layout and passes the view to bind. bind finds all four children by
 * id and builds the object, or throws naming the first one missing.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LiveScaleLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivZoomAdd;

    @NonNull
    public final ImageView ivZoomCut;

    @NonNull
    public final ImageView ivZoomReset;

    @NonNull
    public final TextView tvZoom;

    /**
     * Private, so every instance comes from bind with four non-null children.
     */
    private LiveScaleLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivZoomAdd,
            @NonNull ImageView ivZoomCut, @NonNull ImageView ivZoomReset, @NonNull TextView tvZoom) {
        this.rootView = rootView;
        this.ivZoomAdd = ivZoomAdd;
        this.ivZoomCut = ivZoomCut;
        this.ivZoomReset = ivZoomReset;
        this.tvZoom = tvZoom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveScaleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveScaleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that the returned view is the layout root bind expects. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.live_scale_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveScaleLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The order of the lookups decides which id is reported. If iv_zoom_add and iv_zoom_cut
        // exist but iv_zoom_reset does not, id is left as R.id.iv_zoom_reset and tv_zoom is never
        // checked.
        missingId: {
            id = R.id.iv_zoom_add;
            ImageView ivZoomAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivZoomAdd == null) {
                break missingId;
            }

            id = R.id.iv_zoom_cut;
            ImageView ivZoomCut = ViewBindings.findChildViewById(rootView, id);
            if (ivZoomCut == null) {
                break missingId;
            }

            id = R.id.iv_zoom_reset;
            ImageView ivZoomReset = ViewBindings.findChildViewById(rootView, id);
            if (ivZoomReset == null) {
                break missingId;
            }

            id = R.id.tv_zoom;
            TextView tvZoom = ViewBindings.findChildViewById(rootView, id);
            if (tvZoom == null) {
                break missingId;
            }

            // The root is cast only after all lookups succeed, so a root of another type raises
            // ClassCastException here.
            return new LiveScaleLayoutBinding((ConstraintLayout) rootView, ivZoomAdd, ivZoomCut, ivZoomReset, tvZoom);
        }
        // Reached only through a break. The resource name makes the message readable instead of
        // showing a bare integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

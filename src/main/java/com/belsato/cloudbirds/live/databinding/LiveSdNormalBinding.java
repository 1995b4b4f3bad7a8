/*
 * Binds a RelativeLayout-rooted layout that exposes one ImageView and three TextViews. inflate
 * inflates R.layout.live_sd_normal and passes the view to bind. bind looks up the four children by
 * id in field order and builds the object, or throws naming the first missing id. The ImageView is
 * looked up by the same R.id.iv_close as in LiveSdBadBinding, but each binding searches only under
 * the root it is given.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

/**
 * A view binding class for the layout file live_sd_normal.xml.
 */
public final class LiveSdNormalBinding implements ViewBinding {
    /**
     * Returned by getRoot with its concrete RelativeLayout type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvFreePercent;

    @NonNull
    public final TextView tvUpdateCloud;

    private LiveSdNormalBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
            @NonNull TextView tvContent, @NonNull TextView tvFreePercent, @NonNull TextView tvUpdateCloud) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvContent = tvContent;
        this.tvFreePercent = tvFreePercent;
        this.tvUpdateCloud = tvUpdateCloud;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveSdNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveSdNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that bind gets the layout root. A true attachToParent requires a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.live_sd_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveSdNormalBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id always holds the id being searched. So if only tv_update_cloud is absent, the last
        // step breaks and the message names it.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_free_percent;
            TextView tvFreePercent = ViewBindings.findChildViewById(rootView, id);
            if (tvFreePercent == null) {
                break missingId;
            }

            id = R.id.tv_update_cloud;
            TextView tvUpdateCloud = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateCloud == null) {
                break missingId;
            }

            // All four children are found before the root is cast, so a root that is not a
            // RelativeLayout throws ClassCastException here.
            return new LiveSdNormalBinding((RelativeLayout) rootView, ivClose, tvContent, tvFreePercent,
                    tvUpdateCloud);
        }
        // Reached only through a break; resolving the name uses the root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

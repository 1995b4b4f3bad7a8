/*
 * Wraps an inflated layout whose root is a RelativeLayout and exposes ten of its descendant views
 * as final fields. inflate inflates R.layout.live_playback_hp_menu_layout and hands the result to
 * bind, or a caller can call bind directly on a view it already has. bind looks up each required
 * view by id in a fixed order, then either builds the binding with all of them or throws naming
 * the first one it could not find. Once built, the object holds no other state.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;
import com.ixroto.live.view.TimeBarView;

/**
 * A view binding class for the layout file live_playback_hp_menu_layout.xml.
 */
public final class LivePlaybackHpMenuLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llHpRightMenuLayout;

    @NonNull
    public final LinearLayout llHpTitleLayout;

    /**
     * Declared with the project's own view type. Because findChildViewById is generic, a view with
     * this id but of another type fails with ClassCastException at the assignment in bind, not
     * with the missing-view error.
     */
    @NonNull
    public final TimeBarView tbvHpPlaybackBar;

    @NonNull
    public final TextView tvDeviceTitle;

    @NonNull
    public final TextView tvHpChannel;

    @NonNull
    public final TextView tvHpRecordVideo;

    @NonNull
    public final TextView tvHpSnapshot;

    @NonNull
    public final TextView tvHpSound;

    @NonNull
    public final TextView tvPlaybackSpeedLandscape;

    /**
     * Private, so bind is the only way to build one, and it passes only views it has already
     * checked for null.
     */
    private LivePlaybackHpMenuLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
            @NonNull LinearLayout llHpRightMenuLayout, @NonNull LinearLayout llHpTitleLayout,
            @NonNull TimeBarView tbvHpPlaybackBar, @NonNull TextView tvDeviceTitle, @NonNull TextView tvHpChannel,
            @NonNull TextView tvHpRecordVideo, @NonNull TextView tvHpSnapshot, @NonNull TextView tvHpSound,
            @NonNull TextView tvPlaybackSpeedLandscape) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.llHpRightMenuLayout = llHpRightMenuLayout;
        this.llHpTitleLayout = llHpTitleLayout;
        this.tbvHpPlaybackBar = tbvHpPlaybackBar;
        this.tvDeviceTitle = tvDeviceTitle;
        this.tvHpChannel = tvHpChannel;
        this.tvHpRecordVideo = tvHpRecordVideo;
        this.tvHpSnapshot = tvHpSnapshot;
        this.tvHpSound = tvHpSound;
        this.tvPlaybackSpeedLandscape = tvPlaybackSpeedLandscape;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePlaybackHpMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePlaybackHpMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent only to build layout params and always inflates detached. Attaching here
        // would make inflate return the parent instead of the inflated layout, and bind needs the
        // layout as its root.
        View root = inflater.inflate(R.layout.live_playback_hp_menu_layout, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePlaybackHpMenuLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step sets id before its lookup, so a break leaves id holding the id of the view
        // that was null, and reaching the return means all ten were found. For example, if the
        // first four are found but tv_device_title is not, the block is left with id equal to
        // R.id.tv_device_title and the remaining five are never searched.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll_hp_right_menu_layout;
            LinearLayout llHpRightMenuLayout = ViewBindings.findChildViewById(rootView, id);
            if (llHpRightMenuLayout == null) {
                break missingId;
            }

            id = R.id.ll_hp_title_layout;
            LinearLayout llHpTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (llHpTitleLayout == null) {
                break missingId;
            }

            id = R.id.tbv_hp_playback_bar;
            TimeBarView tbvHpPlaybackBar = ViewBindings.findChildViewById(rootView, id);
            if (tbvHpPlaybackBar == null) {
                break missingId;
            }

            id = R.id.tv_device_title;
            TextView tvDeviceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceTitle == null) {
                break missingId;
            }

            id = R.id.tv_hp_channel;
            TextView tvHpChannel = ViewBindings.findChildViewById(rootView, id);
            if (tvHpChannel == null) {
                break missingId;
            }

            id = R.id.tv_hp_record_video;
            TextView tvHpRecordVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvHpRecordVideo == null) {
                break missingId;
            }

            id = R.id.tv_hp_snapshot;
            TextView tvHpSnapshot = ViewBindings.findChildViewById(rootView, id);
            if (tvHpSnapshot == null) {
                break missingId;
            }

            id = R.id.tv_hp_sound;
            TextView tvHpSound = ViewBindings.findChildViewById(rootView, id);
            if (tvHpSound == null) {
                break missingId;
            }

            id = R.id.tv_playback_speed_landscape;
            TextView tvPlaybackSpeedLandscape = ViewBindings.findChildViewById(rootView, id);
            if (tvPlaybackSpeedLandscape == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a root of another type fails
            // here with ClassCastException rather than with the missing-view message.
            return new LivePlaybackHpMenuLayoutBinding((RelativeLayout) rootView, ivBack, llHpRightMenuLayout,
                    llHpTitleLayout, tbvHpPlaybackBar, tvDeviceTitle, tvHpChannel, tvHpRecordVideo, tvHpSnapshot,
                    tvHpSound, tvPlaybackSpeedLandscape);
        }
        // Reached only through a break; turns the numeric id into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

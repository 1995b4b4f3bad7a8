/*
 * Binds a LinearLayout-rooted layout that exposes two TextViews. inflate inflates
 * R.layout.live_sd_no_playback_record and passes the view to bind. bind finds both by id and
 * builds the object, or throws a NullPointerException naming the first missing id.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LiveSdNoPlaybackRecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvMsg;

    @NonNull
    public final TextView tvSolve;

    /**
     * Private; bind calls it only after both TextViews are found.
     */
    private LiveSdNoPlaybackRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMsg,
            @NonNull TextView tvSolve) {
        this.rootView = rootView;
        this.tvMsg = tvMsg;
        this.tvSolve = tvSolve;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveSdNoPlaybackRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveSdNoPlaybackRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached, so bind gets the inflated root rather than parent. parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.live_sd_no_playback_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveSdNoPlaybackRecordBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // If tv_msg exists but tv_solve does not, the second step breaks with id equal to
        // R.id.tv_solve.
        missingId: {
            id = R.id.tv_msg;
            TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.tv_solve;
            TextView tvSolve = ViewBindings.findChildViewById(rootView, id);
            if (tvSolve == null) {
                break missingId;
            }

            // The root cast runs last, so a root of another type throws ClassCastException only
            // after both children were found.
            return new LiveSdNoPlaybackRecordBinding((LinearLayout) rootView, tvMsg, tvSolve);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

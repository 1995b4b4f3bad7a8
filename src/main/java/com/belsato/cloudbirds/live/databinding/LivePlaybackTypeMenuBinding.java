/*
 * Wraps a LinearLayout-rooted layout and exposes three TextViews and three LinearLayouts as final
 * fields. inflate inflates R.layout.live_playback_type_menu and passes the view to bind. bind
 * looks up the six children by id in field order and builds the object only when every lookup
 * succeeds. If any child is absent, bind throws a NullPointerException naming the first missing
 * id, so a caller never holds a binding with a null field.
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

/**
 * A view binding class for the layout file live_playback_type_menu.xml.
 */
public final class LivePlaybackTypeMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvAlarm;

    @NonNull
    public final LinearLayout tvAlarmLayout;

    @NonNull
    public final TextView tvAll;

    @NonNull
    public final LinearLayout tvAllLayout;

    @NonNull
    public final TextView tvNormal;

    @NonNull
    public final LinearLayout tvNormalLayout;

    /**
     * Private; bind is the only caller, and it passes the six views in the order it looked them
     * up.
     */
    private LivePlaybackTypeMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAlarm,
            @NonNull LinearLayout tvAlarmLayout, @NonNull TextView tvAll, @NonNull LinearLayout tvAllLayout,
            @NonNull TextView tvNormal, @NonNull LinearLayout tvNormalLayout) {
        this.rootView = rootView;
        this.tvAlarm = tvAlarm;
        this.tvAlarmLayout = tvAlarmLayout;
        this.tvAll = tvAll;
        this.tvAllLayout = tvAllLayout;
        this.tvNormal = tvNormal;
        this.tvNormalLayout = tvNormalLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePlaybackTypeMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePlaybackTypeMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the inflated root, not parent, comes back for bind;
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.live_playback_type_menu, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePlaybackTypeMenuBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is set before every lookup, so on a break it names the view that was null. If
        // tv_alarm and tv_alarm_layout are found but tv_all is not, the third step breaks with id
        // equal to R.id.tv_all, and the last three are never searched.
        missingId: {
            id = R.id.tv_alarm;
            TextView tvAlarm = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarm == null) {
                break missingId;
            }

            id = R.id.tv_alarm_layout;
            LinearLayout tvAlarmLayout = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmLayout == null) {
                break missingId;
            }

            id = R.id.tv_all;
            TextView tvAll = ViewBindings.findChildViewById(rootView, id);
            if (tvAll == null) {
                break missingId;
            }

            id = R.id.tv_all_layout;
            LinearLayout tvAllLayout = ViewBindings.findChildViewById(rootView, id);
            if (tvAllLayout == null) {
                break missingId;
            }

            id = R.id.tv_normal;
            TextView tvNormal = ViewBindings.findChildViewById(rootView, id);
            if (tvNormal == null) {
                break missingId;
            }

            id = R.id.tv_normal_layout;
            LinearLayout tvNormalLayout = ViewBindings.findChildViewById(rootView, id);
            if (tvNormalLayout == null) {
                break missingId;
            }

            // Because the root is cast only here, a root that is not a LinearLayout throws
            // ClassCastException after all six children were found.
            return new LivePlaybackTypeMenuBinding((LinearLayout) rootView, tvAlarm, tvAlarmLayout, tvAll, tvAllLayout,
                    tvNormal, tvNormalLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

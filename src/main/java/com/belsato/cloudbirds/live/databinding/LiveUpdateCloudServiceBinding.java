/*
 * Wraps the inflated live_update_cloud_service layout, a LinearLayout root holding one TextView,
 * so callers reach that view through a typed field instead of repeated lookups. Both inflate
 * overloads funnel into bind, which is the only place a binding is built, and bind also works on a
 * view tree inflated elsewhere.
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

public final class LiveUpdateCloudServiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvUpdateCloud;

    private LiveUpdateCloudServiceBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvUpdateCloud) {
        this.rootView = rootView;
        this.tvUpdateCloud = tvUpdateCloud;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveUpdateCloudServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveUpdateCloudServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while always declining to attach lets the inflater give the root the
        // parent's layout params. Attaching is done separately below, and with attachToParent true
        // a null parent fails on addView.
        View root = inflater.inflate(R.layout.live_update_cloud_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveUpdateCloudServiceBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.tv_update_cloud;
            TextView tvUpdateCloud = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateCloud == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout, and it runs only after the
            // child lookup has succeeded.
            return new LiveUpdateCloudServiceBinding((LinearLayout) rootView, tvUpdateCloud);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

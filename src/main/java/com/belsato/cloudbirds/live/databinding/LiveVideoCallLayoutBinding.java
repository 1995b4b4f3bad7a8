/*
 * Binds the live_video_call_layout tree, a LinearLayout root with two LinearLayout containers and
 * a cancel TextView, to final fields. inflate builds the tree and delegates to bind, which finds
 * the three children in order. If one is absent, bind throws a NullPointerException naming the
 * first missing view; otherwise it wraps the children together with the root.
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

public final class LiveVideoCallLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llVideoCallLayout;

    @NonNull
    public final LinearLayout llVoiceCallLayout;

    @NonNull
    public final TextView tvCancel;

    private LiveVideoCallLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llVideoCallLayout, @NonNull LinearLayout llVoiceCallLayout,
            @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.llVideoCallLayout = llVideoCallLayout;
        this.llVoiceCallLayout = llVoiceCallLayout;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveVideoCallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveVideoCallLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the returned root is the layout's own view
        // rather than parent. Attaching is then done by hand, and it requires parent to be
        // non-null.
        View root = inflater.inflate(R.layout.live_video_call_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveVideoCallLayoutBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        missingId: {
            // Lookups run in field order. If ll_video_call_layout is absent, id still holds its
            // value when the break fires, so the message names it and ll_voice_call_layout is
            // never searched.
            id = R.id.ll_video_call_layout;
            LinearLayout llVideoCallLayout = ViewBindings.findChildViewById(rootView, id);
            if (llVideoCallLayout == null) {
                break missingId;
            }

            id = R.id.ll_voice_call_layout;
            LinearLayout llVoiceCallLayout = ViewBindings.findChildViewById(rootView, id);
            if (llVoiceCallLayout == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            return new LiveVideoCallLayoutBinding((LinearLayout) rootView, llVideoCallLayout,
                    llVoiceCallLayout, tvCancel);
        }
        // getResourceName converts the stored id into a readable resource name for the message.
        // The exception type is NullPointerException whichever child is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

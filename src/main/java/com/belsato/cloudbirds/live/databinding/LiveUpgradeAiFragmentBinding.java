/*
 * Holds typed references into the live_upgrade_ai_fragment layout: a buy button, three images, a
 * RelativeLayout, a LinearLayout and a text view, all under a RelativeLayout root. Callers either
 * inflate the layout through one of the two inflate methods or pass an existing tree to bind. Both
 * paths end in bind, which checks each required child in declaration order and throws, naming the
 * first one missing.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LiveUpgradeAiFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnAiBuy;

    @NonNull
    public final ImageView ivAiAnim;

    @NonNull
    public final ImageView ivAiBg;

    @NonNull
    public final ImageView ivAiClose;

    @NonNull
    public final RelativeLayout llSsSs;

    @NonNull
    public final LinearLayout llTimeClose;

    @NonNull
    public final TextView tvAiTime;

    private LiveUpgradeAiFragmentBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAiBuy,
            @NonNull ImageView ivAiAnim, @NonNull ImageView ivAiBg, @NonNull ImageView ivAiClose,
            @NonNull RelativeLayout llSsSs, @NonNull LinearLayout llTimeClose,
            @NonNull TextView tvAiTime) {
        this.rootView = rootView;
        this.btnAiBuy = btnAiBuy;
        this.ivAiAnim = ivAiAnim;
        this.ivAiBg = ivAiBg;
        this.ivAiClose = ivAiClose;
        this.llSsSs = llSsSs;
        this.llTimeClose = llTimeClose;
        this.tvAiTime = tvAiTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveUpgradeAiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveUpgradeAiFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params and never attaches. The following
        // addView does that, so attachToParent true with a null parent throws there.
        View root = inflater.inflate(R.layout.live_upgrade_ai_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveUpgradeAiFragmentBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        missingId: {
            // id is reassigned before every lookup and read only after a break, which is how the
            // error can name the exact view. With all seven present, the block returns and the
            // throw below is skipped.
            id = R.id.btn_ai_buy;
            Button btnAiBuy = ViewBindings.findChildViewById(rootView, id);
            if (btnAiBuy == null) {
                break missingId;
            }

            id = R.id.iv_ai_anim;
            ImageView ivAiAnim = ViewBindings.findChildViewById(rootView, id);
            if (ivAiAnim == null) {
                break missingId;
            }

            id = R.id.iv_ai_bg;
            ImageView ivAiBg = ViewBindings.findChildViewById(rootView, id);
            if (ivAiBg == null) {
                break missingId;
            }

            id = R.id.iv_ai_close;
            ImageView ivAiClose = ViewBindings.findChildViewById(rootView, id);
            if (ivAiClose == null) {
                break missingId;
            }

            id = R.id.ll_ss_ss;
            // The view under ll_ss_ss must be a RelativeLayout, matching its field type. Any other
            // view class found under this id fails with a ClassCastException on assignment.
            RelativeLayout llSsSs = ViewBindings.findChildViewById(rootView, id);
            if (llSsSs == null) {
                break missingId;
            }

            id = R.id.ll_time_close;
            LinearLayout llTimeClose = ViewBindings.findChildViewById(rootView, id);
            if (llTimeClose == null) {
                break missingId;
            }

            id = R.id.tv_ai_time;
            TextView tvAiTime = ViewBindings.findChildViewById(rootView, id);
            if (tvAiTime == null) {
                break missingId;
            }

            // Casting rootView to RelativeLayout requires the layout's top element to be one. The
            // cast happens after every child lookup, so a wrong root type surfaces only when all
            // children exist.
            return new LiveUpgradeAiFragmentBinding((RelativeLayout) rootView, btnAiBuy, ivAiAnim,
                    ivAiBg, ivAiClose, llSsSs, llTimeClose, tvAiTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

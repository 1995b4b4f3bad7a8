/*
 * Binds the live_upgrade_ai_dialog layout, whose root is a RelativeLayout, to seven typed fields:
 * a button, an image, two containers and three text views, one of them a GradientTextView. inflate
 * creates the view tree and hands it to bind. bind resolves every child id in a fixed order and
 * constructs the binding only when all seven are present, so a returned instance never has a null
 * field. Instances are immutable once built and expose the tree through getRoot.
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
import com.ixroto.base.view.GradientTextView;

public final class LiveUpgradeAiDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnBuy;

    @NonNull
    public final ImageView ivAiBg;

    @NonNull
    public final LinearLayout llUpgradeAi;

    @NonNull
    public final RelativeLayout rlAiBg;

    @NonNull
    public final TextView tvClose;

    @NonNull
    public final TextView tvMsgService;

    @NonNull
    public final GradientTextView tvMsgTitle;

    private LiveUpgradeAiDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBuy,
            @NonNull ImageView ivAiBg, @NonNull LinearLayout llUpgradeAi,
            @NonNull RelativeLayout rlAiBg, @NonNull TextView tvClose,
            @NonNull TextView tvMsgService, @NonNull GradientTextView tvMsgTitle) {
        this.rootView = rootView;
        this.btnBuy = btnBuy;
        this.ivAiBg = ivAiBg;
        this.llUpgradeAi = llUpgradeAi;
        this.rlAiBg = rlAiBg;
        this.tvClose = tvClose;
        this.tvMsgService = tvMsgService;
        this.tvMsgTitle = tvMsgTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveUpgradeAiDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveUpgradeAiDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so parent only supplies layout params. Attaching happens in
        // the next step, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.live_upgrade_ai_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveUpgradeAiDialogBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        missingId: {
            // Each lookup first stores its id in id, so a break leaves id naming the first view
            // that was not found. For example, if btn_buy and iv_ai_bg exist but ll_upgrade_ai
            // does not, the message names ll_upgrade_ai and the remaining four lookups never run.
            id = R.id.btn_buy;
            Button btnBuy = ViewBindings.findChildViewById(rootView, id);
            if (btnBuy == null) {
                break missingId;
            }

            id = R.id.iv_ai_bg;
            ImageView ivAiBg = ViewBindings.findChildViewById(rootView, id);
            if (ivAiBg == null) {
                break missingId;
            }

            id = R.id.ll_upgrade_ai;
            LinearLayout llUpgradeAi = ViewBindings.findChildViewById(rootView, id);
            if (llUpgradeAi == null) {
                break missingId;
            }

            id = R.id.rl_ai_bg;
            RelativeLayout rlAiBg = ViewBindings.findChildViewById(rootView, id);
            if (rlAiBg == null) {
                break missingId;
            }

            id = R.id.tv_close;
            TextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tv_msg_service;
            TextView tvMsgService = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgService == null) {
                break missingId;
            }

            id = R.id.tv_msg_title;
            // The found view must really be a GradientTextView. findChildViewById returns a
            // generic type, so a plain TextView under this id would fail with a ClassCastException
            // on this assignment.
            GradientTextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgTitle == null) {
                break missingId;
            }

            return new LiveUpgradeAiDialogBinding((RelativeLayout) rootView, btnBuy, ivAiBg,
                    llUpgradeAi, rlAiBg, tvClose, tvMsgService, tvMsgTitle);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

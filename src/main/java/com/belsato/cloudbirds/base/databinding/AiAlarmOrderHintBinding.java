/*
 * Inflates the ai_alarm_order_hint layout, or wraps an existing tree, and holds a RelativeLayout
 * root plus two ImageViews and three TextViews as final fields. Both inflate overloads pass their
 * result to bind. bind fills the private constructor only after every lookup succeeds, so no field
 * of a returned instance is null.
 */
package com.belsato.cloudbirds.base.databinding;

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

import com.belsato.cloudbirds.base.R;

public final class AiAlarmOrderHintBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivAlarmClose;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvAlarmBuy;

    @NonNull
    public final TextView tvAlarmHint;

    @NonNull
    public final TextView tvAlarmTitle;

    private AiAlarmOrderHintBinding(@NonNull RelativeLayout rootView,
                                    @NonNull ImageView ivAlarmClose, @NonNull ImageView ivIcon,
                                    @NonNull TextView tvAlarmBuy, @NonNull TextView tvAlarmHint,
                                    @NonNull TextView tvAlarmTitle) {
        this.rootView = rootView;
        this.ivAlarmClose = ivAlarmClose;
        this.ivIcon = ivIcon;
        this.tvAlarmBuy = tvAlarmBuy;
        this.tvAlarmHint = tvAlarmHint;
        this.tvAlarmTitle = tvAlarmTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiAlarmOrderHintBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiAlarmOrderHintBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and calling addView separately keeps the inflated
        // view as the value passed to bind. parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.ai_alarm_order_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiAlarmOrderHintBinding bind(@NonNull View rootView) {

        int id;
        // A failed lookup jumps to the code after this block, with id left at the view that was
        // not found.
        missingId:
        {
            id = R.id.iv_alarm_close;
            ImageView ivAlarmClose = ViewBindings.findChildViewById(rootView, id);
            if (ivAlarmClose == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_alarm_buy;
            TextView tvAlarmBuy = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmBuy == null) {
                break missingId;
            }

            id = R.id.tv_alarm_hint;
            TextView tvAlarmHint = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmHint == null) {
                break missingId;
            }

            id = R.id.tv_alarm_title;
            TextView tvAlarmTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmTitle == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or the cast throws ClassCastException.
            return new AiAlarmOrderHintBinding((RelativeLayout) rootView, ivAlarmClose, ivIcon,
                    tvAlarmBuy, tvAlarmHint, tvAlarmTitle);
        }
        // Example: with iv_alarm_close and iv_icon present but tv_alarm_buy absent, the exception
        // names tv_alarm_buy's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

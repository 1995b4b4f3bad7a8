/*
 * Gives typed access to the four required views of the AI alarm type item layout: two image views,
 * a Lottie animation view and a name text. inflate creates the root and passes it to bind. bind
 * looks up iv_buy_icon, iv_icon, lav_load_bg and tv_name in that order and throws on the first one
 * absent, so a returned binding holds all four.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.belsato.cloudbirds.setting.R;

/**
 * Holds the views of setting_device_ai_alarm_type_item: one AI alarm tag tile with its icon, buy badge, loading animation and name.
 */
public final class SettingDeviceAiAlarmTypeItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBuyIcon;

    @NonNull
    public final ImageView ivIcon;

    /**
     * A LottieAnimationView from the Lottie library. The binding only holds it, so loading and
     * playing any animation is left to the caller.
     */
    @NonNull
    public final LottieAnimationView lavLoadBg;

    @NonNull
    public final TextView tvName;

    /**
     * Private. bind is the only path that constructs it, after the four null checks.
     */
    private SettingDeviceAiAlarmTypeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBuyIcon, @NonNull ImageView ivIcon, @NonNull LottieAnimationView lavLoadBg, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivBuyIcon = ivBuyIcon;
        this.ivIcon = ivIcon;
        this.lavLoadBg = lavLoadBg;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingDeviceAiAlarmTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingDeviceAiAlarmTypeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params but not attached, so the returned view is the
        // item root and not parent.
        View root = inflater.inflate(R.layout.setting_device_ai_alarm_type_item, parent, false);
        // Needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingDeviceAiAlarmTypeItemBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup. If lav_load_bg is the first null result, the break
        // leaves id equal to R.id.lav_load_bg, even when tv_name is missing too.
        missingId: {
            id = R.id.iv_buy_icon;
            ImageView ivBuyIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivBuyIcon == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.lav_load_bg;
            LottieAnimationView lavLoadBg = ViewBindings.findChildViewById(rootView, id);
            if (lavLoadBg == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root is not a LinearLayout.
            return new SettingDeviceAiAlarmTypeItemBinding((LinearLayout) rootView, ivBuyIcon, ivIcon, lavLoadBg, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown only after a break. The message carries the resource name of the id found
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

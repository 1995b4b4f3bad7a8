/*
 * Connects the two required views of the news_free_video_alarm_end_hint layout, btnBuy and
 * ivClose, to typed fields under a LinearLayout root. inflate creates the layout and passes its
 * root to bind, which either returns the binding or throws, naming the missing view.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.news.R;

public final class NewsFreeVideoAlarmEndHintBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnBuy;

    @NonNull
    public final ImageView ivClose;

    /**
     * Private, so bind is the only way to create an instance, and only after both views are found.
     */
    private NewsFreeVideoAlarmEndHintBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnBuy, @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.btnBuy = btnBuy;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsFreeVideoAlarmEndHintBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent causes the root's layout_ attributes to be dropped during inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsFreeVideoAlarmEndHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so the value returned is the layout's own root, which is
        // what bind expects.
        View root = inflater.inflate(R.layout.news_free_video_alarm_end_hint, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsFreeVideoAlarmEndHintBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // btn_buy is checked before iv_close, so if both are missing, btn_buy is the id reported.
        missingId: {
            id = R.id.btn_buy;
            Button btnBuy = ViewBindings.findChildViewById(rootView, id);
            if (btnBuy == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout, even after both lookups
            // have succeeded.
            return new NewsFreeVideoAlarmEndHintBinding((LinearLayout) rootView, btnBuy, ivClose);
        }
        // getResourceName turns the int id into a readable package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

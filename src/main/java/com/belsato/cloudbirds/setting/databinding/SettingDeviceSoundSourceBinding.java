/*
 * Connects the views of the setting_device_sound_source layout to typed fields. inflate creates
 * the layout's root, then bind looks up eight child views by resource id and passes them, with the
 * root, to the private constructor. The four ImageView and four RelativeLayout fields follow the
 * close, one, two and three names. A caller can inflate a new layout or bind a root inflated
 * elsewhere; both paths end in bind, so the same missing-view check applies to each.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

/**
 * Instances come only from bind because the constructor is private, and every field is final, so a
 * binding keeps the same view objects for its whole life.
 */
public final class SettingDeviceSoundSourceBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; bind casts it to LinearLayout, so the layout's top
     * element has to be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivSoundSourceClose;

    @NonNull
    public final ImageView ivSoundSourceOne;

    @NonNull
    public final ImageView ivSoundSourceThree;

    @NonNull
    public final ImageView ivSoundSourceTwo;

    @NonNull
    public final RelativeLayout rlSoundSourceClose;

    @NonNull
    public final RelativeLayout rlSoundSourceOne;

    @NonNull
    public final RelativeLayout rlSoundSourceThree;

    @NonNull
    public final RelativeLayout rlSoundSourceTwo;

    /**
     * Only stores the views; every lookup and check has already happened in bind before this runs.
     */
    private SettingDeviceSoundSourceBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivSoundSourceClose, @NonNull ImageView ivSoundSourceOne,
            @NonNull ImageView ivSoundSourceThree, @NonNull ImageView ivSoundSourceTwo,
            @NonNull RelativeLayout rlSoundSourceClose, @NonNull RelativeLayout rlSoundSourceOne,
            @NonNull RelativeLayout rlSoundSourceThree, @NonNull RelativeLayout rlSoundSourceTwo) {
        this.rootView = rootView;
        this.ivSoundSourceClose = ivSoundSourceClose;
        this.ivSoundSourceOne = ivSoundSourceOne;
        this.ivSoundSourceThree = ivSoundSourceThree;
        this.ivSoundSourceTwo = ivSoundSourceTwo;
        this.rlSoundSourceClose = rlSoundSourceClose;
        this.rlSoundSourceOne = rlSoundSourceOne;
        this.rlSoundSourceThree = rlSoundSourceThree;
        this.rlSoundSourceTwo = rlSoundSourceTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Gives a detached root with no parent, so the root's layout attributes get no parent-specific
     * params and the caller must add it to a container.
     */
    @NonNull
    public static SettingDeviceSoundSourceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingDeviceSoundSourceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout attributes are turned into params for that
        // parent type, but attach is false so inflate returns the layout's root rather than the
        // parent; attaching is done separately below.
        View root = inflater.inflate(R.layout.setting_device_sound_source, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingDeviceSoundSourceBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The checks run in field order and the first to fail decides the message; e.g. if both
        // iv_sound_source_one and rl_sound_source_two are missing, the exception names
        // iv_sound_source_one and the later ids are never looked up.
        missingId: {
            id = R.id.iv_sound_source_close;
            ImageView ivSoundSourceClose = ViewBindings.findChildViewById(rootView, id);
            if (ivSoundSourceClose == null) {
                break missingId;
            }

            id = R.id.iv_sound_source_one;
            ImageView ivSoundSourceOne = ViewBindings.findChildViewById(rootView, id);
            if (ivSoundSourceOne == null) {
                break missingId;
            }

            id = R.id.iv_sound_source_three;
            ImageView ivSoundSourceThree = ViewBindings.findChildViewById(rootView, id);
            if (ivSoundSourceThree == null) {
                break missingId;
            }

            id = R.id.iv_sound_source_two;
            ImageView ivSoundSourceTwo = ViewBindings.findChildViewById(rootView, id);
            if (ivSoundSourceTwo == null) {
                break missingId;
            }

            id = R.id.rl_sound_source_close;
            RelativeLayout rlSoundSourceClose = ViewBindings.findChildViewById(rootView, id);
            if (rlSoundSourceClose == null) {
                break missingId;
            }

            id = R.id.rl_sound_source_one;
            RelativeLayout rlSoundSourceOne = ViewBindings.findChildViewById(rootView, id);
            if (rlSoundSourceOne == null) {
                break missingId;
            }

            id = R.id.rl_sound_source_three;
            RelativeLayout rlSoundSourceThree = ViewBindings.findChildViewById(rootView, id);
            if (rlSoundSourceThree == null) {
                break missingId;
            }

            id = R.id.rl_sound_source_two;
            RelativeLayout rlSoundSourceTwo = ViewBindings.findChildViewById(rootView, id);
            if (rlSoundSourceTwo == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new SettingDeviceSoundSourceBinding((LinearLayout) rootView, ivSoundSourceClose,
                    ivSoundSourceOne, ivSoundSourceThree, ivSoundSourceTwo, rlSoundSourceClose,
                    rlSoundSourceOne, rlSoundSourceThree, rlSoundSourceTwo);
        }
        // getResourceName turns the numeric id into a name of the form package:id/entry, so the
        // message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here makes a layout that lacks one of these ids fail at bind time, instead of
        // handing out a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the setting_device_voice_setting_fragment layout to ten typed fields: two Buttons, two
 * LinearLayouts, two SeekBars, a Switch, two TextViews and a plain View. inflate creates the
 * LinearLayout root and passes it to bind, which searches the root's children for each id in field
 * order and throws a NullPointerException naming the first id that is absent. A root inflated
 * elsewhere can be passed straight to bind and gets the same check. The binding then holds the
 * root and every view in final fields.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

/**
 * Only bind produces instances, and only once every required view is found, so none of the fields
 * is null.
 */
public final class SettingDeviceVoiceSettingFragmentBinding implements ViewBinding {
    /**
     * getRoot returns this; bind casts it to LinearLayout, so the layout's top element has to be
     * one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSpeak;

    @NonNull
    public final Button btnSpeakLong;

    @NonNull
    public final LinearLayout llHostMic;

    @NonNull
    public final LinearLayout llHostSperker;

    @NonNull
    public final SeekBar skMic;

    @NonNull
    public final SeekBar skVoice;

    @NonNull
    public final Switch swVoice;

    @NonNull
    public final TextView tvMidVolume;

    @NonNull
    public final TextView tvVoiceVolume;

    /**
     * Typed as plain View, so any view with the v_voice id passes bind whatever its class.
     */
    @NonNull
    public final View vVoice;

    /**
     * Only assigns fields; bind has already checked each view before calling this.
     */
    private SettingDeviceVoiceSettingFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnSpeak, @NonNull Button btnSpeakLong, @NonNull LinearLayout llHostMic,
            @NonNull LinearLayout llHostSperker, @NonNull SeekBar skMic, @NonNull SeekBar skVoice,
            @NonNull Switch swVoice, @NonNull TextView tvMidVolume, @NonNull TextView tvVoiceVolume,
            @NonNull View vVoice) {
        this.rootView = rootView;
        this.btnSpeak = btnSpeak;
        this.btnSpeakLong = btnSpeakLong;
        this.llHostMic = llHostMic;
        this.llHostSperker = llHostSperker;
        this.skMic = skMic;
        this.skVoice = skVoice;
        this.swVoice = swVoice;
        this.tvMidVolume = tvMidVolume;
        this.tvVoiceVolume = tvVoiceVolume;
        this.vVoice = vVoice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingDeviceVoiceSettingFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent means the root gets no layout params and the caller attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingDeviceVoiceSettingFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; because attach is false, the returned view is
        // the layout root, not the parent.
        View root = inflater.inflate(R.layout.setting_device_voice_setting_fragment, parent, false);
        // A null parent with attachToParent true makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingDeviceVoiceSettingFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The first failed lookup ends the search; e.g. with both sk_mic and tv_mid_volume absent,
        // the message names sk_mic and tv_mid_volume is never looked up.
        missingId: {
            id = R.id.btn_speak;
            Button btnSpeak = ViewBindings.findChildViewById(rootView, id);
            if (btnSpeak == null) {
                break missingId;
            }

            id = R.id.btn_speak_long;
            Button btnSpeakLong = ViewBindings.findChildViewById(rootView, id);
            if (btnSpeakLong == null) {
                break missingId;
            }

            id = R.id.ll_host_mic;
            LinearLayout llHostMic = ViewBindings.findChildViewById(rootView, id);
            if (llHostMic == null) {
                break missingId;
            }

            id = R.id.ll_host_sperker;
            LinearLayout llHostSperker = ViewBindings.findChildViewById(rootView, id);
            if (llHostSperker == null) {
                break missingId;
            }

            id = R.id.sk_mic;
            SeekBar skMic = ViewBindings.findChildViewById(rootView, id);
            if (skMic == null) {
                break missingId;
            }

            id = R.id.sk_voice;
            SeekBar skVoice = ViewBindings.findChildViewById(rootView, id);
            if (skVoice == null) {
                break missingId;
            }

            id = R.id.sw_voice;
            // A view with this id that is not a Switch makes this typed assignment throw
            // ClassCastException rather than report a missing id.
            Switch swVoice = ViewBindings.findChildViewById(rootView, id);
            if (swVoice == null) {
                break missingId;
            }

            id = R.id.tv_mid_volume;
            TextView tvMidVolume = ViewBindings.findChildViewById(rootView, id);
            if (tvMidVolume == null) {
                break missingId;
            }

            id = R.id.tv_voice_volume;
            TextView tvVoiceVolume = ViewBindings.findChildViewById(rootView, id);
            if (tvVoiceVolume == null) {
                break missingId;
            }

            id = R.id.v_voice;
            View vVoice = ViewBindings.findChildViewById(rootView, id);
            if (vVoice == null) {
                break missingId;
            }

            // Runs only after all ten lookups succeed; the cast throws ClassCastException when the
            // root is not a LinearLayout.
            return new SettingDeviceVoiceSettingFragmentBinding((LinearLayout) rootView, btnSpeak,
                    btnSpeakLong, llHostMic, llHostSperker, skMic, skVoice, swVoice, tvMidVolume,
                    tvVoiceVolume, vVoice);
        }
        // getResourceName gives a name of the form package:id/entry, so the message names the view
        // instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Ties the white-light time dialog's layout to typed fields. Either inflate builds the view tree
 * from setting_white_light_select_time_dialog and passes its root to bind. bind looks up every
 * required child by id and builds the binding, or throws an exception naming the first view it
 * could not find. Callers then reach the views through the public final fields and the root
 * through getRoot.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

/**
 * Holds the views of setting_white_light_select_time_dialog: the hour and minute wheels, the start and end time texts and the cancel and confirm texts.
 */
public final class SettingWhiteLightSelectTimeDialogBinding implements ViewBinding {
    /**
     * bind casts the passed root to LinearLayout, so a layout whose outer view is any other type
     * fails with ClassCastException there.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinkageWheelLayout lwlTime;

    @NonNull
    public final TextView tvSelectOpenTime;

    @NonNull
    public final TextView tvSelectEndTime;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvSure;

    private SettingWhiteLightSelectTimeDialogBinding(@NonNull LinearLayout rootView, @NonNull LinkageWheelLayout lwlTime, @NonNull TextView tvSelectOpenTime, @NonNull TextView tvSelectEndTime, @NonNull TextView tvCancel, @NonNull TextView tvSure) {
        this.rootView = rootView;
        this.lwlTime = lwlTime;
        this.tvSelectOpenTime = tvSelectOpenTime;
        this.tvSelectEndTime = tvSelectEndTime;
        this.tvCancel = tvCancel;
        this.tvSure = tvSure;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingWhiteLightSelectTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes get no layout params, and the caller
        // must add the root to a view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingWhiteLightSelectTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // This always inflates with attach false and adds the root by hand afterwards; a given
        // parent still supplies the root's layout params. With attachToParent true the parent must
        // be non-null, or addView throws.
        View root = inflater.inflate(R.layout.setting_white_light_select_time_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingWhiteLightSelectTimeDialogBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump straight to the error path. id always
        // holds the id tried last, so after a break it names the missing view; a layout without
        // tv_cancel, for example, fails with tv_cancel's resource name.
        missingId: {
            id = R.id.lwl_time;
            LinkageWheelLayout lwlTime = ViewBindings.findChildViewById(rootView, id);
            if (lwlTime == null) {
                break missingId;
            }

            id = R.id.tv_select_open_time;
            TextView tvSelectOpenTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectOpenTime == null) {
                break missingId;
            }

            id = R.id.tv_select_end_time;
            TextView tvSelectEndTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectEndTime == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_sure;
            TextView tvSure = ViewBindings.findChildViewById(rootView, id);
            if (tvSure == null) {
                break missingId;
            }

            return new SettingWhiteLightSelectTimeDialogBinding((LinearLayout) rootView, lwlTime, tvSelectOpenTime, tvSelectEndTime, tvCancel, tvSure);
        }
        // getResourceName gives the full package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

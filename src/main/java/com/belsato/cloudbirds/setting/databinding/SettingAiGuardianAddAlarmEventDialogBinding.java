/*
 * Gives typed access to the sixteen required views of the add-alarm-event dialog layout. A caller
 * either inflates the layout with one of the inflate methods, which pass the new root to bind, or
 * hands an already inflated root straight to bind. bind looks up each child by id in a fixed order
 * and stops at the first one absent, throwing with that id's resource name. Only when all sixteen
 * are found does it build the binding, whose public final fields then stay fixed for its lifetime.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

/**
 * Holds the views of setting_ai_guardian_add_alarm_event_dialog: the event text, the time rows (all day, custom time) and the repeat rows (once, every day, custom date).
 */
public final class SettingAiGuardianAddAlarmEventDialogBinding implements ViewBinding {
    /**
     * Root of the layout. bind casts the view it is given to LinearLayout only after every lookup
     * has passed, so a root of another type fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etEvent;

    @NonNull
    public final ImageView ivAllDay;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivEveryDay;

    @NonNull
    public final ImageView ivOnce;

    @NonNull
    public final LinearLayout llAllDay;

    @NonNull
    public final LinearLayout llCustomDate;

    @NonNull
    public final LinearLayout llCustomTime;

    @NonNull
    public final LinearLayout llEveryDay;

    @NonNull
    public final LinearLayout llOnce;

    @NonNull
    public final TextView tvAddAlarmHint;

    @NonNull
    public final TextView tvCustomTime;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind after all lookups succeed; it stores its arguments
     * without further checks.
     */
    private SettingAiGuardianAddAlarmEventDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText etEvent, @NonNull ImageView ivAllDay, @NonNull ImageView ivBack, @NonNull ImageView ivEveryDay, @NonNull ImageView ivOnce, @NonNull LinearLayout llAllDay, @NonNull LinearLayout llCustomDate, @NonNull LinearLayout llCustomTime, @NonNull LinearLayout llEveryDay, @NonNull LinearLayout llOnce, @NonNull TextView tvAddAlarmHint, @NonNull TextView tvCustomTime, @NonNull TextView tvDate, @NonNull TextView tvDelete, @NonNull TextView tvSave, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.etEvent = etEvent;
        this.ivAllDay = ivAllDay;
        this.ivBack = ivBack;
        this.ivEveryDay = ivEveryDay;
        this.ivOnce = ivOnce;
        this.llAllDay = llAllDay;
        this.llCustomDate = llCustomDate;
        this.llCustomTime = llCustomTime;
        this.llEveryDay = llEveryDay;
        this.llOnce = llOnce;
        this.tvAddAlarmHint = tvAddAlarmHint;
        this.tvCustomTime = tvCustomTime;
        this.tvDate = tvDate;
        this.tvDelete = tvDelete;
        this.tvSave = tvSave;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the same object that was passed to bind, narrowed from the View type that
     * ViewBinding declares.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the root gets no layout params from a container and is not
     * attached; the caller must add getRoot() to its container itself.
     */
    @NonNull
    public static SettingAiGuardianAddAlarmEventDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingAiGuardianAddAlarmEventDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false on purpose: with true, LayoutInflater returns the parent instead
        // of the new root, which bind could not use. The parent is still passed so the root's
        // layout params are built for that container.
        View root = inflater.inflate(R.layout.setting_ai_guardian_add_alarm_event_dialog, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each required child of rootView by id and either returns a binding holding all of
     * them or throws. rootView must be the root of this layout, and it must be a LinearLayout.
     */
    @NonNull
    public static SettingAiGuardianAddAlarmEventDialogBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block works like a jump: each lookup first writes its id into id, so a break
        // leaves id naming the view that was not found and skips the return. Example: if both
        // iv_back and tv_save are absent, the search stops at iv_back, which is looked up earlier,
        // and the message names iv_back.
        missingId: {
            id = R.id.et_event;
            EditText etEvent = ViewBindings.findChildViewById(rootView, id);
            if (etEvent == null) {
                break missingId;
            }

            id = R.id.iv_all_day;
            ImageView ivAllDay = ViewBindings.findChildViewById(rootView, id);
            if (ivAllDay == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_every_day;
            ImageView ivEveryDay = ViewBindings.findChildViewById(rootView, id);
            if (ivEveryDay == null) {
                break missingId;
            }

            id = R.id.iv_once;
            ImageView ivOnce = ViewBindings.findChildViewById(rootView, id);
            if (ivOnce == null) {
                break missingId;
            }

            id = R.id.ll_all_day;
            LinearLayout llAllDay = ViewBindings.findChildViewById(rootView, id);
            if (llAllDay == null) {
                break missingId;
            }

            id = R.id.ll_custom_date;
            LinearLayout llCustomDate = ViewBindings.findChildViewById(rootView, id);
            if (llCustomDate == null) {
                break missingId;
            }

            id = R.id.ll_custom_time;
            LinearLayout llCustomTime = ViewBindings.findChildViewById(rootView, id);
            if (llCustomTime == null) {
                break missingId;
            }

            id = R.id.ll_every_day;
            LinearLayout llEveryDay = ViewBindings.findChildViewById(rootView, id);
            if (llEveryDay == null) {
                break missingId;
            }

            id = R.id.ll_once;
            LinearLayout llOnce = ViewBindings.findChildViewById(rootView, id);
            if (llOnce == null) {
                break missingId;
            }

            id = R.id.tv_add_alarm_hint;
            TextView tvAddAlarmHint = ViewBindings.findChildViewById(rootView, id);
            if (tvAddAlarmHint == null) {
                break missingId;
            }

            id = R.id.tv_custom_time;
            TextView tvCustomTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomTime == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All sixteen lookups succeeded, and the cast is the last check on rootView.
            return new SettingAiGuardianAddAlarmEventDialogBinding((LinearLayout) rootView, etEvent, ivAllDay, ivBack, ivEveryDay, ivOnce, llAllDay, llCustomDate, llCustomTime, llEveryDay, llOnce, tvAddAlarmHint, tvCustomTime, tvDate, tvDelete, tvSave, tvTitle);
        }
        // Reached only through a break. The name comes from the resources of rootView and has a
        // form such as package:id/iv_back.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null means a layout that lacks any required id fails
        // at bind time rather than at first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

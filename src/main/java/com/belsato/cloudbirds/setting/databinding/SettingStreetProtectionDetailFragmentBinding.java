/*
 * Binds the setting_street_protection_detail_fragment layout to thirteen child views: seven day
 * buttons, two image views, a ScheduleDayLineEdit, a BubbleLayout, a text view and a LinearLayout
 * hint container. bind resolves them strictly in that order, and the first absent id stops it with
 * a NullPointerException that names the resource. The two custom view classes are imported from
 * another package, so the layout must declare those exact classes for the typed lookups to match.
 * Both inflate overloads end in bind, and the root must be a LinearLayout.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;
import com.ixroto.setting.view.BubbleLayout;
import com.ixroto.setting.view.ScheduleDayLineEdit;

/**
 * Holds the views of setting_street_protection_detail_fragment: the seven day buttons, the hour schedule with its bubble and the open and close choices.
 */
public final class SettingStreetProtectionDetailFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The seven day buttons are looked up Sunday first. Their field order matches both the lookup
     * order in bind and the constructor parameters.
     */
    @NonNull
    public final Button sun;

    @NonNull
    public final Button mon;

    @NonNull
    public final Button tue;

    @NonNull
    public final Button wednes;

    @NonNull
    public final Button thurs;

    @NonNull
    public final Button fri;

    @NonNull
    public final Button sat;

    @NonNull
    public final ImageView open;

    @NonNull
    public final ImageView close;

    /**
     * Typed as ScheduleDayLineEdit. The lookup assigns whatever view has this id to that type, so
     * the layout must declare this class for the id.
     */
    @NonNull
    public final ScheduleDayLineEdit rightSchedule;

    /**
     * Typed as BubbleLayout from the same external view package. The same rule applies: the view
     * with id bubble must be of this class.
     */
    @NonNull
    public final BubbleLayout bubble;

    @NonNull
    public final TextView selectTime;

    /**
     * A LinearLayout child found by id. It is a separate view from rootView, even though both have
     * the same type.
     */
    @NonNull
    public final LinearLayout hintContainer;

    private SettingStreetProtectionDetailFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button sun, @NonNull Button mon, @NonNull Button tue, @NonNull Button wednes, @NonNull Button thurs, @NonNull Button fri, @NonNull Button sat, @NonNull ImageView open, @NonNull ImageView close, @NonNull ScheduleDayLineEdit rightSchedule, @NonNull BubbleLayout bubble, @NonNull TextView selectTime, @NonNull LinearLayout hintContainer) {
        this.rootView = rootView;
        this.sun = sun;
        this.mon = mon;
        this.tue = tue;
        this.wednes = wednes;
        this.thurs = thurs;
        this.fri = fri;
        this.sat = sat;
        this.open = open;
        this.close = close;
        this.rightSchedule = rightSchedule;
        this.bubble = bubble;
        this.selectTime = selectTime;
        this.hintContainer = hintContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Creates the tree with no container, leaving attachment and layout parameters to the caller.
     */
    @NonNull
    public static SettingStreetProtectionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout parameters, but the inflater never attaches. addView attaches
     * only when attachToParent is true, and a null parent is valid only when that flag is false.
     */
    @NonNull
    public static SettingStreetProtectionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.setting_street_protection_detail_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingStreetProtectionDetailFragmentBinding bind(@NonNull View rootView) {
        // Rewritten before every one of the thirteen lookups, so after a break it names exactly
        // the child that failed.
        int id;
        missingId: {
            id = R.id.sun;
            Button sun = ViewBindings.findChildViewById(rootView, id);
            if (sun == null) {
                break missingId;
            }

            id = R.id.mon;
            Button mon = ViewBindings.findChildViewById(rootView, id);
            if (mon == null) {
                break missingId;
            }

            id = R.id.tue;
            Button tue = ViewBindings.findChildViewById(rootView, id);
            if (tue == null) {
                break missingId;
            }

            id = R.id.wednes;
            Button wednes = ViewBindings.findChildViewById(rootView, id);
            if (wednes == null) {
                break missingId;
            }

            id = R.id.thurs;
            Button thurs = ViewBindings.findChildViewById(rootView, id);
            if (thurs == null) {
                break missingId;
            }

            id = R.id.fri;
            Button fri = ViewBindings.findChildViewById(rootView, id);
            if (fri == null) {
                break missingId;
            }

            id = R.id.sat;
            Button sat = ViewBindings.findChildViewById(rootView, id);
            if (sat == null) {
                break missingId;
            }

            // The image views come after all seven day buttons. If sat and open are both absent,
            // the exception reports sat.
            id = R.id.open;
            ImageView open = ViewBindings.findChildViewById(rootView, id);
            if (open == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            // The custom views are resolved after the image views. A missing right_schedule is
            // reported only when every day button and both image views were found.
            id = R.id.right_schedule;
            ScheduleDayLineEdit rightSchedule = ViewBindings.findChildViewById(rootView, id);
            if (rightSchedule == null) {
                break missingId;
            }

            id = R.id.bubble;
            BubbleLayout bubble = ViewBindings.findChildViewById(rootView, id);
            if (bubble == null) {
                break missingId;
            }

            id = R.id.select_time;
            TextView selectTime = ViewBindings.findChildViewById(rootView, id);
            if (selectTime == null) {
                break missingId;
            }

            // Last lookup. Only when hint_container is found does control reach the constructor
            // call.
            id = R.id.hint_container;
            LinearLayout hintContainer = ViewBindings.findChildViewById(rootView, id);
            if (hintContainer == null) {
                break missingId;
            }

            // Wires all thirteen children into the binding. The cast requires a LinearLayout root,
            // and any other type throws ClassCastException before any field is set.
            return new SettingStreetProtectionDetailFragmentBinding((LinearLayout) rootView, sun, mon, tue, wednes, thurs, fri, sat, open, close, rightSchedule, bubble, selectTime, hintContainer);
        }
        // Builds the message from the resource name of the unmatched id, for example the one for
        // bubble when only that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

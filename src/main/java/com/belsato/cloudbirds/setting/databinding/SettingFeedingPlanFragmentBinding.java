/*
 * Gives typed access to the feeding plan screen's views: a linked time wheel, one row and one
 * image for each weekday, a target row, a number text, and the save and delete texts. Callers
 * create it through inflate, which builds the tree and calls bind, or through bind directly on a
 * tree that already exists. bind finds nineteen children by id in layout order and builds the
 * binding only if none is missing. Because the fields are final, every public field stays non-null
 * and unchanged for the binding's whole life.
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

import com.belsato.cloudbirds.setting.R;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

/**
 * Holds the views of setting_feeding_plan_fragment: the feeding time wheels, the seven day rows with their checks, the portion row and the save and delete texts.
 */
public final class SettingFeedingPlanFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Wheel layout from the wheelpicker library, taken from lwl_feed_time. It is the first lookup,
     * so when it is missing no other view is checked.
     */
    @NonNull
    public final LinkageWheelLayout lwlFeedTime;

    /**
     * Weekday fields come in pairs, the row container followed by its image, Monday through
     * Sunday.
     */
    @NonNull
    public final LinearLayout llMonday;

    @NonNull
    public final ImageView ivMonday;

    @NonNull
    public final LinearLayout llTuesday;

    @NonNull
    public final ImageView ivTuesday;

    @NonNull
    public final LinearLayout llWednesday;

    @NonNull
    public final ImageView ivWednesday;

    @NonNull
    public final LinearLayout llThursday;

    @NonNull
    public final ImageView ivThursday;

    @NonNull
    public final LinearLayout llFriday;

    @NonNull
    public final ImageView ivFriday;

    @NonNull
    public final LinearLayout llSaturday;

    @NonNull
    public final ImageView ivSaturday;

    @NonNull
    public final LinearLayout llSunday;

    @NonNull
    public final ImageView ivSunday;

    @NonNull
    public final LinearLayout llTarget;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvDelete;

    /**
     * There are twenty positional parameters, including eight LinearLayouts and seven ImageViews.
     * Swapping two day arguments of the same type compiles but binds, for example, Tuesday's field
     * to Monday's row.
     */
    private SettingFeedingPlanFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinkageWheelLayout lwlFeedTime, @NonNull LinearLayout llMonday, @NonNull ImageView ivMonday, @NonNull LinearLayout llTuesday, @NonNull ImageView ivTuesday, @NonNull LinearLayout llWednesday, @NonNull ImageView ivWednesday, @NonNull LinearLayout llThursday, @NonNull ImageView ivThursday, @NonNull LinearLayout llFriday, @NonNull ImageView ivFriday, @NonNull LinearLayout llSaturday, @NonNull ImageView ivSaturday, @NonNull LinearLayout llSunday, @NonNull ImageView ivSunday, @NonNull LinearLayout llTarget, @NonNull TextView tvNumber, @NonNull TextView tvSave, @NonNull TextView tvDelete) {
        this.rootView = rootView;
        this.lwlFeedTime = lwlFeedTime;
        this.llMonday = llMonday;
        this.ivMonday = ivMonday;
        this.llTuesday = llTuesday;
        this.ivTuesday = ivTuesday;
        this.llWednesday = llWednesday;
        this.ivWednesday = ivWednesday;
        this.llThursday = llThursday;
        this.ivThursday = ivThursday;
        this.llFriday = llFriday;
        this.ivFriday = ivFriday;
        this.llSaturday = llSaturday;
        this.ivSaturday = ivSaturday;
        this.llSunday = llSunday;
        this.ivSunday = ivSunday;
        this.llTarget = llTarget;
        this.tvNumber = tvNumber;
        this.tvSave = tvSave;
        this.tvDelete = tvDelete;
    }

    /**
     * Returns the root cast in bind, the view to add to a container or return from a fragment.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingFeedingPlanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller attaches the root later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingFeedingPlanFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false returns the layout's own root rather than
        // parent, which is the view bind expects. When attachToParent is true, parent must not be
        // null because addView is called on it.
        View root = inflater.inflate(R.layout.setting_feeding_plan_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingFeedingPlanFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so breaking out of this block leaves the failed id
        // ready for the message below.
        missingId: {
            id = R.id.lwl_feed_time;
            LinkageWheelLayout lwlFeedTime = ViewBindings.findChildViewById(rootView, id);
            if (lwlFeedTime == null) {
                break missingId;
            }

            // Day lookups run Monday to Sunday, row before image. A missing iv_sunday is the
            // fifteenth lookup, reached only after the wheel, six full day pairs and ll_sunday
            // succeed.
            id = R.id.ll_monday;
            LinearLayout llMonday = ViewBindings.findChildViewById(rootView, id);
            if (llMonday == null) {
                break missingId;
            }

            id = R.id.iv_monday;
            ImageView ivMonday = ViewBindings.findChildViewById(rootView, id);
            if (ivMonday == null) {
                break missingId;
            }

            id = R.id.ll_tuesday;
            LinearLayout llTuesday = ViewBindings.findChildViewById(rootView, id);
            if (llTuesday == null) {
                break missingId;
            }

            id = R.id.iv_tuesday;
            ImageView ivTuesday = ViewBindings.findChildViewById(rootView, id);
            if (ivTuesday == null) {
                break missingId;
            }

            id = R.id.ll_wednesday;
            LinearLayout llWednesday = ViewBindings.findChildViewById(rootView, id);
            if (llWednesday == null) {
                break missingId;
            }

            id = R.id.iv_wednesday;
            ImageView ivWednesday = ViewBindings.findChildViewById(rootView, id);
            if (ivWednesday == null) {
                break missingId;
            }

            id = R.id.ll_thursday;
            LinearLayout llThursday = ViewBindings.findChildViewById(rootView, id);
            if (llThursday == null) {
                break missingId;
            }

            id = R.id.iv_thursday;
            ImageView ivThursday = ViewBindings.findChildViewById(rootView, id);
            if (ivThursday == null) {
                break missingId;
            }

            id = R.id.ll_friday;
            LinearLayout llFriday = ViewBindings.findChildViewById(rootView, id);
            if (llFriday == null) {
                break missingId;
            }

            id = R.id.iv_friday;
            ImageView ivFriday = ViewBindings.findChildViewById(rootView, id);
            if (ivFriday == null) {
                break missingId;
            }

            id = R.id.ll_saturday;
            LinearLayout llSaturday = ViewBindings.findChildViewById(rootView, id);
            if (llSaturday == null) {
                break missingId;
            }

            id = R.id.iv_saturday;
            ImageView ivSaturday = ViewBindings.findChildViewById(rootView, id);
            if (ivSaturday == null) {
                break missingId;
            }

            id = R.id.ll_sunday;
            LinearLayout llSunday = ViewBindings.findChildViewById(rootView, id);
            if (llSunday == null) {
                break missingId;
            }

            id = R.id.iv_sunday;
            ImageView ivSunday = ViewBindings.findChildViewById(rootView, id);
            if (ivSunday == null) {
                break missingId;
            }

            // Lookups resolve children by id anywhere below rootView, so ll_target and the texts
            // after it need not be direct children of the root.
            id = R.id.ll_target;
            LinearLayout llTarget = ViewBindings.findChildViewById(rootView, id);
            if (llTarget == null) {
                break missingId;
            }

            id = R.id.tv_number;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            // tvSave and tvDelete are the last two lookups, so a failure on them means every
            // earlier view was present.
            id = R.id.tv_save;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            // All nineteen views were found. The cast requires a LinearLayout at the layout's top,
            // and any other root type throws ClassCastException here.
            return new SettingFeedingPlanFragmentBinding((LinearLayout) rootView, lwlFeedTime, llMonday, ivMonday, llTuesday, ivTuesday, llWednesday, ivWednesday, llThursday, ivThursday, llFriday, ivFriday, llSaturday, ivSaturday, llSunday, ivSunday, llTarget, tvNumber, tvSave, tvDelete);
        }
        // Holds the resource name of the first id that was not found, for example tv_delete when
        // only the delete text is missing; the NullPointerException carries it in its message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

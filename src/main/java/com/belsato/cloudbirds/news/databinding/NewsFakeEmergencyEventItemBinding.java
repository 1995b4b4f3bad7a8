/*
 * Connects the views of the news_fake_emergency_event_item layout to typed fields. inflate builds
 * the layout and hands the root to bind; bind can also be called on an existing root. bind finds
 * eleven required children by id, in a fixed order, and creates the instance only if all of them
 * are present. The root must be a LinearLayout, and unlike a child view it is reached only through
 * getRoot.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.news.R;

/**
 * All fields are final and set once by the private constructor, so an instance never refers to
 * views from a different tree.
 */
public final class NewsFakeEmergencyEventItemBinding implements ViewBinding {
    /**
     * Outer LinearLayout of the item, returned by getRoot; bind casts the passed root to this
     * type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivLevelIcon;

    @NonNull
    public final LinearLayout llLevelIcon;

    @NonNull
    public final LinearLayout llNormalItem;

    @NonNull
    public final RelativeLayout rlEmergencyLayout;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDesDesDes;

    @NonNull
    public final TextView tvFrequency;

    @NonNull
    public final TextView tvReadEvent;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vRedMark;

    /**
     * Private, so instances come only from bind, after all eleven views have been found.
     */
    private NewsFakeEmergencyEventItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivLevelIcon, @NonNull LinearLayout llLevelIcon,
            @NonNull LinearLayout llNormalItem, @NonNull RelativeLayout rlEmergencyLayout,
            @NonNull TextView tvContent, @NonNull TextView tvDesDesDes,
            @NonNull TextView tvFrequency, @NonNull TextView tvReadEvent, @NonNull TextView tvTime,
            @NonNull TextView tvTitle, @NonNull View vRedMark) {
        this.rootView = rootView;
        this.ivLevelIcon = ivLevelIcon;
        this.llLevelIcon = llLevelIcon;
        this.llNormalItem = llNormalItem;
        this.rlEmergencyLayout = rlEmergencyLayout;
        this.tvContent = tvContent;
        this.tvDesDesDes = tvDesDesDes;
        this.tvFrequency = tvFrequency;
        this.tvReadEvent = tvReadEvent;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.vRedMark = vRedMark;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsFakeEmergencyEventItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are dropped during inflation; use the
        // three-argument form when a container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsFakeEmergencyEventItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, because attaching would return the parent rather than the
        // item's root; attachment is done below so that bind always receives the root.
        View root = inflater.inflate(R.layout.news_fake_emergency_event_item, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsFakeEmergencyEventItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // Each id is stored before its lookup so that a break leaves the failing id in place. When
        // several views are missing, the earliest in this sequence is reported.
        missingId: {
            id = R.id.iv_level_icon;
            // The lookup searches only descendants of rootView, never rootView itself. A view
            // found under the id but of a different class throws ClassCastException on assignment.
            ImageView ivLevelIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLevelIcon == null) {
                break missingId;
            }

            id = R.id.ll_level_icon;
            LinearLayout llLevelIcon = ViewBindings.findChildViewById(rootView, id);
            if (llLevelIcon == null) {
                break missingId;
            }

            id = R.id.ll_normal_item;
            LinearLayout llNormalItem = ViewBindings.findChildViewById(rootView, id);
            if (llNormalItem == null) {
                break missingId;
            }

            id = R.id.rl_emergency_layout;
            RelativeLayout rlEmergencyLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlEmergencyLayout == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_des_des_des;
            TextView tvDesDesDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDesDesDes == null) {
                break missingId;
            }

            id = R.id.tv_frequency;
            TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
            if (tvFrequency == null) {
                break missingId;
            }

            id = R.id.tv_read_event;
            TextView tvReadEvent = ViewBindings.findChildViewById(rootView, id);
            if (tvReadEvent == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_red_mark;
            View vRedMark = ViewBindings.findChildViewById(rootView, id);
            if (vRedMark == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout, even when
            // every child was found.
            return new NewsFakeEmergencyEventItemBinding((LinearLayout) rootView, ivLevelIcon,
                    llLevelIcon, llNormalItem, rlEmergencyLayout, tvContent, tvDesDesDes,
                    tvFrequency, tvReadEvent, tvTime, tvTitle, vRedMark);
        }
        // getResourceName gives the package:type/entry form, such as a name ending in
        // id/tv_des_des_des, so the error points to the exact view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

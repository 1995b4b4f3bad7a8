/*
 * Connects the views of the news_events_list_item layout to typed fields, so callers do not repeat
 * id lookups. There are two ways in. inflate builds the layout and passes its root to bind, while
 * bind can also be called directly on a root that already exists. bind looks up each required
 * child by id in a fixed order and creates the instance only when every lookup succeeds, so each
 * public field of an instance points to a view inside that one tree. The root must be a
 * LinearLayout, and it also serves as the item layout field.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.news.R;
import com.ixroto.base.view.CroppedImageView;

/**
 * All fields are final and set once by the private constructor, so a binding always describes the
 * single tree it was created from.
 */
public final class NewsEventsListItemBinding implements ViewBinding {
    /**
     * Root of the bound tree and the value getRoot returns; it is the same object as
     * llEventItemLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flMessageImg;

    @NonNull
    public final ImageView ivEventIcon;

    @NonNull
    public final CroppedImageView ivMessageImg;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final LinearLayout llEmergencyLayout;

    /**
     * This view is not found by a child lookup: bind assigns the root itself here, so this field
     * and getRoot return the same view.
     */
    @NonNull
    public final LinearLayout llEventItemLayout;

    @NonNull
    public final LinearLayout llMomentLayout;

    @NonNull
    public final RecyclerView rvLabelsList;

    @NonNull
    public final TextView tvAdContent;

    @NonNull
    public final TextView tvCareAbout;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvFrequency;

    @NonNull
    public final TextView tvMomentTime;

    @NonNull
    public final TextView tvReadEvent;

    @NonNull
    public final TextView tvRiskLevel;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvViewMore;

    @NonNull
    public final View vRedMark;

    /**
     * Private, so the only way to get an instance is through bind, after every view has been found
     * non-null.
     */
    private NewsEventsListItemBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flMessageImg, @NonNull ImageView ivEventIcon,
            @NonNull CroppedImageView ivMessageImg, @NonNull ImageView ivPlay,
            @NonNull LinearLayout llEmergencyLayout, @NonNull LinearLayout llEventItemLayout,
            @NonNull LinearLayout llMomentLayout, @NonNull RecyclerView rvLabelsList,
            @NonNull TextView tvAdContent, @NonNull TextView tvCareAbout,
            @NonNull TextView tvContent, @NonNull TextView tvFrequency,
            @NonNull TextView tvMomentTime, @NonNull TextView tvReadEvent,
            @NonNull TextView tvRiskLevel, @NonNull TextView tvTime, @NonNull TextView tvTitle,
            @NonNull TextView tvViewMore, @NonNull View vRedMark) {
        this.rootView = rootView;
        this.flMessageImg = flMessageImg;
        this.ivEventIcon = ivEventIcon;
        this.ivMessageImg = ivMessageImg;
        this.ivPlay = ivPlay;
        this.llEmergencyLayout = llEmergencyLayout;
        this.llEventItemLayout = llEventItemLayout;
        this.llMomentLayout = llMomentLayout;
        this.rvLabelsList = rvLabelsList;
        this.tvAdContent = tvAdContent;
        this.tvCareAbout = tvCareAbout;
        this.tvContent = tvContent;
        this.tvFrequency = tvFrequency;
        this.tvMomentTime = tvMomentTime;
        this.tvReadEvent = tvReadEvent;
        this.tvRiskLevel = tvRiskLevel;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvViewMore = tvViewMore;
        this.vRedMark = vRedMark;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsEventsListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's own layout_ attributes have nothing to resolve against
        // and are dropped by LayoutInflater, so the caller must size the view when adding it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsEventsListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout attributes can be resolved, and attaching
        // is forced off. Inflating with attach on would return the parent instead of the root, and
        // bind would then search the wrong view.
        View root = inflater.inflate(R.layout.news_events_list_item, parent, false);
        if (attachToParent) {
            // Passing attachToParent as true needs a non-null parent; with a null parent this line
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsEventsListItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // id is set before each lookup, so after a break it holds the id that was not found. If
        // several views are missing, the first one in this order is the one reported.
        missingId: {
            id = R.id.fl_message_img;
            // findChildViewById returns null when no descendant has this id. If a view has the id
            // but is of another class, the assignment fails with ClassCastException, and the
            // missing-view report is never reached.
            FrameLayout flMessageImg = ViewBindings.findChildViewById(rootView, id);
            if (flMessageImg == null) {
                break missingId;
            }

            id = R.id.iv_event_icon;
            ImageView ivEventIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivEventIcon == null) {
                break missingId;
            }

            id = R.id.iv_message_img;
            CroppedImageView ivMessageImg = ViewBindings.findChildViewById(rootView, id);
            if (ivMessageImg == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.ll_emergency_layout;
            LinearLayout llEmergencyLayout = ViewBindings.findChildViewById(rootView, id);
            if (llEmergencyLayout == null) {
                break missingId;
            }

            // findChildViewById searches only the root's children and their descendants, never the
            // root, so the root's own view is taken directly. A root that is not a LinearLayout
            // throws ClassCastException here, before the later lookups run.
            LinearLayout llEventItemLayout = (LinearLayout) rootView;

            id = R.id.ll_moment_layout;
            LinearLayout llMomentLayout = ViewBindings.findChildViewById(rootView, id);
            if (llMomentLayout == null) {
                break missingId;
            }

            id = R.id.rv_labels_list;
            RecyclerView rvLabelsList = ViewBindings.findChildViewById(rootView, id);
            if (rvLabelsList == null) {
                break missingId;
            }

            id = R.id.tv_ad_content;
            TextView tvAdContent = ViewBindings.findChildViewById(rootView, id);
            if (tvAdContent == null) {
                break missingId;
            }

            id = R.id.tv_care_about;
            TextView tvCareAbout = ViewBindings.findChildViewById(rootView, id);
            if (tvCareAbout == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_frequency;
            TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
            if (tvFrequency == null) {
                break missingId;
            }

            id = R.id.tv_moment_time;
            TextView tvMomentTime = ViewBindings.findChildViewById(rootView, id);
            if (tvMomentTime == null) {
                break missingId;
            }

            id = R.id.tv_read_event;
            TextView tvReadEvent = ViewBindings.findChildViewById(rootView, id);
            if (tvReadEvent == null) {
                break missingId;
            }

            id = R.id.tv_riskLevel;
            TextView tvRiskLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvRiskLevel == null) {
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

            id = R.id.tv_view_more;
            TextView tvViewMore = ViewBindings.findChildViewById(rootView, id);
            if (tvViewMore == null) {
                break missingId;
            }

            id = R.id.v_red_mark;
            View vRedMark = ViewBindings.findChildViewById(rootView, id);
            if (vRedMark == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups above returned non-null views.
            return new NewsEventsListItemBinding((LinearLayout) rootView, flMessageImg, ivEventIcon,
                    ivMessageImg, ivPlay, llEmergencyLayout, llEventItemLayout, llMomentLayout,
                    rvLabelsList, tvAdContent, tvCareAbout, tvContent, tvFrequency, tvMomentTime,
                    tvReadEvent, tvRiskLevel, tvTime, tvTitle, tvViewMore, vRedMark);
        }
        // Converts the numeric id into its full package:type/entry resource name, so the message
        // names the failing view, for example one ending in id/tv_title, rather than a bare
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers are not forced to handle it; it means the inflated layout lacks a
        // view that this class requires.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates the ai_alarm_feedback layout, or wraps an already inflated tree, and keeps typed
 * references to its RelativeLayout root and eight child views so callers reach them without
 * repeated lookups. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor. An instance therefore exists only when all eight views were found. getRoot hands
 * back the root for the caller to attach or show.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.R;

public final class AiAlarmFeedbackBinding implements ViewBinding {

    /**
     * Exposed only through getRoot, which returns it typed as RelativeLayout rather than as a
     * plain View.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvHintFive;

    @NonNull
    public final TextView tvHintOne;

    @NonNull
    public final TextView tvHintThree;

    @NonNull
    public final TextView tvHintTwo;

    @NonNull
    public final TextView tvSubmit;

    @NonNull
    public final TextView tvTitle;

    private AiAlarmFeedbackBinding(@NonNull RelativeLayout rootView,
                                   @NonNull EditText etContent, @NonNull ImageView ivClose,
                                   @NonNull TextView tvHintFive, @NonNull TextView tvHintOne,
                                   @NonNull TextView tvHintThree, @NonNull TextView tvHintTwo,
                                   @NonNull TextView tvSubmit, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.ivClose = ivClose;
        this.tvHintFive = tvHintFive;
        this.tvHintOne = tvHintOne;
        this.tvHintThree = tvHintThree;
        this.tvHintTwo = tvHintTwo;
        this.tvSubmit = tvSubmit;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiAlarmFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiAlarmFeedbackBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToParent false and added by hand below. The
        // parent can still supply layout parameters, and the returned root stays the inflated view
        // rather than the parent. When attachToParent is true, parent must be non-null or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.ai_alarm_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiAlarmFeedbackBinding bind(@NonNull View rootView) {

        int id;
        // Any failed lookup breaks out past the return. id still holds the last identifier tried,
        // which is the first missing one in this order.
        missingId:
        {
            id = R.id.et_content;
            // findChildViewById searches the views inside rootView, and null means no view with
            // this id is there.
            EditText etContent = ViewBindings.findChildViewById(rootView, id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_hint_five;
            TextView tvHintFive = ViewBindings.findChildViewById(rootView, id);
            if (tvHintFive == null) {
                break missingId;
            }

            id = R.id.tv_hint_one;
            TextView tvHintOne = ViewBindings.findChildViewById(rootView, id);
            if (tvHintOne == null) {
                break missingId;
            }

            id = R.id.tv_hint_three;
            TextView tvHintThree = ViewBindings.findChildViewById(rootView, id);
            if (tvHintThree == null) {
                break missingId;
            }

            id = R.id.tv_hint_two;
            TextView tvHintTwo = ViewBindings.findChildViewById(rootView, id);
            if (tvHintTwo == null) {
                break missingId;
            }

            id = R.id.tv_submit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the bound tree's root to be a RelativeLayout; any other root type
            // throws ClassCastException.
            return new AiAlarmFeedbackBinding((RelativeLayout) rootView, etContent, ivClose,
                    tvHintFive, tvHintOne, tvHintThree, tvHintTwo, tvSubmit, tvTitle);
        }
        // Example: if et_content is found but iv_close is not, id is R.id.iv_close and the message
        // ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

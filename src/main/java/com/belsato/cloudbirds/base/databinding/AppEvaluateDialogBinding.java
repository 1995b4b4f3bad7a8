/*
 * Inflates the app_evaluate_dialog layout, or wraps an existing tree, and exposes its
 * RelativeLayout root, two ImageViews and three TextViews. The inflate overloads delegate to bind,
 * which resolves the five children in a fixed order. bind builds the instance only if all of them
 * exist, and otherwise throws naming the first absent id.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.R;

public final class AppEvaluateDialogBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivPraise;

    @NonNull
    public final TextView tvEvaluate;

    @NonNull
    public final TextView tvRoast;

    @NonNull
    public final TextView tvTitle;

    private AppEvaluateDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
                                     @NonNull ImageView ivPraise, @NonNull TextView tvEvaluate,
                                     @NonNull TextView tvRoast, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivPraise = ivPraise;
        this.tvEvaluate = tvEvaluate;
        this.tvRoast = tvRoast;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppEvaluateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root stays detached and gets no parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppEvaluateDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view itself; attachment happens by addView below, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.app_evaluate_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppEvaluateDialogBinding bind(@NonNull View rootView) {

        int id;
        // Breaking out of this labeled block skips the return and reaches the throw, with id still
        // set to the failed lookup.
        missingId:
        {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_praise;
            ImageView ivPraise = ViewBindings.findChildViewById(rootView, id);
            if (ivPraise == null) {
                break missingId;
            }

            id = R.id.tv_evaluate;
            TextView tvEvaluate = ViewBindings.findChildViewById(rootView, id);
            if (tvEvaluate == null) {
                break missingId;
            }

            id = R.id.tv_roast;
            TextView tvRoast = ViewBindings.findChildViewById(rootView, id);
            if (tvRoast == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the tree's root is not a RelativeLayout.
            return new AppEvaluateDialogBinding((RelativeLayout) rootView, ivClose, ivPraise,
                    tvEvaluate, tvRoast, tvTitle);
        }
        // Example: if only tv_roast is missing, the first three lookups pass and the message
        // carries tv_roast's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates the authentication_activity layout, or wraps an existing tree, and keeps its
 * LinearLayout root and three TextViews. Both inflate overloads pass the inflated view to bind,
 * and bind is the only way to reach the private constructor.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.R;

public final class AuthenticationActivityBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvSure;

    @NonNull
    public final TextView tvTitle;

    private AuthenticationActivityBinding(@NonNull LinearLayout rootView,
                                          @NonNull TextView tvContent, @NonNull TextView tvSure,
                                          @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvSure = tvSure;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuthenticationActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the result is detached and has no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthenticationActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view separately keeps the inflated root as the bound
        // view. A true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.authentication_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuthenticationActivityBinding bind(@NonNull View rootView) {

        int id;
        // A missing view breaks out of this block with id still set to it, leading to the throw
        // below.
        missingId:
        {
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_sure;
            TextView tvSure = ViewBindings.findChildViewById(rootView, id);
            if (tvSure == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new AuthenticationActivityBinding((LinearLayout) rootView, tvContent, tvSure,
                    tvTitle);
        }
        // Example: tv_content found but tv_sure missing yields a message naming tv_sure's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

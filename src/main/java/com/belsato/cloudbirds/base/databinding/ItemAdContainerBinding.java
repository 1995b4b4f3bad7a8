/*
 * Inflates the item_ad_container layout, whose root is a FrameLayout, and wraps it. The same
 * FrameLayout is stored as both the root and adContainer, so views added to adContainer go
 * straight into the inflated root.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belsato.cloudbirds.base.R;

public final class ItemAdContainerBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    private ItemAdContainerBinding(@NonNull FrameLayout rootView,
                                   @NonNull FrameLayout adContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAdContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the container is returned detached and without parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAdContainerBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, the view is added by hand below, and parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.item_ad_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAdContainerBinding bind(@NonNull View rootView) {
        // The root is the only view this binding needs, so a null root and a failed cast are its
        // only failures.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated root is not a FrameLayout.
        FrameLayout frameLayout = (FrameLayout) rootView;
        return new ItemAdContainerBinding((FrameLayout) rootView, frameLayout);
    }
}

/*
 * Wraps a layout whose LinearLayout root holds a FrameLayout and a view with id title, which is
 * bound through TitleLayoutBinding. inflate inflates R.layout.live_playback_list_activity and
 * passes the view to bind. bind finds the two required children, nests the title binding and
 * builds the object, or throws naming the first missing id.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.databinding.TitleLayoutBinding;
import com.belsato.cloudbirds.live.R;

public final class LivePlaybackListActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flFragmentContainer;

    @NonNull
    public final LinearLayout llRootLayout;

    /**
     * A nested binding built from the view with id R.id.title, not the view itself.
     */
    @NonNull
    public final TitleLayoutBinding title;

    private LivePlaybackListActivityBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flFragmentContainer, @NonNull LinearLayout llRootLayout,
            @NonNull TitleLayoutBinding title) {
        this.rootView = rootView;
        this.flFragmentContainer = flFragmentContainer;
        this.llRootLayout = llRootLayout;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePlaybackListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePlaybackListActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that inflate returns the layout root itself. parent is used only
        // for layout params and must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.live_playback_list_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePlaybackListActivityBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.fl_fragment_container;
            FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (flFragmentContainer == null) {
                break missingId;
            }

            // The root is stored both in this field and as rootView, so both name the same object.
            // It is taken by cast, with no lookup and no null check.
            LinearLayout llRootLayout = (LinearLayout) rootView;

            id = R.id.title;
            View title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The title view is handed to the nested binding's bind, so callers reach it through
            // the title field.
            TitleLayoutBinding binding_title = TitleLayoutBinding.bind(title);

            return new LivePlaybackListActivityBinding((LinearLayout) rootView, flFragmentContainer, llRootLayout,
                    binding_title);
        }
        // Reached only by a break. For example, a root with no fl_fragment_container child reports
        // that id, and the title is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
